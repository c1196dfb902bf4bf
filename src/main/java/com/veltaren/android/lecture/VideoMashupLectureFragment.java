/*
 * Video mashup lecture screen, built the same way as the video one. Clicks on the video go to
 * VideoMashupClickListener, which the tests expect to show the title and the playback controls.
 */
package com.veltaren.android.lecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.veltaren.android.R;

import unnamed.VideoMashupClickListener;

public class VideoMashupLectureFragment extends LectureFragment {

    public MediaController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLecture(inflater, container, R.layout.fragment_video_lecture);
        controller = createController(view);
        view.findViewById(R.id.lecture_video).setOnClickListener(new VideoMashupClickListener(this));
        return view;
    }
}

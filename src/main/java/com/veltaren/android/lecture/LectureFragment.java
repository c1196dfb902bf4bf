/*
 * Base for the lecture fragments. inflateLecture inflates a layout, then finds the title bar and
 * sets its text. It hides the bar when the stored lecture orientation is landscape, and
 * showLandscapeLectureTitle makes it visible again. createController ties a MediaController to the
 * layout's video view. Subclasses must call inflateLecture before anything touches
 * mLectureActionBarBg.
 */
package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.veltaren.android.R;
import com.veltaren.android.helper.Constants;

/**
 * What the lecture fragments share: the title bar, hidden in landscape until a tap shows it.
 */
public abstract class LectureFragment extends Fragment {

    /**
     * Null until inflateLecture runs. Listeners reach it through showLandscapeLectureTitle.
     */
    public TextView mLectureActionBarBg;

    public SharedPreferences getUserSharedPreferences() {
        // Same preferences file that the application uses for user info. getActivity is null once
        // the fragment is detached, so call this only while it is attached.
        return getActivity().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    public void showLandscapeLectureTitle() {
        mLectureActionBarBg.setVisibility(View.VISIBLE);
    }

    protected View inflateLecture(LayoutInflater inflater, ViewGroup container, int layout) {
        View view = inflater.inflate(layout, container, false);
        mLectureActionBarBg = view.findViewById(R.id.lecture_action_bar_bg);
        mLectureActionBarBg.setText(getActivity().getTitle());
        // The stored orientation decides, not the current configuration. With no stored value,
        // portrait is assumed and the bar stays visible.
        if (getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT)
                == Configuration.ORIENTATION_LANDSCAPE) {
            mLectureActionBarBg.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The layout must contain lecture_video. The controller anchors over the video and controls
     * playback through the VideoView.
     */
    protected MediaController createController(View view) {
        VideoView video = view.findViewById(R.id.lecture_video);
        MediaController controller = new MediaController(getActivity());
        controller.setMediaPlayer(video);
        controller.setAnchorView(video);
        return controller;
    }
}

/*
 * Robolectric tests that each lecture fragment, added in landscape with its title bar hidden,
 * shows the bar again on a touch or click. For the video fragments, the media controls must show
 * as well. The last test checks that the bar stays hidden while a touch is only pressed, and also
 * when the stored orientation is portrait by the time the touch ends.
 */
package com.veltaren.android.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.R;
import com.veltaren.android.helper.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LectureFragmentsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity hosts the fragments, and its title is the text that inflateLecture
        // copies into the bar.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTitle("Lecture 1");
    }

    private void storeOrientation(int orientation) {
        // Writes the key that LectureFragment reads. commit ensures the value is present before
        // the fragment is added.
        activity.getSharedPreferences(Constants.USER_INFO_PREF_STR, Activity.MODE_PRIVATE).edit()
                .putInt(Constants.LECTURE_ORIENTATION, orientation).commit();
    }

    private <F extends LectureFragment> F showInLandscape(F fragment) {
        storeOrientation(Configuration.ORIENTATION_LANDSCAPE);
        // commitNow runs onCreateView synchronously, so the bar can be checked on the next line.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
        return fragment;
    }

    private static void assertTitleShown(LectureFragment fragment) {
        assertEquals(View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
        assertEquals("Lecture 1", fragment.mLectureActionBarBg.getText().toString());
    }

    private static void touch(LectureFragment fragment, int action) {
        // Builds a bare motion event at (0,0) with the given action and sends it straight to the
        // content view, which passes it to its touch listener.
        fragment.getView().findViewById(R.id.lecture_content)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void articleTouchShowsTitle() {
        ArticleLectureFragment fragment = showInLandscape(new ArticleLectureFragment());
        touch(fragment, MotionEvent.ACTION_UP);
        assertTitleShown(fragment);
    }

    @Test
    public void pdfClickShowsTitle() {
        PDFLectureFragment fragment = showInLandscape(new PDFLectureFragment());
        // performClick calls the click listener directly, without touch events.
        fragment.getView().findViewById(R.id.lecture_content).performClick();
        assertTitleShown(fragment);
    }

    @Test
    public void videoClickShowsTitleAndControls() {
        VideoLectureFragment fragment = showInLandscape(new VideoLectureFragment());
        fragment.getView().findViewById(R.id.lecture_video).performClick();
        assertTitleShown(fragment);
        // isShowing shows that the listener opened the same controller the fragment created.
        assertTrue(fragment.controller.isShowing());
    }

    @Test
    public void videoMashupClickShowsTitleAndControls() {
        VideoMashupLectureFragment fragment = showInLandscape(new VideoMashupLectureFragment());
        fragment.getView().findViewById(R.id.lecture_video).performClick();
        assertTitleShown(fragment);
        assertTrue(fragment.controller.isShowing());
    }

    @Test
    public void titleStaysHiddenUntilTouchEndsOrInPortrait() {
        ArticleLectureFragment fragment = showInLandscape(new ArticleLectureFragment());
        // A press alone must not show the bar.
        touch(fragment, MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
        // After switching to portrait, the release that follows is expected to leave the bar
        // hidden.
        storeOrientation(Configuration.ORIENTATION_PORTRAIT);
        touch(fragment, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
    }
}

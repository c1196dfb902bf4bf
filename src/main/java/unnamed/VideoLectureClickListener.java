/*
 * Handles clicks on the video lecture view. It shows the landscape lecture title under the same
 * orientation and action-bar conditions, then reveals the player controls.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.VideoLectureFragment;

public class VideoLectureClickListener implements View.OnClickListener {
    /**
     * The fragment provides the preferences, the action bar background, the title action and the
     * optional controller.
     */
    private final VideoLectureFragment fragment;

    public VideoLectureClickListener(VideoLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Shows the title only when stored orientation is landscape (default portrait) and the
        // action bar background is GONE.
        if (fragment.getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
            fragment.showLandscapeLectureTitle();
        }
        // The controller can be null, and then the click only does the title step. The title check
        // runs first regardless of the controller.
        if (fragment.controller != null) {
            fragment.controller.show();
        }
    }
}

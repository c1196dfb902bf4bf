/*
 * Lets a touch on the article view ask the fragment to show the landscape lecture title. This only
 * happens when the finger is lifted, the stored lecture orientation is landscape and the action
 * bar background is hidden.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleTouchListener implements View.OnTouchListener {
    /**
     * The fragment supplies the saved preferences, the action bar background view and the title
     * action that onTouch uses.
     */
    private final ArticleLectureFragment fragment;

    public ArticleTouchListener(ArticleLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Shows the title only on ACTION_UP, with stored orientation landscape (default portrait)
        // and the action bar background GONE.
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
            fragment.showLandscapeLectureTitle();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this check.
        return false;
    }
}

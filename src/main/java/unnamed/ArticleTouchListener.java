package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleTouchListener implements View.OnTouchListener {
    private final ArticleLectureFragment fragment;

    public ArticleTouchListener(ArticleLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Shows the title only on ACTION_UP (1), with stored orientation 2 (default 1) and the
        // action bar background GONE (8).
        if (event.getAction() == 1 && fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.networkEngineerTaste.user.lecture_orientation", 1) == 2 && fragment.mLectureActionBarBg.getVisibility() == 8) {
            fragment.showLandscapeLectureTitle();
        }
        // Returns false so the touch is not consumed and the view still handles it.
        return false;
    }
}

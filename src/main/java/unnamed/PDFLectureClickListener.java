package unnamed;

import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PDFLectureClickListener implements View.OnClickListener {
    private final PDFLectureFragment fragment;

    public PDFLectureClickListener(PDFLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Shows the title only when stored orientation is 2 (default 1) and the action bar
        // background is GONE (8).
        if (fragment.getUserSharedPreferences()
                .getInt("com.veltaren.android.sa.networkEngineerTaste.user.lecture_orientation", 1) == 2 && fragment.mLectureActionBarBg.getVisibility() == 8) {
            fragment.showLandscapeLectureTitle();
        }
    }
}

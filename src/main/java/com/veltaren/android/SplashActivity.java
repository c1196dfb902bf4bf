/*
 * Shows the splash screen, starts a visit request and, after a delay, posts SplashLoginChecker to
 * the main looper. The launch intent decides whether the start came from a deep link and whether
 * that link needs a signed-in user. The two static continue methods are the endings that
 * SplashLoginTask chooses between. The visible flag, kept by onResume and onPause, lets later
 * steps tell whether the screen is still in front.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.SetupVisitJob;

import unnamed.SplashLoginChecker;

public class SplashActivity extends Activity {

    public UdemyApplication application;
    public boolean openedFromDeeplink;
    private boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (UdemyApplication) getApplication();
        Intent intent = getIntent();
        // Only the presence of the extra counts. It picks the delay below and is read again by
        // SplashLoginTask.
        openedFromDeeplink = intent.hasExtra(Constants.DL_URL);
        // The flag is written on every start, so a launch without it resets the value to false
        // instead of keeping an older one.
        application.getUserInfoPreferences().edit().putBoolean(Constants.DL_NEEDS_LOGGED_IN_USER,
                intent.getBooleanExtra(Constants.DL_NEEDS_LOGGED_IN_USER, false)).apply();
        // The visit request starts at once and runs alongside the splash delay; its Retrofit
        // callback arrives asynchronously.
        new SetupVisitJob(application).run();
        // The checker runs on the UI thread after the delay, whether or not the visit request has
        // finished.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashLoginChecker(this),
                openedFromDeeplink ? Constants.SPLASH_SCREEN_TIME_OUT_DEEPLINK : Constants.SPLASH_SCREEN_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    /**
     * True only between onResume and onPause, and false before the first resume.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Call only when openedFromDeeplink is true, because the URL comes from the launch intent's
     * extra.
     */
    public static void continueWithDeeplink(SplashActivity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getIntent().getStringExtra(Constants.DL_URL))));
        activity.finish();
    }

    public static void continueWithSplash(SplashActivity activity) {
        TextView text = activity.findViewById(R.id.splash_text);
        // Re-reads the stored user id at this moment. The email shown comes from mLoggedUserEmail,
        // which this class never sets.
        if (UdemyApplication.getLoggedInUser(activity.application) != null) {
            text.setText(activity.getString(R.string.signed_in_as, activity.application.mLoggedUserEmail));
        } else {
            text.setText(R.string.sign_in_prompt);
        }
    }
}

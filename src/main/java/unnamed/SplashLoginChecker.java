/*
 * Decides, while the splash activity is visible, how the app continues at start. If a bearer token
 * is saved, it restores the token and the email, then starts SplashLoginTask. Otherwise it clears
 * them and continues either with the deeplink or with the normal splash flow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;

public class SplashLoginChecker implements Runnable {

    private final SplashActivity activity;

    public SplashLoginChecker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the activity is no longer visible, the run does nothing, so no task or navigation
        // starts.
        if (activity.isVisible()) {
            SharedPreferences prefs = UdemyApplication.getInstance()
                    .getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);

            if (prefs.contains(Constants.BEARER_TOKEN)) {
                // The static token and the email are set before SplashLoginTask runs, so the task
                // sees the restored session.
                UdemyAPIConstants.bearerToken = prefs.getString(Constants.BEARER_TOKEN, null);
                activity.application.mLoggedUserEmail = prefs.getString(
                        Constants.UDEMY_LOGGED_USER_EMAIL, null);
                // a saved token exists, continue with the stored session
                new SplashLoginTask(this, activity).execute();
            } else {
                // Setting the static token and email to null means later requests carry no token
                // left over from an earlier session.
                UdemyAPIConstants.bearerToken = null;
                activity.application.mLoggedUserEmail = null;
                // The deeplink path needs three things: the activity was opened from a deeplink,
                // the stored flag is false (absent also counts as false), and the app is not the
                // UFB variant. If any of these fails, the normal splash flow runs.
                if (activity.openedFromDeeplink
                        && !prefs.getBoolean(Constants.DL_NEEDS_LOGGED_IN_USER, false)
                        && !activity.application.isUfbApp()) {
                    SplashActivity.continueWithDeeplink(activity);
                } else {
                    SplashActivity.continueWithSplash(activity);
                }
            }
        }
    }
}

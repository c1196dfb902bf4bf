/*
 * AsyncTask that reads the stored user on a worker thread. Back on the main thread, it picks one
 * of SplashActivity's two endings.
 */
package unnamed;

import android.os.AsyncTask;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

/**
 * Loads the stored user off the main thread, then follows the deep link or shows the splash.
 */
public class SplashLoginTask extends AsyncTask<Void, Void, User> {

    private final SplashActivity activity;

    public SplashLoginTask(SplashLoginChecker checker, SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected User doInBackground(Void... params) {
        // Runs off the main thread. A null result means no user id is stored.
        return UdemyApplication.getLoggedInUser(activity.application);
    }

    @Override
    protected void onPostExecute(User user) {
        // The link is followed only when there is a stored user. Without a user, or without a
        // link, the splash text is shown.
        if (user != null && activity.openedFromDeeplink) {
            SplashActivity.continueWithDeeplink(activity);
        } else {
            SplashActivity.continueWithSplash(activity);
        }
    }
}

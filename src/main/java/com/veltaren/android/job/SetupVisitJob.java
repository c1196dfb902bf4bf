/*
 * Runnable that starts the asynchronous visit request with a VisitCallback that holds this job, so
 * the callback reaches the application through the public field.
 */
package com.veltaren.android.job;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.Constants;

import unnamed.VisitCallback;

/**
 * Asks the API server for a visit; VisitCallback stores its hashes.
 */
public class SetupVisitJob implements Runnable {
    public final UdemyApplication application;

    public SetupVisitJob(UdemyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.getUdemyAPI().getVisit(new VisitCallback(this));
    }

    /**
     * Overwrites the refresh key with the current wall-clock time in milliseconds.
     */
    public static void updateVisitRefreshTimer(UdemyApplication application) {
        application.getUserInfoPreferences().edit()
                .putLong(Constants.VISIT_REFRESH_TOKEN_KEY, System.currentTimeMillis()).apply();
    }
}

/*
 * Robolectric tests of what happens when the splash delay ends, for each mix of stored session,
 * deep link and login need, and when the splash is paused first. Each test starts a local
 * ApiServer, resets the static base URL and bearer token, and builds SplashActivity. It then
 * advances the paused main looper by the splash timeout so that the posted checker runs.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashLoginCheckerTest {
    private static final String URL = "https://www.veltaren.com/course/1";

    private ApiServer server;
    private UdemyApplication application;

    @Before
    public void setUp() throws IOException {
        server = new ApiServer(0, "DE");
        UdemyAPIConstants.baseUrl = server.url();
        // Static state lasts across tests in one JVM, so the token is cleared here.
        UdemyAPIConstants.bearerToken = null;
        application = (UdemyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the session the checker reads: bearer token, email and user id 42. commit makes the
     * values readable at once.
     */
    private void storeSession() {
        application.getUserInfoPreferences().edit()
                .putString(Constants.BEARER_TOKEN, "token-1")
                .putString(Constants.UDEMY_LOGGED_USER_EMAIL, "ann@example.com")
                .putString(Constants.LOGGED_IN_USER_ID, "42")
                .commit();
    }

    /**
     * Only a deep-link launch carries extras. setup runs create, start and resume, so the activity
     * counts as visible.
     */
    private ActivityController<SplashActivity> startSplash(boolean deeplink, boolean needsLogin) {
        Intent intent = new Intent(application, SplashActivity.class);
        if (deeplink) {
            intent.putExtra(Constants.DL_URL, URL).putExtra(Constants.DL_NEEDS_LOGGED_IN_USER, needsLogin);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static void passTimeOut() {
        // Moves the paused main looper's clock forward by the splash timeout, which runs the
        // posted checker and any other task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_TIME_OUT));
    }

    private static String text(SplashActivity activity) {
        return ((TextView) activity.findViewById(R.id.splash_text)).getText().toString();
    }

    /**
     * A followed link means the next started activity is an ACTION_VIEW for the same URL, and the
     * splash is finishing.
     */
    private static void assertFollowedDeeplink(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(URL, next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedSessionContinues() {
        storeSession();
        SplashActivity activity = startSplash(false, false).get();
        passTimeOut();
        // Polling is needed because the text is set only after background work on another thread.
        Idle.until(() -> !text(activity).isEmpty());
        // The stored token and email are expected to be copied into the static API setting and the
        // application field.
        assertEquals("token-1", UdemyAPIConstants.bearerToken);
        assertEquals("ann@example.com", application.mLoggedUserEmail);
        assertEquals("Signed in as ann@example.com", text(activity));
    }

    @Test
    public void storedSessionFollowsDeeplink() {
        storeSession();
        SplashActivity activity = startSplash(true, true).get();
        passTimeOut();
        // With a stored session, the link is followed once the background load finishes.
        Idle.until(activity::isFinishing);
        assertFollowedDeeplink(activity);
    }

    @Test
    public void withoutSessionCredentialsAreClearedAndDeeplinkIsFollowed() {
        // Stale values planted before launch must be cleared when no session is stored.
        UdemyAPIConstants.bearerToken = "stale";
        application.mLoggedUserEmail = "stale@example.com";
        // This link needs no login, so it is expected to be followed without a session right after
        // the timeout, with no polling.
        SplashActivity activity = startSplash(true, false).get();
        passTimeOut();
        assertNull(UdemyAPIConstants.bearerToken);
        assertNull(application.mLoggedUserEmail);
        assertFollowedDeeplink(activity);
    }

    @Test
    public void withoutSessionDeeplinkThatNeedsLoginGivesSignInPrompt() {
        // With no session and a link that needs login, the test expects the sign-in prompt and no
        // started activity.
        SplashActivity activity = startSplash(true, true).get();
        passTimeOut();
        assertEquals("Sign in to start learning", text(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leftSplashDoesNothing() {
        storeSession();
        // pause clears the visible flag before the timeout, so the token, the text and navigation
        // are all expected to stay untouched.
        ActivityController<SplashActivity> controller = startSplash(true, false).pause();
        passTimeOut();
        assertNull(UdemyAPIConstants.bearerToken);
        assertEquals("", text(controller.get()));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}

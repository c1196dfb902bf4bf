/*
 * Robolectric tests of visit handling. One test makes a full round trip through two splash
 * launches against a local ApiServer. The other calls VisitCallback directly with a visit whose
 * hash is blank.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.SetupVisitJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import unnamed.VisitCallback;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    private final UdemyApplication application = (UdemyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void splashStoresTheVisitAndKeepsTheVisitor() throws Exception {
        ApiServer server = new ApiServer(0, "DE");
        UdemyAPIConstants.baseUrl = server.url();
        try {
            SharedPreferences prefs = application.getUserInfoPreferences();
            // The first launch starts the visit request, and polling waits until the visit token
            // is stored.
            Robolectric.buildActivity(SplashActivity.class).setup();
            Idle.until(() -> prefs.contains(Constants.VISIT_TOKEN_KEY));
            String visit = UdemyAPIRequestInterceptor.visitToken;
            String visitor = UdemyAPIRequestInterceptor.visitorToken;
            assertNotNull(visitor);
            assertEquals(visit, prefs.getString(Constants.VISIT_TOKEN_KEY, null));
            assertEquals(visitor, prefs.getString(Constants.VISITOR_TOKEN_KEY, null));
            // The country comes from the server, which was created with DE.
            assertEquals("DE", prefs.getString(Constants.USER_COUNTRY_KEY, null));
            // A positive time shows that the refresh timer was written.
            assertTrue(prefs.getLong(Constants.VISIT_REFRESH_TOKEN_KEY, 0) > 0);

            // The second launch sends the stored visitor cookie, so the server keeps the visitor
            // hash and issues a new visit hash. The test waits for the visit token to change.
            Robolectric.buildActivity(SplashActivity.class).setup();
            Idle.until(() -> !visit.equals(UdemyAPIRequestInterceptor.visitToken));
            assertEquals(visitor, UdemyAPIRequestInterceptor.visitorToken);
            assertNotEquals(visit, prefs.getString(Constants.VISIT_TOKEN_KEY, null));
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void visitWithBlankHashStoresNothing() {
        Visit visit = new Gson().fromJson(
                "{\"hash\":\" \",\"visitor\":{\"hash\":\"v1\"},\"country\":{\"id\":\"DE\"}}", Visit.class);
        // A blank hash is expected to store nothing: neither the static tokens nor any preference.
        new VisitCallback(new SetupVisitJob(application)).handleVisit(visit, null);
        assertNull(UdemyAPIRequestInterceptor.visitToken);
        assertNull(UdemyAPIRequestInterceptor.visitorToken);
        assertTrue(application.getUserInfoPreferences().getAll().isEmpty());
    }
}

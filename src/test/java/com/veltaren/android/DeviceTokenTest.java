/*
 * Robolectric tests of push-token registration against a local ApiServer. One test drives
 * onNewToken and polls the server's record until the token arrives. The other runs
 * DeviceTokenRegistrar directly with the server already stopped. Each test gets a fresh server,
 * points baseUrl at it, stores user id 42, and stops the server afterwards.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.service.UdemyFirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import unnamed.DeviceTokenRegistrar;

@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {

    private final UdemyApplication application = (UdemyApplication) RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port.
        server = new ApiServer(0, "DE");
        UdemyAPIConstants.baseUrl = server.url();
        // commit writes synchronously, so the id is stored before the code under test reads it.
        application.getUserInfoPreferences().edit().putString(Constants.LOGGED_IN_USER_ID, "42").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fetches the server's JSON array of recorded posts, each with an event and params, over a
     * plain URL connection instead of the app's client.
     */
    private String received() throws IOException {
        try (InputStream in = new URL(server.url() + "/device-parameters").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String storedToken() {
        return application.getUserInfoPreferences().getString(Constants.DEVICE_TOKEN_KEY, null);
    }

    @Test
    public void newTokenIsStoredAndSent() throws Exception {
        Robolectric.buildService(UdemyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        // The registrar runs on its own thread, so the test polls. An IOException while polling
        // fails the test at once.
        Idle.until(() -> {
            try {
                return received().contains("token-1");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // One post is expected, so the first element is the one checked.
        JSONObject sent = new JSONArray(received()).getJSONObject(0);
        assertEquals(Constants.UM_EVENT_DEVICE_TOKEN, sent.getString("event"));
        assertEquals("token-1", sent.getJSONObject("params").getString("deviceToken"));
        assertEquals("42", sent.getJSONObject("params").getString("userId"));
        assertEquals("token-1", storedToken());
    }

    @Test
    public void failedSendIsLoggedNotThrown() {
        // With the server down, the send fails. The test expects the token to be stored anyway and
        // an error to be logged instead of an exception.
        server.stop();
        // run is called on the test thread, so it has finished before the assertions.
        new DeviceTokenRegistrar(application, "token-2", Constants.UM_EVENT_DEVICE_TOKEN).run();
        assertEquals("token-2", storedToken());
        assertFalse(ShadowLog.getLogsForTag("Udemy").isEmpty());
    }
}

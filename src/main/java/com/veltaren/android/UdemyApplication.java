/*
 * Process-wide application object that keeps a static instance of itself and gives access to the
 * user-info preferences file and a Retrofit client of the API. At startup it copies the saved
 * visitor and visit tokens into the request interceptor. The logged-in user is rebuilt from a
 * stored id each time it is asked for. Device parameters are posted synchronously through a newly
 * built client.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import retrofit.RestAdapter;
import retrofit.mime.TypedByteArray;

public class UdemyApplication extends Application {

    private static UdemyApplication instance;

    public String mLoggedUserEmail;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        SharedPreferences prefs = getUserInfoPreferences();
        // Restoring the tokens here means requests sent before a new visit arrives already carry
        // the cookies. A missing key leaves the field null, and the interceptor then adds no
        // cookie.
        UdemyAPIRequestInterceptor.visitorToken = prefs.getString(Constants.VISITOR_TOKEN_KEY, null);
        UdemyAPIRequestInterceptor.visitToken = prefs.getString(Constants.VISIT_TOKEN_KEY, null);
    }

    public static UdemyApplication getInstance() {
        return instance;
    }

    public SharedPreferences getUserInfoPreferences() {
        return getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    public boolean isUfbApp() {
        return getResources().getBoolean(R.bool.is_ufb_app);
    }

    public void addToSharedPref(String key, String value) {
        getUserInfoPreferences().edit().putString(key, value).apply();
    }

    /**
     * A new adapter is built on each call and reads baseUrl at that moment, so a change to
     * baseUrl, as the tests make, applies to the next call.
     */
    public UdemyAPI getUdemyAPI() {
        return new RestAdapter.Builder()
                .setEndpoint(UdemyAPIConstants.baseUrl)
                .setRequestInterceptor(new UdemyAPIRequestInterceptor())
                .build()
                .create(UdemyAPI.class);
    }

    public static User getLoggedInUser(UdemyApplication application) {
        String id = application.getUserInfoPreferences().getString(Constants.LOGGED_IN_USER_ID, null);
        // Long.valueOf throws NumberFormatException for a stored id that is not a number. Only the
        // id is filled in.
        return id == null ? null : new User(Long.valueOf(id));
    }

    /**
     * Blocks until the server answers, because the interface method returns a Response, so call it
     * off the main thread. The JSON goes out as UTF-8 bytes.
     */
    public static void sendDeviceParameters(UdemyApplication application, String eventName, JSONObject params) {
        application.getUdemyAPI().sendDeviceParameters(eventName,
                new TypedByteArray("application/json", params.toString().getBytes(StandardCharsets.UTF_8)));
    }
}

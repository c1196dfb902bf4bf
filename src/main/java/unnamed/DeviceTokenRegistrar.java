/*
 * Registers a device token as a Runnable. It collects device parameters for the current user, adds
 * the token, stores the token in the user-info preferences and then sends the parameters under the
 * given event name. Any failure is logged and swallowed.
 */
package unnamed;

import android.content.Context;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceTokenRegistrar implements Runnable{

    private final UdemyApplication application;
    private final String eventName;
    private final String deviceToken;

    public DeviceTokenRegistrar(UdemyApplication application, String deviceToken, String eventName) {
        this.application = application;
        this.deviceToken = deviceToken;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            // The id is null when no user is logged in or the user has no id, and the device
            // parameters are then built with a null user id.
            String userId =
                UdemyApplication.getLoggedInUser(application) == null ||
                UdemyApplication.getLoggedInUser(application).getId() == null ?
                null : UdemyApplication.getLoggedInUser(application).getId().toString();
            JSONObject params = AnalyticsHelper.getDeviceParameters(userId);
            params.put("deviceToken", deviceToken);
            // commit() writes synchronously. Because the token is saved before sending, a later
            // send failure still leaves it stored.
            application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit()
                    .putString(Constants.DEVICE_TOKEN_KEY, deviceToken)
                    .commit();
            UdemyApplication.sendDeviceParameters(application, eventName, params);
        } catch (final Throwable t) {
            L.e(t);
        }
    }
}

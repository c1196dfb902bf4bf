/*
 * Builds the device-parameter JSON: the given user id plus the OS release and model from Build.
 */
package com.veltaren.android.helper;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    public static JSONObject getDeviceParameters(String userId) throws JSONException {
        JSONObject params = new JSONObject();
        // A null userId leaves the key out, because JSONObject.put with null removes it.
        params.put("userId", userId);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceModel", Build.MODEL);
        return params;
    }
}

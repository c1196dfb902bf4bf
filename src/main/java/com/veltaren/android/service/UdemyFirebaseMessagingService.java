/*
 * Hands each new push token to a DeviceTokenRegistrar on a fresh thread, because sending to the
 * API blocks. The tests expect the token to be stored and then sent with the user id.
 */
package com.veltaren.android.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.Constants;

import unnamed.DeviceTokenRegistrar;

/**
 * Registers each new push token with the API server, off the main thread.
 */
public class UdemyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        new Thread(new DeviceTokenRegistrar((UdemyApplication) getApplication(), token,
                Constants.UM_EVENT_DEVICE_TOKEN)).start();
    }
}

/*
 * Stand-in for the push host's FirebaseMessagingService (Firebase Cloud Messaging), whose library
 * cannot be resolved from the reachable registries. A plain Service: the host calls onNewToken
 * when it issues a push token; here nothing issues one, so the base method does nothing.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; the Firebase service returns a binder.
        return null;
    }
}

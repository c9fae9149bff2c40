package com.telnera.dev.orange.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telnera.dev.orange.utils.ITPLog;

/**
 * Push registration: asks Firebase Messaging for this device's token and stores it where the login
 * and config requests read it. Later tokens arrive in ITPGcmListenerService.onNewToken.
 */
public class GCMProcs {

    public void register(final Context context) {
        // Without a configured Firebase app (no project values) there is no token to get.
        if (FirebaseApp.getApps(context).isEmpty()) {
            ITPLog.Log(Log.WARN, "GCMProcs: Firebase is not configured, no push token");
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                ITPGcmListenerService.storeToken(context.getApplicationContext(), token);
            }
        });
    }
}

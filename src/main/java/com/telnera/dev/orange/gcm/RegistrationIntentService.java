/*
 * An IntentService whose handler, run on the service's worker thread, only fetches the default
 * SharedPreferences; TAG passed to super names that thread.
 */
package com.telnera.dev.orange.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;

public class RegistrationIntentService extends IntentService {


    private static final String TAG = "RegIntentService";


    public RegistrationIntentService() {
        super(TAG);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(this);
    }


}

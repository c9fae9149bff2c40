/*
 * Receives geofence broadcasts when GeoFenceInterface falls back to this class as the target;
 * onReceive parses each intent with GeofencingEvent.fromIntent.
 */
package com.telnera.dev.orange.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingEvent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        GeofencingEvent.fromIntent(intent);

    }
}

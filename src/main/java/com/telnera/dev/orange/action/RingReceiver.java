/*
 * Geofence receiver whose event handling creates a RingAction, which updates the ringer flag as
 * soon as it is built.
 */
package com.telnera.dev.orange.action;

import android.content.Context;

import com.telnera.dev.orange.gps.GPSEvent;
import com.telnera.dev.orange.utils.ITPLog;

public class RingReceiver extends ActionReceiver {

    @Override
    void processEvent(Context context,GPSEvent gpsEvent){
        ITPLog.Log(ITPLog.DEBUG, "GPS: In RingReceiver");
        new RingAction(context,gpsEvent);
    }
}

/*
 * Geofence receiver whose event handling creates a LinkAction, which sends the link state to the
 * server as soon as it is built.
 */
package com.telnera.dev.orange.action;

import android.content.Context;

import com.telnera.dev.orange.gps.GPSEvent;
import com.telnera.dev.orange.utils.ITPLog;

public class LinkReceiver extends ActionReceiver {


    @Override
    void processEvent(Context context,GPSEvent gpsEvent){
        ITPLog.Log(ITPLog.DEBUG, "GPS: In LinkReceiver");
        new LinkAction(context, gpsEvent);
    }
}

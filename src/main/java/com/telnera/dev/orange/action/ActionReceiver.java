/*
 * Handles geofence broadcasts: each received intent is wrapped in a GPSEvent, its transition is
 * posted as a notification, and the event is then passed to processEvent, which subclasses
 * override to act on it.
 */
package com.telnera.dev.orange.action;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.gps.GPSEvent;
import com.telnera.dev.orange.utils.ITPLog;

public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ITPLog.Log(ITPLog.DEBUG, "ActionReceiver: onReceive");
        GPSEvent gpsEvent = new GPSEvent(intent);

        // For a transition of ENTER the text becomes "GPS:ENTER"; the same string is logged and
        // shown as the notification text.
        String geoFenceTransitionDetails = "GPS:" + gpsEvent.getTransition();

        ITPLog.Log(ITPLog.DEBUG, "ActionReceiver: " + geoFenceTransitionDetails + " " + gpsEvent.getTriggeringLocation());

        // The notification is posted before processEvent runs, so it appears whatever the subclass
        // then does.
        sendNotification(context, geoFenceTransitionDetails);
        processEvent(context, gpsEvent);

    }

    /**
     * The base version only logs; LinkReceiver and RingReceiver override it.
     */
    void processEvent(Context context,GPSEvent gpsEvent){
        //gpsEvent is passed and will be used by inherited classes
        ITPLog.Log(ITPLog.DEBUG, "GPS: In Base");
    }

    private void sendNotification(Context context, String msg) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext())
                        .setContentTitle("Acme GPS")
                        .setContentText(msg)
                        .setSmallIcon(R.drawable.itp_logo)
                        .setProgress(0, 0, false)
                        .setAutoCancel(true);


        NotificationManager mNotificationManager = getNotificationManager(context);
        // A fixed id of 1000 means each new event replaces the previous notification rather than
        // adding another.
        mNotificationManager.notify(1000, mBuilder.build());
    }

    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

}

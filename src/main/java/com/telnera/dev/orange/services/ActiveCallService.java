/*
 * Keeps a foreground notification up while any line holds a call, and stops the service once no
 * line is occupied. onCreate injects lines and handler through the app component. Both onCreate
 * and onStartCommand then call setServiceToForeground, which reads the first occupied line, builds
 * the notification from its participant's name and formatted number, promotes the service and
 * posts the polling runnable on the injected handler. That runnable re-posts itself every second
 * while Lines reports an occupied line, and calls stopSelf when none is left.
 */
package com.telnera.dev.orange.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.utils.ITPLog;

import javax.inject.Inject;

public class ActiveCallService extends Service {
    /**
     * Used both as the foreground notification id and as the request code of the content
     * PendingIntent, so repeated startForeground calls update one notification instead of adding
     * more.
     */
    private static final int NOTIFICATION_ACTIVE_CALL_ID = 5;
    @Inject
    Lines lines;
    @Inject
    Handler handler;

    public ActiveCallService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ITPLog.Log(Log.DEBUG, "ActiveCallService::OnCreate");
        ItpApp app = (ItpApp) getApplication();
        // Must run before setServiceToForeground, which dereferences lines and handler; without
        // injection both fields are null.
        app.getAppComponent().inject(this);
        setServiceToForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ITPLog.Log(Log.DEBUG, "ActiveCallService::onStartCommand");
        // Every start request repeats the foreground step, so a start that arrives after the call
        // has ended stops the service rather than leaving it running.
        setServiceToForeground();
        // The base Service implementation returns START_STICKY, so the system may recreate the
        // service after killing it, and onCreate then checks the lines again.
        return super.onStartCommand(intent, flags, startId);
    }

    private void setServiceToForeground() {
        ITPLog.Log(Log.DEBUG, "ActiveCallService::setServiceToForeground");
        // A null result means no line holds a call; the participant of a returned line is
        // dereferenced without a check.
        Line occupiedLine = lines.getFirstOccupiedLine();
        if(occupiedLine != null) {

            // The participant's name fills the caller parameter and the formatted number fills
            // callee; for a participant named Ann the title reads "Phone Call: Ann".
            Notification notification =
                    getActiveCallNotification(this, occupiedLine.getParticipant().getName(), occupiedLine.getParticipant().getFormattedNumber());
            ITPLog.Log(Log.DEBUG, "ActiveCallService::setServiceToForeground Calling startForeground");

            startForeground(NOTIFICATION_ACTIVE_CALL_ID, notification);
            // The posted runnable checks the lines at once and then every second, so the service
            // outlives the foreground call only as long as some line stays occupied.
            handler.post(updateCallsDurationAndStateRunnable);
        } else {
            // Reached when no line is occupied, so the service ends without ever calling
            // startForeground.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    // Keeps the service alive while a line is occupied, stops it otherwise
    private Runnable updateCallsDurationAndStateRunnable = new Runnable() {
        @Override
        public void run() {
            if(lines.hasOccupiedLine()) {
                // With a 1000 ms delay, the service stops within about one second after the last
                // line frees.
                handler.postDelayed(this, 1000);
            } else {
                ITPLog.Log(Log.DEBUG, "ActiveCallService: updateCallsDurationAndStateRunnable no OccupiedLines");
                stopSelf();
            }
        }
    };

    /**
     * Builds an ongoing, max-priority notification whose tap or full-screen launch opens
     * PhoneCallActivity, with a chronometer showing elapsed time and one action that broadcasts a
     * hang-up request.
     */
    public Notification getActiveCallNotification(Context context, String caller, String callee){
        Intent notificationIntent = new Intent(context, PhoneCallActivity.class);
        // SINGLE_TOP reuses a PhoneCallActivity already on top instead of stacking another one,
        // and NEW_TASK is required to start an activity from a non-activity context such as this
        // service.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and refreshes its
        // intent, and FLAG_IMMUTABLE stops the receiver from altering it; newer API levels require
        // a mutability flag.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, NOTIFICATION_ACTIVE_CALL_ID, notificationIntent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder;
        // From API 26 a notification must name a channel, and the system does not show it unless a
        // channel with this id has been created.
        if(Build.VERSION.SDK_INT >= 26){
            notificationBuilder = new NotificationCompat.Builder(context, getString(R.string.active_call_notification_id));
        }
        else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        notificationBuilder
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setFullScreenIntent(pendingIntent, true)
                .setContentIntent(pendingIntent);
        notificationBuilder
                .setContentTitle(String.format("Phone Call: %s", caller))
                .setContentText(callee)
                .setUsesChronometer(true)
                .setColor(Color.rgb(16, 160, 16))
                .setSmallIcon(R.drawable.icon_register_bk);

        //Setup Intent and PendingIntent to Hangup calls from notification
        Intent hangUpCallsIntent = new Intent("com.itp.itp.HANG_UP_CALL");
        // Naming the package makes the broadcast explicit, so only this app's receivers get it;
        // from API 26, implicit broadcasts are not delivered to receivers declared in the
        // manifest.
        hangUpCallsIntent.setPackage(context.getPackageName());
        PendingIntent hangUpCallsPendingIntent = PendingIntent.getBroadcast(context, 12345, hangUpCallsIntent, PendingIntent.FLAG_IMMUTABLE
                | PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping HANG UP sends the HANG_UP_CALL broadcast; this service registers no receiver for
        // it.
        notificationBuilder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_end_call,
                "HANG UP", hangUpCallsPendingIntent).build());

        return notificationBuilder.build();

    }
}

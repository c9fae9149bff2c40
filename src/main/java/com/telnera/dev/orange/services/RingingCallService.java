/*
 * Rings for an incoming call and keeps the service in the foreground with a ringing notification
 * until it is stopped. onCreate injects the account, lines, audio manager, settings, call manager
 * and API client. onStartCommand first wakes the screen if it is off, then dispatches on the
 * intent action. The push action parses a JSON payload, and the SIP action reads a PortSipMsg,
 * caller extras and a session id; both start CallRinger and call startForeground with the same
 * notification id. The stop action, a null intent or the static stopRingingService ends the
 * service, and onDestroy unregisters the ringing receiver through itpAppNotifications.
 */
package com.telnera.dev.orange.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.google.gson.Gson;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.models.CallFromPush;
import com.telnera.dev.orange.sip.PortSipMsg;
import com.telnera.dev.orange.utils.CallRinger;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.itpAppNotifications;

import javax.inject.Inject;

public class RingingCallService extends Service {
    /**
     * Differs from ActiveCallService's id, so the ringing and active-call notifications are
     * separate entries.
     */
    public static final int NOTIFICATION_RINGINGCALL_ID = 15;

    //intent actions
    public static final String START_PORTSIP_RINGING_ACTION = "START_PORTSIP_RINGING_ACTION";
    public static final String START_RINGING_ACTION = "START_RINGING_ACTION";
    public static final String STOP_RINGING_ACTION = "STOP_RINGING_ACTION";

    @Inject
    Account account;
    @Inject
    Lines lines;
    @Inject
    AudioManager audioManager;
    @Inject
    AppSettings appSettings;
    @Inject
    CallManager callManager;
    @Inject
    ApiClient apiClient;

    /**
     * Holds the last built ringing notification; each start action replaces it.
     */
    Notification notification;

    public RingingCallService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        ITPLog.Log(Log.INFO, "RingingCallService::OnCreate");
        ItpApp app = (ItpApp) getApplication();
        // Must complete before onStartCommand, whose foreground paths pass the injected fields to
        // CallRinger and the notification builder.
        app.getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        ITPLog.Log(Log.INFO, "RingingCallService::onDestroy");
        // Unregistering here ties the receiver's lifetime to the service, including when
        // stopRingingService calls stopService.
        itpAppNotifications.unregisterRingingReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ITPLog.Log(Log.INFO, "RingingCallService::onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reaches this point when the system restarts the service after killing it,
        // since the base onStartCommand returns START_STICKY; with no call data the service stops.
        if(intent != null) {
            String action = intent.getAction();
            ITPLog.Log(Log.INFO, "RingingCallService::onStartCommand:" + action);


            // Briefly wake the device when the screen is off
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // When the screen is off, acquiring a lock with ACQUIRE_CAUSES_WAKEUP turns it on.
            // Releasing the lock at once leaves the screen under its normal timeout instead of
            // holding it on.
            if (!powerManager.isInteractive()) {
                ITPLog.Log(Log.INFO, "yz: screen not interactive");

                PowerManager.WakeLock wakeLock = powerManager.newWakeLock((
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK), "Tag:WakeLock");

                wakeLock.acquire();
                wakeLock.release();
            } else {
                ITPLog.Log(Log.INFO, "yz: screen is interactive");
            }


            // An action matching none of the three constants falls through without starting the
            // foreground or stopping, so the service stays started.
            if (action.equals(START_RINGING_ACTION)) {
                setServiceToForeground(intent.getStringExtra("newCallFromPush"));
            } else if (action.equals(START_PORTSIP_RINGING_ACTION)) {
                PortSipMsg portSipMsg = intent.getParcelableExtra("SIP_MSG_EXTRA");
                String callerDisplayName = intent.getStringExtra("callerDisplayName");
                String callerId = intent.getStringExtra("callerId");

                // A missing sessionId extra yields -1, which is then passed unchanged to
                // findLineBySessionId.
                long sessionId = intent.getLongExtra("sessionId", -1L);
                setServiceToForeground(portSipMsg, callerId, callerDisplayName, sessionId);
            } else if (action.equals(STOP_RINGING_ACTION)) {
                // Only runs for a start request carrying the stop action; stopRingingService ends
                // the service with stopService and does not come through here.
                stopSelf();
            }
        } else {
            ITPLog.Log(Log.ERROR, "RingingCallService::onStartCommand:" + "");
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * SIP path: the message's incoming line becomes the caller name and its linked line the called
     * extension for the ringer, and the line found by session id is passed on to the notification
     * builder.
     */
    private void setServiceToForeground(PortSipMsg portSipMsg, String callerId, String callerDisplayName, long sessionId) {
        ITPLog.Log(Log.DEBUG, "RingingCallService::setServiceToForeground:from portsip");
        String callerName = portSipMsg.getIncomingLine();
        String calledExt = portSipMsg.getLinkedLine();

        Line line = lines.findLineBySessionId(sessionId);
        // Ringing starts before the notification is posted, so the ringer's setup does not wait on
        // building the notification.
        CallRinger.startRinging(getApplicationContext(), audioManager, lines, account, appSettings, callManager, callerName, calledExt);

        notification = itpAppNotifications.ringingCallNotification(this, portSipMsg, callerId, callerDisplayName, line, callManager, account, apiClient);

        // Reusing NOTIFICATION_RINGINGCALL_ID means a second incoming call replaces the first
        // ringing notification instead of adding another.
        startForeground(NOTIFICATION_RINGINGCALL_ID,notification);
    }



    /**
     * Push path: Gson maps the JSON payload onto CallFromPush, and the raw string, not the parsed
     * object, is passed to ringingCallNotification.
     */
    private void setServiceToForeground(String nueCallFromPushNotification) {
        ITPLog.Log(Log.DEBUG, "RingingCallService::setServiceToForeground");
        Gson gson = new Gson();
        CallFromPush callFromPush = gson.fromJson(nueCallFromPushNotification, CallFromPush.class);

        String callerName = callFromPush.getUsername();
        String calledExt = callFromPush.getUsername();

        CallRinger.startRinging(getApplicationContext(), audioManager, lines, account, appSettings, callManager, callerName, calledExt);
        notification = itpAppNotifications.ringingCallNotification(this, nueCallFromPushNotification);

        startForeground(NOTIFICATION_RINGINGCALL_ID,notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Stops this service and the ringing.
     */
    public static void stopRingingService(Context context) {
        Intent intent = new Intent(context, RingingCallService.class);
        intent.setAction(RingingCallService.STOP_RINGING_ACTION);
        context.stopService(intent);
        CallRinger.stopRinging(context);
    }

    /**
     * Returns the injected Account, or null if onCreate has not yet run injection.
     */
    public Account getAccount() {
        return account;
    }

    /**
     * Returns the injected ApiClient, or null before injection has run.
     */
    public ApiClient getApiClient() {
        return apiClient;
    }
}

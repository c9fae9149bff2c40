/*
 * Builds and posts the app's call notifications: a missed-call notice and two kinds of
 * incoming-call notice, one built from a push payload in JSON and one from a live SIP line. Each
 * ringing notice opens PhoneRingingActivity when tapped or answered. Its Ignore action, and Open
 * Door for door calls, send broadcasts limited to this package, which go to a receiver the builder
 * registers on the given context. Both receivers are held in static fields, so each new ringing
 * notice first unregisters the previous receiver of its kind. Notices posted here use fixed IDs,
 * so a newer one replaces the older one, and the clear methods cancel by those same IDs.
 */
package com.telnera.dev.orange.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.gson.Gson;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.PhoneRingingActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.models.CallFromPush;
import com.telnera.dev.orange.models.DoorEntry;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.services.RingingCallService;
import com.telnera.dev.orange.sip.PortSipMsg;

import java.util.ArrayList;

public class itpAppNotifications {


    /**
     * Fixed IDs mean at most one missed-call notice and one ringing notice are shown at a time;
     * clearNotification cancels by these same values.
     */
    public static final int NOTIFICATION_MISSED_CALL_ID = 200;
    public static final int NOTIFICATION_RINGINGCALL_ID = 15;


    /**
     * Action strings for the push-driven ringing notice, set in the static block to their own
     * names; they are the intent actions and broadcast filters matched in
     * RingingCallNotificationBroadcastReceiver.
     */
    public static String FCM_RINGING_NOTIFICATION_ANSWERED;
    public static String FCM_RINGING_NOTIFICATION_REJECTED;
    public static String FCM_RINGING_NOTIFICATION_RINGING;
    public static String FCM_RINGING_NOTIFICATION_OPEN_DOOR;

    /**
     * Action strings for the SIP-driven ringing notice, handled by
     * PortSipRingingCallNotificationBroadcastReceiver; they are kept apart from the push ones so
     * each receiver's filters match only its own notice.
     */
    public static String PORTSIP_RINGING_NOTIFICATION_ANSWERED;
    public static String PORTSIP_RINGING_NOTIFICATION_REJECTED;
    public static String PORTSIP_RINGING_NOTIFICATION_RINGING;
    public static String PORTSIP_RINGING_NOTIFICATION_OPEN_DOOR;


    static {

        FCM_RINGING_NOTIFICATION_RINGING = "FCM_RINGING_NOTIFICATION_RINGING";
        FCM_RINGING_NOTIFICATION_ANSWERED = "FCM_RINGING_NOTIFICATION_ANSWERED";
        FCM_RINGING_NOTIFICATION_REJECTED = "FCM_RINGING_NOTIFICATION_REJECTED";
        FCM_RINGING_NOTIFICATION_OPEN_DOOR = "FCM_RINGING_NOTIFICATION_OPEN_DOOR";

        PORTSIP_RINGING_NOTIFICATION_RINGING = "PORTSIP_RINGING_NOTIFICATION_RINGING";
        PORTSIP_RINGING_NOTIFICATION_ANSWERED = "PORTSIP_RINGING_NOTIFICATION_ANSWERED";
        PORTSIP_RINGING_NOTIFICATION_REJECTED = "PORTSIP_RINGING_NOTIFICATION_REJECTED";
        PORTSIP_RINGING_NOTIFICATION_OPEN_DOOR = "PORTSIP_RINGING_NOTIFICATION_OPEN_DOOR";
    }

    /**
     * The receivers currently registered, one of each kind; they are replaced on every ringing
     * build and are the objects that the unregister calls remove.
     */
    static RingingCallNotificationBroadcastReceiver ringing_call_notification_receiver;
    static PortSipRingingCallNotificationBroadcastReceiver portsip_ringing_call_notification_receiver;


    //Missed call
    public static void missedCallNotification(Context context, Line ville) {

        ITPLog.Log(Log.DEBUG, "Notifications::missedCallNotification:");

        // Name and formatted number come from the line's participant, so a null participant throws
        // here before anything is posted.
        String msgText = "You have a missed call from " + ville.getParticipant().getName() + " " + ville.getParticipant().getFormattedNumber();

        String msgTitle = "Missed Call";

        NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
        inboxStyle.setBigContentTitle(msgTitle);
        inboxStyle.setSummaryText(msgText);

        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.putExtra("MISSED_CALL_LINE", ville.getMyLine());
        contentIntent.putExtra("MAINACTIVITY_START_FRAGMENT", "RECENT_CALLS");

        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, so the
        // recent-calls fragment named in the extras opens on a clean stack.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with UPDATE_CURRENT reuses any matching PendingIntent and swaps in the
        // new extras, so tapping an older notice still opens the line given by the latest call.
        PendingIntent contentPending = PendingIntent.getActivity(context, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, context.getString(R.string.missed_call_notification_id))
                .setSmallIcon(R.drawable.ic_stat_call_white)
                .setContentTitle(msgTitle)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setStyle(inboxStyle)
                .setContentIntent(contentPending);

        NotificationManager nm = getNotificationManager(context);
        // Posting under the fixed missed-call ID replaces any missed-call notice already shown, so
        // only the latest caller appears.
        if (nm != null)
            nm.notify(NOTIFICATION_MISSED_CALL_ID, nBuilder.build());

    }

    public static void clearMissedCallNotification(Context context) {
        clearNotification(context, NOTIFICATION_MISSED_CALL_ID);
    }

    public static void clearRingingCallNotification(Context context) {
        clearNotification(context, NOTIFICATION_RINGINGCALL_ID);

        // Clearing the ringing notice also stops the ringing service, so sound and notice end
        // together; the application context is passed so a short-lived caller context is not kept.
        RingingCallService.stopRingingService(context.getApplicationContext());
    }

    private static void clearNotification(Context context, int id) {

        NotificationManager nm = getNotificationManager(context);
        if (nm != null)
            nm.cancel(id);
    }

    /**
     * The system service is looked up through the application context, so any Context passed in
     * gives the same manager.
     */
    private static NotificationManager getNotificationManager(Context context) {

        return (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }


    public static void unregisterRingingReceiver(Context context) {

        // Unregistering a receiver that is not registered throws, so each call is wrapped and the
        // method can be called any number of times, even before any notice was built.
        try {
            context.unregisterReceiver(ringing_call_notification_receiver);
        } catch (Exception e) {
        }

        try {
            context.unregisterReceiver(portsip_ringing_call_notification_receiver);
        } catch (Exception e) {
        }

    }


    public static Notification ringingCallNotification(Context context, String msgData) {

        // Drops the receiver from any earlier push notice before the field is replaced below;
        // otherwise the old one would stay registered and could no longer be reached to remove it.
        try {
            context.unregisterReceiver(ringing_call_notification_receiver);
        } catch (Exception e) {
        }

        ITPLog.Log(Log.DEBUG, "Notifications::ringingCallNotification:");

        //wakeup
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        //check that the screen is not interactive before waking it up
        if (!powerManager.isInteractive()) {
            ITPLog.Log(Log.INFO, "yz: screen not interactive");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so it is
            // released at once and the display then times out as usual.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag:WakeLock");
            wakeLock.acquire();
            wakeLock.release();
        } else {
            ITPLog.Log(Log.INFO, "yz: screen is interactive");
        }

        Gson gson = new Gson();
        // The payload is parsed as a CallFromPush. Input that is not valid JSON throws, and an
        // empty string gives null, which throws at the first getter.
        CallFromPush call = gson.fromJson(msgData, CallFromPush.class);

        String cName = call.getCallerName();
        String cNumber = call.getCallerNumber();
        String ringingUser = call.getUsername();

        String title;

        // Short usernames are treated as extensions and longer ones as numbers. For example "101"
        // gives "Ext: 101 Ringing", while "5551234567" has 10 characters and gives "Line: " plus
        // the US-formatted number, then " Ringing".
        if (ringingUser.length() <= 5) {
            title = "Ext: " + ringingUser;
        } else {
            title = "Line: " + PhoneNumberUtils.formatNumber(ringingUser, "US");
        }

        title += " Ringing";

        String text = "Incoming Call: " + cName + " " + cNumber;

        NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.setSummaryText(text);


        // A fresh receiver holds this payload, so Ignore and Open Door act on the call this notice
        // was built for.
        ringing_call_notification_receiver = new RingingCallNotificationBroadcastReceiver(msgData);


        Intent contentIntent = new Intent(context, PhoneRingingActivity.class);
        contentIntent.setAction(itpAppNotifications.FCM_RINGING_NOTIFICATION_RINGING);
        contentIntent.putExtra("newCallFromPush", msgData);

        // Content and Answer intents share request code 0 but have different actions, so they
        // resolve to two separate PendingIntents rather than one overwriting the other.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // The same PendingIntent serves as content intent and full-screen intent, so a locked
        // device shows the ringing screen just as a tap on the notice would.
        PendingIntent contentPending = PendingIntent.getActivity(context, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, context.getString(R.string.ringing_call_notification_id))
                .setSmallIcon(R.drawable.ic_stat_call_white)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.favorites_itp_icon))
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(contentPending)
                .setFullScreenIntent(contentPending, true);

        Intent answerIntent = new Intent(context, PhoneRingingActivity.class);
        answerIntent.setAction(itpAppNotifications.FCM_RINGING_NOTIFICATION_ANSWERED);
        answerIntent.putExtra("newCallFromPush", msgData);
        answerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Answer starts the activity directly, with the ANSWERED action telling it to pick up,
        // rather than going through the broadcast receiver.
        PendingIntent answerPendingIntent = PendingIntent.getActivity(context, 0, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        nBuilder.addAction(new NotificationCompat.Action.Builder(
                R.drawable.ic_action_dial_green,
                HtmlCompat.fromHtml("<font color=\"" + ContextCompat.getColor(context, R.color.green) + "\">Answer</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                answerPendingIntent
        ).build());

        // setPackage limits the broadcast to this app, and RECEIVER_NOT_EXPORTED on the
        // registration means only this package's broadcasts reach the receiver.
        Intent rejectIntent = new Intent(itpAppNotifications.FCM_RINGING_NOTIFICATION_REJECTED);
        rejectIntent.setAction(itpAppNotifications.FCM_RINGING_NOTIFICATION_REJECTED);
        rejectIntent.setPackage(context.getPackageName());
        PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, 0, rejectIntent, PendingIntent.FLAG_IMMUTABLE);

        // The receiver is registered on the caller's context. Its onReceive gets that same
        // context, which the open-door branch casts to RingingCallService.
        ContextCompat.registerReceiver(context, ringing_call_notification_receiver, new IntentFilter(itpAppNotifications.FCM_RINGING_NOTIFICATION_REJECTED), ContextCompat.RECEIVER_NOT_EXPORTED);

        nBuilder.addAction(new NotificationCompat.Action.Builder(
                R.drawable.ic_end_call,
                HtmlCompat.fromHtml("<font color=\"" + ContextCompat.getColor(context, R.color.red) + "\">Ignore</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                rejectPendingIntent
        ).build());


        // Door calls add a third action. The same receiver object is registered a second time with
        // the open-door filter, so it answers both actions and one unregister removes both.
        if (call.isCallFromDoor()) {
            Intent opendoorIntent = new Intent(itpAppNotifications.FCM_RINGING_NOTIFICATION_OPEN_DOOR);
            opendoorIntent.setAction(itpAppNotifications.FCM_RINGING_NOTIFICATION_OPEN_DOOR);
            opendoorIntent.setPackage(context.getPackageName());
            PendingIntent opendoorPendingIntent = PendingIntent.getBroadcast(context, 0, opendoorIntent, PendingIntent.FLAG_IMMUTABLE);

            // The door broadcast differs from the reject one only by action, so the two
            // PendingIntents stay separate even though both use request code 0.
            ContextCompat.registerReceiver(context, ringing_call_notification_receiver, new IntentFilter(itpAppNotifications.FCM_RINGING_NOTIFICATION_OPEN_DOOR), ContextCompat.RECEIVER_NOT_EXPORTED);

            nBuilder.addAction(new NotificationCompat.Action.Builder(
                    R.drawable.ic_drawer_wakeup,
                    "Open Door",
                    opendoorPendingIntent
            ).build());

        }

        // The notification is returned rather than posted, leaving the caller to choose the ID or
        // post it as a foreground service notification.
        return nBuilder.build();

    }

    /**
     * Handles actions from a push-driven ringing notice, using the JSON payload it was created
     * with.
     */
    public static class RingingCallNotificationBroadcastReceiver extends BroadcastReceiver {

        String msgData = "";

        RingingCallNotificationBroadcastReceiver(String m) {
            msgData = m;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            ITPLog.Log(Log.DEBUG, "Notifications::Firebase ringing call notification:" + action);

            // Every action first stops the ringing service, so the ringtone ends whatever the user
            // chose.
            RingingCallService.stopRingingService(context.getApplicationContext());

            // The receiver unregisters itself after one action, so a second tap on the same notice
            // finds no receiver.
            try {
                context.unregisterReceiver(ringing_call_notification_receiver);
            } catch (Exception e) {
            }

            // Ignore passes the payload to PortSipService as REJECT_CALL, marked as coming from a
            // push, so the service can register and decline that call.
            if (action.equalsIgnoreCase(FCM_RINGING_NOTIFICATION_REJECTED)) {
                Intent intent1 = new Intent(context, PortSipService.class);
                intent1.putExtra("registeredTriggeredFromPush", true);
                intent1.putExtra("newCallFromPush", msgData);
                intent1.setAction("REJECT_CALL");
                context.startService(intent1);
            } else if (action.equalsIgnoreCase(FCM_RINGING_NOTIFICATION_RINGING) ||
                    action.equalsIgnoreCase(FCM_RINGING_NOTIFICATION_ANSWERED)) {

                // RINGING opens the ringing screen; ANSWERED also sets the action so the activity
                // answers as it opens. NO_USER_ACTION is set because the launch comes from a
                // broadcast.
                Intent contentIntent = new Intent(context, PhoneRingingActivity.class);
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                contentIntent.putExtra("newCallFromPush", msgData);

                if (action.equalsIgnoreCase(FCM_RINGING_NOTIFICATION_ANSWERED)) {
                    contentIntent.setAction(FCM_RINGING_NOTIFICATION_ANSWERED);
                }
                context.startActivity(contentIntent);

            } else if (action.equalsIgnoreCase(FCM_RINGING_NOTIFICATION_OPEN_DOOR)) {

                ITPLog.Log(Log.INFO, "Notifications::FCM ringing call notification open door");

                // Requires that the receiver was registered with RingingCallService as its
                // context, since the account and API client are taken from that service.
                RingingCallService rs = (RingingCallService) context;
                Account account = rs.getAccount();
                ApiClient api = rs.getApiClient();
                Gson gson = new Gson();

                CallFromPush call = gson.fromJson(msgData, CallFromPush.class);

                // For push calls the diversion field is the door's main number and the username
                // picks the account.
                openDoorClicked(call.getDiversion(), account, context, api, call.getUsername());

            }
        }
    }

    /**
     * Handles actions from the SIP-driven ringing notice. It holds the live line, SIP message,
     * call manager, account and API client given at build time, and acts on them directly.
     */
    public static class PortSipRingingCallNotificationBroadcastReceiver extends BroadcastReceiver {

        CallManager callManager;
        Line ringingLine;
        PortSipMsg portSipMsg;
        Account account;
        ApiClient api;

        PortSipRingingCallNotificationBroadcastReceiver(CallManager cm, Line l, PortSipMsg lc, Account a, ApiClient api) {
            callManager = cm;
            ringingLine = l;
            portSipMsg = lc;
            account = a;
            this.api = api;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            ITPLog.Log(Log.DEBUG, "Notifications::Portsip ringing call notification:" + action);

            // As in the push receiver, ringing stops and the receiver unregisters itself before
            // the action is handled.
            RingingCallService.stopRingingService(context.getApplicationContext());

            try {
                context.unregisterReceiver(portsip_ringing_call_notification_receiver);
            } catch (Exception e) {
            }

            // The line's session ID and the SIP message go to the activity so it can attach to the
            // session already ringing.
            if (action.equalsIgnoreCase(PORTSIP_RINGING_NOTIFICATION_RINGING)) {

                ITPLog.Log(Log.DEBUG, "Notifications::Portsip ringing call notification pushed");

                Intent contentIntent = new Intent(context, PhoneRingingActivity.class);
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                contentIntent.putExtra("LINE_SESSION", ringingLine.getSessionId());
                contentIntent.putExtra("SIP_MSG_EXTRA", portSipMsg);
                context.startActivity(contentIntent);


            } else if (action.equalsIgnoreCase(PORTSIP_RINGING_NOTIFICATION_REJECTED)) {

                ITPLog.Log(Log.DEBUG, "Notifications::Portsip ringing call notification rejected");


                // Rejecting goes straight through the call manager, then the ringing notice is
                // cancelled by its fixed ID.
                callManager.rejectCall(ringingLine);

                clearNotification(context, NOTIFICATION_RINGINGCALL_ID);


            } else if (action.equalsIgnoreCase(PORTSIP_RINGING_NOTIFICATION_ANSWERED)) {

                ITPLog.Log(Log.DEBUG, "Notifications::Portsip ringing call notification answered");

                Intent contentIntent = new Intent(context, PhoneRingingActivity.class);
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                contentIntent.putExtra("LINE_SESSION", ringingLine.getSessionId());
                contentIntent.putExtra("SIP_MSG_EXTRA", portSipMsg);

                if (action.equalsIgnoreCase(FCM_RINGING_NOTIFICATION_ANSWERED)) {
                    contentIntent.setAction(FCM_RINGING_NOTIFICATION_ANSWERED);
                }


                // The ringing screen opens first; the accept below may then bring
                // PhoneCallActivity up over it.
                context.startActivity(contentIntent);

                PendingIntent contentPending = PendingIntent.getActivity(context, 0, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                ITPLog.Log(Log.DEBUG, "Notifications::Portsip ringing call notification answered");

                // A line already marked Connected is not accepted again. A PhoneCallActivity opens
                // only when acceptCall reports success.
                if (!ringingLine.getStatus().equalsIgnoreCase("Connected")) {

                    if (callManager.acceptCall(ringingLine)) {


                        Intent i = new Intent(context, PhoneCallActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }

            } else if (action.equalsIgnoreCase(PORTSIP_RINGING_NOTIFICATION_OPEN_DOOR)) {

                ITPLog.Log(Log.INFO, "Notifications::Portsip ringing call notification open door");

                // For SIP calls the door's main number is the line's own number and the linked
                // line picks the account.
                openDoorClicked(ringingLine.getMyLine(), account, context, api, ringingLine.getMyLinkedLine());

            }
        }
    }

    /**
     * Starts the ringtone, then builds and posts the SIP ringing notice, which replaces any
     * ringing notice already shown.
     */
    public static void startRingingCallNotification(Context context, AudioManager audioManager, Lines lines, Account account,
                                                    AppSettings as, CallManager callManager, String ringToneChoice, String soundFile, PortSipMsg lc,
                                                    String caller, String callerName, Line l, ApiClient api) {

        // Ringing starts before the notice is built, so sound begins even if building the notice
        // throws.
        CallRinger.startRinging(context, audioManager, lines, account, as, callManager, ringToneChoice, soundFile);


        Notification n = itpAppNotifications.ringingCallNotification(
                context, lc, caller, callerName, l,
                callManager, account, api);


        NotificationManager nm = getNotificationManager(context);
        if (nm != null)
            nm.notify(NOTIFICATION_RINGINGCALL_ID, n);

    }

    /**
     * Builds the SIP-driven ringing notice. It follows the same steps as the push variant, but its
     * intents carry the line session and SIP message rather than a JSON payload, and its priority
     * is MAX rather than HIGH.
     */
    public static Notification ringingCallNotification(Context context, PortSipMsg msg, String cNumber, String cName,
                                                       Line call, CallManager callManager,
                                                       Account account, ApiClient api) {

        ITPLog.Log(Log.DEBUG, "Notifications::ringingCallNotification: from PortSipService");


        // Removes the previous SIP receiver before the static field is overwritten, keeping at
        // most one registered through this field.
        try {
            context.unregisterReceiver(portsip_ringing_call_notification_receiver);
        } catch (Exception e) {
        }

        // The linked line names the called user when it is set. An empty linked line falls back to
        // the incoming line, and the result is used for the title below.
        String ringingUser = msg.getLinkedLine();
        if (ringingUser.length() == 0) {
            ringingUser = msg.getIncomingLine();
        }

        String title;

        // Same rule as the push variant: five characters or fewer are shown as an extension,
        // longer values as a US-formatted number.
        if (ringingUser.length() <= 5) {
            title = "Ext: " + ringingUser;
        } else {
            title = "Line: " + PhoneNumberUtils.formatNumber(ringingUser, "US");
        }

        title += " Ringing";

        String text = "Incoming Call: " + cName + " " + cNumber;

        ITPLog.Log(Log.DEBUG, "Notifications::ringingCallNotification: title:" + title + " text:" + text);

        NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.setSummaryText(text);

        // The receiver is given the live line and call manager so it can reject or accept in the
        // same process, without a service round trip.
        portsip_ringing_call_notification_receiver = new PortSipRingingCallNotificationBroadcastReceiver(callManager, call, msg, account, api);

        Intent contentIntent = new Intent(context, PhoneRingingActivity.class);
        contentIntent.setAction(PORTSIP_RINGING_NOTIFICATION_RINGING);
        contentIntent.putExtra("LINE_SESSION", call.getSessionId());
        contentIntent.putExtra("SIP_MSG_EXTRA", msg);
        // The session ID and the SIP message ride in the intent; the PendingIntent keeps them
        // through FLAG_UPDATE_CURRENT.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        PendingIntent contentPending = PendingIntent.getActivity(context, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, context.getString(R.string.ringing_call_notification_id))
                .setSmallIcon(R.drawable.ic_stat_call_white)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.favorites_itp_icon))
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(contentPending)
                .setFullScreenIntent(contentPending, true);

        Intent answerIntent = new Intent(context, PhoneRingingActivity.class);
        answerIntent.setAction(PORTSIP_RINGING_NOTIFICATION_ANSWERED);
        answerIntent.putExtra("SIP_MSG_EXTRA", msg);
        answerIntent.putExtra("LINE_SESSION", call.getSessionId());
        answerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent answerPendingIntent = PendingIntent.getActivity(context, 0, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        String text2 = "Answer";
        Spannable spannableString = new SpannableString(text2);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            spannableString.setSpan(
                new ForegroundColorSpan(context.getColor(R.color.green)),
                0, spannableString.length(), 0);
        }

        SpannableString s = new SpannableString(text2);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)),
                0, s.length(), 0);

        nBuilder.addAction(new NotificationCompat.Action.Builder(
                R.drawable.ic_action_dial_green,
                HtmlCompat.fromHtml("<font color=\"" + ContextCompat.getColor(context, R.color.green) + "\">Answer</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                answerPendingIntent
        ).build());

        Intent rejectIntent = new Intent(PORTSIP_RINGING_NOTIFICATION_REJECTED);
        rejectIntent.setAction(PORTSIP_RINGING_NOTIFICATION_REJECTED);
        rejectIntent.setPackage(context.getPackageName());
        PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, 0, rejectIntent, PendingIntent.FLAG_IMMUTABLE);

        // As in the push variant, the receiver is registered not-exported on the caller's context,
        // matched to the package-restricted reject broadcast.
        ContextCompat.registerReceiver(context, portsip_ringing_call_notification_receiver, new IntentFilter(itpAppNotifications.PORTSIP_RINGING_NOTIFICATION_REJECTED), ContextCompat.RECEIVER_NOT_EXPORTED);

        nBuilder.addAction(new NotificationCompat.Action.Builder(
                R.drawable.ic_end_call,
                HtmlCompat.fromHtml("<font color=\"" + ContextCompat.getColor(context, R.color.red) + "\">Ignore</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                rejectPendingIntent
        ).build());

        // The door flag comes from the SIP message; only then is Open Door offered and its filter
        // registered on the same receiver.
        if (msg.isCallFromDoor()) {
            Intent opendoorIntent = new Intent(PORTSIP_RINGING_NOTIFICATION_OPEN_DOOR);
            opendoorIntent.setAction(PORTSIP_RINGING_NOTIFICATION_OPEN_DOOR);
            opendoorIntent.setPackage(context.getPackageName());
            PendingIntent opendoorPendingIntent = PendingIntent.getBroadcast(context, 0, opendoorIntent, PendingIntent.FLAG_IMMUTABLE);

            ContextCompat.registerReceiver(context, portsip_ringing_call_notification_receiver, new IntentFilter(itpAppNotifications.PORTSIP_RINGING_NOTIFICATION_OPEN_DOOR), ContextCompat.RECEIVER_NOT_EXPORTED);

            nBuilder.addAction(new NotificationCompat.Action.Builder(
                    R.drawable.ic_drawer_wakeup,
                    "Open Door",
                    opendoorPendingIntent
            ).build());
        }

        return nBuilder.build();

    }

    /**
     * Opens the door tied to the account that owns the line that rang, using that account's first
     * configured door.
     */
    private static void openDoorClicked(String lineMainNumber, Account account, Context context,
                                        ApiClient api, String usedLine) {

        // An account is looked up by the line that rang; a null result means the line maps to no
        // sub-account.
        Account.AccountData acd = account.getAccountByLine(usedLine);

        // The main account number is the default and is replaced only when the line lookup found
        // an account.
        String accNum = account.getAccountNum();
        if (acd != null) accNum = acd.getAccountNum();
        ArrayList<DoorEntry> doors = account.getSipConfig().getDoors(accNum);

        String doorInterface = "";
        // With no doors configured, the interface stays the empty string and is still passed on;
        // when several exist, only the first one's domain is used.
        if (doors.size() > 0) {
            doorInterface = doors.get(0).getDomain();
        }
        // The device's MAC address is sent with the request along with the door's main number,
        // interface and account number.
        AccountUtils.openDoor(api, account, new Network(context).getMacAddress(), lineMainNumber, doorInterface, context, accNum);


    }


}

/*
 * Handles Firebase Messaging callbacks for the app. onNewToken saves the token in the default
 * SharedPreferences under TOKEN_KEY, and onMessageReceived hands the push's "type" and "data"
 * strings to dispatch through the injected Handler. dispatch parses the JSON with Gson for each
 * type and forwards the result to the injected managers, to services or to the event bus. The
 * fields are injected from the app component in onCreate, which must finish before either callback
 * uses them. showVoicemailNotification is static and needs only a Context.
 */
package com.telnera.dev.orange.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.staticbloc.events.Events;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.chat.MessageProcessing;
import com.telnera.dev.orange.events.sip.NewVoicemailEvent;
import com.telnera.dev.orange.models.CallInfoData;
import com.telnera.dev.orange.models.DeliveredMsgFromPush;
import com.telnera.dev.orange.models.SMSFromPush;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.services.RingingCallService;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Receives the app's pushes. The data carries "type" and "data" (JSON):
 * call (CallFromPush) rings through RingingCallService and starts PortSipService so the INVITE can
 * arrive; callinfo (CallInfoData) updates a call appearance; sms / chat (array of SMSFromPush)
 * go to MessageProcessing; delivered / read (DeliveredMsgFromPush) update the message status;
 * voicemail (VmData keys newMsgCnt, accountNum) posts NewVoicemailEvent and the voicemail
 * notification. A new token is stored for the login and config requests.
 */
public class ITPGcmListenerService extends FirebaseMessagingService {
    /**
     * Preference key of the latest push token; both this service and GCMProcs write it through
     * storeToken.
     */
    public static final String TOKEN_KEY = "GCM_REGISTRATION_TOKEN_KEY";

    @Inject
    Account account;
    @Inject
    ApiClient apiClient;
    @Inject
    ItpApp app;
    @Inject
    CallAppearanceManager callAppearanceManager;
    @Inject
    Lines lines;
    @Inject
    AudioManager audioManager;
    @Inject
    AppSettings appSettings;
    @Inject
    CallManager callManager;
    @Inject
    ChatDialogManager chatDialogManager;
    @Inject
    Handler handler;

    @Override
    public void onCreate() {
        // Right after this, the app component fills every @Inject field, so the fields are set
        // before onNewToken or onMessageReceived runs.
        super.onCreate();
        ((ItpApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onNewToken(String token) {
        ITPLog.Log(Log.INFO, "ITPGcmListenerService: new push token");
        storeToken(this, token);
    }

    /**
     * apply() writes in the background and replaces any earlier token stored under the same key.
     */
    public static void storeToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TOKEN_KEY, token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The push data is a string map; a missing key yields null, and dispatch then drops the
        // push.
        final Map<String, String> data = message.getData();
        ITPLog.Log(Log.INFO, "ITPGcmListenerService: push " + data.get("type"));
        // Pushes arrive on a worker thread; the app's objects are used on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(data.get("type"), data.get("data"));
            }
        });
    }

    private void dispatch(String type, String json) {
        // A push that lacks either key is ignored without a warning; only the type logged above
        // remains.
        if (type == null || json == null) {
            return;
        }
        Gson gson = new Gson();
        switch (type) {
            case "call":
                // A call already ringing over SIP needs no second ring.
                if (lines.hasRingingLine()) {
                    return;
                }
                // The raw JSON goes to RingingCallService unparsed, as the newCallFromPush extra.
                Intent ring = new Intent(this, RingingCallService.class);
                ring.setAction(RingingCallService.START_RINGING_ACTION);
                ring.putExtra("newCallFromPush", json);
                // startForegroundService lets the service start from the background; the service
                // must then call startForeground itself within the system's time limit.
                ContextCompat.startForegroundService(this, ring);
                startService(new Intent(this, PortSipService.class));
                break;
            case "callinfo":
                callAppearanceManager.updateStatus(gson.fromJson(json, CallInfoData.class));
                break;
            case "sms":
            case "chat":
                // The TypeToken keeps the element type that Java erases from ArrayList, so Gson
                // builds SMSFromPush objects rather than maps.
                ArrayList<SMSFromPush> messages = gson.fromJson(json, new TypeToken<ArrayList<SMSFromPush>>() {}.getType());
                new MessageProcessing().processMessages(messages, getApplicationContext(), account, apiClient, chatDialogManager);
                break;
            case "delivered":
                // delivered and read share the DeliveredMsgFromPush shape, and only its message id
                // is used.
                chatDialogManager.ProcessMessageDelivered(gson.fromJson(json, DeliveredMsgFromPush.class).getMessageID());
                break;
            case "read":
                chatDialogManager.ProcessMessageReadFromRemote(gson.fromJson(json, DeliveredMsgFromPush.class).getMessageID());
                break;
            case "voicemail":
                JsonObject vm = gson.fromJson(json, JsonObject.class);
                // A missing newMsgCnt counts as 0, which clears the notification below; a missing
                // accountNum counts as a match.
                int count = vm.has("newMsgCnt") ? vm.get("newMsgCnt").getAsInt() : 0;
                String accountNum = vm.has("accountNum") ? vm.get("accountNum").getAsString() : "";
                // For example, an accountNum of "" or of the signed-in number in any letter case
                // stores the count. Another number leaves the stored count unchanged, yet the
                // notification and NewVoicemailEvent still go out with the pushed count.
                if (accountNum.isEmpty() || accountNum.equalsIgnoreCase(account.getAccountNum())) {
                    account.setNewVmCnt(count);
                }
                showVoicemailNotification(this, count);
                Events.getDefault().post(new NewVoicemailEvent(count));
                break;
            default:
                ITPLog.Log(Log.WARN, "ITPGcmListenerService: unknown push type " + type);
        }
    }

    /**
     * Shows (or, for no new messages, clears) the voicemail notification; it opens MainActivity,
     * which plays the new messages.
     */
    public static void showVoicemailNotification(Context context, int newCount) {
        NotificationManager nm = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of zero or below cancels the notification by the shared id, so an earlier
        // voicemail notification disappears.
        if (newCount <= 0) {
            nm.cancel(ItpApp.NOTIFICATION_VM_ID);
            return;
        }
        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.putExtra(MainActivity.ACTION_EXTRA_MESSAGE, "voicemail");
        // NEW_TASK is needed because the caller may be a service rather than an activity;
        // SINGLE_TOP reuses a MainActivity already on top.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The fixed request code with FLAG_UPDATE_CURRENT makes each call refresh the extras of
        // the one PendingIntent instead of adding another; FLAG_IMMUTABLE is required from Android
        // 12 on.
        PendingIntent pending = PendingIntent.getActivity(context, ItpApp.NOTIFICATION_VM_ID, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // For example, 1 gives "You have 1 new voicemail" and 3 gives "You have 3 new voicemails".
        String text = newCount == 1 ? "You have 1 new voicemail" : "You have " + newCount + " new voicemails";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.voicemail_notification_id))
                .setSmallIcon(R.drawable.ic_stat_call_white)
                .setContentTitle("New Voicemail")
                .setContentText(text)
                .setNumber(newCount)
                .setAutoCancel(true)
                .setContentIntent(pending);
        // Posting under NOTIFICATION_VM_ID replaces the earlier voicemail notification instead of
        // stacking a new one.
        nm.notify(ItpApp.NOTIFICATION_VM_ID, builder.build());
    }
}

/*
 * Runs as a started, unbound service. onCreate injects its dependencies, makes itself the SDK
 * listener, subscribes to the bus and registers a connectivity receiver, and onDestroy undoes each
 * of these. Registration is guarded by the registering flag and Lines' registered state, so
 * onStartCommand, bus events and network changes can all call register without stacking attempts.
 * SDK callbacks are posted to the injected handler and then look up the Line by session id,
 * ignoring ids with no matching in-call line. A push choice is held in a single pending slot that
 * the first incoming line to reach applyPendingPush consumes.
 */
package com.telnera.dev.orange.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.portsip.OnPortSIPEvent;
import com.portsip.PortSipSdk;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.PhoneRingingActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.NetworkChangeEvent;
import com.telnera.dev.orange.events.sip.CallFailedEvent;
import com.telnera.dev.orange.events.sip.NewVoicemailEvent;
import com.telnera.dev.orange.events.sip.OutboundCallEvent;
import com.telnera.dev.orange.events.sip.RegistrationEvent;
import com.telnera.dev.orange.events.sip.ReregisterEvent;
import com.telnera.dev.orange.events.sip.TransferEvent;
import com.telnera.dev.orange.events.sip.UnregisterEvent;
import com.telnera.dev.orange.events.sip.UpdateCallUiEvent;
import com.telnera.dev.orange.gcm.ITPGcmListenerService;
import com.telnera.dev.orange.network.NetworkStateReceiver;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.portsip.Participant;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.portsip.SipSettings;
import com.telnera.dev.orange.sip.PortSipMsg;
import com.telnera.dev.orange.sip.SipConfig;
import com.telnera.dev.orange.utils.CallRinger;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Prefs;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.utils.itpAppNotifications;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * The app's SIP service. It registers the current account's SIP config with the SDK and turns the
 * SDK's callbacks (marshalled to the main thread through handler) into Line state and bus events.
 * An incoming call gets a line, the ringing notification (RingingCallService) and the ringing
 * screen. A call announced by push arrives as RINGING, ANSWER_CALL or REJECT_CALL with the push
 * payload; the choice is applied to the INVITE that follows (or to one already ringing).
 */
public class PortSipService extends Service implements OnPortSIPEvent {
    public static final String ACTION_RINGING = "RINGING";
    public static final String ACTION_ANSWER_CALL = "ANSWER_CALL";
    public static final String ACTION_REJECT_CALL = "REJECT_CALL";
    // A push choice only applies to an INVITE arriving within this time.
    private static final long PUSH_WAIT_MS = 60000;
    /**
     * Value passed to registerServer when the config's expiry is blank, not a number, or not
     * positive.
     */
    private static final int DEFAULT_REG_EXPIRE = 3600;

    @Inject
    Account account;
    @Inject
    Lines lines;
    @Inject
    PortSipSdk sdk;
    @Inject
    CallManager callManager;
    @Inject
    AppSettings appSettings;
    @Inject
    Handler handler;
    @Inject
    ApiClient apiClient;
    @Inject
    DB db;

    /**
     * Created on the first register and reused afterwards; register acquires it and unregister
     * releases it.
     */
    private Network network;
    /**
     * True from a successful registerServer call until the SDK's success or failure callback
     * arrives, so a second register in that window does nothing; registrationResult and unregister
     * clear it.
     */
    private boolean registering;
    /**
     * One slot only: a newer push overwrites it, and applyPendingPush nulls it on every call, so a
     * choice reaches at most one line.
     */
    private String pendingPushAction;
    private final NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
    /**
     * Time the choice arrived, compared with PUSH_WAIT_MS when the choice is applied.
     */
    private long pendingPushTime;

    @Override
    public void onCreate() {
        super.onCreate();
        ITPLog.Log(Log.INFO, "PortSipService::onCreate");
        ((ItpApp) getApplication()).getAppComponent().inject(this);
        // onDestroy clears the listener only if it is still this service, so it leaves alone a
        // listener that something else set later.
        sdk.setOnPortSIPEvent(this);
        // Every handler runs on the main thread, the same thread the SDK callbacks are posted to,
        // so they share this service's fields without locking.
        Events.getDefault().subscribe(this
                , new MethodRegistration(UnregisterEvent.class, "onUnregisterEvent", RunType.MAIN)
                , new MethodRegistration(ReregisterEvent.class, "onReregisterEvent", RunType.MAIN)
                , new MethodRegistration(NetworkChangeEvent.class, "onNetworkChange", RunType.MAIN)
        );
        // Connectivity changes reach apps only through a receiver registered at run time
        ContextCompat.registerReceiver(this, networkStateReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart a sticky service with a null intent; that case skips the push
        // handling and only registers.
        String action = intent == null ? null : intent.getAction();
        ITPLog.Log(Log.INFO, "PortSipService::onStartCommand:" + action);
        // Only intents carrying the newCallFromPush extra record a pending choice; any other start
        // just makes sure the service is registered.
        if (action != null && intent.hasExtra("newCallFromPush")) {
            pendingPushAction = action;
            pendingPushTime = System.currentTimeMillis();
            // The INVITE may already be ringing when the push action arrives, so the choice is
            // applied at once; otherwise incomingCall applies it when the INVITE comes in.
            Line ringing = findRingingLine();
            if (ringing != null) {
                applyPendingPush(ringing);
            }
        }
        // Called on every start; the guards in register make repeat calls no-ops while registered,
        // registering or on a call.
        register();
        // Asks the system to recreate the service after it is killed, which brings the null-intent
        // case above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ITPLog.Log(Log.INFO, "PortSipService::onDestroy");
        Events.getDefault().unsubscribe(this);
        unregisterReceiver(networkStateReceiver);
        // Drops SDK callbacks already posted to this handler, so none of them runs against a
        // torn-down service.
        handler.removeCallbacksAndMessages(null);
        // Runs while this service is still the listener, before the SDK's listener is cleared
        // below.
        unregister();
        if (sdk.getListener() == this) {
            sdk.setOnPortSIPEvent(null);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    // Registration

    private void register() {
        // Without a config there is nothing to register; a call keeps the stack as it is.
        if (!account.hasSipConfig() || lines.isRegistered() || registering || lines.hasOccupiedLine()) {
            return;
        }
        SipConfig config = account.getSipConfig();
        if (network == null) {
            network = new Network(getApplicationContext());
        }
        // Fails when the network cannot be acquired, or when mobile data is turned off in settings
        // and the active network is not Wi-Fi; either way RegistrationEvent(false) is posted.
        if (!network.acquire() || (!appSettings.isUseMobileData() && !isOnWifi())) {
            ITPLog.Log(Log.WARN, "PortSipService: no usable network, not registering");
            registrationResult(false);
            return;
        }
        String localIp = network.getLocalIp(false);

        // Tears down any earlier stack first, so a re-register always starts from a fresh SDK
        // instance.
        sdk.uninitialize();
        int result = sdk.initialize(config.getTransportType(), localIp == null ? "0.0.0.0" : localIp, config.getSipPort(),
                logLevel(), getFilesDir().getAbsolutePath(), Lines.MAX_LINES, config.getUserAgent());
        // Each step runs only after the one before returned 0, so result holds the first nonzero
        // code and that is the one logged and reported.
        if (result == 0) {
            SipSettings.setAvArguments(sdk);
            SipSettings.setSrtpType(SipSettings.getSrtpType(), sdk);
            result = sdk.setUser(config.getUsername(), config.getDisplay_name(), config.getUsername(), config.getPassword(),
                    config.getDomain(), config.getDomain(), config.getPort(), config.getStunServer(), config.getStunPort(), null, 0);
        }
        if (result == 0) {
            result = sdk.registerServer(regExpire(config), config.getRegRetryOnFail());
        }
        ITPLog.Log(Log.INFO, "PortSipService: register " + config.getUsername() + "@" + config.getDomain() + " result:" + result);
        if (result != 0) {
            registrationResult(false);
            return;
        }
        // The outcome arrives later through onRegisterSuccess or onRegisterFailure, which both end
        // in registrationResult.
        registering = true;
    }

    private void unregister() {
        // The server is told to unregister only if a registration exists or is pending, but the
        // stack is uninitialised in every case.
        if (lines.isRegistered() || registering) {
            sdk.unRegisterServer();
        }
        sdk.uninitialize();
        registering = false;
        lines.setRegistered(false);
        if (network != null) {
            network.release();
        }
    }

    /**
     * The common end of every registration attempt: it clears the pending flag, records the state
     * on Lines and tells the bus; Prefs is updated only on success.
     */
    private void registrationResult(boolean registered) {
        registering = false;
        lines.setRegistered(registered);
        if (registered) {
            Prefs.registered();
        }
        Events.getDefault().post(new RegistrationEvent(registered));
    }

    private boolean isOnWifi() {
        // No active network gives null and so false.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The setting is upper-cased and looked up in the list, so "debug" gives 4 and "warning" gives
     * 2; a null setting becomes the text "null", which is not in the list.
     */
    private int logLevel() {
        // Unknown names give -1, which the SDK treats as no logging.
        return Arrays.asList("NONE", "ERROR", "WARNING", "INFO", "DEBUG").indexOf(String.valueOf(appSettings.getLogLevel()).toUpperCase());
    }

    /**
     * " 1800 " is trimmed to 1800; "0" or "-5" fall back to 3600; "" or "abc" throw
     * NumberFormatException and also give 3600.
     */
    private static int regExpire(SipConfig config) {
        try {
            int expire = Integer.parseInt(config.getRegExpire().trim());
            return expire > 0 ? expire : DEFAULT_REG_EXPIRE;
        } catch (NumberFormatException e) {
            return DEFAULT_REG_EXPIRE;
        }
    }

    // Bus events

    public void onUnregisterEvent(UnregisterEvent event) {
        // Unlike a failed registration, this goes through unregister, marks Prefs as unregistered
        // and posts RegistrationEvent(false) directly.
        unregister();
        Prefs.unregistered();
        Events.getDefault().post(new RegistrationEvent(false));
    }

    public void onReregisterEvent(ReregisterEvent event) {
        reregister();
    }

    public void onNetworkChange(NetworkChangeEvent event) {
        reregister();
    }

    private void reregister() {
        // During a call the stack is kept; CallManager posts ReregisterEvent when the call ends.
        if (callManager.hasActiveCall()) {
            // The flag lets CallManager re-register once the call ends, as the comment above says.
            callManager.setNetworkChangedOnCall(true);
            return;
        }
        // A full teardown before registering again, so the new registration picks up the new
        // network and its local address.
        unregister();
        register();
    }

    // SDK callbacks, each run on the main thread

    @Override
    public void onRegisterSuccess(String reason, final int code, String sipMessage) {
        // Every SDK callback hops to the handler this way before it touches Lines or posts events.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITPLog.Log(Log.INFO, "PortSipService: registered " + code);
                registrationResult(true);
            }
        });
    }

    @Override
    public void onRegisterFailure(final String reason, final int code, String sipMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITPLog.Log(Log.WARN, "PortSipService: registration failed " + code + " " + reason);
                registrationResult(false);
            }
        });
    }

    @Override
    public void onInviteIncoming(final long sessionId, final String callerDisplayName, final String caller,
                                 String calleeDisplayName, final String callee, String audioCodecs, String videoCodecs,
                                 boolean existsAudio, boolean existsVideo, final String sipMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                incomingCall(sessionId, callerDisplayName, caller, callee, sipMessage);
            }
        });
    }

    private void incomingCall(long sessionId, String callerDisplayName, String caller, String callee, String sipMessage) {
        // A null SIP message is parsed as empty text, so the getters used below still have an
        // object to read.
        PortSipMsg msg = new PortSipMsg(sipMessage == null ? "" : sipMessage);
        Line line = lines.findIdleLine();
        // With no free line the call is refused with SIP 486 (Busy Here) before any line state
        // changes.
        if (line == null || lines.isAllLinesOccupied()) {
            ITPLog.Log(Log.INFO, "PortSipService: no free line, rejecting " + caller);
            sdk.rejectCall(sessionId, 486);
            return;
        }
        // Falls back to the raw caller text when no user part can be parsed, and to "anonymous"
        // when the caller is empty too.
        String number = Utils.parseUserName(caller);
        if (TextUtils.isEmpty(number)) {
            number = TextUtils.isEmpty(caller) ? "anonymous" : caller;
        }
        String name = callerDisplayName == null ? "" : callerDisplayName;
        String myLine = msg.getIncomingLine();

        line.setSessionId(sessionId);
        line.setIsInboundCall(true);
        line.setState(Session.State.INCOMING);
        line.setParticipant(new Participant(name, number, number));
        // The line taken from the message wins; the user part of the callee is only the fallback.
        line.setMyLine(TextUtils.isEmpty(myLine) ? Utils.parseUserName(callee) : myLine);
        line.setMyLinkedLine(msg.getLinkedLine());
        line.setDoorCall(msg.isCallFromDoor());
        msg.updateLineCallInfo(line);
        line.setStatus("Incoming");
        // acceptCall holds the current line, so a call already in progress stays current.
        if (lines.getOccupiedLines().size() == 1) {
            lines.setCurrentLine(line);
        }
        // Posted before any push choice is applied, so subscribers see the incoming message either
        // way.
        Events.getDefault().post(msg);

        // A push answer or reject consumes the call here, so no ringing notification or ringing
        // screen is started.
        if (applyPendingPush(line)) {
            return;
        }
        Intent ring = new Intent(this, RingingCallService.class);
        ring.setAction(RingingCallService.START_PORTSIP_RINGING_ACTION);
        ring.putExtra(PhoneRingingActivity.SIP_MSG_EXTRA, msg);
        ring.putExtra("callerDisplayName", name);
        ring.putExtra("callerId", number);
        ring.putExtra("sessionId", sessionId);
        // A service started this way must call startForeground soon after, or the platform stops
        // it.
        ContextCompat.startForegroundService(this, ring);

        Intent screen = new Intent(this, PhoneRingingActivity.class);
        screen.putExtra(PhoneRingingActivity.LINE_SESSION_EXTRA, sessionId);
        screen.putExtra(PhoneRingingActivity.SIP_MSG_EXTRA, msg);
        // Needed because the activity is started from a Service context rather than from an
        // activity.
        screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(screen);
    }

    /**
     * Answers or rejects the ringing line as the push action asked. RINGING (or no recent push)
     * leaves the line to the ringing screen.
     */
    private boolean applyPendingPush(Line line) {
        String action = pendingPushAction;
        // A choice made at time t applies to an INVITE at t+45000 (45000 ≤ 60000) but not to one
        // at t+61000. When no push was ever received, action is null and the stale time does not
        // matter.
        boolean recent = System.currentTimeMillis() - pendingPushTime <= PUSH_WAIT_MS;
        // Cleared before any checks, so an expired choice or a RINGING one is thrown away as well.
        pendingPushAction = null;
        if (action == null || !recent) {
            return false;
        }
        if (ACTION_ANSWER_CALL.equals(action)) {
            CallRinger.stopRinging(this);
            itpAppNotifications.clearRingingCallNotification(this);
            // The call screen is resumed only if CallManager actually accepted the line.
            if (callManager.acceptCall(line)) {
                PhoneCallActivity.resumePhoneCall(this);
            }
            return true;
        } else if (ACTION_REJECT_CALL.equals(action)) {
            callManager.rejectCall(line);
            return true;
        }
        // RINGING ends up here, and the caller then shows the normal ringing notification and
        // screen.
        return false;
    }

    private Line findRingingLine() {
        for (Line line : lines.getOccupiedLines()) {
            // Returns the first occupied line that is inbound and still ringing, in the order
            // Lines gives them.
            if (line.isInboundCall() && line.getState() == Session.State.INCOMING) {
                return line;
            }
        }
        return null;
    }

    private Line findLine(long sessionId) {
        // A negative session id never matches a line.
        return sessionId < 0 ? null : lines.findLineBySessionId(sessionId);
    }

    @Override
    public void onInviteTrying(final long sessionId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progress(sessionId, Session.State.TRYING, "Trying");
            }
        });
    }

    @Override
    public void onInviteRinging(final long sessionId, String statusText, int statusCode, String sipMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progress(sessionId, Session.State.RINGING, "Ringing");
            }
        });
    }

    private void progress(long sessionId, Session.State state, String status) {
        Line line = findLine(sessionId);
        // Only outbound lines not yet connected change state, so a late Trying or Ringing cannot
        // undo a Connected.
        if (line == null || !line.isOutboundCall() || line.getState() == Session.State.CONNECTED) {
            return;
        }
        line.setState(state);
        line.setStatus(status);
        Events.getDefault().post(new OutboundCallEvent(line));
    }

    @Override
    public void onInviteAnswered(final long sessionId, String callerDisplayName, String caller, String calleeDisplayName,
                                 String callee, String audioCodecs, String videoCodecs, boolean existsAudio,
                                 boolean existsVideo, final String sipMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected(sessionId, sipMessage);
            }
        });
    }

    @Override
    public void onInviteConnected(final long sessionId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected(sessionId, null);
            }
        });
    }

    private void connected(long sessionId, String sipMessage) {
        Line line = findLine(sessionId);
        // Ignores unknown session ids and lines that are no longer in a call.
        if (line == null || !line.isInCall()) {
            return;
        }
        if (sipMessage != null) {
            // Only the answered callback carries a SIP message; onInviteConnected passes null and
            // skips this update.
            new PortSipMsg(sipMessage).updateLineCallInfo(line);
        }
        // Answered and connected both arrive for one call; the second only confirms it.
        if (line.getState() == Session.State.CONNECTED && line.getStartTime() != 0) {
            return;
        }
        line.setState(Session.State.CONNECTED);
        line.setStatus("Connected");
        // An existing start time is kept, so the call duration is counted from the first connect.
        if (line.getStartTime() == 0) {
            line.setStartTime(System.currentTimeMillis());
        }
        // Takes audio focus and applies the current speaker setting again, so audio routes
        // correctly for the newly connected call.
        callManager.getAudioFocus();
        callManager.setSpeaker(callManager.isSpeakerOn());
        callManager.onLineChanged();
        Events.getDefault().post(new OutboundCallEvent(line));
        Events.getDefault().post(new UpdateCallUiEvent(line));
    }

    @Override
    public void onInviteFailure(final long sessionId, final String reason, final int code, String sipMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Line line = findLine(sessionId);
                if (line == null || !line.isInCall()) {
                    return;
                }
                ITPLog.Log(Log.INFO, "PortSipService: call failed " + code + " " + reason);
                // An inbound call that fails while still ringing is closed like a remote hangup,
                // without a CallFailedEvent.
                if (line.getState() == Session.State.INCOMING) {
                    closed(line);
                    return;
                }
                // Built before the reset, which clears the participant the event reads.
                CallFailedEvent failed = new CallFailedEvent(line, reason, code);
                line.reset();
                // After the reset, the current line moves to another occupied line before
                // CallManager and the UI are told.
                lines.setCurrentLineToNextOccupiedLine();
                callManager.onLineChanged();
                Events.getDefault().post(failed);
            }
        });
    }

    @Override
    public void onInviteClosed(final long sessionId, String sipMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Line line = findLine(sessionId);
                if (line != null && line.isInCall()) {
                    closed(line);
                }
            }
        });
    }

    /**
     * The ringing notification is cleared only while the line is still ringing; CallManager
     * handles the rest of the hangup.
     */
    private void closed(Line line) {
        if (line.getState() == Session.State.INCOMING) {
            itpAppNotifications.clearRingingCallNotification(this);
        }
        callManager.onRemoteHangup(line);
    }

    @Override
    public void onRemoteHold(final long sessionId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                remoteHold(sessionId, true);
            }
        });
    }

    @Override
    public void onRemoteUnHold(final long sessionId, String audioCodecs, String videoCodecs, boolean existsAudio,
                               boolean existsVideo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                remoteHold(sessionId, false);
            }
        });
    }

    private void remoteHold(long sessionId, boolean held) {
        Line line = findLine(sessionId);
        if (line != null && line.isInCall()) {
            // Only the line's flag and the UI change here; the call state is left as it is.
            line.setIsRemoteHold(held);
            Events.getDefault().post(new UpdateCallUiEvent(line));
        }
    }

    @Override
    public void onReceivedRefer(final long sessionId, final long referId, final String to, String from,
                                final String referSipMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Line line = findLine(sessionId);
                Line target = lines.findIdleLine();
                // The refer is rejected when the session is unknown or no idle line is free to
                // place the new call on.
                if (line == null || target == null) {
                    sdk.rejectRefer(referId);
                    return;
                }
                String number = Utils.parseUserName(to);
                target.setParticipant(new Participant("", TextUtils.isEmpty(number) ? to : number));
                target.setIsOutboundCall(true);
                // The new outbound leg keeps the same own line and linked line as the call that
                // received the refer.
                target.setMyLine(line.getMyLine());
                target.setMyLinkedLine(line.getMyLinkedLine());
                callManager.acceptRefer(line, target, referId, referSipMessage);
                callManager.onLineChanged();
                Events.getDefault().post(new UpdateCallUiEvent(target));
            }
        });
    }

    @Override
    public void onReferAccepted(final long sessionId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Events.getDefault().post(new TransferEvent(true));
            }
        });
    }

    @Override
    public void onReferRejected(final long sessionId, final String reason, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Line line = findLine(sessionId);
                if (line != null) {
                    // For an attended transfer the other line involved is reset too; either line
                    // goes back to CONNECTED only if it is still TRANSFERRING.
                    Line other = lines.getOtherLineInvolvedInAttendedTransfer(line);
                    for (Line l : new Line[]{line, other}) {
                        if (l != null && l.getState() == Session.State.TRANSFERRING) {
                            l.setState(Session.State.CONNECTED);
                        }
                    }
                }
                // The failure is posted even when the session id matched no line.
                Events.getDefault().post(new TransferEvent(false));
            }
        });
    }

    @Override
    public void onWaitingVoiceMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount,
                                      final int newMessageCount, int oldMessageCount) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the current account's SIP config is registered, so the count is that account's.
                account.setNewVmCnt(newMessageCount);
                // The notification and the event both use the same new-message count just stored
                // on the account.
                ITPGcmListenerService.showVoicemailNotification(PortSipService.this, newMessageCount);
                Events.getDefault().post(new NewVoicemailEvent(newMessageCount));
            }
        });
    }
}

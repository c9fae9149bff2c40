/*
 * Controls SIP calls through the PortSip SDK: dialing, answering, rejecting, holding, muting,
 * transferring, conferencing and hanging up, with each call tracked on a Line in the shared Lines
 * object. Dial, answer, hold, unhold, mute and the transfer steps change a Line only after the SDK
 * reports success, which is a return of 0 or a non-negative session id. After that they update the
 * current line and call onLineChanged, so the proximity sensor, the active-call notification and
 * the call screen follow. Call-log rows are written through ORMLite when a call is dialed,
 * answered, rejected or missed, and the row's duration is filled in when the call ends. Speaker,
 * Bluetooth SCO and audio focus state is kept in this object's fields and applied through both
 * AudioManager and the SDK.
 */
package com.telnera.dev.orange.app.injection;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.api.CheckContactListRequest;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.calls.CallEntry;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.sip.InviteCanceledEvent;
import com.telnera.dev.orange.events.sip.OutboundInviteCanceledEvent;
import com.telnera.dev.orange.events.sip.RefreshCallHistoryEvent;
import com.telnera.dev.orange.events.sip.RemoteHangupEvent;
import com.telnera.dev.orange.events.sip.ReregisterEvent;
import com.telnera.dev.orange.events.sip.UpdateCallUiEvent;
import com.telnera.dev.orange.fragments.FreeCustomerNotificationFragment;
import com.telnera.dev.orange.models.CheckedContactListResponse;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.portsip.Participant;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.services.ActiveCallService;
import com.telnera.dev.orange.utils.CallRinger;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.ProximityManager;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.utils.itpAppNotifications;
import com.telnera.dev.orange.widgets.SlidingTabLayout;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.portsip.PortSipEnumDefine;
import com.portsip.PortSipSdk;
import com.staticbloc.events.Events;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps no call list of its own: the injected Lines object records which lines are occupied,
 * current or idle, and the call methods read and update it.
 */
public class CallManager {
    /**
     * ID passed to NotificationManager.cancel in clearActiveCallNotification; a notification
     * posted under the same ID is the one removed.
     */
    public static final int NOTIFICATION_ACTIVECALL_ID = 5;
    private ItpApp app;
    private PortSipSdk sdk;
    private Lines lines;
    /**
     * True from startConference until stopConference; hangup and onRemoteHangup end the conference
     * once one occupied line or none remains.
     */
    private boolean conference;
    private Account account;
    private ApiClient apiClient;
    private DB db;
    /**
     * Set from outside through setNetworkChangedOnCall; callEnded reads and clears it and posts a
     * ReregisterEvent, so a network change during a call leads to reregistration only when that
     * call ends.
     */
    private boolean networkChangedOnCall;

    /**
     * Current routing choice; true makes setSpeaker select the speakerphone, and turnOnBluetooth
     * forces it back to false.
     */
    private boolean speaker = false;
    /**
     * When true and the speaker is off, setSpeaker routes to BLUETOOTH instead of EARPIECE;
     * setBlueToothStatus compares requests against it.
     */
    private boolean bluetoothConnected = false;


    /**
     * STREAM_MUSIC volume saved by setSpeaker when the speaker goes from off to on; -1 until that
     * first happens.
     */
    private int regularVolume = -1;

    /**
     * All collaborators are stored as given with no checks, and the call methods dereference them,
     * so none may be null.
     */
    @Inject
    CallManager(ItpApp app, PortSipSdk sdk, Lines lines, Account account, ApiClient apiClient, DB db) {
        this.app = app;
        this.sdk = sdk;
        this.lines = lines;
        this.account = account;
        this.apiClient = apiClient;
        this.db = db;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread that has one.
     */
    Handler handler = new Handler();

    /**
     * Fills in the duration of the call-log row whose id is callId, measured from the row's stored
     * start date to now; for example, a date of 1,000,000 ms and a current time of 1,065,000 ms
     * store 65,000 ms. Only the first matching row is used, nothing is written when none matches,
     * and SQL errors are printed, not rethrown.
     */
    public void updateCallLogDuration(final String callId){
        try {
            final Dao dao = db.getDao(CallEntry.class);
            TransactionManager transactionManager =
                    new TransactionManager(dao.getConnectionSource());

            // Reading the row and writing its duration run in one transaction, so the duration is
            // computed from the same row that is updated.
            transactionManager.callInTransaction(new Callable<Objects>() {
                @Override
                public Objects call() throws Exception {
                    List<CallEntry> callEntries = dao.queryForEq("id", callId);
                    if(callEntries.size() > 0) {
                        CallEntry callEntry = callEntries.get(0);
                        long duration = System.currentTimeMillis() - callEntry.getDate();
                        callEntry.setDuration(duration);
                        // The UpdateBuilder on the id column is what changes the stored duration
                        // column; setDuration on the loaded object alone does not write to the
                        // database.
                        UpdateBuilder<CallEntry, String> updateBuilder = dao.updateBuilder();
                        updateBuilder.where().eq("id", callId);
                        updateBuilder.updateColumnValue("duration", duration);
                        updateBuilder.update();
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the call-log row for one call on a line. The id is a fresh UUID stored on the line
     * at once, so a later updateCallLogDuration(line.getCallId()) targets this row. Callers pass
     * CallType 2 from dial, 1 from acceptCall, 5 from rejectCall and 3 for an unanswered inbound
     * call in onRemoteHangup.
     */
    public void insertCallLog(final Participant participant, final int CallType, final Line line){

        this.app.getContentResolver();
        final ContentValues values = new ContentValues();
        final String id = UUID.randomUUID().toString();
        // Start time of the row; updateCallLogDuration later subtracts it from the end time to get
        // the duration.
        final long callDate = System.currentTimeMillis();
        line.setCallId(id);


        Account.AccountData accountByLine = account.getAccountByLine(line.getMyLine());
        final String accountNum;
        // When no account matches the line, the row is stored with an empty account number instead
        // of failing.
        if(accountByLine != null)
            accountNum = accountByLine.getAccountNum();
        else
            accountNum = "";

        ITPLog.Log(Log.DEBUG,"insertCallLog: accountNum:" + accountNum + " calltype:" + CallType + " my line:" + line.getMyLine() + " other side:" + participant.getNumber() + " /" +  participant.getName() );

        try {
            final Dao dao = this.db.getDao(CallEntry.class);
            TransactionManager transactionManager =
                    new TransactionManager(dao.getConnectionSource());

            transactionManager.callInTransaction(new Callable<Objects>() {
                @Override
                public Objects call() throws Exception {

                    // App-line participants are written at once with the on-net and app-line flags
                    // set; any other number is first looked up on the server, so those flags come
                    // from the server's answer.
                    if (participant.isParticipantAppLine()) {
                        Log.w("ITP", "Participant is AppLine writing call log.");
                        String normalizedNum = participant.getAppLineNumber();
                        String otherName = participant.getName();

                        CallEntry callEntry = new CallEntry(id, otherName, callDate, 0L, "ITP App", "", "",  CallType, normalizedNum, true, true, true, accountNum, line.getMyLine());

                        dao.create(callEntry);
                    } else {
                        Log.w("ITP", "Participant is not AppLine checking server.");
                        String normalizedNum = Utils.normalizePhoneNumberOnly(participant.getNumber());
                        String[] numArray = new String[1];
                        numArray[0] = normalizedNum;
                        CheckContactListRequest request = new CheckContactListRequest(account, numArray, true);
                        // In this branch the row is created inside the success callback, after the
                        // lookup returns, not in the transaction body; on failure only a log line
                        // is written and no row is created.
                        apiClient.checkContactList(request, new Callback<CheckedContactListResponse>() {
                            @Override
                            public void success(CheckedContactListResponse checkedContactListResponse, Response response) {
                                String number = participant.getNumber();
                                String otherName = participant.getName();
                                boolean isAppLine = false;
                                boolean isOnnet = false;

                                // The first checked contact whose number equals the normalized
                                // participant number (case ignored) sets both flags; with no match
                                // both stay false and the call is logged as off-net.
                                for (Contact n : checkedContactListResponse.getCheckedContacts()) {
                                    if (Utils.normalizePhoneNumber(number).equalsIgnoreCase(n.getNumber())) {
                                        isAppLine = n.isAppLine();
                                        isOnnet = n.isOnNetwork();
                                        break;
                                    }
                                }

                                String MyNumber = number;
                                // For an app-line match the stored display number is replaced by
                                // the participant's name followed by a fixed suffix.
                                if (isAppLine) {
                                    MyNumber = otherName + " ITP App";
                                }

                                CallEntry callEntry = new CallEntry(id, otherName, callDate, 0L, MyNumber, "", "", CallType, number, isOnnet, isAppLine, true, accountNum, line.getMyLine());

                                try {
                                    dao.create(callEntry);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d("ITP", "Error saving call log");
                            }
                        });
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload for a non-intercom call. ReplaceLegId is dereferenced, so pass an empty string
     * rather than null when no call is being replaced.
     */
    public boolean dial(Line line, Participant participant, String ReplaceLegId){
         return dial(line,participant,ReplaceLegId, false);
    }

    /**
     * Places an outbound call and returns true only when the SDK returns a session id of 0 or
     * more. A network number shorter than three characters, or no usable audio codec, returns
     * false without dialing. On success the line gets the participant and session, a type-2
     * call-log row is created, the line becomes current and the active-call service starts.
     */
    public boolean dial(Line line, Participant participant, String ReplaceLegId /*leg id of call to bring in to call*/, Boolean intercomCall) {
        boolean ret = false;


        Log.w("Notification**","start");
        // The start tone plays before any check, so it is heard even when the dial is refused.
        playNotification(R.raw.sound_start_call);
        Log.w("Notification**","start to call");


        String number = participant.getNumberNetworkPortion();
        if (number.length() >= 3) {
            // Codecs are loaded lazily on the first call; if the account config yields none, the
            // SDK still has none and the dial stops here.
            checkCodec();

            if (sdk.isAudioCodecEmpty()) {
                return ret;
            }

            // Must come before the Replaces-LegId header is added, because setCallerID clears all
            // previously added SIP headers.
            String callerID = setCallerID();

            if (!ReplaceLegId.isEmpty()) {
                sdk.addSipMessageHeader(line.getSessionId(), "INVITE", 1, "Replaces-LegId", ReplaceLegId);
            }

            ITPLog.Log(Log.DEBUG,"CallManager: Calling " + participant.getNumberNetworkPortion());

            long sessionId = sdk.call(participant.getNumberNetworkPortion(), true, false);

            if (sessionId >= 0) {
                line.setParticipant(participant);
                line.setSessionId(sessionId);
                line.setIsOutboundCall(true);
                line.setDoorCall(false);
                line.setIntercomCall(intercomCall);
                // The line's own number is taken from the caller ID used for this call, and
                // insertCallLog then uses it to find the matching account.
                line.setMyLine(Utils.parseUserName(callerID));


                insertCallLog(participant,2,line);

                ret = true;
                this.lines.setCurrentLine(line);
                this.onLineChanged();
                startActiveCallService();
            }
        }

        return ret;
    }

    /**
     * Creates the SDK audio conference and joins every occupied line, taking each off hold first
     * so its audio is mixed in. Always returns true; SDK results are not checked.
     */
    public boolean startConference() {
        sdk.createAudioConference();

        for (Line line : this.lines.getOccupiedLines()) {
            this.unhold(line);
            sdk.joinToConference(line.getSessionId());
        }

        this.conference = true;
        return true;
    }

    public boolean isInConferenceCall() {
        return conference;
    }

    /**
     * Ends the conference without holding anyone, then pairs the current line with another
     * occupied line and passes both to finishAttendedTransfer. With more than two occupied lines,
     * the last non-current line in the Lines order is chosen; with fewer than two, no transfer is
     * made.
     */
    public void hangupConference() {
        stopConference(true);
        Line consultingLine = this.lines.getCurrentLine();
        Line transferringLine = null;

        for (Line line : this.lines.getOccupiedLines()) {
            if (line == consultingLine) continue;
            transferringLine = line;
        }

        if (consultingLine != null && transferringLine != null) {
            finishAttendedTransfer(consultingLine, transferringLine);
        }
    }
    /**
     * Holds each occupied line in turn; a line whose hold fails keeps its old flag, because hold
     * sets the flag only on SDK success.
     */
    public void holdConference() {
        for (Line line : this.lines.getOccupiedLines()) {
            this.hold(line);
        }
    }

    public void unholdConference() {
        for (Line line : this.lines.getOccupiedLines()) {
            this.unhold(line);
        }
    }

    /**
     * Applies one mute state to each occupied line; a line keeps its old flag when the SDK rejects
     * the change.
     */
    public void muteConference(boolean muted) {
        for (Line line : this.lines.getOccupiedLines()) {
            this.mute(line, muted);
        }
    }

    /**
     * Tears down the SDK conference. With hangupOthers false, every occupied line except the
     * current one is held, so only the current call stays live; with true, no line is held. Every
     * occupied line is unmuted either way, and onLineChanged then refreshes the proximity and
     * notification state.
     */
    public boolean stopConference(boolean hangupOthers) {
        Line currentLine = this.lines.getCurrentLine();
        for (Line line : this.lines.getOccupiedLines()) {
            if (!line.equals(currentLine) && !hangupOthers) {
                this.hold(line);
            }
            this.mute(line, false);
        }
        sdk.destroyConference();
        this.conference = false;
        this.onLineChanged();
        return true;
    }

    // Audio codec ids are RTP payload types: G722=9, G729=18, PCMU=0, PCMA=8
    private void checkCodec() {
        // Codecs are added only while the SDK has none, so repeated calls do nothing once a list
        // is set. The account's codec names are added in their listed order and unknown names are
        // skipped; an empty list falls back to all four, in the order G722, G729, PCMU, PCMA.
        if (sdk.isAudioCodecEmpty()) {
            ArrayList<String> codecList;
            codecList = this.account.getSipConfig().getCodecListArray();
            if(codecList.size() > 0){
                for (String codec : codecList) {
                    if(codec.equalsIgnoreCase("G722")){
                        sdk.addAudioCodec(9);
                    } else if(codec.equalsIgnoreCase("G729AB")){
                        sdk.addAudioCodec(18);
                    } else if(codec.equalsIgnoreCase("G711Mu")){
                        sdk.addAudioCodec(0);
                    } else  if(codec.equalsIgnoreCase("G711A")){
                        sdk.addAudioCodec(8);
                    }

                }

            } else {
                sdk.addAudioCodec(9);
                sdk.addAudioCodec(18);
                sdk.addAudioCodec(0);
                sdk.addAudioCodec(8);
            }
        }

    }

    /**
     * Answers the call on line and returns true when the SDK returns 0. On success the call is
     * logged as type 1, marked CONNECTED and made current, the matching account becomes the
     * current account, and the service starts; on failure the line is reset. An exception is
     * printed, and the method returns whatever ret held when the exception was thrown.
     */
    public boolean acceptCall(Line line) {
            boolean ret = false;
        try {

            checkCodec();

            Line currentLine = this.lines.getCurrentLine();
            // getCurrentLine must not return null here. If the current line is a different,
            // non-idle line, it is held first so the two calls do not play together.
            if (!currentLine.equals(line) && !currentLine.isIdle()) {
                this.hold(currentLine);
            }

            int result = sdk.answerCall(line.getSessionId(), false);
            ret = result == 0;

            if (ret) {
                ITPLog.Log(Log.INFO,"CallManager: acceptCall success");
                this.setProximityActive(true);
                insertCallLog(line.getParticipant(), 1, line);
                line.setState(Session.State.CONNECTED);
                this.lines.setCurrentLine(line);
                setActiveCallNotification(line.getParticipant().getName(), line.getParticipant().getFormattedNumber());
                // The account is looked up from the line just made current, so answering a call on
                // another account's line switches the current account to that one.
                Account.AccountData accountByLine = account.getAccountByLine(lines.getCurrentLine().getMyLine());
                if(accountByLine != null)
                    account.setCurrentAccount(accountByLine);
                startActiveCallService();
            } else {
                ITPLog.Log(Log.DEBUG,"CallManager: acceptCall failed PortSipErrorcode:" + result);
                line.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }
    //来电拒绝操作
    public void rejectCall(Line line){
        // The call is logged as type 5 before it is rejected with SIP 486 (Busy Here) and the line
        // is reset, so insertCallLog still sees the line's participant and number.
        ITPLog.Log(Log.DEBUG,"CallManager: rejectCall");
        if (line != null){
            insertCallLog(line.getParticipant(),5,line);
            sdk.rejectCall(line.getSessionId(), 486);
            line.reset();
        } else {
            ITPLog.Log(Log.ERROR,"CallManager: rejectCall-- line is null?????" );
        }

        // Runs in both branches, so even a null line silences the call-waiting tone.
        CallRinger.stopCallWaitingTone(lines);
    }

    /**
     * Handles an incoming REFER: the referred call is held, then the SDK opens the new call. A
     * returned id of 0 or less counts as failure, and then the new line is reset and the original
     * call comes off hold. Otherwise the new line takes the session id, is marked CONNECTED and
     * becomes current.
     */
    public void acceptRefer(Line referToLine, Line transferCallLine, long referSessionId, String referSignaling) {
        this.hold(referToLine);

        long transferCallId = this.sdk.acceptRefer(referSessionId, referSignaling);
        if (transferCallId <= 0) {
            transferCallLine.reset();
            this.unhold(referToLine);
        } else {
            transferCallLine.setSessionId(transferCallId);
            transferCallLine.setState(Session.State.CONNECTED);
            this.lines.setCurrentLine(transferCallLine);
        }
    }

    /**
     * Declines the REFER at the SDK and frees the line that was set aside for it.
     */
    public void rejectRefer(Line referToLine, long referSessionId) {
        this.sdk.rejectRefer(referSessionId);
        referToLine.reset();
    }

    /**
     * Sends a REFER for the line's session to the participant. When the account has a caller-ID
     * domain, the target becomes a SIP URI: number 1234 and domain d give sip:1234@d. An empty
     * domain sends the bare number. Only an SDK result of 0 marks the line TRANSFERRING and
     * returns true; numbers shorter than three characters return false with nothing sent.
     */
    public boolean blindTransfer(Line line, Participant participant) {
        boolean ret = false;
        String number = participant.getNumberNetworkPortion();

        if (number.length() >= 3) {
            number = participant.getNumberNetworkPortion();
            String domain = this.account.getSipConfig().getCallerIDDomain(this.account.getAccountNum());
            String referTo = number;
            if (!domain.isEmpty()) {
                referTo = "sip:" + number + "@" + domain;
            }

            int result = sdk.refer(line.getSessionId(), referTo);
            ret = result == 0;
            if (ret) {
                line.setState(Session.State.TRANSFERRING);
            }
        }

        return ret;
    }

    /**
     * Starts the consulting leg of an attended transfer on a free line. Numbers under three
     * characters return GENERIC_FAILURE, and no free line returns NO_AVAILABLE_LINES, both before
     * anything is sent. After a good dial the new line records the original line's session id as
     * the call being transferred and becomes current; the original line is not held here.
     */
    public AttendedTransferResult beginAttendedTransfer(Line line, Participant participant) {
        ITPLog.Log(Log.DEBUG,"CallManager: beginAttendedTransfer");
        String number = participant.getNumberNetworkPortion();

        if (number.length() >= 3) {
            Line idleLine = this.lines.findIdleLine();
            if (idleLine == null) {
                return AttendedTransferResult.NO_AVAILABLE_LINES;
            } else {
                // The return value is ignored; the call is made to clear earlier SIP headers and
                // add the caller-ID header before dialing.
                this.setCallerID();
                long sessionId = sdk.call(participant.getNumberNetworkPortion(), true, false);
                if (sessionId < 0) {
                    return AttendedTransferResult.DIAL_FAILED;
                } else {
                    idleLine.setParticipant(participant);
                    idleLine.setSessionId(sessionId);
                    idleLine.setIsOutboundCall(true);
                    idleLine.setIsAttendedTransferCall(true, line.getSessionId());
                    this.lines.setCurrentLine(idleLine);
                    this.onLineChanged();
                }
            }

            return AttendedTransferResult.SUCCESS;
        } else {
            //Nothing has been done that needs to be undone
            return AttendedTransferResult.GENERIC_FAILURE;
        }
    }

    /**
     * Completes an attended transfer by asking the SDK to refer the transferring call to the
     * consulting call. If the consulting line has no participant, or the SDK returns a non-zero
     * result, the consulting call is hung up and reset, and the transferring line becomes current
     * and comes off hold. True is returned only when the refer is accepted, and then both lines
     * are marked TRANSFERRING.
     */
    public boolean finishAttendedTransfer(Line transferringLine, Line consultingLine) {
        boolean ret = false;
        Participant participant = consultingLine.getParticipant();
        if (participant == null) {
            sdk.hangUp(consultingLine.getSessionId());
            consultingLine.reset();
            this.lines.setCurrentLine(transferringLine);
            this.unhold(transferringLine);
            return ret;
        } else {
            ret = sdk.attendedRefer(transferringLine.getSessionId(), consultingLine.getSessionId(), participant.getNumberNetworkPortion()) == 0;
            if (ret) {
                transferringLine.setState(Session.State.TRANSFERRING);
                consultingLine.setState(Session.State.TRANSFERRING);
            } else {
                sdk.hangUp(consultingLine.getSessionId());
                consultingLine.reset();
                this.lines.setCurrentLine(transferringLine);
                this.unhold(transferringLine);
            }

            return ret;
        }
    }

    /**
     * Plays the start and end-of-call tones; the current speaker flag is passed along with the
     * sound.
     */
    private void playNotification(int resId) {
        Log.w("Notification**","start to play");
        Utils.PlayNotificationMusic(this.app.getApplicationContext(), resId, 700, this.isSpeakerOn(), AudioManager.STREAM_MUSIC);
        Log.w("Notification**","end playing");
    }

    /**
     * Ends the call on line from this side. For a line not in a call nothing is done, and the
     * result tells whether any line is still occupied. Otherwise it returns false when no occupied
     * line is left, after resetting the current line and scheduling release of audio focus. It
     * returns true when another occupied line becomes current.
     */
    public boolean hangup(Line line, String hangupPoint) {
        ITPLog.Log(Log.INFO,"CallManager: Hangup called from" + hangupPoint);


        boolean ret = false;
        if (line.isInCall()) {
            // A call still RINGING has not been answered by the far end, so the UI is told that
            // the outbound invite was canceled.
            if(line.getState() == Session.State.RINGING){
                Events.getDefault().post(new OutboundInviteCanceledEvent());
            }

            Log.w("Notification**","start");


            playNotification(R.raw.sound_end_call);



            Log.w("Notification**","start to hangup");



            // Uses the call id that insertCallLog stored on the line, so the row created for this
            // call receives its duration.
            updateCallLogDuration(line.getCallId());
            sdk.hangUp(line.getSessionId());

            callEnded();
            setProximityActive(false);
            line.reset();
            CallRinger.stopCallWaitingTone(lines);
            Line nextLine = this.lines.getFirstOccupiedLine();
            if (nextLine == null) {
                this.lines.resetCurrentLine();

                // Runs 500 ms after the hangup; releaseAudioFocus also stops Bluetooth SCO and
                // returns the audio mode to normal.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.w("ITP","Got Hangup.");
                        releaseAudioFocus();
                    }
                }, 500);

                return false;
            }

            this.lines.setCurrentLine(nextLine);
            // A conference with at most one occupied line left is ended; that line is now current,
            // so stopConference(false) does not hold it.
            if (this.conference) {
                if(this.lines.getOccupiedLines().size() <= 1){
                    this.stopConference(false);
                }
            }

            this.onLineChanged();
            Events.getDefault().post(new RefreshCallHistoryEvent("Hangup"));
            ret = true;
        } else {
            ret = lines.hasOccupiedLine();
        }

        return ret;
    }

    /**
     * Handles the far end ending a call. An inbound call still in INCOMING state counts as a
     * canceled invite: it is logged as type 3 and a missed-call notification is shown. Any other
     * call gets a RemoteHangupEvent with its duration text, has its log duration updated and runs
     * callEnded. Afterwards the line is reset, the next occupied line becomes current, and
     * onLineChanged(true) may bring the call screen forward if a connected line remains.
     */
    public void onRemoteHangup(Line line) {

            ITPLog.Log(Log.DEBUG,"CallManager: Got Remote Hangup on line number " + line.getLineNumber());

        // wasInvite selects both the events and the log action below. A start time of 0 means the
        // call never started, so an empty duration text is sent.
        boolean wasInvite = line.isInboundCall() && line.getState() == Session.State.INCOMING;
        String strDur = line.getStartTime() == 0 ? "" : line.getCallDuration();


        if(wasInvite) {
            ITPLog.Log(Log.DEBUG,"CallManager: Invite Canceled");
            Events.getDefault().post(new InviteCanceledEvent());
            Events.getDefault().post(new RefreshCallHistoryEvent("Call Canceled"));

        } else {
            ITPLog.Log(Log.DEBUG,"CallManager: Connected Call Disconnected");
            Events.getDefault().post(new RemoteHangupEvent(strDur));
            Events.getDefault().post(new RefreshCallHistoryEvent("Remote Hangup"));

            // For an intercom call outside a conference, a fresh Line with the same number, the
            // intercom flag and status remoteHangUp is posted, so the UI gets its update apart
            // from the original line, which is reset below.
            if(line.isIntercomCall() && !this.conference){
                Line intercomLine = new Line(line.getLineNumber());
                intercomLine.setIntercomCall(line.isIntercomCall());
                intercomLine.setStatus("remoteHangUp");
                Events.getDefault().post(new UpdateCallUiEvent(intercomLine));
            }
        }

        if(wasInvite) {
            // An unanswered call is logged here as type 3 instead of having a duration written.
            insertCallLog(line.getParticipant(),3,line);
            itpAppNotifications.missedCallNotification(this.app.getApplicationContext(), line);
        } else {
            updateCallLogDuration(line.getCallId());
            callEnded();
        }
        line.reset();
        this.lines.setCurrentLineToNextOccupiedLine();

        if (this.conference) {
            if(this.lines.getOccupiedLines().size() <= 1){
                this.stopConference(false);
            }
        }
        line.setDescription(": Call closed.");
        line.setStatus("Idle");
        this.setProximityActive(false);
        this.onLineChanged(true);
        CallRinger.stopCallWaitingTone(lines);

    }

    /**
     * Switches the proximity manager on or off; onLineChanged drives it from
     * shouldUseProximitySensor.
     */
    public void setProximityActive(boolean active) {
        ProximityManager.getInstance(this.app.getApplicationContext()).setActive(active);
    }

    /**
     * Holds the line's session; the line's holding flag is set only when the SDK returns 0, and a
     * failure is only logged.
     */
    public boolean hold(Line line) {
        boolean ret = false;
        ITPLog.Log(Log.INFO,"CallManager: Putting call on hold");
        int result = this.sdk.hold(line.getSessionId());
        ret = result == 0;

        if (ret) {
            line.setIsHolding(true);
        } else {
            ITPLog.Log(Log.WARN,"CallManager: Error Putting call on hold" + result);
        }

        return ret;
    }

    /**
     * Takes the session off hold and clears the holding flag only on an SDK result of 0. Whatever
     * the result, the current speaker choice is applied again and audio focus is requested, so the
     * resumed call plays through the chosen device.
     */
    public boolean unhold(Line line) {

        ITPLog.Log(Log.WARN,"CallManager: Taking call(" +  line.getSessionId() + ") off hold");

        int ret = this.sdk.unHold(line.getSessionId());

        boolean result = ret == 0;
        if (result) {
            line.setIsHolding(false);
        } else {
            ITPLog.Log(Log.WARN,"CallManager: Taking call(" +  line.getSessionId() + ") off hold error:" + ret);
        }

        this.setSpeaker(this.isSpeakerOn());
        getAudioFocus();

        return result;
    }

    /**
     * Requests transient audio focus for voice communication and stores the request in
     * focusRequest, so releaseAudioFocus can abandon that same request. The result is only logged,
     * and a failed or delayed request does not stop the call. AudioFocusRequest needs Android 8.0
     * (API 26) or later.
     */
    public void getAudioFocus(){
        ITPLog.Log(Log.DEBUG,"CallManager:getAudioFocus() ");
        AudioManager am = (AudioManager) this.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        int audioFocusFlags = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;

        focusRequest =
                new AudioFocusRequest.Builder(audioFocusFlags)
                        .setAudioAttributes(playbackAttributes)
                        .build();

        Object audioFocusLock = new Object();

        int result = am.requestAudioFocus(focusRequest);

        synchronized(audioFocusLock) {
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                ITPLog.Log(Log.VERBOSE,"CallManager:getAudioFocus():AUDIOFOCUS_REQUEST_FAILED");
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ITPLog.Log(Log.VERBOSE,"CallManager:getAudioFocus():AUDIOFOCUS_REQUEST_GRANTED");
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                ITPLog.Log(Log.VERBOSE,"CallManager:getAudioFocus():AUDIOFOCUS_REQUEST_DELAYED");
            }
        }

        ITPLog.Log(Log.VERBOSE,"CallManager:getAudioFocus():bluetooth device is now :" + am.isBluetoothScoOn() + " STREAM_VOICE_CALL volume:" + am.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + " STREAM_MUSIC volume:" + am.getStreamVolume(AudioManager.STREAM_MUSIC));

    }
    /**
     * Last request made by getAudioFocus. It is null until then, and in that case
     * releaseAudioFocus falls back to abandoning focus by listener.
     */
    private AudioFocusRequest focusRequest;

    /**
     * Only logs focus changes; it is the listener passed to abandonAudioFocus when no
     * AudioFocusRequest has been made.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Utils.LogDebug("ITP","onAudioFocusChange:" + focusChange);
        }
    };


    /**
     * Returns audio to its idle state: Bluetooth SCO is stopped, the mode is set to normal and
     * focus is abandoned. hangup calls this 500 ms after the last call ends.
     */
    public void releaseAudioFocus(){
        Utils.LogDebug("ITP","releaseAudioFocus");
        AudioManager am = (AudioManager) this.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        turnOffBluetooth();

        am.setMode(AudioManager.MODE_NORMAL);
        int res = focusRequest != null ? am.abandonAudioFocusRequest(focusRequest) : am.abandonAudioFocus(afChangeListener);
        Utils.LogDebug("ITP","abandonAudioFocus result:" + res);
        Utils.LogDebug("ITP","bluetooth SCO is now :" + am.isBluetoothScoOn() + "Audio Mode:" + am.getMode());
    }

    public void turnOnBluetooth(){
        turnOnBluetooth(true);
    }

    /**
     * Routes call audio to a Bluetooth headset. Communication mode is set before SCO starts, then
     * the speaker flag is cleared, and a displaySpeakerOff broadcast restricted to this app's
     * package tells the UI that the speaker is off.
     */
    public void turnOnBluetooth(boolean focusCall){
        AudioManager am = (AudioManager) this.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        Utils.LogDebug("ITP","turnOnBluetooth Audio Mode:" + am.getMode() + " bluetooth SCO setting:" + am.isBluetoothScoOn()+ " bluetooth a2dp device on:" + am.isBluetoothA2dpOn());



        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setBluetoothScoOn(true);
        am.startBluetoothSco();
        this.speaker=false;
        Intent intent = new Intent("displaySpeakerOff");
        intent.setPackage("com.telnera.dev.orange");
        this.app.sendBroadcast(intent);


    }

    /**
     * Stops Bluetooth SCO and leaves the mode at normal; the mode is briefly set to
     * in-communication while SCO is switched off.
     */
    public void turnOffBluetooth(){
        Utils.LogDebug("ITP","turnOffBluetooth");
        AudioManager am = (AudioManager) this.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setBluetoothScoOn(false);
        am.stopBluetoothSco();
        am.setMode(AudioManager.MODE_NORMAL); //need to set back to NORMAL
        Utils.LogDebug("ITP","AudioManager Mode:" + am.getMode() + " bluetoothConnected:" + bluetoothConnected+ " speaker:" + am.isSpeakerphoneOn() +" bluetooth SCO setting:" + am.isBluetoothScoOn()+ " bluetooth A2DP setting:" + am.isBluetoothA2dpOn());
    }

    /**
     * Records the flag without changing audio routing; setBlueToothStatus also switches SCO.
     */
    public void setBluetoothConnected(boolean bluetoothConnected) {
        this.bluetoothConnected = bluetoothConnected;
    }

    /**
     * Switches Bluetooth audio only when something would change: the requested state differs from
     * bluetoothConnected, or on is requested while SCO is off. For example, with
     * bluetoothConnected already true and SCO dropped, passing true turns SCO on again; passing
     * true again while SCO is on does nothing.
     */
    public void setBlueToothStatus(boolean blueToothStatus){
        AudioManager am = (AudioManager) this.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        Utils.LogDebug("ITP","setBlueToothStatus AudioManager Mode:" + am.getMode() + " blueToothStatus:" + blueToothStatus + " bluetoothConnected:" + bluetoothConnected+ " bluetooth SCO setting:" + am.isBluetoothScoOn()+ " bluetooth A2DP setting:" + am.isBluetoothA2dpOn());

        if(bluetoothConnected != blueToothStatus || (blueToothStatus && !am.isBluetoothScoOn())){
            if(blueToothStatus){
                turnOnBluetooth();
                bluetoothConnected = blueToothStatus;
            } else {
                turnOffBluetooth();
                bluetoothConnected = blueToothStatus;
            }
        }
    }

    /**
     * The flag is stored before the SDK device is chosen, so isSpeakerOn and
     * shouldUseProximitySensor see the new value. When the speaker switches from off to on, the
     * music-stream volume is saved first in regularVolume.
     */
    public void setSpeaker(boolean speaker) {
        AudioManager am = (AudioManager) this.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        if(speaker && !this.speaker){
            regularVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        Utils.LogDebug("ITP","Speaker Set from:" +this.speaker + " to:" + speaker );
        sdk.getAudioDevices();
        this.speaker = speaker;

        if(this.speaker){
            sdk.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE);
        } else {
            if(bluetoothConnected){
                sdk.setAudioDevice(PortSipEnumDefine.AudioDevice.BLUETOOTH);
            } else {
                sdk.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
            }

        }

    }

    public boolean isSpeakerOn() {
        return this.speaker;
    }

    /**
     * Swaps which of two calls is live: the current line is held if it is not already, and the
     * next occupied line after it is taken off hold if needed and made current. Returns false when
     * the current line is idle or no other occupied line exists; hold and unhold results are not
     * checked.
     */
    public boolean switchCalls() {
        boolean ret = false;
        Line first = this.lines.getCurrentLine();
        if (!first.isIdle()) {
            Line second = lines.getNextOccupiedLine(first);
            if(second == null) return false;


            if (!first.isHolding()) {
                this.hold(first);
            }

            if (second.isHolding()) {
                this.unhold(second);
            }

            this.lines.setCurrentLine(second);
            ret = true;

        }

        return ret;
    }

    /**
     * Sends one DTMF key on the current line, with * mapped to code 10, # to code 11 and a digit
     * to its own value. Nothing is sent when the current line is idle, and any other text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void sendDtmf(String digit) {
        Line line = this.lines.getCurrentLine();
        if (!line.isIdle()) {
            if("*".equals(digit))
                sdk.sendDtmf(line.getSessionId(), 0, 10, 160, true);
            else if("#".equals(digit))
                sdk.sendDtmf(line.getSessionId(), 0, 11, 160, true);
            else{
                int dtmfVal = Integer.parseInt(digit);
                sdk.sendDtmf(line.getSessionId(), 0, dtmfVal, 160, true);
            }
        }
    }

    /**
     * True only while some line is occupied and the speaker is off, so the sensor is used for
     * handset calls only.
     */
    public boolean shouldUseProximitySensor() {
        boolean ret = !this.lines.getOccupiedLines().isEmpty() && !speaker;
        return ret;
    }

    /**
     * Mutes or unmutes the session in the SDK and updates the line's muted flag only when the SDK
     * returns 0.
     */
    public boolean mute(Line line, boolean state) {
        boolean ret = false;
        int result = sdk.muteSession(line.getSessionId(), false, state, state, state);
        ret = result == 0;
        if (ret) {
            line.setIsMuted(state);
        }

        return ret;
    }

    public void onLineChanged() {
        this.onLineChanged(false);
    }

    /**
     * Proximity is recomputed on every call, and with no occupied line the active-call
     * notification is cleared. For a major change with a connected line, PhoneCallActivity is
     * started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also
     * clears the task it opens in.
     */
    public void onLineChanged(Boolean majorChanged) {
        this.setProximityActive(this.shouldUseProximitySensor());

        if (!this.lines.hasOccupiedLine()) {
            this.clearActiveCallNotification();
        } else {
            if (majorChanged) {
                if (this.lines.hasConnectedLine()) {
                    Context context = app.getApplicationContext();
                    Intent activityIntent = new Intent(context, PhoneCallActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(activityIntent);
                }
            }
        }
    }

    /**
     * Checks, in this order, whether a call to the contact may start. Free business accounts,
     * accounts without a SIP config, and off-net contacts on on-net-only accounts get a message
     * and false. When the lines are registered, the call screen opens and the active-call service
     * starts; this method does not dial.
     */
    public boolean CheckLinesAndStartPhoneCall(Contact contact, final FragmentActivity activity) {
        if (account.isFreeBusinessAccount()) {
            SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.sliding_tabs);
            tabs.setPhoneTitleView(false);
            Toast.makeText(app.getApplicationContext(), "Can not make calls. Contact for a plan.", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (!account.hasSipConfig()) {

            SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.sliding_tabs);
            tabs.setPhoneTitleView(false);
            Toast.makeText(app.getApplicationContext(), "Config problem, can not start call.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (account.getSipConfig().isOnnetOnly() && !contact.isOnNetwork()) {
            new FreeCustomerNotificationFragment()
                    .newInstance("Message", app.getString(R.string.generic_onnet_only_error), account, apiClient, null)
                    .show(activity.getSupportFragmentManager(), "FreeCustomer");
            return false;
        } else if (lines.isRegistered()) {
            PhoneCallActivity.startPhoneCall(app.getApplicationContext(), contact.getDisplayName(), contact.getNumberForCalling(), contact.getPhotoUri());
            setActiveCallNotification(contact.getDisplayName(), contact.getNumberForCalling());
            // On-net contacts whose calling number ends in app are announced by name; all others
            // by number, with any APP text removed.
            if (contact.isOnNetwork() && contact.getNumberForCalling().endsWith("app")) {
                Toast.makeText(app.getApplicationContext(), String.format("Calling %s", contact.getDisplayName()), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(app.getApplicationContext(), String.format("Dialing %s", contact.getNumber().replace("APP", "")), Toast.LENGTH_SHORT).show();
            }

            startActiveCallService();
        } else {
            SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.sliding_tabs);
            tabs.setPhoneTitleView(false);
            Toast.makeText(app.getApplicationContext(), app.getString(R.string.generic_register_needed_error) +  " (0102)", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * Same check for a call-history entry, without the free business check and without starting
     * the active-call service. The toast shows the entry's name, or its number when the name is
     * null.
     */
    public boolean CheckLinesAndStartPhoneCall(CallEntry entry, FragmentActivity activity) {
        if (!account.hasSipConfig()) {
            SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.sliding_tabs);
            tabs.setPhoneTitleView(false);
            Toast.makeText(app.getApplicationContext(), app.getString(R.string.generic_register_needed_error) + " (0103)", Toast.LENGTH_SHORT).show();
            return false;
        } else if (account.getSipConfig().isOnnetOnly() && !entry.isDialedNumberOnNet()) {
            new FreeCustomerNotificationFragment()
                    .newInstance("Message", app.getString(R.string.generic_onnet_only_error), account, apiClient, null)
                    .show(activity.getSupportFragmentManager(), "FreeCustomer");
            return false;
        } else if (lines.isRegistered()) {
            PhoneCallActivity.startPhoneCall(app.getApplicationContext(), entry.getName(), entry.getDialedNumber(), entry.getPhotoUri());
            setActiveCallNotification(entry.getName(), entry.getDialedNumber());
            String callText = entry.getName() == null ? entry.getNumber() : entry.getName();
            Toast.makeText(app.getApplicationContext(), String.format("Calling %s", callText), Toast.LENGTH_SHORT).show();
        } else {
            SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.sliding_tabs);
            tabs.setPhoneTitleView(false);
            Toast.makeText(app.getApplicationContext(), app.getString(R.string.generic_register_needed_error) +  " (0104)", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    public void setNetworkChangedOnCall(boolean networkChangedOnCall) {
        this.networkChangedOnCall = networkChangedOnCall;
    }


    /**
     * Shared cleanup for a call ending from either side: the notification is cleared, and a
     * network change seen during the call posts a ReregisterEvent once, because the flag is reset
     * first.
     */
    private void callEnded() {
        clearActiveCallNotification();
        if (networkChangedOnCall) {
            networkChangedOnCall = false;
            Events.getDefault().post(new ReregisterEvent());
        }
    }

    public void setActiveCallNotification(String displayName, String number) {
    }

    /**
     * Cancels any notification shown under NOTIFICATION_ACTIVECALL_ID.
     */
    public void clearActiveCallNotification() {
        this.getNotificationManager().cancel(NOTIFICATION_ACTIVECALL_ID);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) app.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Clears every SIP header added earlier, then adds a Remote-Party-ID header for INVITEs when
     * the account has a caller ID; for example, 1234 gives <sip:1234> . Returns the number, empty
     * or not, which dial parses into the line's own number.
     */
    private String setCallerID() {
        String number = account.getSipConfig().getCallerID(account.getAccountNum());
        sdk.clearAddedSipMessageHeaders();
        if (!number.isEmpty()) {
            sdk.addSipMessageHeader(-1, "INVITE", 3, "Remote-Party-ID", "<sip:" + number + "> ");
        }

        return number;
    }

    public Boolean hasActiveCall() {
        return this.lines.hasOccupiedLine();
    }


    /**
     * Called after a successful dial or answer, and when a registered user starts a call from a
     * contact.
     */
    private void startActiveCallService() {
        ITPLog.Log(Log.DEBUG,"CallManager: Start Active Call Service");

        Context context = this.app.getApplicationContext();
        Intent intent = new Intent(context, ActiveCallService.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Outcome of beginAttendedTransfer, which returns SUCCESS, NO_AVAILABLE_LINES, DIAL_FAILED or
     * GENERIC_FAILURE.
     */
    public static enum AttendedTransferResult {
        SUCCESS,
        CURRENT_LINE_CANT_HOLD,
        NO_AVAILABLE_LINES,
        DIAL_FAILED,
        GENERIC_FAILURE;

        private AttendedTransferResult() {
        }
    }
}

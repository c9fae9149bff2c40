/*
 * Shows the incoming-call screen over the lock screen, either for a call already known to the line
 * list or for a call announced by a push payload. On the push path onCreate hands the JSON payload
 * to PortSipService and fills the caller fields from it. On the other path
 * startPhoneRingingActivity looks up the ringing line by session id, then either rings or answers
 * at once, and subscribes to invite events. callHandled, initialStopGuard and mFocusDuringOnPause
 * together decide whether onStop treats leaving the screen as rejecting the call.
 */
package com.telnera.dev.orange.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.databinding.PhoneRingingBinding;
import com.telnera.dev.orange.events.sip.InviteCanceledEvent;
import com.telnera.dev.orange.models.CallFromPush;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.DoorEntry;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.portsip.Participant;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.sip.PortSipMsg;
import com.telnera.dev.orange.utils.AccountUtils;
import com.telnera.dev.orange.utils.CallRinger;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.PhoneContactInterface;
import com.telnera.dev.orange.utils.itpAppNotifications;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class PhoneRingingActivity extends ItpActivity {
    /**
     * Intent extra holding the session id as a long; when absent it reads as -1, and
     * startPhoneRingingActivity then closes the screen.
     */
    public static final String LINE_SESSION_EXTRA = "LINE_SESSION";
    public static final String SIP_MSG_EXTRA = "SIP_MSG_EXTRA";
    /**
     * Starts true so the first onStop is ignored; it is cleared either by that onStop or by the
     * runnable posted 500 ms into startPhoneRingingActivity, whichever comes first.
     */
    private AtomicBoolean initialStopGuard = new AtomicBoolean(true);
    /**
     * Set once the call is accepted, rejected or no ringing line is left; onStop rejects the call
     * only while this is still false.
     */
    private boolean callHandled = false;
    PhoneRingingBinding view;
    @Inject
    ApiClient apiClient;
    @Inject
    Account account;
    @Inject
    ItpApp itpApp;
    @Inject
    CallManager callManager;
    @Inject
    Lines lines;
    @Inject
    AppSettings appSettings;
    @Inject
    AudioManager audioManager;
    /**
     * Window focus captured in onPause; onStop acts on the call only if the activity had focus at
     * that moment.
     */
    private boolean mFocusDuringOnPause;
    /**
     * Line shown on screen; set from the session id and replaced by refreshDisplay with the
     * current line after a cancel.
     */
    private Line line;
    /**
     * Filled from the same provider as itpApp.
     */
    @Inject
    ItpApp app;

    /**
     * Hides the title and every home/up affordance so the bar offers no way to navigate off the
     * ringing screen.
     */
    private void setActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity::onNewIntent()");

        // Reruns the non-push setup for the new intent, which subscribes again and either rings or
        // answers for the line it names.
        startPhoneRingingActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity::onResume()");
    }

    /**
     * Needs LINE_SESSION_EXTRA; closes when it is missing or when the matching line is absent or
     * no longer in INCOMING state, before any ringing starts.
     */
    private void startPhoneRingingActivity(Intent intent){
        final long sessionId = intent.getLongExtra(LINE_SESSION_EXTRA, -1L);
        final PortSipMsg sipMsg = intent.getParcelableExtra(SIP_MSG_EXTRA);
        if (sessionId == -1L) {
            finish();
            return;
        }
        line = lines.findLineBySessionId(sessionId);
        if (line == null || line.getState() != Session.State.INCOMING) {
            finish();
            return;
        }
        // Registered with RunType.MAIN so onInviteCanceled can touch views and stop audio on the
        // main thread.
        Events.getDefault().subscribe(this, new MethodRegistration(InviteCanceledEvent.class, "onInviteCanceled", RunType.MAIN));
        setupDoorDisplay(line.isDoorCall());

        onInviteIncoming(sipMsg);
        // The answered action from the ringing notification means the user already accepted there,
        // so the call is answered without ringing first.
        if (itpAppNotifications.PORTSIP_RINGING_NOTIFICATION_ANSWERED.equals(intent.getAction())) {
            answerCall();
        } else {
            startRinging();
        }
        // Stops in the first 500 ms are ignored by onStop through initialStopGuard; this clears
        // the guard afterwards.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        initialStopGuard.set(false);
                        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity::onCreate() delayed 500 and cleared initialStopGuard");
                    }
                }, 500);

        final Participant participant = line.getParticipant();
        if (participant != null) {
            final String name = participant.getName();
            // An empty participant name hides the label instead of leaving it blank.
            if (!TextUtils.isEmpty(name)) {
                view.phoneRingingName.setText(name);
            } else {
                view.phoneRingingName.setVisibility(View.GONE);
            }
            view.phoneRingingNumber.setText(participant.getFormattedNumber());
        }
        // Later PortSipMsg events relabel the incoming line and switch the door display through
        // onInviteIncoming.
        startEventSubscriptions();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity::onCreate()");
        view = PhoneRingingBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());
        getItpApp().getAppComponent().inject(this);
        setActionBar();
        // Lets the screen appear and wake over the lock screen and stay on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        final Intent intent = getIntent();

        if (intent == null)
        {
            finish();
            return;
        }
        final String action = intent.getAction();
        ITPLog.Log(Log.INFO,"PhoneRingingActivity::OnCreate():action=" + action );
        Bundle bundle = intent.getExtras();
        // The "newCallFromPush" extra holds CallFromPush as JSON; it is parsed here for display
        // and forwarded unchanged to the service.
        if (bundle != null && bundle.containsKey("newCallFromPush")) {
            // -- push
            ITPLog.Log(Log.INFO,"yz: PhoneRingingActivity::OnCreate():newcallfrompush" );
            String newCallFromPushInfo = intent.getStringExtra("newCallFromPush");
            CallFromPush callFromPush = new Gson().fromJson(newCallFromPushInfo, CallFromPush.class);
            Intent pushIntent = new Intent(this, PortSipService.class);

            pushIntent.putExtra("registeredTriggeredFromPush", true);
            pushIntent.putExtra("newCallFromPush", newCallFromPushInfo);
            // The FCM answered action, compared ignoring case, becomes the service action
            // "ANSWER_CALL"; any other or null action becomes "RINGING".
            if (action!=null && action.equalsIgnoreCase(itpAppNotifications.FCM_RINGING_NOTIFICATION_ANSWERED)) {
                pushIntent.setAction("ANSWER_CALL");
            } else {
                pushIntent.setAction("RINGING");
            }

            startService(pushIntent);
            // Push calls are always shown with the normal, non-door layout.
            setupDoorDisplay(false);
            String lineLabel = "";
            String usernameLine = callFromPush.getUsername();
            // Usernames of up to 5 characters are labelled as extensions, e.g. "123" gives "Ext:
            // 123"; longer ones are formatted with US rules and prefixed "Line: "; null or empty
            // leaves the label empty.
            if (usernameLine!=null && usernameLine.length() > 0){
                if (usernameLine.length()<=5){
                    lineLabel = "Ext: " + usernameLine;
                } else {
                    usernameLine = PhoneNumberUtils.formatNumber(usernameLine, "US");
                    lineLabel = "Line: " + usernameLine;
                }

            }
            view.txtIncomingLine.setText(lineLabel);

            String callerName = callFromPush.getCallerName();
            // A non-empty device contact name for the caller number overrides the name sent in the
            // push.
            Contact contact = PhoneContactInterface.getPhoneContact(this,callFromPush.getCallerNumber());
            if (contact.getDisplayName()!=null && !contact.getDisplayName().equalsIgnoreCase("")){
                callerName = contact.getDisplayName();
            }
            if (!TextUtils.isEmpty(callerName)) {
                view.phoneRingingName.setText(callerName);

            } else {
                view.phoneRingingName.setVisibility(View.GONE);
            }
            view.phoneRingingNumber.setText(PhoneNumberUtils.formatNumber(callFromPush.getCallerNumber(),"US"));

            // Only cancellation is subscribed here; PortSipMsg events are not handled on the push
            // path.
            Events.getDefault().subscribe(this, new MethodRegistration(InviteCanceledEvent.class, "onInviteCanceled", RunType.MAIN));

        } else {
            // -- not push
            startPhoneRingingActivity(intent);
        }
    }
    public void onDoorBuzzerClick(View v){
        openDoorClicked();
    }
    /**
     * Uses the account tied to the linked line, falling back to the default account number, and
     * the domain of the first configured door (empty if none), then sends the request with the
     * device MAC and own line.
     */
    private void openDoorClicked(){
        String line_no = line.getMyLine();
        String linkedLine = line.getMyLinkedLine();
        Account.AccountData accountData = account.getAccountByLine(linkedLine);
        String accountName = account.getAccountNum();
        if (accountData!=null)
            accountName = accountData.getAccountNum();
        String mac = "";

        ArrayList<DoorEntry> doors = account.getSipConfig().getDoors(accountName);
        String door_domain = "";
        if (doors.size()>0){
            DoorEntry door0 = doors.get(0);
            door_domain = door0.getDomain();
        }
        Network n = new Network(itpApp.getApplicationContext());
        mac = n.getMacAddress();
        AccountUtils.openDoor(apiClient, account, mac, line_no, door_domain, getApplicationContext(), accountName);

    }
    private void answerCall() {
        // Set before audio stops so an onStop triggered by leaving for PhoneCallActivity does not
        // reject the call.
        callHandled = true;
        CallRinger.stopCallWaitingTone(lines);
        stopRinging();
        // If acceptCall fails the screen simply closes; otherwise the in-call screen opens first.
        if (!callManager.acceptCall(line)) {
            finish();
            return;
        }
        startActivity(new Intent(this, PhoneCallActivity.class));
        finish();
    }

    public void onAccept(View v) {
        answerCall();
    }

    public void onReject(View v) {
        callHandled = true;
        callManager.rejectCall(line);
        finish();
    }

    public void onInviteCanceled(InviteCanceledEvent event) {
        stopRinging();
        // With another call still ringing, the screen switches to the current line and rings again
        // instead of closing.
        if (!lines.hasRingingLine()) {
            callHandled = true;
            finish();
        } else {
            refreshDisplay();
            startRinging();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys silence the ringing without answering and are consumed; other keys keep
        // their default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                stopRinging();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // -- back is ignored while the call is ringing
    }

    @Override
    public void onPause() {
        super.onPause();
        mFocusDuringOnPause = this.hasWindowFocus() ? true : false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The ringing notification is cleared on every stop, including the ones ignored below.
        itpAppNotifications.clearRingingCallNotification(this);
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity::onStop() hasfocus:"+mFocusDuringOnPause);
        // getAndSet consumes the guard, so at most one early stop is skipped and the next is
        // evaluated normally.
        if (initialStopGuard.getAndSet(false)) {
            ITPLog.Log(Log.DEBUG,"PhoneRingingActivity::onStop() cleared initialStopGuard");
            return;
        }
        if (!mFocusDuringOnPause) {
            ITPLog.Log(Log.DEBUG,"PhoneRingingActivity::onStop() did not have focus ignoring stop");
            return;
        }
        stopRinging();
        // A call left unanswered when the screen goes away is rejected, and marked handled so it
        // is rejected only once.
        if (!callHandled) {
            callManager.rejectCall(line);
            callHandled = true;
        }
        Events.getDefault().unsubscribe(this);
        finish();
    }

    private void startRinging() {
        // Passes both own and linked line so CallRinger receives the line identity of this call.
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity  lines being used:"+lines.getOccupiedLines().size());
        CallRinger.startRinging(
                getApplicationContext(), audioManager, lines, account, appSettings, callManager, line.getMyLine(), line.getMyLinkedLine());
    }

    private void stopRinging() {
        CallRinger.stopRinging(getApplicationContext());
        // Stops the call-waiting tone as well, so no ringing audio is left playing.
        CallRinger.stopCallWaitingTone(lines);
    }

    private void startEventSubscriptions() {
        Events.getDefault().subscribe(this, new MethodRegistration(PortSipMsg.class, "onInviteIncoming", RunType.MAIN));
    }

    public void onInviteIncoming(PortSipMsg msg) {
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity onInviteIncoming "+msg.getIncomingLine());

        String lineLabel = "";
        // The linked line is preferred for the label; the incoming line is used only when it is
        // null or empty, with the same 5-character extension rule.
        String incomingLine = msg.getLinkedLine();
        if (incomingLine==null || incomingLine.length()==0){
            incomingLine = msg.getIncomingLine();
        }

        if (incomingLine!=null && incomingLine.length() > 0){
            if (incomingLine.length()<=5){
                lineLabel = "Ext: " + incomingLine;
            } else {
                incomingLine = PhoneNumberUtils.formatNumber(incomingLine, "US");
                lineLabel = "Line: " + incomingLine;
            }

        }
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity onInviteIncoming "+lineLabel);
        view.txtIncomingLine.setText(lineLabel);

        // Door layout follows the flag carried by the message.
        setupDoorDisplay(msg.isCallFromDoor());

    }

    /**
     * Rebinds line to lines.getCurrentLine, then redraws label, door layout and caller fields for
     * it using the same rules as the initial display.
     */
    void refreshDisplay(){
        this.line = lines.getCurrentLine();
        String lineLabel = "";
        String incomingLine = this.line.getMyLinkedLine();
        if (incomingLine==null || incomingLine.length()==0){
            incomingLine = this.line.getMyLine();
        }
        if (incomingLine!=null && incomingLine.length() > 0){
            if (incomingLine.length()<=5){
                lineLabel = "Ext: " + incomingLine;
            } else {
                incomingLine = PhoneNumberUtils.formatNumber(incomingLine, "US");
                lineLabel = "Line: " + incomingLine;
            }

        }
        ITPLog.Log(Log.DEBUG,"PhoneRingingActivity onInviteIncoming "+lineLabel);
        view.txtIncomingLine.setText(lineLabel);
        setupDoorDisplay(this.line.isDoorCall());
        final Participant participant = this.line.getParticipant();
        if (participant != null) {
            final String name = participant.getName();
            if (!TextUtils.isEmpty(name)) {
                view.phoneRingingName.setText(name);
            } else {
                view.phoneRingingName.setVisibility(View.GONE);
            }
            view.phoneRingingNumber.setText(participant.getFormattedNumber());
        }
    }

    /**
     * Sets all three views in both branches so switching between a door call and a normal call
     * fully restores the layout.
     */
    void setupDoorDisplay(boolean isDoorCall) {
        if (isDoorCall) {
            view.doorBuzzer.setVisibility(View.VISIBLE);
            view.phoneRingingContactImage.setVisibility(View.GONE);

            view.buzzerRingingContactImage.setVisibility(View.VISIBLE);


        } else {
            view.doorBuzzer.setVisibility(View.GONE);
            view.phoneRingingContactImage.setVisibility(View.VISIBLE);
            view.buzzerRingingContactImage.setVisibility(View.GONE);

        }
    }

}

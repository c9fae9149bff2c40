/*
 * Runs each call feature end to end under Robolectric. Every test calls start with an account
 * e-mail, then acts through the real screens, services, push handler and broadcasts. It checks
 * what reached the SIP SDK object in sdk, the line state in lines, the posted notifications and
 * the call log. Incoming calls, connected outgoing calls, activity lookup and service lookup come
 * from the CallsTestBase superclass. The private helpers at the end dial, transfer, build push
 * messages and walk view trees. Since UI updates, service starts and logging are posted, most
 * steps call settle or idleUntil before asserting.
 */
package com.telnera.dev.orange.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.portsip.PortSipEnumDefine;
import com.portsip.PortSipSdk;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.PhoneRingingActivity;
import com.telnera.dev.orange.activity.VoicemailActivity;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.gcm.ITPGcmListenerService;
import com.telnera.dev.orange.media.MediaButtonService;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.services.ActiveCallService;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.services.RingingCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The call jobs C1-C12, from the login through the screens and services the app starts. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest extends CallsTestBase {
    /**
     * Account used by every test except the intercom test, which signs in as a home account.
     */
    private static final String OWNER = "owner@example.test";

    @Test
    public void C1_registrationShowsOnPhoneTabAndUnregistersOnLogout() {
        start(OWNER);
        // The SIP user the SDK was registered with after start.
        assertEquals("1001x102", sdk.getUser());
        TextView phone = phoneTabTitle();
        // The Phone tab's title gets its status appended once registration reaches the UI, so the
        // test waits for it.
        assertTrue(TestSupport.idleUntil(() -> phone.getText().toString().endsWith("Online")));

        ListView drawer = main.findViewById(R.id.drawer_list);
        // Finds the logout entry by its string and clicks it. If no entry matches, nothing is
        // clicked and the unregistration asserts below fail.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (main.getString(R.string.DRAWER_POSITION_LOGOUT).equals(drawer.getAdapter().getItem(i))) {
                drawer.performItemClick(drawer, i, i);
            }
        }
        TestSupport.settle();
        // Logout must unregister both the app's line state and the SDK.
        assertFalse(lines.isRegistered());
        assertFalse(sdk.isRegistered());
    }

    @Test
    public void C2_dialPadCallConnectsWithRunningDuration() throws Exception {
        start(OWNER);
        PhoneCallActivity call = dialFromPad("5557770001");
        assertEquals(call.getString(R.string.phone_call_dialing), text(call, R.id.phone_current_call_state));
        PortSipSdk.CallSession session = sdk.getSession(lines.getCurrentLine().getSessionId());
        assertEquals("5557770001", session.remote);

        // Waits until the duration label shows an mm:ss value such as "00:00".
        assertTrue(TestSupport.idleUntil(() -> text(call, R.id.phone_current_call_duration).matches("\\d\\d:\\d\\d")));
        String first = text(call, R.id.phone_current_call_duration);
        // Call durations follow the wall clock.
        Thread.sleep(1100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotEquals(first, text(call, R.id.phone_current_call_duration));

        // A number under three characters never reaches the call screen.
        call.findViewById(R.id.phone_hangup).performClick();
        // "12" is two characters, one short of the three-character minimum, so no call screen may
        // start.
        dialFromPadExpectingNoCall("12");
        assertTrue(ShadowToast.showedToast(main.getString(R.string.phone_number_too_short)));
    }

    @Test
    public void C3_inCallControlsReachTheSdkAndHangUpLogsTheDuration() throws Exception {
        start(OWNER);
        PhoneCallActivity call = connectedCall("5557770002");
        PortSipSdk.CallSession session = sdk.getSession(lines.getCurrentLine().getSessionId());

        // Each in-call button acts directly on the SDK session: mute, speakerphone, then hold on
        // and off.
        call.findViewById(R.id.phone_mute).performClick();
        assertTrue(session.muted);
        call.findViewById(R.id.phone_audio).performClick();
        assertEquals(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE, sdk.getAudioDevice());
        call.findViewById(R.id.phone_hold).performClick();
        assertTrue(session.held);
        assertTrue(TestSupport.idleUntil(() -> call.getString(R.string.phone_call_holding).equals(text(call, R.id.phone_current_call_state))));
        call.findViewById(R.id.phone_hold).performClick();
        assertFalse(session.held);
        // A remote hold shows "on hold". The matching unhold callback hides the state label.
        pss.onRemoteHold(session.id);
        assertTrue(TestSupport.idleUntil(() -> call.getString(R.string.phone_call_on_hold).equals(text(call, R.id.phone_current_call_state))));
        pss.onRemoteUnHold(session.id, "PCMU", "", true, false);
        assertTrue(TestSupport.idleUntil(() -> !TestSupport.visible(call, R.id.phone_current_call_state)));

        call.findViewById(R.id.phone_dialpad).performClick();
        TestSupport.settle();
        // Digits pressed on the in-call dial pad go out as DTMF and accumulate in order as "12#".
        press(call.findViewById(R.id.phone_new_call_container), "12#");
        assertEquals("12#", session.dtmf.toString());

        // The call's log row must exist before hang-up. Afterwards the test waits for that row to
        // get a positive duration.
        assertTrue(TestSupport.idleUntil(() -> logged(1)));
        call.findViewById(R.id.phone_hangup).performClick();
        assertTrue(session.hungUp);
        assertTrue(call.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Call ended ("));
        assertTrue(TestSupport.idleUntil(() -> callLog().get(0).getDuration() > 0));
        assertEquals(CallLog.Calls.OUTGOING_TYPE, callLog().get(0).getType());
    }

    @Test
    public void C4_incomingCallAcceptDeclineAndMissed() throws Exception {
        start(OWNER);
        // The third argument is the line called, shown formatted as "(555) 123-0101". The last
        // flag is true only in C12, where door controls are checked.
        long sid = incoming("Bob Caller", CALLER, "5551230101", false);
        PhoneRingingActivity ring = open(PhoneRingingActivity.class);
        assertEquals("Bob Caller", text(ring, R.id.phone_ringing_name));
        assertEquals("Line: (555) 123-0101", text(ring, R.id.txtIncomingLine));
        ring.findViewById(R.id.phone_ringing_accept).performClick();
        PhoneCallActivity call = open(PhoneCallActivity.class);
        assertTrue(sdk.getSession(sid).answered);
        assertTrue(TestSupport.idleUntil(() -> line(sid).getState() == Session.State.CONNECTED));
        assertEquals("Bob Caller", text(call, R.id.phone_current_call_name));
        call.findViewById(R.id.phone_hangup).performClick();

        long declined = incoming("Carl", "5559876544", "5551230101", false);
        open(PhoneRingingActivity.class).findViewById(R.id.phone_ringing_reject).performClick();
        // Declining the ringing call rejects the SDK session with SIP code 486.
        assertEquals(486, sdk.getSession(declined).rejectCode);

        long missed = incoming("Dora", "5559876545", "5551230102", false);
        PhoneRingingActivity ringing = open(PhoneRingingActivity.class);
        // A CANCEL before answering closes the ringing screen and raises notification 200, titled
        // "Missed Call".
        pss.onInviteClosed(missed, "CANCEL sip:1001x102@127.0.0.1 SIP/2.0\r\n\r\n");
        TestSupport.settle();
        assertTrue(ringing.isFinishing());
        Notification n = notification(200);
        assertEquals("Missed Call", n.extras.getString(Notification.EXTRA_TITLE));
        // By now there are three rows: the answered, declined and missed calls.
        assertTrue(TestSupport.idleUntil(() -> logged(3)));

        // The missed-call notification's content intent opens the recents list. The extra 1.5 s of
        // looper time lets delayed loading run before the list is searched.
        MainActivity recents = open(MainActivity.class, contentIntent(n));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(TestSupport.idleUntil(() -> findText(recents.findViewById(R.id.recent_calls_list), "Dora") != null));
        assertTrue(TestSupport.visible(recents, R.id.recent_calls_list));
        assertNotNull(findText(recents.findViewById(R.id.recent_calls_list), "Missed"));
        assertNotNull(findText(recents.findViewById(R.id.recent_calls_list), "Rejected"));
    }

    @Test
    public void C5_pushAnnouncedCallAnsweredAndRejected() {
        start(OWNER);
        ITPGcmListenerService fcm = created(ITPGcmListenerService.class);
        // The push announces the call before any SIP INVITE arrives. RingingCallService then runs
        // in the foreground with a notification naming the called line.
        fcm.onMessageReceived(callPush("Bob Caller", CALLER));
        TestSupport.settle();
        Notification ringing = shadowOf(service(RingingCallService.class)).getLastForegroundNotification();
        assertEquals("Line: (555) 123-0101 Ringing", ringing.extras.getString(Notification.EXTRA_TITLE));

        // Action 0 opens the ringing screen. The answer choice it hands to PortSipService is
        // delivered before the INVITE, and the later INVITE is answered because of it.
        open(PhoneRingingActivity.class, shadowOf(ringing.actions[0].actionIntent).getSavedIntent());
        deliver(pushChoice("ANSWER_CALL"));
        long answered = incoming("Bob Caller", CALLER, "5551230101", false);
        assertTrue(sdk.getSession(answered).answered);
        PhoneCallActivity call = open(PhoneCallActivity.class);
        assertTrue(TestSupport.idleUntil(() -> line(answered) != null && line(answered).getState() == Session.State.CONNECTED));
        call.findViewById(R.id.phone_hangup).performClick();

        fcm.onMessageReceived(callPush("Carl", "5559876544"));
        TestSupport.settle();
        Notification second = shadowOf(service(RingingCallService.class)).getLastForegroundNotification();
        // Action 1 of the second push's notification rejects. The later INVITE gets 486 and never
        // takes a line.
        send(second.actions[1].actionIntent);
        deliver(pushChoice("REJECT_CALL"));
        long rejected = incoming("Carl", "5559876544", "5551230101", false);
        assertEquals(486, sdk.getSession(rejected).rejectCode);
        assertNull(line(rejected));
    }

    @Test
    public void C6_blindAndAttendedTransfer() {
        start(OWNER);
        PhoneCallActivity call = connectedCall("5557770003");
        long sid = lines.getCurrentLine().getSessionId();
        transferTo(call, "5557778888", R.id.transfer_blind);
        // The blind transfer's REFER target is built from the typed number and the domain, here
        // 127.0.0.1.
        assertEquals("sip:5557778888@127.0.0.1", sdk.getSession(sid).referTo);
        assertTrue(TestSupport.idleUntil(call::isFinishing));

        PhoneCallActivity second = connectedCall("5557770004");
        long original = lines.getCurrentLine().getSessionId();
        // The attended transfer closes the transfer panel and dials a consult call, which becomes
        // the current line. Once it connects, the transfer button reads "finish". Pressing it
        // replaces the original session with the consult one and frees every line.
        transferTo(second, "5557778889", R.id.transfer_attended);
        assertNull(second.getSupportFragmentManager().findFragmentById(R.id.phone_new_call_container));
        assertTrue(TestSupport.idleUntil(() -> lines.getCurrentLine().getSessionId() != original
                && lines.getCurrentLine().getState() == Session.State.CONNECTED));
        long consult = lines.getCurrentLine().getSessionId();
        assertEquals(second.getString(R.string.phone_transfer_finish), text(second, R.id.phone_transfer));
        second.findViewById(R.id.phone_transfer).performClick();
        TestSupport.settle();
        assertEquals(consult, sdk.getSession(original).replacedSessionId);
        assertTrue(TestSupport.idleUntil(second::isFinishing));
        assertFalse(lines.hasOccupiedLine());
    }

    @Test
    public void C6_intercomToAHomeMember() {
        start("home@example.test");
        PhoneCallActivity call = connectedCall("5557770005");
        Line outside = lines.getCurrentLine();
        // For a home account, the transfer button offers an intercom call instead.
        assertEquals(call.getString(R.string.phone_intercom_call), text(call, R.id.phone_transfer));
        call.findViewById(R.id.phone_transfer).performClick();
        assertTrue(TestSupport.idleUntil(() -> call.getSupportFragmentManager().findFragmentByTag("msgDialog") != null));
        DialogFragment members = (DialogFragment) call.getSupportFragmentManager().findFragmentByTag("msgDialog");
        TestSupport.settle();
        assertNull("the caller is left out", findText(members.getDialog().getWindow().getDecorView(), "Mom"));
        clickText(members.getDialog().getWindow().getDecorView(), "Olive");
        assertTrue(outside.isHolding());
        // A home member is dialled on their number with "app" appended. The outside call is held
        // first.
        assertEquals("Olive's app line", "5551230199app", sdk.getSession(lines.getCurrentLine().getSessionId()).remote);
        assertTrue(lines.getCurrentLine().isIntercomCall());
    }

    @Test
    public void C7_secondCallSwitchAndConference() {
        start(OWNER);
        PhoneCallActivity call = connectedCall("5557770006");
        Line first = lines.getCurrentLine();
        call.findViewById(R.id.phone_dialpad).performClick();
        TestSupport.settle();
        View panel = call.findViewById(R.id.phone_new_call_container);
        // Dialling from the in-call pad puts the first call on hold, closes the pad and makes the
        // new call current.
        press(panel, "5557770007");
        panel.findViewById(R.id.dialer_button_dial).performClick();
        TestSupport.settle();
        assertNull(call.getSupportFragmentManager().findFragmentById(R.id.phone_new_call_container));
        Line second = lines.getCurrentLine();
        assertNotEquals(first, second);
        assertTrue(sdk.getSession(first.getSessionId()).held);
        assertTrue(TestSupport.idleUntil(() -> second.getState() == Session.State.CONNECTED));
        assertTrue(TestSupport.visible(call, R.id.phone_second_call));

        // The second-call control swaps calls: the first is resumed and the second held.
        call.findViewById(R.id.phone_second_call).performClick();
        assertSame(first, lines.getCurrentLine());
        assertFalse(sdk.getSession(first.getSessionId()).held);
        assertTrue(sdk.getSession(second.getSessionId()).held);

        assertTrue(TestSupport.visible(call, R.id.phone_call_conference_container));
        // Conference joins both SDK sessions, and the name label reads the conference string.
        call.findViewById(R.id.phone_call_conference_container).performClick();
        assertTrue(sdk.isInConference());
        assertTrue(sdk.getSession(first.getSessionId()).inConference && sdk.getSession(second.getSessionId()).inConference);
        assertEquals(call.getString(R.string.phone_conference), text(call, R.id.phone_current_call_name));
    }

    @Test
    public void C8_remoteHangUpClosesTheCallScreen() throws Exception {
        start(OWNER);
        PhoneCallActivity call = connectedCall("5557770008");
        long sid = lines.getCurrentLine().getSessionId();
        assertTrue(TestSupport.idleUntil(() -> logged(1)));
        // A BYE from the far end closes the call screen, frees every line and still records a
        // duration on the log row.
        pss.onInviteClosed(sid, "BYE sip:1001x102@127.0.0.1 SIP/2.0\r\n\r\n");
        TestSupport.settle();
        assertTrue(call.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Call ended ("));
        assertFalse(lines.hasOccupiedLine());
        assertTrue(TestSupport.idleUntil(() -> callLog().get(0).getDuration() > 0));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void C9_recentCallsListTypesCountsAndRedial() throws Exception {
        start(OWNER);
        Dao<CallEntry, String> dao = db.getDao(CallEntry.class);
        long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
        // Two outgoing calls to Ann minutes apart merge into one "(2)" row. Carl and Dora, a day
        // earlier, give the second of the two date separators the test expects.
        dao.create(entry("1", "Ann Lee", now - 60_000, "5551230188", CallLog.Calls.OUTGOING_TYPE));
        dao.create(entry("2", "Ann Lee", now - 120_000, "5551230188", CallLog.Calls.OUTGOING_TYPE));
        dao.create(entry("3", "Bob Caller", now - 180_000, CALLER, CallLog.Calls.MISSED_TYPE));
        dao.create(entry("4", "Carl", now - day, "5559876544", CallLog.Calls.REJECTED_TYPE));
        dao.create(entry("5", "Dora", now - day - 60_000, "5559876545", CallLog.Calls.INCOMING_TYPE));

        // The list opens afresh from the Phone tab's recent-calls button.
        View tab = phoneTab();
        tab.findViewById(R.id.menu_dial_pad).performClick();
        TestSupport.settle();
        tab.findViewById(R.id.menu_recent_calls).performClick();
        // On failure, the message lists the tab's visible texts.
        assertTrue(texts(tab), TestSupport.idleUntil(() -> findText(tab.findViewById(R.id.recent_calls_list), "Rejected") != null));
        View list = tab.findViewById(R.id.recent_calls_list);
        assertNotNull(findText(list, "(2)"));
        assertNotNull(findText(list, "Missed"));
        assertNotNull(findText(list, "Rejected"));
        assertEquals(2, count(list, R.id.call_log_date_separator));

        // Clicking a recents row redials that row's number.
        clickText(list, "Ann Lee");
        open(PhoneCallActivity.class);
        assertEquals("5551230188", sdk.getSession(lines.getCurrentLine().getSessionId()).remote);
    }

    @Test
    public void C10_notificationHangUpMediaButtonAndTabBanner() throws Exception {
        start(OWNER);
        PhoneCallActivity call = connectedCall("5557770009");
        PortSipSdk.CallSession first = sdk.getSession(lines.getCurrentLine().getSessionId());
        Notification ongoing = shadowOf(service(ActiveCallService.class)).getLastForegroundNotification();
        // Action 0 of the ongoing-call notification is the hang-up action.
        assertEquals("HANG UP", ongoing.actions[0].title.toString());

        // Add call leads to the main screen, whose Phone tab shows the call banner.
        call.findViewById(R.id.phone_new_call).performClick();
        main = open(MainActivity.class);
        View banner = phoneTab().findViewById(R.id.ongoing_call_container);
        assertTrue(TestSupport.idleUntil(banner::isShown));
        // digits strips the banner's formatting before comparing with the SDK's remote number.
        assertEquals(first.remote, digits(((TextView) banner.findViewById(R.id.txtCurrentCallNumber)).getText()));
        banner.findViewById(R.id.btnEndCall).performClick();
        assertTrue(first.hungUp);

        // The notification's HANG UP reaches the app's receiver once the call screen is gone.
        call = connectedCall("5557770010");
        PortSipSdk.CallSession second = sdk.getSession(lines.getCurrentLine().getSessionId());
        // With the call screen finished and closed, the notification's hang-up intent must be
        // handled without that activity.
        call.finish();
        closeFinished();
        send(ongoing.actions[0].actionIntent);
        assertTrue(second.hungUp);

        connectedCall("5557770011");
        PortSipSdk.CallSession third = sdk.getSession(lines.getCurrentLine().getSessionId());
        // A media-stop key event sent as a broadcast to this package must also end the active
        // call. MediaButtonService is looked up so its work can run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP)));
        TestSupport.settle();
        service(MediaButtonService.class);
        assertTrue(TestSupport.idleUntil(() -> third.hungUp));

        // Call 1 held by Add call, call 2 dialled from the main screen and answered: the Control tab's
        // banner shows call 2's number and its own duration, not the held call's.
        call = connectedCall("5557770012");
        Line held = lines.getCurrentLine();
        // The held call gains over a second of duration, so a banner showing the held call's time
        // would differ from the current call's time.
        Thread.sleep(1100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        call.findViewById(R.id.phone_new_call).performClick();
        main = open(MainActivity.class);
        connectedCall("5557770013");
        Line current = lines.getCurrentLine();
        assertTrue(held.isHolding());
        View control = null;
        // Finds the Control tab's fragment. If it is absent, control stays null and the next line
        // throws.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telnera.dev.orange.fragments.ManageFragmentContainer) control = f.getView();
        }
        TextView number = control.findViewById(R.id.txtCurrentCallNumber), duration = control.findViewById(R.id.txtCallDuration);
        // The banner must show the current call's duration, not the held call's.
        boolean shown = TestSupport.idleUntil(() -> current.getCallDuration().equals(duration.getText().toString()));
        assertTrue("banner " + duration.getText() + ", call 2 " + current.getCallDuration(), shown);
        assertEquals("5557770013", digits(number.getText()));
    }

    @Test
    public void C11_voicemailWaitingCountAndNotification() {
        start(OWNER);
        // Login fetched one new message for each of the owner's two accounts.
        assertTrue(TestSupport.idleUntil(() -> account.getTotalNewVmCnt() == 2));
        // A second message reaches the 1001 line's mailbox; the SIP server reports it.
        JsonArray box = server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonArray("voicemails");
        // A deep copy of an existing message with a new msg_id adds a distinct new entry without
        // changing the one it was copied from.
        JsonObject message = box.get(2).getAsJsonObject().deepCopy();
        message.addProperty("msg_id", "9201");
        box.add(message);
        pss.onWaitingVoiceMessage("1001x102@127.0.0.1", 0, 0, 2, 1);
        // The SIP notice makes the app fetch counts again, and the action bar rises from 2 to 3.
        assertTrue(TestSupport.idleUntil(() -> "3".equals(text(main, R.id.actionBarVmCnt))));
        assertEquals(View.VISIBLE, main.findViewById(R.id.actionBarVmCnt).getVisibility());
        Notification n = notification(ItpApp.NOTIFICATION_VM_ID);
        assertEquals("You have 2 new voicemails", n.extras.getString(Notification.EXTRA_TEXT));
        // The voicemail notification's content intent starts VoicemailActivity asking to play new
        // messages.
        main.onNewIntent(contentIntent(n));
        Intent player = TestSupport.nextStarted(VoicemailActivity.class);
        assertEquals("PLAY_NEW", player.getStringExtra("VM_ACTION"));

        // The message is heard elsewhere; a push brings the new count.
        ITPGcmListenerService fcm = created(ITPGcmListenerService.class);
        // The added message is removed before the push arrives, so the server and the push both
        // report one new message on 1001. The bar drops back to 2.
        box.remove(box.size() - 1);
        fcm.onMessageReceived(new RemoteMessage.Builder("fcm@example.test").addData("type", "voicemail")
                .addData("data", "{\"newMsgCnt\":1,\"accountNum\":\"1001\"}").build());
        assertTrue(TestSupport.idleUntil(() -> "2".equals(text(main, R.id.actionBarVmCnt))));
    }

    @Test
    public void C12_openDoorFromNotificationRingingAndCallScreens() {
        start(OWNER);
        incoming("Front Door", "5551230190", "5551230101", true);
        // Door calls add a third notification action, "Open Door".
        Notification ringing = shadowOf(service(RingingCallService.class)).getLastForegroundNotification();
        assertEquals("Open Door", ringing.actions[2].title.toString());
        send(ringing.actions[2].actionIntent);
        // Each door press records one event on account 1001, carrying the called line as doorExt
        // and the domain. The count grows from 1 to 3 across the notification, the ringing screen
        // and the call screen.
        assertTrue(TestSupport.idleUntil(() -> doorEvents("1001").size() == 1));
        assertEquals("5551230101", doorEvents("1001").get(0).getAsJsonObject().get("doorExt").getAsString());
        assertEquals("127.0.0.1", doorEvents("1001").get(0).getAsJsonObject().get("domain").getAsString());

        PhoneRingingActivity ring = open(PhoneRingingActivity.class);
        assertTrue(TestSupport.visible(ring, R.id.doorBuzzer));
        ring.findViewById(R.id.doorBuzzer).performClick();
        assertTrue(TestSupport.idleUntil(() -> doorEvents("1001").size() == 2));

        ring.findViewById(R.id.phone_ringing_accept).performClick();
        PhoneCallActivity call = open(PhoneCallActivity.class);
        assertTrue(TestSupport.visible(call, R.id.doorBuzzer));
        call.findViewById(R.id.doorBuzzer).performClick();
        assertTrue(TestSupport.idleUntil(() -> doorEvents("1001").size() == 3));
    }

    // helpers

    private TextView phoneTabTitle() {
        // Tabs are matched by the prefix of their title because status text is appended after it.
        // Every child is cast to TextView.
        android.view.ViewGroup tabs = main.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView t = (TextView) tabs.getChildAt(i);
            if (t.getText().toString().startsWith(main.getString(R.string.tab_title_phone))) {
                return t;
            }
        }
        throw new AssertionError("no Phone tab");
    }

    private void dialFromPadExpectingNoCall(String number) {
        // Finished activities are closed first, so the nextStarted check below sees only what this
        // dial attempt started.
        closeFinished();
        View tab = phoneTab();
        tab.findViewById(R.id.menu_dial_pad).performClick();
        TestSupport.settle();
        press(tab, number);
        tab.findViewById(R.id.dialer_button_dial).performClick();
        TestSupport.settle();
        // null means that no call screen was started for this number.
        assertNull(TestSupport.nextStarted(PhoneCallActivity.class));
    }

    private void transferTo(PhoneCallActivity call, String number, int button) {
        // Opens the transfer panel, types the target into its display and presses the chosen
        // transfer button, settling after each step.
        call.findViewById(R.id.phone_transfer).performClick();
        TestSupport.settle();
        ((EditText) call.findViewById(R.id.transfer_display)).setText(number);
        call.findViewById(button).performClick();
        TestSupport.settle();
    }

    private boolean logged(int rows) {
        // True only when the call log holds exactly this many rows.
        return callLog().size() == rows;
    }

    private static RemoteMessage callPush(String name, String number) {
        // Builds the call push payload by string concatenation. The username and diversion are
        // fixed at 5551230101, which the ringing notification shows as the line. callinfoId and
        // legId come from the caller number, for example "ci-5559876544".
        String data = "{\"callerNumber\":\"" + number + "\",\"domain\":\"127.0.0.1\",\"callinfoId\":\"ci-" + number
                + "\",\"legId\":\"leg-" + number + "\",\"username\":\"5551230101\",\"callerName\":\"" + name
                + "\",\"callType\":\"CALL\",\"diversion\":\"5551230101\"}";
        return new RemoteMessage.Builder("fcm@example.test").addData("type", "call").addData("data", data).build();
    }

    /** The push choice the ringing screen or notification handed to the SIP service. */
    private static Intent pushChoice(String action) {
        Intent intent;
        // Consumes PortSipService start intents in order and discards those with another action.
        // It throws if none has the requested action.
        while ((intent = nextService(PortSipService.class)) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no " + action + " for the SIP service");
    }

    private static void send(android.app.PendingIntent pending) {
        try {
            // A cancelled PendingIntent fails the test. Otherwise the main looper is settled so
            // the intent's effect is visible.
            pending.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        TestSupport.settle();
    }

    private static CallEntry entry(String id, String name, long date, String number, int type) {
        // Outgoing entries get a 30_000 ms duration and all other types get 0. Every entry shares
        // the same fixed account and line fields.
        return new CallEntry(id, name, date, type == CallLog.Calls.OUTGOING_TYPE ? 30_000 : 0, number, null, null, type,
                number, false, false, true, "1001", "5551230102");
    }

    private static int count(View v, int id) {
        // Counts this view and its descendants that have the id and are shown, so hidden or
        // detached separators are not counted.
        int n = v.getId() == id && v.isShown() ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) v).getChildAt(i), id);
            }
        }
        return n;
    }

    private static String digits(CharSequence s) {
        // Strips everything but digits, so "(555) 777-0013" becomes "5557770013".
        return s.toString().replaceAll("[^0-9]", "");
    }
}

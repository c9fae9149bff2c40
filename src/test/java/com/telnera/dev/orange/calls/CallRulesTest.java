/*
 * Checks call rules through the app's real screens and the SIP service set up by CallsTestBase.
 * Before each test the owner logs in and the test waits for registration. Each test then feeds SDK
 * events straight into the service's listener methods (invite failure, REFER, incoming INVITE,
 * register failure), or FCM callinfo pushes into the messaging service. It then checks toasts,
 * line state, SDK session records and which screens the app started. TestSupport.settle follows
 * each event so that queued main-looper work runs before the assertions.
 */
package com.telnera.dev.orange.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.PhoneRingingActivity;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.gcm.ITPGcmListenerService;
import com.telnera.dev.orange.network.NetworkStateService;
import com.telnera.dev.orange.utils.CallRinger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules the call jobs rest on: busy answers, the line limit, the ring volume and registration. */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest extends CallsTestBase {
    /**
     * Runs before every test, so each test starts with the owner logged in and the SIP service
     * running and registered.
     */
    @Before
    public void logIn() {
        start("owner@example.test");
    }

    @Test
    public void busyHereEndsTheCallWithBusy() {
        PhoneCallActivity call = dialFromPad("5557770020");
        long sid = lines.getCurrentLine().getSessionId();
        // The far end answers the INVITE with 486 on the current line's session. The app is
        // expected to show a Busy toast, finish the call screen, free the line and start the main
        // screen again.
        pss.onInviteFailure(sid, "Busy Here", 486, "SIP/2.0 486 Busy Here\r\n\r\n");
        TestSupport.settle();
        assertEquals("Busy", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.idleUntil(call::isFinishing));
        assertFalse(lines.hasOccupiedLine());
        assertTrue(TestSupport.nextStarted(MainActivity.class) != null);
    }

    @Test
    public void aReferFromTheFarEndConnectsItsTargetAndHoldsTheCall() {
        PhoneCallActivity call = connectedCall("5557770024");
        Line first = lines.getCurrentLine();
        // The far end sends a REFER with refer id 77 on the connected session, naming a new
        // target. The app should open a second line to that target, hold the first line and show
        // the target's number, formatted, on the call screen.
        pss.onReceivedRefer(first.getSessionId(), 77, "sip:5557779999@127.0.0.1", "sip:5557770024@127.0.0.1",
                "REFER sip:1001x102@127.0.0.1 SIP/2.0\r\nRefer-To: <sip:5557779999@127.0.0.1>\r\n\r\n");
        TestSupport.settle();
        Line target = lines.getCurrentLine();
        assertNotSame(first, target);
        assertTrue(first.isHolding());
        assertEquals(Session.State.CONNECTED, target.getState());
        // The SDK session's remote party keeps the angle brackets exactly as they appear in the
        // Refer-To header.
        assertEquals("<sip:5557779999@127.0.0.1>", sdk.getSession(target.getSessionId()).remote);
        assertTrue(TestSupport.idleUntil(() -> texts(call.findViewById(R.id.phone_current_call)).contains("(555) 777-9999")));
    }

    @Test
    public void withTwoLinesInUseAThirdCallIsRefusedWithBusy() {
        connectedCall("5557770021");
        // The second line rings but is not answered. Opening its ringing screen consumes that
        // start, so the final nextStarted check can only see a start made for the third call.
        incoming("Bob Caller", CALLER, "5551230101", false);
        open(PhoneRingingActivity.class);
        long third = incoming("Carl", "5559876544", "5551230101", false);
        // With one line connected and one ringing, the third INVITE is rejected with 486 and is
        // never given a Line.
        assertEquals(486, sdk.getSession(third).rejectCode);
        assertNull(line(third));
        assertNull(TestSupport.nextStarted(PhoneRingingActivity.class));
    }

    @Test
    public void withEveryCallAppearanceBusyTheDialIsRefused() {
        // The server reports both appearances of the account's line as in use.
        ITPGcmListenerService fcm = created(ITPGcmListenerService.class);
        // Positions 1 and 2 both arrive as CONFIRMED call info, each with its own leg id, so both
        // call appearances of the account count as in use before the dial.
        for (int position = 1; position <= 2; position++) {
            fcm.onMessageReceived(new RemoteMessage.Builder("fcm@example.test").addData("type", "callinfo")
                    .addData("data", "{\"user\":\"5551230102\",\"domain\":\"127.0.0.1\",\"position\":\"" + position
                            + "\",\"status\":\"CONFIRMED\",\"remotecid\":\"5557770030\",\"legId\":\"leg" + position + "\"}").build());
        }
        TestSupport.settle();
        PhoneCallActivity call = dialFromPad("5557770023");
        assertEquals("NO LINES AVAILABLE", ShadowToast.getTextOfLatestToast());
        // No SDK session exists, so the dial is refused before any INVITE goes out.
        assertTrue(sdk.getSessions().isEmpty());
        assertTrue(TestSupport.idleUntil(call::isFinishing));
    }

    @Test
    public void ringingAtTheAppsOwnVolumePutsThePhonesRingVolumeBack() {
        AppSettings settings = field(main, "appSettings");
        settings.setUsePhoneRingVolume("5551230101", false);
        AudioManager audio = main.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        // An earlier test's ring leaves CallRinger's 15 s stop timer, measured from the last start.
        ReflectionHelpers.setStaticField(CallRinger.class, "startRingTime", System.currentTimeMillis());
        incoming("Carl", "5559876544", "5551230101", false);
        PhoneRingingActivity ring = open(PhoneRingingActivity.class);
        // While ringing, the ring stream sits at half its maximum, rounded up. A maximum of 7, for
        // example, gives ceil(3.5) = 4.
        assertEquals((int) Math.ceil(audio.getStreamMaxVolume(AudioManager.STREAM_RING) / 2.0), audio.getStreamVolume(AudioManager.STREAM_RING));
        ring.findViewById(R.id.phone_ringing_reject).performClick();
        // Reject only finishes the ringing screen. Taking it through pause, stop and destroy is
        // the step after which the earlier ring volume of 2 must be back.
        closeFinished();
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void unregisteredRefusesCallsUntilTheNetworkChangeRegistersAgain() {
        // A 408 on registration leaves the lines unregistered.
        pss.onRegisterFailure("Request Timeout", 408, "SIP/2.0 408 Request Timeout\r\n\r\n");
        TestSupport.settle();
        assertFalse(lines.isRegistered());
        View tab = phoneTab();
        tab.findViewById(R.id.menu_dial_pad).performClick();
        TestSupport.settle();
        press(tab, "5557770022");
        tab.findViewById(R.id.dialer_button_dial).performClick();
        TestSupport.settle();
        // A dial while unregistered shows the register-needed string followed by the suffix shown,
        // and no call screen is started.
        assertEquals(main.getString(R.string.generic_register_needed_error) + " (0102)", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(PhoneCallActivity.class));

        // The network drops and comes back: the receiver and NetworkStateService report it.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is cleared before the first broadcast, so the app sees a disconnect
        // and registration stays off.
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChanged(network);
        assertFalse(lines.isRegistered());
        shadowOf(cm).setActiveNetworkInfo(network);
        connectivityChanged(network);
        // The broadcast for the restored network must have asked for NetworkStateService, and
        // service() asserts that it did. Running that start is followed by waiting for
        // registration to come back.
        service(NetworkStateService.class);
        assertTrue(TestSupport.idleUntil(() -> lines.isRegistered()));
    }

    /**
     * Sends CONNECTIVITY_ACTION with the given NetworkInfo as its extra, then settles so that
     * receivers, and any work they post, run before the caller's checks.
     */
    private static void connectivityChanged(NetworkInfo network) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
        TestSupport.settle();
    }
}

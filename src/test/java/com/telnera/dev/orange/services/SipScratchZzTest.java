package com.telnera.dev.orange.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.portsip.PortSipSdk;
import com.portsip.PortSipEnumDefine;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.PhoneRingingActivity;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.portsip.Participant;
import com.telnera.dev.orange.portsip.Session;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SipScratchZzTest {
    @Test
    public void flow() {
        TestSupport.server();
        TestSupport.logIn("owner@example.test");
        PortSipService pss = Robolectric.buildService(PortSipService.class).create().startCommand(0, 1).get();
        TestSupport.settle();
        System.out.println("SCRATCH registered=" + pss.lines.isRegistered() + " sdk=" + pss.sdk.isRegistered() + " user=" + pss.sdk.getUser());
        assertTrue(pss.lines.isRegistered());
        Line line = pss.lines.findIdleLine();
        assertTrue(pss.callManager.dial(line, new Participant("Bob", "5551234567"), ""));
        long sid = line.getSessionId();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH after idle state=" + line.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        System.out.println("SCRATCH after 600 state=" + line.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        System.out.println("SCRATCH after 2600 state=" + line.getState() + " start=" + line.getStartTime() + " status=" + line.getStatus());
        assertEquals(Session.State.CONNECTED, line.getState());
        assertTrue(pss.callManager.hold(line));
        assertTrue(pss.sdk.getSession(sid).held);
        pss.callManager.unhold(line);
        assertTrue(pss.callManager.mute(line, true));
        pss.callManager.sendDtmf("5"); pss.callManager.sendDtmf("#");
        pss.callManager.setSpeaker(true);
        PortSipSdk.CallSession s = pss.sdk.getSession(sid);
        System.out.println("SCRATCH held=" + s.held + " muted=" + s.muted + " dtmf=" + s.dtmf + " dev=" + pss.sdk.getAudioDevice() + " headers=" + pss.sdk.getSipHeaders() + " codecs=" + pss.sdk.getAudioCodecs());
        assertEquals("5#", s.dtmf.toString());
        assertEquals(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE, pss.sdk.getAudioDevice());
        // incoming while on call
        String sip = "INVITE sip:1001x102@127.0.0.1 SIP/2.0\r\nFrom: \"Alice\" <sip:5559876543@127.0.0.1>;tag=ab1\r\nTo: <sip:1001x102@127.0.0.1>\r\nCall-ID: c1@h\r\nDiversion: <sip:5551230101@127.0.0.1>;line=5551230101\r\n\r\n";
        pss.onInviteIncoming(900, "Alice", "sip:5559876543@127.0.0.1", "", "sip:1001x102@127.0.0.1", "", "", true, false, sip);
        TestSupport.settle();
        Line in = pss.lines.findLineBySessionId(900);
        System.out.println("SCRATCH incoming state=" + in.getState() + " myLine=" + in.getMyLine() + " linked=" + in.getMyLinkedLine() + " part=" + in.getParticipant().getNumber());
        assertNotNull(TestSupport.nextStarted(PhoneRingingActivity.class));
        assertTrue(pss.callManager.acceptCall(in));
        TestSupport.settle();
        System.out.println("SCRATCH accepted state=" + in.getState() + " start=" + in.getStartTime() + " first held=" + line.isHolding());
        pss.onInviteClosed(900, "");
        TestSupport.settle();
        System.out.println("SCRATCH after remote close in=" + in.getState() + " occupied=" + pss.lines.getOccupiedLines().size());
        assertTrue(pss.callManager.blindTransfer(pss.lines.findLineBySessionId(sid), new Participant("5557778888")));
        TestSupport.settle();
        System.out.println("SCRATCH after refer referTo=" + pss.sdk.getSession(sid).referTo + " occupied=" + pss.lines.getOccupiedLines().size());
        pss.onWaitingVoiceMessage("x", 0, 0, 3, 1);
        TestSupport.settle();
        System.out.println("SCRATCH vm=" + pss.account.getNewVmCnt());
    }
}

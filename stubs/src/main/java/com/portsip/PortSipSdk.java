/*
 * Keeps all call state in the sessions map, which incoming() fills on demand for ids the app got
 * from its own listener calls, while main-looper timers drive outgoing calls; unlike the real SDK,
 * no remote party can ring, refuse or drop a call.
 */
package com.portsip;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for PortSipSdk, the native SIP/VoIP stack of the PortSIP SDK (a device-level part that
 * is not rebuilt here; no network or media). It keeps a table of call sessions and records what
 * it was asked (codecs, hold, mute, DTMF, refer, audio route, conference) for tests to
 * read. Results follow the SDK: 0 = success, a negative value = error; call() gives a session id.
 * Callbacks reach the listener later on the main looper, never inside the call that caused them:
 * registerServer -> onRegisterSuccess; call -> onInviteTrying, onInviteRinging (after
 * RING_DELAY_MS), onInviteAnswered + onInviteConnected (after ANSWER_DELAY_MS); answerCall and
 * acceptRefer -> onInviteConnected; refer/attendedRefer -> onReferAccepted, then onInviteClosed of
 * the transferred session(s). A session that was hung up or rejected gets no further callback.
 */
public class PortSipSdk {
    public static final long RING_DELAY_MS = 500;
    public static final long ANSWER_DELAY_MS = 2000;
    private static final String TAG = "PortSipSdk";

    /** One call as the stack sees it. Fields are for reading. */
    public static class CallSession {
        public final long id;
        public final String remote;
        public final boolean outgoing;
        public boolean answered, held, muted, inConference, hungUp, ended;
        public int rejectCode;
        public String referTo;
        public long replacedSessionId = -1;
        public final StringBuilder dtmf = new StringBuilder();

        CallSession(long id, String remote, boolean outgoing) {
            this.id = id;
            this.remote = remote;
            this.outgoing = outgoing;
        }
    }

    private OnPortSIPEvent listener;
    private boolean initialized;
    private boolean registered;
    private String user, domain, server;
    private int serverPort;
    private long nextSessionId = 1;
    private final Map<Long, CallSession> sessions = new LinkedHashMap<>();
    private final List<Integer> audioCodecs = new ArrayList<>();
    private PortSipEnumDefine.AudioDevice audioDevice = PortSipEnumDefine.AudioDevice.EARPIECE;
    private boolean conference;

    public void setOnPortSIPEvent(OnPortSIPEvent listener) {
        this.listener = listener;
    }

    public OnPortSIPEvent getListener() {
        return listener;
    }

    /**
     * Unlike the real SDK, which binds the local SIP port and can fail, this logs a few arguments,
     * ignores the rest and always returns 0.
     */
    public int initialize(int transport, String localIp, int localSipPort, int logLevel, String logPath,
                          int maxLines, String agent) {
        Log.d(TAG, "initialize transport=" + transport + " local=" + localIp + ":" + localSipPort + " agent=" + agent);
        initialized = true;
        return 0;
    }

    public void uninitialize() {
        for (CallSession s : sessions.values()) s.ended = true;
        initialized = false;
        registered = false;
        user = null;
        audioCodecs.clear();
        conference = false;
    }

    public int setUser(String userName, String displayName, String authName, String password, String userDomain,
                       String sipServer, int sipServerPort, String stunServer, int stunServerPort,
                       String outboundServer, int outboundServerPort) {
        if (!initialized || userName == null || userName.isEmpty() || sipServer == null || sipServer.isEmpty()) {
            return -1;
        }
        user = userName;
        domain = userDomain == null || userDomain.isEmpty() ? sipServer : userDomain;
        server = sipServer;
        serverPort = sipServerPort;
        return 0;
    }

    /**
     * Unlike the real SDK, no server is contacted: expires and retryTimes are ignored, and
     * registration always succeeds once a user is set.
     */
    public int registerServer(int expires, int retryTimes) {
        if (!initialized || user == null) return -1;
        later(0, new Runnable() {
            @Override
            public void run() {
                if (listener != null && user != null) {
                    registered = true;
                    listener.onRegisterSuccess("OK", 200, message("SIP/2.0 200 OK", user, user, user + "@" + server));
                }
            }
        });
        return 0;
    }

    public int unRegisterServer() {
        registered = false;
        return 0;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getUser() {
        return user;
    }

    // Codecs and headers

    public boolean isAudioCodecEmpty() {
        return audioCodecs.isEmpty();
    }

    public int addAudioCodec(int payloadType) {
        if (!audioCodecs.contains(payloadType)) audioCodecs.add(payloadType);
        return 0;
    }

    public void clearAudioCodec() {
        audioCodecs.clear();
    }

    // Video and media tuning have no effect in this audio-only stand-in.
    public int addVideoCodec(int payloadType) { return 0; }
    public void clearVideoCodec() { }
    public int setVideoResolution(int width, int height) { return 0; }
    public void enableVAD(boolean enable) { }
    public void enableCNG(boolean enable) { }
    public int setVideoDeviceId(int deviceId) { return 0; }
    public void setSrtpPolicy(int policy) { }

    // Added SIP headers have no effect: no SIP message is sent.
    public boolean clearAddedSipMessageHeaders() {
        return true;
    }

    public long addSipMessageHeader(long sessionId, String methodName, int msgType, String headerName, String headerValue) {
        return 1;
    }

    // Calls

    public long call(String callee, boolean sendSdp, boolean videoCall) {
        // In the real stack the outcome depends on the callee; here every call rings and is
        // answered on fixed timers, and sendSdp and videoCall are ignored.
        if (!initialized || callee == null || callee.isEmpty()) return -1;
        while (sessions.containsKey(nextSessionId)) nextSessionId++;
        final CallSession s = new CallSession(nextSessionId++, callee, true);
        sessions.put(s.id, s);
        later(0, new Runnable() {
            @Override
            public void run() {
                if (live(s)) listener.onInviteTrying(s.id);
            }
        });
        later(RING_DELAY_MS, new Runnable() {
            @Override
            public void run() {
                if (live(s)) listener.onInviteRinging(s.id, "Ringing", 180, message("SIP/2.0 180 Ringing", s));
            }
        });
        later(ANSWER_DELAY_MS, new Runnable() {
            @Override
            public void run() {
                if (!live(s)) return;
                s.answered = true;
                listener.onInviteAnswered(s.id, "", user + "@" + domain, "", s.remote + "@" + domain, "PCMU", "",
                        true, false, message("SIP/2.0 200 OK", s));
                if (live(s)) listener.onInviteConnected(s.id);
            }
        });
        return s.id;
    }

    /** Answers an incoming session (the id the listener got in onInviteIncoming). */
    public int answerCall(long sessionId, boolean videoCall) {
        final CallSession s = incoming(sessionId);
        if (s == null || s.ended || s.answered) return -1;
        s.answered = true;
        later(0, new Runnable() {
            @Override
            public void run() {
                if (live(s)) listener.onInviteConnected(s.id);
            }
        });
        return 0;
    }

    public int rejectCall(long sessionId, int code) {
        CallSession s = incoming(sessionId);
        if (s == null || s.ended) return -1;
        s.rejectCode = code;
        s.ended = true;
        return 0;
    }

    public int hangUp(long sessionId) {
        CallSession s = sessions.get(sessionId);
        if (s == null || s.ended) return -1;
        s.hungUp = true;
        s.ended = true;
        s.inConference = false;
        return 0;
    }

    public int hold(long sessionId) {
        CallSession s = active(sessionId);
        if (s == null) return -1;
        s.held = true;
        return 0;
    }

    public int unHold(long sessionId) {
        CallSession s = active(sessionId);
        if (s == null) return -1;
        s.held = false;
        return 0;
    }

    public int muteSession(long sessionId, boolean muteIncomingAudio, boolean muteOutgoingAudio,
                           boolean muteIncomingVideo, boolean muteOutgoingVideo) {
        CallSession s = active(sessionId);
        if (s == null) return -1;
        // Only the outgoing-audio flag is kept; the incoming-audio and both video flags, which the
        // real SDK applies, are ignored.
        s.muted = muteOutgoingAudio;
        return 0;
    }

    /** code 0-9 are digits, 10 is "*", 11 is "#". */
    public int sendDtmf(long sessionId, int dtmfMethod, int code, int durationMs, boolean playTone) {
        CallSession s = active(sessionId);
        if (s == null || code < 0 || code > 11) return -1;
        // dtmfMethod, durationMs and playTone are ignored, and no tone is sent, unlike the real
        // SDK.
        s.dtmf.append(code == 10 ? '*' : code == 11 ? '#' : (char) ('0' + code));
        return 0;
    }

    // Transfer

    public int refer(long sessionId, String referTo) {
        final CallSession s = active(sessionId);
        if (s == null || referTo == null || referTo.isEmpty()) return -1;
        s.referTo = referTo;
        // The real SDK sends a REFER that the remote side may refuse; here the transfer is always
        // accepted and the session is closed.
        transferred(s, null);
        return 0;
    }

    public int attendedRefer(long sessionId, long replaceSessionId, String referTo) {
        final CallSession s = active(sessionId);
        final CallSession replaced = active(replaceSessionId);
        if (s == null || replaced == null) return -1;
        s.referTo = referTo;
        s.replacedSessionId = replaceSessionId;
        transferred(s, replaced);
        return 0;
    }

    /** Accepts a REFER the listener got in onReceivedRefer: a new, connected session to its target. */
    public long acceptRefer(long referId, String referSignaling) {
        if (!initialized) return -1;
        while (sessions.containsKey(nextSessionId)) nextSessionId++;
        final CallSession s = new CallSession(nextSessionId++, header(referSignaling, "Refer-To"), true);
        s.answered = true;
        sessions.put(s.id, s);
        later(0, new Runnable() {
            @Override
            public void run() {
                if (live(s)) listener.onInviteConnected(s.id);
            }
        });
        return s.id;
    }

    public int rejectRefer(long referId) {
        // This only logs; the real SDK answers the REFER with a rejection.
        Log.d(TAG, "rejectRefer " + referId);
        return 0;
    }

    // Conference and audio route

    public int createAudioConference() {
        conference = true;
        return 0;
    }

    public int joinToConference(long sessionId) {
        CallSession s = active(sessionId);
        if (!conference || s == null) return -1;
        s.inConference = true;
        return 0;
    }

    public void destroyConference() {
        conference = false;
        for (CallSession s : sessions.values()) s.inConference = false;
    }

    public boolean isInConference() {
        return conference;
    }

    public Set<PortSipEnumDefine.AudioDevice> getAudioDevices() {
        // This is a fixed set, unlike the real SDK, which reports the routes present on the
        // device, such as a connected Bluetooth headset.
        return EnumSet.of(PortSipEnumDefine.AudioDevice.EARPIECE, PortSipEnumDefine.AudioDevice.SPEAKER_PHONE);
    }

    public int setAudioDevice(PortSipEnumDefine.AudioDevice device) {
        // The value is only stored; no audio is routed.
        audioDevice = device;
        return 0;
    }

    public PortSipEnumDefine.AudioDevice getAudioDevice() {
        return audioDevice;
    }

    // Reading the session table

    public CallSession getSession(long sessionId) {
        return sessions.get(sessionId);
    }

    /** Every session in the order it was made. */
    public List<CallSession> getSessions() {
        return new ArrayList<>(sessions.values());
    }

    private CallSession incoming(long sessionId) {
        if (sessionId < 0) return null;
        CallSession s = sessions.get(sessionId);
        if (s == null) {
            s = new CallSession(sessionId, "", false);
            sessions.put(sessionId, s);
        }
        return s;
    }

    private CallSession active(long sessionId) {
        CallSession s = sessions.get(sessionId);
        return s == null || s.ended ? null : s;
    }

    private boolean live(CallSession s) {
        return listener != null && !s.ended;
    }

    private void transferred(final CallSession s, final CallSession replaced) {
        later(0, new Runnable() {
            @Override
            public void run() {
                if (!live(s)) return;
                listener.onReferAccepted(s.id);
                for (CallSession c : new CallSession[]{s, replaced}) {
                    if (c != null && live(c)) {
                        c.ended = true;
                        listener.onInviteClosed(c.id, message("BYE sip:" + user + "@" + domain + " SIP/2.0", c));
                    }
                }
            }
        });
    }

    private void later(long delayMs, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    private String message(String firstLine, CallSession s) {
        return message(firstLine, user, s.remote, s.id + "@" + domain);
    }

    private String message(String firstLine, String from, String to, String callId) {
        return firstLine + "\r\nFrom: <sip:" + from + "@" + domain + ">;tag=" + Integer.toHexString(callId.hashCode())
                + "\r\nTo: <sip:" + to + "@" + domain + ">;tag=" + Integer.toHexString(to.hashCode())
                + "\r\nCall-ID: " + callId + "\r\nCSeq: 1 INVITE\r\n\r\n";
    }

    private static String header(String message, String name) {
        if (message == null) return "";
        for (String line : message.split("\r\n")) {
            if (line.startsWith(name + ":")) return line.substring(name.length() + 1).trim();
        }
        return "";
    }
}

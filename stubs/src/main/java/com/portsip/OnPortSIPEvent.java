package com.portsip;

/**
 * Stand-in for the event listener of the PortSIP VoIP SDK (a native, device-level stack that is
 * not rebuilt here). {@link PortSipSdk} calls it later on the main thread; the parts of a call the
 * stand-in has no peer for (incoming calls, remote hang-up, remote hold, received REFER, message
 * waiting) are delivered by calling the listener's methods the way the SDK would.
 */
public interface OnPortSIPEvent {
    void onRegisterSuccess(String reason, int code, String sipMessage);

    void onRegisterFailure(String reason, int code, String sipMessage);

    void onInviteIncoming(long sessionId, String callerDisplayName, String caller, String calleeDisplayName,
                          String callee, String audioCodecs, String videoCodecs, boolean existsAudio,
                          boolean existsVideo, String sipMessage);

    void onInviteTrying(long sessionId);

    void onInviteRinging(long sessionId, String statusText, int statusCode, String sipMessage);

    void onInviteAnswered(long sessionId, String callerDisplayName, String caller, String calleeDisplayName,
                          String callee, String audioCodecs, String videoCodecs, boolean existsAudio,
                          boolean existsVideo, String sipMessage);

    void onInviteFailure(long sessionId, String reason, int code, String sipMessage);

    void onInviteConnected(long sessionId);

    void onInviteClosed(long sessionId, String sipMessage);

    void onRemoteHold(long sessionId);

    void onRemoteUnHold(long sessionId, String audioCodecs, String videoCodecs, boolean existsAudio,
                        boolean existsVideo);

    void onReceivedRefer(long sessionId, long referId, String to, String from, String referSipMessage);

    void onReferAccepted(long sessionId);

    void onReferRejected(long sessionId, String reason, int code);

    void onWaitingVoiceMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount,
                               int newMessageCount, int oldMessageCount);
}

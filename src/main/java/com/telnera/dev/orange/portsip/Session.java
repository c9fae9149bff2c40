package com.telnera.dev.orange.portsip;

/**
 * @brief A Session is a representation of a call in PortSIP.
 *
 * A Session is a call object that represents an outbound or inbound call with a Participant.
 */
public abstract class Session {

    /** The SessionID of the call. */
    private long sessionId = -1L;

    private boolean holding = false;
    private boolean muted = false;
    private boolean remoteHold = false;

    /** True if the call is being originated by this user. */
    private boolean outboundCall = false;

    /** True if the call is being received by this user. */
    private boolean inboundCall = false;

    /** If this call was an attended transfer call. */
    private boolean attendedTransferCall = false;

    /** True if the call has early media. */
    private boolean hasEarlyMedia = false;

    /**
     * @brief Stores the current state of the call, the default/initial state is IDLE.
     */
    private State state = Session.State.IDLE;

    /** Null if no participant is currently associated with this call. */
    private Participant participant;

    /**
     * @brief Session state flag:
     * INCOMING: The call was initiated by an external participant.
     * TRYING:   The call was initiated by the local user.
     * CONNECTED:The call is active and media is in progress.
     * FAILED:   The call failed and cannot be continued.
     * CLOSED:   The call has ended normally.
     */
    public enum CALL_STATE_FLAG
    {
        INCOMING, TRYING, CONNECTED, FAILED, CLOSED;
    }

    /**
     * @brief Session state enums:
     *
     * IDLE:    No call is in progress.
     *          This is the default state of a new object.
     * Outbound States:
     * TRYING:  The outbound call was initiated by the local user.
     * RINGING: The remote side is ringing.
     * CONNECTED:The call is active and media is in progress.
     * Inbound States:
     * INCOMING: The call was initiated by an external participant.
     * ANSWERED: The call has been accepted by the local user.
     * Shared States:
     * FAILED:   The call failed and cannot be continued.
     * TRANSFERRING: The call is being transferred.
     */
    public enum State
    {
        IDLE, TRYING, RINGING, ANSWERED, CONNECTED, FAILED, TRANSFERRING, INCOMING;
    }

    /**
     * Must restore every field to its declared default; a new field needs a line here too.
     */
    public void reset() {
        sessionId = -1;
        holding = false;
        muted = false;
        remoteHold = false;
        outboundCall = false;
        inboundCall = false;
        attendedTransferCall = false;
        hasEarlyMedia = false;
        state = Session.State.IDLE;
        participant = null;
        originSessionId = -1;
    }

    public boolean hasEarlyMedia() {
        return hasEarlyMedia;
    }

    public void setEarlyMedia(boolean earlyMedia) {
        hasEarlyMedia = earlyMedia;
    }

    public boolean isAttendedTransferCall() {
        return attendedTransferCall;
    }

    /**
     * Stays -1 unless setIsAttendedTransferCall has run.
     */
    public long getOriginCallSessionId() {
        return originSessionId;
    }

    private long originSessionId = -1L;

    /**
     * The origin id is stored even when isTransfer is false.
     */
    public void setIsAttendedTransferCall(boolean isTransfer, long originCallSessionId) {
        attendedTransferCall = isTransfer;
        originSessionId = originCallSessionId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }


    public boolean isHolding() {
        return holding;
    }

    public void setIsHolding(boolean holding) {
        this.holding = holding;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setIsMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isRemoteHold() {
        return remoteHold;
    }

    public void setIsRemoteHold(boolean remoteHold) {
        this.remoteHold = remoteHold;
    }

    public boolean isOutboundCall() {
        return outboundCall;
    }

    public void setIsOutboundCall(boolean outboundCall) {
        this.outboundCall = outboundCall;
    }

    public boolean isInboundCall() {
        return inboundCall;
    }

    public void setIsInboundCall(boolean inboundCall) {
        this.inboundCall = inboundCall;
    }

    /**
     * Decided by the direction flags alone, not by state, so a session in state IDLE with a
     * direction flag set is not idle.
     */
    public boolean isInCall() {
        return this.outboundCall || this.inboundCall;
    }

    /**
     * Needs both a direction flag and state CONNECTED.
     */
    public boolean isConnectedCall() {
        return (this.outboundCall || this.inboundCall)
                && state == State.CONNECTED;
    }

    /**
     * Checks state only; inboundCall may still be false.
     */
    public boolean isInboundRingingCall() {
        return state == State.INCOMING;
    }

    public boolean isIdle() {
        return !isInCall();
    }

    /** @return The current state of the call. */
    public Session.State getState() {
        return state;
    }

    /**
     * @brief Sets the current state of the call.
     * @param state The current state of the call.
     */
    public void setState(Session.State state) {
        this.state = state;
    }

    /** @return The connected participant of the call. */
    public Participant getParticipant() {
        return participant;
    }

    /** @param participant The connected participant of the call. */
    public void setParticipant(Participant participant) {
        this.participant = participant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Session)) return false;

        Session session = (Session) o;

        // Changing sessionId while the session sits in a hash collection breaks lookups.
        return sessionId == session.sessionId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, the same way Long.hashCode does.
        return (int) (sessionId ^ (sessionId >>> 32));
    }
}

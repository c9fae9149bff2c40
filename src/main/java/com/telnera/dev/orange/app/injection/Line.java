/*
 * Extends Session with the per-line call details the app tracks: a fixed number and name, a status
 * text, start and end times, call ids, SIP header tags, and door or intercom flags.
 * getStatusString turns the Session state into a readable status, toString prefixes it with the
 * line name, and reset clears only part of the extra state after calling the Session reset.
 */
package com.telnera.dev.orange.app.injection;

import android.text.format.DateUtils;

import com.telnera.dev.orange.portsip.Session;

public class Line extends Session {

    /**
     * Used with String.format, so Line(3) is named "line-3".
     */
    private final static String LINE_NAME = "line-%d";

    private final int lineNumber;
    private final String lineName;

    /**
     * "Idle" is both the starting value and the value reset writes back.
     */
    private String status = "Idle";
    private long startTime;
    private long endTime;
    private String callId = "";
    private String description = "";

    /**
     * These use boxed Boolean values, so the getters return exactly what was last set, including
     * null if null was passed in.
     */
    private Boolean doorCall = false;
    private Boolean intercomCall = false;
    private String myLine;
    private String myLinkedLine;

    /**
     * These tags start as null; their getters map null to "", so callers always get a string back.
     */
    private String hdrFromTag;
    private String hdrToTag;
    private String callIdFromCall = "";

    /**
     * Package-private, so Lines are only built inside this package; the number is fixed for the
     * life of the object and also decides its name.
     */
    Line(int num) {
        lineNumber = num;
        lineName = String.format(LINE_NAME, num);
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMyLine() {
        return myLine;
    }

    public void setMyLine(String myLine) {
        this.myLine = myLine;
    }

    public Boolean isDoorCall() {
        return doorCall;
    }

    public void setDoorCall(Boolean doorCall) {
        this.doorCall = doorCall;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Computes whole seconds since startTime and formats them as elapsed time; a start 125000 ms
     * ago gives 125 seconds, shown as two minutes five seconds. If startTime is still 0, as it is
     * after reset, the count runs from the epoch.
     */
    public String getCallDuration() {
        return DateUtils.formatElapsedTime((System.currentTimeMillis() - startTime) / 1000);
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLineName() {
        return lineName;
    }

    @Override
    public void reset() {
        // The Session reset runs first, then this class clears its times, status and callId.
        // Description, myLine, the linked line, both flags, the header tags and callIdFromCall are
        // left unchanged.
        super.reset();

        startTime = 0l;
        endTime = 0l;
        status = "Idle";
        callId = "";
    }

    public String getStatusString() {
        StringBuilder builder = new StringBuilder();

        // Lines that are outbound, or not inbound at all, show a state built from the Session
        // flags; a line that is inbound and not outbound shows only its description.
        if (isOutboundCall() || !isInboundCall()) {

            // For example, an outbound call that is in progress and holding, but not an attended
            // transfer, yields "busy Hold"; a line with no call yields "idle".
            if (isInCall()) {
                builder.append("busy");

                if (isHolding()) {
                    builder.append(" Hold");
                } else {
                    builder.append(" UnHold");
                }

                if (isAttendedTransferCall()) {
                    builder.append(" refered");
                }
            } else {
                builder.append("idle");
            }

        } else {
            builder.append(getDescription());
        }

        return builder.toString();
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    public void setHdrFromTag(String hdrFromTag) {
        this.hdrFromTag = hdrFromTag;
    }

    public String getHdrFromTag() {
        return (hdrFromTag == null) ? "" : hdrFromTag;
    }

    public void setHdrToTag(String hdrToTag) {
        this.hdrToTag = hdrToTag;
    }

    public String getHdrToTag() {
        return (hdrToTag == null) ? "" : hdrToTag;
    }

    public void setCallIdFromCall(String callIdFromCall) {
        this.callIdFromCall = callIdFromCall;
    }

    public String getCallIdFromCall() {
        return (callIdFromCall == null) ? "" : callIdFromCall;
    }

    @Override
    public String toString() {
        return getLineName() + getStatusString();
    }

    public Boolean isIntercomCall() {
        return intercomCall;
    }

    public void setIntercomCall(Boolean intercomCall) {
        this.intercomCall = intercomCall;
    }

    public String getMyLinkedLine() {
        return myLinkedLine;
    }

    public void setMyLinkedLine(String myLinkedLine) {
        this.myLinkedLine = myLinkedLine;
    }
}

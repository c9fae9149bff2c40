/*
 * Wraps the raw text of a SIP message as an event payload that can travel through an Android
 * Parcel, and reads headers out of it by plain string search. getHeader returns a whole header
 * line, getHeaderValue only its trimmed value, and getHeaderTag reads one "name=" parameter from a
 * line that getHeader returned. updateLineCallInfo chains these to copy the From and To tags and
 * the Call-ID onto a Line.
 */
package com.telnera.dev.orange.sip;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.utils.Utils;
import com.staticbloc.events.Event;

public class PortSipMsg extends Event<String> implements Parcelable {
    private String msg;

    public PortSipMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reads back the single string that writeToParcel writes, so the two must stay in step.
     */
    private PortSipMsg(Parcel in) {
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
    }

    /**
     * Android uses this to rebuild the message from a Parcel.
     */
    public static final Creator<PortSipMsg> CREATOR = new Creator<PortSipMsg>() {
        @Override
        public PortSipMsg createFromParcel(Parcel in) {
            return new PortSipMsg(in);
        }

        @Override
        public PortSipMsg[] newArray(int size) {
            return new PortSipMsg[size];
        }
    };

    /**
     * Returns the first "name:" match up to, but not including, the next '\r', with the name kept:
     * "Call-ID: abc@host\r\n" gives "Call-ID: abc@host". It returns an empty string when the name
     * is absent or no '\r' follows.
     */
    public String getHeader(String searchValue) {
        int headerStart = msg.indexOf(searchValue + ":");
        String returnValue = "";
        int headerEnd;

        if (headerStart > 0) {
            headerEnd = msg.indexOf("\r", headerStart);
            if (headerStart > 0 && headerEnd > 0) {
                returnValue = msg.substring(headerStart, headerEnd);
            }
        }
        return returnValue;
    }

    public String getHeaderValue(String searchValue) {
        int headerIndex = msg.indexOf(searchValue + ":");
        // A missing header must not be treated as found
        int headerStart = headerIndex < 0 ? -1 : headerIndex + (searchValue + ":").length();
        int headerEnd;
        String returnValue = "";

        if (headerStart > 0) {
            headerEnd = msg.indexOf("\r", headerStart);
            if (headerStart > 0 && headerEnd > 0) {
                returnValue = msg.substring(headerStart, headerEnd).trim();
            }
        }
        return returnValue;
    }

    public String getIncomingLine() {
        return Utils.parseUserName(getHeader("Diversion"));
    }

    public String getLinkedLine() {
        return getHeaderTag(getHeader("Diversion"), "line");
    }

    public Boolean isCallFromDoor() {
        // A missing header gives "", so the result is false rather than an exception.
        return getHeaderValue("Alert-Info").equalsIgnoreCase("PX_DOOR");
    }

    public void updateLineCallInfo(Line line) {
        line.setHdrFromTag(getHeaderTag(getHeader("From"), "tag"));
        // getHeader keeps the "Call-ID:" prefix, so it is stripped here to leave only the
        // identifier.
        line.setCallIdFromCall(getHeader("Call-ID").replace("Call-ID:", "").trim());
        line.setHdrToTag(getHeaderTag(getHeader("To"), "tag"));
    }

    /**
     * Lowercases only for the search, so "Tag=" also matches. "From: <sip:100@x>;tag=abc;x=1"
     * gives "abc", and ";tag=xyz" at the end of the line gives "xyz".
     */
    private String getHeaderTag(String header, String tagName) {
        String searchValue = tagName + "=";
        String nextValue = ";";
        int headerStart = header.toLowerCase().indexOf(searchValue);
        int headerEnd = header.indexOf(nextValue, headerStart);
        String returnValue = "";

        // No following parameter: the tag runs to the end of the header
        if (headerEnd < headerStart) {
            headerEnd = header.length();
        }

        // A tag that is not found leaves headerStart at -1, and this check then returns "".
        if (headerStart > 0 && headerEnd > 0) {
            returnValue = header.substring(headerStart + searchValue.length(), headerEnd);
        }

        return returnValue;
    }
}

package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Call details carried from a push message between Android components.
 */
public class CallFromPush implements Parcelable {
    private String callerNumber, domain, callinfoId, legId, username, callerName, callType, diversion;

    /**
     * callType and diversion stay null when this constructor is used.
     */
    public CallFromPush(String callerNumber, String domain, String callinfoId, String legId, String username, String callerName) {
        this.callerNumber = callerNumber;
        this.domain = domain;
        this.callinfoId = callinfoId;
        this.legId = legId;
        this.username = username;
        this.callerName = callerName;
    }

    /**
     * Leaves every field null.
     */
    public CallFromPush(){}

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getDomain() {
        return domain;
    }

    public String getCallinfoId() {
        return callinfoId;
    }

    public String getLegId() {
        return legId;
    }

    public String getUsername() {
        return username;
    }

    public String getCallerName() {
        return callerName;
    }

    public String getDiversion() {
        return diversion;
    }

    public String getCallType() { return callType; }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write data to the Parcel, one string per data member.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Adding, removing or reordering a field here needs the same change in the Parcel
        // constructor. Otherwise every later field is read into the wrong member.
        parcel.writeString(callerNumber);
        parcel.writeString(domain);
        parcel.writeString(callinfoId);
        parcel.writeString(legId);
        parcel.writeString(username);
        parcel.writeString(callerName);
        parcel.writeString(callType);
        parcel.writeString(diversion);
    }

    /**
     * A static creator as a required for Parcelable objects. This creator is
     * used to create the class back from the parcel. This method calls the
     * constructor of the class back with the Parcel object reference.
     */
    public static final Creator<CallFromPush> CREATOR =
            new Creator<CallFromPush>() {
                @Override
                public CallFromPush createFromParcel(Parcel source) {
                    return new CallFromPush(source);
                }

                @Override
                public CallFromPush[] newArray(int size) {
                    return new CallFromPush[size];
                }
            };

    /**
     * Since getting values from a Parcel is a lot like FIFO, we need to
     * retrieve in the same order we have put the data in the Parcel.
     */
    private CallFromPush(Parcel source) {
        this.callerNumber = source.readString();
        this.domain = source.readString();
        this.callinfoId = source.readString();
        this.legId = source.readString();
        this.username = source.readString();
        this.callerName = source.readString();
        this.callType = source.readString();
        this.diversion = source.readString();
    }

    /**
     * Compares without regard to case, so "door" also counts. The result is a boxed Boolean.
     */
    public Boolean isCallFromDoor(){
        return "DOOR".equalsIgnoreCase(callType);
    }
}

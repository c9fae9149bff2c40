/*
 * Carries the newMsgCnt, accountNum and callerID strings between Android components as a
 * Parcelable, and CREATOR rebuilds the object from a Parcel.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VmData implements Parcelable {

    private String newMsgCnt;
    private String accountNum;
    private String callerID;

    /**
     * Reads in the same order writeToParcel writes; reordering either side would swap the values
     * on the way back.
     */
    private VmData(Parcel in) {
        newMsgCnt = in.readString();
        accountNum = in.readString();
        callerID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(newMsgCnt);
        out.writeString(accountNum);
        out.writeString(callerID);
    }

    public static final Parcelable.Creator<VmData> CREATOR = new Parcelable.Creator<VmData>() {
        @Override
        public VmData createFromParcel(Parcel in) {
            return new VmData(in);
        }

        @Override
        public VmData[] newArray(int size) {
            return new VmData[size];
        }
    };
}

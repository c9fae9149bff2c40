/*
 * Moves a PhoneLineForwarding across an Android Parcel by writing all nineteen of its fields in a
 * fixed sequence and reading them back in that same sequence. The reading constructor starts from
 * an empty PhoneLineForwarding and assigns each field directly. The other constructor only wraps
 * an existing object for writeToParcel. Both lists travel through Java serialization rather than
 * field-by-field writes, so their element types must be serializable for writing to succeed.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class PhoneLineForwarding$$Parcelable
    implements Parcelable, ParcelWrapper<com.telnera.dev.orange.models.PhoneLineForwarding>
{

    private PhoneLineForwarding phoneLineForwarding;
    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * reading constructor, and newArray only allocates an empty array of the requested size.
     */
    public final static Parcelable.Creator<PhoneLineForwarding$$Parcelable> CREATOR = new Parcelable.Creator<PhoneLineForwarding$$Parcelable>() {


        @Override
        public PhoneLineForwarding$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneLineForwarding$$Parcelable(parcel);
        }

        @Override
        public PhoneLineForwarding$$Parcelable[] newArray(int size) {
            return new PhoneLineForwarding$$Parcelable[size] ;
        }

    }
    ;

    public PhoneLineForwarding$$Parcelable(Parcel parcel) {
        com.telnera.dev.orange.models.PhoneLineForwarding forwarding;
        forwarding = new com.telnera.dev.orange.models.PhoneLineForwarding();
        // The wrapper holds the new object before any field is read, and every assignment below
        // fills it in place.
        this.phoneLineForwarding = forwarding;
        // Fields are read in the same order writeToParcel writes them
        forwarding .fwdNoReg = parcel .readString();
        forwarding .fwdBusy = parcel .readString();
        forwarding .displayFwdToVM = parcel .readInt();
        forwarding .fwdNoAnsType = parcel .readString();
        forwarding .fwdActive = parcel .readInt();
        forwarding .ForwardType = parcel .readString();
        forwarding .fwdNoAnsOn = parcel .readInt();
        forwarding .fwdBusyOn = parcel .readInt();
        forwarding .vmNumber = parcel .readString();
        // A null list written with writeSerializable comes back as null. Unlike the do-not-disturb
        // wrapper, no marker int precedes a list here.
        forwarding .FollowMeList = ((ArrayList<FollowMeLine> ) parcel .readSerializable());
        forwarding .fwdAlways = parcel .readString();
        forwarding .fwdNoAns = parcel .readString();
        forwarding .numRings = parcel .readString();
        forwarding .fwdBusyType = parcel .readString();
        forwarding .fwdNoRegType = parcel .readString();
        forwarding .instantForward = parcel .readInt();
        forwarding .fwdNoRegVM = parcel .readInt();
        forwarding .BlastDialList = ((ArrayList<BlasDialLine> ) parcel .readSerializable());
        forwarding .fwdAlwaysType = parcel .readString();
    }

    public PhoneLineForwarding$$Parcelable(com.telnera.dev.orange.models.PhoneLineForwarding phoneLineForwarding) {
        this.phoneLineForwarding = phoneLineForwarding;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel .writeString(phoneLineForwarding .fwdNoReg);
        parcel .writeString(phoneLineForwarding .fwdBusy);
        // The int flags are copied as raw ints, so values other than 0 and 1 survive the round
        // trip unchanged.
        parcel .writeInt(phoneLineForwarding .displayFwdToVM);
        parcel .writeString(phoneLineForwarding .fwdNoAnsType);
        parcel .writeInt(phoneLineForwarding .fwdActive);
        parcel .writeString(phoneLineForwarding .ForwardType);
        parcel .writeInt(phoneLineForwarding .fwdNoAnsOn);
        parcel .writeInt(phoneLineForwarding .fwdBusyOn);
        parcel .writeString(phoneLineForwarding .vmNumber);
        parcel .writeSerializable(phoneLineForwarding .FollowMeList);
        parcel .writeString(phoneLineForwarding .fwdAlways);
        parcel .writeString(phoneLineForwarding .fwdNoAns);
        parcel .writeString(phoneLineForwarding .numRings);
        parcel .writeString(phoneLineForwarding .fwdBusyType);
        parcel .writeString(phoneLineForwarding .fwdNoRegType);
        parcel .writeInt(phoneLineForwarding .instantForward);
        parcel .writeInt(phoneLineForwarding .fwdNoRegVM);
        parcel .writeSerializable(phoneLineForwarding .BlastDialList);
        parcel .writeString(phoneLineForwarding .fwdAlwaysType);
    }

    @Override
    public PhoneLineForwarding getParcel() {
        return phoneLineForwarding;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

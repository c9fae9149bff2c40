/*
 * Wraps a PhoneLineControl for passing through an Android Parcel. It writes feature, value, cmd,
 * allowEdit, showEdit and showSwitch in that fixed order and reads them back in the same order
 * through CREATOR and the Parcel constructor.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PhoneLineControl$$Parcelable implements Parcelable, ParcelWrapper<PhoneLineControl> {

    private PhoneLineControl phoneLineControl;

    public PhoneLineControl$$Parcelable(PhoneLineControl e){

        this.phoneLineControl = e;
    }

    public static final Creator CREATOR = new Creator();

    public PhoneLineControl$$Parcelable(Parcel p){

        String feature = p.readString();
        int value = p.readInt();
        String cmd = p.readString();
        int allowEdit = p.readInt();
        int showEdit = p.readInt();
        int showSwitch = p.readInt();

        // The constructor takes showEdit before showSwitch, matching the read order, so swapping
        // either side would silently exchange the two flags.
        this.phoneLineControl = new PhoneLineControl(feature,
                value, cmd, allowEdit, showEdit, showSwitch);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags){

        // This order must match both the Parcel constructor here and readPhoneLineControl in
        // PhoneLineControls$$Parcelable, which reads controls with the same layout.
        dest.writeString(phoneLineControl.feature);
        dest.writeInt(phoneLineControl.value);
        dest.writeString(phoneLineControl.cmd);
        dest.writeInt(phoneLineControl.allowEdit);
        dest.writeInt(phoneLineControl.showEdit);
        dest.writeInt(phoneLineControl.showSwitch);
    }

    @Override
    public PhoneLineControl getParcel(){
        return phoneLineControl;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    private static final class Creator implements Parcelable.Creator<PhoneLineControl$$Parcelable>{

        public PhoneLineControl$$Parcelable createFromParcel(Parcel p){
            return new PhoneLineControl$$Parcelable(p);
        }

        public PhoneLineControl$$Parcelable[] newArray(int size){
            return new PhoneLineControl$$Parcelable[size];
        }
    }
}

/*
 * Flattens a PhoneLineControls list into a Parcel and rebuilds it. The list goes first as a
 * length, or -1 for a null list. Each element follows as a marker of 1 with its six fields, or as
 * -1 for a null element. readPhoneLineControl and writePhoneLineControl use the same field order
 * as PhoneLineControl$$Parcelable, and the constructor and writeToParcel must walk the layout
 * identically.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class PhoneLineControls$$Parcelable implements Parcelable, ParcelWrapper<PhoneLineControls> {

    private PhoneLineControls phoneLineControls;

    public PhoneLineControls$$Parcelable(PhoneLineControls l){

        this.phoneLineControls = l;
    }

    public static final Creator CREATOR = new Creator();

    public PhoneLineControls$$Parcelable(Parcel p){

        ArrayList<PhoneLineControl> controls;

        int arraySize = p.readInt();    // no need to subtract 1 from result

        // A negative length restores a null list rather than an empty one, so null and empty stay
        // distinct after a round trip: null writes -1 and empty writes 0.
        if(arraySize < 0){
            // arraySize was -1 when originally flattened
            controls = null;
        }else{
            controls = new ArrayList<PhoneLineControl>();

            for(int i=0; i< arraySize; i++){

                // each element is preceded by a marker, -1 for a null element
                PhoneLineControl nextPhoneLineControl = p.readInt() == -1 ? null : readPhoneLineControl(p);
                // Null elements are added as null, keeping list size and positions. For example,
                // [A, null, B] writes 3, 1, A's fields, -1, 1, B's fields.
                controls.add(nextPhoneLineControl);
            }
        }


        this.phoneLineControls = new PhoneLineControls(controls);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){

        if(phoneLineControls.controls== null){

            dest.writeInt(-1);
        }
        else{
            // The size is written before the loop so the reader knows how many markers to expect.
            dest.writeInt(phoneLineControls.controls.size());

            for(PhoneLineControl nextPhoneLineControl : phoneLineControls.controls){

                if(nextPhoneLineControl == null){

                    dest.writeInt(-1);
                }else{
                    dest.writeInt(1);
                    writePhoneLineControl(nextPhoneLineControl, dest, flags);
                }
            }
        }

    }

    /**
     * Reads the fields in write order, with showEdit before showSwitch to match the constructor's
     * parameter order.
     */
    private PhoneLineControl readPhoneLineControl(Parcel p){
        String feature = p.readString();
        int value = p.readInt();
        String cmd = p.readString();
        int allowEdit = p.readInt();
        int showEdit = p.readInt();
        int showSwitch = p.readInt();
        return new PhoneLineControl(feature,
                value, cmd, allowEdit, showEdit, showSwitch);
    }

    private void writePhoneLineControl(PhoneLineControl e, Parcel parcel, int flags){

        parcel.writeString(e.feature);
        parcel.writeInt(e.value);
        parcel.writeString(e.cmd);
        parcel.writeInt(e.allowEdit);
        parcel.writeInt(e.showEdit);
        parcel.writeInt(e.showSwitch);
    }

    @Override
    public PhoneLineControls getParcel(){
        return phoneLineControls;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    private static final class Creator implements Parcelable.Creator<PhoneLineControls$$Parcelable>{

        public PhoneLineControls$$Parcelable createFromParcel(Parcel p){
            return new PhoneLineControls$$Parcelable(p);
        }

        public PhoneLineControls$$Parcelable[] newArray(int size){
            return new PhoneLineControls$$Parcelable[size];
        }
    }
}

/*
 * Wraps an OutboundEntry so Android can pass it through a Parcel. writeToParcel writes number and
 * then description as strings, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order to rebuild the entry.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class OutboundEntry$$Parcelable implements Parcelable, ParcelWrapper<OutboundEntry> {

    private OutboundEntry outboundEntry;

    public OutboundEntry$$Parcelable(OutboundEntry e){

        this.outboundEntry = e;
    }

    /**
     * Android finds this static field by name when unmarshalling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator CREATOR = new Creator();

    public OutboundEntry$$Parcelable(Parcel p){

        String number = p.readString();
        String description = p.readString();
        this.outboundEntry = new OutboundEntry(number, description);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags){

        dest.writeString(outboundEntry.number);
        dest.writeString(outboundEntry.description);
    }

    @Override
    public OutboundEntry getParcel(){
        return outboundEntry;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    private static final class Creator implements Parcelable.Creator<OutboundEntry$$Parcelable>{

        public OutboundEntry$$Parcelable createFromParcel(Parcel p){
            return new OutboundEntry$$Parcelable(p);
        }

        public OutboundEntry$$Parcelable[] newArray(int size){
            return new OutboundEntry$$Parcelable[size];
        }
    }
}

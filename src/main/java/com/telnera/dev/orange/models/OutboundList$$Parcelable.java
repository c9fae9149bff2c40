/*
 * Flattens an OutboundList into a Parcel and rebuilds it. The list goes first as a length, or -1
 * for a null list. Each element follows as a marker of 1 with its number and description, or as -1
 * for a null element. The list type string comes last. The Parcel constructor reads the same
 * layout in the same order, so writeToParcel, readOutboundEntry and writeOutboundEntry must change
 * together.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class OutboundList$$Parcelable implements Parcelable, ParcelWrapper<OutboundList> {

    private OutboundList outboundList;

    public OutboundList$$Parcelable(OutboundList outboundList){

        this.outboundList = outboundList;
    }

    public static final Creator CREATOR = new Creator();

    public OutboundList$$Parcelable(Parcel parcel){

        ArrayList<OutboundEntry> outRestrList;

        int arraySize = parcel.readInt();    // no need to subtract 1 from result

        if(arraySize < 0){
            // arraySize was -1 when originally flattened
            outRestrList = null;
        }
        else{
            outRestrList = new ArrayList<OutboundEntry>();

            for(int i=0; i< arraySize; i++){

                // each element is preceded by a marker, -1 for a null element
                OutboundEntry nextOutboundEntry = parcel.readInt() == -1 ? null : readOutboundEntry(parcel);
                // Null elements are kept, so a list [A, null] written as 2, 1, A.number,
                // A.description, -1 reads back with the same size and with the null in the same
                // position.
                outRestrList.add(nextOutboundEntry);
            }
        }

        // The type string sits after all elements, so it can only be read once the whole list has
        // been consumed.
        String outRestrListType = parcel.readString();
        this.outboundList = new OutboundList(outRestrList, outRestrListType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){

        if(outboundList.OutRestrList == null){

            dest.writeInt(-1);
        }
        else{
            dest.writeInt(outboundList.OutRestrList.size());

            for(OutboundEntry nextOutboundEntry : outboundList.OutRestrList){

                if(nextOutboundEntry == null){

                    dest.writeInt(-1);
                }
                else{
                    dest.writeInt(1);
                    writeOutboundEntry(nextOutboundEntry, dest, flags);
                }
            }
        }

        dest.writeString(outboundList.OutRestrListType);
    }

    /**
     * Mirrors the string order used by OutboundEntry$$Parcelable: number first, then description.
     */
    private OutboundEntry readOutboundEntry(Parcel p){

        String number = p.readString();
        String description = p.readString();
        return new OutboundEntry(number, description);
    }

    private void writeOutboundEntry(OutboundEntry e, Parcel parcel, int flags){

        parcel.writeString(e.number);
        parcel.writeString(e.description);
    }

    @Override
    public OutboundList getParcel(){
        return outboundList;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    private static final class Creator implements Parcelable.Creator<OutboundList$$Parcelable>{

        public OutboundList$$Parcelable createFromParcel(Parcel p){
            return new OutboundList$$Parcelable(p);
        }

        public OutboundList$$Parcelable[] newArray(int size){
            return new OutboundList$$Parcelable[size];
        }
    }
}

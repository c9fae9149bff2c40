/*
 * A list of caller-ID entries, read from JSON key "callerIDlist" and carried through Parcels by
 * its wrapper, which passes the rebuilt list, possibly null, to the annotated constructor.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class CallerIDList {

    @ParcelConstructor
    public CallerIDList(ArrayList<CallerIDEntry> callerIDlist) {
        this.callerIDlist = callerIDlist;
    }

    @SerializedName("callerIDlist")
    ArrayList<CallerIDEntry> callerIDlist;

    public ArrayList<CallerIDEntry> getCallerIDlist() {
        return callerIDlist;
    }
}

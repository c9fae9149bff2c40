/*
 * A DndList holds DndEntry items and a list type string, mapped from the JSON keys "DNDList" and
 * "DNDListType" and parcelled through its @ParcelConstructor.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class DndList {
    /**
     * The TYPE values are the codes for the list type field; the ACTION values are add and delete
     * codes.
     */
    public static final String TYPE_BLACKLIST = "BLK";
    public static final String TYPE_WHITELIST = "WHT";
    public static final String ACTION_ADD = "ADD";
    public static final String ACTION_DELETE = "DEL";

    @SerializedName("DNDList") ArrayList<DndEntry> DNDList;
    @SerializedName("DNDListType") String DNDListType;

    @ParcelConstructor
    public DndList (ArrayList<DndEntry> DNDList, String DNDListType) {
        this.DNDList = DNDList;
        this.DNDListType = DNDListType;
    }

    public ArrayList<DndEntry> getDNDList() {
        return DNDList;
    }
}

/*
 * Holds a restriction list of OutboundEntry items together with its list type, mapped by Gson from
 * "OutRestrList" and "OutRestrListType" and rebuilt by Parceler through the annotated constructor.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class OutboundList {

    /**
     * The constructor accepts any type string; nothing in this class checks it against the TYPE
     * constants.
     */
    public static final String ACTION_ADD = "ADD";
    public static final String ACTION_DELETE = "DEL";

    public static final String TYPE_WHITELIST = "WHT";
    public static final String TYPE_BLACKLIST = "BLK";

    @SerializedName("OutRestrList")
    ArrayList<OutboundEntry> OutRestrList;

    @SerializedName("OutRestrListType")
    String OutRestrListType;

    @ParcelConstructor
    public OutboundList(ArrayList<OutboundEntry> OutRestrList,
                        String OutRestrListType) {

        this.OutRestrList = OutRestrList;
        this.OutRestrListType = OutRestrListType;
    }

    public ArrayList<OutboundEntry> getOutRestrList(){

        return OutRestrList;
    }

}

package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the three follow-me steps of a line. rings is the position in num_rings_array. Serializable
 * because the line parcels write the list with writeSerializable. fwdType comes only from JSON.
 */
public class FollowMeLine implements Serializable {

    @SerializedName("followMeOrder")
    private int position;
    @SerializedName("number")
    private String number;
    @SerializedName("rings")
    private int rings;
    @SerializedName("fwdType")
    private String fwdType;

    public FollowMeLine(int position, String number, int rings) {
        this.position = position;
        this.number = number;
        this.rings = rings;
    }

    public String getNumber() {
        return number;
    }

    public int getRings() {
        return rings;
    }

    public String getFwdType() {
        return fwdType;
    }
}

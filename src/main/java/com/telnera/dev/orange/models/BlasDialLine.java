package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Dial line whose active flag is stored as 1/0 to match the JSON "active" key. Serializable
 * because the line parcels write the list with writeSerializable.
 */
public class BlasDialLine implements Serializable {

    @SerializedName("number")
    private String number;
    @SerializedName("active")
    private int active;
    @SerializedName("fwdType")
    private String fwdType;

    /**
     * fwdType is not set here, so it stays null unless the object comes from JSON.
     */
    public BlasDialLine(String number, boolean active){
        this.number = number;
        this.active = 1;
        if(!active){
            this.active = 0;
        }
    }

    public String getNumber(){
        return this.number;
    }

    public boolean isActive(){
        return (this.active == 1);
    }

    public String getFwdType() {
        return this.fwdType;
    }

}

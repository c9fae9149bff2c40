package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

/**
 * State of one shared call appearance as the server reports it: which appearance
 * (user@domain:position), its status ("IDLE", "CONFIRMED", "HOLD") and the remote party and leg
 * of the call on it.
 */
public class CallInfoData {
    @SerializedName("user")
    String user;
    @SerializedName("domain")
    String domain;
    @SerializedName("position")
    String position;
    @SerializedName("status")
    String status;
    @SerializedName("remotecnam")
    String remotecnam;
    @SerializedName("remotecid")
    String remotecid;
    @SerializedName("legId")
    String legId;

    public String getUser() {
        return user;
    }

    public String getDomain() {
        return domain;
    }

    public String getPosition() {
        return position;
    }

    public String getRemotecnam() {
        return remotecnam;
    }

    public String getRemotecid() {
        return remotecid;
    }

    public String getLegId() {
        return legId;
    }
}

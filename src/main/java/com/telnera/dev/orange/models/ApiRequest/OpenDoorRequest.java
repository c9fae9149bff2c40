/*
 * Request body for the OpenDoor command with two constructors. Both set cmd, the credentials, mac
 * and callerID, and they differ only in how doorExt and domain are filled.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class OpenDoorRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("mac")
    private String mac;

    @SerializedName("callerID")
    private String callerID;

    @SerializedName("doorExt")
    private String doorExt;

    @SerializedName("domain")
    private String domain;

    /**
     * The short form sends doorExt and domain as empty strings rather than leaving them null, so
     * both keys still appear in the JSON.
     */
    public OpenDoorRequest(String accountNum, String user, String mac, String callerID) {
        this.accountNum = accountNum;
        this.cmd = "OpenDoor";
        this.user = user;
        this.mac = mac;
        this.callerID = callerID;
        this.doorExt = "";
        this.domain = "";
    }

    public OpenDoorRequest(String accountNum, String user, String mac, String callerID, String doorExt, String domain) {
        this.accountNum = accountNum;
        this.cmd = "OpenDoor";
        this.user = user;
        this.mac = mac;
        this.callerID = callerID;
        this.doorExt = doorExt;
        this.domain = domain;

    }
}

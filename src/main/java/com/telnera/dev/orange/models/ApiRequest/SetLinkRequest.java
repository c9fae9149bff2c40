/*
 * Request body for setLink with cmd fixed. Unlike the SMS requests, which read the MAC themselves,
 * this one takes mac from the caller, and active is passed as a string with no 1/0 conversion.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetLinkRequest {
    @SerializedName("user")
    private String user;

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("active")
    private String active;

    @SerializedName("appLine")
    private String appLine;

    @SerializedName("mac")
    private String mac;

    @SerializedName("callerID")
    private String callerID;

    public SetLinkRequest(String user, String accountNum, String active, String appLine, String mac, String callerID) {
        this.user = user;
        this.accountNum = accountNum;
        this.cmd = "setLink";
        this.active = active;
        this.appLine = appLine;
        this.mac = mac;
        this.callerID = callerID;
    }
}

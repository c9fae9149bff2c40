/*
 * Request body for updateRinger, which sets the ringer for one caller ID. cmd is fixed, and the
 * other strings are sent as given.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateRingerRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("callerID")
    private String callerID;

    @SerializedName("ringer")
    private String ringer;

    public UpdateRingerRequest(String accountNum, String user, String callerID, boolean ringer) {
        this.accountNum = accountNum;
        this.cmd = "updateRinger";
        this.user = user;
        this.callerID = callerID;
        // For example, true is sent as "1" and false as "0".
        this.ringer = ringer ? "1" : "0";
    }
}

/*
 * Request body for setLineFwdStatus with cmd fixed. It carries an on/off status for one line plus
 * the forwarding type as a string.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetLineForwardingStatusRequest {
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("user")
    private String user;
    @SerializedName("lineID")
    private String lineID;
    @SerializedName("fwdActive")
    private int fwdActive;
    @SerializedName("fwdType")
    private String fwdType;

    public SetLineForwardingStatusRequest(String accountNum, String user, String lineID, boolean status, String fwdType) {
        this.accountNum = accountNum;
        cmd = "setLineFwdStatus";
        this.user = user;
        this.lineID = lineID;
        // true is sent as fwdActive 1 and false as 0.
        fwdActive = status ? 1 : 0;
        this.fwdType = fwdType;
    }
}

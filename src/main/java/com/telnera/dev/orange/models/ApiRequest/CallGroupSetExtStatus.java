/*
 * Request body for setCallGroupExtStatus that turns one extension of a call group on or off. The
 * constructor fixes cmd and converts the boolean status to the integer the wire uses.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CallGroupSetExtStatus {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("cgCode")
    private String lineID;

    @SerializedName("number")
    private String extension;

    @SerializedName("status")
    private int status; //0 or 1

    public CallGroupSetExtStatus (String accountNum, String user, String lineID, String extension, boolean status) {
        this.accountNum = accountNum;
        this.cmd = "setCallGroupExtStatus";
        this.user = user;
        this.lineID = lineID;
        this.extension = extension;
        // true maps to 1 and false to 0; this is sent as a JSON number, unlike the string flags
        // read in CallGroupExt.
        this.status = status ? 1 : 0;
    }
}

/*
 * Request body for setAppCallerID. The constructor fixes cmd and copies account, user, line ID and
 * caller ID, all strings, which Gson writes under their annotated keys.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetAppCallerIdRequest {
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("user")
    private String user;
    @SerializedName("lineID")
    private String lineID;
    @SerializedName("callerID")
    private String callerID;

    public SetAppCallerIdRequest(String accountNum, String user, String lineID, String callerID) {
        this.accountNum = accountNum;
        cmd = "setAppCallerID";
        this.user = user;
        this.lineID = lineID;
        this.callerID = callerID;
    }
}

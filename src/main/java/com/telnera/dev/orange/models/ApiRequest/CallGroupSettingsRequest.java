/*
 * Request body for getCallGroupSettings; the call-group code passed as lineID is sent under the
 * cgCode key, alongside the accountNum and user credentials.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CallGroupSettingsRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("cgCode")
    private String lineID;

    public CallGroupSettingsRequest(String accountNum, String user, String lineID) {
        this.accountNum = accountNum;
        this.cmd = "getCallGroupSettings";
        this.user = user;
        this.lineID = lineID;
    }

}

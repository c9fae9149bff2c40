/*
 * Request body for an outbound setting with a caller-chosen command. The boolean setting becomes 1
 * or 0, and a caller ID goes alongside it.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetLineOutboundSettingsRequest {
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("cmd")
    String cmd;
    @SerializedName("user")
    String user;
    @SerializedName("lineID")
    String lineID;
    @SerializedName("setting")
    int setting;
    /**
     * Defaults to empty, so the no-argument constructor yields "" rather than null. The full
     * constructor overwrites it, even with null.
     */
    @SerializedName("callerID")
    String callerID = "";

    public SetLineOutboundSettingsRequest() {
    }

    public SetLineOutboundSettingsRequest(String accountNum, String cmd, String user, String lineID, boolean setting, String callerID) {
        this.accountNum = accountNum;
        this.cmd = cmd;
        this.user = user;
        this.lineID = lineID;
        this.setting = setting ? 1 : 0;
        this.callerID = callerID;
    }
}

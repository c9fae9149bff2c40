/*
 * Request body for an outbound restriction status with a caller-chosen command and type. The
 * restriction flag is sent as the integer outRestrSetting, 1 for true and 0 for false.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetLineOutboundStatusRequest {
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("cmd")
    String cmd;
    @SerializedName("user")
    String user;
    @SerializedName("lineID")
    String lineID;
    @SerializedName("type")
    String type;
    @SerializedName("outRestrSetting")
    int outRestrSetting;

    public SetLineOutboundStatusRequest(String accountNum, String cmd, String user, String lineID, String type, boolean outRestrSetting) {
        this.accountNum = accountNum;
        this.cmd = cmd;
        this.user = user;
        this.lineID = lineID;
        this.type = type;
        this.outRestrSetting = outRestrSetting ? 1 : 0;
    }
}

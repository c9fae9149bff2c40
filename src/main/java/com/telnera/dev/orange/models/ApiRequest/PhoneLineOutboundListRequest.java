/*
 * Same shape as the DND list request, but cmd is fixed to getLineOutRestrList. Gson writes each
 * field under its annotated key, and callers supply account, user, line ID and type.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class PhoneLineOutboundListRequest {
    @SerializedName("cmd")
    String cmd;
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("user")
    String user;
    @SerializedName("lineID")
    String lineID;
    @SerializedName("type")
    String type;

    public PhoneLineOutboundListRequest(String accountNum, String user, String lineID, String type) {
        cmd = "getLineOutRestrList";
        this.accountNum = accountNum;
        this.user = user;
        this.lineID = lineID;
        this.type = type;
    }
}

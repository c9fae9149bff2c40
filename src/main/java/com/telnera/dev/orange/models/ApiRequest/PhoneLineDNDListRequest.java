/*
 * Request body for the getLineDNDList command. Gson writes each field under the key in its
 * annotation. The constructor fixes cmd, so callers pass only account, user, line ID and type.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class PhoneLineDNDListRequest {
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

    public PhoneLineDNDListRequest(String accountNum, String user, String lineID, String type) {
        cmd = "getLineDNDList";
        this.accountNum = accountNum;
        this.user = user;
        this.lineID = lineID;
        this.type = type;
    }
}

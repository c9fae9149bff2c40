/*
 * Request body with cmd fixed to getAppCallerID for one line; accountNum, user and lineID come
 * from the constructor and are sent as strings under their annotated keys.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetAppCallerIdRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("lineID")
    private String lineID;

    public GetAppCallerIdRequest(String accountNum, String user, String lineID) {
        this.accountNum = accountNum;
        this.cmd = "getAppCallerID";
        this.user = user;
        this.lineID = lineID;
    }

}

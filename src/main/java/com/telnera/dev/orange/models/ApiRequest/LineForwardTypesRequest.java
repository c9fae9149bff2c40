/*
 * Request body for getLineForwardTypes; besides the credentials it always sends array as the
 * string "1", as the login-rights requests here also do.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class LineForwardTypesRequest {

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("array")
    private String array;

    public LineForwardTypesRequest(String accountNum, String user) {
        this.accountNum = accountNum;
        this.cmd = "getLineForwardTypes";
        this.user = user;
        this.array = "1";
    }
}

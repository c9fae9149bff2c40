/*
 * Request body for getLoginRights, carrying only the accountNum and user credentials plus array
 * fixed to the string "1"; all values are set in the constructor.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class LoginRightsRequest {

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("array")
    private String array;

    public LoginRightsRequest(String accountNum, String user) {
        this.accountNum = accountNum;
        this.cmd = "getLoginRights";
        this.user = user;
        this.array = "1";
    }
}

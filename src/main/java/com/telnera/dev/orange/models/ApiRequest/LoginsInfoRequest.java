/*
 * Request body with cmd fixed to getLoginsInfo and the accountNum and user credentials from the
 * constructor; Gson writes each under its annotated key.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class LoginsInfoRequest {

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    public LoginsInfoRequest(String accountNum, String user) {
        this.accountNum = accountNum;
        this.cmd = "getLoginsInfo";
        this.user = user;
    }
}

/*
 * Request body with cmd fixed to CheckAppInstalled; accountNum and user are the credentials, and
 * ITPAppNumber is sent under a key of the same name.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CheckUserAppInstalledRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("ITPAppNumber")
    private String ITPAppNumber;

    public CheckUserAppInstalledRequest(String accountNum, String user, String ITPAppNumber) {
        this.accountNum = accountNum;
        this.cmd = "CheckAppInstalled";
        this.user = user;
        this.ITPAppNumber = ITPAppNumber;
    }
}

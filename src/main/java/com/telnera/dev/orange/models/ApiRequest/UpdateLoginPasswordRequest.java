/*
 * Request body asking the server to set a login user's password, sent under the key pw. cmd is
 * fixed to "updateLoginPassword", and the other values go as given.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateLoginPasswordRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("pw")
    private String pw;

    public UpdateLoginPasswordRequest(String accountNum, String user, String pw) {
        this.accountNum = accountNum;
        this.cmd = "updateLoginPassword";
        this.user = user;
        this.pw = pw;
    }
}

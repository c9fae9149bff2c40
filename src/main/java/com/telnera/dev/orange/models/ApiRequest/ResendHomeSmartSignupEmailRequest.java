/*
 * Request body for resendSignupEmail. The constructor fixes cmd and copies account number, user
 * and email, each written by Gson under its annotated key.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class ResendHomeSmartSignupEmailRequest {

    @SerializedName("cmd")
    private String cmd;
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("user")
    private String user;
    @SerializedName("email")
    private String email;

    public ResendHomeSmartSignupEmailRequest(String accountNum, String user, String email) {
        cmd = "resendSignupEmail";
        this.accountNum = accountNum;
        this.user = user;
        this.email = email;
    }
}

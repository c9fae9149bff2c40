/*
 * Request body asking the server to change a login user's email. Gson writes the four fields under
 * their keys, with cmd fixed to "updateLoginEmail" and the other values sent as given.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateLoginEmailRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("email")
    private String email;

    public UpdateLoginEmailRequest(String accountNum, String user, String email) {
        this.accountNum = accountNum;
        this.cmd = "updateLoginEmail";
        this.user = user;
        this.email = email;
    }
}

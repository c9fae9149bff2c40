/*
 * Request body sending cmd contact, set by a field initializer, with the accountNum and user
 * credentials from the constructor.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetSupportNumberRequest {

    @SerializedName("cmd")
    String cmd = "contact";

    @SerializedName("accountNum")
    String accountNum;

    @SerializedName("user")
    String user;

    public GetSupportNumberRequest(String accountNum, String user) {
        this.accountNum = accountNum;
        this.user = user;
    }
}

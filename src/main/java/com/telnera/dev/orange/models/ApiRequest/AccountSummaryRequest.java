/*
 * Request body with cmd fixed to acctStatus, plus the accountNum and user credentials from the
 * constructor; Gson writes the package-private fields as well.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class AccountSummaryRequest {
    @SerializedName("cmd")
    String cmd;

    @SerializedName("accountNum")
    String accountNum;

    @SerializedName("user")
    String user;

    public AccountSummaryRequest(String accountNum, String user) {
        this.cmd = "acctStatus";
        this.accountNum = accountNum;
        this.user = user;
    }
}

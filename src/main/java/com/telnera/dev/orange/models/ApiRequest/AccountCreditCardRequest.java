/*
 * Request body for the getAccountCreditCard command, which Gson writes under the annotated keys;
 * unlike most requests here, the account number is sent as a JSON number.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class AccountCreditCardRequest {
    @SerializedName("accountNum")
    private int accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    public AccountCreditCardRequest(int accountNum, String user) {
        this.accountNum = accountNum;
        this.cmd = "getAccountCreditCard";
        this.user = user;
    }
}

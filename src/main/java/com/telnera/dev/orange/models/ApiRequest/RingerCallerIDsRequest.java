/*
 * Request body for getRingerCallerIDs with cmd fixed. The account number is an int here, so Gson
 * emits it as a JSON number rather than a string.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class RingerCallerIDsRequest {
    @SerializedName("accountNum")
    private int accountNum;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("user")
    private String user;

    public RingerCallerIDsRequest(int accountNum, String user) {
        this.accountNum = accountNum;
        cmd = "getRingerCallerIDs";
        this.user = user;
    }
}

/*
 * Request body for getReminder. cmd is fixed in the constructor, so only account number and user
 * vary, and Gson writes them under the annotated keys.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class ReminderRequest {
    @SerializedName("cmd")
    String cmd;
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("user")
    String user;

    public ReminderRequest(String accountNum, String user) {
        cmd = "getReminder";
        this.accountNum = accountNum;
        this.user = user;
    }
}

/*
 * Request body for SetLineControl, with a capital S, kept exactly as written. The caller names the
 * control and the line, and the constructor fixes cmd.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetLineControlRequest {

    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("user")
    private String user;
    @SerializedName("control")
    private String control;
    @SerializedName("lineID")
    private String lineID;
    @SerializedName("enabled")
    private String enabled;

    public SetLineControlRequest(String accountNum, String user, String control, String lineID, boolean enabled) {
        this.accountNum = accountNum;
        cmd = "SetLineControl";
        this.user = user;
        this.control = control;
        this.lineID = lineID;
        // Unlike the int flags in other requests, enabled is a string, so the JSON carries "1" or
        // "0" in quotes.
        this.enabled = enabled ? "1" : "0";
    }
}

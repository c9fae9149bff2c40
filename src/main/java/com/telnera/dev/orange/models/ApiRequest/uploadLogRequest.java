package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class uploadLogRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("UUID")
    private String uuid;

    @SerializedName("log")
    private String log;

    /**
     * user is "-1" for a log sent by the device itself; UUID names the device.
     */
    public uploadLogRequest(String accountNum, String user, String uuid, String log) {
        this.accountNum = accountNum;
        this.cmd = "uploadLog";
        this.user = user;
        this.uuid = uuid;
        this.log = log;
    }
}

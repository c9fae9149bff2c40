/*
 * Request body for getVMCount. Besides the account and user, it sends the SIP user, the SIP domain
 * and the caller ID as given, with cmd fixed. Every value is a string, and Gson leaves null ones
 * out of the JSON by default.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class VoiceMailCountRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("sipUser")
    private String sipUser;

    @SerializedName("domain")
    private String domain;

    @SerializedName("callerID")
    private String callerID;

    public VoiceMailCountRequest(String accountNum, String user, String sipUser, String domain, String callerID) {
        this.accountNum = accountNum;
        this.cmd = "getVMCount";
        this.user = user;
        this.sipUser = sipUser;
        this.domain = domain;
        this.callerID = callerID;
    }
}

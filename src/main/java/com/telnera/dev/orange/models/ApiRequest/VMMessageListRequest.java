package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.api.Constants;

public class VMMessageListRequest {

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("user")
    private String user;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("callerID")
    private String callerID;

    @SerializedName("mbID")
    private Integer mbID;

    @SerializedName("getMailboxes")
    private int getMailboxes;

    @SerializedName("array")
    private String array;

    /**
     * Messages of the mailboxes of one caller ID. mbID is left out of the JSON.
     */
    public VMMessageListRequest(String accountNum, String user, String callerID, Constants.VoiceMailboxGetOption getMailboxes) {
        this.accountNum = accountNum;
        this.user = user;
        this.cmd = "getVMMessageList";
        this.callerID = callerID;
        // Sent as the enum ordinal, like AccountMailboxesLoginRightsRequest.
        this.getMailboxes = getMailboxes.ordinal();
        this.array = "1";
    }

    /**
     * Messages of one mailbox; mbID 0 means every mailbox the option allows. callerID is left out.
     */
    public VMMessageListRequest(String accountNum, String user, int mbID, Constants.VoiceMailboxGetOption getMailboxes) {
        this.accountNum = accountNum;
        this.user = user;
        this.cmd = "getVMMessageList";
        this.mbID = mbID;
        this.getMailboxes = getMailboxes.ordinal();
        this.array = "1";
    }
}

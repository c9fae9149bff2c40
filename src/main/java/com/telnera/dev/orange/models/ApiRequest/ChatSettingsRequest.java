/*
 * Request body for getChatServer that carries accountNum, ip, UUID and an integer qbChatUserID.
 * Unlike most requests here it has no user field; cmd is fixed in the constructor.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class ChatSettingsRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("ip")
    private String ip;

    @SerializedName("UUID")
    private String UUID;

    @SerializedName("qbChatUserID")
    private int qbChatUserID;

    public ChatSettingsRequest(String accountNum, String ip, String UUID, int qbChatUserID) {
        this.accountNum = accountNum;
        this.cmd = "getChatServer";
        this.ip = ip;
        this.UUID = UUID;
        this.qbChatUserID = qbChatUserID;
    }
}

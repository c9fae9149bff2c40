/*
 * Request body for updateVMMsgStatus. It names one message by its mailbox mbID and its msgID, and
 * carries the new status. Every value, status and deleted included, is passed through unchecked,
 * so callers must pair status and deleted as the constructor comment describes.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateVmMsgStatusRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("mbID")
    private String mbID;

    @SerializedName("msgID")
    private String msgID;

    @SerializedName("status")
    private String status;

    @SerializedName("deleted")
    private String deleted;

    /**
     * status is "S" (saved), "D" (deleted) or "R" (read); deleted is "1" with "D".
     */
    public UpdateVmMsgStatusRequest(String accountNum, String user, String mbID, String msgID, String status, String deleted) {
        this.accountNum = accountNum;
        this.cmd = "updateVMMsgStatus";
        this.user = user;
        this.mbID = mbID;
        this.msgID = msgID;
        this.status = status;
        this.deleted = deleted;
    }
}

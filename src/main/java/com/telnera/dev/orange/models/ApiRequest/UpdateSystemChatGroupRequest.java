/*
 * Request body for updateSystemChatGroup. dialogID picks the group and groupDesc carries its
 * description; accountNum and user go as given, and cmd is fixed.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateSystemChatGroupRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("dialogID")
    private String dialogID;

    @SerializedName("groupDesc")
    private String groupDesc;

    /**
     * Renames a server-side (system) group chat.
     */
    public UpdateSystemChatGroupRequest(String accountNum, String user, String dialogID, String groupDesc) {
        this.accountNum = accountNum;
        this.cmd = "updateSystemChatGroup";
        this.user = user;
        this.dialogID = dialogID;
        // groupDesc is sent exactly as given, with no trimming or length check here.
        this.groupDesc = groupDesc;
    }
}

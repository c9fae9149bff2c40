/*
 * Request body for setting a voicemail PIN. The caller chooses the command and passes pw, which is
 * sent as given together with line ID, account and user.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetVoicemailPinRequest {
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("cmd")
    String cmd;
    @SerializedName("user")
    String user;
    @SerializedName("lineID")
    String lineID;
    @SerializedName("pw")
    String pw;

    public SetVoicemailPinRequest(String accountNum, String cmd, String user, String lineID, String pw) {
        this.accountNum = accountNum;
        this.cmd = cmd;
        this.user = user;
        this.lineID = lineID;
        this.pw = pw;
    }
}

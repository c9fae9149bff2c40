/*
 * Request body for voicemail settings with a caller-chosen command. Booleans are turned into 1/0
 * integers, rings is passed through as an int, and pw and timezone go as strings.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetVoicemailSettingsRequest {
    @SerializedName("pw")
    String pw = "";
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("cmd")
    String cmd;
    @SerializedName("user")
    String user;
    @SerializedName("lineID")
    String lineID;
    @SerializedName("Active")
    int Active;
    @SerializedName("sendMail")
    int sendMail;
    @SerializedName("rings")
    int rings;
    @SerializedName("timezone")
    String timezone;
    @SerializedName("msgThreshold")
    int msgThreshold;
    @SerializedName("sendTextVM")
    int sendTextVM;
    @SerializedName("sendTextMissedCall")
    int sendTextMissedCall;
    @SerializedName("announcementBox")
    int announcementBox;


    public SetVoicemailSettingsRequest(String accountNum, String cmd, String user, String lineID, boolean Active, boolean sendMail, String pw, int rings, String timezone, boolean msgThreshold, boolean sendTextVM, boolean sendTextMissedCall, boolean announcementBox) {
        this.accountNum = accountNum;
        this.cmd = cmd;
        this.user = user;
        this.lineID = lineID;
        this.Active = Active ? 1 : 0;
        this.sendMail = sendMail ? 1 : 0;
        this.pw = pw;
        // rings is copied unchanged, and no range check is done here.
        this.rings = rings;
        this.timezone = timezone;
        // msgThreshold arrives as a boolean, so only 1 or 0 is ever sent for it.
        this.msgThreshold = msgThreshold ? 1 : 0;
        this.sendTextVM = sendTextVM ? 1 : 0;
        this.sendTextMissedCall = sendTextMissedCall ? 1 : 0;
        // sent inverted: 0 when the flag is set
        this.announcementBox = announcementBox ? 0 : 1;
    }
}

/*
 * Request body for getAccountMailboxesLoginRights, built once in the constructor and written by
 * Gson under the SerializedName keys. The boolean and enum arguments are turned into the numeric
 * forms the wire uses, and array is always "1".
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.api.Constants;

public class AccountMailboxesLoginRightsRequest {

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("user")
    private String user;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("showUnreadNum")
    private String showUnreadNumbers;

    @SerializedName("getMailboxes")
    private int getMailboxes;

    @SerializedName("array")
    private String array;

    public AccountMailboxesLoginRightsRequest(String accountNum, String user, boolean showUnreadNumbers, Constants.VoiceMailboxGetOption getMailboxes) {
        this.accountNum = accountNum;
        this.user = user;
        this.cmd = "getAccountMailboxesLoginRights";
        // true is sent as the string "1" and false as "0".
        this.showUnreadNumbers = showUnreadNumbers ? "1" : "0";
        // Sends the enum constant's position, so reordering Constants.VoiceMailboxGetOption
        // changes the number the server receives.
        this.getMailboxes = getMailboxes.ordinal();
        this.array = "1";
    }
}

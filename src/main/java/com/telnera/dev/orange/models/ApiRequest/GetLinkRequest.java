/*
 * Request body for getLink, built entirely in the constructor: cmd is fixed, and accountNum, user,
 * appLine, mac and callerID are copied as given, without checks.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetLinkRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("appLine")
    private String appLine;

    @SerializedName("mac")
    private String mac;

    @SerializedName("callerID")
    private String callerID;

    /**
     * All five parameters are Strings, so swapped arguments still compile but go out under the
     * wrong keys.
     */
    public GetLinkRequest(String accountNum, String user, String appLine, String mac, String callerID) {
        this.accountNum = accountNum;
        this.cmd = "getLink";
        this.user = user;
        this.appLine = appLine;
        this.mac = mac;
        this.callerID = callerID;
    }
}

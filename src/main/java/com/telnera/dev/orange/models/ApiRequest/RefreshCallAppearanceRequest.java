/*
 * Request body for refreshCallAppearances. The constructor fixes cmd and takes only account number
 * and user, which Gson writes under their annotated keys.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class RefreshCallAppearanceRequest {

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("user")
    private String user;

    @SerializedName("cmd")
    private String cmd;

    public RefreshCallAppearanceRequest(String accountNum, String user) {
        this.accountNum = accountNum;
        this.user = user;
        cmd = "refreshCallAppearances";
    }
}

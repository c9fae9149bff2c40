package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class HomeSmartUsersRequest {

    @SerializedName("cmd")
    private String cmd = "getHomeSmartUsers";

    /**
     * Sent as the string "1", the same array flag the other list requests set.
     */
    @SerializedName("array")
    private String array = "1";

    /**
     * user account number, used to check credentials for API access
     */
    @SerializedName("accountNum")
    private String accountNum;
    /**
     * user login name, used to check credentials for API access
     */
    @SerializedName("user")
    private String user;

    @SerializedName("homeSmartNumber")
    private String homeSmartNumber;

    /**
     * cmd and array come from initializers; only these three values vary.
     */
    public HomeSmartUsersRequest(String accountNum, String user, String homeSmartNumber) {
        this.accountNum = accountNum;
        this.user = user;
        this.homeSmartNumber = homeSmartNumber;
    }
}

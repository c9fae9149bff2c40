package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class DeleteHomeSmartUserRequest {

    @SerializedName("cmd")
    private String cmd;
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

    /**
     * Sent as a JSON number under the snake_case key login_id.
     */
    @SerializedName("login_id")
    private int loginId;

    public DeleteHomeSmartUserRequest(String accountNum, String user, int loginId) {
        // This cmd starts lowercase, while AddHomeSmartUser starts uppercase; keep each as
        // written.
        this.cmd = "deleteHomeSmartUser";
        this.accountNum = accountNum;
        this.user = user;
        this.loginId = loginId;
    }
}

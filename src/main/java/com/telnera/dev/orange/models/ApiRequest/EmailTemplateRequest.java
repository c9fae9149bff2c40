/*
 * Request body with cmd fixed to getEmailContent. emailType is passed through unchanged beside the
 * accountNum and user credentials, and Gson writes each field under its annotated key.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class EmailTemplateRequest {

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("user")
    private String user;

    @SerializedName("emailType")
    private String emailType;

    public EmailTemplateRequest(String accountNum, String user, String emailType) {
        this.cmd = "getEmailContent";
        this.accountNum = accountNum;
        this.user = user;
        this.emailType = emailType;
    }

}

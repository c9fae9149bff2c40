/*
 * Request body for a user update. cmd comes from its field initializer rather than the
 * constructor, and the other fields are copied from the arguments.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateHomeSmartUserRequest {
    /**
     * Set during field initialization, before the constructor body runs, so every instance carries
     * the same command.
     */
    @SerializedName("cmd")
    private String cmd = "updateHomeSmartUser";
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("user")
    private String user;
    /**
     * Held as loginId but written under the key loginID as an int, so Gson emits a JSON number.
     */
    @SerializedName("loginID")
    private int loginId;
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("cellNumber")
    private String cellNumber;

    public UpdateHomeSmartUserRequest(String accountNum, String user, int loginId, String email, String firstName, String lastName, String nickname, String cellNumber) {
        this.accountNum = accountNum;
        this.user = user;
        this.loginId = loginId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.cellNumber = cellNumber;
    }
}

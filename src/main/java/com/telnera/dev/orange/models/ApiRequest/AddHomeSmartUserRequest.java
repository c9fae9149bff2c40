/*
 * Request body for the AddHomeSmartUser command. The constructor copies the credential pair
 * (accountNum, user) and the new user's email, names, did, nickname and cell number without
 * checking any of them. Gson writes each field under its SerializedName key.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class AddHomeSmartUserRequest {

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

    @SerializedName("email")
    private String email;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("did")
    private String did;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("cellNumber")
    private String cellNumber;

    /**
     * All eight parameters are Strings, so swapping two arguments still compiles but sends each
     * value under the wrong key.
     */
    public AddHomeSmartUserRequest (String accountNum, String user, String email, String firstName,
                                    String lastName, String did, String nickname, String cellNumber) {
        this.cmd = "AddHomeSmartUser";
        this.accountNum = accountNum;
        this.user = user;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.did = did;
        this.nickname = nickname;
        this.cellNumber = cellNumber;
    }
}

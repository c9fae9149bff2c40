/*
 * Login request body whose fields are all set in the constructor, except the push token, which is
 * read from the app's default SharedPreferences instead of being passed in. The setters let a
 * caller change the account number, registration flag and password on the same object before it is
 * serialized. Unlike the other requests here, it has no cmd field.
 */
package com.telnera.dev.orange.models.ApiRequest;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("email")
    private String email;

    @SerializedName("user")
    private String user;

    @SerializedName("pw")
    private String pw;

    @SerializedName("phoneType")
    private String phoneType;

    @SerializedName("cellNumber")
    private String cellNumber;

    @SerializedName("callingCardAppRegister")
    private int callingCardAppRegister;// 1 or 0

    @SerializedName("PWToken")
    private String PWToken;

    @SerializedName("mac")
    private String mac;

    @SerializedName("uuid")
    private String UUID;

    @SerializedName("pushToken")
    private String pushToken;

    public LoginRequest(Context c, String accountNum, String email, String user, String pw, String phoneType, String cellNumber, int callingCardAppRegister, String PWToken, String mac, String UUID) {
        this.accountNum = accountNum;
        this.email = email;
        this.user = user;
        this.pw = pw;
        this.phoneType =phoneType;
        this.cellNumber = cellNumber;
        this.callingCardAppRegister =callingCardAppRegister;
        this.PWToken = PWToken;
        this.mac = mac;
        this.UUID = UUID;

        // Reads the key GCM_REGISTRATION_TOKEN_KEY; if nothing is stored, pushToken is the empty
        // string, not null. Reading preferences here means construction needs a valid Context.
        this.pushToken = PreferenceManager.getDefaultSharedPreferences(c).getString("GCM_REGISTRATION_TOKEN_KEY", "");
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setCallingCardAppRegister(int callingCardAppRegister) {
        this.callingCardAppRegister = callingCardAppRegister;
    }

    public String getEmail() { return email; }

    public String getUser() { return user; }

    public String getCellNumber() { return cellNumber; }

    /**
     * Returns the current pw, which setPassword may have replaced after construction.
     */
    public String getPassword() { return pw; }

    public void setPassword(String newPass) {
        pw = newPass;
    }
}

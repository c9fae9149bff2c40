/*
 * Request body for the support command. cmd is fixed, and the caller's first and last name, phone,
 * email and message are copied as given, each under its annotated key.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SupportFormRequest {
    @SerializedName("cmd")
    String cmd;
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("user")
    String user;
    @SerializedName("fname")
    String fname;
    @SerializedName("lname")
    String lname;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    @SerializedName("msg")
    String msg;

    public SupportFormRequest(String accountNum, String user, String fname, String lname, String phone, String email, String msg) {
        cmd = "support";
        this.accountNum = accountNum;
        this.user = user;
        this.fname = fname;
        this.lname = lname;
        this.phone = phone;
        this.email = email;
        this.msg = msg;
    }
}

package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class VoicemailContactUpdateRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("lineID")
    private String lineID;

    @SerializedName("address")
    private String address;

    @SerializedName("txtAddress")
    private String txtAddress;

    @SerializedName("delete")
    private String delete;

    /**
     * cmd is passed by the caller ("updateVMAddress"). txtAddress is "0" for an email address and "1" for a
     * text address; delete is "0" to add and "1" to remove.
     */
    public VoicemailContactUpdateRequest(String accountNum, String cmd, String user, String lineID, String address, boolean add, boolean isEmail) {
        this.accountNum = accountNum;
        this.cmd = cmd;
        this.user = user;
        this.lineID = lineID;
        this.address = address;
        this.txtAddress = isEmail ? "0" : "1";
        this.delete = add ? "0" : "1";
    }
}

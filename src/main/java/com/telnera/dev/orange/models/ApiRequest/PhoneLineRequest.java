/*
 * Builds a line request whose command and data type come from the caller. Line ID and account
 * number are ints, so Gson writes them as JSON numbers.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class PhoneLineRequest {

    @SerializedName("lineID")
    private int lineID;

    @SerializedName("accountNum")
    private int accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    @SerializedName("dataType")
    private String dataType;

    @SerializedName("array")
    private int array;

    public PhoneLineRequest(int lineID, int accountNum, String cmd, String user, String dataType) {
        this.lineID = lineID;
        this.accountNum = accountNum;
        this.cmd = cmd;
        this.user = user;
        this.dataType = dataType;
        this.array = 0;
    }

    /**
     * Flips array from 0 to 1, and no method sets it back.
     */
    public void setRequestArray() {
        array = 1;
    }

}

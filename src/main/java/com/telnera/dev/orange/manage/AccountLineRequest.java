/*
 * Builds a request body whose fields Gson writes out under their @SerializedName keys; each
 * constructor fixes the command and data type, and getDataType is the only value read back.
 */
package com.telnera.dev.orange.manage;

import com.google.gson.annotations.SerializedName;

public class AccountLineRequest {
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("user")
    private String user;
    @SerializedName("dataType")
    private String dataType;
    @SerializedName("line_id")
    private String line_id;
    @SerializedName("array")
    private int array;

    /**
     * Sets command "GetAccountData" with data type "phoneLines", leaving line_id null and array at
     * 0.
     */
    public AccountLineRequest(String accountNum, String user) {
        this.accountNum = accountNum;
        this.cmd = "GetAccountData";
        this.user = user;
        this.dataType = "phoneLines";

    }

    public AccountLineRequest(String accountNum, String user, String dataType) {
        // Passes "0" as line_id, so array ends up 1 through the four-argument constructor.
        this(accountNum, user, dataType, "0");
    }

    public AccountLineRequest(String accountNum, String user, String dataType, String line_id) {

        this.accountNum = accountNum;
        this.cmd = "GetAcctData";
        this.user = user;
        this.dataType = dataType;
        this.line_id = line_id;
        this.array = 1;
    }


    public String getDataType() {
        return this.dataType;
    }
}

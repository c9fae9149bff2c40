/*
 * Request body for setCallGroupStatus with cmd fixed. The status flag is turned into a number for
 * the JSON: true gives 1 and false gives 0.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetCallGroupStatusRequest {

    @SerializedName("cmd")
    private String cmd;
    @SerializedName("accountNum")
    private String accountNum;
    @SerializedName("user")
    private String user;
    /**
     * Named lineID here but written to JSON under the key cgCode.
     */
    @SerializedName("cgCode")
    private String lineID;
    @SerializedName("status")
    private int status;

    public SetCallGroupStatusRequest(String accountNum, String user, String lineID, boolean pStatus) {
        cmd = "setCallGroupStatus";
        this.accountNum = accountNum;
        this.user = user;
        this.lineID = lineID;
        status = pStatus ? 1 : 0;
    }
}

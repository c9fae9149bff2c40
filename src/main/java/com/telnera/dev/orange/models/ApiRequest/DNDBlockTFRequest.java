/*
 * Request body for updLineDNDTF. cmd comes from a field initializer rather than the constructor,
 * and the constructor maps blockTF true to 1 and false to 0 for the JSON.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class DNDBlockTFRequest {
    public DNDBlockTFRequest(String accountNum, String lineID, String user, boolean blockTF) {
        this.accountNum = accountNum;
        this.lineID = lineID;
        this.user = user;
        this.blockTF = blockTF ? 1 : 0;

    }

    @SerializedName("cmd")
    String cmd = "updLineDNDTF";

    @SerializedName("accountNum")
    String accountNum;

    @SerializedName("lineID")
    String lineID;

    @SerializedName("user")
    String user;

    @SerializedName("blockTF")
    int blockTF;
}

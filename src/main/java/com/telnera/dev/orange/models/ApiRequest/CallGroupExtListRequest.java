/*
 * Request body for getCallGroupExtList that also holds an extList of CallGroupExt entries. The
 * constructor never sets extList, so getExtList returns null unless Gson has filled it from JSON.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CallGroupExtListRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("user")
    private String user;

    /**
     * The call-group code is stored in lineID but sent under the cgCode key.
     */
    @SerializedName("cgCode")
    private String lineID;

    @SerializedName("extList")
    private ArrayList<CallGroupExt> extList;

    public ArrayList<CallGroupExt> getExtList() {
        return extList;
    }

    public CallGroupExtListRequest(String accountNum, String user, String cgCode) {
        this.accountNum = accountNum;
        this.cmd = "getCallGroupExtList";
        this.user = user;
        this.lineID = cgCode;
    }
}

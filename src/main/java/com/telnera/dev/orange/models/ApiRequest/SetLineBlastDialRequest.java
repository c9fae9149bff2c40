/*
 * Request body whose command the caller picks. It carries two forwarding flags as 1/0 integers and
 * the list of BlasDialLine entries for the line.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.BlasDialLine;

import java.util.ArrayList;

public class SetLineBlastDialRequest {
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("user")
    String user;
    @SerializedName("lineID")
    String lineID;
    @SerializedName("cmd")
    String cmd;
    @SerializedName("fwdActive")
    int fwdActive;
    @SerializedName("fwdTypeActive")
    int fwdTypeActive;
    @SerializedName("blastdialList")
    ArrayList<BlasDialLine> blastdialList;

    public SetLineBlastDialRequest(String accountNum, String user, String lineID, String cmd, boolean fwdActive, boolean fwdTypeActive, ArrayList<BlasDialLine> blastdialList) {
        this.accountNum = accountNum;
        this.user = user;
        this.lineID = lineID;
        this.cmd = cmd;
        this.fwdActive = fwdActive ? 1 : 0;
        this.fwdTypeActive = fwdTypeActive ? 1 : 0;
        // Stores the caller's list itself, not a copy, so changes made to it before serialization
        // show up in the JSON.
        this.blastdialList = blastdialList;
    }
}

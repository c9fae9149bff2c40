/*
 * Request body for follow-me settings with a caller-chosen command. Two forwarding flags are
 * turned into 1/0 integers, and the FollowMeLine list for the line is carried as given.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.FollowMeLine;

import java.util.ArrayList;

public class SetLineFollowMeRequest {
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
    @SerializedName("followMeList")
    ArrayList<FollowMeLine> followMeList;

    public SetLineFollowMeRequest(String accountNum, String user, String lineID, String cmd, boolean fwdActive, boolean fwdTypeActive, ArrayList<FollowMeLine> followMeList) {
        this.accountNum = accountNum;
        this.user = user;
        this.lineID = lineID;
        this.cmd = cmd;
        this.fwdActive = fwdActive ? 1 : 0;
        this.fwdTypeActive = fwdTypeActive ? 1 : 0;
        // Keeps the passed list by reference, so entries added or removed before serialization are
        // included.
        this.followMeList = followMeList;
    }
}

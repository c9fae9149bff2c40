/*
 * Flattens a PhoneLineForwarding into the JSON body of a forwarding update whose command the
 * caller chooses. Most values are copied field by field from the forwarding object. Only
 * fwdTypeActive is computed, from its forward type.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.PhoneLineForwarding;

public class SetLineForwardingRequest {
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
    @SerializedName("instantFwd")
    int instantFwd;
    @SerializedName("fwdAlways")
    String fwdAlways;
    @SerializedName("fwdNoAns")
    String fwdNoAns;
    @SerializedName("fwdBusy")
    String fwdBusy;
    @SerializedName("numRings")
    String numRings;
    @SerializedName("fwdTypeActive")
    int fwdTypeActive;
    @SerializedName("fwdNoReg")
    String fwdNoReg;
    @SerializedName("fwdNoRegVM")
    int fwdNoRegVM;
    @SerializedName("fwdNoAnsOn")
    int fwdNoAnsOn;
    @SerializedName("fwdBusyOn")
    int fwdBusyOn;

    /**
     * forwarding is dereferenced at once, so it must not be null. The values are captured at
     * construction, so later reassignments on forwarding are not sent.
     */
    public SetLineForwardingRequest(String accountNum, String user, String lineID, String cmd, PhoneLineForwarding forwarding) {
        this.accountNum = accountNum;
        this.user = user;
        this.lineID = lineID;
        this.cmd = cmd;
        this.fwdActive = forwarding.fwdActive;
        this.instantFwd = forwarding.instantForward;
        this.fwdAlways = forwarding.fwdAlways;
        this.fwdNoAns = forwarding.fwdNoAns;
        this.fwdBusy = forwarding.fwdBusy;
        this.numRings = forwarding.numRings;
        // The match ignores case, so "direct" or "Direct" gives 1 and any other type gives 0.
        this.fwdTypeActive = forwarding.getForwardType().equalsIgnoreCase("DIRECT") ? 1 : 0;
        this.fwdNoReg = forwarding.fwdNoReg;
        this.fwdNoRegVM = forwarding.fwdNoRegVM;
        this.fwdNoAnsOn = forwarding.fwdNoAnsOn;
        this.fwdBusyOn = forwarding.fwdBusyOn;
    }
}

/*
 * Request body for a DND settings change whose command the caller supplies. The two boolean inputs
 * are sent as 1/0 integers, while type and action stay strings.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetLineDNDSettingsRequest {
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("cmd")
    String cmd;
    @SerializedName("user")
    String user;
    @SerializedName("lineID")
    String lineID;
    @SerializedName("DNDType")
    String DNDType;
    @SerializedName("DNDSetting")
    int DNDSetting;
    @SerializedName("DNDAction")
    String DNDAction;
    @SerializedName("updateSettingsOnly")
    int updateSettingsOnly;

    public SetLineDNDSettingsRequest(String accountNum, String cmd, String user, String lineID, String DNDType, boolean DNDSetting, String DNDAction, boolean updateSettingsOnly) {
        this.accountNum = accountNum;
        this.cmd = cmd;
        this.user = user;
        this.lineID = lineID;
        this.DNDType = DNDType;
        this.DNDSetting = DNDSetting ? 1 : 0;
        this.DNDAction = DNDAction;
        // For example, passing true for DNDSetting and false for updateSettingsOnly gives
        // DNDSetting 1 and updateSettingsOnly 0 in the body.
        this.updateSettingsOnly = updateSettingsOnly ? 1 : 0;
    }
}

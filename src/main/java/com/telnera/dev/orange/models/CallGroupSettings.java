/*
 * Reads a call group's state from JSON: CallGroupStatus is true only when "Status" is 1, and
 * OffForward returns "offSetting" as stored.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

public class CallGroupSettings {

    @SerializedName("Status")
    private int status;
    @SerializedName("offSetting")
    private String offSetting;

    public CallGroupSettings(){}

    public boolean CallGroupStatus(){
        return this.status == 1;
    }

    public String OffForward(){
        return this.offSetting;
    }
}

/*
 * Reply model read by Gson; the getters turn is_installed into a boolean and replace absent
 * strings with empty ones, so callers never get null.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CheckAppInstalledResponse {
    @SerializedName("is_installed")
    private int is_installed;

    @SerializedName("device")
    private String device;

    @SerializedName("itp_app_number")
    private String itp_app_number;

    /**
     * Only the value 1 means installed; a missing key leaves the int at 0, which reads as false.
     */
    public boolean isAppInstalled() { return is_installed == 1; }

    public String getDevice() {
        if (device == null)
            return "";
        return device;
    }

    public String getITPAppNumber() {
        if (itp_app_number == null)
            return "";
        return itp_app_number;
    }
}

/*
 * One extension of a call group, filled by Gson from JSON rather than by a constructor; getStatus
 * turns the loggedIn string into a boolean.
 */
package com.telnera.dev.orange.models.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CallGroupExt {
    @SerializedName("number")
    private String extension;
    @SerializedName("extName")
    private String extName;
    @SerializedName("active")
    private String active; //0 or 1
    @SerializedName("loggedIn")
    private String loggedIn; //0 or 1
    @SerializedName("type")
    private String type;

    public String getExt() {
        return extension;
    }

    public String getExtName() {
        return extName;
    }

    /**
     * Only the exact string "1" counts as logged in. loggedIn must be present in the parsed JSON,
     * since equals is called on it directly.
     */
    public boolean getStatus() {
        if (loggedIn.equals("1"))
            return true;

        return false;
    }

    /**
     * String conversion shows only the extension number.
     */
    @Override
    public String toString() {
        return getExt();
    }

}

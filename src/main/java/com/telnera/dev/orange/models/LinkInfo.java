package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getLink: 1 when the app line is linked (rings) on this device.
 */
public class LinkInfo {
    @SerializedName("active")
    int active;

    public int getActive() {
        return active;
    }
}

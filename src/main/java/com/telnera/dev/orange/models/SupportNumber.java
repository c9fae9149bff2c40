/*
 * Holds two number strings read by Gson from the US and Canada keys; either is null if its key is
 * missing.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

public class SupportNumber {

    @SerializedName(value = "US")
    String US;

    public String getUS() {
        return US;
    }

    @SerializedName(value="Canada")
    String Canada;

    public String getCanada() {
        return Canada;
    }
}

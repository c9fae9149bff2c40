package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

/**
 * A call group of the account (CG_List). line_type CALLGROUP, HUNTGROUP or ACD files it under the
 * forward type RG, HG or ACD.
 */
public class ForwardTypeCallGroup extends ForwardTypeBase {
    @SerializedName("line_type")
    String lineType;

    public String getLineType() {
        return lineType;
    }
}

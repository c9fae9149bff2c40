/*
 * Gson model for a single manage-menu entry, read only through plain getters.
 */
package com.telnera.dev.orange.manage;

import com.google.gson.annotations.SerializedName;

public class ManageMenuLine {
    /**
     * These defaults hold when the JSON lacks the key, because Gson builds the object through the
     * implicit no-argument constructor.
     */
    @SerializedName("layoutType")
    private String layoutType = "linear";
    @SerializedName("listType")
    private String listType = "phoneLines";
    @SerializedName("type")
    private String type;
    @SerializedName("display")
    private String display;

    public String getDisplay() {
        return display;
    }
    public String getType() {
        return type;
    }
    public String getLayoutType() {
        return layoutType;
    }
    public String getListType() {
        return listType;
    }
}

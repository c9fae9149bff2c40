package com.telnera.dev.orange.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A forward target: an account line, extension, call group, auto attendant or app number, parsed
 * from the same line objects as AccountLine. getForwardingNumber is what is sent to the server.
 */
public class ForwardTypeBase {
    @SerializedName("phone_number")
    String number;
    @SerializedName("display_name")
    String displayName;
    @SerializedName("EXTName")
    String extName;

    /**
     * The line's name: the extension name when there is one, else its display name.
     */
    String getName() {
        return TextUtils.isEmpty(extName) ? displayName : extName;
    }

    public String getForwardingNumber() {
        return number;
    }

    /**
     * Row text of the number spinner, e.g. "101 - Ann Lee".
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(getName()) ? number : number + " - " + getName();
    }

    /**
     * Text shown in the forwarding field once this target is chosen.
     */
    public String getSelectedDisplayName() {
        return TextUtils.isEmpty(getName()) ? number : getName();
    }
}

package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

/**
 * A member of a server-side group chat (an "Occupants" element of SystemDialog and ChatGroup). The
 * keys are capitalised like the other keys of those objects.
 */
public class Occupant {
    @SerializedName(value="QbChatUserID")
    int qbChatUserId;

    @SerializedName(value="PhoneNumber")
    String phoneNumber;

    @SerializedName(value="DisplayName")
    String displayName;

    public int getQbChatUserId() {
        return qbChatUserId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }
}

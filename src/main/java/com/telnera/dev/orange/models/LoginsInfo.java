package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getLoginsInfo: the login's role in the account, 1 = true.
 */
public class LoginsInfo {
    @SerializedName("isOwner")
    int isOwner;
    @SerializedName("isAdmin")
    int isAdmin;

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsAdmin() {
        return isAdmin;
    }
}

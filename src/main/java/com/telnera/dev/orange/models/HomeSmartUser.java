/*
 * Read-only value object that Gson fills by the SerializedName keys of the getHomeSmartUsers
 * reply. Nothing in the class sets a field, so each getter returns exactly what the server sent,
 * or 0 or null when a key is absent.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

/**
 * One login of a residential (home) account, from getHomeSmartUsers. The account-wide values
 * (userLimitMessage, maxUsers, numUsers, appPlanType) are repeated on every element.
 */
public class HomeSmartUser {
    @SerializedName("loginID")
    int loginId;
    @SerializedName("username")
    String username;
    @SerializedName("firstName")
    String firstName;
    @SerializedName("EXTName")
    String extName;
    @SerializedName("phoneNumber")
    String phoneNumber;
    @SerializedName("dispUserType")
    String dispUserType;
    /**
     * Kept as the raw int the server sends; no boolean is derived from it here.
     */
    @SerializedName("isAppInstalled")
    int isAppInstalled;
    @SerializedName("userLimitMessage")
    String userLimitMessage;
    /**
     * Taken as sent together with numUsers; nothing here checks that numUsers stays at or below
     * maxUsers.
     */
    @SerializedName("maxUsers")
    int maxUsers;
    @SerializedName("numUsers")
    int numUsers;
    @SerializedName("appPlanType")
    String appPlanType;

    public int getLoginId() {
        return loginId;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getExtName() {
        return extName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDispUserType() {
        return dispUserType;
    }

    public int getIsAppInstalled() {
        return isAppInstalled;
    }

    public String getUserLimitMessage() {
        return userLimitMessage;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public int getNumUsers() {
        return numUsers;
    }

    public String getAppPlanType() {
        return appPlanType;
    }
}

/*
 * Holds per-account feature and login settings read by Gson; each scalar field starts at a default
 * that stays in place when its key is missing from the JSON, and accountNumbers wraps each account
 * number in its own small object.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettingFlags {

    public class AccountNumbers {
        public String getAccountNumber() {
            return accountNumber;
        }

        @SerializedName("accountNumber")
        String accountNumber;
    }

    /**
     * Starts at -1 rather than 0, so a caller can tell a missing key from a sent 0.
     */
    @SerializedName(value = "showDashBoard")
    int showDashBoard = -1;

    public int getShowDashBoard() {
        return showDashBoard;
    }

    @SerializedName(value = "showAppControl")
    int showAppControl = 0;

    public int getShowAppControl() {
        return showAppControl;
    }

    /**
     * Has no default, so it is null when the key is absent, not an empty list.
     */
    @SerializedName(value = "accountNumbers")
    ArrayList<AccountNumbers> accountNumbers;

    public ArrayList<AccountNumbers> getAccountNumbers() {
        return accountNumbers;
    }

    @SerializedName(value = "maxUsers")
    int maxUsers = 1;

    public int getMaxUsers() {
        return maxUsers;
    }

    @SerializedName(value = "loginType")
    int loginType = 2;

    public int getLoginType() {
        return loginType;
    }

    @SerializedName(value = "planType")
    String planType = "";

    public String getPlanType() {
        return planType;
    }

    @SerializedName(value = "mac")
    String mac;

    public String getMac() {
        return mac;
    }
}

/*
 * Gson target for the login lookup reply. A missing key leaves its field at 0 or null. The getters
 * pass the values through except in two places: each nav int becomes a boolean by comparing it
 * with 1, and settingFlags is turned into one String whatever JSON form the server sent.
 */
package com.telnera.dev.orange.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login lookup (/applookupJSON.aspx). Every key is named, because Retrofit parses it
 * with the snake-case Gson and OkClient's re-login with a plain Gson. The nav flags are 1/0 ints.
 */
public class LoginApp {
    /**
     * Stays 0 when the key is missing; no meaning is given to the code here.
     */
    @SerializedName("result")
    int result;
    @SerializedName("loginMsg")
    String loginMsg;
    @SerializedName("accountNum")
    String accountNum;
    /**
     * Exposed by getPWToken, which Login stores under the name token.
     */
    @SerializedName("PWToken")
    String PWToken;
    @SerializedName("isBusiness")
    int isBusiness;
    @SerializedName("menuManage")
    String menuManage;
    @SerializedName("supportNumber")
    String supportNumber;
    @SerializedName("accessNum")
    String accessNum;
    @SerializedName("navManage")
    int navManage;
    @SerializedName("navVoip")
    int navVoip;
    @SerializedName("navMobile")
    int navMobile;
    @SerializedName("navSupport")
    int navSupport;
    @SerializedName("isAccountBillable")
    int isAccountBillable;
    @SerializedName("accountDisplay")
    String accountDisplay;
    @SerializedName("voiceNote")
    int voiceNote;
    /**
     * Sent as an object (or as its JSON text); kept as JSON text, the form AccountData stores.
     */
    @SerializedName("settingFlags")
    JsonElement settingFlags;

    public int getResult() {
        return result;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getPWToken() {
        return PWToken;
    }

    public int getIsBusiness() {
        return isBusiness;
    }

    public String getMenuManage() {
        return menuManage;
    }

    public String getSupportNumber() {
        return supportNumber;
    }

    public String getAccessNum() {
        return accessNum;
    }

    /**
     * Only exactly 1 enables, so 0, 2 and a missing key (left at 0) all read as disabled; the
     * other three nav getters follow the same rule.
     */
    public boolean isNavManageEnabled() {
        return navManage == 1;
    }

    public boolean isNavVoipEnabled() {
        return navVoip == 1;
    }

    public boolean isNavMobileEnabled() {
        return navMobile == 1;
    }

    public boolean isNavSupportEnabled() {
        return navSupport == 1;
    }

    public int getIsAccountBillable() {
        return isAccountBillable;
    }

    public String getAccountDisplay() {
        return accountDisplay;
    }

    public int getVoiceNote() {
        return voiceNote;
    }

    /**
     * A missing key and a JSON null both give null.
     */
    public String getSettingFlags() {
        if (settingFlags == null || settingFlags.isJsonNull()) {
            return null;
        }
        // Both forms end up as the same text: the string primitive "{\"a\":1}" returns its content
        // {"a":1} without the outer quotes, and the object {"a":1} returns its serialisation
        // {"a":1}. Numbers and booleans come back as their text, such as "1".
        return settingFlags.isJsonPrimitive() ? settingFlags.getAsString() : settingFlags.toString();
    }
}

/*
 * One account entry deserialized by Gson from the "config" array. It turns integer flags into
 * booleans and answers per-account questions by scanning callerIDs, matching acct without regard
 * to case. Each single-value lookup returns the first matching entry, while getCallerIDs(acct)
 * collects all of them. Several getters return fixed values instead of the mapped fields.
 */
package com.telnera.dev.orange.sip;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.DoorEntry;

import java.util.ArrayList;

public class SipConfigLine {
    @SerializedName("display_name")
    private String display_name;
    @SerializedName("username")
    private String username;
    @SerializedName("sipPort")
    private int sipPort;
    @SerializedName("domain")
    private String domain;
    @SerializedName("password")
    private String password;
    @SerializedName("port")
    private int port;
    @SerializedName("codec_list")
    private String codecList;
    /**
     * Only the value 1 counts as enabled, and any other number counts as disabled.
     */
    @SerializedName("enabled")
    private int enabled;
    @SerializedName("refresh_on_contact_detail")
    private int refresh_on_contact_detail;
    @SerializedName("retry_on_fail")
    private int retry_on_fail;
    @SerializedName("regExpire")
    private String regExpire;
    @SerializedName("voicemail")
    private String voicemail;
    @SerializedName("user_agent")
    private String userAgent;
    @SerializedName("callerIDs")
    private ArrayList<callerIDList> callerIDs;
    /**
     * Any non-zero value counts as on-net only, unlike enabled, which needs exactly 1.
     */
    @SerializedName("onnetonly")
    private int onnetonly;
    @SerializedName("lineNum")
    private int lineNum;
    @SerializedName("digitMap")
    private String digitMap;
    private int transportType = 0;

    public int getLineNum() {
        return lineNum;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public boolean isEnabled() {
        return enabled == 1;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }

    public String getDigitMap() {
        return digitMap;
    }

    public String getRegExpire() {
        return regExpire;
    }

    public int getRegRetryOnFail() {
        return retry_on_fail;
    }

    public int getPort() {
        return port;
    }

    public int getSipPort() {
        // Returns 5060 and does not read the mapped sipPort field.
        return 5060;
    }

    public int getTransportType() {
        return transportType;
    }

    public String getStunServer() {
        return "";
    }

    public int getStunPort() {
        return 5060;
    }

    public boolean isOnnetOnly() {
        return onnetonly != 0;
    }

    public String getVoicemail() {
        // A missing "voicemail" key falls back to "123".
        return voicemail == null ? "123" : voicemail;
    }

    public String getCodecList() {
        return codecList;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isRefreshOnContactDetail() {
        return refresh_on_contact_detail == 1;
    }

    public boolean isAvailable() {
        // Requires non-empty username, password and domain, and a port from 1 to 65534. 65535
        // itself fails the strict less-than check.
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) &&
                !TextUtils.isEmpty(domain) && port > 0 && port < 65535;
    }

    public String getCallerID(String acct) {
        if (callerIDs != null) {
            for (callerIDList cidl : callerIDs) {
                if (cidl.acct.equalsIgnoreCase(acct)) {
                    return cidl.user + "@" + cidl.domain;
                }
            }
        }
        return "";
    }

    public ArrayList<callerIDList> getCallerIDs() {
        return callerIDs;
    }

    /**
     * Unlike the single-value lookups, this keeps every entry for the account, and it returns an
     * empty list when none match.
     */
    public ArrayList<callerIDList> getCallerIDs(String acct) {
        ArrayList<callerIDList> items = new ArrayList<>();
        if (callerIDs != null) {
            for (callerIDList cidl : callerIDs) {
                if (cidl.acct.equalsIgnoreCase(acct)) {
                    items.add(cidl);
                }
            }
        }

        return items;
    }

    /**
     * Returns null both when callerIDs is missing and when no entry matches.
     */
    public ArrayList<DoorEntry> getDoors(String acct) {
        if (callerIDs != null) {
            for (callerIDList cidl : callerIDs) {
                if (cidl.acct.equalsIgnoreCase(acct)) {
                    return cidl.door_list;
                }
            }
        }

        return null;
    }

    /**
     * Falls back to "0" both when there is no list and when no account matches.
     */
    public String getRingSetting(String acct) {
        if (callerIDs == null) return "0";
        for (callerIDList cidl : callerIDs) {
            if (cidl.acct.equalsIgnoreCase(acct))
                return cidl.ringer;
        }
        return "0";
    }

    public String getCallerIDDomain(String acct) {
        if (callerIDs == null) return "";
        for (callerIDList cidl : callerIDs) {
            if (cidl.acct.equalsIgnoreCase(acct))
                return cidl.domain;
        }
        return "";
    }

    public String getCallerIDUsername(String acct) {
        if (callerIDs == null) return "";
        for (callerIDList cidl : callerIDs) {
            if (cidl.acct.equalsIgnoreCase(acct))
                return cidl.user;
        }
        return "";
    }

    public String getCallerIDExtDisplay(String acct) {
        if (callerIDs == null) return "";
        for (callerIDList cidl : callerIDs) {
            if (cidl.acct.equalsIgnoreCase(acct))
                return cidl.ext_display;
        }
        return "";
    }

    /**
     * Any entry with sms_mode 2 grants SMS whatever its account. Otherwise the account's own entry
     * needs sms_mode above 0. With entries {A, 0} and {B, 2}, asking for "A" gives true.
     */
    public Boolean smsAllowed(String acct) {
        Boolean allowed = false;
        if (callerIDs == null) return allowed;
        for (callerIDList cidl : callerIDs) {
            if (cidl.sms_mode == 2) {
                allowed = true;
                break;
            } else if (cidl.acct.equalsIgnoreCase(acct) && cidl.sms_mode > 0) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    public class callerIDList {
        public String user;
        public String domain;
        public String acct;
        public String ext_display;
        public String ringer;
        public int appearances;
        public int sms_mode;
        /**
         * Package-private and read only through getDoors.
         */
        ArrayList<DoorEntry> door_list;
    }
}

/*
 * Gson-mapped holder for a "config" array, of which only the first entry is ever read. Every
 * getter first calls hasConfig and, when it fails, returns its own fallback. Most fallbacks are ""
 * or -1, but getRegExpire gives "0", getStunPort gives 0, smsAllowed gives false and isOnnetOnly
 * gives true. The per-account lookups pass the account string through to SipConfigLine, which does
 * the matching.
 */
package com.telnera.dev.orange.sip;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.DoorEntry;

import java.util.ArrayList;

public class SipConfig {
    public static final String CODEC_G729 = "G729AB";
    public static final String CODEC_G711A = "G711A";
    public static final String CODEC_G711MU = "G711Mu";
    public static final String CODEC_G722 = "G722";
    /**
     * Gson can set this to null when the JSON holds a null "config", which is why hasConfig also
     * tests for null.
     */
    @SerializedName("config")
    private ArrayList<SipConfigLine> config = new ArrayList<>();

    public int getLineNum() {
        if (hasConfig())
            return config.get(0).getLineNum();
        return -1;
    }

    public String getDisplay_name() {
        if (hasConfig())
            return config.get(0).getDisplay_name();
        return "";
    }

    public boolean isEnabled() {
        return hasConfig() && config.get(0).isEnabled();
    }

    public String getUsername() {
        if (hasConfig())
            return config.get(0).getUsername();
        return "";
    }

    public String getPassword() {
        if (hasConfig())
            return config.get(0).getPassword();
        return "";
    }

    public String getDomain() {
        if (hasConfig())
            return config.get(0).getDomain();
        return "";
    }

    public String getDigitMap() {
        if (hasConfig())
            return config.get(0).getDigitMap();
        return "";
    }

    /**
     * The expiry is kept as a string, so the fallback is the string "0".
     */
    public String getRegExpire() {
        if (hasConfig())
            return config.get(0).getRegExpire();
        return "0";
    }

    public int getRegRetryOnFail() {
        if (hasConfig())
            return config.get(0).getRegRetryOnFail();
        return -1;
    }

    public int getPort() {
        if (hasConfig())
            return config.get(0).getPort();
        return -1;
    }

    public int getSipPort() {
        if (hasConfig())
            return config.get(0).getSipPort();
        return -1;
    }

    public int getTransportType() {
        if (hasConfig())
            return config.get(0).getTransportType();
        return -1;
    }

    public String getStunServer() {
        if (hasConfig())
            return config.get(0).getStunServer();
        return "";
    }

    public int getStunPort() {
        if (hasConfig())
            return config.get(0).getStunPort();
        return 0;
    }

    public boolean isOnnetOnly() {
        // Unlike the other flags, this falls back to true, so a missing config counts as on-net
        // only.
        return !hasConfig() || config.get(0).isOnnetOnly();
    }


    public String getVoicemail() {
        if (hasConfig())
            return config.get(0).getVoicemail();
        return "";
    }

    public String getCodecList() {
        if (hasConfig())
            return config.get(0).getCodecList();
        return "";
    }

    public String getUserAgent() {
        if (hasConfig())
            return config.get(0).getUserAgent();
        return "";
    }

    public String getCallerID(String acct) {
        if (hasConfig())
            return config.get(0).getCallerID(acct);
        return "";
    }

    public ArrayList<SipConfigLine.callerIDList> getCallerIDs(String acct) {
        if (hasConfig())
            return (config.get(0).getCallerIDs(acct));
        // Gives an empty list when there is no config, and SipConfigLine gives an empty list when
        // no account matches, so callers never receive null here.
        return new ArrayList<>();
    }

    /**
     * An entry with no "callerIDs" key gives an empty list, never null.
     */
    public ArrayList<SipConfigLine.callerIDList> getCallerIDs() {
        if (hasConfig() && config.get(0).getCallerIDs() != null)
            return (config.get(0).getCallerIDs());
        return new ArrayList<>();
    }

    public String getCallerIDDomain(String acct) {
        if (hasConfig())
            return config.get(0).getCallerIDDomain(acct);
        return "";
    }

    public String getCallerIDUsername(String acct) {
        if (hasConfig())
            return config.get(0).getCallerIDUsername(acct);
        return "";
    }

    /**
     * Grants SMS whenever the first entry allows it, as decided by SipConfigLine.smsAllowed.
     */
    public Boolean smsAllowed(String acct) {
        if (hasConfig())
            return config.get(0).smsAllowed(acct);
        return false;
    }

    /**
     * Without a config this gives "", but with a config and no matching account SipConfigLine
     * gives "0".
     */
    public String getRingSetting(String acct) {
        if (hasConfig())
            return config.get(0).getRingSetting(acct);
        return "";
    }


    public String getCallerIDExtDisplay(String acct) {
        if (hasConfig())
            return config.get(0).getCallerIDExtDisplay(acct);
        return "";
    }

    /**
     * Gives an empty list without a config, but SipConfigLine.getDoors gives null when no account
     * matches, so callers must handle both cases.
     */
    public ArrayList<DoorEntry> getDoors(String acct) {
        if (hasConfig())
            return config.get(0).getDoors(acct);
        return new ArrayList<>();
    }

    public boolean isRefreshOnContactDetail() {
        return hasConfig() && config.get(0).isRefreshOnContactDetail();
    }

    /**
     * Splits the codec string on commas without trimming, so "G729AB,G711A" gives ["G729AB",
     * "G711A"], while "G729AB, G711A" keeps a leading space on the second entry. A null or empty
     * string gives an empty list.
     */
    public ArrayList<String> getCodecListArray() {
        ArrayList<String> codecs = new ArrayList<>();
        if (hasConfig()) {
            String codecList = config.get(0).getCodecList();

            if (codecList != null && !codecList.equals("")) {
                for (String codec : codecList.split(",")) {
                    codecs.add(codec);
                }
            }
        }
        return codecs;
    }

    public boolean hasConfig() {
        // Requires a non-empty list whose first entry has a non-null username that is not
        // "invalid", ignoring case. Every other getter depends on this gate.
        return config != null && config.size() > 0 && config.get(0).getUsername() != null && !config.get(0).getUsername().equalsIgnoreCase("invalid");
    }

    public boolean isAvailable() {
        // Adds to hasConfig the completeness checks in SipConfigLine.isAvailable.
        return hasConfig() && config.get(0).isAvailable();
    }
}

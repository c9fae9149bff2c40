/*
 * Keeps one shared, process-wide table of numbered call appearances per caller ID, with every
 * position starting as idle, and lets callers look up, update or claim a free one. An instance
 * fills the table from the SIP configuration, either through the Account constructor or through
 * init after the no-argument constructor. The static lookups then read that same table. When call
 * info is attached to a known appearance, a package-limited broadcast tells listeners the table
 * changed, but only if a Context has been supplied.
 */
package com.telnera.dev.orange.app.injection;

import android.content.Context;
import android.content.Intent;

import com.telnera.dev.orange.models.CallAppearance;
import com.telnera.dev.orange.models.CallInfoData;
import com.telnera.dev.orange.sip.SipConfig;
import com.telnera.dev.orange.sip.SipConfigLine;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.HashMap;
import java.util.Map;

public class CallAppearanceManager {
    /**
     * Status strings stored on appearances; getAvailableAppearance treats "IDLE"
     * case-insensitively as the only free state.
     */
    public static final String CALL_APPEARANCE_STATUS_IDLE = "IDLE";
    public static final String CALL_APPEARANCE_STATUS_ANSWERED = "CONFIRMED";
    public static final String CALL_APPEARANCE_STATUS_HOLD = "HOLD";

    /**
     * Broadcast action sent after call info is attached to an appearance.
     */
    public static final String CALL_APPEARANCE_MANAGER_UPDATED = "CALL_APPEARANCE_MANAGER_UPDATED";

    private static Map<String, CallAppearance> callAppearanceList = new HashMap<>();
    private SipConfig sipConfig;
    private Context context;

    public CallAppearanceManager() {
        ITPLog.Log(ITPLog.DEBUG,"callAppearanceManager:  constructor");

    }
    /**
     * Builds the table at once from the account's SIP configuration and keeps the Context so that
     * later call-info updates can broadcast.
     */
    public CallAppearanceManager(Account account, Context c) {
        ITPLog.Log(ITPLog.DEBUG,"callAppearanceManager:  constructor2");
       context = c;
       initList(account.getSipConfig());
    }

    /**
     * Adds one idle entry per position from 1 to appearances for each caller ID. For example, 3
     * appearances for user 100 on domain d gives keys 100@d:1, 100@d:2 and 100@d:3. A repeated
     * call replaces entries with the same key with fresh idle ones and leaves other keys
     * untouched.
     */
    private void initList(SipConfig sipConfig) {
        for (SipConfigLine.callerIDList cidlist : sipConfig.getCallerIDs()) {
            ITPLog.Log(ITPLog.DEBUG,"callAppearanceManager:  setting " + cidlist.appearances + " call appearances for " + cidlist.acct + ":" + cidlist.user + "@" + cidlist.domain);
            for (Integer i = 1; i <= cidlist.appearances; ++i) {
                String key = keyVal(cidlist.user, cidlist.domain, i.toString());
                CallAppearance a = new CallAppearance(cidlist.user, cidlist.domain, i, CALL_APPEARANCE_STATUS_IDLE);
                callAppearanceList.put(key, a);
            }
        }
    }

    /**
     * Second-stage setup for an instance made with the no-argument constructor; without it context
     * stays null and no broadcasts are sent.
     */
    public void init(Context c, SipConfig sipConfig) {
        context = c;
        initList(sipConfig);
    }

    /**
     * The position must be the same decimal text used when the table was built, e.g. "2", or the
     * key will not match.
     */
    public void updateStatus(String user, String domain, String position, String status) {
        String key = keyVal(user, domain, position);
        callAppearanceList.get(key).setStatus(status);
    }
    /**
     * Call info for a position that is not in the table is ignored and sends no broadcast.
     */
    public void updateStatus(CallInfoData callInfo) {
        String key = keyVal(callInfo.getUser(), callInfo.getDomain(), callInfo.getPosition());
        CallAppearance callAppearance = callAppearanceList.get(key);
        if (callAppearance != null) {
            callAppearance.setCallinfo(callInfo);
            Intent it = new Intent(CALL_APPEARANCE_MANAGER_UPDATED);
            // Restricting the intent to this package keeps other apps from receiving it.
            it.setPackage("com.telnera.dev.orange");
            if (context != null) {
                context.sendBroadcast(it);
            }
        }

    }

    /**
     * Joins the parts as user@domain:position, e.g. ("100", "d", "1") gives "100@d:1".
     */
    private static String keyVal(String user, String domain, String secondUri) {
        String key = user + "@" + domain + ":" + secondUri;
        return key;
    }

    public static CallAppearance getAppearance(String user, String domain, String position) {
        String key = keyVal(user, domain, position);
        return callAppearanceList.get(key);

    }

    /**
     * Looks up the caller-ID user and domain for the account's number, then searches the shared
     * table for them.
     */
    public static CallAppearance getAvailableAppearance(Account acc) {
        String adres = acc.getAccountNum();
        String user = acc.getSipConfig().getCallerIDUsername(adres);
        String domain = acc.getSipConfig().getCallerIDDomain(adres);
        ITPLog.Log(ITPLog.DEBUG, "getAvailableAppearance for " + adres + ":" + user + "@" + domain);

        return getAvailableAppearance(user, domain);
    }

    /**
     * Returns the first idle entry whose user and domain match case-insensitively. HashMap
     * iteration order is unspecified, so this is not necessarily the lowest free position. Returns
     * null when no entry matches.
     */
    public static CallAppearance getAvailableAppearance(String user, String domain) {
        logAppearances();
        for (CallAppearance a : callAppearanceList.values()) {
            if (a.getUser().equalsIgnoreCase(user) && a.getDomain().equalsIgnoreCase(domain)
                    && a.getStatus().equalsIgnoreCase("IDLE")) {
                return a;
            }
        }
        ITPLog.Log(ITPLog.DEBUG, "getAvailableAppearance: did not find a match in the list");

        return null;
    }

    /**
     * Debug dump of every key with its current status, written before each search.
     */
    private static void logAppearances() {
        if (callAppearanceList == null) {
            ITPLog.Log(ITPLog.DEBUG, "Call Appearance List is NULL");

        } else {
            ITPLog.Log(ITPLog.DEBUG, "Call Appearances has " + callAppearanceList.size() + " entries:");
            for (Map.Entry<String, CallAppearance> item : callAppearanceList.entrySet()) {
                ITPLog.Log(ITPLog.DEBUG, item.getKey() + ":" + item.getValue().getStatus());
            }
        }
    }

}

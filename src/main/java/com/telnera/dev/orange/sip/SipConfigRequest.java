/*
 * Gson-mapped request body whose fields are all filled in the constructor. It carries the account
 * number and command together with device details: the unique ID from TelephonyServiceInterface,
 * the MAC address and local IP from Network, and the push token held in the default shared
 * preferences.
 */
package com.telnera.dev.orange.sip;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.utils.TelephonyServiceInterface;

public class SipConfigRequest {
    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("UUID")
    private String UUID;

    @SerializedName("mac")
    private String mac;

    @SerializedName("ip")
    private String ip;

    @SerializedName("pushToken")
    private String pushToken;

    private TelephonyServiceInterface telephonyServiceInterface;

    public SipConfigRequest(String accountNum, String cmd, Context con) {
        this.accountNum = accountNum;
        this.cmd = cmd;
        telephonyServiceInterface = new TelephonyServiceInterface(con);
        this.UUID = telephonyServiceInterface.getUniqueID();
        Network network = new Network(con);
        this.mac = network.getMacAddress();
        this.ip = network.getLocalIp(false);
        // Sends an empty token when no value is stored under the key.
        pushToken = PreferenceManager.getDefaultSharedPreferences(con).getString("GCM_REGISTRATION_TOKEN_KEY", "");
    }
}

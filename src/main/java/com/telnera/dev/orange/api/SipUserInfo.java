/*
 * Holds SIP account settings, read-only, with empty-string and port defaults; isAvailable()
 * decides whether enough is set for the account to be used.
 */
package com.telnera.dev.orange.api;

import android.text.TextUtils;

public class SipUserInfo {
    private String username = "";
    private String password = "";
    private String sipServer = "";
    private String userDomain = "";
    private String authName = "";
    private String userDisplayName = "";
    private String stunServer = "";
    private int stunPort = 5060;
    private int sipPort = 5060;
    private int transportType = 0;

    public String getUsername() {

        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getSipServer() {
        return sipServer;
    }

    public String getDisplayName() {
        return userDisplayName;
    }

    public String getDomain() {
        return userDomain;
    }

    public String getAuthName() {
        return authName;
    }

    public int getSipPort() {
        return sipPort;
    }

    public String getStunServer() {
        return stunServer;
    }

    public int getStunPort() {
        return stunPort;
    }

    public int getTransportType() {
        return transportType;
    }

    /**
     * Username, password and server must be non-empty, and the port must lie from 1 to 65534. The
     * default 5060 passes, while 0 or 65535 fails. TextUtils.isEmpty counts null as empty as well
     * as "".
     */
    public boolean isAvailable() {
        if( TextUtils.isEmpty( username ) || TextUtils.isEmpty( password ) || TextUtils.isEmpty( sipServer ) || sipPort <= 0 || sipPort >= 65535 )
            return false;

        return true;
    }
}

package com.telnera.dev.orange.network;

import android.net.ConnectivityManager;

/**
 * Last known network state, set by NetworkStateReceiver/NetworkStateService. It starts as
 * CONNECTED: calls and chat resends are refused only once a change to DISCONNECTED has been seen.
 * The last acceptable network type starts as 8, the "none" dummy.
 */
public class NetworkState {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 1;
    public static final int CANT_REACH_SERVER = 2;

    private static int networkState = CONNECTED;
    private static int lastAcceptableNetworkType = ConnectivityManager.TYPE_DUMMY;

    public static void setNetworkState(int state) {
        networkState = state;
    }

    public static boolean isConnected() {
        return networkState == CONNECTED;
    }

    /**
     * True while there is a network, whether or not the server answers.
     */
    public static boolean isConnectedButCantReachServer() {
        return networkState != DISCONNECTED;
    }

    public static int getLastAcceptableNetworkType() {
        return lastAcceptableNetworkType;
    }

    public static void setLastAcceptableNetworkType(int type) {
        lastAcceptableNetworkType = type;
    }
}

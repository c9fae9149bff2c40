/*
 * Gathers network facts for the SIP layer from Android's connectivity and Wi-Fi services and from
 * java.net interfaces: MAC addresses, the local IP and DNS servers. It also holds a Wi-Fi lock
 * while a usable connection exists. The constructor caches both system services and the Context,
 * and each lookup then queries them afresh. acquire and release share the wifiLock field: acquire
 * creates and takes the lock only on a connected Wi-Fi network, and release drops it, so the two
 * are meant to be paired. Lookups fall back in turn, such as a backup interface name for the MAC
 * and mobile-network properties for DNS.
 */
package com.telnera.dev.orange.portsip;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.utils.ITPLog;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

public class Network {

    /**
     * Set by acquire on a Wi-Fi network and cleared by release; while it is held, acquire returns
     * true at once.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * Both flags start true and gate the two branches of acquire; with useWifi true, a Wi-Fi
     * network never reaches the mobile check.
     */
    private boolean useWifi = true;
    private boolean use3G = true;

    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    private Context context;

    /**
     * Filled in after construction by Network_MembersInjector, not by the constructor.
     */
    @Inject Account account;

    public enum DnsType {
        DNS_1, DNS_2,
    }

    /**
     * The Context is kept so the MAC preference methods can open the default SharedPreferences.
     */
    public Network(Context context) {
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        this.context = context;
    }

    private static String SAVED_MAC = "SAVED_MAC";

    /**
     * commit writes synchronously, so a getMacAddress call right after sees the new value.
     */
    public void setSavedMacAddress(String macAddress) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SAVED_MAC, macAddress);
        editor.commit();
    }

    /**
     * Yields the fixed string ANDROIDDEVICE when nothing has been saved yet.
     */
    private String getSavedMacAddress() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(SAVED_MAC, "ANDROIDDEVICE");
    }

    public String getMacAddress() {
        return getSavedMacAddress();
    }

    /**
     * Keeps only interfaces whose lowercased name starts with interfaceName, or every interface
     * when it is null, and stops at the first 12-character result; otherwise the last value seen
     * stays. On failure it retries with the backup name, and that call retries with null, so at
     * most three passes run and the last one scans every interface.
     */
    public String getMACAddress(String interfaceName, String backupiterfaceName) {
        String macSerial = "";
        String listOfAvailableInterfaces = "";
        try {
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                NetworkInterface ntwInterface = (NetworkInterface) it.next();
                if (interfaceName != null) {
                    listOfAvailableInterfaces += ntwInterface.getName().toString() + ":";
                    if (!ntwInterface.getName().toLowerCase().startsWith(interfaceName)) {
                        continue;
                    }
                }
                byte[] bytemac = ntwInterface.getHardwareAddress();
                // This 17-character marker fails the length test, so the scan moves on to later
                // interfaces.
                if (bytemac == null) {
                    macSerial = "EMPTY_MAC_ADDRESS";
                    continue;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < bytemac.length; i++) {
                    // %02X prints a byte as its unsigned value, so each byte gives exactly two
                    // digits and a 6-byte address gives 12.
                    stringBuilder.append(String.format("%02X", bytemac[i]));
                }
                macSerial = stringBuilder.toString();
                if (macSerial.length() == 12) break;
            }

        } catch (Exception ex) {
            ITPLog.Log(Log.DEBUG, String.format("Error Reading MAC Address: [%S] , Message: ", macSerial) + ex.getMessage());
        }

        // if we didn't get a valid MAC Address
        if (macSerial.length() != 12) {
            ITPLog.Log(Log.DEBUG, "Error Reading MAC Address: " +
                    String.format("INVALID_MAC_ADDRESS: [%S], List of Interface: [%S]",
                            macSerial, listOfAvailableInterfaces));
            // attempt to read a back up, if there are back up interface names
            // for example if tablet default interface is wlan, but the backup is eth0
            if (interfaceName != null) {
                macSerial = getMACAddress(backupiterfaceName, null);
            }
        }
        return macSerial;
    }

    /**
     * Strips colons and uppercases, so aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
     */
    public String getWifiMacAddress() {
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                String mac = connectionInfo.getMacAddress();
                if (!TextUtils.isEmpty(mac))
                    return mac.toUpperCase().replace(":", "");
            }
        }
        return "NO_MAC_ADDRESS";
    }

    private static final String[] VPN_INTERFACE_NAMES = {"tun0", "ppp0"};

    /**
     * Picks tun0, then ppp0, then the Wi-Fi address, then any collected address of the requested
     * family; returns null when none exists or the interfaces cannot be read.
     */
    public String getLocalIp(boolean useIpv6) {
        try {
            HashMap<String, String> addresses = new HashMap<>();
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface
                    .getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface
                        .getInetAddresses())) {
                    if (inetAddress.isLoopbackAddress())
                        continue;
                    if (((inetAddress instanceof Inet4Address) && !useIpv6) ||
                            ((inetAddress instanceof Inet6Address && useIpv6))) {
                        // Keyed by interface name, so an interface with several matching addresses
                        // keeps only the last one listed.
                        addresses.put(networkInterface.getName(), inetAddress.getHostAddress());
                    }
                }
            }
            if (!addresses.isEmpty()) {
                // Prioritize VPN.
                for (String name : VPN_INTERFACE_NAMES) {
                    String vpnAddress = addresses.get(name);
                    if (!TextUtils.isEmpty(vpnAddress)) {
                        return vpnAddress;
                    }
                }

                // Try to get the Wifi IP.
                String wifiIp = getWifiIpAddress();
                return (wifiIp == null || wifiIp.equals("0.0.0.0")) ? new ArrayList<>(addresses.values()).get(0) : wifiIp;
            }
            return null;
        } catch (SocketException e) {
            Log.e("TelneRa", "Couldn't get local IP", e);
            return null;
        }
    }

    public String getWifiIpAddress() {
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        return intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * A lock that exists but is not held does not count and is replaced by a new one below.
     */
    public boolean acquire() {
        if (wifiManager == null) {
            ITPLog.Log(Log.WARN, "Network: No wifiManger");
            return false;
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            return true;
        }
        NetworkInfo networkinfo;
        connectivityManager.getActiveNetwork();
        networkinfo = connectivityManager.getActiveNetworkInfo();
        if (networkinfo == null) {
            ITPLog.Log(Log.WARN, "Network: No ActiveNetwork - networkinfo is null");
            return false;
        }
        int netType = networkinfo.getType();
        int netSubType = networkinfo.getSubtype();

        ITPLog.Log(Log.INFO, "Network.acquire: netType=" + netType + "(" + networkinfo.getTypeName() + ") netSubType=" + netSubType + "(" + networkinfo.getSubtypeName() + ")");
        boolean active = false;
        // if we're using wifi
        if (useWifi && netType == ConnectivityManager.TYPE_WIFI) {
            if (!wifiManager.isWifiEnabled()) {
                ITPLog.Log(Log.WARN, "network type WIFI, BUT WiFi not enabled");
                active = false;
            } else {

                // The lock is created before the connection check, so an unconnected Wi-Fi network
                // leaves an unheld lock in the field for release to clear.
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "TelneRa");
                if (!networkinfo.isConnected()) {
                    ITPLog.Log(Log.WARN, "Network Type WIFI: networkinfo is NOT connected. detailed State:" + networkinfo.getDetailedState().toString());
                    active = false;
                } else {
                    wifiLock.acquire();
                    ITPLog.Log(Log.WARN, "WIFIlock isHeld: " + wifiLock.isHeld());
                    active = true;
                }
            }
        } else if (use3G) {
            // With GPRS=1, EDGE=2 and UMTS=3 in TelephonyManager, only subtype 0 (unknown) is
            // refused; this branch takes no lock.
            if ((netType == ConnectivityManager.TYPE_MOBILE ||
                    netType == ConnectivityManager.TYPE_WIMAX) &&
                    (netSubType >= TelephonyManager.NETWORK_TYPE_UMTS ||
                            netSubType == TelephonyManager.NETWORK_TYPE_GPRS ||
                            netSubType == TelephonyManager.NETWORK_TYPE_EDGE)) {
                active = true;
            } else {
                active = false;
            }
        }
        if (!active) {
            ITPLog.Log(Log.WARN, "Network: No active network");
            return false;
        }
        return true;
    }

    /**
     * A DHCP value of 0 means no server was given; then, or when Wi-Fi is off, the mobile lookup
     * is used.
     */
    public String getSysDnsServerIpAddress(DnsType dnsType) {
        if (wifiManager != null && wifiManager.isWifiEnabled()) {

            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dnsType == DnsType.DNS_1) {
                if (dhcpInfo.dns1 != 0) {
                    return intToIp(dhcpInfo.dns1);
                }
            } else if (dnsType == DnsType.DNS_2) {
                if (dhcpInfo.dns2 != 0) {
                    return intToIp(dhcpInfo.dns2);
                }
            }
        }
        // Try the mobile network as a backup.
        return getMobileNetworkDnsServerIpAddress(dnsType);
    }

    private String getMobileNetworkDnsServerIpAddress(DnsType dnsType) {
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[]{String.class});
            String dns;
            if (dnsType == DnsType.DNS_1) {
                dns = (String) method.invoke(null, new Object[]{"net.rmnet0.dns1"});
            } else {
                dns = (String) method.invoke(null, new Object[]{"net.rmnet0.dns2"});
            }
            if (TextUtils.isEmpty(dns) || dns.equals("0.0.0.0")) {
                return null;
            }
            return dns;
        } catch (ClassNotFoundException e) {
            Log.wtf("TelneRa", "android.os.SystemProperties is missing?", e);
            return null;
        } catch (SecurityException e) {
            Log.wtf("TelneRa", "get() method on android.os.SystemProperties is missing?", e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.wtf("TelneRa", "get() method on android.os.SystemProperties is missing?", e);
            return null;
        } catch (Exception e) {
            Log.e("TelneRa", "Couldn't find system property for dns server", e);
            return null;
        }
    }

    /**
     * Drops the reference even when the lock is not held, so the next acquire builds a fresh lock;
     * returns true in every case.
     */
    public boolean release() {
        if (wifiLock != null) {
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            wifiLock = null;
        }
        return true;
    }


}

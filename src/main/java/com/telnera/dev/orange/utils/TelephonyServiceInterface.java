/*
 * Collects device identity at construction: the line-1 phone number, a device ID when
 * READ_PHONE_STATE is granted, and a MAC-style hardware address. When no device ID is available,
 * it falls back to a random UUID persisted in default preferences, so the value stays stable
 * across launches. An empty or missing phone number marks the number as user-editable.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TelephonyServiceInterface {

    private String cellphoneNumber;
    /**
     * False only when the system supplied a non-empty number.
     */
    private Boolean cellPhoneEditable;
    private String uniqueID;
    private String macAddress;

    public TelephonyServiceInterface(Context context) {
        TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = "";

        // A SecurityException is swallowed, leaving the phone number "" and uniqueID null, which
        // sends construction down the UUID fallback path.
        try {
            phoneNumber = tMgr.getLine1Number();

            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                uniqueID = tMgr.getDeviceId();
            }
        } catch (SecurityException e) {
        }

        if (uniqueID == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                             // Reads the previously saved fallback ID, with "" as the default when
                             // none exists.
                             uniqueID = sharedPrefs.getString("UUID", "");
            // A new UUID is generated only when the lookup yields the empty default. commit()
            // writes it synchronously, so the ID is on disk before the constructor returns.
            if(uniqueID == "") {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor edit = sharedPrefs.edit();
                                         edit.putString("UUID", uniqueID);
                                         edit.commit();
            }

        }

        // A null or empty number yields "" and editable true.
        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            cellphoneNumber = phoneNumber;
            cellPhoneEditable = false;
        } else {
            cellphoneNumber = "";
            cellPhoneEditable = true;
        }

        macAddress = retrieveMacAddress();

    }

    // Hardware address of the first interface that has one, as upper-case hex pairs each followed by ':'
    private String retrieveMacAddress() {
        String myMac="";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                nif.getName().equalsIgnoreCase("wlon0");

                // Interfaces without a hardware address, such as loopback, are skipped, and the
                // loop breaks after the first interface that has one.
                if (nif.getHardwareAddress() == null) continue;

                for (int i = 0; i < nif.getHardwareAddress().length; i++) {
                    // Masking makes negative bytes positive; for example byte 0x05 gives "5",
                    // which is padded to "05" and emitted as "05:".
                    int mb = nif.getHardwareAddress()[i] & 0xFF;
                    String m = Integer.toHexString(mb);
                    if (m.length() == 1) m = "0" + m;
                    myMac += m.toUpperCase() + ":";
                }
                break;
            }

        } catch (Exception ex) {
            // On failure, whatever was built so far is returned, possibly "".
            ex.printStackTrace();
        }

        return myMac;
    }

    public String getCellphoneNumber() {
        return cellphoneNumber;
    }
    public Boolean getCellPhoneEditable() {
        return cellPhoneEditable;
    }
    public String getUniqueID() {
        return uniqueID;
    }
}

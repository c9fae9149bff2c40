/*
 * Exposes the package-private fields of PhoneLineOutRestr through public static methods, each
 * taking the instance as its first argument. The FG methods read a field and the FS methods assign
 * one. Only the two OutboundList fields have setters here; the other five are set through the
 * PhoneLineOutRestr constructor.
 */
package com.telnera.dev.orange.models;

public class PhoneLineOutRestr$$PackageHelper {

    public static String accessPhoneLineOutRestr$FG$OutRestrType(PhoneLineOutRestr phonelineoutrestr) {
        return phonelineoutrestr.OutRestrType;
    }

    public static int accessPhoneLineOutRestr$FG$tfnBlackOn(PhoneLineOutRestr phonelineoutrestr) {
        return phonelineoutrestr.tfnBlackOn;
    }

    public static int accessPhoneLineOutRestr$FG$intlBlackOn(PhoneLineOutRestr phonelineoutrestr) {
        return phonelineoutrestr.intlBlackOn;
    }

    public static int accessPhoneLineOutRestr$FG$internalOnly(PhoneLineOutRestr phonelineoutrestr) {
        return phonelineoutrestr.internalOnly;
    }

    public static String accessPhoneLineOutRestr$FG$callerID(PhoneLineOutRestr phonelineoutrestr) {
        return phonelineoutrestr.callerID;
    }

    public static OutboundList accessPhoneLineOutRestr$FG$blackList(PhoneLineOutRestr phonelineoutrestr) {
        return phonelineoutrestr.blackList;
    }

    public static OutboundList accessPhoneLineOutRestr$FG$whiteList(PhoneLineOutRestr phonelineoutrestr) {
        return phonelineoutrestr.whiteList;
    }

    /**
     * Assigns the field directly, with the same effect as setBlackList. A null here is later
     * written to a parcel as the -1 absent marker.
     */
    public static void accessPhoneLineOutRestr$FS$blackList(PhoneLineOutRestr phonelineoutrestr, OutboundList outboundlist) {
        phonelineoutrestr.blackList = outboundlist;
    }

    public static void accessPhoneLineOutRestr$FS$whiteList(PhoneLineOutRestr phonelineoutrestr, OutboundList outboundlist) {
        phonelineoutrestr.whiteList = outboundlist;
    }

}

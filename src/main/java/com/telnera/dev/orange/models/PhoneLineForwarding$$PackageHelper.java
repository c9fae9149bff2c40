/*
 * Static accessors let code in other classes read and replace PhoneLineForwarding's two
 * package-private lists, typed here as raw ArrayList. The setters store the given reference, and
 * the getters return the stored one.
 */
package com.telnera.dev.orange.models;

import java.util.ArrayList;

public class PhoneLineForwarding$$PackageHelper {
    public static ArrayList accessPhoneLineForwarding$FG$BlastDialList(PhoneLineForwarding phoneLineForwarding) {
        return phoneLineForwarding.BlastDialList;
    }

    public static ArrayList accessPhoneLineForwarding$FG$FollowMeList(PhoneLineForwarding phoneLineForwarding) {
        return phoneLineForwarding.FollowMeList;
    }

    public static void accessPhoneLineForwarding$FS$BlastDialList(PhoneLineForwarding phoneLineForwarding, ArrayList list) {
        phoneLineForwarding.BlastDialList = list;
    }

    public static void accessPhoneLineForwarding$FS$FollowMeList(PhoneLineForwarding phoneLineForwarding, ArrayList list) {
        phoneLineForwarding.FollowMeList = list;
    }
}

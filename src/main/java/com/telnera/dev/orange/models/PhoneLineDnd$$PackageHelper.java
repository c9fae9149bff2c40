/*
 * Static accessors give code in other classes read access to PhoneLineDnd's package-private
 * settings fields, and write access to its blacklist and whitelist. Each getter returns the field
 * exactly as stored, and each setter assigns the given reference straight to the field without
 * going through PhoneLineDnd's own setters.
 */
package com.telnera.dev.orange.models;

public class PhoneLineDnd$$PackageHelper {
    public static String accessPhoneLineDnd$FG$dndWLAction(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.dndWLAction;
    }

    public static int accessPhoneLineDnd$FG$DNDSet(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.DNDSet;
    }

    public static String accessPhoneLineDnd$FG$DNDType(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.DNDType;
    }

    public static String accessPhoneLineDnd$FG$dndBLAction(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.dndBLAction;
    }

    public static int accessPhoneLineDnd$FG$DNDBlockTF(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.DNDBlockTF;
    }

    public static String accessPhoneLineDnd$FG$dndALLAction(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.dndALLAction;
    }

    public static DndList accessPhoneLineDnd$FG$blacklist(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.blacklist;
    }

    public static DndList accessPhoneLineDnd$FG$whitelist(PhoneLineDnd phoneLineDnd) {
        return phoneLineDnd.whitelist;
    }

    /**
     * Only the two DndList fields get setters here. This matches the parcel reader, which builds
     * the object from its six scalar values through the constructor and assigns the lists
     * afterwards.
     */
    public static void accessPhoneLineDnd$FS$blacklist(PhoneLineDnd phoneLineDnd, DndList blacklist) {
        phoneLineDnd.blacklist = blacklist;
    }

    public static void accessPhoneLineDnd$FS$whitelist(PhoneLineDnd phoneLineDnd, DndList whitelist) {
        phoneLineDnd.whitelist = whitelist;
    }
}

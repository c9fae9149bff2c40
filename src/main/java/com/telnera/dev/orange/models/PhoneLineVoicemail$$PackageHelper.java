/*
 * Gives public static read (FG) and write (FS) access to every package-private field of
 * PhoneLineVoicemail, taking the instance as the first argument. Unlike the outbound restriction
 * helper, every field here has both a getter and a setter. The model has no setters of its own, so
 * outside the package these methods are the only way to fill its fields.
 */
package com.telnera.dev.orange.models;

import java.util.ArrayList;

public class PhoneLineVoicemail$$PackageHelper {

    public static int accessPhoneLineVoicemail$FG$active(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.active;
    }

    public static int accessPhoneLineVoicemail$FG$SendMail(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.SendMail;
    }

    public static int accessPhoneLineVoicemail$FG$sendTxt(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.sendTxt;
    }

    /**
     * Returns the raw list type, so callers get unchecked elements. This list holds plain address
     * strings, while txtAddresses holds VoicemailContact objects.
     */
    public static ArrayList accessPhoneLineVoicemail$FG$strTxtAddresses(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.strTxtAddresses;
    }

    /**
     * Setting a non-null list makes getTextContacts return it unchanged and ignore
     * strTxtAddresses. Setting null lets the next getTextContacts rebuild it from the strings, or
     * return null if the strings are null too.
     */
    public static ArrayList accessPhoneLineVoicemail$FG$txtAddresses(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.txtAddresses;
    }

    public static ArrayList accessPhoneLineVoicemail$FG$strEmailAddresses(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.strEmailAddresses;
    }

    /**
     * Same rule as txtAddresses, except that getEmailContacts turns a null list with null strings
     * into a new empty list instead of returning null.
     */
    public static ArrayList accessPhoneLineVoicemail$FG$emailAddresses(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.emailAddresses;
    }

    /**
     * id and line_id are plain ints with no checks; getId and getLineId return them as stored.
     */
    public static int accessPhoneLineVoicemail$FG$id(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.id;
    }

    public static int accessPhoneLineVoicemail$FG$line_id(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.line_id;
    }

    public static String accessPhoneLineVoicemail$FG$TimeZone(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.TimeZone;
    }

    public static int accessPhoneLineVoicemail$FG$msgThreshold(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.msgThreshold;
    }

    public static int accessPhoneLineVoicemail$FG$rings(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.rings;
    }

    public static int accessPhoneLineVoicemail$FG$editRings(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.editRings;
    }

    public static int accessPhoneLineVoicemail$FG$announcementBox(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.announcementBox;
    }

    public static int accessPhoneLineVoicemail$FG$missedCallTxt(PhoneLineVoicemail phonelinevoicemail) {
        return phonelinevoicemail.missedCallTxt;
    }

    /**
     * Only the value 1 makes isEnabled return true; 0, -1 or any other value reads as disabled.
     */
    public static void accessPhoneLineVoicemail$FS$active(PhoneLineVoicemail phonelinevoicemail, int int$$1) {
        phonelinevoicemail.active = int$$1;
    }

    public static void accessPhoneLineVoicemail$FS$SendMail(PhoneLineVoicemail phonelinevoicemail, int int$$2) {
        phonelinevoicemail.SendMail = int$$2;
    }

    public static void accessPhoneLineVoicemail$FS$sendTxt(PhoneLineVoicemail phonelinevoicemail, int int$$3) {
        phonelinevoicemail.sendTxt = int$$3;
    }

    public static void accessPhoneLineVoicemail$FS$strTxtAddresses(PhoneLineVoicemail phonelinevoicemail, ArrayList arraylist) {
        phonelinevoicemail.strTxtAddresses = arraylist;
    }

    public static void accessPhoneLineVoicemail$FS$txtAddresses(PhoneLineVoicemail phonelinevoicemail, ArrayList arraylist) {
        phonelinevoicemail.txtAddresses = arraylist;
    }

    public static void accessPhoneLineVoicemail$FS$strEmailAddresses(PhoneLineVoicemail phonelinevoicemail, ArrayList arraylist) {
        phonelinevoicemail.strEmailAddresses = arraylist;
    }

    public static void accessPhoneLineVoicemail$FS$emailAddresses(PhoneLineVoicemail phonelinevoicemail, ArrayList arraylist) {
        phonelinevoicemail.emailAddresses = arraylist;
    }

    public static void accessPhoneLineVoicemail$FS$id(PhoneLineVoicemail phonelinevoicemail, int int$$6) {
        phonelinevoicemail.id = int$$6;
    }

    public static void accessPhoneLineVoicemail$FS$line_id(PhoneLineVoicemail phonelinevoicemail, int int$$7) {
        phonelinevoicemail.line_id = int$$7;
    }

    /**
     * Stored as given; getTimeZone returns it without checks or parsing.
     */
    public static void accessPhoneLineVoicemail$FS$TimeZone(PhoneLineVoicemail phonelinevoicemail, String timeZone) {
        phonelinevoicemail.TimeZone = timeZone;
    }

    /**
     * A value of 1 turns on shouldSendEmailOnVmFull; any other value turns it off.
     */
    public static void accessPhoneLineVoicemail$FS$msgThreshold(PhoneLineVoicemail phonelinevoicemail, int int$$8) {
        phonelinevoicemail.msgThreshold = int$$8;
    }

    public static void accessPhoneLineVoicemail$FS$rings(PhoneLineVoicemail phonelinevoicemail, int int$$9) {
        phonelinevoicemail.rings = int$$9;
    }

    /**
     * getCanEditRings is true only for 1, whatever the rings value itself is.
     */
    public static void accessPhoneLineVoicemail$FS$editRings(PhoneLineVoicemail phonelinevoicemail, int int$$10) {
        phonelinevoicemail.editRings = int$$10;
    }

    /**
     * Inverted flag: 1 makes canLeaveVm false, and every other value, including 0, makes it true.
     */
    public static void accessPhoneLineVoicemail$FS$announcementBox(PhoneLineVoicemail phonelinevoicemail, int int$$11) {
        phonelinevoicemail.announcementBox = int$$11;
    }

    /**
     * The value 1 enables shouldSendTextOnMissedCall.
     */
    public static void accessPhoneLineVoicemail$FS$missedCallTxt(PhoneLineVoicemail phonelinevoicemail, int int$$12) {
        phonelinevoicemail.missedCallTxt = int$$12;
    }

}

/*
 * Holds a phone line's do-not-disturb settings: a mode code in DNDType, an on flag, one action
 * code per mode, the DNDBlockTF flag, and optional blacklist and whitelist. Gson fills the scalar
 * fields from the annotated JSON keys, and Parceler rebuilds them through the annotated
 * constructor. The query methods compare the stored codes, ignoring case, against the TYPE_ and
 * ACTION_ constants.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PhoneLineDnd {

    /**
     * Type codes are compared only with DNDType or the argument of getAction, and action codes
     * only with the action fields. So TYPE_BLACKLIST and ACTION_BLOCK sharing the value "B" causes
     * no clash.
     */
    public static final String TYPE_OFF = "0";
    public static final String TYPE_ALL = "D";
    public static final String TYPE_WHITELIST = "W";
    public static final String TYPE_BLACKLIST = "B";
    public static final String ACTION_BLOCK = "B";
    public static final String ACTION_VOICEMAIL = "V";

    @SerializedName("DNDType")
    String DNDType;
    @SerializedName("DNDSet")
    int DNDSet;
    @SerializedName("dndALLAction")
    String dndALLAction;
    @SerializedName("dndBLAction")
    String dndBLAction;
    @SerializedName("dndWLAction")
    String dndWLAction;

    @SerializedName("DNDBlockTF")
    int DNDBlockTF;

    /**
     * These are not constructor arguments, so they start null. They are set later through
     * setBlackList, setWhitelist or PhoneLineDnd$$PackageHelper.
     */
    DndList blacklist;
    DndList whitelist;

    @ParcelConstructor
    public PhoneLineDnd(String dndType, int dNDSet, String dndALLAction, String dndBLAction, String dndWLAction, int DNDBlockTF) {
        super();
        this.DNDType = dndType;
        this.DNDSet = dNDSet;
        this.dndALLAction = dndALLAction;
        this.dndBLAction = dndBLAction;
        this.dndWLAction = dndWLAction;
        this.DNDBlockTF = DNDBlockTF;
    }

    /**
     * Picks the action for a mode code. "0" always gives ACTION_BLOCK; "B", "W" and "D" give the
     * stored blacklist, whitelist and all-calls action, which may be null; any other code gives an
     * empty string. A null argument throws NullPointerException.
     */
    public String getAction(String dndType) {
        if (dndType.equalsIgnoreCase(PhoneLineDnd.TYPE_OFF)) {
            return PhoneLineDnd.ACTION_BLOCK;
        } else if (dndType.equalsIgnoreCase(PhoneLineDnd.TYPE_BLACKLIST)) {
            return getDndBLAction();
        } else if (dndType.equalsIgnoreCase(PhoneLineDnd.TYPE_WHITELIST)) {
            return getDndWLAction();
        } else if (dndType.equalsIgnoreCase(PhoneLineDnd.TYPE_ALL)) {
            return getDndALLAction();
        }
        return "";
    }

    /**
     * Only the exact value 1 counts as enabled; 0, 2 or any other value reads as off.
     */
    public boolean isEnabled() {
        return this.DNDSet == 1;
    }

    public String getDNDType() {
        return DNDType;
    }

    public String getDndALLAction() {
        return dndALLAction;
    }

    public String getDndBLAction() {
        return dndBLAction;
    }

    public String getDndWLAction() {
        return dndWLAction;
    }

    /**
     * True only when DNDBlockTF is exactly 1.
     */
    public boolean shouldDndBlacklistBlockTollFree() {
        return DNDBlockTF == 1;
    }

    /**
     * These three mode checks throw NullPointerException when DNDType is null. Because each
     * compares against a different code, at most one of them is true at a time.
     */
    public boolean isDNDBlockALlEnabled() {
        return DNDType.equalsIgnoreCase(PhoneLineDnd.TYPE_ALL);
    }

    public boolean isDNDWhiteListEnabled() {
        return DNDType.equalsIgnoreCase(PhoneLineDnd.TYPE_WHITELIST);
    }

    public boolean isDNDBlackListEnabled() {
        return DNDType.equalsIgnoreCase(PhoneLineDnd.TYPE_BLACKLIST);
    }

    /**
     * These voicemail checks need the matching action field to be non-null. Any value other than
     * "V", ignoring case, including "B", gives false.
     */
    public boolean shouldDndAllSendToVm() {
        return getDndALLAction().equalsIgnoreCase(PhoneLineDnd.ACTION_VOICEMAIL);
    }

    public boolean shouldDndBlacklistSendToVm() {
        return getDndBLAction().equalsIgnoreCase(PhoneLineDnd.ACTION_VOICEMAIL);
    }

    public boolean shouldDndWhitelistSendToVm() {
        return getDndWLAction().equalsIgnoreCase(PhoneLineDnd.ACTION_VOICEMAIL);
    }

    public DndList getBlacklist() {
        return blacklist;
    }

    public void setBlackList(DndList blacklist) {
        this.blacklist = blacklist;
    }

    public DndList getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(DndList _whitelist) {
        whitelist = _whitelist;
    }
}

/*
 * Holds a phone line's call-forwarding settings as read from JSON. These are an overall forward
 * type; a target and target type for the always, no-answer, busy and no-registration cases; int
 * flags; a ring count kept as a string; and the follow-me and blast-dial lists. The nested classes
 * hold the codes that the query methods compare against. Int flags are exposed as booleans where
 * only 1 means true, and the boolean setters write 1 or 0.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class PhoneLineForwarding {

    /**
     * These non-static inner classes serve only as constant holders; their compile-time constants
     * are reached through the class name without any instance.
     */
    public class ForwardTypes {
        public static final String BLAST_DIAL = "BLASTDIAL";
        public static final String FOLLOW_ME = "FOLLOWME";
        /**
         * The value is "BUSY", and isNoAnswerBusyForwardOn matches ForwardType against it.
         */
        public static final String NO_ANSWER_BUSY = "BUSY";
        public static final String DIRECT = "DIRECT";
        public static final String OFF = "OFF";
    }

    public class ForwardToTypes {
        public static final String VOICEMAIL = "VOICEMAIL";
        public static final String PHONE_NUMBER = "PHONENUMBER";
        public static final String AA = "AA";
        public static final String CALL_GROUP = "CALLGROUP";
        public static final String NONE = "NONE";
        public static final String EXTENSION = "EXTENSION";
        public static final String UNAVAILABLE = "UNAVAILABLE";
    }

    /**
     * Codes stored in fwdNoRegVM, read by the three isNoRegistrationForward...Enabled checks. Any
     * other value makes all three false.
     */
    public class ForwardNoRegistrationTypes {
        public static final int NUMBER = 0;
        public static final int VOICE_MAIL = 1;
        public static final int PLAY_MESSAGE = 2;
    }


    // ##############################################################################
    // MARK: - Properties

    @SerializedName("FollowMeList")
    ArrayList<FollowMeLine> FollowMeList;

    /**
     * Both lists are package-private, unlike the public fields below, so code outside the package
     * reaches them through the getters or PhoneLineForwarding$$PackageHelper.
     */
    @SerializedName("BlastDialList")
    ArrayList<BlasDialLine> BlastDialList;

    // Vars
    @SerializedName("ForwardType")
    public String ForwardType;
    @SerializedName("vmNumber")
    public String vmNumber;
    @SerializedName("fwdAlways")
    public String fwdAlways;
    @SerializedName("fwdAlwaysType")
    public String fwdAlwaysType;
    @SerializedName("fwdNoAns")
    public String fwdNoAns;
    @SerializedName("fwdNoAnsOn")
    public int fwdNoAnsOn;
    @SerializedName("fwdNoAnsType")
    public String fwdNoAnsType;
    @SerializedName("fwdBusy")
    public String fwdBusy;
    @SerializedName("fwdBusyType")
    public String fwdBusyType;
    @SerializedName("fwdBusyOn")
    public int fwdBusyOn;
    /**
     * The ring count is kept as text; setNumberOfRings converts an int such as 4 into "4".
     */
    @SerializedName("numRings")
    public String numRings;
    @SerializedName("fwdNoReg")
    public String fwdNoReg;
    @SerializedName("fwdNoRegType")
    public String fwdNoRegType;
    /**
     * Holds one of the ForwardNoRegistrationTypes codes rather than an on/off flag.
     */
    @SerializedName("fwdNoRegVM")
    public int fwdNoRegVM;
    @SerializedName("displayFwdToVM")
    public int displayFwdToVM;
    @SerializedName("fwdActive")
    public int fwdActive;
    @SerializedName("instantForward")
    public int instantForward;

    // ##############################################################################
    // MARK: - Public Methods

    public boolean isForwardEnabled() {
        return FixBoolean(fwdActive);
    }

    public String getForwardType() {
        return ForwardType;
    }

    public void setForwardType(String newValue) {
        ForwardType = newValue;
    }

    /**
     * Writes 1 or 0, which isForwardEnabled reads back as true or false.
     */
    public void setForwardActive(boolean enabled) {
        this.fwdActive = (enabled) ? 1 : 0;
    }

    public boolean isInstantForwardOn() {
        return FixBoolean(instantForward);
    }

    public void setForwardAlwaysNumber(String newValue) {
        fwdAlways = newValue;
    }

    public String getForwardAlwaysNumber() {
        return fwdAlways;
    }

    public String getForwardAlwaysType() {
        return fwdAlwaysType;
    }

    public String getForwardNoAnswerNumber() {
        return fwdNoAns;
    }

    public void setForwardNoAnswerNumber(String newValue) {
        fwdNoAns = newValue;
    }

    public String getForwardNoAnswerType() {
        return fwdNoAnsType;
    }

    public boolean isForwardNoAnswerOn() {
        return FixBoolean(fwdNoAnsOn);
    }

    public void setFowardNoAnswerOn(boolean newValue) {
        fwdNoAnsOn = (newValue) ? 1 : 0;
    }

    public String getForwardBusyNumber() {
        return fwdBusy;
    }

    public void setForwardBusyNumber(String newValue) {
        fwdBusy = newValue;
    }

    public String getForwardBusyType() {
        return fwdBusyType;
    }

    public boolean isForwardBusyOn() {
        return FixBoolean(fwdBusyOn);
    }

    public void setForwardBusyOn(boolean newValue) {
        fwdBusyOn = (newValue) ? 1 : 0;
    }

    public String getNumberOfRings() {
        return numRings;
    }

    /**
     * Stores the decimal text of the count with no range check, so 0 or a negative number is
     * stored as given.
     */
    public void setNumberOfRings(int newValue) {
        numRings = String.valueOf(newValue);
    }

    public String getForwardNoRegistrationNumber() {
        return fwdNoReg;
    }

    public String getForwardNoRegisterType() {
        return fwdNoRegType;
    }

    /**
     * This check and the three below it hide a case only when its type equals UNAVAILABLE,
     * ignoring case. A null type throws NullPointerException.
     */
    public boolean shouldDisplayForwardNoRegistration() {
        return !getForwardNoRegisterType().equalsIgnoreCase(ForwardToTypes.UNAVAILABLE);
    }

    public boolean shouldDisplayForwardNoAnswer() {
        return !getForwardNoAnswerType().equalsIgnoreCase(ForwardToTypes.UNAVAILABLE);
    }

    public boolean shouldDisplayForwardBusy() {
        return !getForwardBusyType().equalsIgnoreCase(ForwardToTypes.UNAVAILABLE);
    }

    public boolean shouldDisplayForwardAlways() {
        return !getForwardAlwaysType().equalsIgnoreCase(ForwardToTypes.UNAVAILABLE);
    }

    /**
     * A fwdNoRegVM that was never set holds the int default 0 and so matches NUMBER.
     */
    public boolean isNoRegistrationForwardNumberEnabled() {
        return fwdNoRegVM == ForwardNoRegistrationTypes.NUMBER;
    }

    public boolean isNoRegistrationForwardVmEnabled() {
        return fwdNoRegVM == ForwardNoRegistrationTypes.VOICE_MAIL;
    }

    public boolean isNoRegistrationForwardMessageEnabled() {
        return fwdNoRegVM == ForwardNoRegistrationTypes.PLAY_MESSAGE;
    }

    public void setNoRegistrationForwardVM(int newValue) {
        fwdNoRegVM = newValue;
    }

    public void setNoRegistrationForwardNumber(String newValue) {
        fwdNoReg = newValue;
    }

    /**
     * Performs the same test as isForwardAlwaysVoicemailEnabled.
     */
    public boolean isForwardAlwaysVoicemailOn() {
        return getForwardAlwaysType().equalsIgnoreCase(ForwardToTypes.VOICEMAIL);
    }

    /**
     * The four ForwardType checks compare against different codes, so at most one is true at a
     * time. "OFF" or any unlisted value makes all four false, and a null ForwardType throws
     * NullPointerException.
     */
    public boolean isDirectForwardOn() {
        return getForwardType().equalsIgnoreCase(ForwardTypes.DIRECT);
    }

    public boolean isFollowMeOn() {
        return getForwardType().equalsIgnoreCase(ForwardTypes.FOLLOW_ME);
    }

    public boolean isBlastDialOn() {
        return getForwardType().equalsIgnoreCase(ForwardTypes.BLAST_DIAL);
    }

    public boolean isNoAnswerBusyForwardOn() {
        return getForwardType().equalsIgnoreCase(ForwardTypes.NO_ANSWER_BUSY);
    }

    /**
     * PHONE_NUMBER and EXTENSION both count as forwarding to a number. The server's label is
     * "Phone Number" (the form the forwarding boxes read), so spaces are ignored.
     */
    public boolean isForwardAlwaysNumberEnabled() {
        // Example: "Phone Number" loses its space to become "PhoneNumber", which matches
        // "PHONENUMBER" ignoring case. "extension" matches the second test, which does no
        // stripping. A null type throws NullPointerException.
        return getForwardAlwaysType().replace(" ", "").equalsIgnoreCase(ForwardToTypes.PHONE_NUMBER)
                || getForwardAlwaysType().equalsIgnoreCase(ForwardToTypes.EXTENSION);
    }

    public boolean isForwardAlwaysVoicemailEnabled() {
        return getForwardAlwaysType().equalsIgnoreCase(ForwardToTypes.VOICEMAIL);
    }

    /**
     * Only displayFwdToVM equal to 1 allows forwarding to voicemail; canForwardAlwaysToVm returns
     * this same result.
     */
    public boolean isAllowForwardAlwaysToVM() {
        return displayFwdToVM == 1;
    }

    public boolean canForwardAlwaysToVm() {
        return isAllowForwardAlwaysToVM();
    }

    public String getVmNumber() {
        return vmNumber;
    }

    /**
     * Returns the stored list itself, so the caller's changes alter this object. The result is
     * null if the list was never set or parsed.
     */
    public ArrayList<BlasDialLine> getBlastDialList() {
        return BlastDialList;
    }

    public ArrayList<FollowMeLine> getFollowMeList() {
        return FollowMeList;
    }

    // ##############################################################################
    // MARK: - Private Methods

    private boolean FixBoolean(int newValue) {
        // Only 1 gives true; 0, 2 and every other value give false.
        return newValue == 1;
    }
}

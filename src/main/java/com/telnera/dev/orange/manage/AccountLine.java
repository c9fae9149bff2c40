/*
 * Holds one phone line of an account. Gson maps its scalar fields from the JSON keys given by
 * @SerializedName, and Parceler's @Parcel and @ParcelConstructor let it be parceled through the
 * seven-argument constructor, with the other fields set directly. The nested settings objects
 * (controls, voicemail, forwarding, DND, outbound restrictions, caller IDs) are attached through
 * setters and read back through getters. Other accessors derive display values from the raw
 * strings: the description, the first and last name, and whether the line is an extension, a group
 * or a virtual number.
 */
package com.telnera.dev.orange.manage;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.CallerIDEntry;
import com.telnera.dev.orange.models.CallerIDList;
import com.telnera.dev.orange.models.PhoneLineControls;
import com.telnera.dev.orange.models.PhoneLineDnd;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.PhoneLineOutRestr;
import com.telnera.dev.orange.models.PhoneLineVoicemail;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class AccountLine {

    @SerializedName("line_id")
    String id;
    @SerializedName("phone_number")
    String phoneNumber;
    @SerializedName("line_type")
    String lineType;
    @SerializedName("display_name")
    String displayName;
    @SerializedName("lineCount")
    int lineCount;
    @SerializedName("home_aa")
    int homeAutoAttendant;
    @SerializedName("EXTName")
    String ExtName;
    /**
     * -1 marks a value not yet set. isVisible treats it, like 0, as not visible, and setVisible
     * only ever stores 1 or 0.
     */
    @SerializedName("visible")
    int visible = -1;
    /**
     * Stays -1 until JSON or setExtOrder supplies an order.
     */
    @SerializedName("extOrder")
    int extOrder = -1;
    /**
     * email, cell_numbers and extAccountNum start as empty strings, so their getters return ""
     * when nothing has assigned them.
     */
    @SerializedName("email")
    String email = "";
    @SerializedName("cell_numbers")
    String cell_numbers = "";
    @SerializedName("extAccountNum")
    String extAccountNum = "";
    @SerializedName("chatUserID")
    int chatUserID;
    @SerializedName("description")
    String description;
    @SerializedName("app_description")
    String app_description;

    PhoneLineControls controls;
    PhoneLineVoicemail voicemail;
    PhoneLineForwarding forwardingInfo;
    PhoneLineDnd dnd;
    PhoneLineOutRestr outRestr;
    CallerIDList callerIDlist;

    public AccountLine() {
    }

    /**
     * Parceler builds instances through this constructor, and AccountLine$$Parcelable passes the
     * first seven parceled values to it in this parameter order.
     */
    @ParcelConstructor
    public AccountLine(String id, String phoneNumber, String lineType, String displayName, int line_count, int home_aa, String extName) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.lineType = lineType;
        this.displayName = displayName;
        this.lineCount = line_count;
        this.homeAutoAttendant = home_aa;
        this.ExtName = extName;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDashedPhoneNumber() {
        return Utils.prettyPhoneNumber(phoneNumber);
    }

    /**
     * Counts a number of five characters or fewer as an extension: "1234" is one, a ten-digit
     * number is not. phoneNumber must be non-null.
     */
    public boolean isExtension() {
        return (phoneNumber.length() <= 5);
    }

    /**
     * Matches case-insensitively against seven group type spellings, with and without spaces; for
     * example, "ring group" and "HUNTGROUP" both count. lineType must be non-null.
     */
    public boolean isCallGroup() {
        return lineType.equalsIgnoreCase("Call Group") ||
                lineType.equalsIgnoreCase("Ring Group") ||
                lineType.equalsIgnoreCase("Hunt Group") ||
                lineType.equalsIgnoreCase("CallGroup") ||
                lineType.equalsIgnoreCase("RingGroup") ||
                lineType.equalsIgnoreCase("HuntGroup") ||
                lineType.equalsIgnoreCase("ACD");
    }

    public String getLineType() {
        return lineType;
    }

    /**
     * Chooses by priority: a non-empty EXTName wins. Otherwise non-group lines return
     * app_description and group lines return description, and either of these may be null.
     */
    public String getDescription() {
        if (!getEXTName().isEmpty()) {
            return getEXTName();
        } else if (!isCallGroup()) {
            return app_description;
        } else {
            return description;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLineCount() {
        return lineCount;
    }

    public boolean isHomeAutoAttendant() {
        return (homeAutoAttendant == 1);
    }

    public String getEXTName() {
        if (ExtName == null)
            return "";
        else
            return ExtName;
    }

    /**
     * Splits on single spaces: "Ann Lee" gives "Ann", and an empty name gives "".
     */
    public String getFirstName() {
        if (ExtName == null)
            return "";
        else
            return ExtName.split(" ")[0];
    }

    /**
     * Returns only the second space-separated word: "Ann Marie Lee" gives "Marie", and a one-word
     * name gives "".
     */
    public String getLastName() {
        if (ExtName == null)
            return "";
        else {
            String[] parts = ExtName.split(" ");
            return parts.length > 1 ? parts[1] : "";
        }
    }

    public boolean isVirtualLine() {
        return lineType.equalsIgnoreCase("Virtual Number");
    }

    public void setLineForwardingInfo(PhoneLineForwarding info) {
        forwardingInfo = info;
    }

    public PhoneLineForwarding getForwardingInfo() {
        return forwardingInfo;
    }

    public void setPhoneLineControls(PhoneLineControls controls) {
        this.controls = controls;
    }

    public PhoneLineControls getControls() {
        return controls;
    }

    public void setVoicemailInfo(PhoneLineVoicemail voicemail) {
        this.voicemail = voicemail;
    }

    public PhoneLineVoicemail getVoicemailInfo() {
        return voicemail;
    }

    public void setDNDInfo(PhoneLineDnd dndInfo) {
        dnd = dndInfo;
    }

    public PhoneLineDnd getDNDInfo() {
        return dnd;
    }

    public void setOutboundInfo(PhoneLineOutRestr outRestr) {
        this.outRestr = outRestr;
    }

    public PhoneLineOutRestr getOutboundInfo() {
        return outRestr;
    }

    public void setCallerIDlist(CallerIDList callerIDlist) {
        this.callerIDlist = callerIDlist;
    }

    /**
     * Returns a new list holding each entry's number in list order; the list is empty when no
     * caller ID list or inner list is set.
     */
    public ArrayList<String> getCallerIDs() {
        ArrayList<String> values = new ArrayList<>();

        if (callerIDlist != null && callerIDlist.getCallerIDlist() != null) {
            for (CallerIDEntry entry : callerIDlist.getCallerIDlist()) {
                values.add(entry.getNumber());
            }
        }

        return values;
    }

    public String getlnkCell_numbers() {
        return cell_numbers;
    }

    public String getlnkEmail() {
        return email;
    }

    /**
     * Stores the flag as 1 or 0, the int form the JSON field uses and isVisible checks.
     */
    public void setVisible(boolean visible) {
        this.visible = visible ? 1 : 0;
    }

    public boolean isVisible() {
        return this.visible == 1;
    }

    public void setExtOrder(int order) {
        extOrder = order;
    }

    public int getExtOrder() {
        return extOrder;
    }

    public String getExtAccountNum() {
        return extAccountNum;
    }

    public void setExtAccountNum(String extAccountNum) {
        this.extAccountNum = extAccountNum;
    }

    public int getChatUserID() {
        return chatUserID;
    }
}

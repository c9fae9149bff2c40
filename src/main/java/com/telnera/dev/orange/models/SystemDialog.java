/*
 * Describes a chat dialog as Gson reads it: QuickBlox dialog and room identifiers, a display name,
 * a group type, the occupant list and the account number.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SystemDialog {

    @SerializedName(value="QuickBloxDialogID")
    String quickBloxDialogID;

    public String getQuickBloxDialogID() {
        return quickBloxDialogID;
    }

    public void setQuickBloxDialogID(String quickBloxDialogID) {
        this.quickBloxDialogID = quickBloxDialogID;
    }

    /**
     * Kept apart from the dialog id and stored exactly as given, with no format check.
     */
    @SerializedName(value="QuickBloxRoomJID")
    String quickBloxRoomJID;

    public String getQuickBloxRoomJID() {
        return quickBloxRoomJID;
    }

    public void setQuickBloxRoomJID(String quickBloxRoomJID) {
        this.quickBloxRoomJID = quickBloxRoomJID;
    }

    @SerializedName(value="DialogName")
    String dialogName;

    public String getDialogName() {
        return dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    @SerializedName(value="GroupType")
    String groupType;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Null when the JSON has no Occupants key; unlike the four string fields above, this list and
     * account_num have getters only.
     */
    @SerializedName(value="Occupants")
    ArrayList<Occupant> occupants;

    public ArrayList<Occupant> getOccupants() {
        return occupants;
    }

    @SerializedName(value="account_num")
    String account_num;

    public String getAccountNum() {
        return account_num;
    }
}

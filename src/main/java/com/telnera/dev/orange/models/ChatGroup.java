/*
 * Describes a chat dialog from JSON: its id, its display name (read from "groupDesc"), its group
 * type and its occupant list. Setters can replace the name and type, while the id and occupants
 * keep the values Gson set; occupants is null when the key is missing.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatGroup {

    @SerializedName("dialogID")
    String dialogID;

    @SerializedName("groupDesc")
    String dialogName;

    @SerializedName("groupType")
    String groupType;

    @SerializedName("Occupants")
    ArrayList<Occupant> occupants;


    public String getDialogID() {
        return dialogID;
    }

    public String getDialogName() {
        return dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public ArrayList<Occupant> getOccupants() {
        return occupants;
    }
}

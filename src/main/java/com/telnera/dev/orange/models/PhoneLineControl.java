/*
 * Describes one phone line feature as sent in JSON: its name, an on/off value, a command string,
 * and flags that decide whether edit and switch widgets are shown. The getters below read the int
 * fields as booleans.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PhoneLineControl {

    @SerializedName("feature")
    String feature;

    @SerializedName("value")
    int value;

    @SerializedName("cmd")
    String cmd;

    @SerializedName("allowEdit")
    int allowEdit;

    @SerializedName("showEdit")
    int showEdit;

    @SerializedName("showSwitch")
    int showSwitch;

    @ParcelConstructor
    public PhoneLineControl(String feature, int value, String cmd,
                            int allowEdit,
                            int showEdit,
                            int showSwitch) {

        this.feature = feature;
        this.value = value;
        this.cmd = cmd;
        this.allowEdit = allowEdit;
        this.showEdit = showEdit;
        this.showSwitch = showSwitch;
    }

    /**
     * Gets the name of the feature that this PhoneLineControl controls
     */

    public String getFeature(){
        return feature;
    }

    /**
     * Is the feature on?
     */

    public boolean isOn(){
        // Only a value of exactly 1 counts as on; 0, 2 and -1 all give false.
        if (this.value == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Needs a non-null feature. The answer comes only from a case-insensitive name match, so "call
     * waiting" is not editable while "Voicemail" is, whatever allowEdit holds.
     */
    public boolean isAllowEdit(){
    //    Call Waiting, Anonymous Rejection, Call Hunt and Caller ID Block features are not editable
        if (!(getFeature().equalsIgnoreCase("Call Waiting") ||
                getFeature().equalsIgnoreCase("Anonymous Rejection") ||
                getFeature().equalsIgnoreCase("Call Hunt") ||
                getFeature().equalsIgnoreCase("Caller ID Block"))){
            return true;
        }
        return false;
    }

    /**
     * Display an edit button?
     */
    public boolean getShowEdit(){
        // Any non-zero value, negatives included, shows the edit button, unlike isOn, which needs
        // exactly 1.
        if (showEdit != 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Display a switch?
     */
    public boolean getShowSwitch(){
        if (showSwitch != 0){
            return true;
        }else{
            return false;
        }
    }
}

/*
 * Holds the phone line's feature controls from the JSON key "controls" and answers feature queries
 * through getControl, a case-insensitive lookup by name.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PhoneLineControls {

    @SerializedName("controls")
    ArrayList<PhoneLineControl> controls;

    @ParcelConstructor
    public PhoneLineControls(ArrayList<PhoneLineControl> controls) {

        this.controls = controls;
    }

    /*
     * Given the feature name, return the PhoneLineControl object
     *  ie.
     * getControl("Call Waiting")
     */
    public PhoneLineControl getControl(String feature){

        // Returns the first match in list order, so a duplicated feature name resolves to its
        // earlier entry. Requires a non-null list whose entries all have a non-null feature.
        for(PhoneLineControl pl : controls){

            if (pl.getFeature().equalsIgnoreCase(feature)){
                return pl;
            }
        }

        return null;
    }

    /*
     * Is Call Hunt enabled
    */
    public boolean isCallHuntEnabled(){return isFeatureOn("Call Hunt");}

    /*
     * Is Voicemail enabled
     */
    public boolean isVoicemailEnabled(){ return isFeatureOn("Voicemail");}

    /*
     * Is a feature enabled
     */
    public boolean isFeatureOn(String feature){

        PhoneLineControl pl = getControl(feature);

        // A missing feature reads as off, so absent and disabled features look the same here;
        // isFeatureVisible tells them apart.
        if (pl == null){
            return false;
        }

        return pl.isOn();
    }

    /*
     * Is a feature present
     */
    public boolean isFeatureVisible(String feature){

        PhoneLineControl pl = getControl(feature);

        if (pl == null){
            return false;
        }

        return true;

    }
}

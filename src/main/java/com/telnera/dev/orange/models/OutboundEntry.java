/*
 * Holds one outbound number and its description, filled by Gson from the JSON keys "number" and
 * "description" or rebuilt by Parceler through the annotated constructor.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.utils.Utils;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class OutboundEntry {

    @SerializedName("number")
    String number;

    @SerializedName("description")
    String description;

    @ParcelConstructor
    public OutboundEntry(String number, String description){
        this.number = number;
        this.description = description;
    }

    /**
     * Valid only when Utils.validatePhoneNumber accepts the number with its second argument false;
     * the description is not checked.
     */
    public boolean isValid(){

        return (Utils.validatePhoneNumber(number, false));
    }

    public String getNumber() {

        return number;
    }

    public String getDescription(){

        return description;
    }

}

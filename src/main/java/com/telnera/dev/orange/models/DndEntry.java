/*
 * One DndEntry: a caller number read from the JSON key "callerid" plus a description, built for
 * Parceler through the constructor marked @ParcelConstructor.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.utils.Utils;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class DndEntry {

    @SerializedName("callerid") String number;
    @SerializedName("description") String description;

    @ParcelConstructor
    public DndEntry(String number, String description) {
        this.number = number;
        this.description = description;
    }

    /**
     * Only the number decides validity, checked by Utils.validatePhoneNumber with false as its
     * second argument.
     */
    public boolean isValid() {
        return Utils.validatePhoneNumber(number, false);
    }

    public String getNumber () {
        return number;
    }
    public String getDescription () {
        return description;
    }
}

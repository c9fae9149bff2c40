/*
 * A single caller-ID phone number, read from JSON key "number" and carried through Parcels by its
 * wrapper, which rebuilds it with the annotated constructor.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.utils.Utils;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class CallerIDEntry {


    @SerializedName("number")
    String number;

    @ParcelConstructor
    public CallerIDEntry(String number) {
        this.number = number;
    }

    public boolean isValid() {
        return Utils.validatePhoneNumber(number,false);
    }

    public String getNumber() {
        return number;
    }
}

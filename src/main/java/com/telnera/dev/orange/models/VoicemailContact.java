package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import com.telnera.dev.orange.utils.Utils;

/**
 * One voicemail notification address: an email address, or for text a 10-digit number followed by
 * the carrier's mail suffix (carrier_array_vals).
 */
public class VoicemailContact {
    @SerializedName("address")
    public String address;

    public VoicemailContact(String address) {
        this.address = address;
    }

    public boolean isValid(boolean isEmail) {
        if (isEmail) {
            return Utils.isValidEmail(address);
        }
        return address.length() > 10 && address.substring(0, 10).matches("\\d{10}");
    }
}

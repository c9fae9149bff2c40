/*
 * Holds the billing address and card digits as Gson fills them from the server keys, and carries
 * them between components as a Parcelable. writeToParcel and the private Parcel constructor must
 * handle the five strings in the same order: address, city, state, zip, card. CREATOR ties that
 * constructor to Parcel reading.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getAccountCreditCard, with the keys UpdateCreditCardRequest writes. ccNum holds only the
 * last digits of the card. Passed to EditBillingInfoFragment in its arguments Bundle.
 */
public class AccountCreditCardInfo implements Parcelable {
    @SerializedName("b_address_1")
    private String address;
    @SerializedName("b_city")
    private String city;
    @SerializedName("b_state")
    private String state;
    @SerializedName("b_zip")
    private String zip;
    @SerializedName("cc_num")
    private String ccNum;

    /**
     * Only CREATOR calls this; Gson builds its instances without calling any constructor declared
     * here.
     */
    private AccountCreditCardInfo(Parcel in) {
        address = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        ccNum = in.readString();
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCcNum() {
        return ccNum;
    }

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeString(city);
        out.writeString(state);
        out.writeString(zip);
        out.writeString(ccNum);
    }

    /**
     * Android looks up this static CREATOR field when it reads the object back from a Parcel or
     * Bundle.
     */
    public static final Parcelable.Creator<AccountCreditCardInfo> CREATOR = new Parcelable.Creator<AccountCreditCardInfo>() {
        @Override
        public AccountCreditCardInfo createFromParcel(Parcel in) {
            return new AccountCreditCardInfo(in);
        }

        @Override
        public AccountCreditCardInfo[] newArray(int size) {
            return new AccountCreditCardInfo[size];
        }
    };
}

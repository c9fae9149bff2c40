package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One forward target type offered for a forwarding feature (getLineForwardTypes). featureType is
 * DIRECT, FWDNOANS, FWDONBUSY, FOLLOWME or SIMULTANEOUS (ArrayToMap groups by this field name);
 * forwardType is one of Constants.ForwardLineType's codes (NUMBER, VM, EXT, RG, HG, ACD, AA, APP)
 * and forwardDisplay its label in the type spinner.
 */
public class ForwardToType implements Parcelable {
    @SerializedName("featureType")
    String featureType;
    @SerializedName("featureDisplay")
    String featureDisplay;
    @SerializedName("forwardType")
    String forwardType;
    @SerializedName("forwardDisplay")
    String forwardDisplay;
    @SerializedName("forwardTypeId")
    String forwardTypeId;
    @SerializedName("sortOrder")
    String sortOrder;

    public ForwardToType(String featureType, String featureDisplay, String forwardType, String forwardDisplay, String forwardTypeId, String sortOrder) {
        this.featureType = featureType;
        this.featureDisplay = featureDisplay;
        this.forwardType = forwardType;
        this.forwardDisplay = forwardDisplay;
        this.forwardTypeId = forwardTypeId;
        this.sortOrder = sortOrder;
    }

    public String getForwardType() {
        return forwardType;
    }

    public String getForwardDisplay() {
        return forwardDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(featureType);
        out.writeString(featureDisplay);
        out.writeString(forwardType);
        out.writeString(forwardDisplay);
        out.writeString(forwardTypeId);
        out.writeString(sortOrder);
    }

    public static final Parcelable.Creator<ForwardToType> CREATOR = new Parcelable.Creator<ForwardToType>() {
        @Override
        public ForwardToType createFromParcel(Parcel in) {
            return new ForwardToType(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ForwardToType[] newArray(int size) {
            return new ForwardToType[size];
        }
    };
}

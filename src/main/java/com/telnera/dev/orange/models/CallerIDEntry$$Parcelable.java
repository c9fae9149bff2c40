/*
 * Wraps a CallerIDEntry so it can pass through an Android Parcel. Writing puts only the entry's
 * number string, and the Parcel constructor reads that one string back and builds a new entry from
 * it. CREATOR calls that constructor, and getParcel returns the wrapped entry.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CallerIDEntry$$Parcelable
    implements Parcelable, ParcelWrapper<com.telnera.dev.orange.models.CallerIDEntry>
{

  private com.telnera.dev.orange.models.CallerIDEntry callerIDEntry$$0;

  public final static Parcelable.Creator<CallerIDEntry$$Parcelable> CREATOR = new Creator<CallerIDEntry$$Parcelable>() {


    public CallerIDEntry$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new CallerIDEntry$$Parcelable(parcel$$4);
    }

    public CallerIDEntry$$Parcelable[] newArray(int size) {
      return new CallerIDEntry$$Parcelable[size] ;
    }

  };

  /**
   * Reads exactly one string, so it has to stay in step with the single writeString in
   * writeToParcel.
   */
  public CallerIDEntry$$Parcelable(Parcel parcel$$5) {
    String number$$1 = parcel$$5 .readString();
    callerIDEntry$$0 = new com.telnera.dev.orange.models.CallerIDEntry(number$$1);
  }

  /**
   * Keeps the given entry for a later writeToParcel or getParcel call.
   */
  public CallerIDEntry$$Parcelable(com.telnera.dev.orange.models.CallerIDEntry callerIDEntry$$1) {
    callerIDEntry$$0 = callerIDEntry$$1;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$6, int flags) {
    parcel$$6 .writeString(com.telnera.dev.orange.models.CallerIDEntry$$PackageHelper.accessCallerIDEntry$FG$number(callerIDEntry$$0));
  }

  public com.telnera.dev.orange.models.CallerIDEntry getParcel() {
    return callerIDEntry$$0;
  }

}

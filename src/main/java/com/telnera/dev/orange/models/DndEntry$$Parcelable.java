/*
 * Wraps a DndEntry so it can travel in an Android Parcel. writeToParcel writes the number and then
 * the description, and the Parcel constructor reads them back in that order.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DndEntry$$Parcelable implements Parcelable, ParcelWrapper<DndEntry> {

  private DndEntry dndEntry$$4;

  /**
   * Reads must follow the write order: the first string is the number and the second the
   * description.
   */
  public DndEntry$$Parcelable(Parcel parcel$$18) {
    dndEntry$$4 = new DndEntry(parcel$$18.readString(), parcel$$18.readString());
  }

  public DndEntry$$Parcelable(DndEntry dndEntry$$2) {
    dndEntry$$4 = dndEntry$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$19, int flags) {
    parcel$$19.writeString(dndEntry$$4.number);
    parcel$$19.writeString(dndEntry$$4.description);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DndEntry getParcel() {
    return dndEntry$$4;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
   */
  public static final Creator$$3 CREATOR = new Creator$$3();

  private final static class Creator$$3 implements Parcelable.Creator<DndEntry$$Parcelable> {

    @Override
    public DndEntry$$Parcelable createFromParcel(Parcel parcel) {
      return new DndEntry$$Parcelable(parcel);
    }

    @Override
    public DndEntry$$Parcelable[] newArray(int size) {
      return new DndEntry$$Parcelable[size];
    }
  }

}

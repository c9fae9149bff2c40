/*
 * Wraps a DndList for Android Parcels. The layout is the entry count, or -1 for a null list, then
 * for each entry a marker int, -1 for null and 1 otherwise, followed by its number and description
 * strings, and last the list type string. The Parcel constructor reads these back in exactly that
 * order, so both sides must change together.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class DndList$$Parcelable implements Parcelable, ParcelWrapper<DndList> {

  private DndList dndList$$4;

  public DndList$$Parcelable(Parcel parcel$$16) {
    ArrayList<DndEntry> arrayList$$0;
    // A negative size marks a null list.
    int int$$0 = parcel$$16.readInt();
    if (int$$0 < 0) {
      arrayList$$0 = null;
    } else {
      arrayList$$0 = new ArrayList<DndEntry>();
      // Example: a list holding one entry and then a null writes 2, 1, number, description, -1,
      // then the type; reading rebuilds a two-element list whose second element is null.
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
        com.telnera.dev.orange.models.DndEntry com_telnera_dev_orange_models_DndEntry$$15;
        // Any marker other than -1 means an entry's two strings follow.
        if (parcel$$16.readInt() == -1) {
          com_telnera_dev_orange_models_DndEntry$$15 = null;
        } else {
          com_telnera_dev_orange_models_DndEntry$$15 = readcom_telnera_dev_orange_models_DndEntry(parcel$$16);
        }
        arrayList$$0.add(com_telnera_dev_orange_models_DndEntry$$15);
      }
    }
    // The type string is read last because writeToParcel writes it after all the entries.
    dndList$$4 = new DndList(arrayList$$0, parcel$$16.readString());
  }

  public DndList$$Parcelable(DndList dndList$$2) {
    dndList$$4 = dndList$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$17, int flags) {
    if (dndList$$4.DNDList == null) {
      parcel$$17.writeInt(-1);
    } else {
      // An empty list writes 0 and no entries, which reads back as an empty list, not null.
      parcel$$17.writeInt(dndList$$4.DNDList.size());
      for (DndEntry com_telnera_dev_orange_models_DndEntry$$0 : dndList$$4.DNDList) {
        if (com_telnera_dev_orange_models_DndEntry$$0 == null) {
          parcel$$17.writeInt(-1);
        } else {
          parcel$$17.writeInt(1);
          writecom_telnera_dev_orange_models_DndEntry(com_telnera_dev_orange_models_DndEntry$$0, parcel$$17, flags);
        }
      }
    }
    parcel$$17.writeString(dndList$$4.DNDListType);
  }

  /**
   * Uses the same string order as DndEntry$$Parcelable, so both wrappers lay out an entry the same
   * way.
   */
  private com.telnera.dev.orange.models.DndEntry readcom_telnera_dev_orange_models_DndEntry(Parcel parcel$$13) {
    return new DndEntry(parcel$$13.readString(), parcel$$13.readString());
  }

  private void writecom_telnera_dev_orange_models_DndEntry(DndEntry com_telnera_dev_orange_models_DndEntry$$12, Parcel parcel$$14, int flags) {
    parcel$$14.writeString(com_telnera_dev_orange_models_DndEntry$$12.number);
    parcel$$14.writeString(com_telnera_dev_orange_models_DndEntry$$12.description);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DndList getParcel() {
    return dndList$$4;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
   */
  public static final Creator$$4 CREATOR = new Creator$$4();

  private final static class Creator$$4 implements Parcelable.Creator<DndList$$Parcelable> {

    @Override
    public DndList$$Parcelable createFromParcel(Parcel parcel) {
      return new DndList$$Parcelable(parcel);
    }

    @Override
    public DndList$$Parcelable[] newArray(int size) {
      return new DndList$$Parcelable[size];
    }
  }

}

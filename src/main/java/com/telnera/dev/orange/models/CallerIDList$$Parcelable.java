/*
 * Moves a CallerIDList through an Android Parcel. writeToParcel writes the list size, or -1 for a
 * null list. It then writes, for each entry, a 1 followed by the number string, or a single -1 for
 * a null entry. The Parcel constructor reads the same sequence back in the same order and builds a
 * new CallerIDList from the rebuilt ArrayList. CREATOR calls that constructor, and getParcel
 * returns the wrapped list.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class CallerIDList$$Parcelable
    implements Parcelable, ParcelWrapper<com.telnera.dev.orange.models.CallerIDList>
{

  private com.telnera.dev.orange.models.CallerIDList callerIDList$$0;

  public final static Parcelable.Creator<CallerIDList$$Parcelable> CREATOR = new Creator<CallerIDList$$Parcelable>() {


    public CallerIDList$$Parcelable createFromParcel(Parcel parcel$$8) {
      return new CallerIDList$$Parcelable(parcel$$8);
    }

    public CallerIDList$$Parcelable[] newArray(int size) {
      return new CallerIDList$$Parcelable[size] ;
    }

  };

  public CallerIDList$$Parcelable(Parcel parcel$$9) {
    java.util.ArrayList callerIDlist$$0$$0;
    // a negative count marks a null list
    int iCount$$0 = parcel$$9 .readInt();
    if (iCount$$0 < 0) {
      callerIDlist$$0$$0 = null;
    } else {
      callerIDlist$$0$$0 = new java.util.ArrayList();
      for (int iItem$$0 = 0 ; iItem$$0  < iCount$$0; iItem$$0++) {
        com.telnera.dev.orange.models.CallerIDEntry callerIDEntry$$0;
        // Each slot starts with a marker: -1 means a null entry with nothing after it, and any
        // other value means a number string follows.
        if (parcel$$9 .readInt() == -1) {
          callerIDEntry$$0 = null;
        } else {
          callerIDEntry$$0 = readCom_telnera_dev_orange_models_CallerIDEntry(parcel$$9);
        }
        // Null entries are added too, so the rebuilt list keeps the original size and positions.
        callerIDlist$$0$$0 .add(callerIDEntry$$0);
      }
    }
    callerIDList$$0 = new com.telnera.dev.orange.models.CallerIDList(callerIDlist$$0$$0);
  }

  /**
   * Keeps the given list for writing and makes no copy of it here.
   */
  public CallerIDList$$Parcelable(com.telnera.dev.orange.models.CallerIDList callerIDList$$1) {
    callerIDList$$0 = callerIDList$$1;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * The layout written here must stay in step with the Parcel constructor and
   * readCom_telnera_dev_orange_models_CallerIDEntry.
   */
  public void writeToParcel(Parcel parcel$$10, int flags$$0) {
    if (com.telnera.dev.orange.models.CallerIDList$$PackageHelper.accessCallerIDList$FG$callerIDlist(callerIDList$$0) == null) {
      parcel$$10 .writeInt(-1);
    } else {
      // Example: a list [entry "A", null] writes 2, 1, "A", -1; reading takes 2 as the count, sees
      // 1 and reads "A", then sees -1 and adds null.
      parcel$$10 .writeInt(com.telnera.dev.orange.models.CallerIDList$$PackageHelper.accessCallerIDList$FG$callerIDlist(callerIDList$$0) .size());
      Iterator iterator$$0 = com.telnera.dev.orange.models.CallerIDList$$PackageHelper.accessCallerIDList$FG$callerIDlist(callerIDList$$0) .iterator();
      while (iterator$$0 .hasNext()) {
        com.telnera.dev.orange.models.CallerIDEntry callerIDEntry$$2 = ((com.telnera.dev.orange.models.CallerIDEntry)iterator$$0 .next());
        if (callerIDEntry$$2 == null) {
          parcel$$10 .writeInt(-1);
        } else {
          parcel$$10 .writeInt(1);
          writecom_telnera_dev_orange_models_CallerIDEntry(callerIDEntry$$2, parcel$$10, flags$$0);
        }
      }
    }
  }

  /**
   * Reads one string and wraps it in a new entry; the caller must already have consumed the 1
   * marker before this.
   */
  private com.telnera.dev.orange.models.CallerIDEntry readCom_telnera_dev_orange_models_CallerIDEntry(Parcel parcel$$11) {
    com.telnera.dev.orange.models.CallerIDEntry callerIDEntry$$1;
    String number$$3 = parcel$$11 .readString();
    callerIDEntry$$1 = new com.telnera.dev.orange.models.CallerIDEntry(number$$3);
    return callerIDEntry$$1;
  }

  /**
   * Writes only the entry's number, the counterpart of the read method above.
   */
  private void writecom_telnera_dev_orange_models_CallerIDEntry(com.telnera.dev.orange.models.CallerIDEntry callerIDEntry$$3, Parcel parcel$$13, int flags$$2) {
    parcel$$13 .writeString(com.telnera.dev.orange.models.CallerIDEntry$$PackageHelper.accessCallerIDEntry$FG$number(callerIDEntry$$3));
  }

  public com.telnera.dev.orange.models.CallerIDList getParcel() {
    return callerIDList$$0;
  }

}

/*
 * Moves a PhoneLineDnd, including its blacklist and whitelist, across an Android Parcel.
 * writeToParcel writes the six scalar settings in a fixed order, then each list behind a marker
 * int. The Parcel constructor reads the same sequence back, building the object through its
 * six-argument constructor and then assigning the lists. The private DndList and DndEntry read and
 * write helpers must mirror each other field for field, because the parcel carries no field names
 * and any change in order shifts every later read.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class PhoneLineDnd$$Parcelable
    implements Parcelable, ParcelWrapper<com.telnera.dev.orange.models.PhoneLineDnd>
{

    private PhoneLineDnd phoneLineDnd;
    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * reading constructor, and newArray only allocates an empty array of the requested size.
     */
    public final static Parcelable.Creator<PhoneLineDnd$$Parcelable> CREATOR = new Parcelable.Creator<PhoneLineDnd$$Parcelable>() {


        @Override
        public PhoneLineDnd$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneLineDnd$$Parcelable(parcel);
        }

        @Override
        public PhoneLineDnd$$Parcelable[] newArray(int size) {
            return new PhoneLineDnd$$Parcelable[size] ;
        }

    }
    ;

    public PhoneLineDnd$$Parcelable(Parcel parcel) {
        String dndType = null;
        int dndSet = 0;
        String dndALLAction = null;
        String dndBLAction = null;
        String dndWLAction = null;
        int dndBlockTF = 0;
        // The reads must follow writeToParcel exactly: DNDType, DNDSet, the all, blacklist and
        // whitelist actions, then DNDBlockTF.
        dndType = parcel .readString();
        dndSet = parcel .readInt();
        dndALLAction = parcel .readString();
        dndBLAction = parcel .readString();
        dndWLAction = parcel .readString();
        dndBlockTF = parcel .readInt();
        // The constructor takes only the scalars, so the lists are assigned on the following
        // lines.
        phoneLineDnd = new PhoneLineDnd(dndType, dndSet, dndALLAction, dndBLAction, dndWLAction, dndBlockTF);
        // A leading -1 marks a null value
        if ((-1) == parcel .readInt()) {
            phoneLineDnd .blacklist = null;
        } else {
            phoneLineDnd .blacklist = (readcom_telnera_dev_orange_models_DndList(parcel));
        }
        if ((-1) == parcel .readInt()) {
            phoneLineDnd .whitelist = null;
        } else {
            phoneLineDnd .whitelist = (readcom_telnera_dev_orange_models_DndList(parcel));
        }
    }

    /**
     * Wraps an existing object for writing by keeping the reference, so whatever state it has when
     * writeToParcel runs is what gets written.
     */
    public PhoneLineDnd$$Parcelable(com.telnera.dev.orange.models.PhoneLineDnd phoneLineDnd) {
        this.phoneLineDnd = phoneLineDnd;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel .writeString(phoneLineDnd .DNDType);
        parcel .writeInt(this.phoneLineDnd .DNDSet);
        parcel .writeString(phoneLineDnd .dndALLAction);
        parcel .writeString(phoneLineDnd .dndBLAction);
        parcel .writeString(phoneLineDnd .dndWLAction);
        parcel .writeInt(this.phoneLineDnd .DNDBlockTF);
        // The reader tests only for -1, so the 1 written for a present list serves purely as a
        // not-null marker.
        if (phoneLineDnd .blacklist == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_telnera_dev_orange_models_DndList(phoneLineDnd .blacklist, parcel, flags);
        }
        if (phoneLineDnd .whitelist == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_telnera_dev_orange_models_DndList(phoneLineDnd .whitelist, parcel, flags);
        }
    }

    private DndList readcom_telnera_dev_orange_models_DndList(Parcel parcel) {
        // A size of -1 stands for a null entry list. The loop is then skipped and the DndList is
        // built with null entries, but the type string is still read because the writer always
        // writes it. Example for two entries where the first is null: 2, -1, 1, number,
        // description, then the list type.
        int size = parcel .readInt();
        ArrayList<DndEntry> entries = null;
        if (size >= 0) {
            entries = new ArrayList<DndEntry>();
            for (int index = 0; index < size; index += 1) {
                DndEntry entry = null;
                if ((-1) == parcel .readInt()) {
                    entry = null;
                } else {
                    entry = readcom_telnera_dev_orange_models_DndEntry(parcel);
                }
                entries .add(entry);
            }
        }
        String dndListType = null;
        dndListType = parcel .readString();
        DndList dndList = new DndList(entries, dndListType);
        return dndList;
    }

    private DndEntry readcom_telnera_dev_orange_models_DndEntry(Parcel parcel) {
        String description = null;
        String number = null;
        // number is read before description, the same order the DndEntry writer uses.
        number = parcel .readString();
        description = parcel .readString();
        DndEntry dndEntry = new DndEntry(number, description);
        return dndEntry;
    }

    private void writecom_telnera_dev_orange_models_DndList(DndList dndList, Parcel parcel, int flags) {
        // A null entry list is written as size -1 with no entries following it. Null elements
        // inside a list get their own -1 marker, so the reader's loop still consumes exactly size
        // markers.
        if (dndList .DNDList == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(dndList .DNDList.size());
            for (DndEntry dndEntry : dndList .DNDList) {
                if (dndEntry == null) {
                    parcel .writeInt(-1);
                } else {
                    parcel .writeInt(1);
                    writecom_telnera_dev_orange_models_DndEntry(dndEntry, parcel, flags);
                }
            }
        }
        // The list type always follows the entries, whatever state they are in, so the reader must
        // consume it last.
        parcel .writeString(dndList .DNDListType);
    }

    private void writecom_telnera_dev_orange_models_DndEntry(DndEntry dndEntry, Parcel parcel, int flags) {
        parcel .writeString(dndEntry .number);
        parcel .writeString(dndEntry .description);
    }

    @Override
    public PhoneLineDnd getParcel() {
        return phoneLineDnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

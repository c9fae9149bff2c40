/*
 * Wraps a PhoneLineOutRestr so Android can pass it through a Parcel, and getParcel hands back the
 * wrapped object. writeToParcel writes the five constructor values, then the blacklist and the
 * whitelist, each preceded by a presence int. The Parcel constructor reads them back in the same
 * order, rebuilds the object through its five-argument constructor, and then assigns the two
 * lists. The private read and write helpers go from OutboundList down into OutboundEntry. Any
 * change to the field order on one side must be mirrored on the other, or every later value is
 * misread.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class PhoneLineOutRestr$$Parcelable
    implements android.os.Parcelable,
        ParcelWrapper<PhoneLineOutRestr>
{

    private PhoneLineOutRestr phoneLineOutRestr$$0;

    /**
     * Android finds this static CREATOR field when it rebuilds an instance of this wrapper from a
     * parcel.
     */
    public static final Creator$$11 CREATOR = new Creator$$11();

    /**
     * Reads values in exactly the order writeToParcel wrote them: type, three flag ints, caller
     * ID, then the two optional lists.
     */
    public PhoneLineOutRestr$$Parcelable(android.os.Parcel parcel$$21) {
        String string$$1 = parcel$$21 .readString();
        int int$$1 = parcel$$21 .readInt();
        int int$$2 = parcel$$21 .readInt();
        int int$$3 = parcel$$21 .readInt();
        String string$$2 = parcel$$21 .readString();
        phoneLineOutRestr$$0 = new PhoneLineOutRestr(string$$1 , int$$1 , int$$2 , int$$3 , string$$2);
        com.telnera.dev.orange.models.OutboundList outboundList$$2;
        // A -1 marker means the list was null when written; any other value, normally 1, means
        // list data follows.
        if ( parcel$$21 .readInt() == -1) {
            outboundList$$2 = null;
        } else {
            outboundList$$2 = readOutboundList(parcel$$21);
        }
        phoneLineOutRestr$$0 .blackList = outboundList$$2;
        com.telnera.dev.orange.models.OutboundList outboundList$$3;
        if ( parcel$$21 .readInt() == -1) {
            outboundList$$3 = null;
        } else {
            outboundList$$3 = readOutboundList(parcel$$21);
        }
        phoneLineOutRestr$$0 .whiteList = outboundList$$3;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel$$22, int flags) {
        // Each optional object is written as -1 when null, or as 1 followed by its contents, so
        // the reader can tell null apart from present.
        java.lang.String string$$24 = phoneLineOutRestr$$0 .getOutboundType();
        parcel$$22 .writeString(string$$24);
        int int$$17 = phoneLineOutRestr$$0 .tfnBlackOn;
        parcel$$22 .writeInt(int$$17);
        int int$$18 = phoneLineOutRestr$$0 .intlBlackOn;
        parcel$$22 .writeInt(int$$18);
        int int$$19 = phoneLineOutRestr$$0 .internalOnly;
        parcel$$22 .writeInt(int$$19);
        java.lang.String string$$25 = phoneLineOutRestr$$0 .getCallerID();
        parcel$$22 .writeString(string$$25);
        com.telnera.dev.orange.models.OutboundList outboundList$$4 = phoneLineOutRestr$$0 .getBlacklist();
        if (outboundList$$4 == null) {
            parcel$$22 .writeInt(-1);
        } else {
            parcel$$22 .writeInt(1);
            writeOutboundList(outboundList$$4, parcel$$22 , flags);
        }
        com.telnera.dev.orange.models.OutboundList outboundList$$5 = phoneLineOutRestr$$0 .getWhitelist();
        if (outboundList$$5 == null) {
            parcel$$22 .writeInt(-1);
        } else {
            parcel$$22 .writeInt(1);
            writeOutboundList(outboundList$$5, parcel$$22 , flags);
        }
    }

    /**
     * The layout is a size (or -1 for a null entry list), then one presence int plus data per
     * entry, then the list type string. For example, a list with entries [e1, null] and type T
     * reads as 2, 1, e1.number, e1.description, -1, T.
     */
    private com.telnera.dev.orange.models.OutboundList readOutboundList(android.os.Parcel parcel$$23) {
        int size$$1 = parcel$$23 .readInt();
        java.util.ArrayList<com.telnera.dev.orange.models.OutboundEntry> arrayList$$1;
        if ( size$$1 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new java.util.ArrayList<com.telnera.dev.orange.models.OutboundEntry>();
            for (int int$$20 = 0; int$$20 < size$$1; int$$20++)
            {
                com.telnera.dev.orange.models.OutboundEntry outboundEntry;
                if ( parcel$$23 .readInt() == -1) {
                    outboundEntry = null;
                } else {
                    outboundEntry = readOutboundEntry(parcel$$23);
                }
                arrayList$$1 .add(outboundEntry);
            }
        }
        java.lang.String string$$23 = parcel$$23 .readString();
        com.telnera.dev.orange.models.OutboundList outboundList$$1 = new com.telnera.dev.orange.models.OutboundList(arrayList$$1 , string$$23);
        return outboundList$$1;
    }

    /**
     * An entry is just its number followed by its description, matching writeOutboundEntry.
     */
    private com.telnera.dev.orange.models.OutboundEntry readOutboundEntry(android.os.Parcel parcel$$24) {
        java.lang.String string$$21 = parcel$$24 .readString();
        java.lang.String string$$22 = parcel$$24 .readString();
        com.telnera.dev.orange.models.OutboundEntry outboundEntry$$1 = new com.telnera.dev.orange.models.OutboundEntry(string$$21 , string$$22);
        return outboundEntry$$1;
    }

    private void writeOutboundList(com.telnera.dev.orange.models.OutboundList outboundList$$6, android.os.Parcel parcel$$25, int flags) {
        if ( outboundList$$6 .OutRestrList == null) {
            parcel$$25 .writeInt(-1);
        } else {
            parcel$$25 .writeInt(outboundList$$6 .OutRestrList.size());
            for (com.telnera.dev.orange.models.OutboundEntry outboundEntry$$1 : outboundList$$6 .OutRestrList)
            {
                if (outboundEntry$$1 == null) {
                    parcel$$25 .writeInt(-1);
                } else {
                    parcel$$25 .writeInt(1);
                    writeOutboundEntry(outboundEntry$$1, parcel$$25 , flags);
                }
            }
        }
        // The type string is written even when the entry list is null, so the reader always reads
        // it after the entries.
        parcel$$25 .writeString(outboundList$$6 .OutRestrListType);
    }

    private void writeOutboundEntry(com.telnera.dev.orange.models.OutboundEntry outboundEntry$$2, android.os.Parcel parcel$$26, int flags) {
        parcel$$26 .writeString(outboundEntry$$2 .number);
        parcel$$26 .writeString(outboundEntry$$2 .description);
    }

    /**
     * Used when sending: keeps a reference to the given object, so later changes to that object
     * show up in what gets written.
     */
    public PhoneLineOutRestr$$Parcelable(PhoneLineOutRestr phoneLineOutRestr$$2) {
        this.phoneLineOutRestr$$0 = phoneLineOutRestr$$2;
    }

    public PhoneLineOutRestr getParcel() {
        return phoneLineOutRestr$$0;
    }

    private static final class Creator$$11
        implements Parcelable.Creator<PhoneLineOutRestr$$Parcelable>
    {

        public PhoneLineOutRestr$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneLineOutRestr$$Parcelable(parcel);
        }

        public PhoneLineOutRestr$$Parcelable[] newArray(int size) {
            // Returns an array of the requested length with every slot null, as Parcelable.Creator
            // requires.
            return new PhoneLineOutRestr$$Parcelable[size] ;
        }
    }

}

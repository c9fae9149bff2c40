/*
 * Wraps a PhoneLineVoicemail for transfer through an Android Parcel, and getParcel returns it.
 * writeToParcel writes all fifteen fields in a fixed order. The Parcel constructor replays that
 * order exactly, starting from an empty instance and assigning each field directly. Lists are
 * written as a size, or -1 for null, so a null list comes back null and an empty list comes back
 * empty. This matters because getEmailContacts and getTextContacts rebuild their contact lists
 * only when those lists are null. Contact lists also carry a presence int for each element, while
 * string lists do not.
 */
package com.telnera.dev.orange.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class PhoneLineVoicemail$$Parcelable
    implements android.os.Parcelable,
        ParcelWrapper<PhoneLineVoicemail>
{

    private PhoneLineVoicemail phoneLineVoicemail$$0;

    /**
     * Android looks up this static CREATOR field to rebuild instances of the wrapper from a
     * parcel.
     */
    public static final Creator$$12 CREATOR = new Creator$$12();

    /**
     * Read order: text strings, active, sendTxt, msgThreshold, line_id, announcementBox, SendMail,
     * email strings, TimeZone, editRings, email contacts, rings, missedCallTxt, id, text contacts.
     * Any change must be made identically in writeToParcel.
     */
    public PhoneLineVoicemail$$Parcelable(android.os.Parcel parcel$$27) {
        this.phoneLineVoicemail$$0 = new PhoneLineVoicemail();
        // A negative size marks a null list. For example, -1 gives null, 0 gives a new empty list,
        // and 2 reads two strings.
        int size$$2 = parcel$$27 .readInt();
        java.util.ArrayList<java.lang.String> arrayList$$2;
        if ( size$$2 < 0) {
            arrayList$$2 = null;
        } else {
            arrayList$$2 = new java.util.ArrayList<java.lang.String>();
            // String elements have no presence marker; each is read directly with readString,
            // which returns null for a string written as null.
            for (int int$$21 = 0; int$$21 < size$$2; int$$21++)
            {
                java.lang.String string$$27;
                string$$27 = parcel$$27 .readString();
                arrayList$$2 .add(string$$27);
            }
        }
        phoneLineVoicemail$$0 .strTxtAddresses = arrayList$$2;
        int int$$22 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .active = int$$22;
        int int$$23 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .sendTxt = int$$23;
        int int$$24 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .msgThreshold = int$$24;
        int int$$25 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .line_id = int$$25;
        int int$$26 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .announcementBox = int$$26;
        int int$$27 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .SendMail = int$$27;
        int size$$3 = parcel$$27 .readInt();
        java.util.ArrayList<java.lang.String> arrayList$$3;
        if ( size$$3 < 0) {
            arrayList$$3 = null;
        } else {
            arrayList$$3 = new java.util.ArrayList<java.lang.String>();
            for (int int$$28 = 0; int$$28 < size$$3; int$$28++)
            {
                java.lang.String string$$28;
                string$$28 = parcel$$27 .readString();
                arrayList$$3 .add(string$$28);
            }
        }
        phoneLineVoicemail$$0 .strEmailAddresses = arrayList$$3;
        java.lang.String string$$29 = parcel$$27 .readString();
        phoneLineVoicemail$$0 .TimeZone = string$$29;
        int int$$29 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .editRings = int$$29;
        // This is the contact-object list, separate from the strEmailAddresses strings read
        // earlier. Both are restored independently, so after a round trip they differ only if they
        // differed before.
        int size$$4 = parcel$$27 .readInt();
        java.util.ArrayList<com.telnera.dev.orange.models.VoicemailContact> arrayList$$4;
        if ( size$$4 < 0) {
            arrayList$$4 = null;
        } else {
            arrayList$$4 = new java.util.ArrayList<com.telnera.dev.orange.models.VoicemailContact>();
            for (int int$$30 = 0; int$$30 < size$$4; int$$30++)
            {
                com.telnera.dev.orange.models.VoicemailContact voicemailContact;
                // Each contact is preceded by -1 for a null element, or by any other value,
                // normally 1, when a contact follows.
                if ( parcel$$27 .readInt() == -1) {
                    voicemailContact = null;
                } else {
                    voicemailContact = readVoicemailContact(parcel$$27);
                }
                arrayList$$4 .add(voicemailContact);
            }
        }
        phoneLineVoicemail$$0 .emailAddresses = arrayList$$4;
        int int$$31 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .rings = int$$31;
        int int$$32 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .missedCallTxt = int$$32;
        int int$$33 = parcel$$27 .readInt();
        phoneLineVoicemail$$0 .id = int$$33;
        int size$$5 = parcel$$27 .readInt();
        java.util.ArrayList<com.telnera.dev.orange.models.VoicemailContact> arrayList$$5;
        if ( size$$5 < 0) {
            arrayList$$5 = null;
        } else {
            arrayList$$5 = new java.util.ArrayList<com.telnera.dev.orange.models.VoicemailContact>();
            for (int int$$34 = 0; int$$34 < size$$5; int$$34++)
            {
                com.telnera.dev.orange.models.VoicemailContact voicemailContact$$1;
                if ( parcel$$27 .readInt() == -1) {
                    voicemailContact$$1 = null;
                } else {
                    voicemailContact$$1 = readVoicemailContact(parcel$$27);
                }
                arrayList$$5 .add(voicemailContact$$1);
            }
        }
        phoneLineVoicemail$$0 .txtAddresses = arrayList$$5;
    }

    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$28, int flags) {
        // A null list is written as -1 and nothing else; otherwise the size is written, then each
        // string, matching the reader's size check.
        if (phoneLineVoicemail$$0 .strTxtAddresses == null) {
            parcel$$28 .writeInt(-1);
        } else {
            parcel$$28 .writeInt(phoneLineVoicemail$$0 .strTxtAddresses.size());
            for (java.lang.String string$$30 : phoneLineVoicemail$$0 .strTxtAddresses)
            {
                parcel$$28 .writeString(string$$30);
            }
        }
        // Six ints follow the text string list in this exact order. Swapping any two would
        // silently swap their values on read, because they are plain ints with no tags.
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .active);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .sendTxt);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .msgThreshold);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .line_id);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .announcementBox);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .SendMail);
        if (phoneLineVoicemail$$0 .strEmailAddresses == null) {
            parcel$$28 .writeInt(-1);
        } else {
            parcel$$28 .writeInt(phoneLineVoicemail$$0 .strEmailAddresses.size());
            for (java.lang.String string$$31 : phoneLineVoicemail$$0 .strEmailAddresses)
            {
                parcel$$28 .writeString(string$$31);
            }
        }
        // Written with writeString, so a null zone is carried as null.
        parcel$$28 .writeString(phoneLineVoicemail$$0 .TimeZone);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .editRings);
        // For contacts [c1, null] this writes 2, 1, c1.address, -1.
        if (phoneLineVoicemail$$0 .emailAddresses == null) {
            parcel$$28 .writeInt(-1);
        } else {
            parcel$$28 .writeInt(phoneLineVoicemail$$0 .emailAddresses.size());
            for (com.telnera.dev.orange.models.VoicemailContact voicemailContact$$1 : phoneLineVoicemail$$0 .emailAddresses)
            {
                // The -1 and 1 element markers let a list keep its null slots in the same
                // positions after the round trip.
                if (voicemailContact$$1 == null) {
                    parcel$$28 .writeInt(-1);
                } else {
                    parcel$$28 .writeInt(1);
                    writeVoicemailContact(voicemailContact$$1, parcel$$28, flags);
                }
            }
        }
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .rings);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .missedCallTxt);
        parcel$$28 .writeInt(phoneLineVoicemail$$0 .id);
        if (phoneLineVoicemail$$0 .txtAddresses == null) {
            parcel$$28 .writeInt(-1);
        } else {
            parcel$$28 .writeInt(phoneLineVoicemail$$0 .txtAddresses.size());
            for (com.telnera.dev.orange.models.VoicemailContact voicemailContact$$2 : phoneLineVoicemail$$0 .txtAddresses)
            {
                if (voicemailContact$$2 == null) {
                    parcel$$28 .writeInt(-1);
                } else {
                    parcel$$28 .writeInt(1);
                    writeVoicemailContact(voicemailContact$$2, parcel$$28, flags);
                }
            }
        }
    }

    /**
     * A contact is rebuilt from one address string through the single-argument VoicemailContact
     * constructor.
     */
    private com.telnera.dev.orange.models.VoicemailContact readVoicemailContact(android.os.Parcel parcel$$29) {
        java.lang.String string$$32 = parcel$$29 .readString();
        com.telnera.dev.orange.models.VoicemailContact voicemailContact$$0 = new com.telnera.dev.orange.models.VoicemailContact(string$$32);
        return voicemailContact$$0;
    }

    /**
     * Only the address field is written, as the single string that readVoicemailContact expects.
     */
    private void writeVoicemailContact(com.telnera.dev.orange.models.VoicemailContact voicemailContact$$3, android.os.Parcel parcel$$30, int flags$$1) {
        parcel$$30 .writeString(voicemailContact$$3 .address);
    }

    /**
     * Used when sending: keeps a reference to the given object for writing; nothing is copied.
     */
    public PhoneLineVoicemail$$Parcelable(PhoneLineVoicemail phoneLineVoicemail$$2) {
        this.phoneLineVoicemail$$0 = phoneLineVoicemail$$2;
    }

    /**
     * Returns the object held by this wrapper, either the one passed in or the one rebuilt from a
     * parcel.
     */
    public PhoneLineVoicemail getParcel() {
        return phoneLineVoicemail$$0;
    }

    private static final class Creator$$12
        implements Parcelable.Creator<PhoneLineVoicemail$$Parcelable>
    {

        public PhoneLineVoicemail$$Parcelable createFromParcel(Parcel parcel$$26) {
            return new PhoneLineVoicemail$$Parcelable(parcel$$26);
        }

        /**
         * Returns an array of the requested length with every slot null, as Parcelable.Creator
         * requires.
         */
        public PhoneLineVoicemail$$Parcelable[] newArray(int size) {
            return new PhoneLineVoicemail$$Parcelable[size] ;
        }
    }

}

/*
 * Turns an AccountLine and its nested line settings into an Android Parcel, and rebuilds it from
 * one. writeToParcel walks the line's scalar fields and each nested object in one fixed order,
 * handing each model type to its own write helper. The Parcel constructor reads the values back in
 * that same order through matching read helpers, so the two sides must always be changed together.
 * A nullable object is preceded by an int flag (-1 absent, 1 present), and a list by its size (-1
 * for null), with a further flag before each object element. The wrapped AccountLine is the only
 * state: getParcel hands it out and CREATOR builds new wrappers when Android unmarshals.
 */
package com.telnera.dev.orange.manage;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnera.dev.orange.models.CallerIDEntry;
import com.telnera.dev.orange.models.CallerIDEntry$$PackageHelper;
import com.telnera.dev.orange.models.CallerIDList;
import com.telnera.dev.orange.models.CallerIDList$$PackageHelper;
import com.telnera.dev.orange.models.DndEntry;
import com.telnera.dev.orange.models.DndEntry$$PackageHelper;
import com.telnera.dev.orange.models.DndList;
import com.telnera.dev.orange.models.DndList$$PackageHelper;
import com.telnera.dev.orange.models.OutboundEntry;
import com.telnera.dev.orange.models.OutboundEntry$$PackageHelper;
import com.telnera.dev.orange.models.OutboundList;
import com.telnera.dev.orange.models.OutboundList$$PackageHelper;
import com.telnera.dev.orange.models.PhoneLineControl;
import com.telnera.dev.orange.models.PhoneLineControl$$PackageHelper;
import com.telnera.dev.orange.models.PhoneLineControls;
import com.telnera.dev.orange.models.PhoneLineControls$$PackageHelper;
import com.telnera.dev.orange.models.PhoneLineDnd;
import com.telnera.dev.orange.models.PhoneLineDnd$$PackageHelper;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.PhoneLineForwarding$$PackageHelper;
import com.telnera.dev.orange.models.PhoneLineOutRestr;
import com.telnera.dev.orange.models.PhoneLineOutRestr$$PackageHelper;
import com.telnera.dev.orange.models.PhoneLineVoicemail;
import com.telnera.dev.orange.models.PhoneLineVoicemail$$PackageHelper;
import com.telnera.dev.orange.models.VoicemailContact;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

/**
 * Wraps one AccountLine so it can travel as a Parcelable, and implements Parceler's ParcelWrapper
 * so callers can get the line back through getParcel.
 */
public class AccountLine$$Parcelable
    implements Parcelable, ParcelWrapper<com.telnera.dev.orange.manage.AccountLine>
{

    /**
     * Rebuilds the line by reading values in exactly the order writeToParcel writes them. Reading
     * one value too many or too few shifts every later read onto the wrong field. The first seven
     * values feed the AccountLine constructor, and everything after that is assigned directly to
     * its package-visible fields.
     */
    public AccountLine$$Parcelable(Parcel parcel)
    {
        String id = parcel.readString();
        String phoneNumber = parcel.readString();
        String lineType = parcel.readString();
        String displayName = parcel.readString();
        // writeToParcel writes these from lineCount and homeAutoAttendant; the names differ, but
        // the positions match the constructor's line_count and home_aa parameters.
        int line_count = parcel.readInt();
        int home_aa = parcel.readInt();
        String extName = parcel.readString();
        accountLine = new AccountLine(id, phoneNumber, lineType, displayName, line_count, home_aa, extName);
        accountLine.visible = parcel.readInt();
        PhoneLineControls controls;
        // Each nested object is preceded by a presence flag: -1 means it was null, and any other
        // value (writeToParcel writes 1) means its body follows.
        if(parcel.readInt() == -1)
            controls = null;
        else
            controls = readPhoneLineControls(parcel);
        accountLine.controls = controls;
        PhoneLineVoicemail voicemail;
        if(parcel.readInt() == -1)
            voicemail = null;
        else
            voicemail = readPhoneLineVoicemail(parcel);
        accountLine.voicemail = voicemail;
        PhoneLineForwarding forwardingInfo;
        if(parcel.readInt() == -1)
            forwardingInfo = null;
        else
            forwardingInfo = readPhoneLineForwarding(parcel);
        accountLine.forwardingInfo = forwardingInfo;
        // description and extOrder sit between forwardingInfo and outRestr in the stream, so they
        // must be read here and not grouped with the other scalars.
        accountLine.description = parcel.readString();
        accountLine.extOrder = parcel.readInt();
        PhoneLineOutRestr outRestr;
        if(parcel.readInt() == -1)
            outRestr = null;
        else
            outRestr = readPhoneLineOutRestr(parcel);
        accountLine.outRestr = outRestr;
        CallerIDList callerIDlist;
        if(parcel.readInt() == -1) {
            callerIDlist = null;
        } else {
            callerIDlist = readCallerIDList(parcel);
        }
        accountLine.callerIDlist = callerIDlist;
        accountLine.chatUserID = parcel.readInt();
        accountLine.cell_numbers = parcel.readString();
        PhoneLineDnd dnd;
        // The same flag test with the branches swapped: any value other than -1 reads the DND
        // body.
        if(parcel.readInt() != -1) {
            dnd = readPhoneLineDnd(parcel);
        } else {
            dnd = null;
        }
        accountLine.dnd = dnd;
        accountLine.extAccountNum = parcel.readString();
        accountLine.email = parcel.readString();
        accountLine.app_description = parcel.readString();
    }

    /**
     * Wraps an existing line for writing. The reference is stored as is, so writeToParcel writes
     * whatever state the line holds when it is called.
     */
    public AccountLine$$Parcelable(com.telnera.dev.orange.manage.AccountLine accountLine1)
    {
        accountLine = accountLine1;
    }

    /**
     * Reads the layout writeDndList produces. It starts with a count, where a negative value means
     * the list was null. Then, for each element, it reads a presence flag and, if present, a
     * DndEntry. The list-type string always follows, even when the list is null. Example: 2, 1,
     * entry, -1, type gives a two-element list whose second element is null.
     */
    private DndList readDndList(Parcel parcel)
    {
        int i;
        int j;
        ArrayList arraylist1;
        j = parcel.readInt();
        if(j < 0) {
            arraylist1 = null;
        } else {
            arraylist1 = new ArrayList();
            for(i = 0; i < j; i++) {
                if(parcel.readInt() == -1) {
                    arraylist1.add(null);
                } else {
                    arraylist1.add(readDndEntry(parcel));
                }
            }
        }
        String s =  parcel.readString();
        return new DndList(arraylist1, s);
    }

    /**
     * Reads number and then description, the order writeDndEntry writes them.
     */
    private DndEntry readDndEntry(Parcel parcel)
    {
        String s =  parcel.readString();
        String s1 =  parcel.readString();
        return new DndEntry(s, s1);
    }

    /**
     * Reads six values in writePhoneLineControl's order (feature, value, cmd, allowEdit, showEdit,
     * showSwitch) and passes them positionally to the PhoneLineControl constructor.
     */
    private PhoneLineControl readPhoneLineControl(Parcel parcel)
    {
        String s =  parcel.readString();
        int i =  parcel.readInt();
        String s1 =  parcel.readString();
        int j = parcel.readInt();
        int k = parcel.readInt();
        int l = parcel.readInt();
        return new PhoneLineControl(s, i, s1, j, k, l);
    }

    /**
     * Unlike DndList and OutboundList, no trailing string follows the elements here, which matches
     * writePhoneLineControls. A negative count leaves the list null, and a PhoneLineControls is
     * still created around it.
     */
    private PhoneLineControls readPhoneLineControls(Parcel parcel)
    {
        ArrayList arraylist = null;
        int i = parcel.readInt();
        if(i >= 0) {
            arraylist = new ArrayList();
            for(int j = 0; j < i; j++) {
                if(parcel.readInt() == -1) {
                    arraylist.add(null);
                } else {
                    arraylist.add(readPhoneLineControl(parcel));
                }
            }
        }
        return new PhoneLineControls(arraylist);
    }

    /**
     * Assigns fields one by one in the sequence writePhoneLineForwarding uses. The two list fields
     * go through the package helper setters and are read with readSerializable. They therefore
     * travel as Java-serialized objects inside the parcel, not element by element.
     */
    private PhoneLineForwarding readPhoneLineForwarding(Parcel parcel)
    {
        PhoneLineForwarding phonelineforwarding = new PhoneLineForwarding();
        phonelineforwarding.fwdNoReg = parcel.readString();
        phonelineforwarding.fwdBusy = parcel.readString();
        phonelineforwarding.displayFwdToVM = parcel.readInt();
        phonelineforwarding.fwdNoAnsType = parcel.readString();
        phonelineforwarding.fwdActive = parcel.readInt();
        phonelineforwarding.ForwardType = parcel.readString();
        phonelineforwarding.fwdNoAnsOn = parcel.readInt();
        phonelineforwarding.fwdBusyOn = parcel.readInt();
        phonelineforwarding.vmNumber = parcel.readString();
        // The cast expects the writer to have stored an ArrayList; a list written as null by
        // writeSerializable comes back as null.
        PhoneLineForwarding$$PackageHelper.accessPhoneLineForwarding$FS$FollowMeList(phonelineforwarding,
                (ArrayList)parcel.readSerializable());
        phonelineforwarding.fwdAlways = parcel.readString();
        phonelineforwarding.fwdNoAns = parcel.readString();
        phonelineforwarding.numRings = parcel.readString();
        phonelineforwarding.fwdBusyType = parcel.readString();
        phonelineforwarding.fwdNoRegType = parcel.readString();
        phonelineforwarding.instantForward = parcel.readInt();
        phonelineforwarding.fwdNoRegVM = parcel.readInt();
        PhoneLineForwarding$$PackageHelper.accessPhoneLineForwarding$FS$BlastDialList(phonelineforwarding,
                (ArrayList)parcel.readSerializable());
        phonelineforwarding.fwdAlwaysType = parcel.readString();
        return phonelineforwarding;
    }

    /**
     * The five leading values (OutRestrType, tfnBlackOn, intlBlackOn, internalOnly, callerID, as
     * written by writePhoneLineOutRestr) go to the constructor. The blackList and then the
     * whiteList follow, each behind its own presence flag.
     */
    private PhoneLineOutRestr readPhoneLineOutRestr(Parcel parcel)
    {
        String s =  parcel.readString();
        int i =  parcel.readInt();
        int j =  parcel.readInt();
        int k =  parcel.readInt();
        String s1 =  parcel.readString();
        com.telnera.dev.orange.models.PhoneLineOutRestr phonelineoutrestr = new com.telnera.dev.orange.models.PhoneLineOutRestr(s, i, j, k, s1);
        OutboundList outboundlist;
        if(parcel.readInt() == -1) {
            outboundlist =  null;
        } else {
            outboundlist =  readOutboundList(parcel);
        }
        PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FS$blackList(phonelineoutrestr, outboundlist);
        // The local variable is reused, but the flag is read again so the whitelist gets its own
        // null-or-body decision and does not inherit the blacklist's.
        if(parcel.readInt() == -1) {
            outboundlist =  null;
        } else {
            outboundlist =  readOutboundList(parcel);
        }
        PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FS$whiteList(phonelineoutrestr, outboundlist);
        return phonelineoutrestr;
    }

    /**
     * Reads six header values in writePhoneLineDnd's order (DNDType, DNDSet, dndALLAction,
     * dndBLAction, dndWLAction, DNDBlockTF) and passes them to the constructor. The blacklist and
     * then the whitelist follow, each behind a presence flag.
     */
    private PhoneLineDnd readPhoneLineDnd(Parcel parcel)
    {
        String s =  parcel.readString();
        int i =  parcel.readInt();
        String s1 =  parcel.readString();
        String s2 =  parcel.readString();
        String s3 =  parcel.readString();
        int j =  parcel.readInt();
        com.telnera.dev.orange.models.PhoneLineDnd phonelinednd = new com.telnera.dev.orange.models.PhoneLineDnd(s, i, s1, s2, s3, j);
        DndList dndlist;
        if(parcel.readInt() == -1) {
            dndlist =  null;
        } else {
            dndlist =  readDndList(parcel);
        }
        PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FS$blacklist(phonelinednd, dndlist);
        if(parcel.readInt() == -1) {
            dndlist =  null;
        } else {
            dndlist =  readDndList(parcel);
        }
        PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FS$whitelist(phonelinednd, dndlist);
        return phonelinednd;
    }

    private CallerIDEntry readCallerIDEntry(Parcel parcel)
    {
        String s =  parcel.readString();
        return new CallerIDEntry(s);
    }

    /**
     * Uses the same count-then-flagged-elements layout as readPhoneLineControls, with no trailing
     * string; each element carries only a number string.
     */
    private CallerIDList readCallerIDList(Parcel parcel) {
        ArrayList arraylist = null;
        int i = parcel.readInt();
        if (i >= 0) {
            arraylist = new ArrayList();
            for(int j = 0; j < i; j++) {
                if(parcel.readInt() == -1) {
                    arraylist.add(null);
                } else {
                    arraylist.add(readCallerIDEntry(parcel));
                }
            }
        }
        return new CallerIDList(arraylist);
    }

    private OutboundEntry readOutboundEntry(Parcel parcel)
    {
        String s =  parcel.readString();
        String s1 =  parcel.readString();
        return new OutboundEntry(s, s1);
    }

    /**
     * Reads the count, then the flagged OutboundEntry elements, then the list-type string that
     * writeOutboundList always appends.
     */
    private OutboundList readOutboundList(Parcel parcel)
    {
        ArrayList arraylist = null;
        int i = parcel.readInt();
        if(i >= 0) {
            arraylist = new ArrayList();
            for(int j = 0; j < i; j++) {
                if(parcel.readInt() == -1) {
                    arraylist.add(null);
                } else {
                    arraylist.add(readOutboundEntry(parcel));
                }
            }
        }
        String s =  parcel.readString();
        return new OutboundList(arraylist, s);
    }

    private VoicemailContact readVoicemailContact(Parcel parcel)
    {
        String s =  parcel.readString();
        return new VoicemailContact(s);
    }

    /**
     * Reads four lists and ten scalars in writePhoneLineVoicemail's order. The two string lists
     * (strTxtAddresses, strEmailAddresses) carry no per-element flags. The two VoicemailContact
     * lists (emailAddresses, txtAddresses) put a flag before every element.
     */
    private PhoneLineVoicemail readPhoneLineVoicemail(Parcel parcel)
    {
        ArrayList arraylist;
        ArrayList arraylist1;
        ArrayList arraylist2;
        ArrayList arraylist3;
        PhoneLineVoicemail phonelinevoicemail;
        int i;
        int j;
        arraylist3 = null;
        phonelinevoicemail = new PhoneLineVoicemail();
        j = parcel.readInt();
        if(j < 0) {
            arraylist = null;
        } else {
            arraylist = new ArrayList();
            for(i = 0; i < j; i++) {
                String txtAddress =  parcel.readString();
                // Adding at index i appends, because i always equals the list's current size
                // inside this loop.
                arraylist.add(i, txtAddress);
            }
        }
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$strTxtAddresses(phonelinevoicemail, arraylist);
        // Each scalar is read inline as the setter's argument, so the order of these setter calls
        // is the wire order.
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$active(phonelinevoicemail, parcel.readInt());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$sendTxt(phonelinevoicemail, parcel.readInt());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$msgThreshold(phonelinevoicemail, parcel.readInt());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$line_id(phonelinevoicemail, parcel.readInt());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$announcementBox(phonelinevoicemail, parcel.readInt());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$SendMail(phonelinevoicemail, parcel.readInt());
        i = parcel.readInt();
        if(i < 0) {
            arraylist = null;
        } else {
            arraylist = new ArrayList();
            for(j = 0; j < i; j++)
            {
                String emailAddress =  parcel.readString();
                arraylist.add(j, emailAddress);
            }
        }
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$strEmailAddresses(phonelinevoicemail, arraylist);
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$TimeZone(phonelinevoicemail, parcel.readString());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$editRings(phonelinevoicemail, parcel.readInt());
        // This is a contact list: the count is followed by a flag per element, and -1 yields a
        // null element.
        i = parcel.readInt();
        if(i < 0) {
            arraylist2 = null;
        } else {
            arraylist2 = new ArrayList();
            for(j = 0; j < i; j++)
            {
                if(parcel.readInt() == -1) {
                    arraylist2.add(j, null);
                } else {
                    Object obj = readVoicemailContact(parcel);
                    arraylist2.add(j, obj);
                }
            }
        }
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$emailAddresses(phonelinevoicemail, arraylist2);
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$rings(phonelinevoicemail, parcel.readInt());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$missedCallTxt(phonelinevoicemail, parcel.readInt());
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$id(phonelinevoicemail, parcel.readInt());
        i = parcel.readInt();
        // arraylist3 is never assigned after its null start, so a negative count leaves
        // txtAddresses null.
        arraylist1 = arraylist3;
        if(i >= 0) {
            arraylist1 = new ArrayList();
            for(j = 0; j < i; j++)
            {
                if(parcel.readInt() == -1) {
                    arraylist1.add(j, null);
                } else {
                    VoicemailContact voicemailcontact = readVoicemailContact(parcel);
                    arraylist1.add(j, voicemailcontact);
                }
            }
        }
        PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FS$txtAddresses(phonelinevoicemail, arraylist1);
        return phonelinevoicemail;
    }

    /**
     * Writes the six values readPhoneLineControl expects, in the same order.
     */
    private void writePhoneLineControl(PhoneLineControl phonelinecontrol, Parcel parcel, int i)
    {
        parcel.writeString(PhoneLineControl$$PackageHelper.accessPhoneLineControl$FG$feature(phonelinecontrol));
        parcel.writeInt(PhoneLineControl$$PackageHelper.accessPhoneLineControl$FG$value(phonelinecontrol));
        parcel.writeString(PhoneLineControl$$PackageHelper.accessPhoneLineControl$FG$cmd(phonelinecontrol));
        parcel.writeInt(PhoneLineControl$$PackageHelper.accessPhoneLineControl$FG$allowEdit(phonelinecontrol));
        parcel.writeInt(PhoneLineControl$$PackageHelper.accessPhoneLineControl$FG$showEdit(phonelinecontrol));
        parcel.writeInt(PhoneLineControl$$PackageHelper.accessPhoneLineControl$FG$showSwitch(phonelinecontrol));
    }

    /**
     * Writes -1 when the inner list is null. Otherwise it writes the list's size, then 1 plus the
     * body for each non-null element, or -1 for each null one. Example: a list [a, null] produces
     * 2, 1, a's six values, -1.
     */
    private void writePhoneLineControls(PhoneLineControls phonelinecontrols, Parcel parcel, int i) {
        if (PhoneLineControls$$PackageHelper.accessPhoneLineControls$FG$controls(phonelinecontrols) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(PhoneLineControls$$PackageHelper.accessPhoneLineControls$FG$controls(phonelinecontrols).size());
            Iterator iterator = PhoneLineControls$$PackageHelper.accessPhoneLineControls$FG$controls(phonelinecontrols).iterator();
            while(iterator.hasNext()) {
                PhoneLineControl phonelinecontrol =  (PhoneLineControl)iterator.next();
                if (phonelinecontrol == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writePhoneLineControl(phonelinecontrol, parcel, i);
                }
            }

        }
    }

    /**
     * Mirrors readPhoneLineForwarding field for field. FollowMeList and BlastDialList go through
     * writeSerializable, so their contents must be serializable for writing to succeed.
     */
    private void writePhoneLineForwarding(PhoneLineForwarding phonelineforwarding, Parcel parcel, int i)
    {
        parcel.writeString(phonelineforwarding.fwdNoReg);
        parcel.writeString(phonelineforwarding.fwdBusy);
        parcel.writeInt(phonelineforwarding.displayFwdToVM);
        parcel.writeString(phonelineforwarding.fwdNoAnsType);
        parcel.writeInt(phonelineforwarding.fwdActive);
        parcel.writeString(phonelineforwarding.ForwardType);
        parcel.writeInt(phonelineforwarding.fwdNoAnsOn);
        parcel.writeInt(phonelineforwarding.fwdBusyOn);
        parcel.writeString(phonelineforwarding.vmNumber);
        parcel.writeSerializable(PhoneLineForwarding$$PackageHelper.accessPhoneLineForwarding$FG$FollowMeList(phonelineforwarding));
        parcel.writeString(phonelineforwarding.fwdAlways);
        parcel.writeString(phonelineforwarding.fwdNoAns);
        parcel.writeString(phonelineforwarding.numRings);
        parcel.writeString(phonelineforwarding.fwdBusyType);
        parcel.writeString(phonelineforwarding.fwdNoRegType);
        parcel.writeInt(phonelineforwarding.instantForward);
        parcel.writeInt(phonelineforwarding.fwdNoRegVM);
        parcel.writeSerializable(PhoneLineForwarding$$PackageHelper.accessPhoneLineForwarding$FG$BlastDialList(phonelineforwarding));
        parcel.writeString(phonelineforwarding.fwdAlwaysType);
    }

    /**
     * Writes the header values first, then blackList and whiteList, each as a flag plus, when
     * present, an OutboundList body. readPhoneLineOutRestr depends on this exact order.
     */
    private void writePhoneLineOutRestr(PhoneLineOutRestr phonelineoutrestr, Parcel parcel, int i)
    {
        parcel.writeString(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$OutRestrType(phonelineoutrestr));
        parcel.writeInt(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$tfnBlackOn(phonelineoutrestr));
        parcel.writeInt(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$intlBlackOn(phonelineoutrestr));
        parcel.writeInt(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$internalOnly(phonelineoutrestr));
        parcel.writeString(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$callerID(phonelineoutrestr));
        if(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$blackList(phonelineoutrestr) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeOutboundList(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$blackList(phonelineoutrestr), parcel, i);
        }
        if(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$whiteList(phonelineoutrestr) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeOutboundList(PhoneLineOutRestr$$PackageHelper.accessPhoneLineOutRestr$FG$whiteList(phonelineoutrestr), parcel, i);
        }
    }

    /**
     * Writes the six DND header values, then blacklist before whitelist, each as -1 or as 1
     * followed by a DndList body, matching readPhoneLineDnd.
     */
    private void writePhoneLineDnd(PhoneLineDnd phonelinednd, Parcel parcel, int i)
    {
        parcel.writeString(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$DNDType(phonelinednd));
        parcel.writeInt(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$DNDSet(phonelinednd));
        parcel.writeString(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$dndALLAction(phonelinednd));
        parcel.writeString(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$dndBLAction(phonelinednd));
        parcel.writeString(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$dndWLAction(phonelinednd));
        parcel.writeInt(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$DNDBlockTF(phonelinednd));
        if(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$blacklist(phonelinednd) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDndList(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$blacklist(phonelinednd), parcel, i);
        }
        if(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$whitelist(phonelinednd) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDndList(PhoneLineDnd$$PackageHelper.accessPhoneLineDnd$FG$whitelist(phonelinednd), parcel, i);
        }
    }

    private void writeCallerIDEntry(CallerIDEntry calleridentry, Parcel parcel, int i)
    {
        parcel.writeString(CallerIDEntry$$PackageHelper.accessCallerIDEntry$FG$number(calleridentry));
    }

    /**
     * Writes the count and then the flagged entries, with no trailing type string, matching
     * readCallerIDList.
     */
    private void writeCallerIDList(CallerIDList calleridlist, Parcel parcel, int i) {
        if(CallerIDList$$PackageHelper.accessCallerIDList$FG$callerIDlist(calleridlist) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(CallerIDList$$PackageHelper.accessCallerIDList$FG$callerIDlist(calleridlist).size());
            Iterator iterator = CallerIDList$$PackageHelper.accessCallerIDList$FG$callerIDlist(calleridlist).iterator();
            while(iterator.hasNext()) {
                CallerIDEntry calleridentry =  (CallerIDEntry)iterator.next();
                if(calleridentry == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeCallerIDEntry(calleridentry, parcel, i);
                }
            }

        }
    }

    private void writeOutboundEntry(OutboundEntry outboundentry, Parcel parcel, int i)
    {
        parcel.writeString(OutboundEntry$$PackageHelper.accessOutboundEntry$FG$number(outboundentry));
        parcel.writeString(OutboundEntry$$PackageHelper.accessOutboundEntry$FG$description(outboundentry));
    }

    /**
     * The list-type string is written after the elements in both branches, so a null list still
     * produces -1 followed by the type, which readOutboundList reads unconditionally.
     */
    private void writeOutboundList(OutboundList outboundlist, Parcel parcel, int i) {
        if(OutboundList$$PackageHelper.accessOutboundList$FG$OutRestrList(outboundlist) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(OutboundList$$PackageHelper.accessOutboundList$FG$OutRestrList(outboundlist).size());
            Iterator iterator = OutboundList$$PackageHelper.accessOutboundList$FG$OutRestrList(outboundlist).iterator();
            while(iterator.hasNext()) {
                OutboundEntry outboundentry =  (OutboundEntry)iterator.next();
                if(outboundentry == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeOutboundEntry(outboundentry, parcel, i);
                }
            }

        }
        parcel.writeString(OutboundList$$PackageHelper.accessOutboundList$FG$OutRestrListType(outboundlist));
    }

    private void writeDndEntry(DndEntry dndentry, Parcel parcel, int i)
    {
        parcel.writeString(DndEntry$$PackageHelper.accessDndEntry$FG$number(dndentry));
        parcel.writeString(DndEntry$$PackageHelper.accessDndEntry$FG$description(dndentry));
    }

    /**
     * Uses the same layout as writeOutboundList: the count (or -1), the flagged DndEntry elements,
     * and then the list-type string in every case.
     */
    private void writeDndList(DndList dndlist, Parcel parcel, int i) {
        if(DndList$$PackageHelper.accessDndList$FG$DNDList(dndlist) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(DndList$$PackageHelper.accessDndList$FG$DNDList(dndlist).size());
            for (DndEntry dndentry : (ArrayList<DndEntry>) DndList$$PackageHelper.accessDndList$FG$DNDList(dndlist)) {
                if (dndentry == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeDndEntry(dndentry, parcel, i);
                }
            }

        }
        parcel.writeString(DndList$$PackageHelper.accessDndList$FG$DNDListType(dndlist));
    }

    /**
     * Only the address is written, and readVoicemailContact rebuilds the contact from that single
     * string.
     */
    private void writeVoicemailContact(VoicemailContact voicemailcontact, Parcel parcel, int i)
    {
        parcel.writeString(voicemailcontact.address);
    }

    /**
     * Writes the string lists as a count plus raw strings with no presence flags, while each
     * VoicemailContact list gets a flag per element. The scalars sit between the lists at the
     * positions readPhoneLineVoicemail expects.
     */
    private void writePhoneLineVoicemail(PhoneLineVoicemail phonelinevoicemail, Parcel parcel, int i)
    {
        if(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$strTxtAddresses(phonelinevoicemail) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$strTxtAddresses(phonelinevoicemail).size());
            Iterator iterator =  PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$strTxtAddresses(phonelinevoicemail).iterator();
            while(iterator.hasNext())
            {
                String s =  (String)iterator.next();
                parcel.writeString(s);
            }

        }
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$active(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$sendTxt(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$msgThreshold(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$line_id(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$announcementBox(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$SendMail(phonelinevoicemail));

        if (PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$strEmailAddresses(phonelinevoicemail) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$strEmailAddresses(phonelinevoicemail).size());
            Iterator<String> emailIterator = PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$strEmailAddresses(phonelinevoicemail).iterator();
            while(emailIterator.hasNext())
            {
                String emailAddress = emailIterator.next();
                parcel.writeString(emailAddress);
            }

        }
        parcel.writeString(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$TimeZone(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$editRings(phonelinevoicemail));
        if (PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$emailAddresses(phonelinevoicemail) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$emailAddresses(phonelinevoicemail).size());

            Iterator iterator2 =  PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$emailAddresses(phonelinevoicemail).iterator();
            while(iterator2.hasNext()) {
                VoicemailContact voicemailcontact = (VoicemailContact)iterator2.next();
                if (voicemailcontact == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeVoicemailContact(voicemailcontact, parcel, i);
                }
            }

        }
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$rings(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$missedCallTxt(phonelinevoicemail));
        parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$id(phonelinevoicemail));
        if(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$txtAddresses(phonelinevoicemail) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$txtAddresses(phonelinevoicemail).size());

            Iterator iterator3 =  PhoneLineVoicemail$$PackageHelper.accessPhoneLineVoicemail$FG$txtAddresses(phonelinevoicemail).iterator();
            while(iterator3.hasNext()) {
                VoicemailContact voicemailcontact1 = (VoicemailContact)iterator3.next();
                if (voicemailcontact1 == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeVoicemailContact(voicemailcontact1, parcel, i);
                }
            }

        }
    }

    /**
     * Returns 0 because the parcel content holds no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped instance itself, the one set by either constructor.
     */
    public AccountLine getParcel()
    {
        return accountLine;
    }

    /**
     * Writes the line in the order the Parcel constructor reads it: the seven constructor values,
     * then visible, then the nested objects and remaining scalars interleaved. Each nullable
     * nested object is written as -1 when null, or as 1 followed by its body. Example: a line with
     * only voicemail set writes -1 for controls, then 1 plus the voicemail body, then -1 for
     * forwardingInfo.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(accountLine.id);
        parcel.writeString(accountLine.phoneNumber);
        parcel.writeString(accountLine.lineType);
        parcel.writeString(accountLine.displayName);
        parcel.writeInt(accountLine.lineCount);
        parcel.writeInt(accountLine.homeAutoAttendant);
        parcel.writeString(accountLine.ExtName);
        parcel.writeInt(accountLine.visible);
        if(accountLine.controls == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePhoneLineControls(accountLine.controls, parcel, i);
        }
        if(accountLine.voicemail == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePhoneLineVoicemail(accountLine.voicemail, parcel, i);
        }
        if(accountLine.forwardingInfo == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePhoneLineForwarding(accountLine.forwardingInfo, parcel, i);
        }
        parcel.writeString(accountLine.description);
        parcel.writeInt(accountLine.extOrder);
        if(accountLine.outRestr == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePhoneLineOutRestr(accountLine.outRestr, parcel, i);
        }
        if(accountLine.callerIDlist == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeCallerIDList(accountLine.callerIDlist, parcel, i);
        }
        parcel.writeInt(accountLine.chatUserID);
        parcel.writeString(accountLine.cell_numbers);
        if(accountLine.dnd == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePhoneLineDnd(accountLine.dnd, parcel, i);
        }
        parcel.writeString(accountLine.extAccountNum);
        parcel.writeString(accountLine.email);
        parcel.writeString(accountLine.app_description);
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal AccountLine$$Parcelable
     * instances.
     */
    public static final AccountLineCreator CREATOR = new AccountLineCreator();
    private com.telnera.dev.orange.manage.AccountLine accountLine;

    private static final class AccountLineCreator
        implements android.os.Parcelable.Creator<AccountLine$$Parcelable>
    {

        /**
         * Delegates to the Parcel constructor, which consumes the values in writeToParcel's order.
         */
        public AccountLine$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AccountLine$$Parcelable(parcel);
        }

        /**
         * Returns an array of length i holding only nulls, for the caller to fill.
         */
        public AccountLine$$Parcelable[] newArray(int i)
        {
            return new AccountLine$$Parcelable[i];
        }

        private AccountLineCreator()
        {
        }
    }

}

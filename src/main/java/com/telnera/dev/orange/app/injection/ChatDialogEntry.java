/*
 * Represents one chat conversation (private, group or SMS) as an ORMLite row in itp_dialog_entry,
 * with Gson names for JSON. It can be built from a QuickBlox QBDialog, from stored column values,
 * or empty. Occupant ids and phone numbers are kept as comma-joined strings and are split back
 * into lists on each read. The contacts list and the wrapped QBDialog have no DatabaseField and so
 * are not persisted; they must be refilled after loading. Times are kept in seconds, and the
 * display name can carry a "**tag**" prefix that marks family groups and is stripped for display.
 */
package com.telnera.dev.orange.app.injection;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.Occupant;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

@DatabaseTable(tableName = "itp_dialog_entry")
public class ChatDialogEntry {

    /**
     * Not a database column; after loading from the table this is an empty QBDialog, not the
     * original.
     */
    private QBDialog dialog;

    @DatabaseField(id = true)
    @SerializedName("dialog_id")
    private String dialogId;

    @DatabaseField
    @SerializedName("last_message")
    private String last_message;

    /**
     * Seconds since the epoch; getLastMessageTimeDisplay multiplies by 1000 before formatting.
     */
    @DatabaseField
    @SerializedName("last_message_date_sent")
    private long last_message_date_sent;

    @DatabaseField
    @SerializedName("photo")
    private String photo;

    @DatabaseField
    @SerializedName("user_id")
    private int user_id;

    @DatabaseField
    @SerializedName("unread_messages_count")
    private int unread_messages_count;

    /**
     * Comma-joined chat user ids, e.g. "12,34"; getOccupantsIds parses them with Integer.parseInt,
     * so any non-numeric item throws.
     */
    @DatabaseField
    @SerializedName("occupants_ids")
    private String occupants_ids;

    @DatabaseField
    @SerializedName("occupants_phone_numbers")
    private String occupants_phone_numbers;

    @DatabaseField
    @SerializedName("display_name")
    private String display_name;

    @DatabaseField
    @SerializedName("date_created")
    private long date_created;

    /**
     * One of the *_ID constants below; 0 when the source QBDialog was neither private nor group.
     */
    @DatabaseField
    @SerializedName("dialog_type")
    private int dialog_type;


    /**
     * For group dialogs this holds the room JID, and for private dialogs it is empty.
     */
    @DatabaseField
    @SerializedName("data")
    private String data;

    @DatabaseField
    @SerializedName("mute")
    private Boolean mute;

    @DatabaseField
    @SerializedName("account_num")
    private String account_num;

    @DatabaseField
    @SerializedName("muteFor")
    private long muteFor;

    @DatabaseField
    @SerializedName("showNotifWhileMuted")
    private boolean showNotifWhileMuted;

    //SMS customer's number
    @DatabaseField
    @SerializedName("smsNumber")
    private String smsNumber;

    @DatabaseField
    @SerializedName("dialog_group_type")
    private String dialog_group_type;

    /**
     * In memory only; starts empty in every constructor and is filled by addContact or
     * updateContacts.
     */
    private ArrayList<Contact> contacts;

    public static final String DIALOG_TYPE_PRIVATE = "PRIVATE";
    public static final int DIALOG_TYPE_PRIVATE_ID = 1;

    public static final String DIALOG_TYPE_GROUP = "GROUP";
    public static final int DIALOG_TYPE_GROUP_ID = 2;

    public static final String DIALOG_TYPE_SMS = "SMS";
    public static final int DIALOG_TYPE_SMS_ID = 3;

    public static final String DIALOG_GROUP_TYPE_SYSTEM = "SYSTEM";

    public ChatDialogEntry() {
        dialog = new QBDialog();
        contacts = new ArrayList<Contact>();
        smsNumber = "";
    }

    /**
     * Copies the persistable fields from the QBDialog. Unread count starts at 0 and occupants and
     * display name start empty. The creation time is converted from milliseconds to seconds.
     * Dialog types other than private or group leave dialog_type 0 and data null.
     */
    public ChatDialogEntry(QBDialog dialog){
        this.dialog = dialog;
        contacts = new ArrayList<Contact>();
        this.dialogId = dialog.getDialogId();
        this.last_message = dialog.getLastMessage();
        this.last_message_date_sent = dialog.getLastMessageDateSent();
        this.photo = dialog.getPhoto();
        this.user_id = dialog.getUserId();
        this.unread_messages_count = 0;
        this.occupants_ids = "";
        this.occupants_phone_numbers = "";
        this.display_name = "";
        this.date_created = dialog.getCreatedAt().getTime()/1000;
        if(dialog.getType() == QBDialogType.PRIVATE){
            this.dialog_type = DIALOG_TYPE_PRIVATE_ID;
            this.data = "";
        } else if(dialog.getType() == QBDialogType.GROUP) {
            this.dialog_type = DIALOG_TYPE_GROUP_ID;
            this.data = dialog.getRoomJid();
        }
        smsNumber = "";
    }

    public ChatDialogEntry(String dialogId,
                           String last_message,
                           long last_message_date_sent,
                           String photo,
                           int user_id,
                           int unread_messages_count,
                           String occupants_ids,
                           String occupants_phone_numbers,
                           String display_name,
                           long date_created,
                           int dialog_type,
                           String data){

        this.dialog = new QBDialog();
        this.contacts = new ArrayList<Contact>();
        this.dialogId = dialogId;
        this.last_message = last_message;
        this.last_message_date_sent = last_message_date_sent;
        this.photo = photo;
        this.user_id = user_id;
        this.unread_messages_count = unread_messages_count;
        this.occupants_ids = occupants_ids;
        this.occupants_phone_numbers = occupants_phone_numbers;
        this.display_name = display_name;
        this.date_created = date_created;
        this.dialog_type = dialog_type;
        this.data = data;
        smsNumber = "";

    }

    public QBDialog getQBDialog() {
        return this.dialog;
    }

    /**
     * Joins contact names with commas and no trailing comma, using "You" for the contact whose
     * normalized number equals userPhone. For example, contacts Ann, the user and Bob give
     * "Ann,You,Bob"; an empty list gives "".
     */
    public String getOccupantsNames(String userPhone)
    {
        String names = "";
        int readCount = 1;
        String seperator = ",";
        for (Contact contact : contacts) {
            if (readCount == contacts.size()) {
                seperator = "";
            }
            if (!Utils.normalizePhoneNumberOnly(contact.getNumber()).equalsIgnoreCase(userPhone)) {
                names += contact.getDisplayName() + seperator;
            } else {
                names += "You" + seperator;
            }
            readCount++;

        }
        return names;
    }

    public ArrayList<Contact> getContacts() { return this.contacts; }

    public void updateContacts(ArrayList<Contact> arrayList) {
        this.contacts = arrayList;
    }

    public Contact getFirstContact() {
        if (this.contacts.size() > 0)
            return this.contacts.get(0);
        else
            return null;
    }

    /**
     * Relies on Contact's equals to skip duplicates.
     */
    public void addContact(Contact newContact) {
        if (!this.contacts.contains(newContact))
            this.contacts.add(newContact);
    }


    public String getDialogId() {
        return dialogId;
    }
    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getLastMessage() {
        return last_message;
    }
    public void setLastMessage(String last_message) {
        this.last_message = last_message;
    }

    public long getLastMessageDateSent() {
        return last_message_date_sent;
    }
    public void setLastMessageDateSent(long last_message_date_sent) {
        this.last_message_date_sent = last_message_date_sent;
    }

    /**
     * Returns "" when no send time is set (0 or negative).
     */
    public String getLastMessageTimeDisplay(){
        if(last_message_date_sent > 0)
            return Utils.getTimestamp(last_message_date_sent*1000);
        else
            return "";
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public String getPhoto() {
        return photo;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }
    public int getUserId() {
        return user_id;
    }

    public int getNewMessageCount() {
        return unread_messages_count;
    }
    public void setNewMessageCount(int unread_messages_count) {
        this.unread_messages_count = unread_messages_count;
    }

    /**
     * Drops duplicates but keeps first-seen order, e.g. "5,3,5" gives [5, 3]; returns an empty
     * list when the string is null or empty.
     */
    public ArrayList<Integer> getOccupantsIds() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if(!TextUtils.isEmpty(occupants_ids)){
            LinkedHashSet<String> listOfIds =  new LinkedHashSet<String>(Arrays.asList(occupants_ids.split(",")));
            for (String occupantId : listOfIds) {
                list.add(Integer.parseInt(occupantId));
            }
        }
        return list;
    }
    public void setOccupantsIds(String idsStr) {
        this.occupants_ids = idsStr;
    }
    /**
     * Stores the occupants' chat user ids in list order, e.g. ids 12 and 34 become "12,34".
     */
    public void setOccupantsIds(ArrayList<Occupant> occupants) {
        ArrayList<Integer> idsList = new ArrayList<Integer>();
        for (Occupant o : occupants) {
            idsList.add(o.getQbChatUserId() );
        }
        this.setOccupantsIds(TextUtils.join(",", idsList));
    }

    /**
     * Unlike getOccupantsIds, duplicates are kept; returns a new list each time.
     */
    public ArrayList<String> getPhoneNumbers() {
        ArrayList<String> list = new ArrayList<String>();
        if(!TextUtils.isEmpty(occupants_phone_numbers))
            return new ArrayList<String>(Arrays.asList(occupants_phone_numbers.split(",")));
        else
            return list;
    }
    public void setOccupantsPhoneNumbers(String numbers) {
        this.occupants_phone_numbers = numbers;
    }
    /**
     * Numbers are normalized before joining, so later comparisons with normalized numbers can
     * match.
     */
    public void setOccupantsPhoneNumbers(ArrayList<Occupant> occupants) {
        ArrayList<String> numbersList = new ArrayList<String>();
        for (Occupant o : occupants) {
            String formattedPhoneNumber = Utils.normalizePhoneNumberOnly(o.getPhoneNumber());
            numbersList.add( formattedPhoneNumber);
        }
        this.setOccupantsPhoneNumbers(TextUtils.join(",", numbersList));
    }

    public String getFirstPhoneNumber() {
        String firstPN = "";
        ArrayList<String> phoneNumbers = this.getPhoneNumbers();
        if(phoneNumbers != null && phoneNumbers.size() > 0)
            firstPN = phoneNumbers.get(0);
        return firstPN;
    }

    /**
     * Prefers the stored display name and falls back to the first contact's name; "" when both are
     * missing.
     */
    public String getFirstDisplayName() {
        String firstPN = "";
        if(TextUtils.isEmpty(display_name)){
            if(contacts.size() > 0)
                firstPN = contacts.get(0).getDisplayName();
        } else {
            firstPN = display_name;
        }
        return firstPN;
    }

    public long getDateCreated() {
        return date_created;
    }

    public void setDialogTypeGroup() {
        this.dialog_type = DIALOG_TYPE_GROUP_ID;
    }
    public void setDialogTypePrivate() {
        this.dialog_type = DIALOG_TYPE_PRIVATE_ID;
    }
    public boolean isDialogTypePrivate() {
        return this.dialog_type == DIALOG_TYPE_PRIVATE_ID;
    }
    public boolean isDialogTypeGroup() {
        return this.dialog_type == DIALOG_TYPE_GROUP_ID;
    }
    public boolean isDialogTypeSMS() {
        return this.dialog_type == DIALOG_TYPE_SMS_ID;
    }
    public int getDialogType() {
        return this.dialog_type;
    }
    /**
     * Returns 4 when muted with notifications still shown, -1 when muted without them, and 3 when
     * not muted or mute is unset.
     */
    public int getNotification() {
        return (this.mute != null && this.mute == true) ? (this.showNotifWhileMuted) ? 4 : -1 : 3;
    }
    public String getData() {
        return data;
    }
    /**
     * Shares the data field with getData.
     */
    public String getRoomJid() {
        return this.data;
    }
    public void setRoomJid(String data) {
        this.data = data;
    }

    /**
     * Decrements unread count but never below 0, and any negative value is reset to 0; returns
     * this so calls can be chained.
     */
    public ChatDialogEntry subtractNewMessageCount() {
        if(this.getNewMessageCount() > 0){
            this.unread_messages_count--;
        } else {
            this.unread_messages_count = 0;
        }
        return this;
    }

    public String getDisplayName() {
        return this.display_name;
    }
    public void setDisplayName(String displayName) {
        this.display_name = displayName;
    }
    /**
     * For a tagged name such as "**team**Sales", strips the first "**...**" part to give "Sales".
     * The greedy match runs to the last "**" that still has text after it. Untagged names fall
     * back to getFirstDisplayName.
     */
    public String getNormalizedDisplayName() {
        String formattedDisplayName = "";
        if (this.display_name.matches("\\*\\*.+\\*\\*.+")) {
            formattedDisplayName = display_name.replaceFirst("\\*\\*.+\\*\\*", "");
        } else {
            formattedDisplayName = this.getFirstDisplayName();
        }
        return formattedDisplayName;
    }

    /**
     * Merges only the last-message text and its send time; every other field of the newer entry is
     * ignored.
     */
    public void UpdateDialog(ChatDialogEntry newDialog) {
        this.last_message_date_sent = newDialog.getLastMessageDateSent();
        this.last_message = newDialog.getLastMessage();
    }

    /**
     * Checks the stored id list first, then scans the in-memory contacts by chat user id or
     * case-insensitive phone number. Either source alone is enough.
     */
    public boolean isOccupantCurrentlyInGroup(int occupantId, String occupantPh) {
        boolean occupantExists = getOccupantsIds().contains(new Integer(occupantId));
        if (occupantExists)
            return true;
        for (Contact contact : this.contacts) {
            if (contact.getChatUserId() == occupantId || contact.getNumber().equalsIgnoreCase(occupantPh)) {
                occupantExists = true;
            }
        }
        return occupantExists;
    }

    /**
     * Rewriting the list also removes any duplicate ids already in the stored string. Always
     * returns true, even if the id was already present.
     */
    public boolean AddOccupant(int user_id) {
        ArrayList<Integer> list = getOccupantsIds();
        if(!list.contains(new Integer(user_id)))
            list.add(new Integer(user_id));
        this.occupants_ids = TextUtils.join(",", list);

        return true;
    }

    /**
     * Passing an Integer object makes remove delete by value rather than by index. Always returns
     * true.
     */
    public boolean RemoveOccupant(int user_id) {
        ArrayList<Integer> list = getOccupantsIds();
        if(list.contains(new Integer(user_id)))
            list.remove(new Integer(user_id));
        this.occupants_ids = TextUtils.join(",", list);

        return true;
    }

    public void setMute(Boolean m) {
        this.mute = m;
    }

    /**
     * Turns a null mute value into false and stores it, so later reads and getNotification see
     * false.
     */
    public Boolean getMute() {
        if(this.mute == null)
            this.mute = Boolean.valueOf(false);
        return this.mute;
    }

    public void setMuteFor(long umf) {
        this.muteFor = umf;
    }

    public long getMuteFor() {
        return this.muteFor;
    }

    public void setShowNotifWhileMuted(boolean snwm) {
        this.showNotifWhileMuted = snwm;
    }

    public boolean getShowNotifWhileMuted() {
        return this.showNotifWhileMuted;
    }

    public String getSmsNumber(){
        return this.smsNumber;
    }

    public void setSmsNumber(String smsNumber){
        this.smsNumber = smsNumber;
    }

    public boolean isDialogAFamilyGroup() {
        return isDialogAFamilyGroup(this.display_name);
    }

    /**
     * Matches the whole name against a "**..._family**" prefix, e.g. "**smith_family**Home" is
     * true and "**smith**Home" is false.
     */
    public static boolean isDialogAFamilyGroup(String DN) {
        String pattern = "\\*\\*.+_family\\*\\*.*";
        return Pattern.matches(pattern, DN);
    }

    public void setSystemGroupType() {
        this.dialog_group_type = DIALOG_GROUP_TYPE_SYSTEM;
    }

    /**
     * Passing false clears the group type to null rather than storing another value.
     */
    public void setSystemGroupType(Boolean condition) {
        if (condition)
            this.dialog_group_type = DIALOG_GROUP_TYPE_SYSTEM;
        else
            this.dialog_group_type = null;
    }

    public boolean isDialogASystemGroup() {
        // A null group type counts as not a system group, and the comparison ignores case.
        String checking = (this.dialog_group_type == null)? "": this.dialog_group_type;
        return checking.equalsIgnoreCase(DIALOG_GROUP_TYPE_SYSTEM);
    }

    public void setAccountNum(String acctNum) {
        this.account_num = acctNum;
    }

    public String getAccountNum() {
        return  this.account_num;
    }
}

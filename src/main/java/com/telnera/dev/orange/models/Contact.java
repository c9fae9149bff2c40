/*
 * Holds one contact, keyed by its number, that Gson fills from JSON and ORMLite stores in the
 * itp_contacts table. Only fields marked @DatabaseField are stored, so visibility, photo, type,
 * app contact, linked contacts and emails live only in memory. Other contacts can be attached as
 * linked contacts, and the on-network and mobile checks look at the contact itself first and then
 * at its linked list. linkToContact copies a phone contact's id and chat user id onto this
 * contact, marks it on-network and saves it in a transaction, while unLinkContact resets those ids
 * and updates the row. Database errors are printed and not passed on to callers.
 */
package com.telnera.dev.orange.models;

import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.app.injection.ChatContact;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "itp_contacts")
public class Contact implements Serializable {

    /**
     * -1 means no device contact id is set; getUri returns null in that case and unLinkContact
     * puts the id back to this value.
     */
    @SerializedName("contactId")
    @DatabaseField
    private long id = -1L;

    /**
     * Primary key of the table, so saveToDB replaces any stored row with the same number; equals
     * and hashCode also read it and need it non-null.
     */
    @DatabaseField(id = true)
    private String number;

    /**
     * Stored as 1 or 0 by setVisible; -1 means unset, which isVisible reports as false.
     */
    @SerializedName("visible")
    private int visible = -1;

    /**
     * -1 marks no position; the value is only stored and returned here, as is chatOrder.
     */
    @SerializedName("extOrder")
    @DatabaseField
    private int extOrder = -1;

    @SerializedName("chatOrder")
    @DatabaseField
    private int chatOrder = -1;

    // Number used when placing a call.
    @SerializedName("callingNumber")
    @DatabaseField
    private String numberForCalling;

    @SerializedName("app_contact")
    private String appContact;

    @SerializedName("displayName")
    @DatabaseField
    private String displayName;

    @SerializedName("photoUri")
    private String photoUri;

    /**
     * Int flag of 1 or 0; isAppLine also returns true when the calling number ends in "app",
     * whatever this flag holds.
     */
    @SerializedName("app_line")
    @DatabaseField
    private int isAppLine;

    @SerializedName("chatGroupID")
    @DatabaseField
    private String chatGroupID;

    @SerializedName("favoriteSource")
    @DatabaseField
    private String favoriteSource;

    /**
     * -1 means no chat user; linkToContact fills it from a ChatContact row whose phone_number
     * matches the phone contact's number.
     */
    @SerializedName("chat_user_id")
    @DatabaseField
    private int chat_user_id = -1;

    /**
     * Phone type constant from ContactsContract.CommonDataKinds.Phone, compared by isContactMobile
     * and getTypeDisplay; it has no database column.
     */
    private int type = -1;

    public Contact() {
    }

    /**
     * Starts with no chat user, an empty linked list and bgColor -1, and stores onNetwork as 1 or
     * 0.
     */
    public Contact(long id, String number, String callingNumber, String displayName, String photoUri, boolean onNetwork, long lastTimeUpdated, int type) {
        this.id = id;
        this.number = number;
        this.numberForCalling = callingNumber;
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.onNetwork = onNetwork ? 1 : 0;
        this.lastTimeUpdated = lastTimeUpdated;
        this.chat_user_id = -1;
        this.type = type;
        this.linkedContact = new ArrayList<>();
        this.bgColor = -1;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @SerializedName("favAccount")
    @DatabaseField
    private String favAccount = "";

    public String getFavAccount() {
        return favAccount;
    }

    public void setFavAccount(String favAccount) {
        this.favAccount = favAccount;
    }

    /**
     * Holds 1 or 0 as written by setOnNetwork and the constructor; isOnNetwork turns it back into
     * a boolean through Utility.intToBool.
     */
    @SerializedName("onnet")
    @DatabaseField
    private int onNetwork;

    /**
     * Returns "" in place of null so isAppLine, getTypeDisplay and hasOnNetworkNumber can call
     * toLowerCase and endsWith on it.
     */
    public String getNumberForCalling() {
        return numberForCalling == null ? "" : numberForCalling;
    }

    public String getAppContact() {
        return appContact == null ? "" : appContact;
    }

    public void setNumberForCalling(String numberForCalling) {
        this.numberForCalling = numberForCalling;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Takes the first space-separated word, e.g. "Front Desk" gives "Front"; a null display name
     * gives null.
     */
    public String getFirstName() {
        return getDisplayName() != null && getDisplayName().split(" ").length > 0 ? getDisplayName().split(" ")[0] : getDisplayName();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Appends the id to ContactsContract.Contacts.CONTENT_URI, e.g. id 42 gives CONTENT_URI
     * followed by /42.
     */
    public Uri getUri() {
        if (id == -1)
            return null;

        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, Uri.encode(Long.toString(id)));
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public boolean isOnNetwork() {
        return Utility.intToBool(onNetwork);
    }

    /**
     * True as soon as this contact, or any one linked contact, is on-network or an app line; an
     * empty linked list leaves only the contact's own flags.
     */
    public boolean hasOnNetworkNumber() {
        if (isOnNetwork() || isAppLine())
            return true;
        for (Contact cont : this.getLinkedContact()) {
            if (cont.isOnNetwork() || cont.isAppLine() || cont.getNumberForCalling().toLowerCase().endsWith("app"))
                return true;
        }
        return false;
    }

    public void setOnNetwork(boolean OnNetwork) {
        this.onNetwork = Utility.boolToInt(OnNetwork);
    }

    public long getLastTimeUpdated() {
        return lastTimeUpdated;
    }

    /**
     * Case is ignored, so a calling number such as "1001APP" counts as an app line even when the
     * stored flag is 0.
     */
    public boolean isAppLine() {
        if(getNumberForCalling().toLowerCase().endsWith("app")){
            return true;
        }else {
            return isAppLine == 1;
        }
    }

    public void setIsAppLine(boolean isAppLine) {
        this.isAppLine = isAppLine ? 1 : 0;
    }

    public void setChatUserId(int chat_user_id) {
        this.chat_user_id = chat_user_id;
    }

    public int getChatUserId() {
        return chat_user_id;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    // Contacts are equal when their numbers match.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact that = (Contact) o;

        if (!number.equals(that.number)) return false;

        return true;
    }

    /**
     * Hashes only the number, matching equals, so equal contacts land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return number.hashCode();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Work mobile counts as mobile too.
     */
    public boolean isContactMobile() {
        if (this.type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE || this.type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE) {
            return true;
        }
        return false;
    }

    public boolean hasMobileNumber() {
        if (this.isContactMobile())
            return true;
        if (this.linkedContact != null) {
            for (Contact linkedContact : this.linkedContact) {
                if (linkedContact.isContactMobile())
                    return true;
            }
        }
        return false;
    }

    /**
     * Checks in order: this contact's own calling number if it is mobile, then the first mobile
     * linked contact, and otherwise this contact's calling number.
     */
    public String getMobileNumber() {
        if (this.isContactMobile()) return this.numberForCalling;
        if (this.linkedContact != null)
            for (Contact linkedContact : this.linkedContact) {
                if (linkedContact.isContactMobile())
                    return linkedContact.getNumberForCalling();
            }
        return this.getNumberForCalling();
    }

    /**
     * An "app" anywhere in the calling number, not only at its end, gives MOBILE and wins over
     * HOME and WORK; e.g. TYPE_HOME with calling number "200app" gives MOBILE, and an unmatched
     * type gives OTHER.
     */
    public String getTypeDisplay() {
        String typeDisplay = "OTHER";
        if (this.type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE ||
                this.type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE ||
                this.getNumberForCalling().toLowerCase().contains("app")) {
            typeDisplay = "MOBILE";
        } else if (this.type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
            typeDisplay = "HOME";
        } else if (this.type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
            typeDisplay = "WORK";
        }
        return typeDisplay;
    }

    /**
     * Kept as one server-supplied string; nothing in this class splits it into linked contacts.
     */
    @SerializedName("srvLinkedCells")
    @DatabaseField
    private String srvLinkedCells = "";

    /**
     * Has no database column and is created lazily by its getter and adder; addLinkedContact skips
     * any contact whose number is already present.
     */
    private ArrayList<Contact> linkedContact;
    private ArrayList<String> emails;

    @SerializedName("app_installed")
    @DatabaseField
    private int isAppInstalled;
    /**
     * The full constructor sets -1, while the no-argument constructor leaves 0.
     */
    @SerializedName("bgColor")
    @DatabaseField
    private int bgColor;
    @SerializedName("srvEmails")
    @DatabaseField
    private String srvEmails = "";
    /**
     * Nullable; getBlock turns null into false and keeps that value.
     */
    @SerializedName("block")
    @DatabaseField
    private Boolean block;

    public void addLinkedContact(Contact newContact) {
        if (linkedContact == null) {
            linkedContact = new ArrayList<>();
        }
        if (!linkedContact.contains(newContact))
            linkedContact.add(newContact);
    }

    public ArrayList<Contact> getLinkedContact() {
        if (linkedContact == null) {
            linkedContact = new ArrayList<>();
        }
        return linkedContact;
    }

    /**
     * Duplicates are found by exact, case-sensitive string equality.
     */
    public void addEmailContact(String emailAddress) {
        if (emails == null) {
            emails = new ArrayList<>();
        }
        if (!emails.contains(emailAddress))
            emails.add(emailAddress);
    }

    public ArrayList<String> getEmailContact() {
        if (emails == null) {
            emails = new ArrayList<>();
        }
        return emails;
    }

    public void setVisible(boolean value) {
        this.visible = value ? 1 : 0;
    }

    public boolean isVisible() {
        return this.visible == 1;
    }

    public void setExtOrder(int order) {
        this.extOrder = order;
    }

    public int getExtOrder() {
        return this.extOrder;
    }

    public void setChatOrder(int order) {
        this.chatOrder = order;
    }

    public int getChatOrder() {
        return this.chatOrder;
    }

    public void setLinkedContact(ArrayList<Contact> linkedContact) {
        this.linkedContact = linkedContact;
    }

    /**
     * createOrUpdate inserts a new row or replaces the one with the same number; a failure is only
     * printed, so the caller cannot tell whether the save worked.
     */
    public void saveToDB(DB db) {
        try {
            db.getDao(Contact.class).createOrUpdate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteContact(DB db) {
        try {
            db.getDao(Contact.class).delete(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long lastTimeUpdated;

    /**
     * Clears the links and resets id and chat user id to -1 in memory first, then writes the row
     * in a transaction; if no row has this number, the update changes nothing.
     */
    public void unLinkContact(DB db) {

        try {

            getLinkedContact().clear();
            this.id = -1;
            this.chat_user_id = -1;

            final Dao<Contact, Object> dao = db.getDao(Contact.class);
            final Contact officeContact = this;
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    if (officeContact != null)
                        dao.update(officeContact);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The chat user lookup runs before the transaction so that the transaction can copy the phone
     * contact's chat user id onto this office contact.
     */
    public void linkToContact(Contact phoneContact, DB db) {
        final Contact officeContact = this;
        final Contact contact = phoneContact;
        // Looks up a chat user only when the phone contact has none; the first matching
        // ChatContact supplies it, and a failed query leaves the id unchanged.
        if (phoneContact.getChatUserId() < 0) {
            try {
                Dao<ChatContact, Object> contactDAO = db.getDao(ChatContact.class);
                QueryBuilder<ChatContact, Object> queryBuilder = contactDAO.queryBuilder();
                queryBuilder.where().eq("phone_number", phoneContact.getNumber());
                ArrayList<ChatContact> results = (ArrayList<ChatContact>) contactDAO.query(queryBuilder.prepare());
                if (results.size() > 0) {
                    phoneContact.setChatUserId(results.get(0).getUserId());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        try {

            final Dao<Contact, Object> dao = db.getDao(Contact.class);
            ITPLog.Log(ITPLog.DEBUG, "Linking Contact: office contact:" + this.getDisplayName() + " is being linked with phone contact:" + phoneContact.getDisplayName() + " (" + phoneContact.getId() + ")");
            // Copies the id, the on-network flag and the chat user id, adds the phone contact to
            // the links, and saves with createOrUpdate, all in one transaction.
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    officeContact.setId(contact.getId());
                    officeContact.setOnNetwork(true);
                    officeContact.setChatUserId(contact.getChatUserId());
                    officeContact.addLinkedContact(contact);
                    dao.createOrUpdate(officeContact);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here this object is the phone contact and the argument is the office contact. A stored row
     * with a matching numberForCalling is deleted and saved again with the linked values;
     * otherwise the given office contact is saved. A contact read back from the table has no
     * links, so its list starts fresh.
     */
    public void linkToContact_old(Contact officeContact, DB db) {
        final Contact phoneContact = this;
        try {

            final Dao<Contact, Object> dao = db.getDao(Contact.class);
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    List<Contact> conList = dao.queryForEq("numberForCalling", officeContact.getNumberForCalling());
                    if (conList.size() > 0) {
                        Contact storedContact = conList.get(0);
                        dao.delete(storedContact);
                        storedContact.setId(phoneContact.getId());
                        storedContact.setOnNetwork(true);
                        storedContact.setChatUserId(phoneContact.getChatUserId());
                        storedContact.addLinkedContact(phoneContact);
                        dao.createOrUpdate(storedContact);
                    } else {
                        officeContact.setId(phoneContact.getId());
                        officeContact.setOnNetwork(true);
                        officeContact.setChatUserId(phoneContact.getChatUserId());
                        officeContact.addLinkedContact(phoneContact);
                        dao.createOrUpdate(officeContact);
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public String getSrvEmails() {
        return srvEmails;
    }

    public void setSrvEmails(String srvEmails) {
        this.srvEmails = srvEmails;
    }

    public String getSrvLinkedCells() {
        return srvLinkedCells;
    }

    public void setSrvLinkedCells(String srvLinkedCells) {
        this.srvLinkedCells = srvLinkedCells;
    }

    public void setBlock(Boolean block) {
        this.block = block;
    }

    public Boolean getBlock() {
        if(this.block ==null){
            this.block =false;
        }
        return block;
    }

    public boolean isAppInstalled() {
        return isAppInstalled == 1;
    }

    public void setIsAppInstalled(boolean isAppInstalled) {
        this.isAppInstalled = isAppInstalled ? 1 : 0;
    }

    /**
     * Turns null into "" and keeps it, so later reads see "" as well.
     */
    public String getFavoriteSource() {
        if (favoriteSource == null) {
            favoriteSource = "";
        }
        return favoriteSource;
    }

    public void setFavoriteSource(String favoriteSource) {
        this.favoriteSource = favoriteSource;
    }

    /**
     * Keys are getter names. A detailLevel of 1 adds seven keys to the five basic ones, and any
     * other value gives only the basic five. A JSONException stops filling and returns whatever
     * was put so far.
     */
    public JSONObject getContactJson(int detailLevel) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("getNumberForCalling", this.getNumberForCalling());
            jObj.put("getNumber", this.getNumber());
            jObj.put("getDisplayName", this.getDisplayName());
            jObj.put("getChatOrder", this.getChatOrder());
            jObj.put("getExtOrder", this.getExtOrder());
            if (detailLevel == 1) {
                jObj.put("getAppContact", this.getAppContact());
                jObj.put("getChatUserId", this.getChatUserId());
                jObj.put("getEmailContact", this.getEmailContact());
                jObj.put("getFavAccount", this.getFavAccount());
                jObj.put("getFavoriteSource", this.getFavoriteSource());
                jObj.put("getFirstName", this.getFirstName());
                jObj.put("getTypeDisplay", this.getTypeDisplay());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    public void setChatGroupID(String chatGroupID) {
        this.chatGroupID = chatGroupID;
    }
}

/*
 * Loads the device's phone contacts on a background thread, merges them with contacts stored in
 * the app's ORMLite database and its chat-contact table, and returns a list filtered and sorted
 * for the requested mode. loadInBackground runs loadPhoneNumbers. That method reads the
 * phone-number content provider into a map keyed by number and sends numbers changed since the
 * last sync to the server through LoaderUtils.updateLocalContact. It then folds in stored
 * contacts, attaches chat user ids, filters, merges entries by display name and sorts. The
 * contacts field caches the last result, and the AsyncTaskLoader lifecycle callbacks redeliver it
 * on start and replace it on each new result.
 */
package com.telnera.dev.orange.loaders;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatContact;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Prefs;
import com.telnera.dev.orange.utils.Utility;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ContactsLoader extends AsyncTaskLoader<List<Contact>> {

    /**
     * Mode values are compared case-insensitively when filtering. Only MODE_CHAT, MODE_FULL_LIST,
     * MODE_GROUPCHAT, MODE_GROUPCHAT_EDIT and MODE_CALL get their own filter, and any other value
     * keeps every merged contact. Sorting picks MODE_CHAT and MODE_CALL with case-sensitive
     * equals.
     */
    public static final String MODE_CHAT = "MODE_CHAT";
    public static final String MODE_CALL = "MODE_CALL";
    public static final String MODE_EMAIL = "MODE_EMAIL";
    public static final String MODE_ALL = "MODE_ALL";
    public static final String MODE_LINK = "MODE_LINK";
    public static final String MODE_GROUPCHAT = "MODE_GROUPCHAT";
    public static final String MODE_GROUPCHAT_EDIT = "MODE_GROUPCHAT_EDIT";
    public static final String MODE_DETAIL = "MODE_DETAIL";
    public static final String MODE_FULL_LIST = "MODE_FULL_LIST";
    public static final String MODE_GROUPCHAT_LIST = "MODE_GROUPCHAT_LIST";
    /**
     * Last result, written by loadPhoneNumbers on the background thread and again by
     * deliverResult. onStartLoading redelivers it without reloading unless a content change is
     * pending.
     */
    private List<Contact> contacts;

    private final Account account;

    private final ApiClient apiClient;

    private final ChatDialogManager chatManager;

    private final DB db;

    private String mode;

    /**
     * Columns read from the phone data table. The last-updated timestamp is requested only on API
     * 18 (JELLY_BEAN_MR2) and up, which is why the row loop looks it up with getColumnIndex and
     * tolerates its absence.
     */
    private String[] projection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
            new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Data.DISPLAY_NAME /* contact name */, ContactsContract.Contacts.PHOTO_URI,
                    ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET,ContactsContract.CommonDataKinds.Phone.CONTACT_ID,} :
            new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Data.DISPLAY_NAME /* contact name */, ContactsContract.Contacts.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.TYPE
            , ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,};

    /**
     * Builds a loader with a null chat manager, so updateLocalContact skips chat-user deletion.
     * Calling onContentChanged here marks content as changed, so the first onStartLoading forces a
     * load even if a list were cached.
     */
    public ContactsLoader(Context context, ApiClient apiClient, Account account, DB db, String mode) {
        super(context);
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.mode = mode;
        this.chatManager = null;

        ITPLog.Log(Log.DEBUG, "ContactsLoader mode=" + mode);

        onContentChanged();
    }

    /**
     * Same as the other constructor, but it passes chatManager through to
     * LoaderUtils.updateLocalContact and does not log the mode.
     */
    public ContactsLoader(Context context, ApiClient apiClient, Account account, DB db, String mode, ChatDialogManager chatManager) {
        super(context);
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.mode = mode;
        this.chatManager = chatManager;

        onContentChanged();
    }

    /**
     * A fresh load runs on first start or when takeContentChanged reports a pending change, such
     * as the one set in the constructor. Otherwise only the cached list is redelivered.
     */
    @Override
    protected void onStartLoading() {
        if (contacts != null) {
            // Deliver any previously loaded data immediately
            deliverResult(contacts);
        }

        if (contacts == null || takeContentChanged()) {
            // Force a new load
            forceLoad();
        }
    }

    @Override
    public List<Contact> loadInBackground() {
            return loadPhoneNumbers();
    }

    /**
     * Any exception in any step is logged and turns into an empty list. A null cursor also gives
     * an empty list but still advances the last-sync time. The sync time is written only after a
     * full pass, so if the server check throws, the same changed contacts are sent again on the
     * next load.
     */
    private List<Contact> loadPhoneNumbers() {
        Cursor cursor = null;
        try {
            ITPLog.Log(Log.DEBUG, "ContactsLoader: loadPhoneNumbers");

            // The rows come back ordered by primary sort key, but they are stored in a HashMap,
            // which loses that order. That is why the final list is sorted again.
            cursor = getContext().getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null,
                            null, ContactsContract.Contacts.SORT_KEY_PRIMARY);
             final Map<String, Contact> contactsMap;
            if (cursor != null) {
                // The map is keyed by the number from Utility.extractDigits, so rows producing the
                // same key collapse and the later row wins.
                contactsMap = new HashMap<>();
                if (cursor.moveToFirst()) {
                    do {
                        // A failure while reading one row, for example a null display name
                        // reaching startsWith, skips only that row. The catch moves on to the next
                        // one.
                        try {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Data._ID));
                            String number = Utility.extractDigits(cursor.getString(
                                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            String name = cursor.getString(
                                    cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                            String picture = cursor.getString(
                                    cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI));
                            int type = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));

                            String accountType = cursor.getString(cursor.getColumnIndexOrThrow(
                                    ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET));
                            long contactID = cursor.getLong(
                                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                            // Rows whose account type equals this one fixed value are skipped
                            // entirely.
                            if (accountType != null && accountType.equalsIgnoreCase("com.whatsapp")) {
                                continue;
                            }
                            // A missing timestamp defaults to Long.MAX_VALUE. That is larger than
                            // any stored sync time, so these contacts pass the changed-since-sync
                            // test on every load.
                            long contactLastUpdated = Long.MAX_VALUE;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                int lastUpdatedIndex = cursor.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP);
                                if (lastUpdatedIndex != -1) {
                                    contactLastUpdated = cursor.getLong(lastUpdatedIndex);
                                }
                            }
                            /*
                            If current user is registered, do not add self to list
                             */
                            if (mode.equalsIgnoreCase(MODE_CHAT) && number
                                                                            .equals(Utils.normalizePhoneNumberOnly(account.getPhoneNumber()))) {
                                continue;
                            }
                            // Drops short entries, four characters or fewer, whose name starts
                            // with '#'. For example, name '#31#' with number '31' is skipped.
                            if (number.length() <= 4 && name.startsWith("#")) {
                                continue;
                            }
                            contactsMap.put(number, new Contact(contactID, number, number, name, picture, false,
                                    contactLastUpdated, type));

                        } catch (Exception e) {
                            continue;
                            //Do nothing. Move on
                        }
                    } while (cursor.moveToNext());
                }
                ITPLog.Log(Log.DEBUG, "ContactsLoader: num phone contacts:" + contactsMap.size());
                // Reads every stored contact in one transaction. A stored contact whose number
                // matches a phone row takes that row's id. Only stored contacts with an empty
                // favorite source or 'Manual' are kept, keyed by number-for-calling; the rest are
                // ignored.
                final Dao<Contact, ?> dao = db.getDao(Contact.class);
                final Map<String, Contact> itpDbContacts = TransactionManager.callInTransaction(
                        dao.getConnectionSource(),
                        new Callable<Map<String, Contact>>() {
                            @Override
                            public Map<String, Contact> call() throws Exception {
                                List<Contact> itpDBContacts = dao.queryForAll();
                                Map<String, Contact> itpDBMap = new HashMap<>();
                                Contact phoneLineContact;
                                for (Contact itpDBContact : itpDBContacts) {
                                    phoneLineContact = contactsMap.get(itpDBContact.getNumber());
                                    if (phoneLineContact != null) {
                                        itpDBContact.setId(phoneLineContact.getId());
                                    }
                                    if (itpDBContact.getFavoriteSource().isEmpty() /* ITP Contact */ ||
                                            itpDBContact.getFavoriteSource().equalsIgnoreCase("Manual")) {/* Custom User Contact */
                                        itpDBMap.put(itpDBContact.getNumberForCalling(), itpDBContact);
                                        continue;
                                    } else {
                                        continue;
                                    }

                                }
                                return itpDBMap;
                            }
                        });
                ITPLog.Log(Log.DEBUG, "ContactsLoader: num itp contacts:" + itpDbContacts.size());
                /*
                Update app from server if there are contacts that changed
                 */
                long lastTimeContactsSynced = Prefs.getLastTimeContactsSynced();
                Collection<Contact> updatedContacts = new ArrayList<>();
                for (Contact phoneContact : contactsMap.values()) {
                    if (phoneContact.getLastTimeUpdated() > lastTimeContactsSynced) {
                        updatedContacts.add(phoneContact);
                    }
                }
                if (!updatedContacts.isEmpty()) {
                    ITPLog.Log(Log.DEBUG, "ContactsLoader: updated phone contacts:" + updatedContacts.size());
                    LoaderUtils.updateLocalContact(apiClient, account, db, chatManager, updatedContacts, contactsMap);
                }
                // finally, merge itp contacts into phone contacts, existing contacts map takes priority
                for (Contact itpDbContact : itpDbContacts.values()) {
                    Contact inPhoneContact = contactsMap.get(itpDbContact.getNumberForCalling());
                    if (inPhoneContact != null) {
                        inPhoneContact.setNumberForCalling(itpDbContact.getNumberForCalling());
                        inPhoneContact.setOnNetwork(itpDbContact.isOnNetwork());
                    } else {
                        //eliminate the invalid ITP contacts among local contact
                        if (!(itpDbContact.getNumberForCalling().length() > 5 &&
                                itpDbContact.getFavoriteSource().isEmpty() /* ITP Contact */ ||
                                itpDbContact.getFavoriteSource().equalsIgnoreCase("Manual")/* Custom User Contact */))
                            continue;

                        contactsMap.put(itpDbContact.getNumberForCalling(), itpDbContact);
                    }
                }
                // A second transaction runs over the merged contacts. For each one, the first
                // chat-contact row with the same phone_number supplies the chat user id, but only
                // when that row says the app is installed; otherwise the id is left unchanged.
                final Dao<ChatContact, ?> daoChat = db.getDao(ChatContact.class);
                TransactionManager.callInTransaction(
                        daoChat.getConnectionSource(),
                        new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                for (Contact phoneContact : contactsMap.values()) {
                                    // find chat user id assuming that application
                                    // was already installed for this user
                                    List<ChatContact> contacts = daoChat.queryForEq("phone_number",
                                            phoneContact.getNumber());
                                    if (contacts.size() > 0 && contacts.get(0).isAppInstalled()) {
                                        phoneContact.setChatUserId(contacts.get(0).getUserId());
                                    }
                                }
                                return null;
                            }
                        }
                );

                // Filters by mode. Chat keeps contacts with a chat user id, plus any mobile or
                // work-mobile number when SMS is enabled. Group chat modes keep only chat users.
                // Call mode keeps only on-network contacts for a non-billable account and everyone
                // otherwise. Full list adds every contact as-is. Any other mode keeps everyone.
                // All modes except full list merge entries sharing a display name.
                final List<Contact> contacts = new ArrayList<>();
                for (Contact phoneContact : contactsMap.values()) {
                    if (mode.equalsIgnoreCase(MODE_CHAT)) {
                        if (phoneContact.getChatUserId() > 0 || (account.smsEnabled() && (phoneContact.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE||phoneContact.getType() ==ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE ))) {
                            checkNameAndCombineResult(contacts, phoneContact);
                        }
                    } else if (mode.equalsIgnoreCase(MODE_FULL_LIST)) {
                        contacts.add(phoneContact);
                    } else if (mode.equalsIgnoreCase(MODE_GROUPCHAT) || mode.equalsIgnoreCase(MODE_GROUPCHAT_EDIT)) {
                        if (phoneContact.getChatUserId() > 0) {
                            checkNameAndCombineResult(contacts, phoneContact);
                        }
                    } else if (mode.equalsIgnoreCase(MODE_CALL)) {
                        //#app is not billable
                        if (!account.isAccountBillable()) {
                            if (phoneContact.isOnNetwork()) {
                                checkNameAndCombineResult(contacts, phoneContact);
                            }
                            continue;
                        } else {
                            checkNameAndCombineResult(contacts, phoneContact);
                        }
                    } else {
                        checkNameAndCombineResult(contacts, phoneContact);
                    }
                }

                // With SMS enabled, chat mode sorts by name ignoring case. Otherwise app-line
                // contacts come first, and each group is sorted by name.
                if (mode.equals(MODE_CHAT)) {
                    Collections.sort(contacts, new Comparator<Contact>() {

                        public int compare(Contact contact1, Contact contact2) {
                            if (account.smsEnabled()) {
                                return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
                            }
                            if (contact1.isAppLine() && contact2.isAppLine()) {
                                return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
                            } else if (contact1.isAppLine() && !contact2.isAppLine()) {
                                return -1;
                            } else if (!contact1.isAppLine() && contact2.isAppLine()) {
                                return 1;
                            } else {
                                return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
                            }
                        }
                    });
                } else if (mode.equals(MODE_CALL)) {
                    // For a non-billable account, call mode puts on-network contacts first, with
                    // each group sorted by name. A billable account sorts purely by name.
                    Collections.sort(contacts, new Comparator<Contact>() {

                        public int compare(Contact contact1, Contact contact2) {
                            //#app is not billable
                            if (!account.isAccountBillable()) {
                                if (contact1.isOnNetwork() && contact2.isOnNetwork()) {
                                    return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
                                } else if (contact1.isOnNetwork() && !contact2.isOnNetwork()) {
                                    return -1;
                                } else if (!contact1.isOnNetwork() && contact2.isOnNetwork()) {
                                    return 1;
                                } else {
                                    return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
                                }
                            } else {
                                return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
                            }
                        }
                    });
                } else {
                    // Every other mode, including full list, sorts by display name ignoring case.
                    Collections.sort(contacts, new Comparator<Contact>() {

                        @Override
                        public int compare(Contact contact1, Contact contact2) {
                            return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
                        }
                    });
                }
                this.contacts = contacts;
            } else {
                ITPLog.Log(Log.DEBUG, "ContactsLoader:loadPhoneNumbers null cursor");
                contacts = new ArrayList<>(0);
            }
            Prefs.setLastTimeContactsSynced(System.currentTimeMillis());
            ITPLog.Log(Log.DEBUG, "final loaded contacts:" + contacts.size());
            return contacts;
        } catch (Exception ex) {
            // The full stack trace goes into the app log together with the message, and a separate
            // Android log entry also records the exception.
            StringWriter w = new StringWriter();
            ex.printStackTrace(new PrintWriter(w));
            ITPLog.Log(Log.ERROR, "ContactsLoader:loadPhoneNumbers exception:" + ex.toString() + " " + w);
            Log.e("TelneRa", "Got an error loading the contacts", ex);
            return new ArrayList<>(0);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Merges a contact into the first entry with exactly the same display name (case-sensitive).
     * The kept entry gains on-network, app-line and a positive chat user id from the newcomer. It
     * takes the newcomer's number and type when isContactMobile holds on the newcomer. It takes
     * the newcomer's id only when its own id is negative and the newcomer's is positive. For
     * example, two 'Ann' entries end up as one. The linear scan makes filtering quadratic in the
     * list size.
     */
    private void checkNameAndCombineResult(List<Contact> contacts, Contact phoneContact) {
        boolean isAdded = false;
        for (Contact contact : contacts) {
            if (contact.getDisplayName().equals(phoneContact.getDisplayName())) {
                if (phoneContact.isOnNetwork()) {
                    contact.setOnNetwork(true);
                }
                if (phoneContact.getChatUserId() > 0) {
                    contact.setChatUserId(phoneContact.getChatUserId());
                }
                if (phoneContact.isAppLine()) {
                    contact.setIsAppLine(true);
                }
                if (phoneContact.isContactMobile()){
                    contact.setNumber(phoneContact.getNumber());
                    contact.setType(phoneContact.getType());
                }
                if(phoneContact.getId() > 0 && contact.getId() < 0){
                    contact.setId(phoneContact.getId());
                }
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            contacts.add(phoneContact);
        }
    }

    /**
     * Swaps in the new list and passes it on only while the loader is started. After a reset the
     * incoming list is released. The previous list is released after the swap. onReleaseResources
     * is empty, so these release calls have no effect.
     */
    @Override
    public void deliverResult(List<Contact> contacts) {
        if (isReset()) {
            if (contacts != null) {
                onReleaseResources(contacts);
            }
        }

        List<Contact> oldContacts = this.contacts;
        this.contacts = contacts;

        if (isStarted()) {
            super.deliverResult(contacts);
        }

        if (oldContacts != null) {
            onReleaseResources(oldContacts);
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Releases the result of a cancelled load after the base class has handled the cancellation.
     */
    @Override
    public void onCanceled(List<Contact> contacts) {
        super.onCanceled(contacts);
        onReleaseResources(contacts);
    }

    /**
     * Cancels any running load through onStopLoading, then releases the cached list. The field
     * itself is not cleared.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (contacts != null) {
            onReleaseResources(contacts);
        }
    }

    private void onReleaseResources(List<Contact> contacts) {
        // For a simple List, there is nothing to do. For something
        // like a Cursor, we would close it here.
    }
}

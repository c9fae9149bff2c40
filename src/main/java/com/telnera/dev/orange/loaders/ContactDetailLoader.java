/*
 * Loads the phone numbers of one device contact in the background and adds app data to them. Phone
 * rows from the contacts provider become Contact objects in a map keyed by normalized number.
 * Stored Contact rows supply calling numbers and network flags, an optional server refresh runs
 * through LoaderUtils, and stored ChatContact rows supply chat user ids. The map values, sorted,
 * become the result; they are cached in contacts, which onStartLoading redelivers and
 * deliverResult swaps in.
 */
package com.telnera.dev.orange.loaders;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatContact;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.Utility;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ContactDetailLoader extends AsyncTaskLoader<List<Contact>> {
    /**
     * Every column read with getColumnIndexOrThrow below must be listed here; a missing one
     * throws, and the per-row catch then drops every row.
     */
    private String[] projection = {
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };
    private String name = "";
    private long contactId = 0;
    /**
     * Cached result, written by loadInBackground and deliverResult and redelivered by
     * onStartLoading.
     */
    private List<Contact> contacts;
    private final DB db;
    private final ApiClient apiClient;
    private final Account account;
    private final ChatDialogManager chatManager;

    /**
     * With this constructor chatManager stays null and is passed as null to
     * LoaderUtils.updateLocalContact.
     */
    public ContactDetailLoader(Context context, ApiClient apiClient, Account account, DB db, long contactId, String name) {
        super(context);
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.contactId = contactId;
        this.name = name;
        this.chatManager = null;
        // The loader is not started yet, so this only sets the content-changed flag that
        // takeContentChanged later reads in onStartLoading.
        onContentChanged();
    }

    public ContactDetailLoader(Context context, ApiClient apiClient, Account account, DB db, long contactId, String name, ChatDialogManager chatManager) {
        super(context);
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.contactId = contactId;
        this.name = name;
        this.chatManager = chatManager;
        onContentChanged();
    }

    /**
     * Hands any cached list over at once, then reloads when there is no cache or the content
     * changed; because of the ||, takeContentChanged, which clears the flag, is only called when a
     * cache exists.
     */
    @Override
    protected void onStartLoading() {
        if (contacts != null) {
            deliverResult(contacts);
        }

        if (contacts == null || takeContentChanged()) forceLoad();
    }

    @Override
    public List<Contact> loadInBackground() {
        ContentResolver resolver = getContext().getContentResolver();
        // Only phone rows whose CONTACT_ID equals contactId come back, in the provider's default
        // order.
        Cursor cursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)},
                null);
        try {
            if (cursor != null) {
                // Keys are Utils.normalizePhoneNumber of the digit-only number, so two rows whose
                // numbers normalize alike collapse and the later row wins.
                final Map<String, Contact> localContactNumbers = new HashMap<>();
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            number = Utility.extractDigits(number);
                            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                            int type = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                            long currentContactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            // Long.MAX_VALUE is kept unless the device runs API 18 or newer and
                            // the cursor has the timestamp column; getColumnIndex returns -1
                            // instead of throwing when it is absent.
                            long lastUpdated = Long.MAX_VALUE;
                                if (Build.VERSION.SDK_INT >= 18) {
                                    int lastUpdateTimeStampIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP);
                                    if (lastUpdateTimeStampIndex != -1) {
                                        lastUpdated = cursor.getLong(lastUpdateTimeStampIndex);
                                    }
                                }

                            // Skip short service codes such as "#123"
                            if (number.length() > 4 || !displayName.startsWith("#")) {
                                // A row is dropped only when its number has four or fewer digits
                                // and its name starts with #: "123" named "#123" is dropped,
                                // "12345" named "#12345" is kept. Because || short-circuits, a
                                // null name throws only when the number is that short, and the
                                // catch then loses the row.
                                localContactNumbers.put(Utils.normalizePhoneNumber(number), new Contact(
                                        currentContactId,
                                        number,
                                        number,
                                        displayName,
                                        photoUri,
                                        false,
                                        lastUpdated,
                                        type));
                            }
                        } catch (Exception e) {
                            //unreadable row, ignore contact
                        }
                    } while (cursor.moveToNext());
                }

                Dao<Contact, String> dao = db.getDao(Contact.class);
                final Dao<Contact, String> finalDao = dao;


                // Reads every stored Contact in a transaction and keeps those whose stored number
                // is already a phone-map key; results is keyed by that number, so duplicate stored
                // numbers keep the last row read.
                Map<String, Contact> existingContacts = TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Map<String, Contact>>() {
                    @Override
                    public Map<String, Contact> call() throws Exception {
                        List<Contact> returnedContacts = finalDao.queryForAll();
                        Map<String, Contact> results = new HashMap<>();

                        for (Contact contact : returnedContacts) {


                            if (localContactNumbers.containsKey(contact.getNumber())) {
                                results.put(contact.getNumber(), contact);
                            }


                        }

                        return results;
                    }

                });

                // The server refresh runs only when the account's SIP config exists, is available
                // and asks for refresh on contact detail; it gets the map and its values before
                // stored data is merged in.
                if (account.getSipConfig() != null && account.getSipConfig().isAvailable() && account.getSipConfig().isRefreshOnContactDetail()) {
                    LoaderUtils.updateLocalContact(apiClient, account, db, chatManager, localContactNumbers.values(), localContactNumbers);
                }


                //now look at the existing contacts, and add them to the ones we found
                for (Contact apiContact : existingContacts.values()) {

                    // Stored rows are matched by calling number, or by plain number when that is
                    // empty. Rows were picked by plain number, so one whose calling number differs
                    // and is no map key is added as a separate entry. For example, number
                    // "5551234" with calling number "15551234" leaves both entries in the result.
                    String contactKey = apiContact.getNumberForCalling();

                    if (TextUtils.isEmpty(contactKey)) {
                        contactKey = apiContact.getNumber();
                    }


                    Contact currentContact = localContactNumbers.get(contactKey);

                    if (currentContact != null) {
                        // The device contact keeps its own name and photo and takes only these two
                        // values from the stored row.
                        currentContact.setNumberForCalling(apiContact.getNumberForCalling());
                        currentContact.setOnNetwork(apiContact.isOnNetwork());
                    }
                    else
                    {
                        localContactNumbers.put(apiContact.getNumberForCalling(),apiContact);
                    }


                }


                Dao<ChatContact, String> dao2 = db.getDao(ChatContact.class);
                final Dao<ChatContact, String> finalDao2 = dao2;




                // Gives the chat user id to each contact whose key is the phone number of a stored
                // ChatContact with the app installed; other chat rows change nothing.
                TransactionManager.callInTransaction(dao2.getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        Integer updated = 0;

                        List<ChatContact> returnedContacts = finalDao2.queryForAll();

                        for (ChatContact chatContact : returnedContacts) {
                            Contact phoneContact = localContactNumbers.get(chatContact.getPhoneNumber());


                            if (phoneContact != null) {

                                if (chatContact.isAppInstalled()) {
                                    phoneContact.setChatUserId(chatContact.getUserId());


                                }
                            }


                        }

                        return updated;
                    }
                });


                final List<Contact> contacts = new ArrayList<>();

                for (Contact contact : localContactNumbers.values()) {
                    contacts.add(contact);
                }

                // compareToIgnoreCase orders the digit strings character by character, so "212"
                // sorts before "3"; a null number throws and the outer catch returns an empty
                // list.
                Collections.sort(contacts, new Comparator<Contact>() {

                    @Override
                    public int compare(Contact lhs, Contact rhs) {
                        String lhsNumber = lhs.getNumber();
                        String rhsNumber = rhs.getNumber();

                        return lhsNumber.compareToIgnoreCase(rhsNumber);
                    }
                });
                // The local list above shadows the field, hence this.contacts; the return after
                // the try reads this field.
                this.contacts = contacts;

            } else {
                contacts = new ArrayList<Contact>(0);
                return contacts;
            }

        } catch (Exception er) {
            // On any exception the cache keeps its previous value and an empty list is returned;
            // the finally closes the cursor on every path.
            Log.e("TelneRa", "Got an error loading the contacts", er);
            return new ArrayList<Contact>(0);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contacts;
    }


    /**
     * Called when there is new data to deliver to the client.  The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    @Override
    public void deliverResult(List<Contact> apps) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (apps != null) {
                onReleaseResources(apps);
            }
        }
        // Whether reset or not, apps replaces the cache. After a background load, contacts already
        // is this list, so oldApps is usually apps and onReleaseResources receives the list just
        // delivered.
        List<Contact> oldApps = contacts;
        contacts = apps;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(apps);
        }

        // At this point we can release the resources associated with
        // 'oldApps' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }


    private void onReleaseResources(List<Contact> apps) {
        // Nothing to release for a plain list.
    }


    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<Contact> apps) {
        super.onCanceled(apps);

        // At this point we can release the resources associated with 'apps'
        // if needed.
        onReleaseResources(apps);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        // After the base reset, onStopLoading cancels any running load; the cached list goes to
        // onReleaseResources but stays in contacts.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'apps'
        // if needed.
        if (contacts != null) {
            onReleaseResources(contacts);
        }
    }
}

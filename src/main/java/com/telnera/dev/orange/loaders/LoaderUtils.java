/*
 * Sends changed phone contacts to the server and writes the reply into the local stored-contact
 * and chat-contact tables. updateLocalContact calls ApiClient.checkContactList first, before
 * opening any transaction. Inside one transaction, it then loads the stored contacts present in
 * the phone map via getLocalDbItpContacts. For each returned contact it deletes, updates or
 * creates a stored contact, then syncs the matching chat contact's app-installed flag.
 * ContactsLoader calls it from its background load.
 */
package com.telnera.dev.orange.loaders;

import android.util.Log;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.api.CheckContactListRequest;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatContact;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.chat.ChatContactAppInstalledUpdated;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.ITPLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.staticbloc.events.Events;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class LoaderUtils {

    /**
     * Returns the stored contacts whose number is a key of the phone map, keyed by number; when
     * two stored rows share a number, the later one wins. It opens its own transaction even when
     * called from inside another one.
     */
    static Map<String, Contact> getLocalDbItpContacts(final DB db, final Map<String, Contact> contactsPhoneMap)
            throws SQLException {
        final Dao<Contact, ?> dao = db.getDao(Contact.class);
        return TransactionManager.callInTransaction(
                dao.getConnectionSource(),
                new Callable<Map<String, Contact>>() {
                    @Override
                    public Map<String, Contact> call() throws Exception {
                        //Exists in Phone Contacts
                        List<Contact> itpDBContacts = dao.queryForAll();
                        Map<String, Contact> itpDBMap = new HashMap<>();
                        for (Contact itpDBContact : itpDBContacts) {
                            if (contactsPhoneMap.containsKey(itpDBContact.getNumber())) {
                                itpDBMap.put(itpDBContact.getNumber(), itpDBContact);
                            }
                        }
                        return itpDBMap;
                    }
                });
    }

    /**
     * contactsPhone is the batch checked by the server, and phoneContactsMap supplies display
     * names by number. Any failure of the server call or of a database step propagates to the
     * caller, and the contacts after it are not processed.
     */
    public static void updateLocalContact(
            final ApiClient apiClient,
            final Account account,
            final DB db,
            final ChatDialogManager chatDialogManager,
            final Collection<Contact> contactsPhone, final Map<String, Contact> phoneContactsMap) throws SQLException {
        final Dao<Contact, ?> dao = db.getDao(Contact.class);
        final Set<Contact> updatedContacts = apiClient.checkContactList(new CheckContactListRequest(account,
                new ArrayList<>(contactsPhone), false)).getCheckedContacts();

        TransactionManager.callInTransaction(
                dao.getConnectionSource(),
                new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        //Exists in Phone Contacts
                        Map<String, Contact> itpDBMap = getLocalDbItpContacts(db, phoneContactsMap);
                        for (Contact updatedContact : updatedContacts) {
                            // The server number is lower-cased. number keeps it with every 'app'
                            // removed, so it matches phone-map keys, while number-for-calling
                            // keeps the full form. For example, '15550100app' becomes number
                            // '15550100' with number-for-calling '15550100app'.
                            String number = updatedContact.getNumber().toLowerCase();
                            updatedContact.setNumber(number.replace("app", ""));
                            updatedContact.setNumberForCalling(number);

                            Contact dbContact = itpDBMap.get(updatedContact.getNumber());
                            Contact contactPhone = phoneContactsMap.get(updatedContact.getNumber());

                            // If the contact is already stored and the server says it is off
                            // network with a non-'Manual' source, it is deleted and dropped from
                            // the map. Otherwise it takes the server's calling number, app flags
                            // and network flag, plus the phone display name and a positive chat id
                            // when present. A contact not yet stored is created only if it is on
                            // network and still in the phone map.
                            if (dbContact != null) {
                                // A null favorite source fails this test, so such a contact takes
                                // the update branch rather than being deleted.
                                if (!updatedContact.isOnNetwork() && dbContact.getFavoriteSource() != null &&
                                        !dbContact.getFavoriteSource().equalsIgnoreCase("Manual")) {
                                    itpDBMap.remove(updatedContact.getNumber());//update itpDB
                                    ITPLog.Log(Log.DEBUG, "ContactsLoader: removed contact " + updatedContact.getDisplayName() +
                                            ", " + updatedContact.getNumberForCalling());
                                    dao.delete(updatedContact);//update local db
                                } else {
                                    dbContact.setNumberForCalling(updatedContact.getNumberForCalling());
                                    if (contactPhone != null) {
                                        dbContact.setDisplayName(contactPhone.getDisplayName());
                                    }
                                    dbContact.setIsAppInstalled(updatedContact.isAppInstalled());
                                    dbContact.setIsAppLine(updatedContact.isAppLine());
                                    dbContact.setOnNetwork(updatedContact.isOnNetwork());
                                    if (updatedContact.getChatUserId() > 0) {
                                        dbContact.setChatUserId(updatedContact.getChatUserId());
                                    }
                                    dao.update(dbContact);
                                }
                            } else if (updatedContact.isOnNetwork() && contactPhone != null) {
                                updatedContact.setDisplayName(contactPhone.getDisplayName());
                                dao.createOrUpdate(updatedContact);
                                itpDBMap.put(updatedContact.getNumber(), updatedContact);//update itpDB
                            }
                            // This chat-contact check runs for every server contact, whatever
                            // happened to the stored contact above. Only the first row with the
                            // same phone_number is examined.
                            final Dao<ChatContact, ?> daoChatContact = db.getDao(ChatContact.class);
                            TransactionManager.callInTransaction(
                                    daoChatContact.getConnectionSource(),
                                    new Callable<Object>() {
                                        @Override
                                        public Object call() throws Exception {
                                            List<ChatContact> resultList = daoChatContact.queryForEq("phone_number", updatedContact
                                                    .getNumber());
                                            if (!resultList.isEmpty()) {
                                                // A contact that is now off network but marked
                                                // installed is flagged not installed, saved and
                                                // announced with ChatContactAppInstalledUpdated. Its
                                                // chat user is deleted when a chat manager was
                                                // supplied. Returning here skips the general flag
                                                // sync below.
                                                if (!updatedContact.isOnNetwork() && resultList.get(0).isAppInstalled()) {
                                                    ITPLog.Log(Log.DEBUG, "updateLocalContact: " + resultList.get(0).getCachedName()
                                                            + " (" + resultList.get(0).getPhoneNumber() + ") " +
                                                            "is no longer on network. Setting appInstalled to false.");
                                                    resultList.get(0).setAppInstalled(false);
                                                    daoChatContact.update(resultList.get(0));
                                                    Events.getDefault().post(new ChatContactAppInstalledUpdated(resultList.get(0)));
                                                    ITPLog.Log(Log.DEBUG, "updateLocalContact: " + resultList.get(0).getCachedName()
                                                            + " (" + resultList.get(0).getPhoneNumber() + ") " +
                                                            "is no longer on network. Deleting from QuickBlox.");
                                                    if (chatDialogManager != null) {
                                                        chatDialogManager.QB_DeleteUser(resultList.get(0).getUserId());
                                                    }
                                                    return null;
                                                }
                                                // Otherwise the row's app-installed flag is copied
                                                // from the server only when it differs, so the event
                                                // is posted only on a real change.
                                                if (resultList.get(0).isAppInstalled() !=
                                                        updatedContact.isAppInstalled()) {
                                                    resultList.get(0).setAppInstalled(updatedContact.isAppInstalled());
                                                    daoChatContact.update(resultList.get(0));
                                                    Events.getDefault().post(new ChatContactAppInstalledUpdated(resultList.get(0)));
                                                }
                                            }
                                            return null;
                                        }
                                    }
                            );
                        }
                        return null;
                    }
                });
    }
}

/*
 * Shows a popup action menu for one contact as a dialog placed next to the tile that was tapped.
 * The caller must call init with the contact, managers, database, favorite type and tile location
 * before the dialog is shown, because onResume reads all of them. On each resume the menu rows are
 * rebuilt, the list is sized from their summed heights, and the window is positioned. A click runs
 * a call, email, text, chat, unlink or link action, and the dialog is then dismissed. Linking
 * searches the device address book by the contact's server emails and linked cell numbers, then
 * links directly, lets the user pick, or offers a manual search.
 */
package com.telnera.dev.orange.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.adapters.OfficeContactMenuAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.databinding.OfficeContactMenuBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.PhoneContactInterface;
import com.telnera.dev.orange.utils.Utility;
import com.telnera.dev.orange.utils.Utils;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * All state comes from init; nothing is read from fragment arguments, so init has to run before
 * the dialog is shown.
 */
public class OfficeContactMenuFragment extends DialogFragment {

    private Account account;
    private Contact contact;
    private ApiClient apiClient;
    private ItpApp app;
    private CallManager callManager;
    private ChatDialogManager chatManager;
    private DB db;
    /**
     * Sum of row heights in dp, taken from integer resources. setupMenus resets and rebuilds it,
     * and setDialogPosition later reads it to lift the window above the source tile.
     */
    int menuHeight;
    private OfficeContactMenuAdapter adapter;
    /**
     * Compared case-insensitively against "Dial", "Popup" and "Chat". It decides which rows appear
     * and which favorite order removeFavorite clears.
     */
    private String favoriteType;
    private ArrayList<OfficeContactMenuAdapter.ContactMenuItem> menuItems;
    private View source;
    /**
     * The device contact list shared with the caller, and it may be null. setupMenus reads mobile
     * numbers and number types from it, removeFavorite writes order values back into it, and
     * addNumberMatches filters candidates against it.
     */
    ArrayList<Contact>phoneContacts;
    /**
     * Screen x and y of the tapped tile. Index 0 drives horizontal placement, and index 1 is used
     * as the tile's bottom edge for vertical placement and for capping the list height.
     */
    private int[] sourceLocation;
    /**
     * Notified after a favorite is removed or a contact is linked, so the caller can refresh its
     * list.
     */
    private OnListChanged listChanged;

    OfficeContactMenuBinding view;
    /**
     * Candidate device contacts for linking. It is cleared before each link attempt, filled by the
     * match collectors, and handed to the contact chooser.
     */
    private ArrayList<Contact> autoMatchList = new ArrayList<>();
    private static final int OFFICE_CONTACTS_LOADER_CODE = 3000;

    /**
     * Only stores references and does no work; the menu is built later, in onResume.
     */
    public void init(Account account,
                     Contact contact,
                     CallManager callManager,
                     ChatDialogManager chatManager,
                     ItpApp app,
                     ApiClient apiClient,
                     DB db,
                     OnListChanged listChanged,
                     String favoriteType,
                     int[] sourceLocation,
                     ArrayList<Contact>phoneContacts){
        this.contact = contact;
        this.account = account;
        this.callManager = callManager;
        this.chatManager = chatManager;
        this.app = app;
        this.apiClient = apiClient;
        this.db = db;
        this.listChanged = listChanged;
        this.favoriteType = favoriteType;
        this.sourceLocation = sourceLocation;
        this.phoneContacts = phoneContacts;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because setupMenus and setDialogPosition reach the list
        // and the arrow image through it.
        view = OfficeContactMenuBinding.inflate(getLayoutInflater());
        View rootView = view.getRoot();
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
            }
        });

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // A zero dim amount and a transparent background leave only the menu layout and its arrow
        // visible over the screen beneath.
        Window window = this.getDialog().getWindow();
        this.getDialog().getWindow().setDimAmount(0f);
        this.getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }


    /**
     * Positions the dialog relative to sourceLocation. For example, at density 1 with a screen 400
     * px wide and the tile at x 200: 200+250+22 = 472 exceeds 400, so x_value = 400-250-37 = 113.
     * The arrow is shifted to 87 so it still points at the tile, and the window x becomes 135.
     */
    private void setDialogPosition() {
        int dialogWidth = dpToPx(250);
        int arrowWidth = dpToPx(22);
        int menuMargin =dpToPx(50);

        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        int y_value = 1000;
        int x_value = 1000;
        if(sourceLocation != null) {
            x_value = sourceLocation[0];
            int x_arrowPos = sourceLocation[0];
            if (sourceLocation[0] + dialogWidth+arrowWidth > screenWidth) {
                x_value = screenWidth - dialogWidth - dpToPx(37);
            }
            view.imgArrow.setX(x_arrowPos-x_value);

            int sourceBottom = sourceLocation[1];
            // With menuHeight 100 dp and the tile at y 600 at density 1, y_value = 600-100-50 =
            // 450, so the menu ends above the tile. This needs menuHeight to be filled in first.
            y_value = sourceBottom - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuHeight, getResources().getDisplayMetrics()) - menuMargin;
        }

        // TOP|LEFT gravity makes wlp.x and wlp.y absolute offsets from the top-left corner of the
        // screen.
        window.setGravity(Gravity.TOP|Gravity.LEFT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = x_value + arrowWidth;
        wlp.y = y_value;

        window.setAttributes(wlp);
    }

    /**
     * Converts using the activity's display metrics and truncates toward zero, so the fragment
     * must be attached when this is called.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getActivity().getResources().getDisplayMetrics());
    }

    /**
     * A single callback used both after a favorite is removed and after a link succeeds.
     */
    public interface OnListChanged{
        void onFavoriteDeleted();
    }





    private void initCallbacks(){

    }

    private void removeContactLink() {
    }

    /**
     * "Dial" and "Popup" clear the extension order and "Chat" clears the chat order. Once both
     * orders are zero or below, the contact loses its background color and is unlinked. Example:
     * with extOrder 3 and chatOrder 2, removing the contact from a Chat tile leaves extOrder 3, so
     * it stays linked.
     */
    private void removeFavorite(){
        // Since this is a dual purpose menu, determine based on the tile selected the type
        // of contact to be unfaved.
        if (contact.getNumberForCalling().length() <= 5) {
            if (favoriteType.equalsIgnoreCase("Dial") || favoriteType.equalsIgnoreCase("Popup"))
                contact.setExtOrder(0);
            if (favoriteType.equalsIgnoreCase("Chat"))
                contact.setChatOrder(0);
        } else {
            if (favoriteType.equalsIgnoreCase("Dial") || favoriteType.equalsIgnoreCase("Popup"))
                contact.setExtOrder(0);
            if (favoriteType.equalsIgnoreCase("Chat"))
                contact.setChatOrder(0);
        }
        if ((contact.getChatOrder() <= 0) && (contact.getExtOrder() <= 0)) {
            contact.setBgColor(-1);
            contact.unLinkContact(db);
        }

        contact.saveToDB(db);
        //Update the phone contact list because calling references it.
        if(phoneContacts != null && phoneContacts.contains(contact)) {
            phoneContacts.get(phoneContacts.indexOf(contact)).setExtOrder(contact.getExtOrder());
            phoneContacts.get(phoneContacts.indexOf(contact)).setChatOrder(contact.getChatOrder());
        }
        if(listChanged!= null) {
            listChanged.onFavoriteDeleted();
        }
        // The dialog is closed here after the listener has run.
        getDialog().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupMenus must run before setDialogPosition, because positioning reads the menuHeight
        // it computes.
        setupMenus();
        setDialogPosition();
        initCallbacks();
    }

    /**
     * Results are written to autoMatchList, which the caller inspects afterwards. Email matches
     * are gathered before number matches.
     */
    private String autoLink(){
        collectEmailMatches();
        collectNumberMatches();



        return "";
    }


    /**
     * Equality and hashCode use only match, so two entries with the same match but different
     * contactID count as equal.
     */
    private class matchingPhoneContacts{
        int contactID;
        String match;
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            matchingPhoneContacts that = (matchingPhoneContacts) obj;

            return (match != null ? match.equals(that.match) : that.match == null);
        }

        @Override
        public int hashCode() {
            return match != null ? match.hashCode() : 0;
        }
    }


    /**
     * Queries the phone filter URI with the encoded number and builds a Contact for each row,
     * using a digits-only number. A row is kept only if phoneContacts holds an entry with the same
     * id and the same calling number. It is then skipped if autoMatchList already has a contact
     * with that display name, ignoring case.
     */
    private void addNumberMatches(String matchNumber){
        String[] projection = {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                , ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
        String number, photoUri;
        int type;
        String displayName;
        long ContactId;
        long phoneContactID=0, lastUpdated;

        Uri phoneUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                Uri.encode(matchNumber));
        Cursor cur = getActivity().getContentResolver().query(phoneUri, projection, null, null, null);
        ITPLog.Log(ITPLog.DEBUG, "collectNumberMatches: found " + cur.getCount() + " matches for:" + matchNumber);
        if (cur.moveToFirst()) {
            do {
                try {
                    // get the contact's information
                    number = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (number == null) number = "";
                    else number = Utility.extractDigits(number);
                    type = cur.getInt(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                    displayName = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    photoUri = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    // Stays zero and is only written to the log.
                    phoneContactID = 0;
                    ContactId = cur.getInt(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    // Defaults to Long.MAX_VALUE when the SDK is older or the timestamp column is
                    // absent.
                    lastUpdated = Long.MAX_VALUE;
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        int index = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP);
                        if(index!=-1) lastUpdated=cur.getLong(index);
                    }

                    Contact found = new Contact(ContactId, number, number,
                            displayName, photoUri, false,
                            lastUpdated, type);

                    ITPLog.Log(ITPLog.DEBUG, "collectNumberMatches: found contact:"
                            + found.getDisplayName()
                            + " phoneContactID:" + phoneContactID
                            + " number:" + number
                            + " displayName:" + displayName
                            + " ContactId:" + ContactId);



                    Boolean linkedContactExists = false;
                    // Only device rows that already appear in phoneContacts become candidates.
                    for (Contact con : phoneContacts) {
                        if (found.getId() == con.getId() && found.getNumberForCalling().equalsIgnoreCase(con.getNumberForCalling())) {
                            ITPLog.Log(ITPLog.DEBUG, "collectNumberMatches: found matching ID:" + found.getId());
                            linkedContactExists = true;
                            break;
                        }
                    }

                    if(linkedContactExists) {
                        Boolean alreadyAdded = false;
                        for (Contact r : autoMatchList) {
                            if (displayName.compareToIgnoreCase(r.getDisplayName()) == 0) {
                                alreadyAdded = true;
                                break;
                            }
                        }
                        if (alreadyAdded == false) {
                            autoMatchList.add(found);
                        }
                    }

                } catch (Exception ex) {
                }
            } while (cur.moveToNext());
        }
        cur.close();

    }

    private void collectNumberMatches(){
        // Each semicolon-separated entry is queried on its own. A string with no separator yields
        // one entry, and an empty string still yields one empty entry.
        String[] nums = contact.getSrvLinkedCells().split(";");
        for (String num :nums ) {
            addNumberMatches(num);
        }
    }

    /**
     * Takes CONTACT_ID from each email row and loads the full device contact for it. Unlike the
     * number path, duplicates are detected with Contact.equals, and contacts with an empty display
     * name are dropped.
     */
    private void addEmailMatches(String matchEmail){
        String[] projection = {ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.TYPE
                , ContactsContract.CommonDataKinds.Email.LABEL, ContactsContract.CommonDataKinds.Email.CONTACT_LAST_UPDATED_TIMESTAMP, ContactsContract.CommonDataKinds.Email.CONTACT_ID};
        int phoneContactID;

        Uri phoneUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                Uri.encode(matchEmail));
        Cursor cur = getActivity().getContentResolver().query(phoneUri, projection, null, null, null);
        if (cur.moveToFirst()) {
            do {
                try {
                    // get the contact's information
                    phoneContactID = cur.getInt(cur.getColumnIndex(ContactsContract.Data.CONTACT_ID));

                    Contact found = PhoneContactInterface.getPhoneContact(getActivity(), phoneContactID);

                    ITPLog.Log(ITPLog.DEBUG,"collectNumberMatches: found contact:"
                            + found.getDisplayName());

                    if(autoMatchList.contains(found)==false && found.getDisplayName().length() > 0)
                        autoMatchList.add(found);

                } catch (Exception ex) {
                }
            } while (cur.moveToNext());
        }
        cur.close();

    }

    /**
     * Splits the server email list on semicolons and queries each entry separately.
     */
    private void collectEmailMatches(){
        String[] ems = contact.getSrvEmails().split(";");
        for (String em :ems ) {
            addEmailMatches(em);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Opens the contact chooser in link mode with autoMatchList as the candidates. The "Multiple
     * Contacts Found!" prefix appears only when candidates exist, and creating a new contact is
     * allowed only when there are none.
     */
    private void showContactPopup(Contact contact, FragmentActivity fragmentActivity){
        String message = "Choose which contact you would like" + System.getProperty("line.separator") + "to link to " + contact.getFirstName() + "(" + contact.getNumber() +")";
        if(autoMatchList.size()>0) {
            message = "Multiple Contacts Found!" + System.getProperty("line.separator") + System.getProperty("line.separator") + message;
        }

        // listChanged is copied into a final local so the anonymous listener below can capture it.
        final OnListChanged updateList = listChanged;
        final Boolean canCreate = autoMatchList.size() == 0;

        ContactsPopupFragment cp = new ContactsPopupFragment();
        ContactsPopupFragment.onAction cpListener = new ContactsPopupFragment.onAction() {

            @Override
            public void onContactClicked(Contact contact) {
                try {
                    db.getDao(Contact.class).update(contact);
                    if (updateList != null)
                        updateList.onFavoriteDeleted();
                    messageDialogFragment.newInstance(true, false, false, false, "You have successfully linked " + System.getProperty("line.separator") + contact.getFirstName() + "'s (" + contact.getNumber() + ") Contact Information", "Hold icon to view")
                            .show(fragmentActivity.getSupportFragmentManager(), "msgDialog");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddButtonClicked(ArrayList<Contact> newContactArray) {

            }
        };
        cp.Init(app, apiClient, account, db, callManager, chatManager, "MODE_LINK", cpListener, autoMatchList, canCreate, message);
        cp.setContactToLink(contact);
        cp.show(fragmentActivity.getSupportFragmentManager(), "Contact");
    }

    /**
     * Rows are added in a fixed order: chat, text, extension, popup number, linked numbers,
     * emails, add link, remove. Each row adds a single-line or double-line height unit. Example: a
     * Popup contact with a positive id and chat user id, one linked number, one email, and another
     * favorite source gets Chat, number, linked number, email and Remove rows. That makes three
     * single-line and two double-line units.
     */
    private void setupMenus() {
        menuHeight = 0;
        menuItems = new ArrayList<>();
        //Adding the text buttons.
        if (contact.getId() > 0 && (favoriteType.equalsIgnoreCase("Dial") || favoriteType.equalsIgnoreCase("Popup")))
            if (contact.getChatUserId() > 0) {
                menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem("Chat", contact.getChatUserId() + "", "Chat", contact));
                menuHeight += getResources().getInteger(R.integer.contact_menu_popup_single_line);
            }
        if (account.smsEnabled()) {
            if (contact.getChatUserId() <= 0) {
                // && binds tighter than ||, so the row shows if the contact has its own mobile
                // number, or if its copy in a non-null phoneContacts has one.
                if (contact.hasMobileNumber() ||
                        (phoneContacts != null )&&
                                (phoneContacts.contains(contact)) &&
                                (phoneContacts.get(phoneContacts.indexOf(contact)).hasMobileNumber())){
                    menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem("Text", contact.getMobileNumber(), "ITPSMS", contact));
                    menuHeight += getResources().getInteger(R.integer.contact_menu_popup_single_line);
                }
            }
        }
        //Adding regular numbers
        String number = Utils.prettyPhoneNumber2(contact.getNumberForCalling());
        //If the contact is from office contact manager (favorite) and has a chat number and
        //if they have an extension, we will add that item with special replacement text.
        if (favoriteType.equalsIgnoreCase("Chat") && (contact.getChatUserId() > 0)) {
            // The extension row is added only in the Chat view, and only when the calling number
            // has four characters or fewer.
            if (contact.getNumberForCalling().length() <= 4) {
                menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem(number, contact.getNumberForCalling(), "Call", contact, "Extension"));
                menuHeight += getResources().getInteger(R.integer.contact_menu_popup_double_line);
            }
        }

        //IF the contact is popup (non favorite), we will add its number
        //with the number type taken from the phone contacts.
        if (favoriteType.equalsIgnoreCase("Popup")) {
            if (phoneContacts != null && phoneContacts.contains(contact)){
                // The number type is copied from the device list entry so that getTypeDisplay
                // shows the right label for this row.
                contact.setType(phoneContacts.get(phoneContacts.indexOf(contact)).getType());
            } else if (phoneContacts == null) {
                ITPLog.Log(ITPLog.WARN, "OfficeContactMenuFragment.setupMenus: phoneContacts hasn't finished loading. Cannot get number type. Some/All of the number types probably say \"OTHER\"");
            }

            menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem(number, contact.getNumberForCalling(), "Call", contact, contact.getTypeDisplay()));
            menuHeight += getResources().getInteger(R.integer.contact_menu_popup_double_line);
        }

        //Next linked phone numbers will be added.
        for (Contact num : contact.getLinkedContact()) {
            number = Utils.prettyPhoneNumber2(num.getNumberForCalling());
            menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem(number, num.getNumberForCalling(), "Call", num, num.getTypeDisplay()));
            menuHeight += getResources().getInteger(R.integer.contact_menu_popup_double_line);
        }


        //Next email will be added.
        //Email will only be shown if the contact exists in the phone list.
        if (contact.getId() > 0) {
            // Emails are read from the device by contact id, so contacts with id zero or below
            // never get email rows.
            for (String email : PhoneContactInterface.getContactEmails(getActivity(), contact.getId())) {
                menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem(email, email, "Email", contact));
                menuHeight += getResources().getInteger(R.integer.contact_menu_popup_single_line);
            }
        }

        // A negative id gets an "Add … Contact Info" row that starts linking. Id zero gets neither
        // this row nor email rows.
        if(contact.getId() < 0){
            menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem("Add " + contact.getFirstName() + "'s Contact Info", "", "Link", contact));
            menuHeight += getResources().getInteger(R.integer.contact_menu_popup_single_line);
        }



        //Add the unlink button
        if(!contact.getFavoriteSource().equalsIgnoreCase("Res_Fav_List")){
            menuItems.add(new OfficeContactMenuAdapter.ContactMenuItem("Remove", "", "UnLink", contact));
            menuHeight += getResources().getInteger(R.integer.contact_menu_popup_single_line);
        }


        adapter = new OfficeContactMenuAdapter(getActivity(), menuItems, new OfficeContactMenuAdapter.onMenuClickedListener() {
            @Override
            public void OnMenuClicked(OfficeContactMenuAdapter.ContactMenuItem item) {
                final OnListChanged updateList = listChanged;
                // Actions are dispatched by the action string set on each row; the dialog is
                // dismissed after every case.
                switch(item.action){
                    case "Call":
                        callManager.CheckLinesAndStartPhoneCall(item.contact, getActivity());
                        break;
                    case "Email":

                        String emailAddress = item.value;
                        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                        // mailto.
                        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
                        i.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        i.putExtra(Intent.EXTRA_TEXT, "Body");
                        startActivity(Intent.createChooser(i, "Send email..."));
                        break;
                    case "ITPSMS":
                        chatManager.StartSMSChat(item.contact, getActivity());
                        break;
                    case "SMS":
                        ChatDialogManager.openSmsApp(getContext(), item.contact.getNumberForCalling());
                        break;
                    case "Chat":
                        chatManager.StartChat(item.contact, getActivity());
                        break;
                    case "UnLink":
                        removeFavorite();
                        break;
                    case "Link":
                        final FragmentActivity activity = getActivity();
                        // Clearing first stops candidates from an earlier attempt from being
                        // counted again.
                        autoMatchList.clear();
                        String message = autoLink();
                        // Exactly one candidate is linked at once. The next branch is reached only
                        // with two or more candidates, and an empty list leads to the
                        // manual-search prompt.
                        if(autoMatchList.size() == 1) {
                            Contact dest = autoMatchList.get(0);
                            contact.linkToContact(dest, db);
                            if(updateList != null)
                                updateList.onFavoriteDeleted();
                            else
                                ITPLog.Log(ITPLog.WARN, "Linked contact but the update list interface is null");
                            messageDialogFragment.newInstance(true, false, false, false, "You have successfully linked " + System.getProperty("line.separator") + contact.getFirstName() + "'s (" + contact.getNumber() + ") Contact Information.", "Hold icon to view")
                                    .show(activity.getSupportFragmentManager(), "msgDialog");
                        } else if(autoMatchList.size() >= 1){
                            showContactPopup(item.contact, activity);
                        }
                        else{
                            messageDialogFragment.OnMessageDialogFragmentBtnListener messageListener = new messageDialogFragment.OnMessageDialogFragmentBtnListener() {
                                @Override
                                public void onYesClicked(int id, boolean flip) {
                                    // The list is empty on this path, so the chooser opens with
                                    // creating a new contact allowed.
                                    showContactPopup(contact, activity);
                                }

                                @Override
                                public void onNoClicked() {

                                }
                            };

                            messageDialogFragment mf = messageDialogFragment.newInstance(false, true, true, true, "Cannot find contact to link to " + contact.getFirstName() + " (" + contact.getNumber() +").", "Would you like to manually find the contact?");
                            mf.setListener(messageListener);
                            mf.show(activity.getSupportFragmentManager(), "msgDialog");
                        }
                }
                getDialog().dismiss();
            }
        }, account);
        view.officeContactMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.officeContactMenuList.setAdapter(adapter);
        // The list's current layout params are copied so that only the height is replaced.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.officeContactMenuList.getLayoutParams());

        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuHeight, getResources().getDisplayMetrics());
        // The height is capped so the list fits above the tile. Example: 300 dp at density 2 is
        // 600 px; with the tile at y 500, the height becomes 500 - 100 = 400 px.
        if (sourceLocation != null && pixel > sourceLocation[1]) {
            int menuMargin =dpToPx(50);
            pixel = sourceLocation[1] - menuMargin;
        }
        layoutParams.height = (int) pixel;
        view.officeContactMenuList.setLayoutParams(layoutParams);
    }
}

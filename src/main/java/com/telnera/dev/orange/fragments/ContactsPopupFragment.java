/*
 * A full-screen dialog lists contacts and, depending on a mode string, opens contact details,
 * starts a call or chat, links a contact, or collects participants for a group chat. One of the
 * Init overloads has to run before the view is created, because the view code, the loader and the
 * adapter all read the services, mode and selection list it stores. Contacts come either from a
 * ContactsLoader run through LoaderManager or straight from the passed selection list, and both
 * paths build the list through createContactsAdapter. In the group modes, the main list and a
 * horizontal strip of selected contacts are kept in step, and a dirty flag decides whether leaving
 * asks to save or delete.
 */
package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.GroupChatWizardActivity;
import com.telnera.dev.orange.adapters.ContactSmallAdapter;
import com.telnera.dev.orange.adapters.ContactsAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.databinding.PhoneContactsBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.loaders.ContactsLoader;
import com.telnera.dev.orange.models.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsPopupFragment extends DialogFragment implements
        LoaderManager.LoaderCallbacks<List<Contact>> {
    /**
     * Loader ID passed to initLoader; the fragment runs only this one loader.
     */
    private static final int CONTACTS_LOADER_CODE = 1000;
    /**
     * Set in onCreateView; every listener and loader callback reaches the views through it, so it
     * is null before then.
     */
    PhoneContactsBinding view;
    private Account account;
    /**
     * Contact whose server emails go to an adapter that already exists at view creation, and which
     * receives the link in MODE_LINK.
     */
    private Contact contactToLink;
    private ItpApp app;
    private ApiClient apiClient;
    private DB db;
    private CallManager callManager;
    private ChatDialogManager chat;
    /**
     * Receives the chosen participants from the Next button and the linked contact in MODE_LINK;
     * every use checks it for null.
     */
    private onAction callback;
    /**
     * Horizontal strip of selected contacts; it is created only in onLoadFinished.
     */
    private ContactSmallAdapter smContactadapter;
    /**
     * Compared case-insensitively against MODE_ALL, MODE_CALL, MODE_CHAT, MODE_LINK,
     * MODE_GROUPCHAT and MODE_GROUPCHAT_EDIT.
     */
    private String mode;
    private ContactsAdapter adapter;
    /**
     * Set whenever a participant is toggled or removed; in MODE_GROUPCHAT_EDIT the back button
     * asks before leaving only when this is true.
     */
    private boolean isSelectedContactListDirty = false;
    /**
     * Participants chosen before the dialog opened. It seeds the adapter's selection, the strip's
     * remove handler changes it, and when the loader is off it is the data shown.
     */
    private ArrayList<Contact> selectedContactList;
    /**
     * True loads contacts through the loader; false shows selectedContactList directly with no
     * spinner or empty view.
     */
    private Boolean useLoader = true;
    /**
     * Optional banner text, shown only when it is non-empty.
     */
    String headerText;

    public void setContactToLink(Contact c) {
        this.contactToLink = c;
    }


    /**
     * Leaves selectedContactList as it was, null for a new fragment, while the group modes read
     * its size in onViewCreated.
     */
    public void Init(ItpApp app, ApiClient apiClient, Account account,
                     DB db, CallManager callManager, ChatDialogManager chat, String mode, onAction callback) {
        this.app = app;
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.callManager = callManager;
        this.chat = chat;
        this.mode = mode;
        // A null mode becomes MODE_ALL, and getMode repeats the guard for a fragment whose Init
        // never ran.
        if (mode == null) this.mode = "MODE_ALL";
        this.callback = callback;
        this.useLoader = true;
    }

    /**
     * Same as the first overload, plus the preselected participants; the loader stays on.
     */
    public void Init(ItpApp app, ApiClient apiClient, Account account,
                     DB db, CallManager cm, ChatDialogManager chat, String mode, onAction callback, ArrayList<Contact> selectedContactList) {
        this.app = app;
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.callManager = cm;
        this.chat = chat;
        this.mode = mode;
        if (mode == null) this.mode = "MODE_ALL";
        this.callback = callback;
        this.selectedContactList = selectedContactList;
        this.useLoader = true;
    }

    /**
     * The full form: useLoader false makes the selection list the displayed data, and msg becomes
     * the header banner.
     */
    public void Init(ItpApp app, ApiClient apiClient, Account account,
                     DB db, CallManager cm, ChatDialogManager chat, String mode, onAction callback, ArrayList<Contact> selectedContactList, Boolean useLoader, String msg) {
        this.app = app;
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.callManager = cm;
        this.chat = chat;
        this.mode = mode;
        if (mode == null) this.mode = "MODE_ALL";
        this.callback = callback;
        this.selectedContactList = selectedContactList;
        this.useLoader = useLoader;
        this.headerText = msg;
    }

    private String getMode() {
        return this.mode == null ? "MODE_ALL" : this.mode;
    }

    /**
     * Host callbacks: the chosen participants from the Next button, and the linked contact in
     * MODE_LINK.
     */
    public interface onAction {
        void onAddButtonClicked(ArrayList<Contact> contacts);
        void onContactClicked(Contact c);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the app theme make the dialog fill the screen like a normal page.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = PhoneContactsBinding.inflate(getLayoutInflater());
        return this.view.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);


        // Drives the strip of selected contacts, which scrolls sideways.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.view.contactImgList.setLayoutManager(horizontalLayoutManagaer);

        if (getMode().equalsIgnoreCase("MODE_CHAT")) {
            getDialog().setTitle("Start Chat With...");
        } else {
            getDialog().setTitle("");
        }
        if (getMode().equalsIgnoreCase("MODE_GROUPCHAT") || getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
            // Visibility rule, repeated after each toggle and removal: the strip shows only when
            // someone is selected, and Delete shows only in edit mode with at most two selected.
            // For example, 2 selected in edit mode shows Delete, 3 hides it, and 0 hides the
            // strip.
            if (selectedContactList.size() > 0) {
                view.selectedContacts.setVisibility(View.VISIBLE);
                if (selectedContactList.size() <= 2 && getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
                    view.btnDeleteGroup.setVisibility(View.VISIBLE);
                } else {
                    view.btnDeleteGroup.setVisibility(View.GONE);
                }
            } else {
                view.selectedContacts.setVisibility(View.GONE);
            }
            view.hdrGroupChatAddContact.setVisibility(View.VISIBLE);

            // Setup the text for group chat
            if (getMode().equalsIgnoreCase("MODE_GROUPCHAT")) {
                view.txtGrpMembersHeader1.setText("New Group");
                view.txtGrpMembersHeader2.setText("Add Participants");
                view.btnNext.setImageResource(R.drawable.group_next_button);
            } else if (getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
                view.txtGrpMembersHeader1.setText("Edit Group");
                view.txtGrpMembersHeader2.setText("Edit Participants");
                view.btnNext.setImageResource(R.drawable.save_changes_button);
            }

            // OnClick Listeners
            view.btnNext.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The adapter is missing until contacts load, so Next then sees an
                            // empty list and shows the toast instead of calling back.
                            ArrayList<Contact> contacts = adapter != null ? adapter.getSelectedContact() : new ArrayList<Contact>();
                            if (contacts.size() < 1) {
                                Toast.makeText(getActivity(), "At least 1 contact must be selected", Toast.LENGTH_SHORT).show();
                            } else {
                                if (callback != null) {
                                    callback.onAddButtonClicked(contacts);
                                }
                                dismiss();
                            }
                        }
                    }
            );

            view.btnFavBack.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only an edited group with changes asks before leaving; every other
                            // case finishes the host activity at once. The host is cast to
                            // GroupChatWizardActivity in the prompt handlers.
                            if (getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT") && isSelectedContactListDirty) {
                                messageDialogFragment.OnMessageDialogFragmentBtnListener listener = new messageDialogFragment.OnMessageDialogFragmentBtnListener() {
                                    @Override
                                    public void onYesClicked(int rdBtnID, boolean isRadioBtnSelected) {
                                        // Yes saves if any participant remains and otherwise
                                        // deletes the group; both Yes and No then finish the
                                        // activity.
                                        if (adapter.getSelectedContact().size() > 0) {
                                            ((GroupChatWizardActivity) getActivity()).onCreateGroupClicked(v);
                                        } else {
                                            ((GroupChatWizardActivity) getActivity()).onDeleteGroupClicked(v);
                                        }
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onNoClicked() {
                                        getActivity().finish();
                                    }
                                };
                                messageDialogFragment msgDlgFragment = null;
                                // The wording depends on whether any participant is still
                                // selected, matching what Yes will do.
                                if (adapter.getSelectedContact().size() > 0) {
                                    msgDlgFragment = messageDialogFragment.newInstance(false, true, true, true, "YOU HAVE MADE CHANGES TO THIS GROUP.", "WOULD YOU LIKE TO SAVE YOUR CHANGES?");
                                } else {
                                    msgDlgFragment = messageDialogFragment.newInstance(false, true, true, true, "YOU HAVE REMOVED ALL PARTICIPANTS FROM THIS GROUP.", "WOULD YOU LIKE TO DELETE THIS GROUP?");
                                }
                                msgDlgFragment.setListener(listener);
                                msgDlgFragment.show(getActivity().getSupportFragmentManager(), "msgDialog");
                            } else {
                                getActivity().finish();
                            }
                        }
                    }
            );

            view.btnDeleteGroup.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirms deletion. In edit mode Yes deletes and finishes, in create
                            // mode Yes only finishes, and No leaves everything as it is.
                            messageDialogFragment.OnMessageDialogFragmentBtnListener listener = new messageDialogFragment.OnMessageDialogFragmentBtnListener() {
                                @Override
                                public void onYesClicked(int rdBtnID, boolean isRadioBtnSelected) {
                                    if (getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
                                        ((GroupChatWizardActivity) getActivity()).onDeleteGroupClicked(v);
                                        getActivity().finish();
                                    } else if (getMode().equalsIgnoreCase("MODE_GROUPCHAT")) {
                                        getActivity().finish();
                                    }

                                }

                                @Override
                                public void onNoClicked() {

                                }
                            };
                            messageDialogFragment msgDlgFragment = null;
                            msgDlgFragment = messageDialogFragment.newInstance(false, true, true, true, "ARE YOU SURE YOU WANT TO DELETE THIS GROUP?", "");
                            msgDlgFragment.setListener(listener);
                            msgDlgFragment.show(getActivity().getSupportFragmentManager(), "msgDialog");
                        }
                    }
            );

        }

        this.view.contactsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Non-null here only when this fragment instance kept an adapter from an earlier view,
        // since the adapter is normally built later, on load.
        if (adapter!= null ) {
            adapter.setPriorityByEmail(contactToLink.getSrvEmails());
        }
        // Each edit re-filters the adapter; text typed before the adapter exists is ignored.
        this.view.contactsFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });

        // Runs only on first creation; when restoring from saved state neither branch sets up the
        // list.
        if (savedInstanceState == null && useLoader) {
            getLoaderManager().initLoader(
                    CONTACTS_LOADER_CODE, // unique ID for this loader
                    null, // no loader arguments
                    this // this class is the callback
            );
        } else if (savedInstanceState == null && !useLoader) {
            // No-loader path: the selection list becomes the data, and the strip adapter is not
            // created here.
            createContactsAdapter(this.selectedContactList);
            this.view.contactsList.setAdapter(adapter);

        }
        if (headerText != null && headerText.length() > 0) {
            this.view.hdrText.setVisibility(View.VISIBLE);
            this.view.txtHeader.setText(headerText);
        } else {
            this.view.hdrText.setVisibility(View.GONE);
        }
    }

    @Override
    public ContactsLoader onCreateLoader(int id, Bundle args) {
        // Shown while loading and hidden again in onLoadFinished.
        this.view.spinnerLayout.spinner.setVisibility(View.VISIBLE);
        // Reads the field directly; Init has already replaced a null mode with MODE_ALL.
        return new ContactsLoader(getActivity(), apiClient, account, db, mode);
    }

    @Override
    public void onLoadFinished(Loader<List<Contact>> loader, List<Contact> data) {
        this.view.spinnerLayout.spinner.setVisibility(View.GONE);
        // A null or empty result swaps the list for the empty-state view.
        if (data == null || data.isEmpty()) {
            this.view.contactsList.setVisibility(View.GONE);
            this.view.contactsEmpty.setVisibility(View.VISIBLE);
        } else {
            this.view.contactsEmpty.setVisibility(View.GONE);
            this.view.contactsList.setVisibility(View.VISIBLE);
            createContactsAdapter(data);
            // Preselect the passed participants before building the strip, so the strip starts
            // with the same selection.
            if (this.selectedContactList != null) {
                adapter.initSelectedList(this.selectedContactList);
            }

            // The strip shows the adapter's current selection, and removals there go to
            // contactClickedListener.
            smContactadapter = new ContactSmallAdapter(getActivity(), adapter.getSelectedContact(), contactClickedListener, "EDIT");

            this.view.contactsList.setAdapter(adapter);
            this.view.contactImgList.setAdapter(smContactadapter);

        }
    }

    /**
     * Builds the main adapter, whose row callbacks act according to the mode; the account's SMS
     * flag is passed in too.
     */
    private void createContactsAdapter(List<Contact> data) {
        this.adapter = new ContactsAdapter(getActivity(), data, mode, new ContactsAdapter.OnDialClickedListener() {
            @Override
            public void onBarClicked(Contact c, ContactsAdapter.ViewHolder holder) {
                // MODE_ALL and MODE_CALL both open the contact detail dialog on a row tap.
                if (getMode().equalsIgnoreCase("MODE_ALL")) {
                    ContactDetailFragment fragment = new ContactDetailFragment();
                    fragment.Init(app, apiClient, account, db, callManager, chat, c.getId(), c.getDisplayName());
                    fragment.show(getFragmentManager(), "ContactDetail");
                } else if (getMode().equalsIgnoreCase("MODE_CALL")) {
                    ContactDetailFragment fragment = new ContactDetailFragment();
                    fragment.Init(app, apiClient, account, db, callManager, chat, c.getId(), c.getDisplayName());
                    fragment.show(getFragmentManager(), "ContactDetail");
                } else if (getMode().equalsIgnoreCase("MODE_GROUPCHAT") || getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
                    // Here handle the click event for selecting user.
                    holder.selector.performClick();

                    // The selector click above has already changed the adapter's selection, so the
                    // strip is refreshed from it and the group marked dirty.
                    smContactadapter.setContacts(adapter.getSelectedContact());
                    smContactadapter.notifyDataSetChanged();
                    isSelectedContactListDirty = true;
                    if (selectedContactList.size() > 0) {
                        view.selectedContacts.setVisibility(View.VISIBLE);
                        if (selectedContactList.size() <= 2 && getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
                            view.btnDeleteGroup.setVisibility(View.VISIBLE);
                        } else {
                            view.btnDeleteGroup.setVisibility(View.GONE);
                        }
                    } else {
                        view.selectedContacts.setVisibility(View.GONE);
                    }


                } else if (getMode().equalsIgnoreCase("MODE_CHAT")) {
                    // The dialog closes only when the chat manager reports the chat started.
                    if (chat.StartChat(c, getActivity())) getDialog().dismiss();
                } else if (getMode().equalsIgnoreCase("MODE_LINK")) {
                    // Links the stored contact to the tapped one, reports it to the host, then
                    // closes.
                    contactToLink.linkToContact(c, db);
                    if (callback != null) callback.onContactClicked(contactToLink);
                    getDialog().dismiss();
                }
            }

            @Override
            public void onDialClicked(Contact c) {
                // The dialog closes only when a line was available and the call started.
                if (callManager.CheckLinesAndStartPhoneCall(c, getActivity()))
                    getDialog().dismiss();
            }

            @Override
            public void onChatClicked(Contact c) {
                if (chat.StartChat(c, getActivity())) getDialog().dismiss();
            }

            @Override
            public void onSmsChatClicked(Contact c) {
                if (chat.StartSMSChat(c, getActivity())) getDialog().dismiss();
            }

            @Override
            public void onInviteClicked(Contact c) {
                // The invite goes to the contact's phone number.
                ChatDialogManager.sendInvite(getActivity(), c.getNumber());
            }

            @Override
            public void onMinusClicked(Contact c) {

            }


        }, this.account.smsEnabled());

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * No reference to the loader's data is kept outside the adapter, so nothing is cleared here.
     */
    @Override
    public void onLoaderReset(Loader<List<Contact>> loader) {

    }

    /**
     * Listener for the selected contacts strip.
     * Removing a contact there drops it from the selected list.
     */
    ContactSmallAdapter.OnContactClickedListener contactClickedListener = new ContactSmallAdapter.OnContactClickedListener() {
        @Override
        public void onRemoveClicked(Contact c) {
            // List.remove uses Contact.equals; the reduced list is then pushed back into the
            // adapter and both lists are redrawn.
            selectedContactList.remove(c);
            adapter.setSelectedList(selectedContactList);
            adapter.notifyDataSetChanged();

            smContactadapter.setContacts(adapter.getSelectedContact());
            smContactadapter.notifyDataSetChanged();
            isSelectedContactListDirty = true;
            if (selectedContactList.size() > 0) {
                view.selectedContacts.setVisibility(View.VISIBLE);
                if (selectedContactList.size() <= 2 && getMode().equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
                    view.btnDeleteGroup.setVisibility(View.VISIBLE);
                } else {
                    view.btnDeleteGroup.setVisibility(View.GONE);
                }
            } else {
                view.selectedContacts.setVisibility(View.GONE);
            }
        }
    };


}

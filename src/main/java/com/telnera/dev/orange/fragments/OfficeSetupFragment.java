/*
 * Shows office favorites in a list dialog and lets the user link a contact through a contacts
 * popup or unlink it with a check action. init hands in every dependency, and onViewCreated wires
 * them into an adapter whose click listener opens the popup or calls unLinkContact. Link results
 * are copied into matching Contact objects inside the favorites list in place, and the adapter is
 * then told to redraw.
 */
package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.adapters.OfficeSetupAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.databinding.OfficeSetupBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.Favorite;

import java.util.ArrayList;

/**
 * Dialog that lists office favorites so each contact can be linked or unlinked. init must run
 * before onViewCreated. Nothing here saves or restores these fields, so a fragment rebuilt through
 * the empty constructor has them all null and closes itself.
 */
public class OfficeSetupFragment extends DialogFragment {

    /**
     * Binding created in onCreateView. It stays null until then, and onViewCreated reads its list
     * widget.
     */
    OfficeSetupBinding view;
    private Account account;
    private ItpApp app;
    private DB db;
    private CallManager callManager;
    private ChatDialogManager chatManager;
    /**
     * The Contact objects inside this list are changed in place by link results, so a caller
     * holding the same list sees those changes.
     */
    private ArrayList<Favorite> officeContactList;
    private ApiClient apiClient;
    private OfficeSetupAdapter adapter;

    public OfficeSetupFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before the dialog is shown, because onCreate checks the list and onViewCreated
     * passes these fields to the adapter and to the popup.
     */
    public void init(Account account, CallManager callManager, ChatDialogManager chatDialogManager, ItpApp app, ApiClient apiClient, DB db, ArrayList<Favorite> officeContactList) {
        this.account = account;
        this.app = app;
        this.db = db;
        this.callManager = callManager;
        this.chatManager = chatDialogManager;
        this.apiClient = apiClient;
        this.officeContactList = officeContactList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null list means init was not called or was given null, so the dialog closes instead of
        // showing an empty setup.
        if (officeContactList == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = OfficeSetupBinding.inflate(getLayoutInflater());
        return view.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);

        // The adapter field is assigned here before any click can arrive, so the callbacks below
        // can safely refer to it.
        adapter = new OfficeSetupAdapter(getActivity(), officeContactList, new OfficeSetupAdapter.OnContactClickedListener() {
            @Override
            public void OnLinkClicked(Contact contact) {
                // The popup opens only when the contact has no links, whether the list is null or
                // empty. Clicks on already linked contacts do nothing.
                if (contact.getLinkedContact() == null || contact.getLinkedContact().size() == 0) {
                    // show link dialog
                    ContactsPopupFragment fragment = new ContactsPopupFragment();
                    fragment.setContactToLink(contact);
                    fragment.Init(app, apiClient, account, db, callManager, chatManager, "MODE_LINK", new ContactsPopupFragment.onAction() {
                        @Override
                        public void onContactClicked(Contact selectedContact) {
                            // The match is by calling number, ignoring case. The first favorite
                            // that matches takes the chat id, id and links, and then the loop
                            // stops. So if two favorites share the number "100", only the first
                            // one is updated.
                            for (Favorite item : officeContactList) {
                                Contact localContact = item.getContact();
                                if (localContact.getNumberForCalling().equalsIgnoreCase(selectedContact.getNumberForCalling())) {
                                    localContact.setChatUserId(selectedContact.getChatUserId());
                                    localContact.setId(selectedContact.getId());
                                    localContact.setLinkedContact(selectedContact.getLinkedContact());
                                    break;
                                }
                            }
                            // Redraws even when no favorite matched, which leaves the list visibly
                            // unchanged.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onAddButtonClicked(ArrayList<Contact> selectedContacts) {

                        }
                    });

                    fragment.show(getFragmentManager(), "Contact");
                }
            }

            @Override
            public void OnCheckClicked(Contact contact, boolean isOnlyLinked) {
                // Unlinking needs existing links and isOnlyLinked false. For a contact with one
                // link, false calls unLinkContact(db), while true changes nothing and only
                // redraws.
                if (contact.getLinkedContact() != null && contact.getLinkedContact().size() > 0 && !isOnlyLinked) {
                    contact.unLinkContact(db);
                }

                adapter.notifyDataSetChanged();
            }
        });

        // Vertical list of office favorites, driven by the adapter built above.
        view.officeContactSetupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.officeContactSetupList.setAdapter(adapter);
    }


}

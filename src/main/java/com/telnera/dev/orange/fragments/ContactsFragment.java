/*
 * Shows a filterable list of contacts produced by a ContactsLoader and sends taps on each row to
 * calling, chatting, SMS or a contact detail dialog. Dependencies are injected in onAttach and the
 * view binding is inflated in onCreateView. onViewCreated then starts the loader, whose result
 * reaches onLoadFinished, where the adapter is built with a listener holding the per-row actions.
 * The mode string is passed to both the loader and the adapter, and it also decides what a row tap
 * does. The filter box forwards its text to the adapter's filter once an adapter exists.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.R;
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
import com.telnera.dev.orange.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class ContactsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Contact>>
{
    /**
     * ID of the contacts loader in the LoaderManager; a later initLoader with the same ID reuses
     * the existing loader instead of creating a new one.
     */
    private static final int CONTACTS_LOADER_CODE = 1000;
    private ContactsAdapter adapter;
    /**
     * Compared case-insensitively in the row callbacks, which check the values "MODE_ALL",
     * "MODE_CALL" and "MODE_CHAT".
     */
    private String mode = "MODE_ALL";
    /**
     * Read once in onViewCreated: a non-empty value is shown in the header, while null or empty
     * hides the header.
     */
    String headerText;


    @Inject
    ApiClient apiClient;
    @Inject
    ChatDialogManager chat;
    @Inject
    CallManager callManager;
    @Inject
    Account account;
    @Inject
    DB db;
    @Inject
    ItpApp app;

    /**
     * The loader receives the mode only when onCreateLoader builds it, so a later call changes
     * only the row actions, which read the field at tap time.
     */
    public void setMode(String mode)
    {
        this.mode = mode;

    }

    /**
     * Null until onCreateView runs, and the loader callbacks write to it, so they rely on the view
     * having been created.
     */
    PhoneContactsBinding view;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        ((ItpApp) (getActivity().getApplication())).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Replaces the contents of phone_container_main with a new PhoneFragment and reports the
        // menu item as handled.
        if (item.getItemId() == R.id.action_phone)
        {
            PhoneFragment phoneFragment = new PhoneFragment();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.phone_container_main, phoneFragment, "ContactsFragmentContainer").commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The bottom menu is set up only when the main activity's current fragment is a
        // ManageFragmentContainer.
        if (getMainActivity().getCurrentFragment() instanceof ManageFragmentContainer)
        {
            FragmentManager fm = getChildFragmentManager();
            BottomMenuFragment btmFragment = (BottomMenuFragment) fm.findFragmentById(R.id.contactsBtmMenu);
            getMainActivity().setBottomMenuDisplay(true, false, true, false, true);
            // On later resumes findFragmentById returns the child already added, so only one
            // bottom menu fragment is ever placed in the container.
            if (btmFragment == null)
            {
                btmFragment = new BottomMenuFragment();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.contactsBtmMenu, btmFragment, "BottomFragment");
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without the container, and the binding's root becomes the fragment's view.
        view = PhoneContactsBinding.inflate(getLayoutInflater());
        return view.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.view.contactsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.view.contactsFilter.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Text typed before onLoadFinished has built an adapter is not filtered.
                if (adapter != null) adapter.getFilter().filter(s);
            }
        });

        // onCreateLoader runs only if no loader with this ID exists yet; in either case, results
        // come back through onLoadFinished.
        getLoaderManager().initLoader(CONTACTS_LOADER_CODE, null, this);
        if (headerText != null && headerText.length() > 0)
        {
            this.view.hdrText.setVisibility(View.VISIBLE);
            this.view.txtHeader.setText(headerText);
        }
        else
            this.view.hdrText.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public ContactsLoader onCreateLoader(int id, @Nullable Bundle args)
    {
        // The spinner is shown while loading and hidden again in onLoadFinished.
        view.spinnerLayout.spinner.setVisibility(View.VISIBLE);
        return new ContactsLoader(getActivity(), apiClient, account, db, mode);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Contact>> loader, List<Contact> data)
    {
        view.spinnerLayout.spinner.setVisibility(View.GONE);
        // A null result and an empty list both show the empty view in place of the list.
        if (data != null && !data.isEmpty())
        {
            view.contactsEmpty.setVisibility(View.GONE);
            view.contactsList.setVisibility(View.VISIBLE);
            // A new adapter is built for each delivered result, and it receives the current mode
            // and whether SMS is enabled for the account.
            adapter = new ContactsAdapter(getActivity(), data, mode, new ContactsAdapter.OnDialClickedListener()
            {
                @Override
                public void onDialClicked(Contact contact)
                {
                    callManager.CheckLinesAndStartPhoneCall(contact, getActivity());
                }

                @Override
                public void onChatClicked(Contact contact)
                {
                    // A row whose name starts with "Send to " holds a typed number rather than a
                    // saved contact. Its name is replaced with the number, and the chat starts
                    // only if the number is all digits: "5551234" passes, while "555-1234" shows a
                    // toast. An empty number also matches \d*.
                    if(contact.getDisplayName().startsWith("Send to ")) {
                        contact.setDisplayName(contact.getNumber());
                        if (!contact.getNumber().matches("\\d*")) {
                            Toast.makeText(getContext(), "Invalid number", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    chat.StartChat(contact, getActivity());
                }

                @Override
                public void onMinusClicked(Contact contact)
                {
                }

                @Override
                public void onBarClicked(Contact contact, ContactsAdapter.ViewHolder holder)
                {
                    // MODE_ALL and MODE_CALL both open the contact detail dialog and MODE_CHAT
                    // starts a chat; any other mode ignores the tap.
                    if (mode.equalsIgnoreCase("MODE_ALL"))
                    {
                        ContactDetailFragment contactDetailFragment = new ContactDetailFragment();
                        contactDetailFragment.Init(app, apiClient, account, db, callManager, chat, contact.getId(), contact.getDisplayName());
                        contactDetailFragment.show(getFragmentManager(), "ContactDetail");
                    }
                    else if (mode.equalsIgnoreCase("MODE_CALL"))
                    {
                        ContactDetailFragment contactDetailFragment = new ContactDetailFragment();
                        contactDetailFragment.Init(app, apiClient, account, db, callManager, chat, contact.getId(), contact.getDisplayName());
                        contactDetailFragment.show(getFragmentManager(), "ContactDetail");
                    }
                    else if (mode.equalsIgnoreCase("MODE_CHAT"))
                    {
                        if(contact.getDisplayName().startsWith("Send to ")) {
                            contact.setDisplayName(contact.getNumber());
                            // In this branch the typed number is checked with Utils.validSMSNumber
                            // rather than the digits-only pattern used in onChatClicked.
                            if (!Utils.validSMSNumber(contact.getNumber())) {
                                Toast.makeText(getContext(), "Invalid number", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        chat.StartChat(contact, getActivity());
                    }
                }
                @Override
                public void onInviteClicked(Contact contact)
                {
                    ChatDialogManager.sendInvite(getActivity(),contact.getNumber());
                }

                @Override
                public void onSmsChatClicked(Contact contact)
                {
                    // An SMS chat starts only in MODE_CHAT; taps in other modes do nothing.
                    if (mode.equalsIgnoreCase("MODE_CHAT"))
                    {
                        if(contact.getDisplayName().startsWith("Send to ")) {
                            contact.setDisplayName(contact.getNumber());
                            if (!contact.getNumber().matches("\\d*")) {
                                Toast.makeText(getContext(), "Invalid number", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        chat.StartSMSChat(contact, getActivity());
                    }
                }
            },account.smsEnabled());
            view.contactsList.setAdapter(adapter);
        }
        else
        {
            view.contactsList.setVisibility(View.GONE);
            view.contactsEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Contact>> loader)
    {
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}

/*
 * Shows one contact in a frameless dialog, with separate lists for in-app lines, phone numbers and
 * an email address. Init must be called before the dialog is shown, because the loader built in
 * onCreateLoader reads the services, contact id and name that Init stores. onViewCreated starts
 * the loader once, and onLoadFinished then sorts the returned contacts into the three lists. It
 * also looks up an email in the device contacts and binds a ContactsAdapter to each list, whose
 * clicks go to the call manager, the chat manager or a mail app. A dialog restored after
 * recreation closes itself instead of loading.
 */
package com.telnera.dev.orange.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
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
import com.telnera.dev.orange.databinding.ContactDetailBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.loaders.ContactDetailLoader;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.Utils;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<List<Contact>> {
    /**
     * Loader id used with this fragment's LoaderManager; initLoader with an id that already has a
     * loader reuses that loader instead of creating a new one.
     */
    private static final int CONTACTS_LOADER_CODE = 2000;

    /**
     * View binding for the dialog's layout; set in onCreateView and read by every later callback,
     * so it is null before the view exists.
     */
    ContactDetailBinding view;

    private ItpApp app;
    private ApiClient apiClient;
    private Account account;
    private DB db;
    private CallManager callManager;
    private ChatDialogManager chat;
    /**
     * Contact id and name handed to the loader; only Init sets them, and nothing here saves them
     * with instance state.
     */
    private long contactId;
    private String name;

    /**
     * Built anew on each load result: appAdapter lists in-app lines, phoneAdapter the other
     * numbers, and emailAdapter at most one contact with its email.
     */
    private ContactsAdapter appAdapter, phoneAdapter, emailAdapter;

    /**
     * Stores the services and the contact to show. Call it right after construction and before
     * show, because onCreateLoader passes these fields straight to ContactDetailLoader and nothing
     * else fills them.
     */
    public void Init(ItpApp app, ApiClient apiClient, Account account, DB db, CallManager callManager, ChatDialogManager chatDialogManager, long id, String name) {
        this.app = app;
        this.apiClient = apiClient;
        this.account = account;
        this.db = db;
        this.callManager = callManager;
        this.chat = chatDialogManager;
        this.contactId = id;
        this.name = name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame is drawn; the app theme styles the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = ContactDetailBinding.inflate(getLayoutInflater());
        return view.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the name works like the back button: both close the dialog.
        this.view.contactDetailName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.view.contactDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each list needs a layout manager before RecyclerView can lay out the adapter set later
        // in onLoadFinished.
        this.view.contactDetailAppList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.view.contactDetailPhoneList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.view.contactDetailEmailList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The loader is started only on first creation. A dialog restored from saved state has
        // none of the fields Init sets, so it closes.
        if (savedInstanceState == null)
            getLoaderManager().initLoader(CONTACTS_LOADER_CODE, null, this);
        else
            dismiss();
    }

    @Override
    public ContactDetailLoader onCreateLoader(int i, Bundle bundle) {
        // Receives the fields set by Init; if Init was never called they are null or zero here.
        return new ContactDetailLoader(getActivity(), apiClient, account, db, contactId, name, chat);
    }

    @Override
    public void onLoadFinished(Loader<List<Contact>> loader, List<Contact> contacts) {
        // A null or empty result leaves the view as inflated, with no name and no adapters on the
        // lists.
        if (contacts != null && contacts.size() > 0) {
            // The title comes from the first contact in the result.
            view.contactDetailName.setText(contacts.get(0).getDisplayName());

            List<Contact> appContacts = new ArrayList<>();
            List<Contact> phoneContacts = new ArrayList<>();
            List<Contact> emailContacts = new ArrayList<>();

            // Ends up as the last contact in the list whose chat user id is above zero; it is used
            // below as the app-line fallback.
            Contact local_contact = null;
            for (Contact c : contacts) {
                if (c.getChatUserId() > 0) {
                    local_contact = c;
                }

                if (c.isAppLine()) {
                    // Leaves out the user's own line. The account number is normalized, but the
                    // contact's number is compared exactly as stored, so it only matches if it is
                    // already in normalized form.
                    if (!Utils.normalizePhoneNumberOnly(account.getPhoneNumber()).equals(c.getNumber()))
                        appContacts.add(c);
                } else {
                    // Queries only until one contact with an email has been found; later non-app
                    // contacts skip the query, so the email list holds at most one entry.
                    if (emailContacts.size() == 0) {
                        // Selects the device's email rows whose contact id equals this contact's
                        // id; the selection string is built from the numeric id.
                        Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTACT_ID.isEmpty() ? null : ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + c.getId(), null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            // Takes the first readable email row, skipping rows that fail to read
                            while (true) {
                                try {
                                    c.addEmailContact(cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA)));
                                } catch (Exception e) {
                                    if (cursor.moveToNext())
                                        continue;
                                }
                                // Reached after a successful read, or after a failed read on the
                                // last row; either way the contact joins the email list once and
                                // the loop ends.
                                emailContacts.add(c);
                                break;
                            }
                        }
                        // Closed here after the loop, whether or not a row was read.
                        if (cursor != null)
                            cursor.close();
                    }
                    // Every non-app contact goes to the phone list, whether or not it has an
                    // email.
                    phoneContacts.add(c);
                }

                // Each contact with a photo URI starts an Ion load into the same icon view, so
                // with several photos more than one load targets it.
                if (!TextUtils.isEmpty(c.getPhotoUri())) {
                    Ion.with(view.contactDetailUserIcon).load(c.getPhotoUri());
                }
            }

            // If no app lines remain after the own-number filter, falls back to the last chat
            // user, again skipping the user's own number.
            if (appContacts.size() == 0) {
                if (local_contact != null && !Utils.normalizePhoneNumberOnly(account.getPhoneNumber()).equals(local_contact.getNumber()))
                    appContacts.add(local_contact);
            }

            // The app section shows only when it has at least one row.
            if (appContacts.size() > 0)
                view.contactDetailAppContainer.setVisibility(View.VISIBLE);
            else
                view.contactDetailAppContainer.setVisibility(View.GONE);

            // Phone rows place calls through the call manager, send invites and open SMS chats;
            // the last argument passes whether any app line was found.
            phoneAdapter = new ContactsAdapter(getActivity(), phoneContacts, "MODE_DETAIL", new ContactsAdapter.OnDialClickedListener() {
                @Override
                public void onBarClicked(Contact contact, ContactsAdapter.ViewHolder holder) {
                    callManager.CheckLinesAndStartPhoneCall(contact, getActivity());
                }

                @Override
                public void onDialClicked(Contact contact) {
                    callManager.CheckLinesAndStartPhoneCall(contact, getActivity());
                }

                @Override
                public void onChatClicked(Contact contact) {

                }

                @Override
                public void onMinusClicked(Contact contact) {

                }

                @Override
                public void onInviteClicked(Contact contact) {
                    ChatDialogManager.sendInvite(getActivity(), contact.getNumber());
                }

                @Override
                public void onSmsChatClicked(Contact contact) {
                    chat.StartSMSChat(contact, getActivity());
                }
            }, account.smsEnabled(), appContacts.size() > 0);

            // App rows either call or open an in-app chat; the invite and SMS callbacks do nothing
            // here.
            appAdapter = new ContactsAdapter(getActivity(), appContacts, "MODE_DETAIL", new ContactsAdapter.OnDialClickedListener() {
                @Override
                public void onBarClicked(Contact contact, ContactsAdapter.ViewHolder holder) {
                    callManager.CheckLinesAndStartPhoneCall(contact, getActivity());
                }

                @Override
                public void onDialClicked(Contact contact) {
                    callManager.CheckLinesAndStartPhoneCall(contact, getActivity());
                }

                @Override
                public void onChatClicked(Contact contact) {
                    chat.StartChat(contact, getActivity());
                }

                @Override
                public void onMinusClicked(Contact contact) {

                }

                @Override
                public void onInviteClicked(Contact contact) {

                }

                @Override
                public void onSmsChatClicked(Contact contact) {

                }
            }, account.smsEnabled());

            emailAdapter = new ContactsAdapter(getActivity(), emailContacts, "MODE_EMAIL", new ContactsAdapter.OnDialClickedListener() {
                @Override
                public void onBarClicked(Contact contact, ContactsAdapter.ViewHolder holder) {
                    String email = "";
                    for (String e : contact.getEmailContact())
                        email = e;

                    if (email.length() > 0) {
                        // ACTION_SENDTO with a mailto URI limits the chooser to email apps,
                        // prefilled with a fixed subject and body.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", email, null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
                        startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    }
                }

                @Override
                public void onDialClicked(Contact contact) {
                }

                @Override
                public void onChatClicked(Contact contact) {

                }

                @Override
                public void onMinusClicked(Contact contact) {

                }

                @Override
                public void onInviteClicked(Contact contact) {

                }

                @Override
                public void onSmsChatClicked(Contact contact) {

                }
            }, account.smsEnabled(), appContacts.size() > 0);

            if (emailContacts.size() > 0)
                view.contactDetailEmailContainer.setVisibility(View.VISIBLE);
            else
                view.contactDetailEmailContainer.setVisibility(View.GONE);

            // Marks this adapter as the app list; the phone and email adapters keep the default.
            appAdapter.setApplist(true);

            // Adapters are attached last, after all three lists are built and the containers'
            // visibility is set.
            view.contactDetailAppList.setAdapter(appAdapter);
            view.contactDetailPhoneList.setAdapter(phoneAdapter);
            view.contactDetailEmailList.setAdapter(emailAdapter);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Contact>> loader) {
    }
}

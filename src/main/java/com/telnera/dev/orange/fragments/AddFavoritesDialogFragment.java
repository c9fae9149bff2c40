/*
 * Collects candidate favourites before the dialog is shown and presents them with a live text
 * filter. The caller first feeds contacts through the two add methods, then calls getContactList.
 * That method records the database, account and listener, swaps in stored rows by number, drops
 * contacts that are already full favourites or repeated, and sorts by name. onCreateView hands the
 * result to the adapter. Every dismissal, by the back button or by the adapter, reports to the
 * listener so the owner can reload.
 */
package com.telnera.dev.orange.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.adapters.AddFavoriteAdapter;
import com.telnera.dev.orange.databinding.AddFavoriteListBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog of the contacts that can still become office favourites: on-network contacts first, then
 * phone contacts. A contact with a stored row is shown as that row, so its call and chat orders are
 * known. AddFavoriteAdapter saves the choice and dismisses; the office list is then reloaded
 * through OnListChanged.
 */
public class AddFavoritesDialogFragment extends DialogFragment {
    /**
     * Never cleared; getContactList reads these inputs again on every call.
     */
    private ArrayList<Contact> onNetworkContacts = new ArrayList<>();
    private ArrayList<Contact> phoneContacts = new ArrayList<>();
    /**
     * Rebuilt by getContactList. onCreateView passes this same object to the adapter, so
     * getContactList must run before the view is created.
     */
    private ArrayList<Contact> contactList = new ArrayList<>();
    private ArrayList<String> accountList;
    private DB db;
    private String accountNum;
    private OfficeContactMenuFragment.OnListChanged listChanged;

    AddFavoriteListBinding view;

    public void addOnNetworkContacts(ArrayList<Contact> contacts) {
        if (contacts != null) {
            onNetworkContacts.addAll(contacts);
        }
    }

    public void addPhoneContacts(ArrayList<Contact> contacts) {
        if (contacts != null) {
            phoneContacts.addAll(contacts);
        }
    }

    /**
     * Builds the candidate list and returns its size. A contact that is already both a call and a
     * chat favourite is left out.
     */
    public int getContactList(DB db, String accountNum, OfficeContactMenuFragment.OnListChanged listChanged, ArrayList<String> linkedAccounts) {
        this.db = db;
        this.accountNum = accountNum;
        this.listChanged = listChanged;
        accountList = new ArrayList<>();
        if (linkedAccounts != null) {
            accountList.addAll(linkedAccounts);
        }
        // The account itself is always included, appended after the linked ones if missing. For
        // example, linked [A, B] with own account C gives [A, B, C].
        if (!accountList.contains(accountNum)) {
            accountList.add(accountNum);
        }

        Map<String, Contact> stored = new HashMap<>();
        // If the read fails, stored stays empty and every contact is used as passed in.
        try {
            List<Contact> rows = db.getDao(Contact.class).queryForAll();
            for (Contact row : rows) {
                // Keyed by number; if two stored rows share a number, the later one wins.
                stored.put(row.getNumber(), row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        contactList = new ArrayList<>();
        ArrayList<Contact> all = new ArrayList<>(onNetworkContacts);
        all.addAll(phoneContacts);
        for (Contact c : all) {
            // A contact without a number can be neither matched to a stored row nor saved, so it
            // is skipped.
            if (c.getNumber() == null) {
                continue;
            }
            // The stored row is used in place of the input, so its call and chat orders are seen.
            // An on-network entry and a phone entry with the same stored number then map to one
            // object, and contains drops the second.
            Contact candidate = stored.containsKey(c.getNumber()) ? stored.get(c.getNumber()) : c;
            if (candidate.getDisplayName() == null) {
                // The sort below needs a name, so this falls back to the input's name and then to
                // the number.
                candidate.setDisplayName(c.getDisplayName() != null ? c.getDisplayName() : c.getNumber());
            }
            // For example, call order 2 with chat order 0 stays listed because it can still become
            // a chat favourite, while orders 2 and 3 are dropped.
            if (!contactList.contains(candidate) && !(candidate.getExtOrder() > 0 && candidate.getChatOrder() > 0)) {
                contactList.add(candidate);
            }
        }
        // Sorted case-insensitively by display name across the merged list.
        Collections.sort(contactList, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                return a.getDisplayName().compareToIgnoreCase(b.getDisplayName());
            }
        });
        return contactList.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = AddFavoriteListBinding.inflate(getLayoutInflater());
        // The adapter shares contactList and the account list built in getContactList.
        final AddFavoriteAdapter adapter = new AddFavoriteAdapter(getActivity(), contactList, db, accountNum, this, accountList);
        view.addFavoriteListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.addFavoriteListView.setAdapter(adapter);

        view.favoritesFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change refilters the adapter's rows from the current text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.btnFavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // listChanged is null if getContactList never ran. onFavoriteDeleted serves as the owner's
        // reload signal here, even after a favourite was added.
        if (listChanged != null) {
            listChanged.onFavoriteDeleted();
        }
    }
}

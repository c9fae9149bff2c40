/*
 * Lists contacts that can be added as call or chat favorites and lets the user search them by
 * name. The adapter keeps the full contactList and a filteredContacts copy; getItem, getItemCount
 * and binding all go through the copy, which the Filter replaces. Choosing a contact inserts it at
 * favorite position 1: updatePositions first pushes the existing favorites of the listed accounts
 * down by one in the database, then the chosen contact, or for a call its linked app-line contact,
 * is reloaded, given the new order and account, and saved. The hosting dialog is dismissed after
 * each insert.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddFavoriteAdapter extends RecyclerView.Adapter<AddFavoriteAdapter.ViewHolder>  implements Filterable {


//**************************class variables******************************************************************
    private DB db;
    /**
     * Account written to each new favorite as favAccount.
     */
    private String AccountNum;
    private ArrayList<Contact> contactList;
    /**
     * What the list shows; it starts as a full copy, so filtering never changes contactList
     * itself.
     */
    private List<Contact> filteredContacts;
    /**
     * Accounts whose favorites get shifted by updatePositions; only the second constructor sets
     * it.
     */
    private ArrayList<String> AccountList;
    private DialogFragment fragment;
    private Integer maxOrder = 300;


//****************************constructor**********************************************************************
    public AddFavoriteAdapter(Context context, ArrayList<Contact> contactList, DB db, String accountNum, DialogFragment fragment) {
        this.contactList = contactList;
        this.filteredContacts = new ArrayList<Contact>(contactList);
        this.db = db;
        this.AccountNum = accountNum;
        this.fragment = fragment;
    }

    public AddFavoriteAdapter(Context context, ArrayList<Contact> contactList, DB db, String accountNum,
                              DialogFragment fragment, ArrayList<String> accountList) {
        this.contactList = contactList;
        this.filteredContacts = new ArrayList<Contact>(contactList);
        this.db = db;
        this.AccountNum = accountNum;
        this.fragment = fragment;
        this.AccountList = accountList;
    }

//**********************************view holder inner class***************************************************
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public TextView txtExt;
        public TextView btnAddFavCall;
        public TextView btnAddFavChat;
        public ImageButton btnAddFavITPCall;
        public LinearLayout lnAddContact;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtName = (TextView) itemView.findViewById(R.id.txtName);
            this.txtExt = (TextView) itemView.findViewById(R.id.txtExt);
            this.btnAddFavCall = (TextView) itemView.findViewById(R.id.btnAddFavCall);
            this.btnAddFavChat = (TextView) itemView.findViewById(R.id.btnAddFavChat);
            this.btnAddFavITPCall = (ImageButton) itemView.findViewById(R.id.btnAddFavITPCall);
            this.lnAddContact = (LinearLayout) itemView.findViewById(R.id.lnAddContact);
        }
    }

//***************************local class methods**************************************************************
    private void insertChatFavorite(Contact sel, Integer order){
        ITPLog.Log(ITPLog.DEBUG, "AddFavoriteAdapter::insertChatFavorite " + sel.getDisplayName() + " added to position" + order);

        // Makes room at the target position in the database before the chosen contact takes it.
        updatePositions(order);

        try {
            // Reloads sel from the database so that any order value updatePositions just saved for
            // this same row is carried into the save below instead of the older in-memory one. A
            // failed refresh is only printed and the save goes ahead with the in-memory values.
            this.db.getDao(Contact.class).refresh(sel);
        } catch(Exception e){
            e.printStackTrace();
        }

        // Only chatOrder is set here; extOrder keeps whatever the refresh loaded.
        sel.setChatOrder(order);
        sel.setFavAccount(this.AccountNum);
        sel.saveToDB(this.db);

        // The dialog closes after every insert, even when the database steps above failed, since
        // their errors are only printed.
        if(this.fragment != null)
            this.fragment.dismiss();
    }

    private void insertCallFavorite(Contact sel, Integer order){
        ITPLog.Log(ITPLog.DEBUG, "AddFavoriteAdapter::insertCallFavorite " + sel.getDisplayName() + " added to position" + order);

        updatePositions(order);

        Contact edited = sel;

        // A number for calling longer than 4 characters counts as a full phone number: the
        // favorite then goes on the first linked contact that is an app line, or on the selected
        // contact when none is. Numbers of 4 characters or fewer always use the selected contact.
        if(sel.getNumberForCalling().length() > 4) {
            Boolean itpLine = false;
            for (Contact cnt : sel.getLinkedContact()) {
                if (cnt.isAppLine()) {
                    itpLine = true;
                    edited = cnt;
                    break;
                }
            }
            if(!itpLine)
                edited = sel;
        }

        if(edited != null) {
            try {
                this.db.getDao(Contact.class).refresh(edited);
            } catch(Exception e){
                e.printStackTrace();
            }
            edited.setExtOrder(order);
            edited.setFavAccount(this.AccountNum);
            // Favorites added through this adapter are marked with the source Manual.
            edited.setFavoriteSource("Manual");
            edited.saveToDB(this.db);
        }

        if(this.fragment != null)
            this.fragment.dismiss();
    }


    private void updatePositions(Integer posSet){
        try {
            Dao<Contact, Object> dao = this.db.getDao(Contact.class);
            QueryBuilder<Contact, Object> queryBuilder = dao.queryBuilder();
            // ORMLite builds (chatOrder >= posSet OR extOrder >= posSet) AND favAccount IN
            // AccountList: or(2) joins the two preceding ge clauses, and and(2) joins that result
            // with the in clause.
            queryBuilder.where().ge("chatOrder", posSet).ge("extOrder", posSet).or(2).in("favAccount", AccountList).and(2);
            PreparedQuery<Contact> preparedQuery = queryBuilder.prepare();
            ArrayList<Contact> shifted = (ArrayList<Contact>) dao.query(preparedQuery);

            // Only the order that reached posSet is raised; for posSet 1, a row with chatOrder 0
            // and extOrder 3 becomes extOrder 4 and keeps chatOrder 0. Any exception is printed
            // and the insert that called this carries on.
            for (Contact cnt : shifted) {
                if(cnt.getExtOrder() >= posSet)
                    cnt.setExtOrder(cnt.getExtOrder() + 1);

                if(cnt.getChatOrder() >= posSet)
                    cnt.setChatOrder(cnt.getChatOrder() + 1);

                cnt.saveToDB(this.db);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns true when more than one stored contact has the same display name as sel; a database
     * error gives false.
     */
    private boolean multipleContactNumbers(Contact sel){
        try {
            Dao<Contact, Object> dao = this.db.getDao(Contact.class);
            QueryBuilder<Contact, Object> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("displayName", sel.getDisplayName());
            PreparedQuery<Contact> preparedQuery = queryBuilder.prepare();
            ArrayList<Contact> cnts = (ArrayList<Contact>) dao.query(preparedQuery);
            if(cnts.size() > 1) {
                ITPLog.Log(ITPLog.DEBUG, "AddFavoriteAdapter::insertCallFavorite " + cnts.size() + " numbers");
                return true;
            }
            else
                return false;
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

//***************************standard recyclerView overrides*****************************************************
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View favoriteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_favorite_line, parent, false);
        final AddFavoriteAdapter.ViewHolder viewHolder = new AddFavoriteAdapter.ViewHolder(favoriteView);

            viewHolder.btnAddFavCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Contact sel = getItem(viewHolder.getPosition());
                    // Both results of the lookup lead to the same insert at position 1; the lookup
                    // only adds a debug log line when several numbers exist.
                    if(!multipleContactNumbers(sel))
                        insertCallFavorite(sel, 1);
                    else
                        insertCallFavorite(sel, 1);
                }
            });

        viewHolder.btnAddFavChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contact sel = getItem(viewHolder.getPosition());
                insertChatFavorite(sel, 1);
            }
        });

        viewHolder.btnAddFavITPCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contact sel = getItem(viewHolder.getPosition());
                if(!multipleContactNumbers(sel))
                    insertCallFavorite(sel, 1);
                else
                    insertCallFavorite(sel, 1);
            }
        });

        return viewHolder;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null query is handled as empty, which shows the whole list.
                if (charSequence == null) {
                    charSequence = "";
                }
                String filterString = charSequence.toString().toLowerCase(Locale.ENGLISH);

                FilterResults results = new FilterResults();

                List<Contact> filteredList = null;

                // Only this blank check trims; matching below uses the untrimmed query, so " jo"
                // never matches a word from split(" ") because those words hold no spaces. A blank
                // query leaves filteredList null, which publishResults turns into a full copy of
                // contactList.
                if (filterString.trim().isEmpty()) {

                } else {
                    filteredList = new ArrayList<>();
                    for (Contact contact : contactList) {
                        // A contact matches when its whole display name, or any space-separated
                        // word of it, starts with the query, both lower-cased with the English
                        // locale; "jo" matches "Mary Jones" through its second word, and the break
                        // stops a contact being added twice.
                        if (contact.getDisplayName().toLowerCase(Locale.ENGLISH).startsWith(filterString)) {
                            filteredList.add(contact);
                        }

                        else {
                            String[] nameSplit = contact.getDisplayName().split(" ");
                            for (String namePart : nameSplit) {
                                if (namePart.toLowerCase(Locale.ENGLISH).startsWith(filterString)) {
                                    filteredList.add(contact);
                                    break;
                                }
                            }
                        }
                    }
                }
                results.count = filteredList != null ? filteredList.size() : 0;
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A non-null result replaces the shown list even when empty, so a query with no
                // matches shows no rows; only the blank-query null falls back to the full list.
                if (filterResults != null && filterResults.values != null) {
                    filteredContacts = (ArrayList<Contact>) filterResults.values;
                } else {
                    filteredContacts = new ArrayList<>(contactList);
                }
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final Contact contact = getItem(position);

        viewHolder.txtExt.setText(Utils.prettyPhoneNumber(contact.getNumber()));
        viewHolder.txtName.setText(contact.getDisplayName());
        viewHolder.btnAddFavCall.setText(contact.getNumber());

        // All three buttons are hidden first because holders are reused; each branch below then
        // shows one of them and also sets or clears the row click listener, so a recycled row
        // never keeps an earlier contact's handler.
        viewHolder.btnAddFavITPCall.setVisibility(View.GONE);
        viewHolder.btnAddFavChat.setVisibility(View.GONE);
        viewHolder.btnAddFavCall.setVisibility(View.GONE);

        // A getNumber of 4 characters or fewer is an extension and uses btnAddFavCall, while
        // longer numbers use the app-call button. Within each, a missing call order (extOrder
        // below 1) is offered first, then a missing chat order, and with both present the button
        // is shown disabled.
        if(contact.getNumber().length() <= 4) {
            if (contact.getExtOrder() < 1) {//no call order
                viewHolder.btnAddFavCall.setVisibility(View.VISIBLE);
                viewHolder.btnAddFavCall.setEnabled(true);
                viewHolder.lnAddContact.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View sxv) {
                        if(!multipleContactNumbers(contact))
                            insertCallFavorite(contact, 1);
                        else
                            insertCallFavorite(contact, 1);
                    }
                });
            } else if (contact.getChatOrder() < 1) {//no chat order
                viewHolder.btnAddFavChat.setVisibility(View.VISIBLE);
                viewHolder.btnAddFavChat.setEnabled(true);
                viewHolder.txtExt.setText("ADD CHAT TO FAVORITES");
                viewHolder.lnAddContact.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View sxv) {
                        insertChatFavorite(contact, 1);
                    }
                });
            }
            else{//already have chat and call order
                viewHolder.btnAddFavCall.setVisibility(View.VISIBLE);
                viewHolder.btnAddFavCall.setEnabled(false);
                viewHolder.lnAddContact.setOnClickListener(null);
            }
        }
        else {//itp line
            if (contact.getExtOrder() < 1) {//no call order
                viewHolder.btnAddFavITPCall.setVisibility(View.VISIBLE);
                viewHolder.btnAddFavITPCall.setEnabled(true);
                viewHolder.lnAddContact.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View sxv) {
                        if(!multipleContactNumbers(contact))
                            insertCallFavorite(contact, 1);
                        else
                            insertCallFavorite(contact, 1);
                    }
                });
            } else if (contact.getChatOrder() < 1) {//no chat order
                viewHolder.btnAddFavChat.setVisibility(View.VISIBLE);
                viewHolder.btnAddFavChat.setEnabled(true);
                viewHolder.txtExt.setText("ADD CHAT TO FAVORITES");
                viewHolder.lnAddContact.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View sxv) {
                        insertChatFavorite(contact, 1);
                    }
                });
            }
            else {//already have chat and call order
                viewHolder.btnAddFavITPCall.setVisibility(View.VISIBLE);
                viewHolder.btnAddFavITPCall.setEnabled(false);
                viewHolder.lnAddContact.setOnClickListener(null);
            }
        }

        // This test uses getNumberForCalling, not getNumber as above. At 5 or more characters the
        // extension text is hidden and the name is pushed down by half of txtExt's current height,
        // which is 0 if the row has not been laid out yet; shorter numbers reset the margin to
        // zero because the holder may have been shifted for an earlier contact.
        if(contact.getNumberForCalling().length() >= 5) {
            viewHolder.txtExt.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewHolder.txtName.getLayoutParams());
            layoutParams.setMargins(0, viewHolder.txtExt.getHeight()/2, 0, 0);
            viewHolder.txtName.setLayoutParams(layoutParams);
        }
        else {
            viewHolder.txtExt.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewHolder.txtName.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, 0);
            viewHolder.txtName.setLayoutParams(layoutParams);
        }

        // Runs last, so a contact without an on-network number never shows the app-call button,
        // whichever branch above chose it.
        if(!contact.hasOnNetworkNumber())
            viewHolder.btnAddFavITPCall.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return this.filteredContacts.size();
    }

//***************************support routines************************************************************
    public Contact getItem(int position) {
        return this.filteredContacts.get(position);
    }

}

/*
 * Shows a list of Contact objects as rows of the contact_entry layout in a RecyclerView, and a
 * mode string given at construction decides which row buttons appear. The full list lives in
 * contacts and the shown list in filteredContacts. getItem, getItemCount, binding and every click
 * handler read filteredContacts, while the Filter searches contacts and swaps in a new
 * filteredContacts. Taps are passed to an OnDialClickedListener with the contact at the row's
 * current position. In group chat modes the checkboxes add to or remove from the shared
 * selectedContact list. The setPriority methods move matching contacts to the top of both lists
 * and refresh the view.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.ImageLoader;
import com.telnera.dev.orange.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> implements Filterable {
    /**
     * Used for resources: the photo size in the constructor and the light gray text color in
     * MODE_DETAIL rows.
     */
    private Context context;
    /**
     * Compared case-insensitively against names such as MODE_CHAT in onBindViewHolder and
     * publishResults; a value matching none of them leaves each row showing only its name.
     */
    private String mode;
    /**
     * Shared with callers through initSelectedList, setSelectedList and getSelectedContact; the
     * checkbox listener edits this list in place, so the caller sees every change.
     */
    private ArrayList<Contact> selectedContact;
    /**
     * Full, unfiltered list; the constructor keeps the caller's list object itself, so the
     * priority methods reorder the caller's list.
     */
    private List<Contact> contacts;
    /**
     * Rows actually shown; every position the RecyclerView reports is an index into this list, not
     * into contacts.
     */
    private List<Contact> filteredContacts;
    private OnDialClickedListener listener;
    private ImageLoader imageLoader;
    /**
     * Pixel size read from the contact_photo_size dimension, cast to int when handed to the image
     * loader.
     */
    private float contactPhotoSize;
    /**
     * Set by setApplist and read only in MODE_DETAIL, where it switches between the app-line bar
     * layout and the plain number layout.
     */
    private boolean isAppList = false;
    /**
     * Gates the SMS button in several modes and the "Send to" row added after filtering in
     * MODE_CHAT.
     */
    private boolean smsEnabled = false;
    /**
     * Read only in MODE_DETAIL without the app list, where a mobile contact shows the SMS button
     * only while this is false and SMS is enabled.
     */
    private boolean hasApp = false;

    /**
     * Same as the full constructor with hasApp false; smsEnabled is unboxed on assignment, so it
     * must not be null.
     */
    public ContactsAdapter(Context context, List<Contact> contacts, String mode, OnDialClickedListener listener, Boolean smsEnabled) {
        this(context, contacts, mode, listener, smsEnabled, false);
    }

    public ContactsAdapter(Context context, List<Contact> contacts, String mode, OnDialClickedListener listener, Boolean smsEnabled, boolean hasApp) {
        this.context = context;
        this.contacts = contacts;
        // A separate copy, so replacing or reordering filteredContacts leaves contacts untouched
        // until the priority methods change both.
        this.filteredContacts = new ArrayList<Contact>(this.contacts);
        this.listener = listener;
        this.imageLoader = ImageLoader.getInstance();
        // getDimension converts the resource to pixels for the current screen density.
        this.contactPhotoSize = context.getResources().getDimension(R.dimen.contact_photo_size);
        this.mode = mode;
        // Starts empty; callers that already have a selection replace it through initSelectedList.
        this.selectedContact = new ArrayList<Contact>();
        this.smsEnabled = smsEnabled;
        this.hasApp = hasApp;
    }

    /**
     * Stores the given list itself rather than a copy, so later checkbox changes appear in the
     * caller's list; behaves exactly like setSelectedList.
     */
    public void initSelectedList(ArrayList<Contact> _selectedContact) {
        selectedContact = _selectedContact;
    }

    public void setSelectedList(ArrayList<Contact> _changedList) {
        selectedContact = _changedList;
    }

    /**
     * Takes a ';'-separated list of addresses and moves every contact having one of them, compared
     * ignoring case, to the top of contacts and, if currently shown, of filteredContacts.
     */
    public void setPriorityByEmail(String priorityEmails) {
        ArrayList<Contact> toMove = new ArrayList<>();

        for (String emailTemp : priorityEmails.split(";")) {
            for (Contact contactTemp : contacts) {
                for (String em : contactTemp.getEmailContact()) {
                    if (em.equalsIgnoreCase(emailTemp)) {
                        // A contact matched by two addresses is added twice; the extra entry only
                        // moves it to the front once more.
                        toMove.add(contactTemp);
                    }
                }
            }
        }

        // Each move inserts at index 0, so the last match ends up first: for "a@x;b@x" the contact
        // with b@x lands above the one with a@x.
        for (Contact ct : toMove) {
            contacts.remove(ct);
            contacts.add(0, ct);
            // Contacts hidden by the current filter are not inserted into filteredContacts; they
            // only move within contacts.
            if (filteredContacts.remove(ct)) {
                filteredContacts.add(0, ct);
            }
        }
        // Positions of many rows change at once, so the whole list is redrawn instead of notifying
        // single moves.
        notifyDataSetChanged();

    }

    /**
     * Same reordering as setPriorityByEmail, but each ';'-separated entry is matched against the
     * contact's number, so the last matching entry ends up first.
     */
    public void setPriorityByPhone(String priorityPhones) {
        ArrayList<Contact> toMove = new ArrayList<>();

        for (String emailTemp : priorityPhones.split(";")) {
            for (Contact contactTemp : contacts) {
                // PhoneNumberUtils.compare matches numbers loosely, so separators such as dashes
                // or spaces in either string don't prevent a match.
                if (PhoneNumberUtils.compare(contactTemp.getNumber(), emailTemp)) {
                    toMove.add(contactTemp);
                }
            }
        }

        for (Contact ct : toMove) {
            contacts.remove(ct);
            contacts.add(0, ct);
            if (filteredContacts.remove(ct)) {
                filteredContacts.add(0, ct);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Indexes the filtered list, so positions from the RecyclerView map directly to the contacts
     * shown.
     */
    public Contact getItem(int index) {
        return filteredContacts.get(index);
    }

    /**
     * Returns the live list that the checkboxes edit, not a snapshot.
     */
    public ArrayList<Contact> getSelectedContact() {
        return selectedContact;
    }

    /**
     * Both fields then refer to the same list until a filter publishes new results; nothing is
     * redrawn here, so the caller has to notify the adapter.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        this.filteredContacts = contacts;
    }

    /**
     * Takes effect only on the next bind; no refresh is triggered here.
     */
    public void setApplist(boolean _isAppList) {
        isAppList = _isAppList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_entry, parent, false));

        // Listeners are set once per holder, not per bind; the position is read at tap time, so a
        // recycled holder reports the contact it currently shows, and taps during NO_POSITION (row
        // removed or data changed before layout) are ignored.
        holder.dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onDialClicked(getItem(pos));
                }
            }
        });

        // The bar tap also passes the holder, so the listener can work with the row's views
        // directly.
        holder.contactPhotoNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onBarClicked(getItem(pos), holder);
                }
            }
        });

        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onChatClicked(getItem(pos));
                }
            }
        });

        // chat_2 is the MODE_DETAIL chat button and reports through the same callback as chat.
        holder.chat_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onChatClicked(getItem(pos));
                }
            }
        });

        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onInviteClicked(getItem(pos));
                }
            }
        });

        holder.smsChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onSmsChatClicked(getItem(pos));
                }
            }
        });

        // Runs for user taps and also when onBindViewHolder calls setChecked; the contact is
        // looked up at the holder's position when the change happens.
        holder.selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps each contact in the selection at most once, relying
                    // on Contact's equality.
                    if (selectedContact.contains(getItem(holder.getPosition())) == false) {
                        selectedContact.add(getItem(holder.getPosition()));
                    }
                    holder.selContact.setVisibility(View.VISIBLE);
                } else {
                    // remove takes out only the first matching entry, which is enough because
                    // adding never creates duplicates.
                    selectedContact.remove(getItem(holder.getPosition()));
                    holder.selContact.setVisibility(View.GONE);
                }
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onMinusClicked(getItem(pos));
                }
            }
        });

        return holder;
    }

    /**
     * Fills text first, then hides every optional view and lets the branch for the current mode
     * show only what that mode needs.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact contact = getItem(position);

        // An empty or null URI shows the default icon directly; otherwise the loader falls back to
        // the same icon.
        if (!TextUtils.isEmpty(contact.getPhotoUri())) {
            imageLoader.load(holder.contact, contact.getPhotoUri(), R.drawable.default_contact_icon, (int) contactPhotoSize);
        } else {
            holder.contact.setImageResource(R.drawable.default_contact_icon);
        }

        String formattedNumber;
        // Lollipop and later use the form that takes a country code, fixed here to US; older
        // releases only offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            formattedNumber = PhoneNumberUtils.formatNumber(contact.getNumber(), "US");
        } else {
            formattedNumber = PhoneNumberUtils.formatNumber(contact.getNumber());
        }

        // Without a display name, the number moves into the name line and the number line is
        // cleared.
        if (contact.getDisplayName() == null) {
            holder.name.setText(formattedNumber);
            holder.number.setText("");
        } else {
            holder.name.setText(contact.getDisplayName());
            holder.number.setText(formattedNumber);
        }

        // Start from a clean row; each mode shows only what it needs
        holder.contact.setVisibility(View.GONE);
        holder.number.setVisibility(View.GONE);
        holder.type.setVisibility(View.GONE);
        holder.dial.setVisibility(View.GONE);
        holder.chat.setVisibility(View.GONE);
        holder.chat_2.setVisibility(View.GONE);
        holder.chat_2_separator.setVisibility(View.GONE);
        holder.invite.setVisibility(View.GONE);
        holder.smsChat.setVisibility(View.GONE);
        holder.selector.setVisibility(View.GONE);
        holder.minus.setVisibility(View.GONE);
        holder.separatorLine.setVisibility(View.GONE);
        holder.selContact.setVisibility(View.GONE);

        // A chat row gets the in-app chat button for app lines, the SMS button for mobile numbers
        // when SMS is enabled, and no action button otherwise.
        if (mode.equalsIgnoreCase("MODE_CHAT")) {
            if (contact.isAppLine()) {
                holder.chat.setVisibility(View.VISIBLE);
            } else if (contact.isContactMobile() && smsEnabled) {
                holder.smsChat.setVisibility(View.VISIBLE);
            }

            holder.separatorLine.setVisibility(View.VISIBLE);
        } else if (mode.equalsIgnoreCase("MODE_CALL")) {
            // MODE_CALL shows only the network icon for on-network contacts plus the separator;
            // taps on the bar do the rest.
            if (contact.isOnNetwork())
                holder.type.setVisibility(View.VISIBLE);

            holder.separatorLine.setVisibility(View.VISIBLE);
        } else if (mode.equalsIgnoreCase("MODE_GROUPCHAT")
                || mode.equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
            // The chat icon shows on every group chat row, whatever the contact.
            holder.chat.setVisibility(View.VISIBLE);

            if (selectedContact.contains(contact)) {
                // setChecked fires the checkbox listener, which adds or removes this same contact,
                // so the selection list keeps its state while the tick and selContact mark match
                // it.
                holder.selector.setChecked(true);
                holder.selContact.setVisibility(View.VISIBLE);
            } else {
                holder.selector.setChecked(false);
                holder.selContact.setVisibility(View.GONE);
            }

            holder.separatorLine.setVisibility(View.VISIBLE);
        } else if (mode.equalsIgnoreCase("MODE_GROUPCHAT_LIST")) {
            // Group members list: only the remove button, and no separator line.
            holder.minus.setVisibility(View.VISIBLE);
        } else if (mode.equalsIgnoreCase("MODE_EMAIL")) {
            // Each address overwrites the name, so the last one stays; a contact with no addresses
            // keeps the name set above.
            for (String em : contact.getEmailContact()) {
                holder.name.setText(em);

            }
        } else if (mode.equalsIgnoreCase("MODE_DETAIL")) {
            // App-list detail bar: the name container loses its left margin and the name text is
            // replaced by the large contact-log icon.
            if (isAppList) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameContainer.getLayoutParams();
                layoutParams.leftMargin = 0;
                holder.nameContainer.setLayoutParams(layoutParams);
                holder.name.setText("");
                holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.itp_contact_log_large, 0, 0, 0);

                if (contact.isOnNetwork()) {
                    holder.dial.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams detailLayoutParams2 = (LinearLayout.LayoutParams) holder.dial.getLayoutParams();
                    // setPadding takes raw pixels; setting the unchanged params object back only
                    // requests a new layout.
                    holder.dial.setPadding(40, 0, 40, 0);
                    holder.dial.setLayoutParams(detailLayoutParams2);
                }

                if (contact.isAppLine()) {
                    // App lines get the second chat button and its separator; other mobile numbers
                    // fall back to SMS when enabled.
                    holder.chat_2.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams detailLayoutParams2 = (LinearLayout.LayoutParams) holder.chat_2.getLayoutParams();
                    holder.chat_2.setPadding(40, 0, 40, 0);
                    holder.chat_2.setLayoutParams(detailLayoutParams2);
                    holder.chat_2_separator.setVisibility(View.VISIBLE);

                } else if (contact.isContactMobile() && smsEnabled) {
                    holder.smsChat.setVisibility(View.VISIBLE);
                }
            } else {
                // Plain detail row: the formatted number becomes the name, and the number line,
                // shown in light gray, holds the contact's type text.
                holder.name.setText(formattedNumber);
                holder.number.setVisibility(View.VISIBLE);
                holder.number.setTextColor(context.getResources().getColor(R.color.light_gray));
                holder.number.setText(contact.getTypeDisplay());

                if (contact.isContactMobile()) {
                    // A mobile number offers SMS only when no app is present and SMS is enabled;
                    // non-mobile numbers may show the network icon instead.
                    if (!hasApp && smsEnabled) {
                        holder.smsChat.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (contact.isOnNetwork())
                        holder.type.setVisibility(View.VISIBLE);
                }
            }
        } else if (mode.equalsIgnoreCase("MODE_ALL")) {
            // MODE_ALL and MODE_LINK render the same as MODE_CALL: network icon when on-network,
            // plus the separator.
            if (contact.isOnNetwork())
                holder.type.setVisibility(View.VISIBLE);

            holder.separatorLine.setVisibility(View.VISIBLE);

        } else if (mode.equalsIgnoreCase("MODE_LINK")) {
            if (contact.isOnNetwork())
                holder.type.setVisibility(View.VISIBLE);

            holder.separatorLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a row by setting each view to GONE or VISIBLE one by one instead of resetting them
     * first, deciding first from the contact's traits and then letting the mode overwrite those
     * choices.
     */
    public void onBindViewHolderOld(ViewHolder holder, int position) {
        Contact contact = getItem(position);

        if (!TextUtils.isEmpty(contact.getPhotoUri())) {
            imageLoader.load(holder.contact, contact.getPhotoUri(), R.drawable.default_contact_icon, (int) contactPhotoSize);
        } else {
            holder.contact.setImageResource(R.drawable.default_contact_icon);
        }

        String formattedNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            formattedNumber = PhoneNumberUtils.formatNumber(contact.getNumber(), "US");
        } else {
            formattedNumber = PhoneNumberUtils.formatNumber(contact.getNumber());
        }

        if (contact.getDisplayName() == null) {
            holder.name.setText(formattedNumber);
            holder.number.setText("");
        } else {
            holder.name.setText(contact.getDisplayName());
            holder.number.setText(formattedNumber);
        }

        if (contact.isOnNetwork()) {
            holder.type.setVisibility(View.VISIBLE);

            // Numbers for calling that end in "app" replace the number line with the label "ITP
            // App".
            if (contact.getNumberForCalling().endsWith("app")) {
                holder.number.setText("ITP App");
            }
        } else {
            holder.type.setVisibility(View.GONE);
        }

        // App lines and non-mobile contacts never show invite; mobile contacts show SMS only in
        // MODE_CHAT or MODE_DETAIL with SMS enabled.
        if (contact.isAppLine()) {
            holder.invite.setVisibility(View.GONE);
        } else if (contact.isContactMobile()) {
            if (smsEnabled) {
                holder.invite.setVisibility(View.GONE);

                if (mode.equalsIgnoreCase("MODE_CHAT")
                        || mode.equalsIgnoreCase("MODE_DETAIL"))
                    holder.smsChat.setVisibility(View.VISIBLE);
                else
                    holder.smsChat.setVisibility(View.GONE);
            } else {
                holder.smsChat.setVisibility(View.GONE);
            }
        } else {
            holder.invite.setVisibility(View.GONE);
            holder.smsChat.setVisibility(View.GONE);
        }

        // A chat user id above zero or an "app" calling number enables both chat buttons and hides
        // invite and SMS, overriding the mobile branch above.
        if (contact.getChatUserId() > 0 || contact.getNumberForCalling().endsWith("app")) {
            holder.chat.setVisibility(View.VISIBLE);
            holder.invite.setVisibility(View.GONE);
            holder.smsChat.setVisibility(View.GONE);
            holder.chat_2.setVisibility(View.VISIBLE);
        } else {
            holder.chat.setVisibility(View.GONE);
            holder.chat_2.setVisibility(View.GONE);
        }

        // The mode branches run last, so their visibility choices win over the trait-based ones
        // above.
        if (mode.equalsIgnoreCase("MODE_CHAT")) {
            holder.dial.setVisibility(View.GONE);
            holder.chat_2.setVisibility(View.GONE);
            holder.selector.setVisibility(View.GONE);
            holder.minus.setVisibility(View.GONE);
            holder.type.setVisibility(View.GONE);
            if (contact.getChatUserId() > 0) {
                holder.number.setVisibility(View.GONE);
            } else {
                holder.number.setVisibility(View.GONE);
            }
            holder.selContact.setVisibility(View.GONE);
        } else if (mode.equalsIgnoreCase("MODE_CALL")) {
            holder.chat.setVisibility(View.GONE);
            holder.chat_2.setVisibility(View.GONE);
            holder.selector.setVisibility(View.GONE);
            holder.minus.setVisibility(View.GONE);
            holder.dial.setVisibility(View.GONE);
            holder.number.setVisibility(View.GONE);
            holder.selContact.setVisibility(View.GONE);
        } else if (mode.equalsIgnoreCase("MODE_GROUPCHAT")
                || mode.equalsIgnoreCase("MODE_GROUPCHAT_EDIT")) {
            holder.dial.setVisibility(View.GONE);
            holder.chat.setVisibility(View.VISIBLE);
            holder.chat_2.setVisibility(View.GONE);
            holder.selector.setVisibility(View.GONE);
            holder.minus.setVisibility(View.GONE);
            holder.number.setVisibility(View.GONE);
            holder.type.setVisibility(View.GONE);
            holder.invite.setVisibility(View.GONE);
            holder.smsChat.setVisibility(View.GONE);
            holder.selContact.setVisibility(View.GONE);

            if (selectedContact.contains(contact)) {
                holder.selector.setChecked(true);
                holder.selContact.setVisibility(View.VISIBLE);
            } else {
                holder.selector.setChecked(false);
                holder.selContact.setVisibility(View.GONE);
            }
        } else if (mode.equalsIgnoreCase("MODE_GROUPCHAT_LIST")) {
            holder.dial.setVisibility(View.GONE);
            holder.chat.setVisibility(View.GONE);
            holder.chat_2.setVisibility(View.GONE);
            holder.selector.setVisibility(View.GONE);
            holder.type.setVisibility(View.GONE);
            holder.number.setVisibility(View.GONE);
            holder.minus.setVisibility(View.VISIBLE);
            holder.invite.setVisibility(View.GONE);
            holder.smsChat.setVisibility(View.GONE);
            holder.selContact.setVisibility(View.GONE);
        } else if (mode.equalsIgnoreCase("MODE_DETAIL")) {
            holder.contact.setVisibility(View.GONE);
            holder.selector.setVisibility(View.GONE);
            holder.minus.setVisibility(View.GONE);
            holder.chat.setVisibility(View.GONE);
            holder.selContact.setVisibility(View.GONE);
            // App-list contacts that have a chat id but are not app lines get a single chat button
            // next to the large log icon, with everything else hidden.
            if (contact.getChatUserId() > 0 && !contact.isAppLine() && isAppList) {
                holder.chat.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameContainer.getLayoutParams();
                layoutParams.leftMargin = 0;
                holder.nameContainer.setLayoutParams(layoutParams);
                holder.name.setText("");
                holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.itp_contact_log_large, 0, 0, 0);
                holder.dial.setVisibility(View.GONE);
                holder.chat_2.setVisibility(View.GONE);
                holder.chat_2_separator.setVisibility(View.GONE);
                holder.invite.setVisibility(View.GONE);
                holder.smsChat.setVisibility(View.GONE);
                holder.number.setVisibility(View.GONE);
            } else {
                if (!contact.isAppLine()) {
                    holder.dial.setVisibility(View.GONE);
                    holder.chat_2.setVisibility(View.GONE);
                    holder.chat_2_separator.setVisibility(View.GONE);
                    holder.invite.setVisibility(View.GONE);

                    holder.name.setText(formattedNumber);
                    holder.number.setVisibility(View.VISIBLE);
                    holder.number.setTextColor(context.getResources().getColor(R.color.light_gray));
                    holder.number.setText(contact.getTypeDisplay());
                } else {
                    // App lines get the dial and second chat buttons with pixel padding, no
                    // separator, no left margin and the log icon in place of the name.
                    holder.dial.setVisibility(View.VISIBLE);
                    holder.chat_2.setVisibility(View.VISIBLE);
                    holder.chat_2_separator.setVisibility(View.VISIBLE);
                    holder.invite.setVisibility(View.GONE);
                    holder.smsChat.setVisibility(View.GONE);
                    holder.type.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameContainer.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    holder.nameContainer.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams detailLayoutParams = (LinearLayout.LayoutParams) holder.chat_2.getLayoutParams();
                    holder.chat_2.setPadding(40, 0, 40, 0);
                    holder.chat_2.setLayoutParams(detailLayoutParams);

                    LinearLayout.LayoutParams detailLayoutParams2 = (LinearLayout.LayoutParams) holder.dial.getLayoutParams();
                    holder.dial.setPadding(40, 0, 40, 0);
                    holder.dial.setLayoutParams(detailLayoutParams2);

                    holder.separatorLine.setVisibility(View.GONE);

                    holder.name.setText("");
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.itp_contact_log_large, 0, 0, 0);
                    holder.number.setVisibility(View.GONE);

                    holder.buttonContainer.setPadding(0, 0, 0, 0);
                    // Stretches the row to at least the contact_detail_bar_size height, converted
                    // to pixels.
                    holder.holder.setMinimumHeight((int) context.getResources().getDimension(R.dimen.contact_detail_bar_size));
                }
            }
        } else if (mode.equalsIgnoreCase("MODE_ALL")) {
            holder.selector.setVisibility(View.GONE);
            holder.minus.setVisibility(View.GONE);
            holder.chat.setVisibility(View.GONE);
            holder.chat_2.setVisibility(View.GONE);

            holder.number.setVisibility(View.GONE);
            holder.dial.setVisibility(View.GONE);
            holder.selContact.setVisibility(View.GONE);
        } else if (mode.equalsIgnoreCase("MODE_LINK")) {
            holder.dial.setVisibility(View.GONE);
            holder.chat.setVisibility(View.GONE);
            holder.chat_2.setVisibility(View.GONE);
            holder.selector.setVisibility(View.GONE);
            holder.number.setVisibility(View.GONE);
            holder.minus.setVisibility(View.GONE);
            holder.invite.setVisibility(View.GONE);
            holder.smsChat.setVisibility(View.GONE);
            holder.selContact.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts filtered rows, including the "Send to" row when one was added.
        return filteredContacts.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint is treated as empty; lowercasing with a fixed locale keeps
                // matching the same whatever the device language.
                String filterString = (constraint == null ? "" : constraint.toString()).toLowerCase(Locale.ENGLISH);

                List<Contact> filterList = null;
                // Blank or whitespace-only input leaves the list null, which publishResults turns
                // back into a full copy of contacts.
                if (!filterString.trim().isEmpty()) {
                    filterList = new ArrayList<Contact>();

                    // Match the whole display name or any of its words by prefix
                    for (Contact c : contacts) {
                        // A missing name counts as empty, so it never matches a non-blank query.
                        String displayName = c.getDisplayName() == null ? "" : c.getDisplayName();
                        // The whole-name prefix is tried first: "jo" matches "John Smith" here.
                        if (displayName.toLowerCase(Locale.ENGLISH).startsWith(filterString))
                            filterList.add(c);
                        else {
                            // Then each space-separated word is tried: "jo" matches "Mary Jones"
                            // through "Jones", and the break adds the contact only once.
                            String[] names = displayName.split(" ");

                            for (int i = 0; i < names.length; ++i) {
                                if (names[i].toLowerCase(Locale.ENGLISH).startsWith(filterString)) {
                                    filterList.add(c);
                                    break;
                                }
                            }
                        }

                    }
                }

                // count is zero for the blank case, where values is null too.
                filterResults.count = filterList != null ? filterList.size() : 0;
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    // The cast holds because performFiltering only ever stores an ArrayList or
                    // null in values.
                    filteredContacts = (ArrayList<Contact>) results.values;
                } else {
                    filteredContacts = new ArrayList<Contact>(contacts);
                }

                // In MODE_CHAT with SMS enabled, typed text that Utils.validSMSNumber accepts also
                // gets a "Send to" row at the top of the results.
                if (mode.equalsIgnoreCase("MODE_CHAT") && smsEnabled && constraint != null && constraint.length() > 0 && Utils.validSMSNumber(constraint.toString())) {
                    addSendToItem(constraint.toString());
                }

                notifyDataSetChanged();

            }
        };

    }

    // Puts a pseudo contact at the top of the list that sends an SMS to the typed number
    private void addSendToItem(String sendTo) {
        // The pseudo contact lives only in filteredContacts, so the next published filter result
        // drops it; taps on it reach the listener like any real contact.
        Contact ct = new Contact();
        ct.setDisplayName("Send to " + sendTo);
        ct.setNumber(sendTo);
        ct.setNumberForCalling(sendTo);
        ct.setType(2);
        filteredContacts.add(0, ct);
    }

    /**
     * Receives every row tap; each method gets the contact at the row's position in the filtered
     * list at the moment of the tap.
     */
    public interface OnDialClickedListener {
        public void onBarClicked(Contact contact, ViewHolder holder);

        public void onDialClicked(Contact contact);

        public void onChatClicked(Contact contact);

        public void onInviteClicked(Contact contact);

        public void onSmsChatClicked(Contact contact);

        public void onMinusClicked(Contact contact);
    }

    /**
     * Looks up each row view once at creation so binding and listeners can reach the views without
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView contact;
        public TextView name;
        public TextView number;
        public ImageView type;
        public ImageView dial;
        public ImageView chat;
        public ImageView chat_2;
        public LinearLayout chat_2_separator;
        public ImageView invite;
        public ImageView smsChat;
        public RelativeLayout holder;
        public CheckBox selector;
        public ImageView minus;
        public LinearLayout nameContainer;
        public View separatorLine;
        public LinearLayout buttonContainer;
        public ImageView selContact;
        public RelativeLayout contactPhotoNameContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            contact = (RoundedImageView) itemView.findViewById(R.id.contact_entry);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            number = (TextView) itemView.findViewById(R.id.contact_number);
            type = (ImageView) itemView.findViewById(R.id.contact_type);
            dial = (ImageView) itemView.findViewById(R.id.contact_dial);
            chat = (ImageView) itemView.findViewById(R.id.contact_chat);
            chat_2 = (ImageView) itemView.findViewById(R.id.contact_chat_2);
            chat_2_separator = (LinearLayout) itemView.findViewById(R.id.contact_chat_2_separator);
            invite = (ImageView) itemView.findViewById(R.id.contact_invite);
            smsChat = (ImageView) itemView.findViewById(R.id.contact_smsChat);
            // The field named holder is the entry's RelativeLayout, whose minimum height
            // MODE_DETAIL changes for app lines.
            holder = (RelativeLayout) itemView.findViewById(R.id.contact_entry_holder);
            selector = (CheckBox) itemView.findViewById(R.id.chat_contact_selector);
            minus = (ImageView) itemView.findViewById(R.id.contact_minus);
            nameContainer = (LinearLayout) itemView.findViewById(R.id.contact_name_container);
            separatorLine = (View) itemView.findViewById(R.id.contact_separator_line);
            buttonContainer = (LinearLayout) itemView.findViewById(R.id.contact_button_container);
            selContact = (ImageView) itemView.findViewById(R.id.selContact);

            // The photo-and-name area is the tap target that reports onBarClicked.
            contactPhotoNameContainer = (RelativeLayout) itemView.findViewById(R.id.contact_photo_name_container);
        }

    }

}

/*
 * Lists Favorite entries as contacts on an office setup screen; each row shows the contact's name,
 * its extension and whether it has a linked contact. Clicks on the link button and the checkbox go
 * to OnContactClickedListener along with the Contact at the holder's current position. The adapter
 * never changes contact data itself, so a row shows the linked-contact state from its most recent
 * bind.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.Favorite;

import java.util.ArrayList;

public class OfficeSetupAdapter extends RecyclerView.Adapter<OfficeSetupAdapter.OfficeSetupViewHolder> {

    /**
     * The callback that decides how a link or a checkbox change is handled; the adapter only
     * reports the clicks.
     */
    public interface OnContactClickedListener {
        void OnLinkClicked(Contact mContact);
        void OnCheckClicked(Contact mContact, boolean isChecked);
    }

    private final Context mContext;
    private ArrayList<Favorite> mContacts;
    private OnContactClickedListener listener;

    /**
     * A null list is replaced with an empty one, so the count is 0 and the screen shows no rows.
     */
    public OfficeSetupAdapter(Context context, ArrayList<Favorite> contacts, OnContactClickedListener mcontactClickedlistener) {
        mContext = context;
        if (contacts != null) {
            this.mContacts = contacts;
        } else {
            this.mContacts = new ArrayList<>();
        }
        this.listener = mcontactClickedlistener;
    }

    /**
     * Unwraps the Favorite so listeners get the Contact itself.
     */
    public Contact getItem(int pos) {
        return mContacts.get(pos).getContact();
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    public static class OfficeSetupViewHolder extends RecyclerView.ViewHolder {

        public final TextView office_top_line;
        public final TextView office_bottom_line;
        public final LinearLayout office_setup_line;
        public final Button office_setup_link;
        public final CheckBox chk_office_setup_linked;

        public OfficeSetupViewHolder(View v) {

            super(v);

            office_top_line = v.findViewById(R.id.office_setup_top_line);
            office_bottom_line = v.findViewById(R.id.office_setup_bottom_line);
            office_setup_line = v.findViewById(R.id.office_setup_line);
            office_setup_link = v.findViewById(R.id.office_setup_link);
            chk_office_setup_linked = v.findViewById(R.id.chk_office_setup_linked);

        }
    }

    @Override
    public void onBindViewHolder(OfficeSetupViewHolder holder, int position) {
        Contact item = mContacts.get(position).getContact();
        //Show the display name and the extension of the contact
        holder.office_top_line.setText(item.getDisplayName());
        // For example, an extension number of 204 shows as "Ext 204".
        holder.office_bottom_line.setText("Ext " + item.getNumberForCalling());

        //Set the name of the contact into the Button if we have a linked contact!
        if (item.getLinkedContact().size() > 0) {
            // Only the first linked contact is named; with two linked contacts the button shows
            // the first one's display name.
            holder.office_setup_link.setText(item.getLinkedContact().get(0).getDisplayName());
            holder.office_setup_link.setTextColor(Color.BLUE);
            // Both branches set the checkbox because a recycled holder may still hold the previous
            // row's checked state.
            holder.chk_office_setup_linked.setChecked(true);
        } else {
            holder.office_setup_link.setText("Select Contact");
            holder.office_setup_link.setTextColor(Color.RED);
            holder.chk_office_setup_linked.setChecked(false);
        }
    }

    @Override
    public OfficeSetupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = android.view.LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.office_setup_item, parent, false);
        final OfficeSetupViewHolder holder = new OfficeSetupViewHolder(view);

        // Set once per holder, and the contact is looked up at click time so recycled rows report
        // the right contact.
        holder.office_setup_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnLinkClicked(getItem(holder.getPosition()));
                }

            }
        });


        // Uses a click listener rather than a checked-change listener, so setChecked in
        // onBindViewHolder does not trigger the callback; isChecked is read after the toggle and
        // so gives the new state.
        holder.chk_office_setup_linked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Boolean isChecked = ((CheckBox)v).isChecked();
                    listener.OnCheckClicked(getItem(holder.getPosition()), isChecked);
                }

            }
        });

        return holder;
    }


}

/*
 * Shows a list of contact action rows, each built from a ContactMenuItem that carries the label
 * text, a type label, an action keyword and the contact. onBindViewHolder reads the item's action
 * string and chooses which one action icon the row shows. onCreateViewHolder gives each holder two
 * click handlers: the SMS icon passes the item's value to ChatDialogManager.openSmsApp, and a tap
 * anywhere else on the row hands the whole item to the onMenuClickedListener. The adapter keeps
 * the caller's list rather than a copy, so any change the caller makes to that list shows up only
 * after RecyclerView is notified.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.models.Contact;

import java.util.ArrayList;

/**
 * Creates one view type, so every row is inflated from the same layout and relies on
 * onBindViewHolder to reset each icon's visibility.
 */
public class OfficeContactMenuAdapter extends RecyclerView.Adapter<OfficeContactMenuAdapter.OfficeContactMenuViewHolder>{

    /**
     * Receives the clicked row's ContactMenuItem, looked up from the holder's position when the
     * tap happens.
     */
    public interface onMenuClickedListener {
        void OnMenuClicked(ContactMenuItem menuItem);
    }

    /**
     * Plain data holder for one row; action must match a case label in onBindViewHolder exactly,
     * including case, or the row sets no icons.
     */
    public static class ContactMenuItem {
        public String display;
        public String value;
        public String action;
        public String menuType;
        public Contact contact;

        /**
         * Defaults menuType to an empty string, so the type label of a Call row built this way
         * shows no text.
         */
        public ContactMenuItem(String display, String value, String action, Contact contact) {
            setValues(display, value, action, contact, "");
        }

        public ContactMenuItem(String display, String value, String action, Contact contact, String menuType) {
            setValues(display, value, action, contact, menuType);
        }

        /**
         * Both constructors use this, and it overwrites all five fields, so an existing item can
         * be refilled and then rebound.
         */
        public void setValues(String display, String value, String action, Contact contact, String menuType) {
            this.display = display;
            this.value = value;
            this.action = action;
            this.contact = contact;
            this.menuType = menuType;
        }
    }

    /**
     * Package-private and shared with the caller; getItem and getItemCount read it directly each
     * time.
     */
    ArrayList<ContactMenuItem> menuItems;
    private final Context mContext;
    private onMenuClickedListener listener;
    private Account account;

    /**
     * The list is not null-checked here; a null list makes getItemCount throw when RecyclerView
     * first asks for the count.
     */
    public OfficeContactMenuAdapter(Context context, ArrayList<ContactMenuItem> menuItems, onMenuClickedListener listener, Account account) {
        this.account = account;
        this.menuItems = menuItems;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; the click handlers pass
     * the holder's current position.
     */
    public ContactMenuItem getItem(int pos) {
        return menuItems.get(pos);
    }


    public static class OfficeContactMenuViewHolder extends RecyclerView.ViewHolder {

        public final TextView menuText;
        public final TextView menuType;
        public final LinearLayout menuTypeLine;
        public final ImageView imgContactCall;
        public final ImageView imgContactEmail;
        public final ImageView imgContactSMS;
        public final ImageView imgContactITP;
        public final ImageView imgContactChat;
        public final ImageView imgRemoveFavorite;
        public final ImageView imgLinkContact;
        public final View lnSeparator;
        public final RelativeLayout btnMenu;

        /**
         * Looks up each child view once per inflated row, so binding a recycled row needs no
         * further lookups.
         */
        public OfficeContactMenuViewHolder(View v) {
            super(v);
            btnMenu = v.findViewById(R.id.btnOfficeContactMenu);
            menuText = v.findViewById(R.id.contact_menu_item);
            menuType = v.findViewById(R.id.contact_menu_type);
            menuTypeLine = v.findViewById(R.id.contact_menu_type_line);
            imgContactCall = v.findViewById(R.id.imgContactCall);
            imgContactEmail = v.findViewById(R.id.imgContactEmail);
            imgContactSMS = v.findViewById(R.id.imgContactItpSms);
            imgContactChat = v.findViewById(R.id.imgContactChat);
            imgRemoveFavorite = v.findViewById(R.id.imgRemoveFavorite);
            imgContactITP = v.findViewById(R.id.imgContactITP);
            imgLinkContact = v.findViewById(R.id.imgLinkContact);
            lnSeparator = v.findViewById(R.id.lnSeparator);
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(OfficeContactMenuViewHolder holder, int position) {
        ContactMenuItem item = menuItems.get(position);
        holder.menuText.setText(item.display);
        //In some cases, we have really long names that bleed out of the text Singleline
        holder.menuText.setSingleLine(true);
        // Every row gets its type text, but only the Call case makes the label and its line
        // visible.
        holder.menuType.setText(item.menuType);
        // Switching on a String throws NullPointerException when action is null. An action
        // matching no case sets no icon visibility, so the row keeps whatever the recycled holder last
        // showed. Each case sets every icon because one holder is reused for rows with different
        // actions.
        holder.lnSeparator.setVisibility(View.VISIBLE);
        switch (item.action) {
            // The only case that shows the type label, so a Call row shows its menuType text next
            // to the call icon.
            case "Call":
                holder.imgContactCall.setVisibility(View.VISIBLE);
                holder.imgContactEmail.setVisibility(View.GONE);
                holder.imgContactSMS.setVisibility(View.GONE);
                holder.imgContactChat.setVisibility(View.GONE);
                holder.imgContactITP.setVisibility(View.GONE);
                holder.imgRemoveFavorite.setVisibility(View.GONE);
                holder.menuType.setVisibility(View.VISIBLE);
                holder.menuTypeLine.setVisibility(View.VISIBLE);
                holder.imgLinkContact.setVisibility(View.GONE);
                break;
            case "Email":
                holder.imgContactCall.setVisibility(View.GONE);
                holder.imgContactEmail.setVisibility(View.VISIBLE);
                holder.imgContactSMS.setVisibility(View.GONE);
                holder.imgContactChat.setVisibility(View.GONE);
                holder.imgContactITP.setVisibility(View.GONE);
                holder.imgRemoveFavorite.setVisibility(View.GONE);
                holder.menuType.setVisibility(View.GONE);
                holder.menuTypeLine.setVisibility(View.GONE);
                holder.imgLinkContact.setVisibility(View.GONE);
                break;
            // Hides every icon and the type label, leaving only the text and the separator; a tap
            // still reaches the listener through the row click.
            case "SMS":
                holder.imgContactCall.setVisibility(View.GONE);
                holder.imgContactEmail.setVisibility(View.GONE);
                holder.imgContactSMS.setVisibility(View.GONE);
                holder.imgContactChat.setVisibility(View.GONE);
                holder.imgContactITP.setVisibility(View.GONE);
                holder.imgRemoveFavorite.setVisibility(View.GONE);
                holder.menuType.setVisibility(View.GONE);
                holder.menuTypeLine.setVisibility(View.GONE);
                holder.imgLinkContact.setVisibility(View.GONE);
                break;
            case "Chat":
                holder.imgContactCall.setVisibility(View.GONE);
                holder.imgContactEmail.setVisibility(View.GONE);
                holder.imgContactSMS.setVisibility(View.GONE);
                holder.imgContactChat.setVisibility(View.VISIBLE);
                holder.imgContactITP.setVisibility(View.GONE);
                holder.imgRemoveFavorite.setVisibility(View.GONE);
                holder.menuType.setVisibility(View.GONE);
                holder.menuTypeLine.setVisibility(View.GONE);
                holder.imgLinkContact.setVisibility(View.GONE);
                break;
            // Shows the SMS icon, whose own click listener opens the SMS app; a tap on that icon
            // is taken by the icon and does not reach the row listener.
            case "ITPSMS":
                holder.imgContactCall.setVisibility(View.GONE);
                holder.imgContactEmail.setVisibility(View.GONE);
                holder.imgContactSMS.setVisibility(View.VISIBLE);
                holder.imgContactChat.setVisibility(View.GONE);
                holder.imgContactITP.setVisibility(View.GONE);
                holder.imgRemoveFavorite.setVisibility(View.GONE);
                holder.menuType.setVisibility(View.GONE);
                holder.menuTypeLine.setVisibility(View.GONE);
                holder.imgLinkContact.setVisibility(View.GONE);
                break;
            case "Link":
                holder.imgContactCall.setVisibility(View.GONE);
                holder.imgContactEmail.setVisibility(View.GONE);
                holder.imgContactSMS.setVisibility(View.GONE);
                holder.imgContactChat.setVisibility(View.GONE);
                holder.imgContactITP.setVisibility(View.GONE);
                holder.imgRemoveFavorite.setVisibility(View.GONE);
                holder.menuType.setVisibility(View.GONE);
                holder.menuTypeLine.setVisibility(View.GONE);
                holder.imgLinkContact.setVisibility(View.VISIBLE);
                break;
            // Shows the remove-favorite icon and makes the separator INVISIBLE, which keeps its
            // space. The separator is set back to VISIBLE before the switch so a holder reused
            // from an UnLink row shows its line again.
            case "UnLink":
                holder.imgContactCall.setVisibility(View.GONE);
                holder.imgContactEmail.setVisibility(View.GONE);
                holder.imgContactSMS.setVisibility(View.GONE);
                holder.imgContactChat.setVisibility(View.GONE);
                holder.imgContactITP.setVisibility(View.GONE);
                holder.imgRemoveFavorite.setVisibility(View.VISIBLE);
                holder.menuType.setVisibility(View.GONE);
                holder.menuTypeLine.setVisibility(View.GONE);
                holder.imgLinkContact.setVisibility(View.GONE);
                //hide the separator line
                holder.lnSeparator.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public OfficeContactMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent and leaves it to
        // RecyclerView to add the view.
        LayoutInflater layoutInflater = android.view.LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.office_contact_menu_line, parent, false);
        final OfficeContactMenuViewHolder holder = new OfficeContactMenuViewHolder(view);
        // Listeners are attached once per holder, not in onBindViewHolder, and they read the
        // position at click time so a recycled holder reports its current row.
        holder.imgContactSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's value is used as the SMS recipient, so it should hold an address the
                // SMS app accepts.
                String recepient = getItem(holder.getPosition()).value;
                ChatDialogManager.openSmsApp(mContext,recepient);
            }
        });
        
        // Taps on the row when no listener is set are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnMenuClicked(getItem(holder.getPosition()));
                }
            }
        });

        return holder;
    }


}

/*
 * Shows a small horizontal-style list of contacts, each with a photo and a name, whose behaviour
 * depends on a mode string fixed at construction. In "EDIT" mode each holder shows a remove badge,
 * and tapping the photo reports that contact through OnContactClickedListener. In "VIEW_SYS" mode
 * every name other than "You" is looked up again through Utils.getSystemChatContact, when the
 * longer constructor has supplied db, account number and dialog ID. That name is then passed
 * through Utils.firstName.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.ImageLoader;
import com.telnera.dev.orange.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ContactSmallAdapter extends RecyclerView.Adapter<ContactSmallAdapter.ViewHolder> {

    private List<Contact> contacts;
    private ImageLoader imageLoader;
    private float contactPhotoSize;
    private Context context;
    private OnContactClickedListener listener;
    /**
     * Compared case-insensitively; "EDIT" and "VIEW_SYS" change behaviour, and any other value
     * gives a plain list.
     */
    private String mode;
    private DB db;
    private String accountNum;
    private String dialogID;

    /**
     * This form leaves db, accountNum and dialogID null, so the "VIEW_SYS" lookup is skipped and
     * only Utils.firstName is applied.
     */
    public ContactSmallAdapter(Context context, List<Contact> contacts, OnContactClickedListener listener, String mode) {
        this.context = context;
        this.contacts = contacts;
        this.imageLoader = ImageLoader.getInstance();
        contactPhotoSize = context.getResources().getDimension(R.dimen.contact_photo_size_small);
        this.listener = listener;
        this.mode = mode;
        this.accountNum = null;
        this.dialogID = null;
    }

    public ContactSmallAdapter(Context context, List<Contact> contacts, OnContactClickedListener listener, String mode, DB db, String accountnum, String dialogID) {
        this.context = context;
        this.contacts = contacts;
        this.imageLoader = ImageLoader.getInstance();
        contactPhotoSize = context.getResources().getDimension(R.dimen.contact_photo_size_small);
        this.listener = listener;
        this.mode = mode;
        this.db = db;
        this.accountNum = accountnum;
        this.dialogID = dialogID;
    }

    /**
     * Swaps the backing list reference.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        final ViewHolder holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_small, viewGroup, false));

        // Mode is read when the holder is created, so it sets the remove badge and tap handler
        // once per holder.
        if (mode.equalsIgnoreCase("EDIT")) {

            holder.contactImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int pos = holder.getAdapterPosition();

                    // The bounds check guards against a tap on a row that is being removed or
                    // whose position is no longer in the current list.
                    if (listener != null && pos != RecyclerView.NO_POSITION && pos < contacts.size()) {

                        listener.onRemoveClicked(getItem(pos));
                    }
                }
            });

            holder.imgRemoveContact.setVisibility(View.VISIBLE);

        }else {

            holder.imgRemoveContact.setVisibility(View.GONE);

        }

        return holder;
    }

    public Contact getContactData(int pos) {

        Contact contactData = contacts.get(pos);

        return contactData;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Contact contactData = getContactData(position);

        if (!TextUtils.isEmpty(contactData.getPhotoUri())) {
            imageLoader.load(holder.contactImg, contactData.getPhotoUri(), R.drawable.default_contact_icon, (int) contactPhotoSize);
        } else {
            holder.contactImg.setImageResource(R.drawable.default_contact_icon);
        }

        String userName = contactData.getDisplayName();

        // The "You" entry keeps its name unchanged; every other name in "VIEW_SYS" mode is
        // replaced by the looked-up display name when all three lookup values are set.
        if (mode.equalsIgnoreCase("VIEW_SYS") && !userName.equalsIgnoreCase("You")) {

            if (db != null && accountNum != null && dialogID != null) {
                userName = Utils.getSystemChatContact(accountNum, contactData.getChatUserId(), dialogID, db).getDisplayName();
            }

            userName = Utils.firstName(userName);

        }

        holder.name.setText(userName);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public Contact getItem(int pos) {
        return contacts.get(pos);
    }

    // allow clients to determine which object has been clicked
    public interface OnContactClickedListener {

        void onRemoveClicked(Contact contact);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView contactImg;
        public TextView name;
        public ImageView imgRemoveContact;

        /**
         * Finds the photo, name and remove-badge views once per holder, so binding does not search
         * the layout again.
         */
        public ViewHolder(View contactEntry) {

            super(contactEntry);

            contactImg = (RoundedImageView) contactEntry.findViewById(R.id.contact_image);
            name = (TextView) contactEntry.findViewById(R.id.contact_name);
            imgRemoveContact = contactEntry.findViewById(R.id.imgRemoveContact);
        }
    }
}

/*
 * Backs a RecyclerView list of chat dialogs that can be filtered by display name and
 * multi-selected. Two lists are kept: dialogs holds every entry, and filteredDialogs is what the
 * rows show, either a name-matching subset of dialogs or a copy of all of it; sort() orders both
 * newest-first. A tap is passed to OnClickedListener, and the row toggles its selection only when
 * that call returns true; a long press always toggles it. Selection is stored in
 * selectedChatPositions, keyed by adapter position, so each refilter clears it and reports the
 * change through OnItemSelectedListener.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.telnera.dev.orange.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ChatDialogAdapter extends RecyclerView.Adapter<ChatDialogAdapter.ViewHolder> implements Filterable {

    /**
     * The caller's own list reference; sort() reorders it in place, and the filter reads it as the
     * source to match against.
     */
    private List<ChatDialogEntry> dialogs;
    /**
     * The list the RecyclerView reads through getItemCount and getItem; publishResults swaps it
     * for a new list instead of changing it in place.
     */
    private List<ChatDialogEntry> filteredDialogs;
    private ImageLoader imageLoader;
    /**
     * Photo size in pixels from the dimension resource, cast to int for each image load.
     */
    private float contactPhotoSize;
    private OnClickedListener listener;
    /**
     * Holds each selected adapter position as both key and value; an absent key, read back with
     * the default -1, means the row is not selected.
     */
    private final SparseIntArray selectedChatPositions = new SparseIntArray();
    private OnItemSelectedListener onItemSelectedListener;

    public ChatDialogAdapter(Context context, List<ChatDialogEntry> dialogs, OnItemSelectedListener onItemSelectedListener, OnClickedListener listener) {

        this.dialogs = dialogs;
        this.listener = listener;
        // Starts as a separate copy, so filtering can replace the shown list without touching
        // dialogs.
        this.filteredDialogs = new ArrayList<>(dialogs);
        this.imageLoader = ImageLoader.getInstance();
        contactPhotoSize = context.getResources().getDimension(R.dimen.contact_photo_size);
        this.onItemSelectedListener = onItemSelectedListener;
        sort();
    }

    /**
     * Returns the live map, not a copy, so callers see later toggles and clears.
     */
    public SparseIntArray getSelectedChatPositions() {
        return selectedChatPositions;
    }

    /**
     * Clears only the stored positions; rows already on screen keep their highlight until they are
     * bound again.
     */
    public void clearSelections() {
        selectedChatPositions.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_dialog_entry, parent, false));

        // Tapping is handled here once per holder rather than on every bind, and the position is
        // read at click time, so recycled rows report their current item.
        holder.holder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (listener != null) {

                    // get item here and pass it to onClicked
                    if (listener.onClicked(getItem(holder.getLayoutPosition()))) {
                        // The listener's return value decides whether a tap also toggles
                        // selection.
                        holder.toggleSelected();
                        onItemSelectedListener.onItemSelected();
                    }
                }
            }
        });


        // A long press selects without asking the click listener, and returning true consumes the
        // event so no tap follows it.
        holder.holder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.toggleSelected();
                onItemSelectedListener.onItemSelected();
                Log.w("ITP", "Chat long clicked.");
                return true;
            }

        });

        return holder;
    }


    /**
     * Sorts both lists newest-first by last message time; for example, entries sent at 5 and 9
     * compare as 1, so the one at 9 comes first, and equal times compare as 0 and keep their
     * order.
     */
    public void sort() {
        Collections.sort(filteredDialogs, new Comparator<ChatDialogEntry>() {
            public int compare(ChatDialogEntry arg0, ChatDialogEntry arg1) {

                if(arg0.getLastMessageDateSent() < arg1.getLastMessageDateSent()){
                    return 1;
                } else if (arg0.getLastMessageDateSent() > arg1.getLastMessageDateSent()){
                    return -1;
                } else {
                    return 0;
                }
            }

        });

        // The same order is applied to dialogs, so a later filter, which walks dialogs in order,
        // also yields newest-first results.
        Collections.sort(dialogs, new Comparator<ChatDialogEntry>() {
            public int compare(ChatDialogEntry arg0, ChatDialogEntry arg1) {
                if(arg0.getLastMessageDateSent() < arg1.getLastMessageDateSent()){
                    return 1;
                } else if (arg0.getLastMessageDateSent() > arg1.getLastMessageDateSent()){
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Attaches the same tap and long-press behaviour as onCreateViewHolder to a given layout.
     */
    private void setOnClick(final RelativeLayout layout, final ViewHolder holder) {
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // get item here and pass it to onClicked
                    if (listener.onClicked(getItem(holder.getLayoutPosition()))) {
                        holder.toggleSelected();
                        onItemSelectedListener.onItemSelected();
                    }
                }
            }
        });


        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.toggleSelected();
                onItemSelectedListener.onItemSelected();
                Log.w("ITP", "Chat long clicked.");
                return true;
            }

        });

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ChatDialogEntry chatDialogEntry = getItem(position);

        // The selected state is restored on every bind, because a recycled holder may still carry
        // the highlight of another row.
        if (selectedChatPositions.get(holder.getAdapterPosition(), -1) == -1) {
            holder.setSelected(false);
        } else {
            holder.setSelected(true);
        }


        // Group chats fall back to the group icon while a photo loads; a system group with no
        // photo gets its own icon, and a one-to-one chat uses the default contact icon.
        if (chatDialogEntry.isDialogTypeGroup()) {

            if (!TextUtils.isEmpty(chatDialogEntry.getPhoto())) {

                imageLoader.load(holder.chat, chatDialogEntry.getPhoto(), R.drawable.group_icon, (int) contactPhotoSize);

            } else if (chatDialogEntry.isDialogASystemGroup()) {

                holder.chat.setImageResource(R.drawable.group_icon_usergroup);

            }else {

                holder.chat.setImageResource(R.drawable.group_icon);
            }

        } else {

            if (!TextUtils.isEmpty(chatDialogEntry.getPhoto())) {

                imageLoader.load(holder.chat, chatDialogEntry.getPhoto(), R.drawable.default_contact_icon, (int) contactPhotoSize);

            } else {

                holder.chat.setImageResource(R.drawable.default_contact_icon);

            }
        }

        String fmtNumber = "";


        // From Lollipop on, the number is formatted with "US" as the default country; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fmtNumber = PhoneNumberUtils.formatNumber(chatDialogEntry.getFirstPhoneNumber(), "US");
        } else {
            fmtNumber = PhoneNumberUtils.formatNumber(chatDialogEntry.getFirstPhoneNumber());
        }

         // A non-empty first display name shows the normalized name; otherwise the formatted phone
         // number is shown.
         if (chatDialogEntry.getFirstDisplayName() != null && !TextUtils.isEmpty(chatDialogEntry.getFirstDisplayName())) {
            holder.name.setText(chatDialogEntry.getNormalizedDisplayName());
        } else {
            holder.name.setText(fmtNumber);
        }


        if (!TextUtils.isEmpty(chatDialogEntry.getLastMessage())) {

            // Attachment placeholders are matched case-insensitively and replaced with a short
            // label, plus an icon for images and videos.
            if (chatDialogEntry.getLastMessage().equalsIgnoreCase("[NEW ATTACHMENT IMAGE]")) {
                holder.message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_image, 0,0,0);
                holder.message.setText("Image");
            } else if (chatDialogEntry.getLastMessage().equalsIgnoreCase("[NEW ATTACHMENT VIDEO]")) {
                holder.message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_video, 0,0,0);
                holder.message.setText("Video");
            } else if (chatDialogEntry.getLastMessage().equalsIgnoreCase("[NEW ATTACHMENT VOICENOTE]")) {
                holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.message.setText("VOICE");
            } else {
                // The left icon is cleared in each text branch so a recycled row does not keep an
                // image or video icon.
                holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.message.setText(chatDialogEntry.getLastMessage());
            }

        } else {
            holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.message.setText("");
        }

        holder.lastMessageTime.setText(chatDialogEntry.getLastMessageTimeDisplay());

        // Every indicator is reset to hidden before the checks below, so state from a row bound
        // earlier to this view does not carry over.
        holder.chatMutedIcon.setVisibility(View.GONE);
        holder.chatBlockedIcon.setVisibility(View.GONE);

        holder.newMessageCount.setVisibility(View.GONE);
        holder.newMessageCount.setBackgroundResource(0);

        if (chatDialogEntry.getMute() == true) {
            holder.chatMutedIcon.setVisibility(View.VISIBLE);
        }

        // The count text is always set, but the badge is shown only when the count is above zero.
        holder.newMessageCount.setText(String.valueOf(chatDialogEntry.getNewMessageCount()));

        if (chatDialogEntry.getNewMessageCount() > 0) {
            holder.newMessageCount.setVisibility(View.VISIBLE);
            holder.newMessageCount.setBackgroundResource(R.drawable.new_message_background);
        }

    }

    @Override
    public int getItemCount() {
        return filteredDialogs.size();
    }

    /**
     * Indexes the filtered list, so positions from the RecyclerView map to what is shown, not to
     * dialogs.
     */
    public ChatDialogEntry getItem(int position) {
        return filteredDialogs.get(position);
    }

    @Override
    public Filter getFilter() {
        // The Filter runs performFiltering off the main thread and publishResults on it, so the
        // shown list is replaced only on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults filterResults = new FilterResults();

                // A null query is treated as empty, which restores the full list.
                if (query == null) {
                    query = "";
                }

                List<ChatDialogEntry> filteredList = null;

                // A query that is blank after trimming leaves filteredList null, which
                // publishResults reads as "show everything"; the match below still uses the
                // untrimmed query.
                if (!query.toString().toLowerCase(Locale.ENGLISH).trim().isEmpty()) {
                    filteredList = new ArrayList<ChatDialogEntry>();

                    for (ChatDialogEntry chatDialogEntry : dialogs) {

                        // Case-insensitive substring match on the first display name; for example,
                        // "an" matches "Ann" because "ann" contains "an", and entries with no name
                        // never match.
                        if (chatDialogEntry.getFirstDisplayName() != null
                                && chatDialogEntry.getFirstDisplayName().toLowerCase().contains(query.toString().toLowerCase())) {
                            filteredList.add(chatDialogEntry);
                        }
                    }
                }

                filterResults.count = filteredList == null ? 0 : filteredList.size();
                filterResults.values = filteredList;

                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {

                // Null values, from an empty query, rebuild the shown list as a fresh copy of
                // dialogs.
                if (filterResults != null && filterResults.values != null) {
                    filteredDialogs = (ArrayList<ChatDialogEntry>) filterResults.values;
                } else {
                    filteredDialogs = new ArrayList<>(dialogs);
                }
                // Stored positions point into the old list, so they are dropped and the selection
                // listener is told only when something was selected.
                if (selectedChatPositions.size() > 0) {
                    selectedChatPositions.clear();
                    onItemSelectedListener.onItemSelected();
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Replaces the source list and refilters with an empty query, so the shown list becomes a copy
     * of the new one once the filter completes.
     */
    public void setDialogs(ArrayList<ChatDialogEntry> dialogs) {

        this.dialogs = dialogs;
        getFilter().filter("");
    }

    // allow clients to determine which object has been clicked
    public interface OnClickedListener {

        /**
         * Returning true asks the adapter to toggle the tapped row's selection.
         */
        boolean onClicked(ChatDialogEntry dialogEntry);

        void onLongClick(ChatDialogEntry dialogEntry, View holder);
    }

    /**
     * Called after any change to the selection, whether by toggle or by the clear in
     * publishResults.
     */
    public interface OnItemSelectedListener {

        void onItemSelected();
    }


    /**
     * An inner class, so toggleSelected can update the adapter's selectedChatPositions directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView chat;
        TextView name, message, lastMessageTime, newMessageCount;
        RelativeLayout holder;
        ImageView chatMutedIcon, chatBlockedIcon, imgChatSelected;
        RelativeLayout clkChatLine;

        public ViewHolder(View chat_entry) {

            super(chat_entry);

            chat = chat_entry.findViewById(R.id.chat_dialog_entry);
            name = chat_entry.findViewById(R.id.chat_dialog_name);
            message = chat_entry.findViewById(R.id.chat_dialog_last_message);
            lastMessageTime = chat_entry.findViewById(R.id.chat_dialog_last_message_time);
            newMessageCount = chat_entry.findViewById(R.id.chat_dialog_new_message_count);

            chatMutedIcon = chat_entry.findViewById(R.id.chat_muted_icon);
            chatBlockedIcon = chat_entry.findViewById(R.id.chat_blocked_icon);

            imgChatSelected = chat_entry.findViewById(R.id.imgChatSelected);
            clkChatLine = chat_entry.findViewById(R.id.clkChatLine);

            holder = chat_entry.findViewById(R.id.chat_dialog_entry_holder);
        }


        public void toggleSelected() {

            // A missing position means the row was unselected: it is added and highlighted;
            // otherwise it is removed and drawn plain.
            if (selectedChatPositions.get(getAdapterPosition(), -1) == -1) {
                selectedChatPositions.put(getAdapterPosition(), getAdapterPosition());
                imgChatSelected.setVisibility(View.VISIBLE);
                clkChatLine.setBackgroundColor(Color.parseColor("#dedede"));

            } else {
                selectedChatPositions.delete(getAdapterPosition());
                imgChatSelected.setVisibility(View.GONE);
                clkChatLine.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        /**
         * Changes only how the row looks and leaves selectedChatPositions untouched;
         * onBindViewHolder uses it to mirror the stored state.
         */
        public void setSelected(boolean state) {

            if (state) {
                imgChatSelected.setVisibility(View.VISIBLE);
                clkChatLine.setBackgroundColor(Color.parseColor("#dedede"));
            } else {
                imgChatSelected.setVisibility(View.GONE);
                clkChatLine.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

    }

}

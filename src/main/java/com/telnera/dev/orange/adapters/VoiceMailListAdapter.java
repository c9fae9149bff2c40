/*
 * Shows voicemail messages as RecyclerView rows and turns taps into two actions: toggling a check
 * mark on a row, and asking the server to mark a message saved. Click listeners are attached once
 * per holder in onCreateViewHolder. onBindViewHolder fills the caller name, time, mailbox and
 * saved state from the list entry at that position. The two optional listeners let the owning
 * screen react after a selection change or a save; the message list itself is never changed here.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.VoicemailListLineBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.fragments.VoicemailMsgFragment;
import com.telnera.dev.orange.models.VoiceMailMessageInfo;
import com.telnera.dev.orange.utils.VmMsgStatusUpdater;

import java.util.ArrayList;

/**
 * Voicemail rows. A tap on a row toggles its selection, which lives on the view holder (the list
 * fragment counts the selected holders); the save icon marks the message saved.
 */
public class VoiceMailListAdapter extends RecyclerView.Adapter<VoiceMailListAdapter.VMListViewHolder> {
    private final Context mContext;
    /**
     * This is not final because updateMsgList swaps it. It may be null, and getItemCount then
     * reports zero rows.
     */
    private ArrayList<VoiceMailMessageInfo> mVmMsgList;
    private final ApiClient apiClient;
    private final Account account;
    private final OnItemSelectedListener selectedListener;
    private final OnItemSavedListener savedListener;
    private final DB db;

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public interface OnItemSavedListener {
        void onItemSaved();
    }

    public static class VMListViewHolder extends RecyclerView.ViewHolder {
        final VoicemailListLineBinding line;
        /**
         * Starts false. setSelected is the only writer, and it keeps the check mark's visibility
         * in step with this flag.
         */
        private boolean selected = false;

        VMListViewHolder(VoicemailListLineBinding line) {
            super(line.getRoot());
            this.line = line;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
            // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not
            // shift when it is toggled.
            line.imgVmSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public VoiceMailListAdapter(Context context, ArrayList<VoiceMailMessageInfo> vmMsgList, ApiClient apiClient, Account account,
                                OnItemSelectedListener selectedListener, OnItemSavedListener savedListener, DB db) {
        this.mContext = context;
        this.mVmMsgList = vmMsgList;
        this.apiClient = apiClient;
        this.account = account;
        this.selectedListener = selectedListener;
        this.savedListener = savedListener;
        this.db = db;
    }

    /**
     * Keeps the caller's list object, so adapter positions index the caller's list.
     */
    public void updateMsgList(ArrayList<VoiceMailMessageInfo> vmMsgList) {
        // No notify call is made here, so the rows only redraw once the adapter is notified
        // separately.
        this.mVmMsgList = vmMsgList;
    }

    @Override
    public VMListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final VMListViewHolder holder = new VMListViewHolder(VoicemailListLineBinding.inflate(LayoutInflater.from(mContext), parent, false));
        // Listeners are attached once per holder. Any position is read at click time, so they
        // still point at the right row after the holder is recycled.
        holder.line.clkVmLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the holder's flag changes, not the message. The listener carries no
                // position, so the owner has to inspect the holders itself.
                holder.setSelected(!holder.isSelected());
                if (selectedListener != null) {
                    selectedListener.onItemSelected();
                }
            }
        });
        holder.line.btnVmListSaveMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION occurs while a row is being removed or the data is changing. The
                // click is then ignored rather than indexing the list.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                VoiceMailMessageInfo msg = mVmMsgList.get(position);
                // savedListener is called as soon as setVmMMsgStatus returns. This adapter never
                // changes msg's status, so the saved icon only appears after the list is replaced
                // and rebound.
                new VmMsgStatusUpdater().setVmMMsgStatus(apiClient, account.getAccountNum(), account.getUsername(), msg.getMbID(), msg.getMsgID(), "SAVE");
                if (savedListener != null) {
                    savedListener.onItemSaved();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VMListViewHolder holder, int position) {
        VoiceMailMessageInfo msg = mVmMsgList.get(position);
        // A recycled holder must not carry the selection of the row it showed before.
        holder.setSelected(false);
        holder.line.txtVmLineFrom.setText(VoicemailMsgFragment.callerName(db, mContext, msg.getANI()));
        holder.line.txtVmLineDate.setText(msg.getVMTime());
        holder.line.txtVmLineMailbox.setText(msg.getMailbox());
        // Status "S" in any letter case counts as saved. For example, "s" shows the saved icon and
        // hides the save button, while null or any other code shows the button.
        boolean saved = "S".equalsIgnoreCase(msg.getStatus());
        holder.line.imgVmListSavedVM.setVisibility(saved ? View.VISIBLE : View.GONE);
        holder.line.btnVmListSaveMsg.setVisibility(saved ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mVmMsgList == null ? 0 : mVmMsgList.size();
    }
}

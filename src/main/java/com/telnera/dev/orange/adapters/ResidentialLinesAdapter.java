/*
 * Shows a list of numbered line buttons. The row count comes from the appearances value of the
 * first caller-ID entry in the account's SIP config, with a minimum of two rows. For each row it
 * looks up a CallAppearance by the entry's user, its domain and the 1-based line number, and picks
 * the button background from that appearance's status. A click passes the caller-ID entry (null
 * for rows past the configured appearances) and the 1-based line number to the callback. Counts
 * and guards are read from the account again on every call rather than cached.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.models.CallAppearance;
import com.telnera.dev.orange.sip.SipConfig;
import com.telnera.dev.orange.sip.SipConfigLine;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.ArrayList;

public class ResidentialLinesAdapter extends RecyclerView.Adapter<ResidentialLinesAdapter.ResidentialLinesViewHolder> {

    /**
     * line is null when the tapped row lies at or beyond the configured number of appearances.
     */
    public interface onLineClickedCallBack{
        void onLineClicked(SipConfigLine.callerIDList line, String lineNumber);
    }

    /**
     * Bound rows take their entry from index 0 of this constructor list, while getItemCount and
     * the guards read the account's list.
     */
    private ArrayList<SipConfigLine.callerIDList> callerIDs;
    private final Context mContext;
    private onLineClickedCallBack callBack;
    private CallAppearanceManager callAppearanceManager;
    private Account account;
    private SipConfig sipConfig;

    public ResidentialLinesAdapter(Context context, ArrayList<SipConfigLine.callerIDList> callerIDList, Account account, onLineClickedCallBack callBack, CallAppearanceManager callAppearanceManager) {
        this.account = account;
        this.callerIDs = callerIDList;
        this.callBack = callBack;
        this.callAppearanceManager = callAppearanceManager;
        this.mContext = context;
    }

    /**
     * With appearances set to 3, positions 0 to 2 return the first entry and position 3 or higher
     * returns null.
     */
    public Object getItem(int pos) {
        ArrayList<SipConfigLine.callerIDList> callerIDs = account.getSipConfig().getCallerIDs(account.getAccountNum());
        if (callerIDs != null  && callerIDs.size() > 0 && pos < account.getSipConfig().getCallerIDs(account.getAccountNum()).get(0).appearances) {
            return  this.callerIDs.get(0);
        } else {
            return null;
        }
    }

    public static class ResidentialLinesViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout lineItemContainer;
        public final TextView lineDesc;
        public final TextView txtInUse;
        public final LinearLayout btnLine;

        public ResidentialLinesViewHolder(View v) {
            super(v);
            lineItemContainer = v.findViewById(R.id.line_item_container);
            btnLine = v.findViewById(R.id.btn_line);
            lineDesc = v.findViewById(R.id.txt_line_desc);
            txtInUse = v.findViewById(R.id.txt_in_use);
        }
    }

    @Override
    public int getItemCount() {
        // With appearances of 4 the list has 4 rows; with 1, 0, or no entries it still has 2, and
        // the extra rows bind with a null item.
        ArrayList<SipConfigLine.callerIDList> callerIDs = account.getSipConfig().getCallerIDs(account.getAccountNum());
        int numberOfLines = 0;
        if (callerIDs != null && callerIDs.size() > 0) {
            numberOfLines = callerIDs.get(0).appearances;
        }
        if (numberOfLines < 2) {
            numberOfLines = 2;
        }
        return numberOfLines;
    }

    @Override
    public void onBindViewHolder(ResidentialLinesViewHolder holder, int position) {
        SipConfigLine.callerIDList item = null;

        ArrayList<SipConfigLine.callerIDList> callerIDs = account.getSipConfig().getCallerIDs(account.getAccountNum());
        if (callerIDs != null  && callerIDs.size() > 0) {
            // Rows at or past appearances keep item null, so they are drawn as off and a click on
            // them passes null.
            if (position < callerIDs.get(0).appearances) {
                item = this.callerIDs.get(0);
            }
        }

        holder.lineDesc.setText("Line " + String.valueOf(position + 1));

        String appearanceNumber = String.valueOf(position + 1);

        CallAppearance callAppearance = null;
        if (item != null) {
            callAppearance = CallAppearanceManager.getAppearance(item.user, item.domain, appearanceNumber);
            if (callAppearance != null) {
                // Statuses are compared ignoring case; an unknown status, a missing appearance and
                // a null item all fall back to the off background.
                if (callAppearance.getStatus().equalsIgnoreCase("IDLE")) {
                    holder.btnLine.setBackgroundResource(R.drawable.residential_line_bg_off);
                } else if (callAppearance.getStatus().equalsIgnoreCase("CONFIRMED")) {
                    holder.btnLine.setBackgroundResource(R.drawable.residential_line_bg_on);
                } else if (callAppearance.getStatus().equalsIgnoreCase("HOLD")) {
                    holder.btnLine.setBackgroundResource(R.drawable.residential_line_bg_hold);
                } else {
                    holder.btnLine.setBackgroundResource(R.drawable.residential_line_bg_off);

                }
            } else {
                holder.btnLine.setBackgroundResource(R.drawable.residential_line_bg_off);
            }
        } else {
            holder.btnLine.setBackgroundResource(R.drawable.residential_line_bg_off);
        }


        // A final copy is needed so the anonymous listener can capture the item chosen for this
        // bind.
        SipConfigLine.callerIDList finalItem = item;
        // Replaced on every bind so the captured item always matches the row currently shown in
        // the holder.
        holder.btnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    ITPLog.Log(ITPLog.DEBUG, "ResidentialLinesAdapter: " + holder.lineDesc.getText() + " clicked");
                    // The line number comes from the adapter position at click time, while the
                    // item was captured at bind time.
                    String number = String.valueOf(holder.getAdapterPosition() + 1);
                    callBack.onLineClicked(finalItem, number);
                }
            }

        });

    }

    @Override
    public ResidentialLinesAdapter.ResidentialLinesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView add the view itself; click handling
        // is attached later, in onBindViewHolder.
        LayoutInflater layoutInflater = android.view.LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.residential_line_item, parent, false);
        final ResidentialLinesViewHolder holder = new ResidentialLinesViewHolder(view);

        return holder;
    }
}

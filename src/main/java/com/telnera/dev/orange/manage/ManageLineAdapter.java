package com.telnera.dev.orange.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;

import java.util.ArrayList;

/**
 * Lists account lines. mLine is what is shown; _mLine keeps the full list that the filter reads
 * from.
 */
public class ManageLineAdapter extends RecyclerView.Adapter<ManageLineAdapter.ManageLineViewHolder> implements Filterable {

    private final Context mContext;
    private int layout;
    private OnLineClickedListener listener;
    private ArrayList<AccountLine> mLine;
    private ArrayList<AccountLine> _mLine;
    private Account account;

    public static class ManageLineViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain and initialize a member variable
        // for any view that will be set as you render a row
        public final LinearLayout btnMenu;
        public final TextView menu_top_line;
        public final TextView menu_bottom_line;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ManageLineViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            btnMenu = (LinearLayout) itemView.findViewById(R.id.btnMenu);
            menu_top_line = (TextView) itemView.findViewById(R.id.menu_top_line);
            menu_bottom_line = (TextView) itemView.findViewById(R.id.menu_bottom_line);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {

                // Replaces only the shown list. _mLine still holds every line, so a later filter
                // starts from the full set again.
                mLine = (ArrayList<AccountLine>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values

            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<AccountLine> FilteredArrayNames = new ArrayList<AccountLine>();
                // The query must equal the line type, ignoring case. There is no substring or
                // prefix match.
                String query = charSequence != null ? charSequence.toString().toLowerCase() : "";

                // A null constraint, or no source list, gives an empty result, so no rows are
                // shown.
                if ( charSequence != null && _mLine != null) {
                    int count = _mLine.size();
                    for (int i = 0; i < count; i++) {
                        AccountLine al = _mLine.get(i);
                        if ( query.equalsIgnoreCase(al.getLineType())) {
                            FilteredArrayNames.add(al);
                        }
                    }
                }
                results.values = FilteredArrayNames;
                results.count = FilteredArrayNames.size();

                return results;

            }
        };

    }


    public interface OnLineClickedListener {
        void OnLineClickedListener(AccountLine line);
    }


    /**
     * account must be non-null, since onBindViewHolder calls isBusiness on it for every row.
     */
    public ManageLineAdapter(Context context, ArrayList<AccountLine> lines, int layout, OnLineClickedListener mListener, Account account) {
        this.account = account;
        this.mContext = context;
        if ( lines != null){
            this.mLine = lines;
            // Both fields start as the same list object until the first filter result replaces
            // mLine.
            this._mLine = lines;
        } else {
            this.mLine = new ArrayList<>();
            this._mLine =  new ArrayList<>();
        }
        this.listener = mListener;
        this.layout = layout;
    }

    public AccountLine getItem(int position) {
        return mLine.get(position);
    }


    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ManageLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the custom layout
        View itemView = inflater.inflate(layout, parent, false);
        // Return a new holder instance
        ManageLineViewHolder menuHolder = new ManageLineViewHolder(itemView);
        // The listener is attached once per holder and looks up the item at click time, so a
        // recycled holder reports the row it currently shows.
        menuHolder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = menuHolder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.OnLineClickedListener(getItem(position));
                }
            }
        });
        return menuHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ManageLineViewHolder holder, int position) {
        // Get the data model based on position
        AccountLine line = mLine.get(position);

        // Business accounts show the dashed number on top and the description below; other
        // accounts swap the two.
        if (account.isBusiness()) {
            holder.menu_top_line.setText(line.getDashedPhoneNumber());
            holder.menu_bottom_line.setText(line.getDescription());

        } else {
            holder.menu_top_line.setText(line.getDescription());
            holder.menu_bottom_line.setText(line.getDashedPhoneNumber());
        }
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return mLine.size();
    }
}

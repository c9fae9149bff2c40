package com.telnera.dev.orange.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;

import java.util.ArrayList;

/**
 * Shows one row per menu line, using a fixed layout and only the top text.
 */
public class ManageMenuAdapter extends RecyclerView.Adapter<ManageMenuAdapter.ManageMenuViewHolder>{


    private final Context mContext;
    private OnMenuClickedListener listener;
    private ArrayList<ManageMenuLine> mMenu;

    public static class ManageMenuViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain and initialize a member variable
        // for any view that will be set as you render a row
        public final LinearLayout btnMenu;
        public final TextView menu_top_line;
        public final TextView menu_bottom_line;
        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ManageMenuViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            btnMenu = (LinearLayout) itemView.findViewById(R.id.btnMenu);
            menu_top_line = (TextView) itemView.findViewById(R.id.menu_top_line);
            menu_bottom_line = (TextView) itemView.findViewById(R.id.menu_bottom_line);
        }
    }

    public interface OnMenuClickedListener {
        void OnMenuClickedListener(ManageMenuLine menu);
    }

    public ManageMenuLine getItem(int position) {
        return mMenu.get(position);
    }

    public ManageMenuAdapter(Context context, ManageMenu menu, OnMenuClickedListener mListener) {
        this.mContext = context;
        // The listener is kept only when a menu is given, so with a null menu clicks do nothing.
        if ( menu != null){
            // getMenuLines may return null, which getItemCount treats as zero rows.
            this.mMenu = menu.getMenuLines();
            this.listener = mListener;
        } else {
            this.mMenu = new ArrayList<ManageMenuLine>();
        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ManageMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.manage_menu_item, parent, false);
        // Return a new holder instance
        ManageMenuViewHolder menuHolder = new ManageMenuViewHolder(itemView);
        // Position is read at click time, so a recycled holder reports the row it currently shows.
        menuHolder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnMenuClickedListener(getItem(menuHolder.getPosition()));
                }
            }
        });
        return menuHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ManageMenuViewHolder holder, int position) {
        // Get the data model based on position
        ManageMenuLine menu = mMenu.get(position);

        // Set item views based on your views and data model
        TextView txtTopLine = holder.menu_top_line;
        txtTopLine.setText(menu.getDisplay());
        TextView txtBottomLine = holder.menu_bottom_line;
        // The bottom line is always hidden for menu rows, since only the display text is used.
        txtBottomLine.setVisibility(View.GONE);
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        if (mMenu == null) {
            return 0;
        }
        return mMenu.size();
    }
}

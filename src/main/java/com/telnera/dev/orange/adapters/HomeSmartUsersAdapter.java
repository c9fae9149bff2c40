/*
 * Shows household users as RecyclerView rows, each with a name badge and an edit icon, and
 * forwards row taps to an optional listener. One of three constructors supplies the list,
 * optionally a click listener and optionally the logged-in Account. When an Account is given,
 * onBindViewHolder disables and greys out rows that the account may not edit. The badge background
 * depends on each user's display type. The list reference can be swapped later with
 * setHomeSmartUsers.
 */
package com.telnera.dev.orange.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.Constants;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.models.HomeSmartUser;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.List;

public class HomeSmartUsersAdapter extends RecyclerView.Adapter<HomeSmartUsersAdapter.HomeSmartUserViewHolder> {

    private List<HomeSmartUser> homeSmartUsers;
    private OnHomeSmartUserClickListener homeSmartUserClickListener;
    /**
     * When null, no row is ever disabled, because the permission check in onBindViewHolder needs
     * an account.
     */
    private Account account;

    public HomeSmartUsersAdapter(List<HomeSmartUser> homeSmartUsers) {
        this.homeSmartUsers = homeSmartUsers;
    }

    public HomeSmartUsersAdapter(List<HomeSmartUser> homeSmartUsers, OnHomeSmartUserClickListener homeSmartUserClickListener) {
        this.homeSmartUsers = homeSmartUsers;
        this.homeSmartUserClickListener = homeSmartUserClickListener;
    }

    public HomeSmartUsersAdapter(List<HomeSmartUser> homeSmartUsers, Account account, OnHomeSmartUserClickListener homeSmartUserClickListener) {
        this.homeSmartUsers = homeSmartUsers;
        this.account = account;
        this.homeSmartUserClickListener = homeSmartUserClickListener;
    }

    /**
     * Only the reference is replaced; no change notification is sent here, so rows follow the new
     * list only once the RecyclerView rebinds.
     */
    public void setHomeSmartUsers(List<HomeSmartUser> homeSmartUsers)
    {
        this.homeSmartUsers = homeSmartUsers;
    }

    @NonNull
    @Override
    public HomeSmartUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_smart_user_item, parent, false);
        return new HomeSmartUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeSmartUserViewHolder holder, final int position)
    {
        HomeSmartUser homeSmartUser = homeSmartUsers.get(position);
        holder.nameTextView.setText(homeSmartUser.getExtName());

        // A row is editable when the logged-in account is an admin or the row is the account's own
        // user. For example, a non-admin "bob" sees his own row enabled and "alice"'s row disabled
        // with the grey edit icon. Username matching ignores case.
        if (account != null && (!(account.getSettingFlags().getLoginType() == Constants.UserLoginTypes.ADMIN) && !account.getUsername().equalsIgnoreCase(homeSmartUser.getUsername())))
        {
            holder.itemView.setEnabled(false);
            holder.editImageView.setImageResource(R.drawable.family_indicator_edit_icon_disable);
        }
        else
        {
            // Rows are recycled, so the enabled state and icon must be reset here, or a row
            // disabled earlier would stay disabled.
            holder.itemView.setEnabled(true);
            holder.editImageView.setImageResource(R.drawable.family_indicator_edit_icon);
        }

        // Only the display type decides the badge, independent of the logged-in account's rights
        // above.
        if (homeSmartUser.getDispUserType().equalsIgnoreCase("Admin"))
        {
            holder.nameTextView.setBackgroundResource(R.drawable.family_indicator_icon_admin);
        }
        else
        {
            holder.nameTextView.setBackgroundResource(R.drawable.family_indicator_icon);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the logged and reported user
                // matches what the row shows after any reordering.
                ITPLog.Log(Log.DEBUG,"Clicked HomeSmart User: " + homeSmartUsers.get(holder.getAdapterPosition()).getFirstName());
                // Without a listener, a tap only writes the debug log line.
                if(homeSmartUserClickListener != null)
                {
                    homeSmartUserClickListener.onHomeSmartUserClick(homeSmartUsers.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeSmartUsers.size();
    }

    static class HomeSmartUserViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        ImageView editImageView;

        HomeSmartUserViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.name_text_view);
            editImageView = itemView.findViewById(R.id.edit_image_view);
        }
    }

    public interface OnHomeSmartUserClickListener
    {
        void onHomeSmartUserClick(HomeSmartUser homeSmartUser);
    }
}

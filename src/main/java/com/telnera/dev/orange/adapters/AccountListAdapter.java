/*
 * Shows a list of accounts, each row with its display text, a radio mark for the active account,
 * an optional new-voicemail count badge and an optional delete button. The constructor flags
 * decide per adapter whether the delete controls and badges appear. A non-null DialogFragment
 * means the list sits inside a dialog, which changes the row styling and makes the actions also
 * dismiss that dialog. Tapping a row or its badge makes that account current through
 * Account.setCurrentAccountData and then leaves the screen. Delete asks for confirmation before
 * removing the account from both the list and the Account object.
 */
package com.telnera.dev.orange.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.VoicemailActivity;
import com.telnera.dev.orange.app.injection.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {


//*************************constructors*****************************************************************
    public AccountListAdapter(Context context, Account account, ArrayList<Account.AccountData> listAccountNumbers,
                              boolean showDel, boolean showVM) {
        // The list is kept by reference and not sorted here, so rows follow the caller's order;
        // only the dialog constructor calls sort().
        this.context = context;
        this.account = account;
        accountList = listAccountNumbers;
        showDelete = showDel;
        // showDelete, showVM, account and accountList belong to each instance. The ViewHolder is
        // an inner class, so it reads showDelete from the adapter that created it.
        this.showVM = showVM;
    }

    public AccountListAdapter(Context context, Account account, ArrayList<Account.AccountData> listAccountNumbers,
                              boolean showDel, boolean showVM, DialogFragment fragment) {
        this.context = context;
        this.account = account;
        accountList = listAccountNumbers;
        // sort() reorders the caller's list in place, and it must run after accountList is
        // assigned because it sorts that field.
        sort();
        showDelete = showDel;
        this.showVM = showVM;
        this.fragment = fragment;
    }


//***************************class variables************************************************************
    private boolean showDelete;
    /**
     * Boxed, but both constructors set it from a primitive argument, so the unboxing in
     * onBindViewHolder never sees null.
     */
    private Boolean showVM;
    private Context context; //context of caller
    /**
     * Null when the adapter is used outside a dialog; each click handler checks it before
     * dismissing.
     */
    private DialogFragment fragment = null;
    /**
     * Active account: its number decides which row gets the selected radio mark, and it also
     * receives removeAccount on a confirmed delete.
     */
    private Account account;
    private ArrayList<Account.AccountData> accountList;


//***************************view holder inner class****************************************************
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtAccountName;
        public ImageView btnDelete;
        public View sepDelete;
        public ImageView btnActiveAccount;
        public TextView btnNewVmCnt;
        public LinearLayout accountLine;
        public LinearLayout accountLineSeparator;

        public ViewHolder(View itemView) {
            super(itemView);

            txtAccountName = (TextView) itemView.findViewById(R.id.txtAcctLine);
            btnDelete = (ImageView) itemView.findViewById(R.id.btnDeleteAcctInfo);
            sepDelete = itemView.findViewById(R.id.sepDeleteAcctInfo);

            btnActiveAccount = (ImageView) itemView.findViewById(R.id.btnActiveAccount);
            btnNewVmCnt = (TextView) itemView.findViewById(R.id.btnNewVmCnt);

            accountLine = (LinearLayout) itemView.findViewById(R.id.acctLine);

            //show the delete controls only when requested
            if(showDelete) {
                // showDelete is fixed at construction, so every holder of one adapter gets the
                // same visibility; it is set once here and not again when rows are bound.
                btnDelete.setVisibility(View.VISIBLE);
                sepDelete.setVisibility(View.VISIBLE);
            }
            else {
                btnDelete.setVisibility(View.GONE);
                sepDelete.setVisibility(View.GONE);
            }

            accountLineSeparator = (LinearLayout) itemView.findViewById(R.id.acctLineSeparator);
        }
    }


//****************recyclerView adapter standard overrides*************************************************
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View accountView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_list_line, parent, false);
        ViewHolder viewHolder = new ViewHolder(accountView);

        if(fragment == null){ //not shown in a dialog fragment
            // Outside a dialog the row gets the click-effect background and its separator is
            // hidden; inside a dialog the layout defaults are kept.
            viewHolder.accountLine.setBackgroundResource(R.drawable.click_effect_account_switch_settings);
            viewHolder.accountLineSeparator.setVisibility(View.GONE);
        }

        viewHolder.btnNewVmCnt.setOnClickListener(new View.OnClickListener() { //this handles VM click
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because a
                // reused holder shows different rows over time.
                Account.AccountData account = getItem(viewHolder.getPosition());
                Account.setCurrentAccountData(account);
                if(fragment != null)
                    fragment.getDialog().dismiss();

                Intent intent = new Intent(context, VoicemailActivity.class);
                intent.putExtra("VM_ACTION", "PLAY_NEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The voicemail screen is started from context with VM_ACTION=PLAY_NEW as an
                // extra, after the tapped account has been made current.
                context.startActivity(intent);
            }
        });

        viewHolder.accountLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Account.AccountData account = getItem(viewHolder.getPosition());
                Account.setCurrentAccountData(account);

                // The caller's simple class name is compared: from MainActivity that activity
                // finishes and a new MainActivity starts with the new current account set; from
                // any other screen the screen finishes and a restart_main_activity broadcast is
                // sent. Both branches cast context to Activity, so this adapter needs an Activity
                // as its context.
                if(context.getClass().getSimpleName().equalsIgnoreCase("MainActivity")){
                    ((Activity) context).finish();
                    context.startActivity(new Intent(context, MainActivity.class));
                }
                else {
                    ((Activity) context).finish();
                    Intent intent = new Intent("restart_main_activity");
                    context.sendBroadcast(intent);
                }
                Log.d("ITP", "Account clicked.");
            }
        });

        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Account.AccountData acct = getItem(viewHolder.getPosition());
                Log.d("ITP", "Account " + acct.getAccountNum() + " delete clicked.");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setTitle(" ");
                alertDialogBuilder.setMessage("Are you sure you want to delete account " + acct.getAccountNum() + " ?");
                alertDialogBuilder.setIcon(R.drawable.itp_logo);

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // acct was taken when the dialog opened, while the list index is read
                        // again at confirm time; after removing from both the list and the
                        // account, notifyDataSetChanged redraws every row so positions and radio
                        // marks are refreshed.
                        accountList.remove(viewHolder.getAdapterPosition());
                        account.removeAccount(acct);
                        notifyDataSetChanged();
                        // When shown in a dialog, a confirmed delete also closes that dialog.
                        if(fragment != null)
                            fragment.getDialog().dismiss();
                    }
                });

                alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        return viewHolder;
    }


//************************************standard recyclerView overrides**********************************
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Account.AccountData data = getItem(position);
        viewHolder.txtAccountName.setText(Html.fromHtml(data.getAccountDisplay()));
        // setBackground exists from API 16 (JELLY_BEAN); older devices set the radio drawable as
        // the view's image instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // A row is marked active when its account number equals the current account's number,
            // ignoring case.
            if(data.getAccountNum().equalsIgnoreCase(account.getAccountNum()))
                viewHolder.btnActiveAccount.setBackground(context.getResources().getDrawable(R.drawable.radio_on));
            else
                viewHolder.btnActiveAccount.setBackground(context.getResources().getDrawable(R.drawable.radio_off));
        }
        else {
                if(data.getAccountNum().equalsIgnoreCase(account.getAccountNum())) { viewHolder.btnActiveAccount.setImageResource(R.drawable.radio_on); }
                else { viewHolder.btnActiveAccount.setImageResource(R.drawable.radio_off); }
        }

        // The badge appears only when this adapter shows voicemail and the count is positive; zero
        // or less hides it, and GONE is set explicitly because holders are reused.
        if(data.getNewVmCnt() > 0 && showVM) {
            viewHolder.btnNewVmCnt.setText(String.valueOf(data.getNewVmCnt()));
            viewHolder.btnNewVmCnt.setVisibility(View.VISIBLE);
        }
        else
            viewHolder.btnNewVmCnt.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }

//********************************support methods******************************************************
    public Account.AccountData getItem(int position) {
        return accountList.get(position);
    }

    /**
     * Sorts accountList in place by display text with String.compareTo, which compares character
     * codes, so upper case comes before lower case and "Zeta" sorts ahead of "alpha". The display
     * text is later passed through Html.fromHtml, so any markup in it also takes part in the
     * comparison.
     */
    public void sort(){
        Collections.sort(accountList, new Comparator<Account.AccountData>() {
            @Override
            public int compare(Account.AccountData s1, Account.AccountData s2) {
                return s1.getAccountDisplay().compareTo(s2.getAccountDisplay());
            }
        });
    }

}

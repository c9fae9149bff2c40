/*
 * Shows the stored accounts in a RecyclerView with optional delete and voicemail controls and an
 * add-account link. The two dialog fragments that host it configure it through its setters.
 * onCreateView copies those flags into the adapter, so setters called after the view is built do
 * not reach the list. The current account comes from whichever of MainActivity or LoginActivity
 * hosts the fragment. When a host dialog is set, onStart makes its window transparent and, for
 * non-centred use, removes the dim.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.adapters.AccountListAdapter;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.utils.Utils;

import javax.inject.Inject;

public class AccountListFragment extends ItpFragment {

    private RecyclerView accountListView;
    private AccountListAdapter adapter;
    private boolean showDelete;
    private boolean showVM;
    private boolean showNewAccountButton;
    private DialogFragment dialog;
    private TextView txtAddAccount;
    /**
     * True keeps the host dialog's default dim; false sets the dim to zero in onStart.
     */
    private boolean showDialogCentered;
    /**
     * The hosting activity's account, passed to the adapter; stays null when the host is neither
     * MainActivity nor LoginActivity.
     */
    private Account acct;

    @Inject
    Account account;

    @Override
    public void onAttach(Context activity) {
        // Fills the injected account field through the app's component before any view is created.
        super.onAttach(activity);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_list_manage, null);
        setupRecycler(view);

        FragmentActivity activity = getActivity();
        // The host is matched by simple class name, ignoring case, so a subclass with a different
        // name matches neither branch.
        if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
            acct = ((MainActivity) getActivity()).getAccount();
        } else if (activity.getClass().getSimpleName().equalsIgnoreCase("LoginActivity")) {
            acct = ((LoginActivity) getActivity()).getAccount();
        }

        // The flags and dialog are read here as they stand now. The booleans are copied by value,
        // so later setter calls leave this adapter unchanged.
        adapter = new AccountListAdapter(getActivity(), acct, Account.getAccountList(), showDelete, showVM, dialog);
        accountListView.setAdapter(adapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(accountListView.getLayoutParams());
        // The list is sized at 45 dp for each account; for 3 accounts that is 135 dp converted to
        // pixels. An empty list gives a height of zero.
        params.height = Utils.dpToPx(45 * Account.getAccountList().size(), getActivity());
        accountListView.setLayoutParams(params);

        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtAddAccount = (TextView) view.findViewById(R.id.btnNewAccount);
        txtAddAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets registration mode before LoginActivity starts. It also dismisses the host
                // dialog first, so the dialog is closed when the new screen appears.
                Account.showRegistration(true);

                if (dialog != null) {
                    dialog.getDialog().dismiss();
                }
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Called after startActivity so the slide animation applies to that transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                Log.d("ITP", "New Account clicked.");
            }
        });
        // Read in onViewCreated, so this flag must be set before the view is created to take
        // effect.
        if (showNewAccountButton) {
            txtAddAccount.setVisibility(View.VISIBLE);
        } else {
            txtAddAccount.setVisibility(View.GONE);
        }
    }

    private RecyclerView getAccountListView(View rootView) {
        return (RecyclerView) rootView.findViewById(R.id.account_list);
    }

    public void setupRecycler(View rootView) {
        accountListView = getAccountListView(rootView);
        accountListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public boolean acctClickHandler() {
        return true;
    }

    public void showDeleteButton(boolean show) {
        this.showDelete = show;
    }

    public void setShowDialogCentered(boolean centered) {
        showDialogCentered = centered;
    }

    public void showVMButton(boolean show) {
        this.showVM = show;
    }

    public void setDialog(DialogFragment dialog) {
        this.dialog = dialog;
    }

    public void showNewAccountButton(boolean show) {
        this.showNewAccountButton = show;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            // The host's dialog window exists by onStart, so its background is made transparent
            // here in both modes.
            dialog.getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            if (!showDialogCentered) {
                // A dim of zero leaves the screen behind the dialog undimmed in the non-centred
                // mode.
                dialog.getDialog().getWindow().setDimAmount(0.0f);
                dialog.getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            }
        }
    }
}

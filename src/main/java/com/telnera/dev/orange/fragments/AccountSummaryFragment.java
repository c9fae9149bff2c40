/*
 * Builds the account summary page and its edit actions. onAttach injects the API client and
 * account. onCreateView fills the name and e-mail and wires the three buttons. onViewCreated then
 * starts two independent requests, whose callbacks fill the summary list and the card line only
 * while the fragment is still added. The card reply is kept for the billing editor. The e-mail and
 * password edits go through a dialog whose positive button sends the update and, once the server
 * accepts it, saves the change into the stored account.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.AccountSummaryBinding;
import com.telnera.dev.orange.databinding.AccountSummaryRowBinding;
import com.telnera.dev.orange.models.AccountCreditCardInfo;
import com.telnera.dev.orange.models.AccountSummary;
import com.telnera.dev.orange.models.ApiRequest.AccountCreditCardRequest;
import com.telnera.dev.orange.models.ApiRequest.AccountSummaryRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateLoginEmailRequest;
import com.telnera.dev.orange.models.ApiRequest.UpdateLoginPasswordRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Drawer page "Account Summary": status, balance, plan and billing rows from acctStatus, the card
 * on file from getAccountCreditCard and the login e-mail, with buttons to edit the billing info,
 * the login e-mail and the password.
 */
public class AccountSummaryFragment extends BaseFragment {
    /**
     * Filled in onAttach and null before that; both injected fields are first used in
     * onCreateView.
     */
    @Inject ApiClient client;
    @Inject Account account;

    AccountSummaryBinding view;
    /**
     * Set by the card request. Until that request answers, or if it fails, the billing editor
     * receives null.
     */
    private AccountCreditCardInfo creditCardInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = AccountSummaryBinding.inflate(getLayoutInflater());
        view.accountSummaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The account display text is HTML, so it is shown as styled text.
        view.txtAccountName.setText(Html.fromHtml(account.getAccountDisplay()));
        view.accountSummaryEmailDisplay.setText(account.getEmail());

        view.editBillingInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putParcelable("creditCardInfo", creditCardInfo);
                EditBillingInfoFragment f = new EditBillingInfoFragment();
                f.setArguments(args);
                // Uses add rather than replace, so this page stays under the editor;
                // addToBackStack lets Back remove the editor again.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment_container, f, MainActivity.MAIN_FRAGMENT_TAG).addToBackStack(null).commit();
            }
        });
        view.editEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(EditUsernamePasswordDialogFragment.EMAIL);
            }
        });
        view.editPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(EditUsernamePasswordDialogFragment.PW);
            }
        });
        return view.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The callbacks can arrive after the user has left, so each one checks isAdded before
        // touching views.
        client.getAccountSummary(new AccountSummaryRequest(account.getAccountNum(), account.getUsername()), new Callback<AccountSummary>() {
            @Override
            public void success(AccountSummary summary, Response response) {
                if (!isAdded()) {
                    return;
                }
                ArrayList<String[]> rows = new ArrayList<>();
                rows.add(new String[]{"Status", summary.getStatus()});
                rows.add(new String[]{"Balance", summary.getBalance()});
                rows.add(new String[]{"Plan", summary.getPlan()});
                rows.add(new String[]{"Next Bill Date", summary.getNextBillDate()});
                // The message row is added only when the reply has non-empty text, so the list has
                // four or five rows.
                if (summary.getMessage() != null && !summary.getMessage().isEmpty()) {
                    rows.add(new String[]{"Message", summary.getMessage()});
                }
                // Each reply installs a new adapter, replacing the whole list.
                view.accountSummaryList.setAdapter(new SummaryAdapter(rows));
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.WARN, "AccountSummaryFragment: acctStatus failed " + error.getMessage());
            }
        });

        // The account number is parsed to int for this request only; the other requests send it as
        // a string.
        client.getAccountCreditCard(new AccountCreditCardRequest(Integer.parseInt(account.getAccountNum()), account.getUsername()), new Callback<AccountCreditCardInfo>() {
            @Override
            public void success(AccountCreditCardInfo info, Response response) {
                // Stored even when the fragment is no longer added, so an editor opened later
                // still gets the latest reply.
                creditCardInfo = info;
                if (isAdded() && info != null) {
                    // Only the card number is shown, placed into the blocked_cc format string.
                    view.accountSummaryCcDisplay.setText(getString(R.string.blocked_cc, info.getCcNum()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.WARN, "AccountSummaryFragment: getAccountCreditCard failed " + error.getMessage());
            }
        });
    }

    /**
     * editType is EMAIL or PW. It chooses the request that is sent, the field saved locally and
     * the confirmation text.
     */
    private void showEditDialog(final int editType) {
        final EditUsernamePasswordDialogFragment dialog = EditUsernamePasswordDialogFragment.create(editType);
        dialog.setListener(new EditUsernamePasswordDialogFragment.EditUsernamePasswordButtonListener() {
            @Override
            public void onPositiveClicked() {
                // Read from the dialog's field at click time; no check is made here before it is
                // sent.
                final String value = dialog.getUpdatedFieldText();
                Callback<UpdateResponse> callback = new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        if (!isAdded()) {
                            return;
                        }
                        // "" is success, any text is the server's error message.
                        if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                            // The server text may contain HTML, so it is converted to plain text
                            // for the toast.
                            Toast.makeText(getContext(), Html.fromHtml(updateResponse.getResponse()).toString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Local data changes only after the server accepted the update, so a
                        // failed or rejected update leaves the stored account as it was.
                        Account.AccountData data = account.getCurrentAccount();
                        if (editType == EditUsernamePasswordDialogFragment.EMAIL) {
                            data.setEmail(value);
                            view.accountSummaryEmailDisplay.setText(value);
                        } else {
                            // Kept so that the stored login (auto-login, re-login) uses the new one.
                            data.setPassword(value);
                        }
                        // Both cases end in one saveAccount call with the edited data object.
                        account.saveAccount(data);
                        Toast.makeText(getContext(), editType == EditUsernamePasswordDialogFragment.EMAIL ? "Email updated" : "Password updated", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ITPLog.Log(Log.WARN, "AccountSummaryFragment: login update failed " + error.getMessage());
                        if (isAdded()) {
                            Toast.makeText(getContext(), "Update failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                if (editType == EditUsernamePasswordDialogFragment.EMAIL) {
                    client.updateLoginEmail(new UpdateLoginEmailRequest(account.getAccountNum(), account.getUsername(), value), callback);
                } else {
                    client.updateLoginPassword(new UpdateLoginPasswordRequest(account.getAccountNum(), account.getUsername(), value), callback);
                }
            }

            // Nothing needs undoing on cancel, because no value is sent or saved before the
            // positive button.
            @Override
            public void onNegativeClicked() {
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "editUsernamePassword");
    }

    /**
     * One account_summary_row card per {section, value} pair; the last row has no separator.
     */
    private static class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.RowHolder> {
        /**
         * Held as given; each entry is a {label, value} pair at indexes 0 and 1.
         */
        private final ArrayList<String[]> rows;

        SummaryAdapter(ArrayList<String[]> rows) {
            this.rows = rows;
        }

        static class RowHolder extends RecyclerView.ViewHolder {
            final AccountSummaryRowBinding row;

            RowHolder(AccountSummaryRowBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(AccountSummaryRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.row.accountSummarySection.setText(rows.get(position)[0]);
            holder.row.accountSummaryValue.setText(rows.get(position)[1]);
            // For example, with five rows, positions 0 to 3 show the separator and position 4
            // hides it.
            holder.row.accountSummarySeparator.setVisibility(position == rows.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

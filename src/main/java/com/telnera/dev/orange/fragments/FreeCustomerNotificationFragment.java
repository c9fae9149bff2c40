/*
 * Dialog that shows a title and message with two optional buttons: one shares an invite email and
 * one calls support. Title and message come from the arguments in onCreateDialog. The button
 * visibility flags and the callback interface are set through setters before the dialog is shown.
 * When the view is created it fetches the invite email template from the server, retrying once,
 * and keeps the invite button disabled until a template arrives. Each button either forwards to
 * the supplied interface or, when none was set, runs its own action, then dismisses the dialog.
 */
package com.telnera.dev.orange.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.FreeCustomerNotificationBinding;
import com.telnera.dev.orange.models.ApiRequest.EmailTemplateRequest;
import com.telnera.dev.orange.models.Email;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FreeCustomerNotificationFragment extends DialogFragment {
    FreeCustomerNotificationBinding view;
    /**
     * Set by newInstance and then set again by injection in onAttach, which runs later, so the
     * injected instances are the ones actually used.
     */
    @Inject Account account;
    @Inject ApiClient apiClient;
    /**
     * Filled from the arguments in onCreateDialog, which runs before onViewCreated puts them on
     * screen.
     */
    private String title;
    private String message;
    /**
     * Stays null until getEmailTemplate succeeds. ReferFriend does nothing while it is null.
     */
    private Email email;
    /**
     * Both flags default to true and are read once in onViewCreated, so changing them after the
     * view exists has no effect.
     */
    private boolean showInviteButton = true;
    private boolean showCallCustomerServiceButton = true;
    private FreeCustomerNotificationInterface notificationInterface;

    /**
     * Builds a new fragment rather than configuring this one. Title and message travel in the
     * arguments and account and apiClient are injected again on attach, so a recreated dialog has
     * them; the interface is held only in a field.
     */
    public FreeCustomerNotificationFragment newInstance(String title, String message, Account account,
                                                        ApiClient apiClient, FreeCustomerNotificationInterface notificationInterface) {
        FreeCustomerNotificationFragment fragment = new FreeCustomerNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        fragment.setNotificationInterface(notificationInterface);
        fragment.setAccount(account);
        fragment.setApiClient(apiClient);

        return fragment;
    }

    /**
     * Returns this so the visibility setters can be chained.
     */
    public FreeCustomerNotificationFragment setShowCallCustomerServiceButton(boolean showCallCustomerServiceButton) {
        this.showCallCustomerServiceButton = showCallCustomerServiceButton;
        return this;
    }
    public FreeCustomerNotificationFragment setInviteButtonVisible(boolean visible) {
        this.showInviteButton = visible;
        return this;
    }
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setNotificationInterface(FreeCustomerNotificationInterface notificationInterface) {
        this.notificationInterface = notificationInterface;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = FreeCustomerNotificationBinding.inflate(getLayoutInflater());
        return view.getRoot();
    }

    /**
     * repeat allows one retry. The first call passes true; its failure calls again with false, and
     * a second failure stops there, leaving the invite button disabled. The template is requested
     * under the name "InviteFriend" for the current account number and username.
     */
    private void getEmailTemplate(final boolean repeat) {
        this.view.freeCustomerInvite.setEnabled(false);
        EmailTemplateRequest request = new EmailTemplateRequest(account.getAccountNum(), account.getUsername(),
                "InviteFriend");
        apiClient.getEmailTemplate(request, new Callback<Email>() {
            @Override
            public void success(Email email, Response response) {
                FreeCustomerNotificationFragment.this.email = email;
                FreeCustomerNotificationFragment.this.view.freeCustomerInvite.setEnabled(true);
            }

            @Override
            public void failure(RetrofitError error) {
                if (repeat) {
                    // Repeat the call once if it fails.
                    getEmailTemplate(false);
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showInviteButton) {
            this.view.freeCustomerInvite.setVisibility(View.VISIBLE);
        } else {
            this.view.freeCustomerInvite.setVisibility(View.GONE);
        }
        if (showCallCustomerServiceButton) {
            this.view.freeCustomerPlan.setVisibility(View.VISIBLE);
        } else {
            this.view.freeCustomerPlan.setVisibility(View.GONE);
        }

        // Relies on onCreateDialog having already read title from the arguments.
        getDialog().setTitle(title);

        this.view.freeCustomerMessage.setText(message);

        getEmailTemplate(true);

        this.view.freeCustomerInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no interface the dialog runs its own action; with one it only forwards the
                // click. It dismisses in both cases.
                if (notificationInterface == null) {
                    ReferFriend();
                } else {
                    notificationInterface.onSendInviteClicked();
                }
                getDialog().dismiss();
            }
        });

        this.view.freeCustomerPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notificationInterface == null) {
                    CallCustomerSupport();
                } else {
                    notificationInterface.onCallCustomerServiceClicked();
                }
                getDialog().dismiss();
            }
        });
    }

    /**
     * Builds a plain-text send intent from the template body and title. It then opens a chooser
     * whose heading is the template's extra text.
     */
    private void ReferFriend() {
        if (email != null) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, email.getBody())
                    .putExtra(Intent.EXTRA_SUBJECT, email.getTitle());

            startActivity(Intent.createChooser(emailIntent, email.getExtra()));

            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    private void CallCustomerSupport() {
        // When the account has no support number, nothing happens, not even a toast.
        if (!TextUtils.isEmpty(account.getSupportNumber())) {
            PhoneCallActivity.startPhoneCall(getActivity(),"Acme Support",
                    account.getSupportNumber(), null);

            Toast.makeText(getActivity(), String.format("Calling Acme Support"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must be non-null here, which holds for dialogs built through newInstance.
        this.title = getArguments().getString("title");
        this.message = getArguments().getString("message");

        // Create the dialog object and return it
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the dialog cancelable, so it can be closed without pressing either button.
        setCancelable(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            Point size = new Point();
            if (window != null) {
                window.getWindowManager().getDefaultDisplay().getSize(size);
                // The dialog is 95% of the display width, truncated to whole pixels, and its
                // height wraps the content.
                window.setLayout((int) (size.x * .95), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Supplied callbacks replace the dialog's built-in invite and call actions. The dialog still
     * dismisses itself after either one.
     */
    public interface FreeCustomerNotificationInterface {
        void onSendInviteClicked();
        void onCallCustomerServiceClicked();
    }
}

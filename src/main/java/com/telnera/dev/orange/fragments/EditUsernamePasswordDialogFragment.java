/*
 * Dialog that collects a new email address or a new password, typed twice, and reports the result
 * through a listener. create stores the edit type (EMAIL or PW) in the arguments. onCreateView
 * reads it back and sets the title, hints and input types, and shows the send-current-password
 * button for PW only. Saving rejects a blank first field and any mismatch between the two fields;
 * otherwise it calls onPositiveClicked and dismisses. The listener can read the value through
 * getUpdatedFieldText, since the binding is still set when that callback runs.
 */
package com.telnera.dev.orange.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.EditUsernamePasswordDialogFragmentBinding;

import javax.inject.Inject;

public class EditUsernamePasswordDialogFragment extends DialogFragment {
    EditUsernamePasswordDialogFragmentBinding view;
    /**
     * Copied from the arguments in onCreateView. The save handler uses it to word its error
     * messages.
     */
    private int editType;
    @Inject ApiClient apiClient;

    @Inject Account account;
    @Inject ItpApp app;

    /**
     * Optional. Every use checks it for null, so a dialog without a listener simply dismisses.
     */
    EditUsernamePasswordButtonListener listener;

    public void setListener(EditUsernamePasswordButtonListener listener) {
        this.listener = listener;
    }

    /**
     * These are the values passed to create. Any other value keeps the layout's own texts and
     * input types and makes the save messages generic.
     */
    public static final int EMAIL = 0;
    public static final int PW = 1;

    /**
     * Assumes the host's Application is ItpApp. The fields must be injected here before the
     * send-password button can use them.
     */
    public void onAttach(Context c) {
        super.onAttach(c);
        ItpApp app = (ItpApp) getActivity().getApplication();
        app.getAppComponent().inject(this);
    }
    /**
     * Keeping the type in the arguments bundle lets a recreated dialog read it again in
     * onCreateView.
     */
    public static EditUsernamePasswordDialogFragment create(int editType) {
        EditUsernamePasswordDialogFragment fragment = new EditUsernamePasswordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("editType", editType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Touches the binding, so it must run after inflation. An unknown type matches no case and
     * changes nothing.
     */
    private void configureDialogFragment(int editType) {
        switch (editType) {
            case EMAIL:
                view.editUsernamePasswordTitle.setText("ENTER NEW EMAIL ADDRESS");
                view.sendCurrentPasswordButton.setVisibility(View.GONE);
                view.enteredField.setHint("Enter New Email Address");
                view.enteredField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                view.confirmField.setHint("Confirm New Email Address");
                view.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PW:
                view.editUsernamePasswordTitle.setText("ENTER NEW PASSWORD");
                view.sendCurrentPasswordButton.setVisibility(View.VISIBLE);
                view.enteredField.setHint("Enter New Password");
                view.enteredField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // A password input type switches the field to a monospace font, so the typeface is
                // reset after setInputType. Swapping these two calls would undo the reset.
                view.enteredField.setTypeface(Typeface.SANS_SERIF);
                view.confirmField.setHint("Confirm New Password");
                view.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                view.confirmField.setTypeface(Typeface.SANS_SERIF);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = EditUsernamePasswordDialogFragmentBinding.inflate(getLayoutInflater());
        LinearLayout rootView = view.getRoot();

        // Configure the inflated view for the requested edit type.
        editType = getArguments().getInt("editType");
        configureDialogFragment(editType);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks Account to send the current password for the logged-in username. It can only be
        // reached in PW mode, where this button is visible.
        this.view.sendCurrentPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account.sendPassword(apiClient, app, getActivity().getApplicationContext(), account.getUsername());
            }
        });

        this.view.saveEditedUsernameOrPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank test trims, so "   " is rejected. The match test below and
                // getUpdatedFieldText use the untrimmed text, so a leading space in only one field
                // makes the two values differ.
                if (EditUsernamePasswordDialogFragment.this.view.enteredField.getText().toString().trim().length() == 0) {
                    String newInfoType;
                    switch (editType) {
                        case (EMAIL):
                            newInfoType = "Email";
                            break;
                        case (PW):
                            newInfoType = "Password";
                            break;
                        default:
                            newInfoType = "";
                    }
                    Toast.makeText(getActivity().getApplicationContext(), newInfoType + " cannot be blank", Toast.LENGTH_SHORT).show();
                    return;
                }

                // If the new value wasn't confirmed, inform the user that the entered values
                // don't match
                if (!EditUsernamePasswordDialogFragment.this.view.enteredField.getText().toString()
                        .equals(EditUsernamePasswordDialogFragment.this.view.confirmField.getText().toString())) {
                    String newInfoType;
                    switch (editType) {
                        case (EMAIL):
                            newInfoType = "emails";
                            break;
                        case (PW):
                            newInfoType = "passwords";
                            break;
                        default:
                            newInfoType = "fields";
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "The " + newInfoType + " do not match",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The listener runs before dismiss, while the binding still holds the entered
                // text.
                if (listener != null) {
                    listener.onPositiveClicked();
                }
                dismiss();
            }
        });

        this.view.cancelEditedUsernameOrPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNegativeClicked();
                }
                dismiss();
            }
        });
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
                // Width is 95% of the display width and height wraps the content. On a
                // 1080-pixel-wide display the dialog is 1026 pixels wide (1080 × 0.95, truncated).
                window.setLayout((int) (size.x * .95), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public interface EditUsernamePasswordButtonListener {
        void onPositiveClicked();
        void onNegativeClicked();
    }

    /**
     * Returns the first field exactly as typed, untrimmed. It needs onCreateView to have run,
     * since view is null before that.
     */
    public String getUpdatedFieldText() {
        return this.view.enteredField.getText().toString();
    }
}

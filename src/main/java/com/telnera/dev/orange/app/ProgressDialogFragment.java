/*
 * Wraps a framework ProgressDialog in a DialogFragment. show stores the title and message in the
 * fragment arguments, and onCreateDialog reads them back whenever the dialog is built, including
 * when the fragment is recreated.
 */
package com.telnera.dev.orange.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A "please wait" box with a spinning indicator, shown while a request runs; the caller
 * dismisses it.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment show(FragmentManager fragmentManager, String title, String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        // Not cancelable, so Back or a tap outside cannot close it; only a dismiss on this
        // instance does.
        fragment.setCancelable(false);
        fragment.show(fragmentManager, "ProgressDialogFragment");
        // The instance is returned so the caller can dismiss it when the request ends.
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(getArguments().getString("title"));
        dialog.setMessage(getArguments().getString("message"));
        dialog.setIndeterminate(true);
        return dialog;
    }
}

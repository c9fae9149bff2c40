package com.telnera.dev.orange.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the user that the app cannot go on without the permissions it asked for. It must be
 * acknowledged; the screen behind it stays where it stopped.
 */
public class permissionRequiredDialog extends DialogFragment {

    public permissionRequiredDialog() {
        setArguments(new Bundle());
        setCancelable(false);
    }

    public void setMsg(String msg) {
        getArguments().putString("msg", msg);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Permissions required")
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Dialog that hosts an AccountListFragment set up for managing accounts. It shows delete buttons
 * and the add-account link, hides voicemail buttons, and keeps the default centred, dimmed dialog.
 * The list is created in the child fragment manager only if none is already there, so a restored
 * list is reused and configured again.
 */
package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.telnera.dev.orange.R;

public class AccountListSettingDialogFragment extends DialogFragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_list_manage_setting_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fm = this.getChildFragmentManager();
        AccountListFragment fragment = (AccountListFragment) fm.findFragmentById(R.id.account_list_fragment);
        if (fragment == null) {
            fragment = new AccountListFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.account_list_fragment, fragment, "AccountListFragment");
            // commit() schedules the transaction rather than running it at once, so the setters
            // below reach the new fragment before its view is built.
            ft.commit();
        }
        fragment.showDeleteButton(true);
        fragment.showNewAccountButton(true);
        fragment.showVMButton(false);
        fragment.setShowDialogCentered(true);
        // Passing this dialog lets the list dismiss it from the add-account link and adjust its
        // window in onStart.
        fragment.setDialog(AccountListSettingDialogFragment.this);
    }
}

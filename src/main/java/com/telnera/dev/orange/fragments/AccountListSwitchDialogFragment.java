/*
 * Dialog that hosts an AccountListFragment for switching accounts. It shows voicemail buttons,
 * hides delete buttons and the add-account link, and has the list clear its dim. It reuses an
 * existing child list or adds a new one, configures it, and then moves its own window to the
 * top-right corner.
 */
package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.utils.Utils;

public class AccountListSwitchDialogFragment extends DialogFragment {


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_list_manage_switch_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A child fragment manager keeps the list's lifetime tied to this dialog; lookup by
        // container id finds a list restored after a configuration change.
        FragmentManager fm = this.getChildFragmentManager();
        AccountListFragment fragment = (AccountListFragment) fm.findFragmentById(R.id.account_list_fragment);
        if (fragment == null) {
            fragment = new AccountListFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.account_list_fragment, fragment, "AccountListFragment");
            ft.commit();
        }

        fragment.showDeleteButton(false);
        fragment.showNewAccountButton(false);
        fragment.showVMButton(true);
        fragment.setShowDialogCentered(false);
        fragment.setDialog(this);
        // Runs in onViewCreated, after the dialog has been created, so getDialog() returns its
        // window here; it would return null if this fragment were embedded instead of shown as a
        // dialog.
        setDialogPostion();
    }

    /**
     * Anchors the window at the top-right corner. With that gravity, x is an offset from the right
     * edge and y from the top edge, so the dialog sits 45 dp below the top with no horizontal
     * shift.
     */
    private void setDialogPostion() {
        Window window = AccountListSwitchDialogFragment.this.getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        // Window offsets are in pixels, so both dp values go through Utils.dpToPx for the current
        // screen density.
        params.y =  Utils.dpToPx(45.0f, getActivity());
        params.x = Utils.dpToPx(0.0f, getActivity());
        // Changes to the attributes object take effect only once written back with setAttributes.
        window.setAttributes(params);
    }
}

/*
 * Screen shown in the phone tab to free business accounts, offering three actions: opening a
 * business-phone web page, opening a contact-us screen and calling the support number. The account
 * is injected in onAttach, before onCreateView builds the view and attaches the click handlers, so
 * the call button can read the support number when tapped.
 */
package com.telnera.dev.orange.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.ManageNoAccountBusinessBinding;
import com.telnera.dev.orange.utils.Utils;

import javax.inject.Inject;

public class PhoneFreeAccount extends BaseFragment {
    ImageButton lnkAccount;
    ManageNoAccountBusinessBinding view;
    @Inject
    Account account;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((ItpApp)getActivity().getApplication()).getAppComponent().inject(PhoneFreeAccount.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = ManageNoAccountBusinessBinding.inflate(getLayoutInflater());
        LinearLayout containerLayout = view.getRoot();

        view.businessFreeAccountBusinessPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page through Utils.openUrl, using the hosting activity.
                Utils.openUrl(getItpActivity(), "http://www.business-phone.example");
            }
        });


        view.businessFreeAccountContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactUsFragment();
            }
        });

        view.businessFreeAccountCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once but needs the CALL_PHONE permission granted at
                // runtime; without it the dialer opens with the number.
                Intent intent = new Intent(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel://" + account.getSupportNumber()));
                startActivity(intent);
            }
        });

        return containerLayout;
    }

    /**
     * Adds the contact-us screen over the main activity's container, not the phone slot, and puts
     * it on the back stack so that back returns to this screen.
     */
    private void showContactUsFragment() {
        getMainActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, new ContactUsFragment(), "phone_free_account_fragment")
                .addToBackStack(null).
                commit();
    }

}

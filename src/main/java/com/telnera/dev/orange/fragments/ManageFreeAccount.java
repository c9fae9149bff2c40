/*
 * Shows a screen for users with no linked account. Two buttons open fixed web pages, and a third
 * turns on registration mode through Account's static flag before it starts LoginActivity with a
 * slide transition.
 */
package com.telnera.dev.orange.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.ManageNoAccountBinding;
import com.telnera.dev.orange.utils.Utils;

public class ManageFreeAccount extends BaseFragment {
    ManageNoAccountBinding view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ManageNoAccountBinding binding = ManageNoAccountBinding.inflate(getLayoutInflater());

        // Kept in a field so the binding stays reachable after this method returns.
        view = binding;
        view.businessPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openUrl(getItpActivity(), "http://www.office.example");
            }
        });
        view.homePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openUrl(getItpActivity(), "http://www.home.example");
            }
        });
        view.linkAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getAccount();
                Account.showRegistration(true);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // Must follow startActivity so the slide animation applies to that launch.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });
        return binding.getRoot();
    }
}

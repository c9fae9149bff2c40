/*
 * Fragment that inflates the credit card info layout and binds its ButterKnife-annotated views to
 * this instance, with no further state or behaviour of its own.
 */
package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telnera.dev.orange.R;

public class CreditCardFragment  extends BaseFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.credit_card_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}

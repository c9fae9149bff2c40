package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.ManageMenuBinding;

import javax.inject.Inject;

/**
 * The manage_menu screen that ManageMenuFragment and ManageLineFragment share: the list, its empty
 * text and the bottom menu. Each subclass injects itself in onAttach and fills the list.
 */
public abstract class ManageListFragment extends BaseFragment {
    @Inject ApiClient apiClient;
    @Inject Account account;
    @Inject ItpApp itpApp;

    ManageMenuBinding view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = ManageMenuBinding.inflate(getLayoutInflater());
        view.manageMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same as OfficeFragment: the bottom menu lives in this fragment's child manager and reads
        // its button flags from MainActivity when it resumes.
        FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentById(R.id.btmMenu) == null) {
            fm.beginTransaction().replace(R.id.btmMenu, new BottomMenuFragment(), "BottomFragment").commit();
        }
    }
}

package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.telnera.dev.orange.manage.ManageMenu;
import com.telnera.dev.orange.manage.ManageMenuAdapter;
import com.telnera.dev.orange.manage.ManageMenuLine;
import com.telnera.dev.orange.manage.ManageMenuRequest;
import com.telnera.dev.orange.utils.ITPLog;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The business Manage menu from getManageMenu. A tapped row is handed to MainActivity as
 * clickedMenuLine and the Control tab then shows ManageLineFragment for it.
 */
public class ManageMenuFragment extends BaseFragment {
    @Inject ApiClient apiClient;
    @Inject Account account;
    @Inject ItpApp itpApp;

    ManageMenuBinding view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = ManageMenuBinding.inflate(getLayoutInflater());
        view.manageMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        apiClient.getManageMenu(new ManageMenuRequest(account.getAccountNum(), account.isBusiness(), account.getUsername()), new Callback<ManageMenu>() {
            @Override
            public void success(ManageMenu manageMenu, Response response) {
                if (!isAdded()) {
                    return;
                }
                ManageMenuAdapter adapter = new ManageMenuAdapter(getActivity(), manageMenu, new ManageMenuAdapter.OnMenuClickedListener() {
                    @Override
                    public void OnMenuClickedListener(ManageMenuLine menu) {
                        getMainActivity().clickedMenuLine = menu;
                        getMainActivity().setMainActivityManageLines();
                    }
                });
                view.manageMenuList.setAdapter(adapter);
                view.manageMenuEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.WARN, "ManageMenuFragment: getManageMenu failed " + error.getMessage());
                if (isAdded()) {
                    view.manageMenuEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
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

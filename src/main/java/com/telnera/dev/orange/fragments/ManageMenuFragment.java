/*
 * Fetches the manage menu for the current account, lists its rows, and hands a tapped row to
 * MainActivity. onAttach injects the fields shared through ManageListFragment. onViewCreated sends
 * the request with the account number, business flag and username. The callback then either fills
 * the list or shows the empty text.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.manage.ManageMenu;
import com.telnera.dev.orange.manage.ManageMenuAdapter;
import com.telnera.dev.orange.manage.ManageMenuLine;
import com.telnera.dev.orange.manage.ManageMenuRequest;
import com.telnera.dev.orange.utils.ITPLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The business Manage menu from getManageMenu. A tapped row is handed to MainActivity as
 * clickedMenuLine and the Control tab then shows ManageLineFragment for it.
 */
public class ManageMenuFragment extends ManageListFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        apiClient.getManageMenu(new ManageMenuRequest(account.getAccountNum(), account.isBusiness(), account.getUsername()), new Callback<ManageMenu>() {
            @Override
            public void success(ManageMenu manageMenu, Response response) {
                // The reply can come after the fragment has been removed, when getActivity and the
                // list view can no longer be used.
                if (!isAdded()) {
                    return;
                }
                ManageMenuAdapter adapter = new ManageMenuAdapter(getActivity(), manageMenu, new ManageMenuAdapter.OnMenuClickedListener() {
                    @Override
                    public void OnMenuClickedListener(ManageMenuLine menu) {
                        // clickedMenuLine has to be set before setMainActivityManageLines, because
                        // ManageLineFragment reads it in its onViewCreated.
                        getMainActivity().clickedMenuLine = menu;
                        getMainActivity().setMainActivityManageLines();
                    }
                });
                view.manageMenuList.setAdapter(adapter);
                // The empty text follows the adapter's item count; for example, a menu with zero
                // rows shows it and a menu with three rows hides it.
                view.manageMenuEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the error is logged and the empty text is shown, and no adapter is
                // set.
                ITPLog.Log(Log.WARN, "ManageMenuFragment: getManageMenu failed " + error.getMessage());
                if (isAdded()) {
                    view.manageMenuEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

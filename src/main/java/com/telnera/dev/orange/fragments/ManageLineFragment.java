/*
 * Loads the account lines for the menu row that MainActivity stored and shows them in the shared
 * manage_menu list. onAttach injects the apiClient and account fields declared in
 * ManageListFragment. onViewCreated reads clickedMenuLine, so MainActivity must set it before this
 * view is created, and then starts an asynchronous getAccountLines request. That request's
 * callback builds the adapter, applies the type filter and sets the empty text, and it returns
 * early once the fragment is no longer added.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.LineFeaturesActivity;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.manage.AccountLineRequest;
import com.telnera.dev.orange.manage.ManageLineAdapter;
import com.telnera.dev.orange.manage.ManageMenuLine;
import com.telnera.dev.orange.utils.ITPLog;

import org.parceler.Parcels;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The lines of the menu row in MainActivity.clickedMenuLine (its listType is the GetAcctData data
 * type, its type filters by line type). A tapped line opens LineFeaturesActivity. It reuses the
 * manage_menu layout.
 */
public class ManageLineFragment extends ManageListFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The row is read once here and must be non-null; a row picked later does not change the
        // request already sent.
        final ManageMenuLine menuLine = getMainActivity().clickedMenuLine;
        // "linear" rows use manage_ext_item (LinearLayout root); both row layouts have the same ids.
        final int layout = "linear".equalsIgnoreCase(menuLine.getLayoutType()) ? R.layout.manage_ext_item : R.layout.manage_menu_item;

        // The request carries the account number, the username and the row's list type; the reply
        // arrives later through one of the two callbacks below.
        apiClient.getAccountLines(new AccountLineRequest(account.getAccountNum(), account.getUsername(), menuLine.getListType()), new Callback<ArrayList<AccountLine>>() {
            @Override
            public void success(ArrayList<AccountLine> accountLines, Response response) {
                // The reply can arrive after the fragment has been removed; without this check,
                // getActivity and the binding would be used on a detached fragment.
                if (!isAdded()) {
                    return;
                }
                ManageLineAdapter adapter = new ManageLineAdapter(getActivity(), accountLines, layout, new ManageLineAdapter.OnLineClickedListener() {
                    @Override
                    public void OnLineClickedListener(AccountLine line) {
                        Intent intent = new Intent(getActivity(), LineFeaturesActivity.class);
                        intent.putExtra(LineFeaturesActivity.LINE_PARCELABLE, Parcels.wrap(line));
                        startActivity(intent);
                    }
                }, account);
                view.manageMenuList.setAdapter(adapter);
                if (!TextUtils.isEmpty(menuLine.getType())) {
                    adapter.getFilter().filter(menuLine.getType(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (isAdded()) {
                                view.manageMenuEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
                }
                // This runs before the filter finishes, so it reflects the unfiltered count; a
                // null list counts as empty.
                view.manageMenuEmpty.setVisibility(accountLines == null || accountLines.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the error message is logged, no adapter is set, and only the empty
                // text is shown.
                ITPLog.Log(Log.WARN, "ManageLineFragment: GetAcctData failed " + error.getMessage());
                if (isAdded()) {
                    view.manageMenuEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

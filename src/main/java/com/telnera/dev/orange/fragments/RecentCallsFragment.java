/*
 * Shows the call history list, with entries supplied by a CallLogLoader, and takes its
 * dependencies from the application component when it attaches. The loader starts once the
 * activity exists. It is restarted on every resume, and again on each RefreshCallHistoryEvent that
 * arrives while the fragment is subscribed between onResume and onPause. onLoadFinished hides the
 * spinner and shows either a fresh CallLogAdapter or the empty view, and a dial tap on a row hands
 * that entry to the CallManager. A scroll listener forces another load near the end of the list,
 * and its loading flag blocks further loads until the item count grows past the count it last
 * recorded.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.calls.CallEntry;
import com.telnera.dev.orange.calls.CallLogAdapter;
import com.telnera.dev.orange.calls.CallLogLoader;
import com.telnera.dev.orange.databinding.RecentCallsBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.sip.RefreshCallHistoryEvent;
import com.telnera.dev.orange.utils.ITPLog;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.util.List;

import javax.inject.Inject;

public class RecentCallsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<CallEntry>> {
    /**
     * Binding created in onCreateView and null before it; onViewCreated, onResume, the scroll
     * listener and onLoadFinished all dereference it.
     */
    RecentCallsBinding view;
    @Inject
    AppSettings appSettings;
    @Inject
    Account account;
    @Inject
    ApiClient apiClient;
    @Inject
    DB db;
    @Inject
    CallManager callManager;

    private CallLogAdapter adapter;
    /**
     * Ensures the spinner is shown only on the first resume of this instance; later restarts
     * reload without it.
     */
    private boolean isCreated = false;

    /**
     * The same id is passed to initLoader, restartLoader and getLoader, so all three address one
     * loader.
     */
    private static final int CALL_LOG_LOADER_REQUEST_CODE = 1001;

    int totalItemCount;
    /**
     * Item count recorded when the scroll listener last saw the list grow; it is compared against
     * the current count to detect that a load has finished.
     */
    private int previousTotal = 0;
    /**
     * Also read by onLoadFinished to scroll the new adapter back to where the user was, 0 if the
     * list was never scrolled.
     */
    int firstVisibleItem;
    /**
     * Starts true, so the first onScrolled only records the initial count instead of forcing a
     * load at once.
     */
    private boolean loading = true;
    int visibleItemCount;
    /**
     * With 0 the load fires when the first visible position reaches the item count minus the
     * attached row count, e.g. 50 items, 10 rows attached, first visible 40.
     */
    private int visibleThreshold = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen here, before onActivityCreated, because onCreateLoader reads db,
        // appSettings and account.
        final ItpApp app = (ItpApp) getActivity().getApplication();
        app.getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader already registered under this id and only otherwise calls
        // onCreateLoader, here with null args, so loadMore is false.
        getLoaderManager().initLoader(CALL_LOG_LOADER_REQUEST_CODE, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and without attaching to the container; the
        // fragment manager adds the returned root.
        view = RecentCallsBinding.inflate(getLayoutInflater());
        return view.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        this.view.recentCallsList.setLayoutManager(mLayoutManager);
        // The adapter is a field that outlives the view, so a recreated view gets the last loaded
        // list back; it stays null until the first onLoadFinished.
        if (adapter != null)
            this.view.recentCallsList.setAdapter(adapter);

        this.view.recentCallsList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Child count is the number of row views currently attached, not the number of
                // adapter items.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Example: after a load delivers 30 items, the next scroll sees 30 > previousTotal
                // 0, clears loading and records 30.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {

                    // None of the calls in this class pass a LOAD_MORE argument, so the loader
                    // forced here was created with loadMore false.
                    getLoaderManager().getLoader(CALL_LOG_LOADER_REQUEST_CODE).forceLoad();
                    RecentCallsFragment.this.view.spinnerLayout.spinner.setVisibility(View.VISIBLE);
                    RecentCallsFragment.this.view.spinnerLayout.spinner.setBackgroundColor(Color.TRANSPARENT);
                    // Set before the result arrives, so continued scrolling cannot force a second
                    // load until the item count rises above previousTotal.
                    loading = true;
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Paired with the subscribe in onResume, so refresh events reach this fragment only while
        // it is resumed.
        Events.getDefault().unsubscribe(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader discards any loader under this id and builds a new one through
        // onCreateLoader, so each resume reloads from scratch.
        getLoaderManager().restartLoader(CALL_LOG_LOADER_REQUEST_CODE, null, this);
        if (!isCreated) {
            this.view.spinnerLayout.spinner.setVisibility(View.VISIBLE);
            isCreated = true;
        }
        // Registration is by method name, so this string must match onRefreshCallHistoryEvent
        // exactly; RunType.MAIN is required because the handler touches the loader and views.
        Events.getDefault().subscribe(this, new MethodRegistration(RefreshCallHistoryEvent.class, "onRefreshCallHistoryEvent", RunType.MAIN));
    }

    public void onRefreshCallHistoryEvent(RefreshCallHistoryEvent event) {
        try {
            // The isAdded check avoids using the loader manager of a detached fragment; any
            // exception is only logged at debug level.
            if (this.isAdded())
                getLoaderManager().restartLoader(CALL_LOG_LOADER_REQUEST_CODE, null, this);
        } catch (Exception e) {
            ITPLog.Log(ITPLog.DEBUG, "Error onRefreshCallHistoryEvent: " + e.getMessage());
        }
    }

    @Override
    public Loader<List<CallEntry>> onCreateLoader(int id, Bundle args) {

        boolean loadMore = false;
        // Any non-null LOAD_MORE string enables loadMore; its value is not read.
        if (args != null && args.getString("LOAD_MORE") != null) {
            loadMore = true;
        }

        // The account number is captured when the loader is created, so a different account takes
        // effect only on the next restart.
        return new CallLogLoader(getActivity(), loadMore, db, appSettings, account.getAccountNum());
    }

    @Override
    public void onLoadFinished(Loader<List<CallEntry>> loader, List<CallEntry> data) {
        // Hidden for every result, including null or empty ones.
        this.view.spinnerLayout.spinner.setVisibility(View.GONE);
        if (data != null && !data.isEmpty()) {
            this.view.recentCallsEmpty.setVisibility(View.GONE);
            this.view.recentCallsList.setVisibility(View.VISIBLE);
            // A new adapter is built for each result and replaces the old one; its dial callback
            // passes the tapped entry and the current activity to callManager.
            adapter = new CallLogAdapter(getActivity(), data, new CallLogAdapter.OnDialClickedListener() {
                @Override
                public void onDialClicked(CallEntry call) {
                    callManager.CheckLinesAndStartPhoneCall(call, getActivity());
                }
            });

            this.view.recentCallsList.setAdapter(adapter);
            this.view.recentCallsList.scrollToPosition(firstVisibleItem);

        } else {
            // A null or empty result shows the empty view in place of the list.
            this.view.recentCallsList.setVisibility(View.GONE);
            this.view.recentCallsEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing is released here; the adapter keeps the last list it was given.
     */
    @Override
    public void onLoaderReset(Loader<List<CallEntry>> loader) {

    }
}

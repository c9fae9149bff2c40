/*
 * Base class for the line feature screens. It holds the injected account, API client and
 * application, and it reaches the current phone line through the hosting LineFeaturesActivity. It
 * also provides shared helpers for the spinner, back navigation and refreshing a line's cached
 * feature data. Fields are injected in onAttach, so they are set by the time onCreateView runs.
 * getCurrentLine returns null once the fragment is detached, and every refresh callback checks it
 * first so that late replies are dropped. Each refresh builds a PhoneLineRequest, stores the
 * result on the current line, optionally pops the back stack, and retries a failed call once.
 */
package com.telnera.dev.orange.features;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.LineFeaturesActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.fragments.BaseFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.PhoneLineDnd;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.PhoneLineOutRestr;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class FeatureFragment extends BaseFragment {

    /**
     * Assigned by the app component in onAttach; left package-private so
     * FeatureFragment_MembersInjector can set it directly.
     */
    @Inject
    Account account;
    @Inject
    ApiClient apiClient;
    @Inject
    ItpApp itpApp;

    @Override
    public void onAttach(Context context) {
        // The host's application must be an ItpApp. Injection runs right after the superclass
        // attach, so the fields are set before onCreate and onCreateView.
        super.onAttach(context);
        ((ItpApp)this.getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * Null whenever the fragment is not added; callbacks use this as their check that the fragment
     * is still attached.
     */
    public AccountLine getCurrentLine() {
        if (isAdded())
            return getFeatureActivity().getCurrentLine();
        else
            return null;
    }

    public Account getAccount() {
        return account;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    protected ItpApp getItpApp() {
        return itpApp;
    }

    /**
     * Called from onCreateView, while the activity is attached.
     */
    protected void showSpinner() {
        getCurrentFragment().getFeatureActivity().showSpinner();
    }

    /**
     * Checks for a missing activity because it is also called from network callbacks, which can
     * run after detach.
     */
    protected void hideSpinner() {
        if (null != getCurrentFragment() &&
            null != getCurrentFragment().getFeatureActivity())
            getCurrentFragment().getFeatureActivity().hideSpinner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity type.
     */
    protected LineFeaturesActivity getFeatureActivity() {
        return (LineFeaturesActivity) getActivity();
    }

    /**
     * popBackStackImmediate runs the pop synchronously, so this screen is gone before the method
     * returns; with no fragment manager, nothing happens.
     */
    protected void GoBackToPreviousFragment() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStackImmediate();
    }

    /**
     * Fetches outbound restrictions into the current line and optionally pops this screen. One
     * failure is retried once; a second shows a toast. A response that arrives after the fragment
     * was detached is dropped.
     */
    protected void RefreshLineOutboundSettings(final boolean PostBackToPreviousFragment, final boolean retry){
        // Same integer parsing as every refresh here: the line id and account number must parse as
        // int.
        PhoneLineRequest request = new PhoneLineRequest(
                Integer.parseInt(getCurrentLine().getId()),
                Integer.parseInt(getAccount().getAccountNum()),
                "getLineOutRestr",
                account.getUsername(),
                "Outbound"
        );

        apiClient.getLineOutboundInfo(request, new Callback<PhoneLineOutRestr>() {

            @Override
            public void success(PhoneLineOutRestr lineOutRestr, Response response) {
                Log.w("ITP", "RefreshLineOutboundSettings success.");

                if (null == getCurrentLine()) return;
                getCurrentLine().setOutboundInfo(lineOutRestr);

                // The pop happens only after the new data is stored on the line, so the previous
                // screen sees the fresh values.
                if (PostBackToPreviousFragment) {
                    getFragmentManager().popBackStackImmediate();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null == getCurrentLine()) return;
                // The second call passes false, which ends the chain after two attempts.
                if (retry) {
                    // retry
                    RefreshLineOutboundSettings(PostBackToPreviousFragment, false);
                    return;
                } else {
                    Log.w("ITP", "RefreshLineOutboundSettings failed.");
                    // getActivity is non-null here, because getCurrentLine returned a line only
                    // while the fragment was added.
                    Toast.makeText(getActivity().getApplicationContext(), "Failed to get outbound control settings.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same pattern as RefreshLineOutboundSettings, for DND info.
     */
    protected void RefreshLineDndSettings(final boolean PostBackToPreviousFragment, final boolean retry) {
        // DoNotDisturbFragment calls this after a successful type change, with no pop and one
        // retry.
        PhoneLineRequest request = new PhoneLineRequest(
                Integer.parseInt(getCurrentLine().getId()),
                Integer.parseInt(getAccount().getAccountNum()),
                "getLineDND",
                account.getUsername(),
                "DND"
        );

        apiClient.getLineDNDInfo(request, new Callback<PhoneLineDnd>() {

            @Override
            public void success(PhoneLineDnd lineDnd, Response response) {
                Log.w("ITP", "RefreshLineDndSettings success.");

                if (null == getCurrentLine()) return;
                getCurrentLine().setDNDInfo(lineDnd);

                if (PostBackToPreviousFragment) {
                    getFragmentManager().popBackStackImmediate();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null == getCurrentLine()) return;
                if (retry) {
                    // retry
                    RefreshLineDndSettings(PostBackToPreviousFragment, false);
                    return;
                } else {
                    Log.w("ITP", "RefreshLineDndSettings failed.");
                    Toast.makeText(getActivity().getApplicationContext(), "Failed to get do not disturb settings.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Lets a caller learn when a forwarding refresh has stored its result; it is not called on
     * failure.
     */
    interface CallbackInterface {
        void onRefreshFinished();
    }
    /**
     * Same request and retry rule as the outbound refresh, for forwarding data. The callback runs
     * after the data is stored and before any pop, and it is invoked without a null check.
     */
    protected void RefreshLineForwardingSettings(final boolean PostBackToPreviousFragment, final CallbackInterface callback, final boolean retry) {
        PhoneLineRequest request = new PhoneLineRequest(
                Integer.parseInt(getCurrentLine().getId()),
                Integer.parseInt(account.getAccountNum()),
                "GetLineData",
                account.getUsername(),
                "forwarding"
        );

        apiClient.getLineForwardingSummary(request, new Callback<PhoneLineForwarding>() {

            @Override
            public void success(PhoneLineForwarding phoneLineForwarding, Response response) {
                Log.w("ITP", "RefreshLineForwardingStatus success.");

                if (null == getCurrentLine()) return;
                getCurrentLine().setLineForwardingInfo(phoneLineForwarding);
                callback.onRefreshFinished();

                if (PostBackToPreviousFragment) {
                    getFragmentManager().popBackStackImmediate();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null == getCurrentLine()) return;
                if (retry) {
                    // retry
                    RefreshLineForwardingSettings(PostBackToPreviousFragment, callback, false);
                    return;
                } else {
                    Log.w("ITP", "RefreshLineForwardingStatus failed.");
                    Toast.makeText(getActivity().getApplicationContext(), "Failed to get forwarding settings.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same as the callback variant, but without the callback.
     */
    protected void RefreshLineForwardingSettings(final boolean PostBackToPreviousFragment, final boolean retry) {
        PhoneLineRequest request = new PhoneLineRequest(
                Integer.parseInt(getCurrentLine().getId()),
                Integer.parseInt(account.getAccountNum()),
                "GetLineData",
                account.getUsername(),
                "forwarding"
        );

        apiClient.getLineForwardingSummary(request, new Callback<PhoneLineForwarding>() {

            @Override
            public void success(PhoneLineForwarding phoneLineForwarding, Response response) {
                Log.w("ITP", "RefreshLineForwardingStatus success.");

                if (null == getCurrentLine()) return;
                getCurrentLine().setLineForwardingInfo(phoneLineForwarding);

                if (PostBackToPreviousFragment) {
                    getFragmentManager().popBackStackImmediate();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null == getCurrentLine()) return;
                if (retry) {
                    // retry
                    RefreshLineForwardingSettings(PostBackToPreviousFragment, false);
                    return;
                } else {
                    Log.w("ITP", "RefreshLineForwardingStatus failed.");
                    Toast.makeText(getActivity().getApplicationContext(), "Failed to forwarding settings.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces whatever is in the top container with a new forwarding screen and adds the change
     * to the back stack, so Back returns to this screen.
     */
    protected void GoToForwardingFragment(){
        ForwardingFragment f = new ForwardingFragment();
        getActivity().getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.top_fragment_container, f, null)
                .commit();
    }

    /**
     * Returns this; anonymous callbacks use it because inside them this would refer to the
     * callback object.
     */
    public FeatureFragment getCurrentFragment() {
        return this;
    }

}

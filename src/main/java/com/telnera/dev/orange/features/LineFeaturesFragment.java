/*
 * Builds the per-line features screen. Services are injected on attach; then the top container
 * either goes to a Call Group screen or the line's forwarding settings are refreshed and its
 * controls fetched. Fetched controls become FeatureControl rows. Editable ones go in the features
 * list with an edit fragment found by class name, and read-only ones go in a separate block. Each
 * switch toggle is sent to the server and reverted on failure. The root view stays hidden behind a
 * spinner until the rows are built, and when the line has exactly one control and it is editable,
 * its edit screen opens directly instead.
 */
package com.telnera.dev.orange.features;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineControlRequest;
import com.telnera.dev.orange.models.PhoneLineControl;
import com.telnera.dev.orange.models.PhoneLineControls;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.Logger;
import com.telnera.dev.orange.widgets.FeatureControl;
import com.telnera.dev.orange.widgets.FeatureRow;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LineFeaturesFragment extends FeatureFragment {

    /**
     * Root view kept so the asynchronous callbacks in LoadLineControls can reach its containers
     * after onCreateView has returned.
     */
    private View view;
    /**
     * Self reference captured in onCreateView and handed to each FeatureControl; it stays null
     * until onCreateView runs.
     */
    private LineFeaturesFragment fragment;

    @Inject
    ApiClient apiClient;
    @Inject
    Account account;
    @Inject
    ItpApp itpApp;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // inject
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }
    @Override
    public View onCreateView(
            LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View v = inflator.inflate(R.layout.line_features, null);
        // Hidden until LoadLineControls has built the rows or opened a single edit screen; the
        // spinner covers the wait.
        v.setVisibility(View.GONE);
        showSpinner();

        view = v;
        fragment = this;

        // A call-group line gets the Call Group screen instead of the features list. It is loaded
        // by class name and swapped into the top container; any reflection or transaction
        // exception is only logged.
        if (getCurrentLine() != null && getCurrentLine().isCallGroup()) {
            FeatureControl featureControl = new FeatureControl(getFeatureActivity().getApplicationContext());

            try {
                Class<?> fragmentClass = Class.forName("com.telnera.dev.orange.features." + "CallGroupFragment");
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.top_fragment_container, fragment, "CallGroupFragment")
                    .commit();
            } catch (Exception e) {
                Logger.e("Got an exception while getting the Call Group data", e);
            }
        } else {
            // Otherwise forwarding settings are refreshed first and controls are loaded only in
            // the completion callback, because LoadLineControls reads the line's forwarding info
            // to decide whether to show the no-registration row. The line is checked again there;
            // a call-group line takes the same Call Group path, with exceptions dropped silently.
            RefreshLineForwardingSettings(false, new FeatureFragment.CallbackInterface() {
                @Override
                public void onRefreshFinished() {
                    if (getCurrentLine() != null) {
                        if (getCurrentLine().isCallGroup()) {
                            FeatureControl featureControl = new FeatureControl(getFeatureActivity().getApplicationContext());

                            try {
                                Class<?> fragmentClass = Class.forName("com.telnera.dev.orange.features." + "CallGroupFragment");
                                Fragment fragment = (Fragment) fragmentClass.newInstance();
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.top_fragment_container, fragment, "CallGroupFragment")
                                        .commit();
                            } catch (Exception e) {
                                // The Call Group screen could not be opened; nothing else is shown.
                            }
                        } else {
                            // true allows one retry if the controls request fails.
                            LoadLineControls(getCurrentLine().getId(), true);
                        }
                    }
                }
            }, true);
        }

        return v;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests the controls of one line and builds a row per control. With shouldRetry true, a
     * network failure triggers exactly one repeat with shouldRetry false; a second failure shows
     * the no-network toast with code 0009. Integer.parseInt throws NumberFormatException before
     * any request if lineId or the account number is not a decimal integer.
     */
    public void LoadLineControls(final String lineId, final boolean shouldRetry) {
        PhoneLineRequest phoneLineRequest = new PhoneLineRequest(Integer.parseInt(lineId), Integer.parseInt(account.getAccountNum()), "GetLineData", account.getUsername(), "controls");
        phoneLineRequest.setRequestArray();

        apiClient.getPhoneLineControls(phoneLineRequest, new Callback<ArrayList<PhoneLineControl>>() {
            @Override
            public void success(ArrayList<PhoneLineControl> phoneLineControls, Response response) {
                // The response can arrive after the fragment is detached, when getActivity() would
                // return null; nothing is built then.
                if (!isAdded()) {
                    return;
                }

                PhoneLineControls lineControls = new PhoneLineControls(phoneLineControls);
                // The wrapped controls are kept on the current line, and the same wrapper answers
                // the Forwarding visibility check below.
                getCurrentLine().setPhoneLineControls(lineControls);

                LinearLayout MyLayout = (LinearLayout) view.findViewById(R.id.features_container);
                LinearLayout LineControlsLayout = (LinearLayout) view.findViewById(R.id.line_controls);

                // This row lives in the activity layout, not in this fragment's view, so it is
                // looked up through getActivity().
                FeatureRow forwardNoReg = (FeatureRow) getActivity().findViewById(R.id.feature_no_registration);
                //first check to see if the "forwarding" feature is enabled for this line at all
                if (lineControls.isFeatureVisible("Forwarding")) {
                    //then check the setting to see if forwarding on no-registration is enabled.
                    if (getCurrentLine().getForwardingInfo().shouldDisplayForwardNoRegistration()) {
                        forwardNoReg.setVisibility(View.VISIBLE);
                        forwardNoReg.getFeatureNameView().setText(R.string.no_registration_forward_feature_lbl);
                        forwardNoReg.getFeatureNameTagView().setText(R.string.no_registration_forward_feature_always_on_lbl);
                        forwardNoReg.getFeatureNameTagView().setTextColor(Color.rgb(255, 0, 0));
                        forwardNoReg.setEditFragment(NoRegistrationForwardingFragment.class, getActivity().getSupportFragmentManager(), R.id.top_fragment_container, "no_registration");
                    } else {
                        forwardNoReg.setVisibility(View.GONE);
                    }
                } else {
                    forwardNoReg.setVisibility(View.GONE);
                }

                // Fragment class name and tag of the first editable control, used below only when
                // the line has a single control.
                String singleControlFragmentName = null;
                String singleControlFragmentTag = null;

                for (PhoneLineControl phoneLineControl : phoneLineControls) {
                    FeatureControl featureControl = new FeatureControl(getFeatureActivity().getApplicationContext());
                    featureControl.getFeatureNameView().setText(phoneLineControl.getFeature());
                    // Each toggle sends the new state for this feature and line. A failed call
                    // flips the switch back to its previous state. So does a success response
                    // whose text contains fail in any letter case, and only that case shows the
                    // server's message as a toast.
                    featureControl.setControl(phoneLineControl, fragment, new FeatureControl.OnSwitchCheckedChangeListener() {
                        @Override
                        public void OnSwitchCheckedChangeListener(String featureName, final PhoneLineControl phoneLineControl, final CompoundButton buttonView, final boolean isChecked) {
                            SetLineControlRequest setLineControlRequest = new SetLineControlRequest(account.getAccountNum(), account.getUsername(), phoneLineControl.getFeature(), lineId, isChecked);
                            apiClient.setLineControl(setLineControlRequest, new Callback<UpdateResponse>() {
                                public void success(UpdateResponse updateResponse, Response response){
                                    Log.w("ITP", "setLineControl Success.");
                                    if(updateResponse.getResponse().toLowerCase().toString().contains("fail")){
                                        Log.w("ITP", "response: " + updateResponse.getResponse());
                                        Toast.makeText(itpApp.getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                                        buttonView.setChecked(!isChecked);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.w("ITP", "setLineControl failed.");
                                    buttonView.setChecked(!isChecked);
                                }
                            });
                        }
                    });
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // LayoutParams margins are in pixels, so this gap is 20 px whatever the screen
                    // density.
                    lp.topMargin = 20;
                    featureControl.setLayoutParams(lp);

                    // Editable controls go to the features list with an edit screen; read-only
                    // ones go to the line controls block, which is revealed only once it receives
                    // a row.
                    if (phoneLineControl.isAllowEdit()) {
                        // The edit fragment is found by class name: spaces are stripped from the
                        // feature name and Fragment is appended, so a feature named Do Not Disturb
                        // maps to DoNotDisturbFragment in this package. Its tag is the line id.
                        String fragmentName = phoneLineControl.getFeature().replace(" ", "")+"Fragment";
                        String fragmentId = lineId;

                        if (singleControlFragmentName == null) {
                            singleControlFragmentName = fragmentName;
                        }

                        if (singleControlFragmentTag == null) {
                            singleControlFragmentTag = fragmentId;
                        }

                        // If no such class exists the row is still added below, just without an
                        // edit fragment set.
                        try {
                            featureControl.setEditFragment(Class.forName("com.telnera.dev.orange.features." + fragmentName), getActivity().getSupportFragmentManager(), R.id.top_fragment_container, fragmentId);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            Log.w("ITP", "Error setEditFragment.");
                        }
                        MyLayout.addView(featureControl);
                    } else {
                        LineControlsLayout.addView(featureControl);
                        LineControlsLayout.setVisibility(View.VISIBLE);
                    }
                }

                // A single control that is editable has its edit screen replace the top container
                // right away instead of showing a one-row list. A single read-only control, or
                // several controls, show the list.
                if (phoneLineControls.size() == 1 && singleControlFragmentName != null) {
                    try {
                        Fragment fragment = (Fragment)Class.forName("com.telnera.dev.orange.features." + singleControlFragmentName).newInstance();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.top_fragment_container, fragment, singleControlFragmentTag).commit();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        // A missing class falls back to revealing the list.
                        view.setVisibility(View.VISIBLE);
                        hideSpinner();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.setVisibility(View.VISIBLE);
                    hideSpinner();
                }
                Log.w("ITP", "getPhoneLineControls Success.");
            }

            @Override
            public void failure(RetrofitError error) {
                // Retries once with the same line id; the retry passes false, so repeated failures
                // cannot loop.
                if (shouldRetry) {
                    LoadLineControls(lineId, false);
                } else {
                    Log.w("ITP", "getPhoneLineControls Fail.");
                    Toast.makeText(itpApp.getApplicationContext(), itpApp.getString(R.string.no_network_connection) + " (0009)", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Shows a line's call group screen: the header names the line, a switch shows whether call group
 * is on, and a list shows the group's extensions. onViewCreated sends two separate server
 * requests. One returns the on/off state and the off-ring text, the other the extension list, and
 * each success callback fills its part of the screen only while the fragment is still attached.
 * The switch's click listener is attached only after the settings arrive, so clicks send updates
 * only once the loaded state is on the switch. The offLine layout is shown while the switch is off
 * and hidden while it is on.
 */
package com.telnera.dev.orange.features;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.adapters.CallGroupExtAdapter;
import com.telnera.dev.orange.fragments.CallGroupStatusDialogFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.CallGroupExt;
import com.telnera.dev.orange.models.ApiRequest.CallGroupExtListRequest;
import com.telnera.dev.orange.models.ApiRequest.CallGroupSettingsRequest;
import com.telnera.dev.orange.models.ApiRequest.SetCallGroupStatusRequest;
import com.telnera.dev.orange.models.CallGroupSettings;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;
import com.telnera.dev.orange.widgets.ManageLineHeader;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/// Fragment for the call group feature.
public class CallGroupFragment extends FeatureFragment {

    // Call group objects
    private CustomizedSwitchCompat onOffSwitch;
    /**
     * The extension list. Its layout manager is set in onViewCreated, and its adapter and height
     * are set when the list arrives.
     */
    private RecyclerView extListView;
    private TextView txtOffRing;
    /**
     * Replaced with a new adapter on each successful list load.
     */
    private CallGroupExtAdapter adapter;
    /**
     * Found in the activity rather than in this fragment's view, and shown or hidden to follow the
     * switch state.
     */
    private LinearLayout offLine;

    /**
     * Shows the layout at once and hides the spinner; the request callbacks fill in the content
     * later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the main group settings layout and display it
        View v = inflater.inflate(R.layout.call_group, null);
        v.setVisibility(View.VISIBLE);
        hideSpinner();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Get the offline layout and load the settings
        offLine = (LinearLayout) getActivity().findViewById(R.id.cgOffLine);
        // Both requests are asynchronous, so their callbacks run after this method has assigned
        // extListView below and can use it.
        getCallGroupSettings(view, true);
        getCallGroupExtList(view, true);

        extListView = getExtListView();
        extListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The header lives in the activity. Its second text is the line type and the dashed number
        // joined by a single space.
        ManageLineHeader headerFragment = (ManageLineHeader) getActivity().findViewById(R.id.header_layout);
        AccountLine currentLine = getCurrentLine();
        headerFragment.setSecondText(currentLine.getLineType() + " " + currentLine.getDashedPhoneNumber());
        headerFragment.setHeaderText(currentLine.getDescription());
        headerFragment.showOnOffSwitch();
    }

    /**
     * Looks the switch up in the activity on each call, not in this fragment's view.
     */
    public CustomizedSwitchCompat getFeatureSwitch() {
        return (CustomizedSwitchCompat) getActivity().findViewById(R.id.header_feature_switch);
    }

    /**
     * Returns the txtOffRing text view from the activity, which the settings callback fills with
     * the OffForward value.
     */
    public TextView getOffLine() {
        return (TextView) getActivity().findViewById(R.id.txtOffRing);
    }

    /// Call this method to request call group settings from the server.
    private void getCallGroupSettings(final View v, final boolean continueOnFailure) {

        // Create a request object and send it
        CallGroupSettingsRequest request = new CallGroupSettingsRequest(account.getAccountNum(),
                account.getUsername(),
                getCurrentLine().getId());

        // Sends the settings request for the current line of the account. This callback is where
        // the switch, offLine and the off-ring text get their server values.
        apiClient.getCallGroupSettings(request, new Callback<CallGroupSettings>() {
            // Method triggered on a successful API request
            @Override
            public void success(CallGroupSettings callGroupSettings, Response response) {
                // The reply can arrive after the fragment is detached, when getActivity would
                // return null, so nothing is touched in that case.
                if (!isAdded())
                    return;
                onOffSwitch = getFeatureSwitch();

                // Copies the server status onto the switch, then shows offLine only while the
                // status is off.
                onOffSwitch.setChecked(callGroupSettings.CallGroupStatus());
                if (onOffSwitch.isChecked()) {
                    offLine.setVisibility(View.GONE);
                } else {
                    offLine.setVisibility(View.VISIBLE);
                }

                txtOffRing = getOffLine();
                txtOffRing.setText(callGroupSettings.OffForward());

                // A switch toggles its checked state before its click listener runs, so isChecked
                // inside onClick is the state the user just chose.
                onOffSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Kept as final so the failure callback knows which way the change went.
                        final boolean status = onOffSwitch.isChecked();
                        SetCallGroupStatusRequest request = new SetCallGroupStatusRequest(account.getAccountNum(),
                                account.getUsername(), getCurrentLine().getId(),
                                status);

                        // Turning on only hides offLine. Turning off also opens the confirmation
                        // dialog and hands it the account, line id and API client it needs.
                        if (onOffSwitch.isChecked()) {
                            offLine.setVisibility(View.GONE);
                        } else {
                            final CallGroupStatusDialogFragment confirmationDialog = new CallGroupStatusDialogFragment();
                            confirmationDialog.setValues(account.getAccountNum(), account.getUsername(),
                                    getCurrentLine().getId(), apiClient);
                            confirmationDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            confirmationDialog.show(getActivity().getSupportFragmentManager(),
                                    "confirmChangeFragment");
                            offLine.setVisibility(View.VISIBLE);
                        }
                        // The new status is sent in both directions, including while the off
                        // confirmation dialog is open.
                        apiClient.setCallGroupStatus(request, new Callback<UpdateResponse>() {
                            @Override
                            public void success(UpdateResponse updateResponse, Response response) {
                                Log.w("ITP", "CallGroupSettings update success.");
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                Log.w("ITP", "CallGroupSettings update failed.");
                                // Turning off is confirmed, and reverted on failure, by the dialog.
                                if (status) {
                                    // A failed switch-on puts the switch back to off and shows
                                    // offLine again, so the screen shows the state it had before
                                    // the click.
                                    onOffSwitch.setChecked(false);
                                    offLine.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        Log.w("jdoe", "onOffSwitch.getText()");
                    }
                });

                Log.w("ITP", "Got CallGroupSettings.");
            }

            // Method executed on a failed request
            @Override
            public void failure(RetrofitError error) {
                // On failure the switch, offLine and the off-ring text keep their layout defaults,
                // and no click listener is attached.
                Log.w("ITP", "CallGroupSettings retrieval failed.");
            }
        });
    }

    /// Call this method to request a list of stored call group extensions from the server.
    private void getCallGroupExtList(final View v, final boolean continueOnFailure) {

        // Create a request object and send it
        CallGroupExtListRequest request = new CallGroupExtListRequest(account.getAccountNum(),
                account.getUsername(),
                getCurrentLine().getId());

        // Requests the extensions of the current line. The reply replaces the adapter and resizes
        // the list to fit it.
        apiClient.getCallGroupExtList(request, new Callback<ArrayList<CallGroupExt>>() {
            // Method triggered on a successful API request
            @Override
            public void success(ArrayList<CallGroupExt> extList, Response response) {
                // Uses the same attached check as the settings callback, since getActivity and
                // getResources need an attached fragment.
                if (!isAdded())
                    return;

                // The adapter receives the API client and the account and line ids along with the
                // list.
                adapter = new CallGroupExtAdapter(getActivity(), apiClient, extList,
                        account.getAccountNum(), account.getUsername(), getCurrentLine().getId());
                extListView.setAdapter(adapter);

                // Compute view height
                int heightMultiplier = 45;
                // Copies the current layout params so only the height changes. Each extension gets
                // a fixed 45 dp row: 3 extensions give 135 dp, which is 270 px at a density of
                // 2.0, and an empty list gets height 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(extListView.getLayoutParams());
                params.height = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                extList.size() * heightMultiplier, getResources().getDisplayMetrics());
                extListView.setLayoutParams(params);

                Log.w("ITP", "Got CallGroup Ext List.");
            }

            // Method executed on a failed request
            @Override
            public void failure(RetrofitError error) {
                // On failure the list keeps its layout height and gets no adapter.
                Log.w("ITP", "CallGroup Ext List retrieval failed.");
            }
        });
    }

    /**
     * Searches the activity's view hierarchy, like the other lookups here.
     */
    private RecyclerView getExtListView() {
        return (RecyclerView) getActivity().findViewById(R.id.ext_list);
    }
}

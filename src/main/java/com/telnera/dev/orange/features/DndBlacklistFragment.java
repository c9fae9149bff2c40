/*
 * Shows the DND blacklist screen for the current line as two tabs, one holding a settings box and
 * one a numbers box. getDNDBlackList builds the tabs on the first pass and initialises the
 * settings box. It then fetches the blacklist numbers and stores them on the line's DND info
 * before initialising the numbers box, and wires the save button. A failed fetch reruns the setup
 * once without rebuilding the tabs. Saving sends the settings box's action with type code B.
 * Non-empty reply text is shown and rolls the settings back, while an empty reply goes back to the
 * previous screen.
 */
package com.telnera.dev.orange.features;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineDNDListRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineDNDSettingsRequest;
import com.telnera.dev.orange.models.DndList;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.DndListNumbersBox;
import com.telnera.dev.orange.widgets.DndListSettingsBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/// Fragment for the DND blacklist feature.
public class DndBlacklistFragment extends FeatureFragment {

    public DndBlacklistFragment() {
    }

    /**
     * Tags that identify the two tabs inside the TabHost; they are used only when the tabs are
     * created.
     */
    private static final String TAB_SETTINGS_TAG = "settings";
    private static final String TAB_NUMBERS_TAG = "numbers";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the main DND blacklist layout and display it
        View v = inflater.inflate(R.layout.dnd_blacklist, null);
        // The view stays hidden behind the spinner until getDNDBlackList makes it visible.
        v.setVisibility(View.GONE);
        showSpinner();
        getDNDBlackList(v, true);
        return v;
    }

    /// Call this method to request DND blacklist settings from the server.
    private void getDNDBlackList(final View v, final boolean continueOnFailure) {

        // The tabs must exist before their content boxes are initialised. A retry reuses them.
        if (continueOnFailure) {
            initTabHost(v);
        }

        // The settings box does not wait for the server and is ready before the list request goes
        // out.
        final DndListSettingsBox settings = (DndListSettingsBox) v.findViewById(R.id.dnd_blacklist_settings);
        settings.init(getCurrentFragment());

        v.setVisibility(View.VISIBLE);
        hideSpinner();

        // The list type BLK is passed with the account and line ids.
        PhoneLineDNDListRequest black_request = new PhoneLineDNDListRequest(
                account.getAccountNum(),
                account.getUsername(),
                getCurrentLine().getId(),
                "BLK");

        apiClient.getLineDNDList(black_request, new Callback<DndList>() {
            @Override
            public void success(DndList dndList, Response response) {

                Log.w("ITP", "getLineDNDList blacklist success");
                // The list is stored on the line first, so the numbers box is initialised only
                // after the data is in place.
                getCurrentLine().getDNDInfo().setBlackList(dndList);

                // Looked up in the fragment's own view v, whereas the rollback searches the
                // activity.
                DndListNumbersBox numbersBox = (DndListNumbersBox) v.findViewById(R.id.dnd_blacklist_numbers);
                numbersBox.init(getCurrentFragment());
            }

            @Override
            public void failure(RetrofitError error) {
                // Without a current line there is nothing to retry for, so the failure is dropped.
                if (getCurrentLine() == null) return;
                // Retry once before giving up
                if (continueOnFailure) {
                    // The retry re-runs settings init and the save listener; the tabs
                    // already exist. Passing false allows at most one retry.
                    getDNDBlackList(v, false);
                } else {
                    // A second failure is only logged, and the numbers box stays uninitialised.
                    Log.w("ITP", "getLineDNDList blacklist fail");
                }
            }
        });


        // Registered before the list reply arrives, so saving the settings does not depend on the
        // numbers loading.
        Button saveButton = (Button) v.findViewById(R.id.feature_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends the updLineDNDSetting action name, type code B, the line's DND enabled
                // flag and the action from the settings box.
                SetLineDNDSettingsRequest request = new SetLineDNDSettingsRequest(
                        getAccount().getAccountNum(),
                        "updLineDNDSetting",
                        account.getUsername(),
                        getCurrentLine().getId(),
                        "B",
                        getCurrentLine().getDNDInfo().isEnabled(),
                        settings.getAction(),
                        true);

                apiClient.setLineDNDSettings(request, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        Log.w("ITP", "SetLineDNDSettingsRequest success.");
                        // A non-empty response string is a server message: it is toasted and the
                        // settings box is reset. An empty one means success and closes the screen.
                        if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                            Log.w("ITP", "response: " + updateResponse.getResponse());
                            Toast.makeText(getItpApp().getApplicationContext(),
                                    updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                            RollBackChanges();
                        } else {
                            GoBackToPreviousFragment();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.w("ITP", "SetLineDNDSettingsRequest failed.");
                        Toast.makeText(getItpApp().getApplicationContext(),
                                "Failed to update settings.", Toast.LENGTH_SHORT).show();
                        // A failed request resets the settings box through setInitValue.
                        RollBackChanges();
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void RollBackChanges() {
        // A late callback after the fragment has left its activity finds nothing to reset.
        if (getActivity() == null) {
            return;
        }
        DndListSettingsBox settingsBox = (DndListSettingsBox) getActivity().findViewById(R.id.dnd_blacklist_settings);
        settingsBox.setInitValue();
    }

    private void initTabHost(View v) {

        // A TabHost found by id must have setup called before any tab is added.
        TabHost tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
        tabHost.setup();

        // Each tab shows one of the two boxes already in the layout, with a text label. Settings
        // is added first, so it is the tab shown first.
        TabHost.TabSpec tabSettings = tabHost.newTabSpec(TAB_SETTINGS_TAG)
                .setIndicator(getIndicator(R.string.dnd_blacklist_settings))
                .setContent(R.id.dnd_blacklist_settings);

        tabHost.addTab(tabSettings);

        TabHost.TabSpec tabNumbers = tabHost.newTabSpec(TAB_NUMBERS_TAG)
                .setIndicator(getIndicator(R.string.dnd_blacklist_numbers))
                .setContent(R.id.dnd_blacklist_numbers);

        tabHost.addTab(tabNumbers);
    }

    private View getIndicator(int stringID) {
        // The label is a centred TextView with 15 px vertical padding, since setPadding takes
        // pixels, and 23 sp text, since setTextSize with a float uses sp.
        TextView view = new TextView(getActivity());

        view.setPadding(0, 15, 0, 15);
        view.setGravity(Gravity.CENTER);
        view.setText(stringID);
        view.setTextSize(23.0f);

        Resources resources = getActivity().getResources();
        // setBackground exists only from API 16; older versions use setBackgroundDrawable with the
        // same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(resources.getDrawable( R.drawable.feature_tab_indicator ) );
        else
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.feature_tab_indicator));

        return view;
    }
}

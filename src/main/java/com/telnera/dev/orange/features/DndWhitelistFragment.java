/*
 * Shows the Do Not Disturb white list of the current line in two tabs, a settings box and a
 * numbers box, and saves the action chosen in the settings box. onCreateView hides the inflated
 * layout behind the activity spinner and passes it to getDNDWhiteList. That method builds the
 * tabs, fills the settings box, shows the view and then fetches the list. Only after the list is
 * stored on the line's DND info is the numbers box initialised. On save, an empty server reply
 * pops back to the previous screen, while a server message or a failure restores the settings
 * box's initial values through RollBackChanges.
 */
package com.telnera.dev.orange.features;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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

/**
 * Fragment for present and edit Do Not Disturb White List
 */
public class DndWhitelistFragment extends FeatureFragment {

    /**
     * Tags given to newTabSpec; they name the tabs inside the TabHost and are not displayed,
     * because each tab gets a custom indicator view.
     */
    private static final String TAB_SETTINGS_TAG = "settings";
    private static final String TAB_NUMBERS_TAG = "numbers";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against
        // container; the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.dnd_whitelist, null);

        // Kept hidden with the spinner running until getDNDWhiteList makes it visible, which
        // happens before the list request returns.
        view.setVisibility(View.GONE);
        showSpinner();

        // true allows one retry of the list request and also makes this first call build the tabs;
        // the retry call passes false.
        getDNDWhiteList(view, true);

        return view;
    }

    /**
     * Sets up the tabs and settings box and shows the view at once; only the numbers tab waits for
     * the "WHT" list request. With retry true, a failed request is repeated once with retry false,
     * and a second failure is only logged. A retry runs this whole method again except the tab
     * setup, so the save listener is bound again.
     */
    private void getDNDWhiteList(final View view, final boolean retry) {
        // Only the first call builds the tabs; running setup and addTab again on the retry would
        // add a second pair of tabs to the same TabHost.
        if (retry) {
            initTabHost(view);
        }

        final DndListSettingsBox settings = (DndListSettingsBox) view.findViewById(R.id.dnd_whitelist_settings);
        // Filled in before the request is sent, so the settings tab does not wait for the list to
        // load.
        settings.init(getCurrentFragment());

        view.setVisibility(View.VISIBLE);
        hideSpinner();

        // get whitelist
        PhoneLineDNDListRequest dndListRequest = new PhoneLineDNDListRequest(account.getAccountNum(), account.getUsername(), getCurrentLine().getId(), "WHT");
        apiClient.getLineDNDList(dndListRequest, new Callback<DndList>() {

            @Override
            public void success(DndList dndList, Response response) {
                Log.w("ITP", "getLineDNDList whitelist success");

                //save whitelist
                getCurrentLine().getDNDInfo().setWhitelist(dndList);

                //init view
                DndListNumbersBox numbers = (DndListNumbersBox) view.findViewById(R.id.dnd_whitelist_numbers);
                // Runs only after a successful load; if both attempts fail, the numbers tab keeps
                // its inflated contents.
                numbers.init(getCurrentFragment());
            }

            @Override
            public void failure(RetrofitError error) {
                // getCurrentLine returns null once the fragment is no longer added, so a late
                // failure is dropped without a retry.
                if (getCurrentLine() == null) return;
                if (retry) {
                    // retry
                    getDNDWhiteList(view, false);
                    return;
                }

                Log.w("ITP", "getLineDNDList whitelist fail");
            }
        });

        Button saveButton = (Button) view.findViewById(R.id.feature_save_button);
        // On a retry the listener is bound a second time, but setOnClickListener replaces the
        // earlier one, so one click still sends one request.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled flag is not changed here: it is copied from the line's stored DND
                // info, and only the action from the settings box is new.
                SetLineDNDSettingsRequest requestSettings = new SetLineDNDSettingsRequest(getAccount().getAccountNum(),
                        "updLineDNDSetting",
                        account.getUsername(),
                        getCurrentLine().getId(),
                        "W",
                        getCurrentLine().getDNDInfo().isEnabled(),
                        settings.getAction(),
                        true
                );

                apiClient.setLineDNDSettings(requestSettings, new Callback<UpdateResponse>() {

                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        Log.w("ITP", "SetLineDNDSettingsRequest success.");

                        // An empty response string is treated as success; any other text is shown
                        // to the user as a toast and the settings box is reset.
                        if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                            Log.w("ITP", "response: " + updateResponse.getResponse());
                            Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                            RollBackChanges();
                        } else {
                            // Pops the back stack without fetching the line's DND info again.
                            GoBackToPreviousFragment();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.w("ITP", "SetLineDNDSettingsRequest failed.");
                        Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
                        // A network failure gets the same treatment as a server message: a toast,
                        // then a reset to the initial values.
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

    /**
     * Looks the box up through the activity; does nothing if the fragment is no longer attached
     * when a response arrives.
     */
    private void RollBackChanges() {
        if (getActivity() == null) {
            return;
        }
        // Looked up by id in the whole activity rather than in this fragment's view, so the id
        // must be unique in the activity's layout.
        DndListSettingsBox settings = (DndListSettingsBox) getActivity().findViewById(R.id.dnd_whitelist_settings);
        settings.setInitValue();
    }

    /**
     * The layout must use the framework id android.R.id.tabhost, and setup must run before addTab
     * because the TabHost is found by id and not created by a TabActivity.
     */
    private void initTabHost(View view) {
        TabHost tab = (TabHost) view.findViewById(android.R.id.tabhost);
        tab.setup();

        TabHost.TabSpec settings = tab.newTabSpec(TAB_SETTINGS_TAG);
        settings.setIndicator(getIndicator(R.string.dnd_whitelist_settings));
        // Tab content points to views already in the layout, so switching tabs shows and hides
        // them instead of creating new views.
        settings.setContent(R.id.dnd_whitelist_settings);
        tab.addTab(settings);

        TabHost.TabSpec numbers = tab.newTabSpec(TAB_NUMBERS_TAG);
        numbers.setIndicator(getIndicator(R.string.dnd_whitelist_numbers));
        numbers.setContent(R.id.dnd_whitelist_numbers);
        tab.addTab(numbers);
    }

    private View getIndicator(int resId) {
        TextView text = new TextView(getActivity());
        // The padding values are pixels and the text size is in scaled pixels, which are the
        // TextView defaults for these setters.
        text.setPadding(0, 15, 0, 15);
        text.setGravity(Gravity.CENTER);
        text.setText(resId);
        text.setTextSize(23);

        Resources res = getActivity().getResources();
        Drawable background = res.getDrawable(R.drawable.feature_tab_indicator);
        // setBackground exists only from API 16; older devices use setBackgroundDrawable, which
        // sets the same drawable.
        if (Build.VERSION.SDK_INT >= 16)
            text.setBackground(background);
        else
            text.setBackgroundDrawable(background);

        return text;
    }
}

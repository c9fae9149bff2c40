/*
 * Shows a two-tab screen for a phone line's outbound white list: a settings tab and a numbers tab.
 * The view is shown at once, while the list of type "WHT" is requested through apiClient. On
 * success the list is stored on the current line's outbound info and the numbers box is
 * initialised. Save sends an "updCallerID" request with the settings box's caller ID. An empty
 * response string returns to the previous fragment, while a non-empty one or a network failure
 * shows a toast and resets the settings box through RollBackChanges.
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
import com.telnera.dev.orange.models.ApiRequest.PhoneLineOutboundListRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineOutboundSettingsRequest;
import com.telnera.dev.orange.models.OutboundList;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.OutboundListNumbersBox;
import com.telnera.dev.orange.widgets.OutboundListSettingsBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OutboundWhitelistFragment extends FeatureFragment
{
    /**
     * TabHost tags for the two tabs, which must differ within one host.
     */
    private final static String TAB_SETTINGS_TAG = "settings";
    private final static String TAB_NUMBERS_TAG = "numbers";

    private final static int SET_OUTBOUND_WHITELIST_TASK = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the root takes no layout params from the container.
        final View view = inflater.inflate(R.layout.outbound_whitelist, null);
        // This hidden state and the spinner last only until getOutboundWhiteList shows the view,
        // which happens before any reply.
        view.setVisibility(View.GONE);
        showSpinner();

        getOutboundWhiteList(view, true);

        return view;
    }

    /**
     * Sets up the tabs and settings box immediately and shows the view, then fetches the list of
     * type "WHT". `retry` is not read here.
     */
    private void getOutboundWhiteList(final View view, boolean retry)
    {
        // Tabs are created first, since each tab's content is one of the two boxes already in this
        // view.
        initTabHost(view);

        final OutboundListSettingsBox settings = (OutboundListSettingsBox) view.findViewById(R.id.outbound_whitelist_settings);
        // The settings box is initialised with the current fragment before the view is shown.
        settings.init(getCurrentFragment());

        view.setVisibility(View.VISIBLE);
        hideSpinner();

        // The view is visible before this request returns. A failure is logged and shown in a
        // toast, and the numbers box then stays uninitialised.
        PhoneLineOutboundListRequest request = new PhoneLineOutboundListRequest(getAccount().getAccountNum(),
                getAccount().getUsername(), getCurrentLine().getId(), "WHT");

        apiClient.getLineOutboundList(request, new Callback<OutboundList>() {
            @Override
            public void success(OutboundList response, Response response2)
            {
                Log.w("ITP", "getLineOutboundList whitelist success");
                // The list is set on the current line's outbound info before the numbers box is
                // initialised.
                getCurrentLine().getOutboundInfo().setWhitelist(response);
                OutboundListNumbersBox numbers = (OutboundListNumbersBox) view.findViewById(R.id.outbound_whitelist_numbers);
                numbers.init(getCurrentFragment());
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.w("ITP", "getLineOutboundList whitelist fail");
                Toast.makeText(getItpApp().getApplicationContext(), "Failed to load white list.", Toast.LENGTH_SHORT).show();
            }
        });

        // The listener is attached without waiting for the list, so Save works even if the list
        // never loads.
        final Button buttonSave = (Button) view.findViewById(R.id.feature_save_button);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Arguments are account number, action "updCallerID", username, line id, a false
                // flag and the caller ID taken from the settings box when Save is clicked.
                SetLineOutboundSettingsRequest setLineOutboundSettingsRequest = new SetLineOutboundSettingsRequest(getAccount().getAccountNum(),
                                                                                                                   "updCallerID",
                                                                                                                   getAccount().getUsername(),
                                                                                                                   getCurrentLine().getId(),
                                                                                                                   false,
                                                                                                                   settings.getCallerID());



                apiClient.setLineOutboundSettings(setLineOutboundSettingsRequest, new Callback<UpdateResponse>()
                {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {

                        Log.w("ITP", "setLineOutboundSettings success.");

                        // An empty response string is success. Non-empty text is shown as a toast,
                        // and the box is reset.
                        if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                            Log.w("ITP", "response: " + updateResponse.getResponse());
                            Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                            RollBackChanges();
                        } else {
                            // Only an accepted save goes back to the previous fragment.
                            GoBackToPreviousFragment();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                        Log.w("ITP", "setLineOutboundSettings failed.");
                        Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();

                        // A network failure resets the box just like a rejected save.
                        RollBackChanges();
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    private void RollBackChanges()
    {
        // Found through the activity. getActivity() is null after detach, and then there is no
        // box left to reset.
        if (getActivity() == null) return;
        OutboundListSettingsBox box = (OutboundListSettingsBox) getActivity().findViewById(R.id.outbound_whitelist_settings);
        // Calls setInitValue on the settings box found by id in the activity.
        box.setInitValue();
    }

    private void initTabHost(View view) {
        TabHost tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        // setup() is required before addTab when the TabHost comes from findViewById.
        tabHost.setup();

        // Each tab's content is the box with the given id. The settings tab is added first and the
        // numbers tab second.
        tabHost.addTab(tabHost.newTabSpec(TAB_SETTINGS_TAG)
                .setIndicator(getIndicator(R.string.outbound_whitelist_settings))
                .setContent(R.id.outbound_whitelist_settings));

        tabHost.addTab(tabHost.newTabSpec(TAB_NUMBERS_TAG)
                .setIndicator(getIndicator(R.string.outbound_whitelist_numbers))
                .setContent(R.id.outbound_whitelist_numbers));
    }

    private View getIndicator(int stringId) {
        // The indicator is a TextView centred both ways, with 15 px top and bottom padding and 23
        // sp text.
        TextView tv = new TextView(getActivity());
        tv.setPadding(0, 15, 0, 15);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setText(stringId);
        tv.setTextSize(23);

        Resources r = getActivity().getResources();
        int aVersion = Build.VERSION.SDK_INT;
        // setBackground needs API 16 or later. Earlier versions use setBackgroundDrawable with the
        // same drawable.
        if(aVersion >= 16) tv.setBackground(r.getDrawable(R.drawable.feature_tab_indicator));
        else tv.setBackgroundDrawable(r.getDrawable(R.drawable.feature_tab_indicator));

        return tv;
    }
}

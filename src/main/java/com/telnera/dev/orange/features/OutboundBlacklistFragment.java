/*
 * Shows a two-tab screen for a phone line's outbound black list: one tab holds a settings box, the
 * other a numbers box. The view is built and shown at once, while the list of type "BLK" is
 * fetched through apiClient. When it arrives it is stored on the current line's outbound info and
 * the numbers box is initialised. Save sends an "updCallerID" request with the settings box's
 * caller ID. An empty response string leaves the screen, while a non-empty one or a network
 * failure shows a toast and resets the settings box through RollBackChanges.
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

public class OutboundBlacklistFragment extends FeatureFragment
{
    /**
     * Tags for the two TabHost tabs; each tab needs its own tag within the host.
     */
    private final static String TAB_SETTINGS_TAG = "settings";
    private final static String TAB_NUMBERS_TAG = "numbers";

    private final static int SET_OUTBOUND_BLACKLIST_TASK = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the root gets no layout params from the container.
        final View view = inflater.inflate(R.layout.outbound_blacklist, null);
        // Hidden behind the spinner here, but getOutboundBlackList undoes both at once, before any
        // network reply.
        view.setVisibility(View.GONE);
        showSpinner();

        getOutboundBlackList(view, true);

        return view;
    }

    /**
     * Builds the tabs and settings box right away and shows the view, then fetches the list of
     * type "BLK". The `retry` flag is not read here.
     */
    private void getOutboundBlackList(final View view, boolean retry)
    {
        // The tabs must exist before the settings box is set up, because each tab's content is one
        // of the two boxes in this view.
        initTabHost(view);

        final OutboundListSettingsBox settings = (OutboundListSettingsBox) view.findViewById(R.id.outbound_blacklist_settings);
        settings.init(getCurrentFragment());

        view.setVisibility(View.VISIBLE);
        hideSpinner();

        // The view is already visible, so the numbers tab is shown before this list arrives. On
        // failure a message is shown, and the numbers box is never initialised.
        PhoneLineOutboundListRequest request = new PhoneLineOutboundListRequest(getAccount().getAccountNum(),
                getAccount().getUsername(), getCurrentLine().getId(), "BLK");

        apiClient.getLineOutboundList(request, new Callback<OutboundList>() {
            @Override
            public void success(OutboundList response, Response response2)
            {
                Log.w("ITP", "getLineOutboundList blacklist success");
                // The fetched list is stored on the current line before the numbers box is
                // initialised.
                getCurrentLine().getOutboundInfo().setBlackList(response);

                OutboundListNumbersBox numbers = (OutboundListNumbersBox) view.findViewById(R.id.outbound_blacklist_numbers);
                numbers.init(getCurrentFragment());
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.w("ITP", "getLineOutboundList blacklist fail");
                Toast.makeText(getItpApp().getApplicationContext(), "Failed to load black list.", Toast.LENGTH_SHORT).show();
            }
        });


        // The listener is attached at once, so Save can be pressed before the list has loaded; it
        // only sends the settings box's caller ID.
        final Button buttonSave = (Button) view.findViewById(R.id.feature_save_button);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments are account number, action "updCallerID", username, line id, a false
                // flag and the caller ID read from the settings box at click time.
                SetLineOutboundSettingsRequest setLineOutboundSettingsRequest = new SetLineOutboundSettingsRequest(getAccount().getAccountNum(),
                        "updCallerID",
                        getAccount().getUsername(),
                        getCurrentLine().getId(),
                        false,
                        settings.getCallerID());

                apiClient.setLineOutboundSettings(setLineOutboundSettingsRequest, new Callback<UpdateResponse>()
                {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response)
                    {

                        Log.w("ITP", "setLineOutboundSettings success.");
                        // An empty response string counts as success. Any other text is shown as a
                        // toast, and the settings box is reset.
                        if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                            Log.w("ITP", "response: " +  updateResponse.getResponse());
                            Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                            RollBackChanges();
                        }
                        else {
                            // Only a fully accepted save leaves this screen.
                            GoBackToPreviousFragment();
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError)
                    {
                        Log.w("ITP", "setLineOutboundSettings failed.");
                        Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
                        // A network failure resets the box the same way as a rejected save.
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

    private void RollBackChanges()
    {
        // The box is found through the activity, so nothing is reset once the fragment is
        // detached and getActivity() is null.
        if (getActivity() == null) return;
        // Calls setInitValue on the settings box found by its id in the activity's view tree.
        OutboundListSettingsBox box = (OutboundListSettingsBox) getActivity() .findViewById(R.id.outbound_blacklist_settings);
        box.setInitValue();
    }

    private void initTabHost(View view) {
        // A TabHost found with findViewById must have setup() called before any tab is added.
        TabHost tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        tabHost.setup();

        // setContent by id shows the existing settings box as this tab's body; the next tab does
        // the same with the numbers box.
        tabHost.addTab(tabHost.newTabSpec(TAB_SETTINGS_TAG)
                .setIndicator(getIndicator(R.string.outbound_blacklist_settings))
                .setContent(R.id.outbound_blacklist_settings));

        tabHost.addTab(tabHost.newTabSpec(TAB_NUMBERS_TAG)
                .setIndicator(getIndicator(R.string.outbound_blacklist_numbers))
                .setContent(R.id.outbound_blacklist_numbers));
    }

    private View getIndicator(int stringId) {
        // Each tab indicator is a plain TextView with 15 px top and bottom padding and 23 sp text.
        TextView tv = new TextView(getActivity());
        tv.setPadding(0, 15, 0, 15);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setText(stringId);
        tv.setTextSize(23);

        Resources r = getActivity().getResources();
        int aVersion = Build.VERSION.SDK_INT;
        // setBackground exists only from API 16. Older versions fall back to setBackgroundDrawable
        // with the same drawable.
        if(aVersion >= 16) tv.setBackground(r.getDrawable(R.drawable.feature_tab_indicator));
        else tv.setBackgroundDrawable(r.getDrawable(R.drawable.feature_tab_indicator));

        return tv;
    }
}

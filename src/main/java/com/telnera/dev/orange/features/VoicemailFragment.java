/*
 * Shows a phone line's voicemail options in two tabs, loads them from the server and sends edits
 * back. onCreateView builds the tabs, starts getVoicemail, and hides the view behind a spinner. On
 * a successful load the callback does several things: it stores the result on the current line,
 * initialises the notifications and settings boxes with the current fragment, wires the save
 * button and reveals the view. Saving builds one request from both boxes and the line's controls.
 * An empty server response navigates back; a non-empty response or a network failure shows a toast
 * and restores the boxes through RollBackChanges. A failed load is retried once before the
 * fragment gives up.
 */
package com.telnera.dev.orange.features;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetVoicemailSettingsRequest;
import com.telnera.dev.orange.models.PhoneLineVoicemail;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.VoicemailNotificationsBox;
import com.telnera.dev.orange.widgets.VoicemailSettingsBox;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VoicemailFragment extends FeatureFragment {
    /**
     * Tags passed to newTabSpec to identify each tab inside the TabHost; the visible labels come
     * from getIndicator instead.
     */
    private static final String TAB_SETTINGS_TAG = "settings";
    private static final String TAB_NOTIFICATIONS_TAG = "notification";

    /**
     * Filled by the component's inject call in onAttach; the code below uses it only for the
     * application context of its toasts.
     */
    @Inject
    ItpApp itpApp;

    private ProgressDialog progress;

    @Override
    public void onAttach(Context activity) {
        // Injection happens here, before onCreateView, because getVoicemail needs apiClient and
        // account, which the injector fills through FeatureFragment's injector.
        super.onAttach(activity);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * The request starts here, but the view stays hidden behind the spinner. Only a successful
     * load makes it visible; a final failure only hides the spinner and shows a message.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.voicemail, null);
        initTabHost(view);
        // The call returns before the response arrives, so hiding the view and showing the spinner
        // on the next lines still happens before success can reveal it.
        getVoicemail(view, true);
        view.setVisibility(View.GONE);
        showSpinner();
        return view;
    }

    /**
     * doRetryOnFail is true on the first call and false on the retry, which limits each
     * onCreateView to two requests. Both ids go through Integer.parseInt, so a non-numeric line id
     * or account number throws NumberFormatException before any request is sent.
     */
    private void getVoicemail(final View view, boolean doRetryOnFail) {

        // Re-pull any voicemail settings we need.
        PhoneLineRequest voicemail = new PhoneLineRequest(
                Integer.parseInt(getCurrentLine().getId()),
                Integer.parseInt(account.getAccountNum()),
                "getVMData",
                account.getUsername(),
                "Voicemail"
        );

        apiClient.getVoicemailSettings(voicemail, new Callback<PhoneLineVoicemail>() {
            @Override
            public void success(PhoneLineVoicemail voicemailInfo, Response response) {
                Log.w("ITP", "getVoicemailSettings success.");
                // The loaded data is stored on the current line, the same object whose controls
                // later supply the voicemail-enabled flag for the save request.
                getCurrentLine().setVoicemailInfo(voicemailInfo);
                final VoicemailNotificationsBox notificationsContainer = (VoicemailNotificationsBox) view.findViewById(R.id.voicemail_notifications);
                notificationsContainer.init(getCurrentFragment());
                // Set up Settings
                final VoicemailSettingsBox settingsContainer = (VoicemailSettingsBox) view.findViewById(R.id.voicemail_settings);
                settingsContainer.init(getCurrentFragment());

                Button saveButton = (Button) view.findViewById(R.id.feature_save_button);
                // The listener is set on each successful load and replaces any earlier one. It
                // captures both boxes, so a save reads their values at click time, not at load
                // time.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View view) {
                        // build the form data request with the current
                        // form values

                        SetVoicemailSettingsRequest newVSettingsREQ =
                                new SetVoicemailSettingsRequest(
                                        account.getAccountNum(),
                                        "updateVM",
                                        account.getUsername(),
                                        getCurrentLine().getId(),

                                        getCurrentLine().getControls().isVoicemailEnabled(),
                                        notificationsContainer.shouldSendEmailOnVm(),
                                        "",
                                        settingsContainer.getRings(),
                                        settingsContainer.getTimeZone(),
                                        notificationsContainer.shouldSendEmailOnVmFull(),
                                        notificationsContainer.shouldSendTextOnVm(),
                                        notificationsContainer.shouldSendTextOnMissedCall(),
                                        settingsContainer.getCanLeaveVm()
                                );
                        // The voicemail-enabled flag comes from the line's controls rather than
                        // from either box, and one argument is sent as an empty string. Every
                        // other field is read from the two boxes when the button is clicked.
                        apiClient.setVoicemailSettings(newVSettingsREQ, new Callback<UpdateResponse>() {
                                    @Override
                                    public void success(UpdateResponse jurvResponse, Response arg1) {
                                        Log.w("ITP", "setVoicemailSettings success.");
                                        // The server signals success with an empty response
                                        // string. Any other text is treated as a message: it is
                                        // logged, shown as a toast, and the boxes are reset to
                                        // their initial values.
                                        if (!jurvResponse.getResponse().equalsIgnoreCase("")) {
                                            Log.w("ITP", "response: " + jurvResponse.getResponse());
                                            Toast.makeText(itpApp.getApplicationContext(), jurvResponse.getResponse(),
                                                    Toast.LENGTH_SHORT).show();
                                            RollBackChanges();
                                        } else {
                                            // Only a save that returns an empty response leaves
                                            // this screen.
                                            GoBackToPreviousFragment();
                                        }

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Log.w("ITP", "setVoicemailSettings failed.");
                                        Toast.makeText(itpApp.getApplicationContext(), "Failed to save settings.",
                                                Toast.LENGTH_SHORT).show();
                                        // A network failure resets the form in the same way as a
                                        // server message, so the boxes never keep unsaved values
                                        // after a failed save.
                                        RollBackChanges();
                                    }
                                }

                        );
                    }
                });
                // Revealed only after the save button has its listener, so the user cannot press
                // save before the click handler exists.
                view.setVisibility(View.VISIBLE);
                hideSpinner();
            }

            @Override
            public void failure(RetrofitError error) {
                // If the fragment no longer has a current line, the failure is dropped: no retry,
                // no spinner change and no toast.
                if (getCurrentLine() == null) return;
                // Retries only on the first failure. A second failure is logged and reported.
                if (doRetryOnFail) {
                    // Reuses the same inflated view and passes false, so a second failure reaches
                    // the else branch instead of retrying again.
                    getVoicemail(view, false);
                } else {
                    Log.w("ITP", "getVoicemailSettings fail.");
                    hideSpinner();
                    Toast.makeText(itpApp.getApplicationContext(), "Failed to load settings.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Finds the boxes through the activity instead of the fragment's view. It therefore needs the
     * fragment to still be attached and its view to be in the activity's hierarchy; when
     * detached it does nothing.
     */
    private void RollBackChanges() {
        if (getActivity() == null) {
            return;
        }
        VoicemailNotificationsBox notificationsContainer = (VoicemailNotificationsBox) getActivity().findViewById(R.id.voicemail_notifications);
        VoicemailSettingsBox settingsContainer = (VoicemailSettingsBox) getActivity().findViewById(R.id.voicemail_settings);
        settingsContainer.setInitValue();
        notificationsContainer.setInitValue();
    }

    /**
     * setup() must run before addTab because this TabHost is found in an inflated layout. Each
     * tab's content is an existing child id, so both boxes stay in the view and switching tabs
     * only changes which one is visible.
     */
    private void initTabHost(View view) {
        TabHost tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        tabHost.setup();
        // Notifications is added first, so it is the tab shown when the screen opens.
        tabHost.addTab(tabHost.newTabSpec(TAB_NOTIFICATIONS_TAG)
                .setIndicator(getIndicator(R.string.voicemail_notifications))
                .setContent(R.id.voicemail_notifications));
        tabHost.addTab(tabHost.newTabSpec(TAB_SETTINGS_TAG)
                .setIndicator(getIndicator(R.string.voicemail_settings))
                .setContent(R.id.voicemail_settings));
    }

    /**
     * Builds a tab label as a centred TextView backed by the shared tab-indicator drawable; text
     * is a string resource id.
     */
    private View getIndicator(int text) {
        TextView txtIndicator = new TextView(getActivity());
        // Padding is in pixels, while setTextSize(23) below is in scaled pixels.
        txtIndicator.setPadding(0, 15, 0, 15);
        txtIndicator.setGravity(Gravity.CENTER);
        txtIndicator.setText(text);
        txtIndicator.setTextSize(23);
        Resources resources = getActivity().getResources();
        int selector = R.drawable.feature_tab_indicator;
        // setBackground exists only from API 16; older devices use setBackgroundDrawable, which
        // applies the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            txtIndicator.setBackground(resources.getDrawable(selector));
        } else {
            txtIndicator.setBackgroundDrawable(resources.getDrawable(selector));
        }
        return txtIndicator;
    }
}

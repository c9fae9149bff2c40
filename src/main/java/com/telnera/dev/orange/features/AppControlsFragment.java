/*
 * Shows and saves the app's caller ID choice for the current line, plus a three-position ring
 * slider for the app's link state. onCreateView shows the progress spinner and calls initSettings,
 * which wires the radio group and save button and requests the line's caller ID list. Only when
 * that list arrives does initDisplay run; it labels the default option, fetches the saved choice
 * to preselect the radio button and number, and requests link info. The progress spinner is hidden
 * by linkInfoCallback, or by the caller ID list failure when initDisplay never runs. Moving the
 * slider updates the account's ringer flag and starts a LinkAction.
 */
package com.telnera.dev.orange.features;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.action.LinkAction;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.databinding.AppControlsBinding;
import com.telnera.dev.orange.models.ApiRequest.GetAppCallerIdRequest;
import com.telnera.dev.orange.models.ApiRequest.GetLinkRequest;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetAppCallerIdRequest;
import com.telnera.dev.orange.models.AppCallerIdInfo;
import com.telnera.dev.orange.models.CallerIDList;
import com.telnera.dev.orange.models.LinkInfo;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.utils.AccountUtils;
import com.telnera.dev.orange.utils.ITPLog;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Relies on FeatureFragment for getCurrentLine, getAccount, getItpApp, itpApp and the showSpinner
 * and hideSpinner helpers used below.
 */
public class AppControlsFragment extends FeatureFragment {
    /**
     * Set by injection in onAttach; every server request in this fragment goes through it.
     */
    @Inject
    ApiClient apiClient;

    /**
     * Injected account whose number, username, business flag, SIP config and ringer flag feed the
     * requests and the slider.
     */
    @Inject
    Account account;

    /**
     * Assigned in onCreateView and read by every callback. Inside initDisplay the parameter named
     * view hides this field, so the binding is reached there as this.view.
     */
    AppControlsBinding view;

    /**
     * Compared against getcIDChoice in initDisplay: "4" checks the specified-number option and "5"
     * checks the default option.
     */
    private static final String USING_SPECIFIED_CALLER_ID = "4";
    private static final String USING_DEFAULT_CALLER_ID = "5";

    /**
     * Rebuilt on every initDisplay call, so it never accumulates text across calls.
     */
    private String sameAsRadioButtonText = "";
    private boolean showLinkingGroup = true;

    boolean link;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no parent, ignoring the inflater and
        // container passed in.
        view = AppControlsBinding.inflate(getLayoutInflater());
        final ScrollView v = view.getRoot();
        // Stays up until the link info request returns, or until the caller ID list request fails.
        showSpinner();
        initSettings(v);
        return v;
    }

    private void initSettings(final View v) {
        // Enables the number spinner only while the specified option is checked; any other id
        // leaves it unchanged.
        view.callerIdRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.use_default_caller_id_option:
                        // Disable the spinner
                        view.accountCallerIdsSpinner.setEnabled(false);
                        break;
                    case R.id.use_specified_caller_id_option:
                        view.accountCallerIdsSpinner.setEnabled(true);
                        break;
                }
            }
        });

        final Spinner outboundNumbersSpinner = view.accountCallerIdsSpinner;
        // Both the line id and the account number go through Integer.parseInt, so a non-numeric
        // value throws NumberFormatException here, before any request is sent.
        PhoneLineRequest request = new PhoneLineRequest(
                Integer.parseInt(getCurrentLine().getId()), Integer.parseInt(account.getAccountNum()), "callerIDOptions",
                account.getUsername(), "CallerIDList");
        apiClient.getLineCallerIDs(request, new Callback<CallerIDList>() {
            @Override
            public void success(CallerIDList s, Response response) {
                // Returns without touching the views once the fragment is no longer added to an
                // activity.
                if (!isAdded()) {
                    return;
                }
                Log.w("ITP", "getLineCallerIDs success");

                // Stores the fetched list on the current line; the spinner items are the strings
                // that line then returns from getCallerIDs.
                getCurrentLine().setCallerIDlist(s);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, getCurrentLine().getCallerIDs());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                outboundNumbersSpinner.setAdapter(adapter);
                // initDisplay must run after the adapter is set, because it searches the adapter
                // to preselect the saved number.
                initDisplay(v);
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.WARN, "AppControlsFragment: Failed to get caller ID list");
                // The warning is logged even when the fragment is gone; only the UI work is
                // skipped.
                if (!isAdded()) {
                    return;
                }
                // initDisplay never runs on this path, so the spinner has to be hidden here rather
                // than in linkInfoCallback.
                hideSpinner();
                Toast.makeText(getItpApp().getApplicationContext(), "Failed to load caller IDs.", Toast.LENGTH_SHORT).show();
            }
        });

        Button saveButton = view.featureSaveButtonId.featureSaveButton;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while a save request is pending so repeated taps send nothing more; it
                // is re-enabled when the request finishes or when no number is selected.
                saveButton.setEnabled(false);
                // The default option sends an empty caller ID string.
                if (view.useDefaultCallerIdOption.isChecked()) {
                    SetAppCallerIdRequest request = new SetAppCallerIdRequest(getAccount().getAccountNum(),
                            getAccount().getUsername(), getCurrentLine().getId(), "");
                    apiClient.setAppCallerId(request, new Callback<UpdateResponse>() {
                        @Override
                        public void success(UpdateResponse updateResponse, Response response) {
                            saveButton.setEnabled(true);
                            // An empty response text means success; any other text is logged and
                            // shown to the user as the reason.
                            if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                                ITPLog.Log(Log.WARN, "AppControlsFragment: Failed to save outbound caller ID setting. Response: " + updateResponse.getResponse());
                                Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                            } else {
                                ITPLog.Log(Log.DEBUG, "AppControlsFragment: Successfully saved outbound caller ID setting");
                                if (getActivity() != null) {
                                    // Success closes the whole hosting activity, not just this
                                    // fragment.
                                    getActivity().finish();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ITPLog.Log(Log.WARN, "AppControlsFragment: Failed to save outbound caller ID setting");
                            saveButton.setEnabled(true);
                        }
                    });
                } else if (view.useSpecifiedCallerIdOption.isChecked()) {
                    // With no selected item, for example an empty caller ID list, the button is
                    // re-enabled and nothing is sent.
                    if (outboundNumbersSpinner.getSelectedItem() == null) {
                        saveButton.setEnabled(true);
                        return;
                    }
                    SetAppCallerIdRequest request = new SetAppCallerIdRequest(getAccount().getAccountNum(),
                            getAccount().getUsername(),
                            getCurrentLine().getId(),
                            outboundNumbersSpinner.getSelectedItem().toString().replace("-", ""));
                    apiClient.setAppCallerId(request, new Callback<UpdateResponse>() {
                        @Override
                        public void success(UpdateResponse updateResponse, Response response) {
                            saveButton.setEnabled(true);
                            if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                                ITPLog.Log(Log.WARN, "AppControlsFragment: Failed to save outbound caller ID setting. Response: " + updateResponse.getResponse());
                                Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                            } else {
                                ITPLog.Log(Log.DEBUG, "AppControlsFragment: Successfully saved outbound caller ID setting");
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ITPLog.Log(Log.WARN, "AppControlsFragment: Failed to save outbound caller ID setting");
                            saveButton.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Called only from the caller ID list success path. It starts two independent requests, the
     * saved caller ID choice and the link state, whose callbacks may arrive in either order.
     */
    private void initDisplay(final View view) {
        if (!isAdded()) {
            return;
        }
        // Following code makes it the "Same outbound ID as Extension" or "Same outbound ID as Home or Office"
        sameAsRadioButtonText = "Same outbound ID as ";
        // Business accounts get "Extension", all others "Home or Office"
        if (account.isBusiness()) {
            sameAsRadioButtonText = sameAsRadioButtonText + "Extension";
        } else {
            sameAsRadioButtonText = sameAsRadioButtonText + "Home or Office";
        }
        this.view.useDefaultCallerIdOption.setText(sameAsRadioButtonText);
        GetAppCallerIdRequest request = new GetAppCallerIdRequest(getAccount().getAccountNum(), getAccount().getUsername(), getCurrentLine().getId());
        apiClient.getAppCallerId(request, new Callback<AppCallerIdInfo>() {
            @Override
            public void success(AppCallerIdInfo s, Response response) {
                ITPLog.Log(Log.DEBUG, "Success");
                if (!isAdded()) {
                    return;
                }
                // Any other choice value leaves the radio group as it was.
                switch (s.getcIDChoice()) {
                    case USING_DEFAULT_CALLER_ID:
                        AppControlsFragment.this.view.useDefaultCallerIdOption.setChecked(true);
                        break;
                    case USING_SPECIFIED_CALLER_ID:
                        AppControlsFragment.this.view.useSpecifiedCallerIdOption.setChecked(true);
                        break;
                }
                if (AppControlsFragment.this.view.useDefaultCallerIdOption.isChecked()) {
                    AppControlsFragment.this.view.accountCallerIdsSpinner.setEnabled(false);
                }
                // Linear search for the adapter item that equals the saved caller ID once its
                // dashes are removed. With no match, the spinner keeps its current selection.
                for (int i = 0; i < AppControlsFragment.this.view.accountCallerIdsSpinner.getAdapter().getCount(); i++) {
                    if (AppControlsFragment.this.view.accountCallerIdsSpinner.getAdapter().getItem(i).toString().replace("-", "").equals(s.getCallerID())) {
                        ITPLog.Log(Log.INFO, "initDisplay: Found matching number for: " + AppControlsFragment.this.view.accountCallerIdsSpinner.getAdapter().getItem(i).toString());
                        AppControlsFragment.this.view.accountCallerIdsSpinner.setSelection(i);
                        break;
                    }
                }
                // A show-linked value of "0" disables the default option, forces the specified
                // option and hides the linking controls.
                if (s.getShowCIDLinked().equalsIgnoreCase("0")) {
                    AppControlsFragment.this.view.useDefaultCallerIdOption.setEnabled(false);
                    hideLinkingElements();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.DEBUG, "Failure");
            }
        });

        // Link info is keyed by account, username, SIP username, the device's MAC address and the
        // SIP caller ID for this account.
        Network network = new Network(itpApp.getApplicationContext());
        GetLinkRequest request2 = new GetLinkRequest(account.getAccountNum(), getAccount().getUsername(), account.getSipConfig().getUsername(), network.getMacAddress(),
                account.getSipConfig().getCallerID(account.getAccountNum()));
        apiClient.getLink(request2, linkInfoCallback);
    }

    /**
     * Both outcomes hide the progress spinner. Failure draws the slider as unlinked rather than
     * leaving it unset.
     */
    private Callback<LinkInfo> linkInfoCallback = new Callback<LinkInfo>() {
        @Override
        public void success(LinkInfo linkInfo, Response response) {
            ITPLog.Log(Log.DEBUG, "linkInfoCallback Success");
            if (!isAdded()) {
                return;
            }
            // An active value of 1 counts as linked; for a linked app, the account's stored ringer
            // flag then chooses between on and silent.
            setRingSlider(linkInfo.getActive() == 1);
            hideSpinner();
        }

        @Override
        public void failure(RetrofitError error) {
            ITPLog.Log(Log.WARN, "linkInfoCallback Failure");
            if (!isAdded()) {
                return;
            }
            setRingSlider(false);
            hideSpinner();
        }
    };


    private void showLinkingElements() {
        view.useDefaultCallerIdOption.setEnabled(true);
        view.groupSeparator.setVisibility(View.VISIBLE);
        view.manageAppLinkingGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the controls, this checks the specified option, because the default option
     * can no longer be chosen.
     */
    private void hideLinkingElements() {
        view.useDefaultCallerIdOption.setEnabled(false);
        view.useSpecifiedCallerIdOption.setChecked(true);
        view.groupSeparator.setVisibility(View.GONE);
        view.manageAppLinkingGroup.setVisibility(View.GONE);
    }

    private void rollBackChanges() {
    }

    /**
     * Takes the ringer state from the account's stored flag.
     */
    private void setRingSlider(Boolean link) {
        setRingSlider(link, account.isAccountRingerOn());
    }

    /**
     * Maps the two flags to one of three positions: unlinked is 0 (off, red), linked and ringing
     * is 2 (on, green), and linked but not ringing is 1 (silent, yellow). link is tested first, so
     * active is ignored when unlinked; both are boxed, so a null throws on unboxing.
     */
    private void setRingSlider(Boolean link, Boolean active) {
        if (!link) {
            view.txtRingSetting.setText(R.string.app_controls_app_off);
            view.linkUnlinkDescriptionText.setText(R.string.app_controls_unlinked_description);
            view.sliderRing.setProgress(0);
            view.sliderRing.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.toggle_slide_red_large));
        } else if (active) {
            view.txtRingSetting.setText(R.string.app_controls_app_on);
            view.linkUnlinkDescriptionText.setText(R.string.app_controls_linked_description);
            view.sliderRing.setProgress(2);
            view.sliderRing.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.toggle_slide_green_large));
        } else {
            view.txtRingSetting.setText(R.string.app_controls_app_silent);
            view.linkUnlinkDescriptionText.setText(R.string.app_controls_silent_description);
            view.sliderRing.setProgress(1);
            view.sliderRing.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.toggle_slide_yellow_large));
        }
        // The listener is attached after setProgress, so the first call's progress change never
        // reaches it; later calls do reach it, because the listener stays attached.
        view.sliderRing.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Each position stores the ringer flag, starts a LinkAction with the linked state and redraws
     * the slider. For example, moving to 1 stores ringer off, links and shows silent. fromUser is
     * not checked, so progress set by setRingSlider after the listener is attached also runs these
     * branches.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (progress) {
                case 0:
                    AccountUtils.updateRingerFlag(account, false);
                    // LinkAction is constructed only for what its constructor does; the instance
                    // is not kept.
                    new LinkAction(getContext(), false, account, itpApp, apiClient);
                    setRingSlider(false, false);
                    break;
                case 1:
                    AccountUtils.updateRingerFlag(account, false);
                    new LinkAction(getContext(), true, account, itpApp, apiClient);
                    setRingSlider(true, false);
                    break;
                case 2:
                    AccountUtils.updateRingerFlag(account, true);
                    new LinkAction(getContext(), true, account, itpApp, apiClient);
                    setRingSlider(true, true);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}

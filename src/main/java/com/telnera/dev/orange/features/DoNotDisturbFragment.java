/*
 * Loads the current line's Do Not Disturb info and lets the user switch the DND type with a radio
 * group, saving each change as soon as it is made. onCreateView hides the layout behind the
 * spinner and calls getDoNotDisturb. That method fetches the info, stores it on the current line,
 * and only then initialises the radio group and shows the view. Checking a button sends the chosen
 * value to the server. An empty reply resets the group around that button and refreshes the line's
 * DND info. A server message or a failure restores the group's initial value.
 */
package com.telnera.dev.orange.features;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineDNDSettingsRequest;
import com.telnera.dev.orange.models.PhoneLineDnd;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.DndRadioButtonGroup;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment for present and edit Do Not Disturb settings
 */
public class DoNotDisturbFragment extends FeatureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dnd_main, null);

        view.setVisibility(View.GONE);
        showSpinner();

        getDoNotDisturb(view, true);

        return view;
    }

    /**
     * The line id and account number go through Integer.parseInt, so both must be decimal strings
     * within int range or a NumberFormatException is thrown before any request is sent. With retry
     * true, one failed fetch is repeated with retry false; after a second failure the spinner is
     * hidden, a toast is shown, and the view stays hidden.
     */
    private void getDoNotDisturb(final View view, final boolean retry) {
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
                // The reply is ignored if the fragment was detached while the request was in
                // flight.
                if (getCurrentLine() == null) return;
                getCurrentLine().setDNDInfo(lineDnd);
                Log.w("ITP", "getLineDNDInfo success.");

                final DndRadioButtonGroup dndTypes = (DndRadioButtonGroup) view.findViewById(R.id.dnd_types);
                dndTypes.init(getCurrentFragment(), R.id.top_fragment_container, new DndRadioButtonGroup.OnRadioButtonCheckedChangeListener() {
                    @Override
                    public void OnRadioButtonCheckedChangeListener(String value, CompoundButton buttonView, boolean isChecked) {
                        // The listener also fires for the button being unchecked; only the newly
                        // checked one sends a request, so one switch makes one save.
                        if (isChecked) {
                            // "0" means do not disturb is off
                            boolean enable = (!value.equalsIgnoreCase("0")) ? true : false;
                            // The action sent is looked up from the line's stored DND info for the
                            // chosen value.
                            SetLineDNDSettingsRequest requestSettings = new SetLineDNDSettingsRequest(account.getAccountNum(),
                                    "updLineDNDSetting",
                                    account.getUsername(),
                                    getCurrentLine().getId(),
                                    value,
                                    enable,
                                    getCurrentLine().getDNDInfo().getAction(value),
                                    false
                            );

                            apiClient.setLineDNDSettings(requestSettings, new Callback<UpdateResponse>() {

                                @Override
                                public void success(UpdateResponse updateResponse, Response response) {
                                    Log.w("ITP", "setLineDNDSettings success.");
                                    // The reply can arrive after detach; in that case the toast,
                                    // the rollback and the refresh are all skipped.
                                    if (!isAdded()) return;

                                    if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                                        Log.w("ITP", "response: " + updateResponse.getResponse());
                                        Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                                        RollBackChanges();
                                    } else {
                                        // The group is reset around the checked button first, then
                                        // the line's DND info is fetched again with one retry,
                                        // staying on this screen (first argument false).
                                        dndTypes.ResetRadioButtonGroup(buttonView);
                                        RefreshLineDndSettings(false, true);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.w("ITP", "setLineDNDSettings fail.");
                                    if (!isAdded()) return;
                                    Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
                                    RollBackChanges();
                                }
                            });
                        }
                    }
                });

                // update view
                view.setVisibility(View.VISIBLE);
                hideSpinner();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getCurrentLine() == null) return;
                // The retry passes false, so at most two fetches are made in total.
                if (retry) {
                    // retry
                    getDoNotDisturb(view, false);
                    return;
                }

                Log.w("ITP", "getLineDNDInfo fail.");
                hideSpinner();
                Toast.makeText(getItpApp().getApplicationContext(), "Failed to load settings.", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Restores the value the group was initialised with; if the view is not found, nothing
     * changes.
     */
    private void RollBackChanges() {
        final DndRadioButtonGroup dndTypes = (DndRadioButtonGroup) getActivity().findViewById(R.id.dnd_types);
        if (dndTypes != null) dndTypes.setInitValue();
    }


}

/*
 * Shows the do-not-disturb-all screen for the current line and saves the action chosen in its box.
 * The box is set up without a server request. The save button sends the chosen action together
 * with the line's current DND enabled flag. Any non-empty text in the reply counts as a refusal:
 * it is shown in a toast and the box is reset. An empty reply goes back to the previous screen.
 */
package com.telnera.dev.orange.features;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.models.ApiRequest.SetLineDNDSettingsRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.DndAllBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/// Fragment for the DND all feature.
public class DndAllFragment extends FeatureFragment {

    public DndAllFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the main DND all layout and display it
        View v = inflater.inflate(R.layout.dnd_all, null);
        // Hidden behind the spinner only until getDNDAll has set up the box, which happens before
        // this method returns.
        v.setVisibility(View.GONE);
        showSpinner();
        getDNDAll(v, true);
        return v;
    }

    /// Sets up the DND all box and its save button.
    private void getDNDAll(final View v, final boolean continueOnFailure) {

        DndAllBox dndAllBox = (DndAllBox) v.findViewById(R.id.dnd_all_box);
        dndAllBox.init(this);

        v.setVisibility(View.VISIBLE);
        hideSpinner();

        Button saveButton = (Button) v.findViewById(R.id.feature_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends the account, the updLineDNDSetting action name, type code D, the line's
                // current DND enabled flag and the action chosen in the box.
                SetLineDNDSettingsRequest request = new SetLineDNDSettingsRequest(
                        getAccount().getAccountNum(),
                        "updLineDNDSetting",
                        account.getUsername(),
                        getCurrentLine().getId(),
                        "D",
                        getCurrentLine().getDNDInfo().isEnabled(),
                        dndAllBox.getAction(),
                        true);

                apiClient.setLineDNDSettings(request, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        Log.w("ITP", "SetLineDNDSettingsRequest success.");
                        // An empty response string means success. Any other text is a server
                        // message, which is shown as it is before the box is rolled back.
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
                        // A failed request also resets the box, so it does not keep showing a
                        // choice that was not saved.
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
        // Callbacks can run after the fragment has left its activity, and with no activity there
        // is no box to reset.
        if (getActivity() == null) {
            return;
        }
        // The box is found through the activity and reset with setInitValue.
        DndAllBox dndAllBox = (DndAllBox) getActivity().findViewById(R.id.dnd_all_box);
        dndAllBox.setInitValue();
    }
}

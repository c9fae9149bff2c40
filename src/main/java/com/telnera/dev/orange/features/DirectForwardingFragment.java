/*
 * Shows the direct forwarding screen for the current line and saves the number typed into its
 * forwarding box. The box is initialised with this fragment. The save button then sends the line's
 * forwarding settings with the new forward-always number. A successful save goes back to the
 * previous screen, and a failed one shows a toast.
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
import com.telnera.dev.orange.models.ApiRequest.SetLineForwardingRequest;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.widgets.DirectForwardingBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/// Fragment for the Direct Forwarding feature.
public class DirectForwardingFragment extends FeatureFragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public DirectForwardingFragment() {
    }

    /**
     * The view starts hidden behind the spinner and is made visible once the box and the save
     * button are set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the main direct forwarding layout and display it
        View v = inflater.inflate(R.layout.direct_forwarding, null);
        v.setVisibility(View.GONE);
        showSpinner();
        getDirectForwarding(v, true);
        return v;
    }

    /// Sets up the direct forwarding box and its save button.
    private void getDirectForwarding(final View v, final boolean continueOnFailure) {
        // The box is initialised with this fragment before the view is shown.
        DirectForwardingBox forwardingBox = (DirectForwardingBox) v.findViewById(R.id.direct_forwarding_box);
        forwardingBox.init(this);
        v.setVisibility(View.VISIBLE);

        Button saveButton = (Button) v.findViewById(R.id.feature_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getCurrentLine().getForwardingInfo().isAllowForwardAlwaysToVM();
                // Read when the button is clicked, so the number sent is the one in the box at
                // that moment.
                String newForwardingNumber = forwardingBox.getDirectForwardNumber();
                // Only the forward-always number is set on the line's forwarding info; the rest of
                // that info is sent as it stands.
                PhoneLineForwarding newForwardingInfo = getCurrentLine().getForwardingInfo();

                newForwardingInfo.setForwardAlwaysNumber(newForwardingNumber);

                // The request carries the account and line ids, the setLineFwd action name and the
                // whole forwarding info.
                SetLineForwardingRequest request =
                        new SetLineForwardingRequest(
                                account.getAccountNum(),
                                account.getUsername(),
                                getCurrentLine().getId(),
                                "setLineFwd",
                                newForwardingInfo);

                ITPLog.Log(Log.INFO, "DirectForwardingFragment: Setting direct forward number to " + newForwardingNumber);

                apiClient.setLineForwarding(request, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        Log.w("ITP", "setLineForwarding success.");
                        GoBackToPreviousFragment();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.w("ITP", "setLineForwarding failed.");
                        // On failure the screen stays open with the typed number, so the user can
                        // press save again.
                        Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

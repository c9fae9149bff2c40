/*
 * Edits no-registration forwarding for the current line. It first fetches the line's forwarding
 * summary and stores it on the current line. Only then does it bind the box, wire save and reveal
 * the view. Save copies the number and the VM value from the box into the line's forwarding info
 * and sends it with action setLineFwd, returning to the previous screen on success and showing a
 * toast on failure.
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
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineForwardingRequest;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.NoRegistrationForwardingBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NoRegistrationForwardingFragment extends FeatureFragment {
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.no_registration_forward, null);
        v.setVisibility(View.GONE);
        showSpinner();

        // Starts with one retry allowed; the view stays hidden until the fetch succeeds.
        getNoRegistrationForwarding(v, true);

        return v;
    }

    /**
     * Fetches the forwarding summary before building the screen. With shouldRetry true, one
     * failure triggers a single retry with shouldRetry false. A second failure shows a toast, hides
     * the spinner and returns to the previous screen.
     */
    private void getNoRegistrationForwarding(final View v, final boolean shouldRetry) {
        // Asks for the forwarding part of the line data. Integer.parseInt throws
        // NumberFormatException before any request if the line id or account number is not a
        // decimal integer.
        PhoneLineRequest getLineForwardingSummaryRequest = new PhoneLineRequest(Integer.parseInt(getCurrentLine().getId()), Integer.parseInt(account.getAccountNum()), "GetLineData", account.getUsername(), "forwarding");
        apiClient.getLineForwardingSummary(getLineForwardingSummaryRequest, new Callback<PhoneLineForwarding>() {
            @Override
            public void success(PhoneLineForwarding phoneLineForwarding, Response response) {
                Log.w("ITP", "Got forwarding summary success.");

                // Stored before the box is initialized, so the line already holds the fresh
                // summary when the box and later the save handler read its forwarding info.
                getCurrentLine().setLineForwardingInfo(phoneLineForwarding);
                // v is the root passed in, so the views are found even though this runs
                // asynchronously after onCreateView.
                final NoRegistrationForwardingBox noRegistrationForwardingBox = (NoRegistrationForwardingBox) v.findViewById(R.id.no_registration_forward);
                noRegistrationForwardingBox.init(getCurrentFragment());
                Button saveButton = (Button) v.findViewById(R.id.feature_save_button);
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edited in place: only the number and the VM value change, and every
                        // other field goes out as it was stored.
                        PhoneLineForwarding phoneLineForwarding = getCurrentLine().getForwardingInfo();
                        phoneLineForwarding.setNoRegistrationForwardNumber(noRegistrationForwardingBox.getNoRegistrationForwardNumberNumber());
                        phoneLineForwarding.setNoRegistrationForwardVM(noRegistrationForwardingBox.getNoRegistrationForwardVM());
                        SetLineForwardingRequest setLineForwardingRequest = new SetLineForwardingRequest(account.getAccountNum(), account.getUsername(), getCurrentLine().getId(), "setLineFwd", phoneLineForwarding);
                        apiClient.setLineForwarding(setLineForwardingRequest, new Callback<UpdateResponse>() {
                            @Override
                            public void success(UpdateResponse updateResponse, Response response) {
                                Log.w("ITP", "setLineForwarding NoReg success.");
                                GoBackToPreviousFragment();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.w("ITP", "setLineForwarding NoReg fail.");
                                Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                // Revealed only after the save button is wired and the box initialized, so save
                // cannot be pressed on an unbound box.
                v.setVisibility(View.VISIBLE);
                hideSpinner();
            }

            @Override
            public void failure(RetrofitError error) {
                // With no current line the failure is dropped: no retry and no toast.
                if (getCurrentLine() == null) return;
                if (shouldRetry) {
                    getNoRegistrationForwarding(v, false);
                } else {
                    Log.w("ITP", "Fail to get forwarding summary.");
                    Toast.makeText(getItpApp().getApplicationContext(), "Failed to get forwarding info.", Toast.LENGTH_SHORT).show();
                    // The spinner is hidden before going back, because the view was never
                    // revealed.
                    hideSpinner();
                    GoBackToPreviousFragment();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

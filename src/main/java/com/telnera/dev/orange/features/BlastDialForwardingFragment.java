/*
 * Shows the current line's blast-dial forwarding box and saves its list to the server.
 * onCreateView hides the view and shows the progress spinner, then getBlastDial initialises the
 * box with this fragment, reveals the view, hides the spinner and wires the save button. Saving
 * sends the box's list with the line's forward-enabled flag. Success returns to the previous
 * fragment, and failure shows a toast only while an activity is attached.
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
import com.telnera.dev.orange.models.ApiRequest.SetLineBlastDialRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.BlastDialForwardingBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlastDialForwardingFragment extends FeatureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the XML root are not applied.
        View view = inflater.inflate(R.layout.blast_dial_forwarding, null);
        view.setVisibility(View.GONE);
        showSpinner();
        // getBlastDial does its work synchronously, so the hidden view and the progress spinner
        // are both reversed before this method returns.
        getBlastDial(view, true);
        return view;
    }

    private void getBlastDial(View view, boolean initial) {
        final BlastDialForwardingBox forwardingBox
                = (BlastDialForwardingBox) view.findViewById(R.id.blast_dial_forwarding);
        forwardingBox.init(this);

        view.setVisibility(View.VISIBLE);
        hideSpinner();

        Button button = (Button) view.findViewById(R.id.feature_save_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forward-enabled flag comes from the line's stored forwarding info at click
                // time, not from the box; the list is read from the box at the same moment.
                SetLineBlastDialRequest request = new SetLineBlastDialRequest(
                        account.getAccountNum(), account.getUsername(),
                        getCurrentLine().getId(), "setLineBlastDial",
                        getCurrentLine().getForwardingInfo().isForwardEnabled(),
                        false, forwardingBox.getBlastDialList());
                apiClient.setLineBlastDial(request, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        Log.w("ITP", "setLineFollowMe success.");
                        // Success navigates back without reading the response text.
                        GoBackToPreviousFragment();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Reaches the toast only if an activity is still attached, so a failure
                        // after the fragment has left is just logged.
                        Log.w("ITP", "setLineFollowMe fail.");
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to save. Please try again.",
                                    Toast.LENGTH_LONG).show();
                        }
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

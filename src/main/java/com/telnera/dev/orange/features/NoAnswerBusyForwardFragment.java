/*
 * Edits forward-on-no-answer and forward-on-busy for the current line. The two box widgets are
 * bound to this fragment when the view is created, and the screen is shown at once without a
 * fetch. The save button validates both boxes, copies their values into the line's forwarding
 * object and sends it. A successful save returns to the previous screen, while a failed one leaves
 * the user here with a toast.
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
import com.telnera.dev.orange.fragments.messageDialogFragment;
import com.telnera.dev.orange.models.ApiRequest.SetLineForwardingRequest;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.BusyForwardBox;
import com.telnera.dev.orange.widgets.NoAnswerForwardBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NoAnswerBusyForwardFragment extends FeatureFragment {

    private static final int SET_NO_ANSWER_BUSY_TASK = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.no_answer_busy_forward, null);
        v.setVisibility(View.GONE);
        showSpinner();

        getNoAnswerBusyForward(v, true);
        return v;
    }

    /**
     * Makes no request: it initializes both boxes from this fragment, reveals the view and wires
     * the save button.
     */
    private void getNoAnswerBusyForward(View v, boolean shouldRetry) {
        final NoAnswerForwardBox noAnswerForwardBox = (NoAnswerForwardBox) v.findViewById(R.id.forward_no_answer);
        noAnswerForwardBox.init(this);

        final BusyForwardBox busyForwardBox = (BusyForwardBox) v.findViewById(R.id.forward_busy);
        busyForwardBox.init(this);

        v.setVisibility(View.VISIBLE);
        hideSpinner();
        Button saveButton = (Button) v.findViewById(R.id.feature_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An enabled forward whose type is empty or none, in any letter case, blocks the
                // save with a dialog. No answer is checked before busy, so at most one dialog
                // appears per click, and nothing is sent.
                if (noAnswerForwardBox.isNoAnswerForwardEnabled() && (noAnswerForwardBox.getNoAnswerForwardType().equalsIgnoreCase("") || noAnswerForwardBox.getNoAnswerForwardType().equalsIgnoreCase("none"))) {
                    messageDialogFragment blankNoAnswerNum = messageDialogFragment.newInstance(false, true, true, false, "Your \"Forward on No Answer\" number is set to \"None\".", "Please select a number or turn off the setting.", false, "", false, R.drawable.ok_chat_button, 0);
                    blankNoAnswerNum.show(getActivity().getSupportFragmentManager(), "blankNoAnswer");
                    return;
                }

                if (busyForwardBox.isBusyForwardEnabled() && (busyForwardBox.getBusyForwardType().equalsIgnoreCase("") || busyForwardBox.getBusyForwardType().equalsIgnoreCase("none"))) {
                    messageDialogFragment blankBusyNum = messageDialogFragment.newInstance(false, true, true, false, "Your \"Forward on Busy\" number is set to \"None\".", "Please select a number or turn off the setting.", false, "", false, R.drawable.ok_chat_button, 0);
                    blankBusyNum.show(getActivity().getSupportFragmentManager(), "blankBusy");
                    return;
                }

                // The line's forwarding object is changed in place with both boxes' values and
                // then passed to the request with action setLineFwd, so any fields this screen
                // does not edit keep the values already in that object.
                PhoneLineForwarding phoneLineForwarding = getCurrentLine().getForwardingInfo();
                phoneLineForwarding.setForwardNoAnswerNumber(noAnswerForwardBox.getNoAnswerForwardNumber());
                phoneLineForwarding.setFowardNoAnswerOn(noAnswerForwardBox.isNoAnswerForwardEnabled());
                phoneLineForwarding.setNumberOfRings(noAnswerForwardBox.getNumberOfRings());
                phoneLineForwarding.setForwardBusyNumber(busyForwardBox.getBusyForwardNumber());
                phoneLineForwarding.setForwardBusyOn(busyForwardBox.isBusyForwardEnabled());
                SetLineForwardingRequest setLineForwardingRequest = new SetLineForwardingRequest(account.getAccountNum(), account.getUsername(), getCurrentLine().getId(), "setLineFwd", phoneLineForwarding);
                apiClient.setLineForwarding(setLineForwardingRequest, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        Log.w("ITP", "setLineForwarding NoAnswer Busy success.");
                        // Only success leaves the screen; on failure the toast appears and the
                        // edits stay in the boxes so save can be pressed again.
                        GoBackToPreviousFragment();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.w("ITP", "setLineForwarding NoAnswer Busy fail.");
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

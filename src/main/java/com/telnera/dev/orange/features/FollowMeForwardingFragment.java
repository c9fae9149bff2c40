/*
 * Shows and saves the current line's follow-me forwarding list. onCreateView hides the layout
 * behind the spinner, then getFollowMeForwarding fills the box from this fragment and shows the
 * view at once, without a server call. A checkbox controls whether the line's own number rings
 * first. The save button sends the box's list together with the line's current forward-enabled
 * flag, and pops back on success.
 */
package com.telnera.dev.orange.features;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.models.ApiRequest.SetLineFollowMeRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.widgets.FollowMeForwardingBox;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment for present and edit FollowMe forwarding settings
 */
public class FollowMeForwardingFragment extends FeatureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.follow_me_forwarding, null);

        view.setVisibility(View.GONE);
        showSpinner();

        getFollowMeForwarding(view, true);

        return view;
    }

    /**
     * Builds the screen without any request, so the spinner is hidden almost as soon as
     * onCreateView shows it.
     */
    private void getFollowMeForwarding(final View view, final boolean retry) {
        final FollowMeForwardingBox forwardingBox = (FollowMeForwardingBox) view.findViewById(R.id.follow_me_forward);
        forwardingBox.init(this);

        view.setVisibility(View.VISIBLE);
        hideSpinner();

        //init "ring you line first" checkbox
        TextView ringYourLineFirstText = (TextView) view.findViewById(R.id.follow_me_forward_ring_line_first_text);
        CheckBox ringYourLineFirstCheckBox = (CheckBox) view.findViewById(R.id.ring_line_first_checkbox);
        ringYourLineFirstText.setText("Ring " + getCurrentLine().getPhoneNumber() + " first");
        // Checked when the first follow-me entry's number matches the line's own number after both
        // pass through normalizePhoneNumberOnly and a case-insensitive compare. Entry 0 is read,
        // so the list must hold at least one entry here.
        if (Utils.normalizePhoneNumberOnly(forwardingBox.getFollowMeList().get(0).getNumber()).equalsIgnoreCase(Utils.normalizePhoneNumberOnly(getCurrentLine().getPhoneNumber()))) {
            // Set before the listener is attached, so this initial state does not trigger
            // ringLineFirstChanged.
            ringYourLineFirstCheckBox.setChecked(true);
        }
        ringYourLineFirstCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                forwardingBox.ringLineFirstChanged(isChecked,getCurrentLine());
            }
        });

        Button saveButton = (Button) view.findViewById(R.id.feature_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is sent as edited in the box, and the forward-enabled flag is copied
                // unchanged from the line's forwarding info.
                SetLineFollowMeRequest request = new SetLineFollowMeRequest(account.getAccountNum(), account.getUsername(), getCurrentLine().getId(),
                        "setLineFollowMe", getCurrentLine().getForwardingInfo().isForwardEnabled(), false,  forwardingBox.getFollowMeList());

                apiClient.setLineFollowMe(request, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse o, Response response) {
                        Log.w("ITP", "setLineFollowMe success.");

                        // The line's forwarding data is not fetched again before the pop.
                        GoBackToPreviousFragment();
                    }

                    // Failure is logged and shown to the user; the screen stays open with the edits in place.
                    @Override
                    public void failure(RetrofitError error) {
                        Log.w("ITP", "setLineFollowMe fail.");
                        // The reply can arrive after the fragment is detached, so the toast is
                        // shown only while an activity is attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Settings were not saved. Please try again.", Toast.LENGTH_LONG).show();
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

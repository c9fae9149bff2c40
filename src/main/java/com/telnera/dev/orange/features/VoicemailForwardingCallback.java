/*
 * Handles the reply to a forwarding update for a DirectForwardingFragment. Success logs and
 * returns that fragment to the previous screen; failure only logs and leaves the screen open.
 */
package com.telnera.dev.orange.features;

import android.util.Log;

import com.telnera.dev.orange.models.UpdateResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VoicemailForwardingCallback implements Callback<UpdateResponse> {
    final DirectForwardingFragment fragment;

    VoicemailForwardingCallback(DirectForwardingFragment fragment) {
        this.fragment = fragment;
    }

    // Method triggered on a successful API request
    @Override
    public void success(UpdateResponse updateResponse, Response response) {
        Log.w("ITP", "setLineForwarding to voicemail success.");
        fragment.GoBackToPreviousFragment();
    }

    // Method executed on a failed request
    @Override
    public void failure(RetrofitError error) {
        // No toast or rollback is done here.
        Log.w("ITP", "setLineForwarding to voicemail failed.");
    }
}

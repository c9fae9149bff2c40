package com.telnera.dev.orange.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.databinding.CallgroupStatusDialogBinding;
import com.telnera.dev.orange.models.ApiRequest.SetCallGroupStatusRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Dialog shown when the call group is being turned off. It reads and changes views that belong to
 * the host activity, not to its own layout.
 */
public class CallGroupStatusDialogFragment extends DialogFragment {

    private String accountNum;
    private String username;
    private String lineID;
    private ApiClient apiClient;

    private LinearLayout offLine;

    private CustomizedSwitchCompat onOffSwitch;

    private TextView txtOffRing;

    CallgroupStatusDialogBinding view;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = CallgroupStatusDialogBinding.inflate(getLayoutInflater());
        View rootView = view.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);

        // These ids are looked up in the activity, so the host layout must contain all three
        // views. A missing txtOffRing fails on the next line.
        onOffSwitch = getActivity().findViewById(R.id.header_feature_switch);
        offLine = getActivity().findViewById(R.id.cgOffLine);

        txtOffRing = getActivity().findViewById(R.id.txtOffRing);

        view.cgOffNumber.setText(txtOffRing.getText());

        view.callgroupDialogBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setValues must run before OK is tapped, or null account data goes into the
                // request. The current switch state is sent asynchronously and the dialog closes
                // without waiting. On failure the switch and the off line are reverted to the
                // state before the change.
                final boolean status = onOffSwitch.isChecked();
                SetCallGroupStatusRequest r = new SetCallGroupStatusRequest(accountNum, username , lineID,status);
                apiClient.setCallGroupStatus(r, new Callback<UpdateResponse>() {
                    @Override
                    public void success(UpdateResponse updateResponse, Response response) {
                        Log.w("ITP","CallGroupSettings update success.");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.w("ITP","CallGroupSettings update failed.");
                        onOffSwitch.setChecked(!status);
                        offLine.setVisibility(status ? View.VISIBLE : View.GONE);
                    }
                });
                getDialog().dismiss();
            }
        });

        view.callgroupDialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the switch to on and hides the off line, undoing the toggle that
                // opened this dialog. That toggle already sent "off", so OK's path then sends the
                // restored "on" status and closes the dialog.
                onOffSwitch.setChecked(true);
                offLine.setVisibility(View.GONE);
                view.callgroupDialogBtnOk.performClick();
            }
        });

    }

    public void setValues(String accountNum, String username, String lineID, ApiClient apiClient)
    {
        this.accountNum = accountNum;
        this.username = username;
        this.lineID = lineID;
        this.apiClient = apiClient;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Back or an outside tap dismisses the dialog without running the Cancel listener, so the
        // switch and the off line keep their current state.
        setCancelable(true);

        return d;
    }
}

/*
 * Drives a line's outbound restriction screen. The view stays hidden behind a spinner until the
 * restriction info ("getLineOutRestr") loads. On success the info is stored on the current line,
 * and the radio group is wired so that checking a button sends "updOutRestrSetting". The caller-ID
 * list is fetched to fill a spinner, and Save is wired to send the chosen caller ID as
 * "updCallerID"; the view is then shown. A rejected or failed update resets the radio group
 * through RollBackChanges. A failed initial load is retried once before a toast is shown.
 */
package com.telnera.dev.orange.features;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineOutboundSettingsRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineOutboundStatusRequest;
import com.telnera.dev.orange.models.CallerIDList;
import com.telnera.dev.orange.models.PhoneLineOutRestr;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.widgets.OutboundRadioButtonGroup;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OutboundControlsFragment extends FeatureFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, then hidden under the spinner until getOutboundControls shows
        // it on success.
        final View view = inflater.inflate(R.layout.outbound_main, null);
        view.setVisibility(View.GONE);
        showSpinner();

        getOutboundControls(view, true);

        return view;
    }
    /**
     * The view stays hidden behind the spinner until the line's outbound restriction info arrives.
     * `retry` is true on the first attempt and false on the single retry.
     */
    private void getOutboundControls(final View view, boolean retry)
    {
        // Line id and account number are parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        PhoneLineRequest request = new PhoneLineRequest(Integer.parseInt(getCurrentLine().getId()),
                                                        Integer.parseInt(getAccount().getAccountNum()),
                                                        "getLineOutRestr",
                                                        getAccount().getUsername(),
                                                        "Outbound");

        apiClient.getLineOutboundInfo(request, new Callback<PhoneLineOutRestr>() {
            @Override
            public void success(PhoneLineOutRestr outRestr, Response response)
            {
                // Stored first, because the caller-ID matching below reads
                // getOutboundInfo().getCallerID() from the current line.
                getCurrentLine().setOutboundInfo(outRestr);
                Log.w("ITP", "getLineOutboundInfo success.");

                final OutboundRadioButtonGroup mGroup = (OutboundRadioButtonGroup) view.findViewById(R.id.outbound_types);

                // The group gets the fragment, the top fragment container id and a listener that
                // runs on every checked change.
                mGroup.init(getCurrentFragment(), R.id.top_fragment_container, new OutboundRadioButtonGroup.OnRadioButtonCheckedChangeListener() {
                    @Override
                    public void OnRadioButtonCheckedChangeListener(final String selectedValue, final CompoundButton radioButton, boolean isChecked) {

                        //only act on the button that became checked
                        if (isChecked) {
                            // Only "N", in any case, sends enabled=false. For example "n" gives
                            // false, and any other value gives true.
                            boolean enabled = !selectedValue.equalsIgnoreCase("N");
                            SetLineOutboundStatusRequest setLineOutboundStatusRequest = new SetLineOutboundStatusRequest(  account.getAccountNum(),
                                    "updOutRestrSetting",
                                    account.getUsername(),
                                    getCurrentLine().getId(),
                                    selectedValue,
                                    enabled);

                            //need to make an api call to set the outbound setting for the user on the selected line
                            apiClient.setLineOutboundStatus(setLineOutboundStatusRequest, new Callback<UpdateResponse>() {
                                @Override
                                public void success(UpdateResponse updateResponse, Response response) {

                                    Log.w("ITP", "setLineOutboundSettings success.");
                                    // Once the fragment is no longer added, a reply does nothing:
                                    // no toast, rollback or refresh.
                                    if (!isAdded()) return;
                                    // An empty response string means the change was accepted. Any
                                    // other text is shown and the radio group is reset through
                                    // RollBackChanges.
                                    if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                                        Log.w("ITP", "response: " +  updateResponse.getResponse());
                                        Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                                        RollBackChanges();
                                    }
                                    else {
                                        // The group is reset around the button whose change the
                                        // server just accepted.
                                        mGroup.ResetRadioButtonGroup(radioButton);
                                        //refresh the outbound settings of the line
                                        RefreshLineOutboundSettings(false, true);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {

                                    // A network failure rolls the group back like a rejected
                                    // change, but it has no isAdded() check; RollBackChanges only
                                    // stops on a null activity.
                                    Log.w("ITP", "setLineOutboundSettings fail.");
                                    Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();

                                    RollBackChanges();
                                }
                            });
                        }
                    }
                });

                // The caller-ID request is nested in this success path, so it runs only after the
                // restriction info it is matched against has been stored.
                final Spinner outboundNumbersSpinner = (Spinner) view.findViewById(R.id.outboundNumberSpinner);

                PhoneLineRequest phoneLineRequest = new PhoneLineRequest( Integer.parseInt(getCurrentLine().getId()),
                                                                          Integer.parseInt(getAccount().getAccountNum()),
                                                                         "callerIDOptions",
                                                                          getAccount().getUsername(),
                                                                          "CallerIDList");

                // The list is stored on the current line, and the adapter is built from
                // getCurrentLine().getCallerIDs() rather than the raw reply.
                apiClient.getLineCallerIDs(phoneLineRequest , new Callback<CallerIDList>() {

                        @Override
                        public void success(CallerIDList callerIDs, Response response) {
                            Log.w("ITP", "getLineCallerIDs success");
                            getCurrentLine().setCallerIDlist(callerIDs);

                            //Set the callerid combobox to the list of cids
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, getCurrentLine().getCallerIDs());
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            outboundNumbersSpinner.setAdapter(adapter);

                            //Select the line's current caller ID
                            for (int i = 0; i < outboundNumbersSpinner.getAdapter().getCount(); i++) {
                                if (outboundNumbersSpinner.getAdapter().getItem(i).toString().replace("-", "").equals(getCurrentLine().getOutboundInfo().getCallerID())) {
                                    Log.v("ITP", "Found matching number.");
                                    outboundNumbersSpinner.setSelection(i);
                                    break;
                                }
                            }

                            // The listener only prints when the chosen item, without dashes,
                            // differs from a non-null stored caller ID. Nothing is sent until
                            // Save.
                            outboundNumbersSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (getCurrentLine().getOutboundInfo().getCallerID() != null && !getCurrentLine().getOutboundInfo().getCallerID().equals(outboundNumbersSpinner.getItemAtPosition(position).toString().replace("-", ""))) {
                                        System.out.println("Spinner value changed");
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.w("ITP", "getLineCallerIDs fail");
                            // If this load fails, the spinner stays empty, and Save then returns
                            // early because getSelectedItem() is null.
                            Toast.makeText(getItpApp().getApplicationContext(), "Failed to load caller IDs.", Toast.LENGTH_SHORT).show();
                        }
                    }
                );

                // Save is wired only here, so it has no listener until the restriction info has
                // loaded.
                final Button buttonSave = (Button) view.findViewById(R.id.feature_save_button);
                buttonSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled while a request is in flight to stop repeated saves. Each path
                        // below re-enables it: the early return, success and failure.
                        buttonSave.setEnabled(false);

                        // Nothing is sent until the caller-ID list has loaded. getSelectedItem() returns
                        // null while the spinner has no items. Dashes are stripped to send the
                        // same digits-only form used when matching.
                        if (outboundNumbersSpinner.getSelectedItem() == null) {
                            buttonSave.setEnabled(true);
                            return;
                        }
                        SetLineOutboundSettingsRequest setLineOutboundSettingsRequest = new SetLineOutboundSettingsRequest(getAccount().getAccountNum(),
                                                                                                                            "updCallerID",
                                                                                                                            getAccount().getUsername(),
                                                                                                                            getCurrentLine().getId(),
                                                                                                                            false,
                                                                                                                            outboundNumbersSpinner.getSelectedItem().toString().replace("-", ""));

                        apiClient.setLineOutboundSettings(setLineOutboundSettingsRequest, new Callback<UpdateResponse>()
                            {
                                @Override
                                public void success(UpdateResponse updateResponse, Response response) {

                                    Log.w("ITP", "setLineOutboundSettings success.");
                                    buttonSave.setEnabled(true);

                                    // Same rule as the radio group: empty text means accepted, and
                                    // any other text is shown and followed by a rollback.
                                    if (!updateResponse.getResponse().equalsIgnoreCase("")) {
                                        Log.w("ITP", "response: " + updateResponse.getResponse());
                                        Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                                        RollBackChanges();

                                    }
                                    else {
                                        // Unlike the list screens, a successful save stays on this
                                        // screen and only shows a toast.
                                        Toast.makeText(getItpApp().getApplicationContext(), "Settings saved.", Toast.LENGTH_SHORT).show();
                                        if (getCurrentLine() != null) getCurrentLine().getOutboundInfo();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {

                                    Log.w("ITP", "setLineOutboundSettings failed.");
                                    buttonSave.setEnabled(true);
                                    Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();

                                    RollBackChanges();
                                }
                            });
                            System.out.println("Clicked save on outbound controls page.");
                        }
                    });

                // Shown once the listeners are wired, even though the caller-ID request may still
                // be pending.
                view.setVisibility(View.VISIBLE);
                hideSpinner();
            }

            @Override
            public void failure(RetrofitError error)
            {
                // With no current line, a failure is dropped without retry or toast.
                if (getCurrentLine() == null) return;
                // Only one retry is made. If it also fails, the failure is logged, the spinner is
                // hidden and a toast is shown. The view stays hidden.
                if(retry) {
                    // The retry passes false, so at most two requests are made for one screen
                    // load.
                    getOutboundControls(view, false);
                } else {
                    // The final failure goes to ITPLog with the error message and to the Android
                    // log without it.
                    ITPLog.Log(Log.DEBUG, "getLineOutboundInfo fail:" + error.getMessage());
                    Log.w("ITP", "getLineOutboundInfo fail.");
                    hideSpinner();
                    Toast.makeText(getItpApp().getApplicationContext(), "Failed to load settings.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    private void RollBackChanges()
    {
        // Looked up through the activity, so nothing is rolled back once the fragment is
        // detached. getActivity() is null after detach.
        if (getActivity() == null) {
            return;
        }
        OutboundRadioButtonGroup mGroup = (OutboundRadioButtonGroup) getActivity().findViewById(R.id.outbound_types);
        // The group may be missing from the activity's view tree, so it is reset only when found.
        if (mGroup != null) mGroup.setInitValue();
    }
}

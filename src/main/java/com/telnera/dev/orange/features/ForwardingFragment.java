/*
 * Shows and edits call forwarding for the current line. onCreateView inflates a hidden layout,
 * shows a spinner and starts two independent loads. The first is the line's forwarding summary:
 * once it arrives, it reveals the view and wires the radio group so each newly checked choice is
 * sent to the server. The second is five account lists, stored in a static map under type keys
 * that other code reads through getNumbers. The spinner is hidden by whichever load finishes last,
 * coordinated through loadingNumbers and a readiness tracker. A failed status update restores the
 * group's initial value, and a successful one resets the group and refreshes the line's settings.
 */
package com.telnera.dev.orange.features;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.manage.AccountLineRequest;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineForwardingStatusRequest;
import com.telnera.dev.orange.models.ForwardTypeApp;
import com.telnera.dev.orange.models.ForwardTypeAutoAttendant;
import com.telnera.dev.orange.models.ForwardTypeBase;
import com.telnera.dev.orange.models.ForwardTypeCallGroup;
import com.telnera.dev.orange.models.ForwardTypeExtension;
import com.telnera.dev.orange.models.ForwardTypeNumber;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.widgets.ForwardingRadioButtonGroup;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForwardingFragment extends FeatureFragment
	{
    /**
     * Static, so it is shared by every instance and outlives each fragment. getAccountNumbers
     * clears it, then fills the keys "NUMBER", "EXT", "RG", "HG", "ACD", "AA" and "APP", each one
     * only when its own list arrives.
     */
    private static HashMap<String, ArrayList<? extends ForwardTypeBase>> forwardNumbersMap = new HashMap<String, ArrayList<? extends ForwardTypeBase>>();
    /**
     * True from onCreate until all five lists of getAccountNumbers have arrived or one of them has
     * failed. While it is true,
     * the summary callback leaves hiding the spinner to the last list callback.
     */
    private boolean loadingNumbers = false;

    /**
     * Supplies the account number and username used in every request here.
     */
    @Inject
    Account account;

    /**
     * Issues every forwarding request in this class; results come back through the Retrofit
     * callbacks below.
     */
    @Inject
    ApiClient apiClient;

    @Override
    public void onAttach(Context context) {
        // Injection happens here because onCreateView already uses account and apiClient, so they
        // must be set before the view is built.
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView starts the list loads, so a summary that arrives before
        // the lists cannot hide the spinner too early.
        loadingNumbers = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forwarding_fragment, null);
        // Kept GONE until the summary succeeds, so the radio group is never shown before its
        // listener is installed.
        view.setVisibility(View.GONE);
        showSpinner();
        // Both loads start at once and may complete in either order; the spinner logic allows for
        // both orders.
        getForwardingFragment(view, true);
        getAccountNumbers();
        return view;
    }

    /**
     * @param retry if error occurs, try again only once more
     */
    private void getForwardingFragment(final View view, final boolean retry) {
        // The line id and account number are parsed to int, so a non-numeric value throws
        // NumberFormatException before any request is sent.
        PhoneLineRequest request = new PhoneLineRequest(
                Integer.parseInt(getCurrentLine().getId()),
                Integer.parseInt(account.getAccountNum()),
                "GetLineData",
                account.getUsername(),
                "forwarding");

        apiClient.getLineForwardingSummary(request, new Callback<PhoneLineForwarding>(){
            @Override
            public void success(final PhoneLineForwarding phoneLineForwarding, Response arg1) {
                Log.w("ITP", "Got forwarding summary success.");
                Log.w("ITP", "ForwardType:" + phoneLineForwarding.getForwardType());
                // make sure fragment still visible
                if(!isAdded())
                    return;
                // store forward summary in cur line object
                getCurrentLine().setLineForwardingInfo(phoneLineForwarding);

                // Looked up in the view passed in rather than in the activity, so it works even
                // before the view is attached.
                final ForwardingRadioButtonGroup forwarding = (ForwardingRadioButtonGroup) view.findViewById(R.id.forwarding_types);

                // The listener fires for every change in a button's checked state, but only
                // checked events send a request, so unchecking the previous choice sends nothing.
                forwarding.setEditFragment(getCurrentFragment(), R.id.top_fragment_container, new ForwardingRadioButtonGroup.OnRadioButtonCheckedChangeListener() {
                    @Override
                    public void OnRadioButtonCheckedChangeListener(final String forwardType, final CompoundButton buttonView, boolean isChecked) {
                        boolean status = true;
                        String newForwardType = forwardType;
                        if(isChecked) {
                            // "OFF", in any case, turns forwarding off; any other type turns it on
                            // with that type.
                            if(forwardType.equalsIgnoreCase("OFF")) {
                                status = false;
                            }
                            else {
                                status = true;
                                // On a virtual line, DIRECT is sent as VOICEMAIL when the summary
                                // says always-to-voicemail is on. For example, DIRECT with that
                                // flag true sends status true and type VOICEMAIL. The flag comes
                                // from the summary captured when this listener was installed.
                                if(getCurrentLine().isVirtualLine()) {
                                    if(forwardType.equalsIgnoreCase("DIRECT") && phoneLineForwarding.isForwardAlwaysVoicemailOn())
                                        newForwardType = "VOICEMAIL";
                                }
                            }

                            // The line id is sent here as the raw string, unlike the summary
                            // request, which parses it to int.
                            final SetLineForwardingStatusRequest lineForwardStatus = new SetLineForwardingStatusRequest(account.getAccountNum(), account.getUsername(), getCurrentLine().getId(), status, newForwardType);
                            apiClient.setLineForwardingStatus(lineForwardStatus, new Callback<UpdateResponse>(){
                                @Override
                                public void success(UpdateResponse updateResponse, Response arg1) {
                                    Log.w("ITP", "setLineForwardingStatus success.");
                                    if(!isAdded())
                                        return;
                                    // Any non-empty response text is treated as an error message:
                                    // it is shown as a toast and the group is rolled back. Only an
                                    // empty response counts as success.
                                    if(!updateResponse.getResponse().equalsIgnoreCase("")) {
                                        Log.w("ITP", "response: " + updateResponse.getResponse());
                                        Toast.makeText(getItpApp().getApplicationContext(), updateResponse.getResponse(), Toast.LENGTH_SHORT).show();
                                        RollBackChanges();
                                        // make sure current forward type is correct
                                    }
                                    else {
                                        // The group is reset around the button just checked, and
                                        // then the line's forwarding settings are reloaded.
                                        forwarding.ResetRadioButtonGroup(buttonView);
                                        RefreshLineForwardingSettings(false, true);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.w("ITP", "setLineForwardingStatus fail.");
                                    // Skips UI work when the fragment is no longer attached,
                                    // because the toast and rollback need its activity.
                                    if(!isAdded())
                                        return;
                                    Toast.makeText(getItpApp().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
                                    RollBackChanges();
                                }
                            });
                        }
                    }});

                // Shown only after the listener is wired. If a list is still loading, hiding the
                // spinner is left to the last list callback.
                view.setVisibility(View.VISIBLE);
                if(!loadingNumbers)
                    hideSpinner();
            }

            @Override
            public void failure(RetrofitError arg0) {
                // A late failure after the fragment is detached is ignored, with no retry and no
                // toast.
                if(!isAdded())
                    return;
                // Only one retry happens: the first failure calls again with retry false. A second
                // failure is logged and reported, and leaves the view hidden.
                if(retry)
                    getForwardingFragment(view, false);
                else {
                    Log.w("ITP", "Fail to get forwarding summary.");
                    Toast.makeText(getItpApp().getApplicationContext(), "Failed to load settings.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void RollBackChanges() {
        // Found through the activity rather than the fragment's view; when no group is found,
        // nothing is restored.
        ForwardingRadioButtonGroup forwarding = (ForwardingRadioButtonGroup) getActivity().findViewById(R.id.forwarding_types);
        if (forwarding != null)
            forwarding.setInitValue();
    }

    /**
     * One instance is made per getAccountNumbers call and shared by its five callbacks. Each
     * success sets its own flag and then asks for readiness, so only the last of the five to
     * succeed sees true and hides the spinner.
     */
    private class ForwardingLinesReady {
        private boolean gotPhoneLines = false;
        private boolean gotExtensions = false;
        private boolean gotCallgroups = false;
        private boolean gotAutoAttendants = false;
        private boolean gotApps = false;

        public ForwardingLinesReady() {
        }

        public void setGotPhoneLines() { gotPhoneLines = true; }
        public void setGotExtensions() { gotExtensions = true; }
        public void setGotCallgroups() { gotCallgroups = true; }
        public void setGotAutoAttendants() { gotAutoAttendants = true; }
        public void setGotApps() { gotApps = true; }

        /**
         * Besides reporting readiness, this clears loadingNumbers once all five flags are set, so a
         * summary arriving later hides the spinner itself.
         */
        boolean isForwardingFragmentReady() {
            // When any flag is still false, loadingNumbers is left unchanged, so a failure that
            // already cleared it stays cleared.
            if( gotPhoneLines &&
                    gotExtensions &&
                    gotCallgroups &&
                    gotAutoAttendants &&
                    gotApps) loadingNumbers = false;
            return (
                    gotPhoneLines &&
                            gotExtensions &&
                            gotCallgroups &&
                            gotAutoAttendants &&
                            gotApps );
        }
    }

    private void getAccountNumbers() {
        ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers");
        // Cleared before the requests are sent, so while loading, getNumbers returns null for each
        // key whose list hasn't arrived.
        forwardNumbersMap.clear();
        // A new tracker per call keeps the flags of an earlier load from counting toward this one.
        final ForwardingLinesReady readiness = new ForwardingLinesReady();
        ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Getting phone lines");
        AccountLineRequest request1 = new AccountLineRequest(account.getAccountNum(), account.getUsername(),"phoneLines");
        apiClient.getAccountForwardNumberList(request1, new Callback<ArrayList<ForwardTypeNumber>>() {
            @Override
            public void failure(RetrofitError error) {
                // A failed list ends loading at once. The spinner is hidden even while other lists
                // are pending, and this list's key stays absent from the map. The readiness flags
                // can then never all be set.
                ITPLog.Log(Log.ERROR, "ForwardingFragment: getAccountNumbers: Failed to get phone lines. Error: " + error);
                loadingNumbers = false;
                hideSpinner();
            }
            @Override
            public void success(ArrayList<ForwardTypeNumber> numberList, Response arg1) {

                ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Successfully got phone lines");

                // Stored before the flag is set, so the map already holds this list when the last
                // callback hides the spinner.
                forwardNumbersMap.put("NUMBER", numberList);
                readiness.setGotPhoneLines();
                if (readiness.isForwardingFragmentReady())
                    hideSpinner();
            }
        });

        ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Getting extensions");

        AccountLineRequest request2 = new AccountLineRequest(account.getAccountNum(), account.getUsername(), "Ext_List");
        apiClient.getAccountExtensionList(request2, new Callback<ArrayList<ForwardTypeExtension>>() {
            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.ERROR, "ForwardingFragment: getAccountNumbers: Failed to get extensions. Error: " + error);
                loadingNumbers = false;
                hideSpinner();
            }
            @Override
            public void success(ArrayList<ForwardTypeExtension> extensionList, Response arg1) {
                ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Successfully got extensions");
                forwardNumbersMap.put("EXT", extensionList);
                readiness.setGotExtensions();
                if(readiness.isForwardingFragmentReady())
                    hideSpinner();
            }
        });

        ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Getting call groups");

        AccountLineRequest request3 = new AccountLineRequest(account.getAccountNum(), account.getUsername(), "CG_List");
        apiClient.getAccountCallGroupList(request3, new Callback<ArrayList<ForwardTypeCallGroup>>() {
            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.ERROR, "ForwardingFragment: getAccountNumbers: Failed to get call groups. Error: " + error);
                loadingNumbers = false;
                hideSpinner();
            }
            @Override
            public void success(ArrayList<ForwardTypeCallGroup> callGroupList, Response arg1) {

                ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Successfully got call groups");

                // Splits the response by line type, ignoring case. For example, CALLGROUP, ACD and
                // an unknown type give one entry in "RG", none in "HG" and one in "ACD"; the
                // unknown type is dropped.
                ArrayList<ForwardTypeCallGroup> normalCallGroupList = new ArrayList<>();
                ArrayList<ForwardTypeCallGroup> huntGroupCallGroupList = new ArrayList<>();
                ArrayList<ForwardTypeCallGroup> acdCallGroupList = new ArrayList<>();
                for (int i = 0; i < callGroupList.size(); i++) {
                    if (callGroupList.get(i).getLineType().equalsIgnoreCase("CALLGROUP")) {
                        normalCallGroupList.add(callGroupList.get(i));
                    } else if (callGroupList.get(i).getLineType().equalsIgnoreCase("HUNTGROUP")) {
                        huntGroupCallGroupList.add(callGroupList.get(i));
                    } else if (callGroupList.get(i).getLineType().equalsIgnoreCase("ACD")) {
                        acdCallGroupList.add(callGroupList.get(i));
                    }
                }
                // All three keys are stored even when empty, so a loaded call-group response never
                // leaves these keys null.
                forwardNumbersMap.put("RG", normalCallGroupList);
                forwardNumbersMap.put("HG", huntGroupCallGroupList);
                forwardNumbersMap.put("ACD", acdCallGroupList);
                readiness.setGotCallgroups();
                if(readiness.isForwardingFragmentReady())
                    hideSpinner();
            }
        });

        ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Getting auto attendants");

        AccountLineRequest request4 = new AccountLineRequest(account.getAccountNum(), account.getUsername(), "AA_List");
        apiClient.getAccountAutoAttendantList(request4, new Callback<ArrayList<ForwardTypeAutoAttendant>>() {
            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.ERROR, "ForwardingFragment: getAccountNumbers: Failed to get auto attendants. Error: " + error);
                loadingNumbers = false;
                hideSpinner();
            }
            @Override
            public void success(ArrayList<ForwardTypeAutoAttendant> autoAttendantList, Response arg1) {
                ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Successfully got auto attendants");
                forwardNumbersMap.put("AA", autoAttendantList);
                readiness.setGotAutoAttendants();
                if (readiness.isForwardingFragmentReady())
                    hideSpinner();
            }
        });

        ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Getting apps");

        // Only the app list is requested per line. "0" is sent when there is no current line.
        String lineId = getCurrentLine() != null ? getCurrentLine().getId() : "0";
        AccountLineRequest request5 = new AccountLineRequest(account.getAccountNum(), account.getUsername(), "APP_List", lineId);
        apiClient.getAccountAppList(request5, new Callback<ArrayList<ForwardTypeApp>>() {
            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.ERROR, "ForwardingFragment: getAccountNumbers: Failed to get apps. Error: " + error);
                loadingNumbers = false;
                hideSpinner();
            }
            @Override
            public void success(ArrayList<ForwardTypeApp> AppList, Response arg1) {
                ITPLog.Log(Log.INFO, "ForwardingFragment: getAccountNumbers: Successfully got apps");
                forwardNumbersMap.put("APP", AppList);
                readiness.setGotApps();
                if(readiness.isForwardingFragmentReady())
                    hideSpinner();
            }
        });
    }

    /**
     * Returns null for a key that was never stored, whose list failed, or that has not arrived
     * since the last clear. Callers see the list stored by the most recent load of any instance.
     */
    public static ArrayList<ForwardTypeBase> getNumbers(String param_id) {
        return (ArrayList<ForwardTypeBase>) forwardNumbersMap.get(param_id);
    }

}

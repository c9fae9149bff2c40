/*
 * A settings panel for one phone line's outbound call list, built in blacklist or whitelist mode
 * from a layout attribute. init links it to a FeatureFragment and records the line's current
 * outbound values as originals. It then fills the views from those originals unless the box is
 * already marked modified, and finally listens to the blacklist switches. In blacklist mode each
 * switch flip is sent straight to the server through the fragment's ApiClient, and a non-empty
 * server message or a failed call flips the switch back. saveState and restoreState carry the
 * spinner position and switch states across recreation only while the box is marked modified.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineOutboundSettingsRequest;
import com.telnera.dev.orange.models.PhoneLineOutRestr;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OutboundListSettingsBox extends ModifiableRelativeLayout {
    /**
     * Bundle keys shared by saveState and restoreState; restoreState removes each key once it has
     * applied it.
     */
    private static final String OUTBOUND_LIST_CALLER_ID_KEY = "OutboundListCallerId.KEY";
    private static final String OUTBOUND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY = "OutboundListSettingsBlockTollFree.KEY";
    private static final String OUTBOUND_LIST_SETTINGS_BLOCK_INTERNATIONAL_KEY = "OutboundListSettingsBlockInternational.KEY";
    private static final String OUTBOUND_LIST_SETTINGS_BLOCK_OUTSIDE_KEY = "OutboundListSettingsBlockOutside.KEY";

    /**
     * Stays false until setOriginalValues reads it from the line in blacklist mode, so in
     * whitelist mode the outside switch is never wired, seeded or saved.
     */
    private boolean showBlockOutside = false;
    /**
     * Set only in the constructor, from the styled type attribute.
     */
    private boolean isBlacklistType;
    /**
     * The line's caller ID as read in setOriginalValues; spinner items are compared against it
     * after their dashes are stripped, and getCallerID returns it. It is null until init runs.
     */
    private String callerIdOriginal;
    /**
     * These originals seed the switches in setInitValue; blockOutsideOriginal is only refreshed
     * while showBlockOutside is true.
     */
    private boolean blockTollFreeOriginal;
    private boolean blockInternationalOriginal;
    private boolean blockOutsideOriginal;
    /**
     * Assigned in init; the account, line and API client getters all go through it, so calling
     * them before init throws NullPointerException.
     */
    FeatureFragment frag;

    public OutboundListSettingsBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = context.getResources();
        // Index 0 is the first attribute of the OutboundList styleable; the default of -1 applies
        // when the attribute is absent and leads to the InflateException below.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OutboundList, 0, 0);
        int type = a.getInteger(0, -1);
        // The integer has already been copied out, so the TypedArray can be returned to the pool
        // here.
        a.recycle();
        if (type == 0) // blacklist
        {
            isBlacklistType = true;
        } else if (type == 1) // whitelist
        {
            isBlacklistType = false;
        } else {
            // Any value other than 0 or 1, including a missing attribute, aborts inflation.
            throw new InflateException("An OutboundListSettingsBox must have a type defined.");
        }

        // setBackground exists only from API 16; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(res.getDrawable(R.drawable.feature_box));
        } else {
            setBackgroundDrawable(res.getDrawable(R.drawable.feature_box));
        }

        // attachToRoot is true, so the layout's views become children of this box; every
        // findViewById getter below depends on this call having run first.
        inflater.inflate(R.layout.outbound_list_settings_box, this, true);
        if (isBlacklistType) {
            getSettingsInfo().setText(R.string.outbound_blacklist_feature_line1);
        } else {
            getSettingsInfo().setText(R.string.outbound_whitelist_feature_line1);
            // Whitelist mode keeps the blacklist toggles in the hierarchy but hides them.
            getBlockInternationalContainer().setVisibility(View.GONE);
            getBlockTollFreeContainer().setVisibility(View.GONE);
            getBlockTollFreeNote().setVisibility(View.GONE);
            getBlockOutsideContainer().setVisibility(View.GONE);
        }
    }

    private Account getAccount() {
        return frag.getAccount();
    }

    private AccountLine getCurrentLine() {
        return frag.getCurrentLine();
    }

    private ApiClient getApiClient() {
        return frag.getApiClient();
    }

    /**
     * The order matters: frag must be set before setOriginalValues can reach the current line, and
     * listeners are attached only after setInitValue, so its setChecked calls do not trigger
     * onCheckedChanged and send server updates.
     */
    @Override
    public void init(FeatureFragment frag) {
        super.init(frag);
        this.frag = frag;
        // The current line must already carry outbound info, because setOriginalValues
        // dereferences it unconditionally.
        setOriginalValues(getCurrentLine());
        // A modified box keeps its current values.
        if (!isModified())
            setInitValue();

        if(isBlacklistType) {
            getBlockInternationalSwitch().setOnCheckedChangeListener(this);
            getBlockTollFreeSwitch().setOnCheckedChangeListener(this);

            // The outside switch is wired only when the line's info says to show it, which matches
            // the guard in onCheckedChanged.
            if (showBlockOutside)
                getBlockOutsideSwitch().setOnCheckedChangeListener(this);
        }
        setNeedsInit(false);
    }

    public void bindCallerIDList() {
    }

    /**
     * Requests the line's outbound restrictions with the action "getLineOutRestr". The line ID and
     * account number must parse as integers, otherwise parseInt throws NumberFormatException.
     */
    public void bindCallerID() {
        PhoneLineRequest request = new PhoneLineRequest(Integer.parseInt(getCurrentLine().getId()),
                Integer.parseInt(getAccount().getAccountNum()),
                "getLineOutRestr",
                getAccount().getUsername(), "Outbound");


        getApiClient().getLineOutboundInfo(request, new Callback<PhoneLineOutRestr>() {
            @Override
            public void success(PhoneLineOutRestr outboundInfo, Response arg1) {
                // On success, the fresh info replaces the line's outbound info and its caller ID
                // is shown formatted. callerIdOriginal is not refreshed here.
                getCurrentLine().setOutboundInfo(outboundInfo);
                getCallerIDTextView().setText(Utils.prettyPhoneNumber(getCurrentLine().getOutboundInfo().getCallerID()));
            }

            // On failure, the caller ID text keeps whatever it showed before.
            @Override
            public void failure(RetrofitError arg0) {
            }
        });
    }

    /**
     * Selects the first adapter item whose text, with dashes removed, equals callerIdOriginal. For
     * example, the item "212-555-0100" becomes "2125550100" and matches an original of
     * "2125550100". If nothing matches, the current selection is left unchanged.
     */
    public void setCallerID() {
        for (int i = 0; i < getCallerIdSpinner().getAdapter().getCount(); i++) {
            String testnum = getCallerIdSpinner().getAdapter().getItem(i).toString().replace("-", "");
            String callerNumber = callerIdOriginal;
            if (testnum.equals(callerNumber)) {
                getCallerIdSpinner().setSelection(i);
                break;
            }
        }
    }

    /**
     * bindCallerID only starts an asynchronous fetch, so the caller ID text fills in later, while
     * the switches are seeded at once from the originals.
     */
    public void setInitValue() {
        bindCallerID();
        if (isBlacklistType) {
            getBlockInternationalSwitch().setChecked(blockInternationalOriginal);
            getBlockTollFreeSwitch().setChecked(blockTollFreeOriginal);
            if (showBlockOutside) {
                // The outside container is made visible only on this path, when the line's info
                // asks for it.
                getBlockOutsideContainer().setVisibility(View.VISIBLE);
                getBlockOutsideSwitch().setChecked(blockOutsideOriginal);
            }
        }
    }

    /**
     * In whitelist mode only the caller ID is read.
     */
    private void setOriginalValues(AccountLine line) {
        if (isBlacklistType) {
            blockInternationalOriginal = line.getOutboundInfo().shouldOutboundBlacklistBlockInternational();
            blockTollFreeOriginal = line.getOutboundInfo().shouldOutboundBlacklistBlockTollFree();
            showBlockOutside = line.getOutboundInfo().shouldShowOutboundBlacklistBlockOutside();
            if (showBlockOutside) {
                blockOutsideOriginal = line.getOutboundInfo().shouldOutboundBlacklistBlockOutside();
            }
        }
        callerIdOriginal = line.getOutboundInfo().getCallerID();
    }

    /**
     * These three getters report the live switch state, not the recorded originals.
     */
    public boolean getShouldOutboundBlacklistBlockTollFree() {
        return getBlockTollFreeSwitch().isChecked();
    }

    public boolean getShouldOutboundBlacklistBlockInternational() {
        return getBlockInternationalSwitch().isChecked();
    }

    public boolean getShouldOutboundBlacklistBlockOutside() {
        return getBlockOutsideSwitch().isChecked();
    }

    /**
     * Returns the recorded original, not the spinner's current selection.
     */
    public String getCallerID() {
        return callerIdOriginal;
    }

    /**
     * Each view getter runs findViewById on every call rather than caching the view.
     */
    private TextView getSettingsInfo() {
        return (TextView) findViewById(R.id.outbound_list_settings_info);
    }

    private TextView getCallerIDTextView() {
        return (TextView) findViewById(R.id.outbound_list_settings_caller_id);
    }

    private Spinner getCallerIdSpinner() {
        return (Spinner) findViewById(R.id.outbound_list_settings_caller_id_sp);
    }

    private CustomizedSwitchCompat getBlockInternationalSwitch() {
        return (CustomizedSwitchCompat) findViewById(R.id.outbound_list_settings_block_international);
    }

    private CustomizedSwitchCompat getBlockTollFreeSwitch() {
        return (CustomizedSwitchCompat) findViewById(R.id.outbound_list_settings_block_toll_free);
    }

    private CustomizedSwitchCompat getBlockOutsideSwitch() {
        return (CustomizedSwitchCompat) findViewById(R.id.outbound_list_settings_block_outside);
    }

    private View getBlockInternationalContainer() {
        return findViewById(R.id.outbound_list_settings_block_international_container);
    }

    private View getBlockTollFreeContainer() {
        return findViewById(R.id.outbound_list_settings_block_toll_free_container);
    }

    private View getBlockTollFreeNote() {
        return findViewById(R.id.outbound_list_settings_block_toll_free_note);
    }

    private View getBlockOutsideContainer() {
        return findViewById(R.id.outbound_list_settings_block_outside_container);
    }


    @Override
    public void afterTextChanged(Editable arg0) {
    }

    /**
     * Reacts only to the caller ID spinner. It marks the box modified when the selected item, with
     * its dashes removed, differs from the original; choosing the original again does not clear
     * the flag.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == getCallerIdSpinner().getId()) {
            String callerId = getCallerIdSpinner().getItemAtPosition(position).toString().replace("-", "");
            if (!callerIdOriginal.equals(callerId)) {
                setIsModified(true);
            }
        }
    }

    /**
     * In whitelist mode switch changes are ignored here. In blacklist mode the switch's ID picks
     * the server action, and the line and account fields fill the rest of the request.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isBlacklistType) {
            SetLineOutboundSettingsRequest setRequest = new SetLineOutboundSettingsRequest();
            if (buttonView.getId() == getBlockInternationalSwitch().getId()) {
                setRequest = new SetLineOutboundSettingsRequest(getAccount().getAccountNum(),
                        "updOutRestrIntl",
                        getAccount().getUsername(),
                        getCurrentLine().getId(),
                        isChecked,
                        "");
            } else if (buttonView.getId() == getBlockTollFreeSwitch().getId()) {
                setRequest = new SetLineOutboundSettingsRequest(getAccount().getAccountNum(),
                        "updOutRestrTF",
                        getAccount().getUsername(),
                        getCurrentLine().getId(),
                        isChecked,
                        "");
            } else if (showBlockOutside && buttonView.getId() == getBlockOutsideSwitch().getId()) // outside switch
            {
                setRequest = new SetLineOutboundSettingsRequest(getAccount().getAccountNum(),
                        "updOutRestrInternalOnly",
                        getAccount().getUsername(),
                        getCurrentLine().getId(),
                        isChecked,
                        "");

            }

            // Final copies let the anonymous callback capture the switch and its new state.
            final CompoundButton buttonViewf = buttonView;
            final boolean isCheckedf = isChecked;
            // The call is asynchronous, so the switch already shows the new state and is only
            // rolled back when the response arrives.
            getApiClient().setLineOutboundSettings(setRequest, new Callback<UpdateResponse>() {
                @Override
                public void success(UpdateResponse arg0, Response arg1) {
                    Log.w("ITP", "SetLineOutboundSettingsRequest success");

                    // An empty response string counts as acceptance; any other text is shown to
                    // the user and the switch is reverted.
                    String message = arg0.getResponse();
                    if (!message.equalsIgnoreCase("")) {
                        Log.w("ITP", "response: " + message);
                        Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // The listener is detached around the revert so that setChecked does not
                        // call onCheckedChanged again and send a second, opposite request.
                        buttonViewf.setOnCheckedChangeListener(null);
                        buttonViewf.setChecked(!isCheckedf);
                        buttonViewf.setOnCheckedChangeListener(OutboundListSettingsBox.this);
                    }
                }

                @Override
                public void failure(RetrofitError arg0) {
                    // A network or HTTP failure reverts the switch in the same way.
                    Log.w("ITP", "SetLineOutboundSettingsRequest fail");
                    Toast.makeText(getContext().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
                    buttonViewf.setOnCheckedChangeListener(null);
                    buttonViewf.setChecked(!isCheckedf);
                    buttonViewf.setOnCheckedChangeListener(OutboundListSettingsBox.this);
                }
            });
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // An unmodified box removes its keys, so values left by an earlier save are not restored
        // onto fresh data.
        if (isModified()) {
            // The spinner is saved by position, so restoring it assumes the adapter has the same
            // items in the same order.
            outState.putInt(OUTBOUND_LIST_CALLER_ID_KEY, this.getCallerIdSpinner().getSelectedItemPosition());
            if (isBlacklistType) {
                outState.putBoolean(OUTBOUND_LIST_SETTINGS_BLOCK_INTERNATIONAL_KEY, this.getBlockInternationalSwitch().isChecked());
                outState.putBoolean(OUTBOUND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY, this.getBlockTollFreeSwitch().isChecked());
                if (showBlockOutside) {
                    outState.putBoolean(OUTBOUND_LIST_SETTINGS_BLOCK_OUTSIDE_KEY, this.getBlockOutsideSwitch().isChecked());
                }
            }
        } else {
            outState.remove(OUTBOUND_LIST_CALLER_ID_KEY);
            if (isBlacklistType) {
                outState.remove(OUTBOUND_LIST_SETTINGS_BLOCK_INTERNATIONAL_KEY);
                outState.remove(OUTBOUND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY);
                outState.remove(OUTBOUND_LIST_SETTINGS_BLOCK_OUTSIDE_KEY);
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Each key that is found is applied, removed from the Bundle and marks the box modified.
        if (savedInstanceState.containsKey(OUTBOUND_LIST_CALLER_ID_KEY)) {
            this.getCallerIdSpinner().setSelection(savedInstanceState.getInt(OUTBOUND_LIST_CALLER_ID_KEY));
            savedInstanceState.remove(OUTBOUND_LIST_CALLER_ID_KEY);
            setIsModified(true);
        }
        if (isBlacklistType) {
            if (savedInstanceState.containsKey(OUTBOUND_LIST_SETTINGS_BLOCK_INTERNATIONAL_KEY)) {
                this.getBlockInternationalSwitch().setChecked(savedInstanceState.getBoolean(OUTBOUND_LIST_SETTINGS_BLOCK_INTERNATIONAL_KEY));
                savedInstanceState.remove(OUTBOUND_LIST_SETTINGS_BLOCK_INTERNATIONAL_KEY);
                setIsModified(true);
            }
            if (savedInstanceState.containsKey(OUTBOUND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY)) {
                this.getBlockTollFreeSwitch().setChecked(savedInstanceState.getBoolean(OUTBOUND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY));
                savedInstanceState.remove(OUTBOUND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY);
                setIsModified(true);
            }
            if (showBlockOutside) {
                if (savedInstanceState.containsKey(OUTBOUND_LIST_SETTINGS_BLOCK_OUTSIDE_KEY)) {
                    this.getBlockOutsideSwitch().setChecked(savedInstanceState.getBoolean(OUTBOUND_LIST_SETTINGS_BLOCK_OUTSIDE_KEY));
                    savedInstanceState.remove(OUTBOUND_LIST_SETTINGS_BLOCK_OUTSIDE_KEY);
                    setIsModified(true);
                }
            } else {
                // When the outside option is not shown, a leftover outside key is discarded
                // without being applied.
                savedInstanceState.remove(OUTBOUND_LIST_SETTINGS_BLOCK_OUTSIDE_KEY);
            }
        }
    }
}

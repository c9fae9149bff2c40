/*
 * Edits a line's forward-on-no-answer setting through three controls: a clickable text field
 * showing the target, a spinner for the ring count, and an on/off switch. init loads the line's
 * stored values and maps the stored forward type to a short code and display text. It then
 * attaches listeners, and these mark the box modified when a user change differs from the
 * originals. Tapping the field fetches forward types from the API and opens a selection dialog;
 * pressing OK there replaces the stored number, the type and the shown text. saveState writes the
 * three values to a Bundle only while modified, and restoreState reads them back and consumes the
 * keys.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.ForwardingFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.LineForwardTypesRequest;
import com.telnera.dev.orange.models.ForwardToType;
import com.telnera.dev.orange.models.ForwardTypeBase;
import com.telnera.dev.orange.utils.ArrayToMap;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NoAnswerForwardBox extends ModifiableRelativeLayout {

    /**
     * Feature type used to pick this box's entry from the forward types returned by the API, which
     * are indexed by their featureType field.
     */
    private static final String FEATURE_TYPE_NAME = "FWDNOANS";

    /**
     * Bundle keys for saveState and restoreState; they are present only while the box holds
     * unsaved changes.
     */
    private static final String FORWARD_NO_ANSWER_NUMBER_KEY = "ForwardNoAnswerNumber.KEY";
    private static final String FORWARD_NO_ANSWER_RINGS_KEY  = "ForwardNoAnswerRings.KEY";
    private static final String FORWARD_NO_ANSWER_ENABLED_KEY= "ForwardNoAnswerEnabled.KEY";
    /**
     * Loaded by setOriginalValues; afterTextChanged compares the field text against this to decide
     * when to mark the box modified.
     */
    private String noAnswerNumberOriginal;
    /**
     * Short code for the target kind (EXT, ACD, HG, RG, AA, APP, NUMBER, VM, or empty), set in
     * init and replaced by the dialog on OK; returned by getNoAnswerForwardType.
     */
    private String forwardingType;
    /**
     * Raw target value reported to callers; it can differ from the edit text, which may show a
     * display name instead.
     */
    private String forwardingNumber;
    /**
     * Zero-based spinner position; the default of 5 holds only until setOriginalValues replaces it
     * with the line's ring count minus one.
     */
    int noAnswerNumRingsOriginal = 5;
    boolean noAnswerEnabledOriginal = false;


    /**
     * Inflates the layout into this view with attachToRoot true, so the find-by-id getters below
     * resolve against its children.
     */
    public NoAnswerForwardBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = context.getResources();

        //dirty trick to always set background programatically no matter which API level
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(res.getDrawable(R.drawable.feature_box));
        } else {
            setBackgroundDrawable(res.getDrawable(R.drawable.feature_box));
        }

        inflater.inflate(R.layout.no_answer_forward_box, this, true);
    }

    @Override
    public void init(final FeatureFragment frag) {
        super.init(frag);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.ring_for_array, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinner positions are zero-based, matching the rings-minus-one value stored by
        // setOriginalValues.
        getSpinner().setAdapter(adapter);

        setOriginalValues(frag.getCurrentLine());

        // True when restoreState already marked the box modified; then the views keep their
        // restored values and the loaded originals are not written over them.
        boolean restored = isModified();

        // Starts as the raw stored number; the branches below replace it with a display name or
        // formatted number where one applies.
        String targetDisplay = noAnswerNumberOriginal;
        // Maps the type text stored on the line, compared ignoring case, to the short code the
        // dialog uses; "none" and unrecognized types give an empty code and keep the raw number as
        // display.
        if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("none")) {
            forwardingType = "";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("extension")) {
            targetDisplay = findForwardingNumber("EXT");
            forwardingType = "EXT";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("acd group")) {
            targetDisplay = findForwardingNumber("ACD");
            forwardingType = "ACD";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("hunt group")) {
            targetDisplay = findForwardingNumber("HG");
            forwardingType = "HG";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("ring group")) {
            targetDisplay = findForwardingNumber("RG");
            forwardingType = "RG";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("aa")) {
            targetDisplay = findForwardingNumber("AA");
            forwardingType = "AA";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("app")) {
            // App targets are matched after both numbers pass through the same two Utils
            // normalizers, so formatting differences between the list and the stored value do not
            // prevent a match; the first match wins.
            ArrayList<ForwardTypeBase> appList = ForwardingFragment.getNumbers("APP");
            if(appList != null) {
                for (int i = 0; i < appList.size(); i++) {
                    if (Utils.normalizePhoneNumber(Utils.normalizePhoneNumberOnly(appList.get(i).getForwardingNumber()))
                            .equalsIgnoreCase(Utils.normalizePhoneNumber(Utils.normalizePhoneNumberOnly(noAnswerNumberOriginal)))) {
                        targetDisplay = appList.get(i).getSelectedDisplayName();
                        break;
                    }
                }
            }
            forwardingType = "APP";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("phone number")) {
            // Plain numbers need no lookup; the stored value is normalized and then formatted for
            // display.
            targetDisplay = Utils.prettyPhoneNumber2(Utils.normalizePhoneNumber(noAnswerNumberOriginal));
            forwardingType = "NUMBER";
        }
        else if(frag.getCurrentLine().getForwardingInfo().getForwardNoAnswerType().equalsIgnoreCase("voicemail")) {
            targetDisplay = "Voicemail";
            forwardingType = "VM";
        }
        else {
            forwardingType = "";
        }

        // Views are filled before their listeners are attached, so setting the original values
        // here does not mark the box modified.
        if (!restored) {
            getEditText().setText(targetDisplay);
        }

        getEditText().addTextChangedListener(this);
        // After a restore the edit text holds the saved value, so it becomes the current number;
        // otherwise the raw stored number is used.
        forwardingNumber = restored ? getEditText().getText().toString() : noAnswerNumberOriginal;
        if (!restored) {
            getSpinner().setSelection(noAnswerNumRingsOriginal);
        }
        getSpinner().setOnItemSelectedListener(this);

        if (!restored) {
            getSwitch().setChecked(noAnswerEnabledOriginal);
        }
        getSwitch().setOnCheckedChangeListener(this);

        setNeedsInit(false);
        // Each tap fetches the forward types again and opens the dialog with the FWDNOANS entry.
        // If the request fails, a message is shown instead and nothing changes.
        getEditText().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries the account number and username taken from the fragment's
                // account.
                final LineForwardTypesRequest rqst = new LineForwardTypesRequest(frag.getAccount().getAccountNum(), frag.getAccount().getUsername());
                frag.getApiClient().getLineForwardTypes(rqst, new Callback<ArrayList<ForwardToType>>() {
                    @Override
                    public void success(ArrayList<ForwardToType> aRes, Response response) {
                        ITPLog.Log(Log.DEBUG, "Success");
                        // Indexes the response list by each item's featureType so the entry for
                        // this feature can be taken directly.
                        ArrayToMap<ArrayList<ForwardToType>, String> toMap = new ArrayToMap<>(aRes, "featureType");
                        // The dialog receives the line's voicemail number together with the
                        // current type and raw number.
                        final ForwardingSelectionDialog dialog =
                                ForwardingSelectionDialog.create(toMap.get(FEATURE_TYPE_NAME), frag.getCurrentLine().getForwardingInfo().getVmNumber(),
                                        forwardingType, forwardingNumber);
                        dialog.setListener(new ForwardingSelectionDialog.ForwardingSelectionDialogButtonListener() {
                            @Override
                            public void onPositiveClicked() {
                                ITPLog.Log(Log.DEBUG, "Clicked OK");
                                // The raw number and type go to the fields reported to callers,
                                // while the edit text gets the display form; setting the text also
                                // runs afterTextChanged.
                                forwardingNumber = dialog.getForwardingNumber();
                                getEditText().setText(dialog.getForwardingNumberDisplay());
                                forwardingType = dialog.getForwardingType();
                            }

                            @Override
                            public void onNegativeClicked() {
                                ITPLog.Log(Log.DEBUG, "Clicked CANCEL");
                            }
                        });
                        dialog.show(frag.getFragmentManager(), "forward");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ITPLog.Log(Log.ERROR, "Failed to load forward types: " + error.getMessage());
                        Toast.makeText(getContext(), "Unable to load forwarding options.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
     }

    /**
     * Returns the display name of the first entry in the list for type whose forwarding number
     * equals the stored number, ignoring case; a null list or no match falls back to the raw
     * number. Example: a stored 1234 and an EXT entry with number 1234 shows that entry's display
     * name.
     */
    private String findForwardingNumber(String type) {
        ArrayList<ForwardTypeBase> numbers = ForwardingFragment.getNumbers(type);
        if(numbers != null) {
            for (int i = 0; i < numbers.size(); i++) {
                if (numbers.get(i).getForwardingNumber().equalsIgnoreCase(noAnswerNumberOriginal)) {
                    return numbers.get(i).getSelectedDisplayName();
                }
            }
        }
        return noAnswerNumberOriginal;
    }

    private void setOriginalValues(AccountLine line) {
        noAnswerNumberOriginal = line.getForwardingInfo().getForwardNoAnswerNumber();
        // The stored count starts at one and the spinner at zero, so a stored "5" becomes position
        // 4; a non-numeric value makes parseInt throw NumberFormatException.
        noAnswerNumRingsOriginal = Integer.parseInt(line.getForwardingInfo().getNumberOfRings()) - 1;
        noAnswerEnabledOriginal = line.getForwardingInfo().isForwardNoAnswerOn();
    }

    private CustomizedSwitchCompat getSwitch() {
        return (CustomizedSwitchCompat) findViewById(R.id.forward_no_answer_switch);
    }

    private EditText getEditText() {
        return (EditText) findViewById(R.id.forward_no_answer_number);
    }

    /**
     * Returns the stored raw number, not the edit text, which may hold a display name.
     */
    public String getNoAnswerForwardNumber() {
        return forwardingNumber;
    }

    public String getNoAnswerForwardType() {
        return forwardingType;
    }

    private Spinner getSpinner() {
        return (Spinner) findViewById(R.id.forward_no_answer_num_rings);
    }

    /**
     * The ring count: the zero-based spinner position plus one, as loaded in setOriginalValues.
     */
    public int getNumberOfRings() {
        return getSpinner().getSelectedItemPosition() + 1;
    }

    public boolean isNoAnswerForwardEnabled() {
        return getSwitch().isChecked();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only a change away from the original marks the box modified; editing back to the
        // original leaves the flag as it is.
        if (!noAnswerNumberOriginal.equals(editable.toString())) {
            setIsModified(true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the zero-based position, compared with the stored rings-minus-one value.
        if (noAnswerNumRingsOriginal != i) {
            setIsModified(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (noAnswerEnabledOriginal != b) {
            setIsModified(true);
        }
    }

    @Override
    public void saveState(Bundle outState) {

        // When unmodified the keys are removed, so values from an earlier save are not restored
        // later.
        if (isModified()) {
            outState.putString(FORWARD_NO_ANSWER_NUMBER_KEY, getNoAnswerForwardNumber());
            // The zero-based position is saved, matching what setSelection expects in
            // restoreState.
            outState.putInt(FORWARD_NO_ANSWER_RINGS_KEY, getSpinner().getSelectedItemPosition());
            outState.putBoolean(FORWARD_NO_ANSWER_ENABLED_KEY, getSwitch().isChecked());
        } else {
            outState.remove(FORWARD_NO_ANSWER_NUMBER_KEY);
            outState.remove(FORWARD_NO_ANSWER_RINGS_KEY);
            outState.remove(FORWARD_NO_ANSWER_ENABLED_KEY);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Each key is removed once applied so passing the same bundle again does not reapply it,
        // and any restored value marks the box modified.
        if (savedInstanceState.containsKey(FORWARD_NO_ANSWER_NUMBER_KEY)) {
            getEditText().setText(savedInstanceState.getString(FORWARD_NO_ANSWER_NUMBER_KEY));
            savedInstanceState.remove(FORWARD_NO_ANSWER_NUMBER_KEY);
            setIsModified(true);
        }
        if (savedInstanceState.containsKey(FORWARD_NO_ANSWER_RINGS_KEY)) {
            getSpinner().setSelection(savedInstanceState.getInt(FORWARD_NO_ANSWER_RINGS_KEY));
            savedInstanceState.remove(FORWARD_NO_ANSWER_RINGS_KEY);
            setIsModified(true);
        }
        if (savedInstanceState.containsKey(FORWARD_NO_ANSWER_ENABLED_KEY)) {
            getSwitch().setChecked(savedInstanceState.getBoolean(FORWARD_NO_ANSWER_ENABLED_KEY));
            savedInstanceState.remove(FORWARD_NO_ANSWER_ENABLED_KEY);
            setIsModified(true);
        }
    }



}

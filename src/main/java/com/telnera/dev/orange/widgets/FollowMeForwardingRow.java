/*
 * Custom row view for one numbered follow-me forwarding destination: a number field plus a
 * ring-count spinner. The constructor reads a 1-based number tag attribute and turns it into a
 * 0-based index into the current line's follow-me list. init then fills the field and spinner from
 * that entry, maps its forward type to a short type code and display text, and registers this
 * object as the text and selection listener. Clicking the field fetches forward types and opens
 * ForwardingSelectionDialog, which writes back forwardingNumber, forwardingType and the shown
 * text. saveState and restoreState carry edits across recreation, and restoreState marks the row
 * modified so that a later init keeps the restored values.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.ForwardingFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.LineForwardTypesRequest;
import com.telnera.dev.orange.models.FollowMeLine;
import com.telnera.dev.orange.models.ForwardToType;
import com.telnera.dev.orange.models.ForwardTypeBase;
import com.telnera.dev.orange.utils.ArrayToMap;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowMeForwardingRow extends ModifiableLinearLayout
{
    /**
     * Bundle key prefixes, each suffixed with rowNumber (plus ".number" or ".type" for the extra
     * values) so several rows can share one Bundle; for tag "2" the display-text key is
     * "FollowMeForwardingNumber.KEY1".
     */
    private static final String FOLLOW_ME_FORWARDING_NUMBER_KEY = "FollowMeForwardingNumber.KEY";
    private static final String FOLLOW_ME_FORWARDING_RINGS_KEY = "FollowMeForwardingRings.KEY";
    /**
     * featureType value whose entry in the fetched forward-type list is handed to the selection
     * dialog.
     */
    private static final String FEATURE_TYPE_NAME = "FOLLOWME";

    /**
     * Raw number of this row's follow-me entry as loaded, or "" when the list has no entry at this
     * index; afterTextChanged compares the field text against it.
     */
    private String followMeRowNumberOriginal;
    /**
     * Loaded ring count, used directly as the spinner position; stays 5 when the line has no entry
     * for this row.
     */
    int followMeRowNumRingsOriginal = 5;
    /**
     * 0-based index into the follow-me list, one less than the number tag.
     */
    int rowNumber;
    /**
     * Raw number passed to and taken from the selection dialog and saved in state; it can differ
     * from the field text, which may be a display name.
     */
    private String forwardingNumber;
    /**
     * Short type code such as "EXT", "VM" or "" for none; stays null if init finds no list entry
     * and nothing was restored.
     */
    private String forwardingType;

    public FollowMeForwardingRow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Index 0 of the FollowMeForwardingRow styleable is read below as the number tag.
        typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FollowMeForwardingRow, 0, 0);

        inflater.inflate(R.layout.follow_me_forwarding_row, this, true);

        final String numberTag;
        numberTag = typedArray.getString(0);

        // The tag must be present, parse as an int and be at least 1; "0" or "two" fails inflation
        // with an InflateException.
        if(numberTag == null)
        {
            throw new InflateException("A FollowMeForwardingRow must have a number tag defined.");
        }
        ((TextView) findViewById(R.id.follow_me_forward_number_tag)).setText(numberTag);

        try
        {
            rowNumber = Integer.parseInt(numberTag);
        }
        catch (Exception e)
        {
            throw new InflateException("A FollowMeForwardingRow must have a valid number tag defined " +
                    "(numberTag = " + numberTag + ").");
        }
        if(rowNumber < 1)
        {
            throw new InflateException("A FollowMeForwardingRow must have a valid number tag defined " +
                    "(numberTag = " + numberTag + ").");
        }
        // The number tag is 1-based; the follow-me list index is 0-based
        rowNumber = rowNumber-1;
        typedArray.recycle();
    }

    /**
     * Values are written to the field and spinner before their listeners are added, so loading
     * them does not mark the row modified.
     */
    public void init(final FeatureFragment frag)
    {
        super.init(frag);
        // Spinner items come from num_rings_array; the selected position is treated as the ring
        // count.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.num_rings_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getSpinner().setAdapter(adapter);

        setOriginalValues(frag.getCurrentLine());

        // True when the row is already marked modified, as restoreState leaves it; then the field,
        // spinner and forwardingNumber keep the restored values instead of the loaded ones.
        final boolean restored = isModified();
        {
            String followMeRowNumber = followMeRowNumberOriginal;
            // Only a row with a matching list entry gets its type resolved; the type string is
            // lowercased first, so "Hunt Group" and "hunt group" both map to "HG".
            if (!restored && frag.getCurrentLine().getForwardingInfo().getFollowMeList().size() > rowNumber)
            {
                final String fwdType = frag.getCurrentLine().getForwardingInfo().getFollowMeList().get(rowNumber).getFwdType().toLowerCase();

                // Each case sets the type code and the shown text; most look up a display name
                // through findForwardingNumber, which falls back to the raw number. "none" and
                // unknown types keep the raw number as text with an empty type.
                switch (fwdType) {
                    case "aa":
                        followMeRowNumber = findForwardingNumber("AA");
                        forwardingType = "AA";
                        break;
                    case "hunt group":
                        followMeRowNumber = findForwardingNumber("HG");
                        forwardingType = "HG";
                        break;
                    case "phone number":
                        // Phone numbers are shown reformatted instead of being looked up.
                        followMeRowNumber = Utils.prettyPhoneNumber2(Utils.normalizePhoneNumber(followMeRowNumberOriginal));
                        forwardingType = "NUMBER";
                        break;
                    case "extension":
                        followMeRowNumber = findForwardingNumber("EXT");
                        forwardingType = "EXT";
                        break;
                    case "voicemail":
                        forwardingType = "VM";
                        followMeRowNumber = "Voicemail";
                        break;
                    case "none":
                        forwardingType = "";
                        break;
                    case "ring group":
                        followMeRowNumber = findForwardingNumber("RG");
                        forwardingType = "RG";
                        break;
                    case "acd group":
                        followMeRowNumber = findForwardingNumber("ACD");
                        forwardingType = "ACD";
                        break;
                    case "app":
                        // App entries are matched after normalising both numbers, unlike the plain
                        // case-insensitive comparison in findForwardingNumber; with a null list or
                        // no match the raw number stays as the text.
                        final ArrayList<ForwardTypeBase> arrayList = ForwardingFragment.getNumbers("APP");
                        if(arrayList!=null) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (Utils.normalizePhoneNumber(Utils.normalizePhoneNumberOnly(arrayList.get(i).getForwardingNumber())).equalsIgnoreCase(Utils.normalizePhoneNumber(Utils.normalizePhoneNumberOnly(followMeRowNumberOriginal)))) {
                                    followMeRowNumber = arrayList.get(i).getSelectedDisplayName();
                                    break;
                                }
                            }
                        }
                        forwardingType = "APP";
                        break;
                    default:
                        forwardingType = "";
                        break;
                }
            }

            if(!restored) {
                getEditText().setText(followMeRowNumber);
            }
            // Registered after the initial setText so loading the text does not fire
            // afterTextChanged.
            getEditText().addTextChangedListener(this);
            if(!restored) {
                // The raw number, not the display text, is what the dialog later receives.
                forwardingNumber = followMeRowNumberOriginal;
            }

            if(!restored) {
                // The ring count doubles as the spinner position; e.g. 5 rings selects position 5.
                getSpinner().setSelection(followMeRowNumRingsOriginal);
            }
            // A selection callback for the initial position compares equal to
            // followMeRowNumRingsOriginal in onItemSelected and so leaves the row unmodified.
            getSpinner().setOnItemSelectedListener(this);
            setNeedsInit(false);

            getEditText().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The forward types are fetched again on every click. A failed request shows
                    // a message instead of the dialog.
                    LineForwardTypesRequest lineForwardTypesRequest = new LineForwardTypesRequest(frag.getAccount().getAccountNum(), frag.getAccount().getUsername());
                    frag.getApiClient().getLineForwardTypes(lineForwardTypesRequest, new Callback<ArrayList<ForwardToType>>() {
                        @Override
                        public void success(ArrayList<ForwardToType> list, Response response) {
                            ITPLog.Log(Log.DEBUG, "Success");
                            // Indexes the returned list by its featureType field and takes the
                            // FOLLOWME entry for the dialog, together with the line's voicemail
                            // number and the row's current type and raw number.
                            final ArrayToMap<ArrayList<ForwardToType>, String> typeArrayToMap = new ArrayToMap<>(list, "featureType");
                            final ForwardingSelectionDialog dialog = ForwardingSelectionDialog.create(typeArrayToMap.get(FEATURE_TYPE_NAME),
                                    frag.getCurrentLine().getForwardingInfo().getVmNumber(),
                                    forwardingType,
                                    forwardingNumber);
                            dialog.setListener(new ForwardingSelectionDialog.ForwardingSelectionDialogButtonListener() {
                                @Override
                                public void onPositiveClicked() {
                                    ITPLog.Log(Log.DEBUG, "Clicked OK");
                                    // OK copies the chosen raw number, display text and type back;
                                    // the setText fires afterTextChanged, which marks the row
                                    // modified when the new text differs from the original number.
                                    forwardingNumber = dialog.getForwardingNumber();
                                    getEditText().setText(dialog.getForwardingNumberDisplay());
                                    forwardingType = dialog.getForwardingType();
                                }

                                @Override
                                public void onNegativeClicked() {
                                    ITPLog.Log(Log.DEBUG, "Clicked CANCEL");
                                }
                            });
                            dialog.show(frag.getFragmentManager(),"forward");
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
    }

    /**
     * Looks up a display name for followMeRowNumberOriginal among ForwardingFragment's entries for
     * the given type code, matching forwarding numbers case-insensitively. It returns the first
     * match's display name, or the raw number when the list is null or nothing matches; e.g. key
     * "EXT" with an entry whose number equals the original returns that entry's name.
     */
    private String findForwardingNumber(final String key) {

        final ArrayList<ForwardTypeBase> arrayList = ForwardingFragment.getNumbers(key);
        if(arrayList!=null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getForwardingNumber().equalsIgnoreCase(followMeRowNumberOriginal)) {
                    return arrayList.get(i).getSelectedDisplayName();
                }
            }
        }
        return followMeRowNumberOriginal;
    }

    /**
     * Loads the raw number and ring count from the follow-me entry at rowNumber; with a shorter
     * list the number becomes "" and the ring count keeps its current value (5 unless changed).
     */
    private void setOriginalValues(AccountLine line)
    {
        if(line.getForwardingInfo().getFollowMeList().size() > rowNumber)
        {
            followMeRowNumberOriginal = line.getForwardingInfo().getFollowMeList().get(rowNumber).getNumber();
            followMeRowNumRingsOriginal = line.getForwardingInfo().getFollowMeList().get(rowNumber).getRings();
        }
        else
        {
            followMeRowNumberOriginal = "";
        }
    }

    public EditText getEditText()
    {
        return (EditText) findViewById(R.id.forward_follow_me_number);
    }

    public String getForwardingNumber() {
        return forwardingNumber;
    }

    public void setForwardingNumber(String forwardingNumber) {
        this.forwardingNumber = forwardingNumber;
    }

    public String getForwardingType() {
        return forwardingType;
    }

    public void setForwardingType(String forwardingType) {
        this.forwardingType = forwardingType;
    }

    /**
     * Returns the field text, which may be a display name rather than the raw forwardingNumber.
     */
    private String getFollowMeForwardRowNumber()
    {
        return getEditText().getText().toString();
    }

    public Spinner getSpinner()
    {
        return (Spinner) findViewById(R.id.forward_follow_me_num_rings);
    }

    /**
     * Marks the row modified when the text differs from the loaded raw number; the flag is never
     * cleared here, so typing the original text back leaves the row modified.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        if(!followMeRowNumberOriginal.equals(s.toString()))
        {
            setIsModified(true);
        }
    }

    /**
     * Compares the spinner position with the loaded ring count; as with text changes, the flag is
     * only ever set here, not cleared.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if(followMeRowNumRingsOriginal != position)
        {
            setIsModified(true);
        }
    }

    /**
     * Writes the display text, raw number, type and spinner position only for a modified row; an
     * unmodified row removes its keys so an older saved value cannot be restored over freshly
     * loaded data.
     */
    @Override
    public void saveState(Bundle outState)
    {
        if(this.isModified())
        {
            // Saves the displayed text, which may be a display name, along with forwardingNumber
            // and forwardingType.
            outState.putString(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber, getFollowMeForwardRowNumber());
            outState.putString(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".number", forwardingNumber);
            outState.putString(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".type", forwardingType);
            outState.putInt(FOLLOW_ME_FORWARDING_RINGS_KEY + rowNumber, getSpinner().getSelectedItemPosition());
        }
        else
        {
            outState.remove(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber);
            outState.remove(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".number");
            outState.remove(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".type");
            outState.remove(FOLLOW_ME_FORWARDING_RINGS_KEY + rowNumber);
        }
    }

    /**
     * Reads back and removes each key it uses, so the same Bundle applied again does nothing for
     * this row; a missing ".number" or ".type" key yields null. Finding either group marks the row
     * modified, which makes a following init skip loading from the line.
     */
    @Override
    public void restoreState(Bundle savedInstanceState)
    {
        if(savedInstanceState.containsKey(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber))
        {
            getEditText().setText(savedInstanceState.getString(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber));
            savedInstanceState.remove(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber);
            forwardingNumber = savedInstanceState.getString(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".number");
            forwardingType = savedInstanceState.getString(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".type");
            savedInstanceState.remove(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".number");
            savedInstanceState.remove(FOLLOW_ME_FORWARDING_NUMBER_KEY + rowNumber + ".type");
            setIsModified(true);
        }
        if(savedInstanceState.containsKey(FOLLOW_ME_FORWARDING_RINGS_KEY + rowNumber))
        {
            getSpinner().setSelection(savedInstanceState.getInt(FOLLOW_ME_FORWARDING_RINGS_KEY + rowNumber));
            savedInstanceState.remove(FOLLOW_ME_FORWARDING_RINGS_KEY + rowNumber);
            setIsModified(true);
        }
    }
}

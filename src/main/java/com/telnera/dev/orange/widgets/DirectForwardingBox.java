/*
 * Shows and edits a phone line's forward-always destination inside a feature box. init reads the
 * line's forward-always number, picks a forwarding type code and a display text for the edit
 * field, and on virtual lines that can forward to voicemail shows number/voicemail radio buttons
 * instead of a label. Tapping the edit field fetches forward types from the API and opens a
 * selection dialog; its positive click replaces forwardingNumber, forwardingType and the shown
 * text. saveState and restoreState carry edits through a Bundle, and init keeps restored values
 * only when restoreState ran before it.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.LineFeaturesActivity;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.ForwardingFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.LineForwardTypesRequest;
import com.telnera.dev.orange.models.ForwardToType;
import com.telnera.dev.orange.models.ForwardTypeBase;
import com.telnera.dev.orange.models.PhoneLineForwarding;
import com.telnera.dev.orange.utils.ArrayToMap;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DirectForwardingBox extends ModifiableRelativeLayout {

	/**
	 * Bundle keys; the two radio keys are only written while the radio buttons are visible.
	 */
	private static final String DIRECT_FORWARD_NUMBER_KEY = "DirectForwardNumber.KEY";
	private static final String DIRECT_FORWARD_NUMBER_RB_KEY = "DirectForwardNumberRb.KEY";
	private static final String DIRECT_FORWARD_VOICEMAIL_RB_KEY = "DirectForwardVoicemailRb.KEY";
	/**
	 * Key looked up in the map built from the forward-types response to pick what the dialog is
	 * given.
	 */
	private static final String FEATURE_TYPE_NAME = "DIRECT";
	/**
	 * Forward-always number as loaded from the line; afterTextChanged compares the edit text
	 * against it.
	 */
	private String originalDirectForwardNumber;
	/**
	 * Value returned by getDirectForwardNumber; it can differ from the shown text, which may be a
	 * display name or "Voicemail".
	 */
	private String forwardingNumber;
	/**
	 * Type code such as "NUMBER", "VM", "ACD" or "" for none, passed to the dialog together with
	 * forwardingNumber.
	 */
	private String forwardingType;

	/**
	 * Radio button last checked, used to uncheck the other one; stays null until virtualLineInit
	 * or restoreState sets it.
	 */
	private CompoundButton mCurrentButton;

	public DirectForwardingBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources resources = context.getResources();

		// setBackground exists from API 16; older versions need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			this.setBackground(resources.getDrawable(R.drawable.feature_box));

		} else {
			this.setBackgroundDrawable(resources.getDrawable(R.drawable.feature_box));
		}

		// Attaching to this view makes the layout's views children, so the findViewById getters
		// below can find them.
		inflater.inflate(R.layout.direct_forwarding_box, this, true);
	}

    @Override
    public void init(final FeatureFragment frag) {
        super.init(frag);

        // The original number is read before the modified check, so afterTextChanged still
        // compares against this line's number when restored edits skip the initial values.
        setOriginalValues(frag.getCurrentLine());
		// True when restoreState already filled the box; the text and forwardingNumber below are
		// then left as restored.
		final boolean restored = isModified();

		if (frag.getCurrentLine().isVirtualLine() && frag.getCurrentLine().getForwardingInfo().canForwardAlwaysToVm()) {
			virtualLineInit(frag.getCurrentLine());
		} else {
			regularLineInit();
		}

		String value = originalDirectForwardNumber;
		// Lower-casing lets, for example, "Phone Number" match "phone number"; that case shows the
		// normalized number formatted by prettyPhoneNumber2. Unknown types fall to default with an
		// empty type and the raw number as text.
		switch (frag.getCurrentLine().getForwardingInfo().getForwardAlwaysType().toLowerCase()) {
			case "none":
				forwardingType = "";
				break;
			case "phone number":
				value = Utils.prettyPhoneNumber2(Utils.normalizePhoneNumber(originalDirectForwardNumber));
				forwardingType = "NUMBER";
				break;
			case "voicemail":
				forwardingType = "VM";
				value = "Voicemail";
				break;
			case "acd group":
				value = findForwardingNumber("ACD");
				forwardingType = "ACD";
				break;
			case "aa":
				value = findForwardingNumber("AA");
				forwardingType = "AA";
				break;
			case "app":
				// APP is special case - using phone number
				ArrayList<ForwardTypeBase> appNumbers = ForwardingFragment.getNumbers("APP");
				if (appNumbers != null){
					for(int i=0; i<appNumbers.size(); i++){
						if(Utils.normalizePhoneNumber(Utils.normalizePhoneNumberOnly(appNumbers.get(i).getForwardingNumber())).equalsIgnoreCase(Utils.normalizePhoneNumber(Utils.normalizePhoneNumberOnly(originalDirectForwardNumber)))){
							value = appNumbers.get(i).getSelectedDisplayName();
							break;
						}
					}
				}
				forwardingType = "APP";
				break;
			case "ring group":
				value = findForwardingNumber("RG");
				forwardingType = "RG";
				break;
			case "hunt group":
				value = findForwardingNumber("HG");
				forwardingType = "HG";
				break;
			case "extension":
				value = findForwardingNumber("EXT");
				forwardingType = "EXT";
				break;
			default:
				forwardingType = "";
				break;
		}

        EditText editText = getEditText();
        if (!restored) {
            editText.setText(value);
        }
        // Added after the initial setText, so showing the loaded value does not pass through
        // afterTextChanged.
        editText.addTextChangedListener(this);
		if (!restored) {
			forwardingNumber = originalDirectForwardNumber;
		}

		setNeedsInit(false);

		//Pick forwarding number button
		editText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				LineForwardTypesRequest request = new LineForwardTypesRequest(frag.getAccount().getAccountNum(), frag.getAccount().getUsername());

				frag.getApiClient().getLineForwardTypes(request, new Callback<ArrayList<ForwardToType>>() {
					@Override
					public void success (ArrayList < ForwardToType > forwardToTypes, Response response){
						ITPLog.Log(Log.DEBUG, "Success");
						ArrayToMap<ArrayList<ForwardToType>, String> map = new ArrayToMap<>(forwardToTypes, "featureType");

						//Launch the dialog
						final ForwardingSelectionDialog dialog = ForwardingSelectionDialog.create(map.get(FEATURE_TYPE_NAME), frag.getCurrentLine().getForwardingInfo().getVmNumber(), forwardingType, forwardingNumber);
						dialog.setListener(new ForwardingSelectionDialog.ForwardingSelectionDialogButtonListener() {
							@Override
							public void onPositiveClicked() {
								// setText fires afterTextChanged, which compares this display
								// text, not forwardingNumber, with the original number.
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
					public void failure(RetrofitError error){
						ITPLog.Log(Log.ERROR, "Failed to load forward types: " + error.getMessage());
						Toast.makeText(getContext(), "Unable to load forwarding options.", Toast.LENGTH_LONG).show();
					}
				});

			}});

		((LineFeaturesActivity) getFeatureFrag().getCurrentFragment().getActivity()).hideSpinner();
    }

	/**
	 * With the radios hidden, saveState drops the radio keys through its visibility check.
	 */
	private void regularLineInit() {
		findViewById(R.id.direct_forwarding_number_label).setVisibility(VISIBLE);
		getNumberRadioButton().setVisibility(GONE);
		getVoicemailRadioButton().setVisibility(GONE);
	}

	private void virtualLineInit(AccountLine line) {
		findViewById(R.id.direct_forwarding_number_label).setVisibility(GONE);
		getNumberRadioButton().setVisibility(VISIBLE);
		getVoicemailRadioButton().setVisibility(VISIBLE);

		PhoneLineForwarding lineForwarding =  line.getForwardingInfo();

		// "NONE" is compared in upper case here. If neither branch applies, no button is checked
		// and mCurrentButton stays null. A restored box keeps the radio state restoreState set.
		if (!isModified()) {
			if (lineForwarding.isForwardAlwaysNumberEnabled() || "NONE".equals(lineForwarding.getForwardAlwaysType())) {
				mCurrentButton = getNumberRadioButton();
				getNumberRadioButton().setChecked(true);
				getVoicemailRadioButton().setChecked(false);
			} else if (line.getForwardingInfo().isForwardAlwaysVoicemailEnabled()) {
				mCurrentButton = getVoicemailRadioButton();
				getNumberRadioButton().setChecked(false);
				getVoicemailRadioButton().setChecked(true);
			}
		}

		// Listeners are attached after the initial setChecked calls, so those calls do not mark
		// the box modified.
		getNumberRadioButton().setOnCheckedChangeListener(this);
		getVoicemailRadioButton().setOnCheckedChangeListener(this);
	}

	private void setOriginalValues(AccountLine line) {
		originalDirectForwardNumber = line.getForwardingInfo().getForwardAlwaysNumber();
	}

    public EditText getEditText() {
        return (EditText) this.findViewById(R.id.direct_forwarding_number);
    }

	public String getDirectForwardNumber(){
		return forwardingNumber;
	}

	public RadioButton getNumberRadioButton() {
		return (RadioButton) this.findViewById(R.id.direct_forwarding_number_rb);
	}

	public RadioButton getVoicemailRadioButton() {
		return (RadioButton) this.findViewById(R.id.direct_forwarding_voicemail_rb);
	}

	@Override
    public void afterTextChanged(Editable editable) {
        // Any text differing from the raw original counts as a change, even the same number in
        // another format; typing the raw number back clears the flag.
        if (!originalDirectForwardNumber.equals(editable.toString())) {
            setIsModified(true);
        } else {
            setIsModified(false);
        }
    }

	@Override
	public void onCheckedChanged(CompoundButton button, boolean radioChecked){
		// Unchecked events are ignored, including the one from mCurrentButton.setChecked(false). A
		// first check with mCurrentButton null only records the button; re-checking the same
		// button changes nothing.
		if (radioChecked) {
			if (mCurrentButton == null) {
				mCurrentButton = button;
				setIsModified(true);
			} else if (mCurrentButton != button) {
				mCurrentButton.setChecked(false);
				mCurrentButton = button;
				setIsModified(true);
			}
		}
	}

	@Override
	public void saveState(Bundle bundle) {
		// Unmodified boxes remove their keys so stale values from an earlier save are not
		// restored; with mCurrentButton null no radio keys are written.
		if (isModified()) {
			bundle.putString(DIRECT_FORWARD_NUMBER_KEY, getDirectForwardNumber());

			if (getNumberRadioButton().getVisibility() == VISIBLE) {
				if (mCurrentButton == getNumberRadioButton()) {
					bundle.putBoolean(DIRECT_FORWARD_NUMBER_RB_KEY, true);
					bundle.putBoolean(DIRECT_FORWARD_VOICEMAIL_RB_KEY, false);
				} else if (mCurrentButton == getVoicemailRadioButton()) {
					bundle.putBoolean(DIRECT_FORWARD_NUMBER_RB_KEY, false);
					bundle.putBoolean(DIRECT_FORWARD_VOICEMAIL_RB_KEY, true);
				}
			} else {
				bundle.remove(DIRECT_FORWARD_NUMBER_RB_KEY);
				bundle.remove(DIRECT_FORWARD_VOICEMAIL_RB_KEY);
			}
		} else {
			bundle.remove(DIRECT_FORWARD_NUMBER_KEY);
			bundle.remove(DIRECT_FORWARD_NUMBER_RB_KEY);
			bundle.remove(DIRECT_FORWARD_VOICEMAIL_RB_KEY);
		}
	}

	@Override
	public void restoreState(Bundle bundle) {
		// Any restored key marks the box modified, which makes init keep these
		// values.
		if (bundle.containsKey(DIRECT_FORWARD_NUMBER_KEY)) {
			forwardingNumber = bundle.getString(DIRECT_FORWARD_NUMBER_KEY);
			getEditText().setText(bundle.getString(DIRECT_FORWARD_NUMBER_KEY));
			setIsModified(true);
		}
		// The voicemail key is only read when the number key is present and false, since saveState
		// writes both together.
		if (bundle.containsKey(DIRECT_FORWARD_NUMBER_RB_KEY)) {
			if (bundle.getBoolean(DIRECT_FORWARD_NUMBER_RB_KEY)) {
				mCurrentButton = getNumberRadioButton();
				getNumberRadioButton().setChecked(true);
			} else if (bundle.getBoolean(DIRECT_FORWARD_VOICEMAIL_RB_KEY)) {
				mCurrentButton = getVoicemailRadioButton();
				getVoicemailRadioButton().setChecked(true);
			}
			setIsModified(true);
		}

		// Removing the keys after reading stops a later restore from the same Bundle reapplying
		// them.
		bundle.remove(DIRECT_FORWARD_NUMBER_KEY);
		bundle.remove(DIRECT_FORWARD_NUMBER_RB_KEY);
		bundle.remove(DIRECT_FORWARD_VOICEMAIL_RB_KEY);
	}

	/**
	 * Unlike the APP case this is a plain case-insensitive match without normalization; it returns
	 * the first match's display name, or the original number when the list is null or nothing
	 * matches.
	 */
	private String findForwardingNumber(String type) {
		ArrayList<ForwardTypeBase> numbers = ForwardingFragment.getNumbers(type);

		if (numbers != null){
			for(int i=0; i<numbers.size(); i++){
				if(numbers.get(i).getForwardingNumber().equalsIgnoreCase(originalDirectForwardNumber)){
					return numbers.get(i).getSelectedDisplayName();
				}
			}
		}
		return originalDirectForwardNumber;
	}

}

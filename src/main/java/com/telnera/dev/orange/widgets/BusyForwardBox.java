/*
 * Edits the forward-on-busy setting of the current line: a switch turns it on or off, and a field
 * shows where calls go. init takes one of three paths. When call hunting is on, it replaces the
 * controls with a message and stops. When the box is already modified, it reloads only the
 * originals and attaches listeners. Otherwise it maps the busy forward type to a short code and
 * display text and fills both controls. Tapping the field opens a selection dialog built from a
 * forward-types request, the getters expose the raw number, the type and the switch state, and
 * saveState and restoreState carry these values across.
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

public class BusyForwardBox extends ModifiableRelativeLayout
{

	private static final String FORWARD_BUSY_ENABLED_KEY = "ForwardBusyEnabled.KEY";
	private static final String FORWARD_BUSY_NUMBER_KEY = "ForwardBusyNumber.KEY";
	private static final String FORWARD_BUSY_TYPE_KEY = "ForwardBusyType.KEY";
	private static final String FEATURE_TYPE_NAME = "FWDONBUSY";
	private String busyNumberOriginal;
	private String forwardingNumber;
	private String forwardingType;
	/**
	 * Server on/off value, which onCheckedChanged compares against.
	 */
	boolean busyEnabledOriginal = false;

	public BusyForwardBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Resources resources = context.getResources();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			setBackground(resources.getDrawable(R.drawable.feature_box));
		}
		else
		{
			setBackgroundDrawable(resources.getDrawable(R.drawable.feature_box));
		}
		inflater.inflate(R.layout.busy_forward_box, this, true);
	}

	@Override
	public void init(final FeatureFragment frag)
	{
		super.init(frag);

		// Returning here attaches no listeners and skips setNeedsInit(false) and the click
		// handler, so the hidden controls never report changes.
		if (frag.getCurrentLine().getControls().isCallHuntEnabled())
		{
			showCallHuntingMessage();
			return;
		}
		else if (isModified())
		{
			// Modified values, such as those restoreState applies, are kept; only the originals
			// used for comparisons are refreshed.
			setOriginalValues(frag.getCurrentLine());
			getEditText().addTextChangedListener(this);
			getSwitch().setOnCheckedChangeListener(this);
			setNeedsInit(false);
		}
		else
		{
			setOriginalValues(frag.getCurrentLine());

			String number = busyNumberOriginal;

			String fwdType = frag.getCurrentLine().getForwardingInfo().getForwardBusyType();

			// Type labels are matched case-insensitively to the short code later passed to the
			// selection dialog. Group types show the display name found by findForwardingNumber,
			// voicemail shows a fixed label, and none or unknown types clear forwardingType.
			switch (fwdType.toLowerCase())
			{
				case "aa":
					number = findForwardingNumber("AA");
					forwardingType = "AA";
					break;
				case "acd group":
					number = findForwardingNumber("ACD");
					forwardingType = "ACD";
					break;
				case "extension":
					number = findForwardingNumber("EXT");
					forwardingType = "EXT";
					break;
				case "hunt group":
					number = findForwardingNumber("HG");
					forwardingType = "HG";
					break;
				case "ring group":
					number = findForwardingNumber("RG");
					forwardingType = "RG";
					break;
				case "voicemail":
					forwardingType = "VM";
					number = "Voicemail";
					break;
				case "app":
					// App numbers are normalized on both sides before the comparison; with no
					// match, the raw number stays shown.
					ArrayList<ForwardTypeBase> numbers = ForwardingFragment.getNumbers("APP");

					if (numbers != null) {
						for (int i = 0; i < numbers.size(); i++) {
							String num = numbers.get(i).getForwardingNumber();
							num = Utils.normalizePhoneNumberOnly(num);
							num = Utils.normalizePhoneNumber(num);

							String blastDialRowNum = Utils.normalizePhoneNumberOnly(busyNumberOriginal);
							blastDialRowNum = Utils.normalizePhoneNumber(blastDialRowNum);

							if (num.equalsIgnoreCase(blastDialRowNum)) {
								number = numbers.get(i).getSelectedDisplayName();
								break;
							}
						}
					}
					forwardingType = "APP";
					break;
				case "phone number":
					forwardingType = "NUMBER";
					number = Utils.normalizePhoneNumber(busyNumberOriginal);
					number = Utils.prettyPhoneNumber2(number);
					break;
				case "none":
					forwardingType = "";
					break;
				default:
					forwardingType = "";
					break;
			}

			// Values are set before the listeners are attached, so the initial fill of the field
			// and the switch does not mark the box modified.
			getEditText().setText(number);
			getEditText().addTextChangedListener(this);
			// forwardingNumber keeps the raw server number even when the field shows a display
			// name or a formatted number.
			forwardingNumber = busyNumberOriginal;
			getSwitch().setChecked(busyEnabledOriginal);
			getSwitch().setOnCheckedChangeListener(this);
			setNeedsInit(false);
		}

		// Reached only when call hunting is off. Each tap sends a request, and the dialog is
		// offered only the FWDONBUSY forward types.
		getEditText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				LineForwardTypesRequest lineForwardTypes = new LineForwardTypesRequest(frag.getAccount().getAccountNum(), frag.getAccount().getUsername());
				frag.getApiClient().getLineForwardTypes(lineForwardTypes, new Callback<ArrayList<ForwardToType>>() {
					@Override
					public void success(final ArrayList<ForwardToType> forwardToTypes, Response response) {
						ITPLog.Log(Log.DEBUG, "Success");
						ArrayToMap<ArrayList<ForwardToType>, String> funcMap = new ArrayToMap<>(forwardToTypes, "featureType");
						ArrayList<ForwardToType> types = funcMap.get(FEATURE_TYPE_NAME);
						final ForwardingSelectionDialog dialog = ForwardingSelectionDialog.create(types,
								frag.getCurrentLine().getForwardingInfo().getVmNumber(),
								forwardingType, forwardingNumber);
						dialog.setListener(new ForwardingSelectionDialog.ForwardingSelectionDialogButtonListener() {
							@Override
							public void onPositiveClicked() {
								ITPLog.Log(Log.DEBUG, "Clicked OK");
								// OK replaces the raw number, the shown text and the type
								// together; the setText passes through afterTextChanged.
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
						// A failed request leaves every value unchanged and only shows a toast.
						Toast.makeText(getContext(), "Unable to load forwarding options.", Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	/**
	 * Returns the display name of the first entry from ForwardingFragment.getNumbers whose number
	 * equals the original busy number, ignoring case, or the raw number when there is no list or
	 * no match. No normalization is done here, so 555-0100 and 5550100 do not match.
	 */
	private String findForwardingNumber(String featureType) {
		ArrayList<ForwardTypeBase> numbers = ForwardingFragment.getNumbers(featureType);
		if (numbers != null) {
			for(int i = 0; i < numbers.size(); i++) {
				String num = numbers.get(i).getForwardingNumber();
				if(num.equalsIgnoreCase((busyNumberOriginal)))
				{
					return numbers.get(i).getSelectedDisplayName();
				}
			}
		}
		return busyNumberOriginal;
	}


	/**
	 * The views are set to GONE rather than INVISIBLE, so they give up their layout space to the
	 * message.
	 */
	private void showCallHuntingMessage()
	{
		getSwitch().setVisibility(GONE);
		getEditText().setVisibility(GONE);
		findViewById(R.id.forward_busy_label).setVisibility(GONE);
		findViewById(R.id.call_hunting_enabled_msg).setVisibility(VISIBLE);
	}

	private void setOriginalValues(AccountLine currentLine)
	{
		busyNumberOriginal = currentLine.getForwardingInfo().getForwardBusyNumber();
		busyEnabledOriginal = currentLine.getForwardingInfo().isForwardBusyOn();
	}

	private CustomizedSwitchCompat getSwitch()
	{
		return (CustomizedSwitchCompat) findViewById(R.id.forward_busy_switch);
	}

	private EditText getEditText()
	{
		return (EditText) findViewById(R.id.forward_busy_number);
	}

	public String getBusyForwardNumber()
	{
		return forwardingNumber;
	}

	public String getBusyForwardType() {return this.forwardingType;}

	/**
	 * Read live from the switch, while the number and type come from fields set by init, the
	 * dialog or restoreState.
	 */
	public boolean isBusyForwardEnabled()
	{
		return getSwitch().isChecked();
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Any text other than the original busy number marks the box modified; the flag is never
		// reset here.
		if (!busyNumberOriginal.equals(s.toString()))
		{
			setIsModified(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Flipping the switch away from the server value marks the box modified; flipping it back
		// does not clear the flag.
		if (busyEnabledOriginal != isChecked)
		{
			setIsModified(true);
		}
	}

	@Override
	public void saveState(Bundle bundle)
	{
		if (isModified())
		{
			// Saves the raw forwarding number, not the shown text.
			bundle.putString(FORWARD_BUSY_NUMBER_KEY, getBusyForwardNumber());
			bundle.putString(FORWARD_BUSY_TYPE_KEY, getBusyForwardType());
			bundle.putBoolean(FORWARD_BUSY_ENABLED_KEY, getSwitch().isChecked());
		}
		else
		{
			bundle.remove(FORWARD_BUSY_NUMBER_KEY);
			bundle.remove(FORWARD_BUSY_TYPE_KEY);
			bundle.remove(FORWARD_BUSY_ENABLED_KEY);
		}
	}

	@Override
	public void restoreState(Bundle bundle)
	{
		// The number and type are restored under one check and the switch under another, so either
		// can come back alone.
		if (bundle.containsKey(FORWARD_BUSY_NUMBER_KEY))
		{
			// The field is filled with the saved raw number, because saveState stored
			// forwardingNumber rather than the displayed text.
			getEditText().setText(bundle.getString(FORWARD_BUSY_NUMBER_KEY));
			forwardingNumber = bundle.getString(FORWARD_BUSY_NUMBER_KEY);
			forwardingType = bundle.getString(FORWARD_BUSY_TYPE_KEY);
			bundle.remove(FORWARD_BUSY_TYPE_KEY);
			bundle.remove(FORWARD_BUSY_NUMBER_KEY);
			// Set explicitly rather than through the listeners, which are attached only by init.
			setIsModified(true);
		}
		if (bundle.containsKey(FORWARD_BUSY_ENABLED_KEY))
		{
			getSwitch().setChecked(bundle.getBoolean(FORWARD_BUSY_ENABLED_KEY));
			bundle.remove(FORWARD_BUSY_ENABLED_KEY);
			setIsModified(true);
		}
	}
}

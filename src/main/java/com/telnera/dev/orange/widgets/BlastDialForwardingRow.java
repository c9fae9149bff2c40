/*
 * Edits one slot of a simultaneous-ring list; the row's number tag picks which entry of the
 * current line's blast dial list it shows. init reads that entry, maps its forward type to a short
 * code and a display text, and fills the field. Tapping the field fetches the allowed forward
 * types and opens a selection dialog, whose choice replaces the stored number, the type and the
 * shown text. The row keeps the raw number, which the enclosing box reads through
 * getForwardingNumber, apart from the field text, which may be a display name. saveState and
 * restoreState carry all three values under keys suffixed with the row index.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.ForwardingFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.LineForwardTypesRequest;
import com.telnera.dev.orange.models.BlasDialLine;
import com.telnera.dev.orange.models.ForwardToType;
import com.telnera.dev.orange.models.ForwardTypeBase;
import com.telnera.dev.orange.utils.ArrayToMap;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlastDialForwardingRow extends ModifiableLinearLayout
{
	/**
	 * Zero-based index into the blast dial list, derived from the one-based number tag.
	 */
	private int rowNumber;
	private static final String BLAST_DIAL_FORWARDING_NUMBER_KEY = "BlastDialForwardingNumber.KEY";
	private static final String FEATURE_TYPE_NAME = "SIMULTANEOUS";
	/**
	 * Number stored on the server for this row, or the empty string when the line has no entry at
	 * this index.
	 */
	private String blastDialRowNumberOriginal;
	private String forwardingNumber;
	private String forwardingType;

	public BlastDialForwardingRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.BlastDialForwardingRow, 0, 0);
		inflater.inflate(R.layout.blast_dial_forwarding_row, this, true);
		// index 0: the row's number tag
		String tag = a.getString(0);
		if (tag == null)
		{
			throw new InflateException(
					"A BlastDialForwardingRow must have a number tag defined.");
		}
		else
		{
			TextView textView = (TextView) findViewById(R.id.blast_dial_forward_number_tag);
			textView.setText(tag);

			try
			{
				// Example: tag "2" parses to 2 and becomes index 1 after the decrement below,
				// while "0" or "x" throws.
				rowNumber = Integer.parseInt(tag);
			}
			catch (Exception e)
			{
				throw new InflateException(
						"A BlastDialForwardingRow must have a valid number tag defined (numberTag = "
								+ tag + ").");
			}
			if (rowNumber < 1)
			{
				throw new InflateException(
						"A BlastDialForwardingRow must have a valid number tag defined (numberTag = "
								+ tag + ").");
			}
			rowNumber = rowNumber - 1;
		}
		a.recycle();
	}

	@Override
	public void init(final FeatureFragment frag)
	{
		super.init(frag);

		setOriginalValues(frag.getCurrentLine());

		// A row that is already marked modified (restoreState sets this flag) keeps its text,
		// forwardingNumber and forwardingType. Only unmodified rows are refilled from the line.
		final boolean keepState = isModified();

		String number = blastDialRowNumberOriginal;

		// The bounds check skips the type lookup for rows beyond the line's list. Such a row shows
		// blastDialRowNumberOriginal, which is then empty.
		if(!keepState && frag.getCurrentLine().getForwardingInfo().getBlastDialList().size() > rowNumber)
		{
			String fwdType = frag.getCurrentLine().getForwardingInfo().getBlastDialList().get(this.rowNumber).getFwdType();

			// Type labels are matched case-insensitively and mapped to the short codes later
			// passed to the selection dialog. Group types show the matching entry's display name
			// when one is found, voicemail shows a fixed label, and none or unknown types clear
			// forwardingType while leaving the raw number shown.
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
					// Unlike the other group types, app numbers are normalized on both sides
					// before the comparison, so formatting differences do not block a match. With
					// no match, the raw number stays shown.
					ArrayList<ForwardTypeBase> numbers = ForwardingFragment.getNumbers("APP");

					if (numbers != null) {
						for (int i = 0; i < numbers.size(); i++) {
							String num = numbers.get(i).getForwardingNumber();
							num = Utils.normalizePhoneNumberOnly(num);
							num = Utils.normalizePhoneNumber(num);

							String blastDialRowNum = Utils.normalizePhoneNumberOnly(blastDialRowNumberOriginal);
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
					// The raw number is normalized and then reformatted for display;
					// forwardingNumber below still receives the unformatted value.
					number = Utils.normalizePhoneNumber(blastDialRowNumberOriginal);
					number = Utils.prettyPhoneNumber2(number);
					break;
				case "none":
					forwardingType = "";
					break;
				default:
					forwardingType = "";
					break;
			}
		}

		if (!keepState) {
			getEditText().setText(number);
		}
		// The listener is attached after the text is set, so filling the field during init does
		// not itself mark the row modified.
		getEditText().addTextChangedListener(this);
		if (!keepState) {
			// forwardingNumber holds the raw server number, not the display text chosen above.
			forwardingNumber = blastDialRowNumberOriginal;
		}

		setNeedsInit(false);

		getEditText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Forward types are fetched on every tap; the response is grouped by featureType,
				// and only the SIMULTANEOUS group is offered.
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
								// together; the setText passes through afterTextChanged and can
								// mark the row modified.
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
	 * Searches the list ForwardingFragment.getNumbers returns for the feature type and gives the
	 * display name of the first entry whose number equals the original number, ignoring case. With
	 * no list or no match, it returns the raw original number. Example: an EXT list holding 1001
	 * named Front Desk turns 1001 into Front Desk.
	 */
	private String findForwardingNumber(String featureType) {
		ArrayList<ForwardTypeBase> numbers = ForwardingFragment.getNumbers(featureType);
		if (numbers != null) {
			for(int i = 0; i < numbers.size(); i++) {
				String num = numbers.get(i).getForwardingNumber();
				if(num.equalsIgnoreCase(blastDialRowNumberOriginal))
				{
					return numbers.get(i).getSelectedDisplayName();
				}
			}
		}
		return blastDialRowNumberOriginal;
	}

	private void setOriginalValues(AccountLine currentLine) {
		if(currentLine.getForwardingInfo().getBlastDialList().size() > rowNumber)
		{
			blastDialRowNumberOriginal = currentLine.getForwardingInfo().getBlastDialList().get(this.rowNumber).getNumber();
		} else {
			blastDialRowNumberOriginal = "";
		}
	}

	public EditText getEditText()
	{
		return (EditText) findViewById(R.id.blast_dial_forward_number);
	}

	public String getForwardingNumber() {
		return forwardingNumber;
	}

	private String getBlastDialForwardRowNumber()
	{
		return getEditText().getText().toString();
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Any text that differs from the original number marks the row modified. The flag is never
		// cleared here, so typing the original back does not undo it.
		if (!blastDialRowNumberOriginal.equals(s.toString()))
		{
			setIsModified(true);
		}
	}

	@Override
	public void saveState(Bundle bundle)
	{
		// The keys carry the row index, so the three rows can share one bundle. Example: tag 3
		// writes BlastDialForwardingNumber.KEY2, KEY2.number and KEY2.type.
		if (isModified())
		{
			// Saves the displayed text along with forwardingNumber and forwardingType.
			bundle.putString(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber, getBlastDialForwardRowNumber());
			bundle.putString(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".number", forwardingNumber);
			bundle.putString(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".type", forwardingType);
		}
		else
		{
			// An unmodified row deletes any values it saved earlier, so a later restore does not
			// bring back old edits.
			bundle.remove(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber);
			bundle.remove(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".number");
			bundle.remove(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".type");
		}
	}

	@Override
	public void restoreState(Bundle bundle)
	{
		if (bundle.containsKey(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber))
		{
			getEditText().setText(bundle.getString(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber));
			forwardingNumber = bundle.getString(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".number");
			forwardingType = bundle.getString(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".type");
			// The keys are consumed once they have been applied.
			bundle.remove(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber);
			bundle.remove(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".number");
			bundle.remove(BLAST_DIAL_FORWARDING_NUMBER_KEY + rowNumber + ".type");
			// Set explicitly rather than through the text listener, which is attached only by
			// init.
			setIsModified(true);
		}
	}
}

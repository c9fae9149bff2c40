/*
 * Shows a voicemail settings panel inside a feature screen: a spinner for the ring count, a time
 * zone spinner, a switch for whether callers may leave messages, and a button that opens a PIN
 * change dialog. init fills the spinners from array resources and stores the current line's
 * voicemail values as a baseline. It then wires the listeners and, unless the box is already
 * modified, selects the baseline. The listeners flag the box modified when a selection differs
 * from the baseline, and saveState/restoreState carry the selections through a Bundle only while
 * it is modified. Turning the switch off needs confirmation in a dialog, and the PIN dialog sends
 * the new PIN through the API client asynchronously, reporting the result with toasts.
 */
package com.telnera.dev.orange.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.SetVoicemailPinRequest;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VoicemailSettingsBox extends ModifiableRelativeLayout
{
	/**
	 * Bundle keys for saveState/restoreState; the two spinners are stored as positions, not
	 * values, and the switch as its checked state.
	 */
	private static final String VOICEMAIL_SETTINGS_NUM_RINGS_KEY = "VoicemailSettingsNumRings.KEY";
	private static final String VOICEMAIL_SETTINGS_TIMEZONE_KEY = "VoicemailSettingsTimezone.KEY";
	private static final String VOICEMAIL_SETTINGS_ALLOW_VM_KEY = "VoicemailSettingsAllowVm.KEY";
	public VoicemailSettingsBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = context.getResources();
		
		// setBackground exists only from API 16; older versions need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			this.setBackground(res.getDrawable(R.drawable.feature_box));
		else
			this.setBackgroundDrawable(res.getDrawable(R.drawable.feature_box));
		
		li.inflate(R.layout.voicemail_settings_box, this, true);
	}
	
	/**
	 * Baseline values; 5 applies only until setOriginalValues runs. The ring count is used
	 * directly as a spinner position in setInitValue and onItemSelected, so a value of 5 selects
	 * the sixth entry of num_rings_array.
	 */
	private int sendToVmNumRingsOriginal = 5;
	private String timezoneOriginal;
	private boolean allowVmOriginal;
	
	@Override
	public void init(FeatureFragment frag)
	{		
		super.init(frag);
		
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getContext(), R.array.num_rings_array, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getNumRingsSpinner().setAdapter(adapter1);
		
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getContext(), R.array.timezones_array, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getTimezoneSpinner().setAdapter(adapter2);
		
		// The baseline must be set before the listeners below run, since they compare against
		// these fields; a null timezoneOriginal would throw in onItemSelected.
		setOriginalValues(frag.getCurrentLine());
		
		// When rings are not editable the spinner is disabled and gets no listener, so it can
		// never mark the box modified.
		if (frag.getCurrentLine().getVoicemailInfo().getCanEditRings())
		{
			getNumRingsSpinner().setOnItemSelectedListener(this);
		}
		else
			getNumRingsSpinner().setEnabled(false);
		
		
		getTimezoneSpinner().setOnItemSelectedListener(this);
		// setInitValue runs after this listener is attached, so its setChecked reaches
		// onCheckedChanged whenever it changes the switch's state.
		getAllowSwitch().setOnCheckedChangeListener(this);
		
		this.findViewById(R.id.voicemail_settings_change_pin).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				ChangeVmPinDialog.newInstance(getFeatureFrag()).show(getFeatureFrag().getFragmentManager(), "dialog");
			}
			
		});
		
		// A modified box (for example after restoreState) keeps its pending selections instead of
		// being reset to the baseline.
		if (!this.isModified())
			setInitValue();
		this.setNeedsInit(false);
	}
	
	private void setOriginalValues(AccountLine line)
	{
		sendToVmNumRingsOriginal = line.getVoicemailInfo().getRings();
		timezoneOriginal = line.getVoicemailInfo().getTimeZone();
		allowVmOriginal = line.getVoicemailInfo().canLeaveVm();
	}
	
	/**
	 * Returns the position, matching the index convention of the ring baseline.
	 */
	public int getRings()
	{
		return getNumRingsSpinner().getSelectedItemPosition();
	}
	public String getTimeZone()
	{
		
		// Items show extra text after the time zone, so only the first space-separated token is
		// returned; an item "A B C" yields "A".
		return getTimezoneSpinner().getSelectedItem().toString().split(" ")[0].toString();
	}
	public boolean getCanLeaveVm()
	{
		return getAllowSwitch().isChecked();
	}
	
	private Spinner getNumRingsSpinner()
	{
		return (Spinner)findViewById(R.id.voicemail_settings_num_rings);
	}
	private Spinner getTimezoneSpinner()
	{
		return (Spinner)findViewById(R.id.voicemail_settings_timezone);
	}
	
	private CustomizedSwitchCompat getAllowSwitch()
	{
		return (CustomizedSwitchCompat)findViewById(R.id.voicemail_settings_allow_vm);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> s, View v, int position, long id)
	{	
		// Both spinners share this listener, so the source is told apart by view id.
		if (s.getId() == getNumRingsSpinner().getId())
		{
			// The flag is only ever set, never cleared; selecting the original value again leaves
			// the box modified.
			if (sendToVmNumRingsOriginal != position)
				this.setIsModified(true);
		}
		else if (s.getId() == getTimezoneSpinner().getId())
		{
			// Same first-token extraction as getTimeZone, so it compares like with like against
			// the stored time zone string.
			String timeZone = getTimezoneSpinner().getItemAtPosition(position).toString().split(" ")[0];
			if (!timezoneOriginal.equals(timeZone))
			{
				this.setIsModified(true);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{}

	@Override
	public void onCheckedChanged(CompoundButton s, boolean isChecked)
	{
		// Turning the switch off needs confirmation; turning it on is applied at once.
		if (!isChecked)
		{
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Yes accepts the off state. No, the only other button, turns the switch back
					// on, which re-enters this method with isChecked true and takes the else
					// branch.
					if (which == DialogInterface.BUTTON_POSITIVE)
					{
						if (allowVmOriginal != isChecked)
						{
							// The baseline is overwritten, so allowVmOriginal tracks the last
							// accepted switch state rather than the line's value from init.
							allowVmOriginal = isChecked;
							setIsModified(true);
						}
					}
					else
					{
						getAllowSwitch().setChecked(true);
					}
				}
				
			};
			
			// Assumes the view's context is a FragmentActivity; any other context throws here.
			FragmentActivity activity = (FragmentActivity)getContext();
			new AllowVmDialog().setOnButtonClick(onClick)
								.show(activity.getSupportFragmentManager(), "dialog");
		}
		else
		{
			if (allowVmOriginal != isChecked)
			{
				allowVmOriginal = isChecked;
				this.setIsModified(true);
			}
		}
	}

	public void setInitValue()
	{
		// Spinner selections set here reach onItemSelected with the baseline values, so they do
		// not flag the box modified.
		getNumRingsSpinner().setSelection(sendToVmNumRingsOriginal);
		// A linear search for the item whose first token matches; if none matches, the spinner
		// keeps its current selection.
		for (int index = 0; index < getTimezoneSpinner().getAdapter().getCount(); ++index)
		{
			// Note: Content of the spinner displays more info than just the time zone string.
			if (getTimezoneSpinner().getAdapter().getItem(index).toString().split(" ")[0].equals(timezoneOriginal))
			{
				getTimezoneSpinner().setSelection(index);
				break;
			}
		}
		getAllowSwitch().setChecked(allowVmOriginal);
	}
	
	@Override
	public void saveState(Bundle state)
	{
		// Unmodified state clears the keys so an older saved selection is not restored later.
		if (this.isModified())
		{
			state.putInt(VOICEMAIL_SETTINGS_NUM_RINGS_KEY, getNumRingsSpinner().getSelectedItemPosition());
			state.putInt(VOICEMAIL_SETTINGS_TIMEZONE_KEY, getTimezoneSpinner().getSelectedItemPosition());
			state.putBoolean(VOICEMAIL_SETTINGS_ALLOW_VM_KEY, getAllowSwitch().isChecked());
		}
		else
		{
			state.remove(VOICEMAIL_SETTINGS_NUM_RINGS_KEY);
			state.remove(VOICEMAIL_SETTINGS_TIMEZONE_KEY);
			state.remove(VOICEMAIL_SETTINGS_ALLOW_VM_KEY);
		}
	}

	@Override
	public void restoreState(Bundle state)
	{
		// Each key is removed once applied so it is used only once. Flagging the box modified
		// makes a later init skip setInitValue.
		if (state.containsKey(VOICEMAIL_SETTINGS_NUM_RINGS_KEY))
		{
			getNumRingsSpinner().setSelection(state.getInt(VOICEMAIL_SETTINGS_NUM_RINGS_KEY));
			state.remove(VOICEMAIL_SETTINGS_NUM_RINGS_KEY);
			this.setIsModified(true);
		}
		
		if (state.containsKey(VOICEMAIL_SETTINGS_TIMEZONE_KEY))
		{
			getTimezoneSpinner().setSelection(state.getInt(VOICEMAIL_SETTINGS_TIMEZONE_KEY));
			state.remove(VOICEMAIL_SETTINGS_TIMEZONE_KEY);
			this.setIsModified(true);
		}
		
		if (state.containsKey(VOICEMAIL_SETTINGS_ALLOW_VM_KEY))
		{
			getAllowSwitch().setChecked(state.getBoolean(VOICEMAIL_SETTINGS_ALLOW_VM_KEY));
			state.remove(VOICEMAIL_SETTINGS_ALLOW_VM_KEY);
			this.setIsModified(true);
		}
	}
	
	/**
	 * The listener lives in a field, not in the arguments, so a dialog recreated by the framework
	 * starts with it null and uses the fallback.
	 */
	public static class AllowVmDialog extends DialogFragment
	{
		public AllowVmDialog setOnButtonClick(DialogInterface.OnClickListener onClick)
		{
			this.onButtonClick = onClick;
			return this;
		}
		
		private DialogInterface.OnClickListener onButtonClick;
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{	
		
			// The fallback only dismisses, leaving the switch and baseline untouched.
			if (onButtonClick == null)
				onButtonClick = new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
					
				};
				
			// Extra warning text shown in the dialog's custom view below the message.
			TextView b = new TextView(getActivity());
			b.setText("If you select yes, callers will not hear a beep and will not be able to leave you a message.");
			b.setTextColor(Color.RED);
			b.setBackgroundColor(Color.WHITE);
			b.setPadding(5, 5, 5, 5);
			
			Dialog ad = new AlertDialog.Builder(getActivity()).setTitle("Please Confirm")
				.setMessage("Are you sure you do not want to allow callers to leave a voicemail message?\n\nIf you will be using this advanced feature, it is recommended that you record a custom greeting.")
				.setView(b)
				.setCancelable(false)
				.setPositiveButton(R.string.global_dialog_yes, onButtonClick)
				.setNegativeButton(R.string.global_dialog_no, onButtonClick)
				.create();
		
			// Together with the builder's setCancelable, back or outside touches cannot close the
			// dialog; only its buttons do.
			this.setCancelable(false);
			return ad;
		}
		
	}
	
	public static class ChangeVmPinDialog extends DialogFragment
	{
		// Store instance variables
		private FeatureFragment featureFrag;

		public static ChangeVmPinDialog newInstance(FeatureFragment frag)
		{

			ChangeVmPinDialog newFragment = new ChangeVmPinDialog();
			Bundle args = new Bundle();
			newFragment.setArguments(args);
			
			// The fragment is kept both in the field and as the target fragment, so onCreateDialog
			// can recover it after recreation clears the field.
			newFragment.featureFrag = frag;
			newFragment.setTargetFragment(frag, 0);
			return newFragment;
		}
		
		public FeatureFragment getFeatureFrag() { return featureFrag; }
		public Account getAccount() { return featureFrag.getAccount(); }
		public ApiClient getApiClient() { return featureFrag.getApiClient(); }
		public AccountLine getLine() { return featureFrag.getCurrentLine(); }
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{			
			if (featureFrag == null)
				featureFrag = (FeatureFragment)getTargetFragment();
			final View v = LayoutInflater.from(getActivity()).inflate(R.layout.change_vm_pin_dialog, null);
			Dialog ad = new AlertDialog.Builder(getActivity()).setTitle(R.string.voicemail_settings_change_pin_button)
				.setView(v)
				.setCancelable(false)
				.setPositiveButton(R.string.global_dialog_pos, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						String newPin = ((EditText)v.findViewById(R.id.voicemail_settings_change_pin)).getText().toString();
						String confirmedPin = ((EditText)v.findViewById(R.id.voicemail_settings_confirm_pin)).getText().toString();
						
						// getText().toString() yields a string here, so the check comes down to
						// equality; two empty fields are equal and pass.
						if (newPin != null && confirmedPin != null && newPin.equals(confirmedPin))
						{
							
							SetVoicemailPinRequest setVoicemailPinR = new SetVoicemailPinRequest(getAccount().getAccountNum(),
									"updateVMPin",
									getAccount().getUsername(),
									getLine().getId(),
									newPin);
						  
							// The application context is captured because the callback may run
							// after this dialog and its activity are gone.
							final Context appContext = getActivity().getApplicationContext();
							getApiClient().UpdateVoicemailPin(setVoicemailPinR, new Callback<UpdateResponse>() {
								@Override
								public void success(UpdateResponse updateResponse, Response response) {
									Log.w("ITP","UpdateVoicemailPin success.");
									// An empty server response produces only the log line, no
									// toast.
									if(!updateResponse.getResponse().equalsIgnoreCase("")){
										Log.w("ITP","response: " + updateResponse.getResponse());
										Toast.makeText(appContext,updateResponse.getResponse(),Toast.LENGTH_SHORT).show();
									}
									
								}
								@Override
								public void failure(RetrofitError error) {
									Log.w("ITP","UpdateVoicemailPin failed.");
									Toast.makeText(appContext,"Failed to update pin.",Toast.LENGTH_SHORT).show();
								}
								});							
							// The keyboard is hidden and the dialog dismissed as soon as the
							// request is queued, without waiting for its result.
							Utils.hideSoftKeyboard(featureFrag.getActivity(),v);						
							dialog.dismiss();
						}
						else
						{
							// On a mismatch no request is sent, and the user only sees a toast.
							Toast.makeText(getActivity(), R.string.voicemail_settings_pin_bad_match, Toast.LENGTH_LONG).show();
						}
					}
					
				})
				.setNegativeButton(R.string.global_dialog_neg,	new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				})
				.create();
		
			this.setCancelable(false);
			return ad;
		}
	}
}

/*
 * Settings screen fragment that inflates its layout through a view binding and connects
 * checkboxes, a radio group and collapsible sections to the injected AppSettings and Account
 * stores, so each change is written as soon as it is made. It also hosts a child account list.
 * Ring settings are kept per caller ID: on view creation it requests the account's ringer caller
 * IDs and fills a spinner. The current choice, with dashes removed, is held in selectedCallerId,
 * and every ring-setting read and write uses it as the key. Notification channel summaries are
 * rebuilt on each resume, so changes made in system settings appear when the user comes back. The
 * static expand and collapse helpers animate a section's height and rotate its header arrow.
 */
package com.telnera.dev.orange.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.app.injection.RingSettings;
import com.telnera.dev.orange.databinding.AppSettingsBinding;
import com.telnera.dev.orange.models.ApiRequest.RingerCallerIDsRequest;
import com.telnera.dev.orange.models.CallerIDEntry;
import com.telnera.dev.orange.models.CallerIDList;
import com.telnera.dev.orange.models.DoorEntry;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Apart from selectedCallerId, state lives in the injected stores and in the binding, so
 * recreating the fragment reloads everything from storage.
 */
public class AppSettingsFragment extends BaseFragment {

	/**
	 * The injected fields are filled in onAttach by the app component. They are null before
	 * attachment, and onCreateView needs them already set.
	 */
	@Inject
	ApiClient apiClient;
	@Inject
	AppSettings appSettings;
	@Inject
	Account account;
	@Inject
	Lines lines;
	@Inject
	ItpApp itpApp;

	/**
	 * Created in onCreateView. The ring-setting helpers and their listeners reach views through
	 * it, so none of them may run before onCreateView.
	 */
	AppSettingsBinding view;

	/**
	 * Key for every per-number ring setting. It stays null until the caller ID request returns at
	 * least one number. Listeners read it when an event fires, so they always act on the number
	 * selected at that moment.
	 */
	private String selectedCallerId;

	/**
	 * Request codes that onActivityResult matches to decide which stored ringtone the picked URI
	 * replaces.
	 */
	static final int PICK_CALL_RINGTONE_REQUEST = 1;
	static final int PICK_NOTIFICATION_RINGTONE_REQUEST = 2;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Injection happens here, before onCreateView, so InitSettings can read the stores while
		// it wires the layout.
		ItpApp app = (ItpApp) getActivity().getApplication();
		app.getAppComponent().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// getView is null when no view was created, and the check skips the refresh in that case.
		// Refreshing here rather than in onCreateView picks up channel changes made in the system
		// screen that the notification rows open.
		View rootView = getView();

		if (rootView != null) {
			setupNotifications(rootView);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// InitSettings has to follow the inflate because it reads binding fields and the injected
		// stores.
		view = AppSettingsBinding.inflate(getLayoutInflater());
		ScrollView rootView = view.getRoot();
		InitSettings(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The child fragment manager keeps the account list scoped to this fragment. A list the
		// manager already knows, for example one restored with saved state, is reused, so a second
		// one is not added into the manage-accounts group.
		FragmentManager fm = getChildFragmentManager();
		AccountListFragment accountList = (AccountListFragment) fm.findFragmentById(R.id.account_list_fragment);
		if (accountList == null) {
			accountList = new AccountListFragment();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(R.id.manage_accounts_settings_group, accountList, "AccountListFragment");
			fragmentTransaction.commit();
		}
		// These flags are set in both branches, so a reused list ends up with the same delete,
		// new-account and hidden-voicemail setup as a new one.
		accountList.showDeleteButton(true);
		accountList.showNewAccountButton(true);
		accountList.showVMButton(false);
	}

	/**
	 * Each of the four headers gets its own listener and toggles only its own group and arrow
	 * icon, so the sections open and close independently.
	 */
	private void initDropdowns(final View rootView){
		initDropdownListener(rootView, R.id.general_settings_header, this.view.generalSettingsGroup ,this.view.generalSettingsDropdownIcon);
		initDropdownListener(rootView, R.id.app_ring_settings_header, this.view.appRingSettingsGroup ,this.view.appRingSettingsDropdownIcon);
		initDropdownListener(rootView, R.id.app_notifications_settings_header, this.view.appNotificationsSettingsGroup ,this.view.appNotificationsSettingsDropdownIcon);
		initDropdownListener(rootView, R.id.manage_accounts_settings_header, this.view.manageAccountsSettingsGroup ,this.view.manageAccountsSettingsDropdownIcon);
	}

	/**
	 * The direction comes from the group's current visibility: VISIBLE collapses it, and GONE or
	 * INVISIBLE expands it.
	 */
	private void initDropdownListener(final View rootView, final int headerId, final View settingsGroup, final ImageView dropdownIcon){
		rootView.findViewById(headerId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (settingsGroup.getVisibility() == View.VISIBLE) {
					AppSettingsFragment.collapse(settingsGroup, dropdownIcon);
				} else {
					AppSettingsFragment.expand(settingsGroup, dropdownIcon);
				}
			}
		});
	}

	/**
	 * Each control is filled from storage before its listener is attached. As a result, the
	 * initial setChecked or check calls do not write the same values straight back to storage.
	 */
	private void InitSettings(View rootView) {
		TextView accountNameText = (TextView) rootView.findViewById(R.id.txt_company_name);
		// Html.fromHtml decodes markup and entities. String concatenation then turns the resulting
		// Spanned into plain text, so the brackets wrap unformatted text.
		accountNameText.setText("("+ Html.fromHtml(account.getAccountDisplay()) +")");

		// This call starts the asynchronous caller ID request, so the ring controls are filled
		// some time after this method returns.
		setRingSettingsListeners(rootView);
		initDropdowns(rootView);

		//Use Network Data Checkbox
		CheckBox chkUseMobileData = (CheckBox) rootView.findViewById(R.id.chkUseMobileData);
		chkUseMobileData.setChecked(appSettings.isUseMobileData());
		chkUseMobileData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				appSettings.setUseMobileData(isChecked);
			}
		});

		//Run when start Phone setting
		CheckBox chkStartWithPhone = (CheckBox) rootView.findViewById(R.id.chkStartAppWithPhone);
		chkStartWithPhone.setChecked(appSettings.isStartWithPhone());
		chkStartWithPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				appSettings.setStartWithPhone(isChecked);
			}
		});
		//Remember me Checkbox
		CheckBox chkRememberMe = (CheckBox) rootView.findViewById(R.id.chkRememberMe);
		// An account that uses the default login password hides remember-me and never gets a
		// listener, so its stored value cannot be changed from this screen.
		if (account.shouldUseDefaultLoginPassword()) {
			chkRememberMe.setVisibility(View.GONE);
		} else {
			chkRememberMe.setChecked(account.isRememberLogin());

			chkRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					account.setRememberLogin(isChecked);
				}
			});
		}

		//Show combined call history
		CheckBox chkCombineCallLog = (CheckBox) rootView.findViewById(R.id.chkCombineCallLog);
		chkCombineCallLog.setChecked(appSettings.isCombinePhoneCallLog());
		chkCombineCallLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				appSettings.setCombinePhoneCallLog(isChecked);
			}
		});

		//Show call logs for all accounts
		CheckBox chkShowAllAccountCalls = (CheckBox) rootView.findViewById(R.id.chkShowAllAccountCalls);
		chkShowAllAccountCalls.setChecked(appSettings.isShowAllAccountCallsLog());
		chkShowAllAccountCalls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				appSettings.setShowAllAccountCallsLog(isChecked);
			}
		});

		//Startup Screen radio buttons
		RadioGroup radioStartPanel = (RadioGroup) rootView.findViewById(R.id.radioStartPanel);
		// The stored startup screen is matched against three known strings. Any other value leaves
		// every radio button unchecked.
		if (appSettings.getStartupScreen().equals("STARTUP_SCREEN_PHONE")) {
			radioStartPanel.check(R.id.radioPhone);
		} else if (appSettings.getStartupScreen().equals("STARTUP_SCREEN_MANAGE")) {
			radioStartPanel.check(R.id.radioManage);
		} else if (appSettings.getStartupScreen().equals("STARTUP_SCREEN_CHAT")) {
			radioStartPanel.check(R.id.radioChat);
		}

		// This listener is attached after the initial check, so restoring the selection does not
		// write it again. Only the three known ids store a value.
		radioStartPanel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radioPhone:
						appSettings.setStartupScreen("STARTUP_SCREEN_PHONE");
						break;
					case R.id.radioManage:
						appSettings.setStartupScreen("STARTUP_SCREEN_MANAGE");
						break;
					case R.id.radioChat:
						appSettings.setStartupScreen("STARTUP_SCREEN_CHAT");
						break;
				}
			}
		});

		//App Version
		try {
			TextView txtVersionName = (TextView) rootView.findViewById(R.id.txtVersionName);
			// The version name is read from the package manager for the app's own package. The
			// checked NameNotFoundException is required by that API; if it is thrown, the label
			// keeps its layout text.
			String versionName = itpApp.getApplicationContext().getPackageManager().getPackageInfo(itpApp.getApplicationContext().getPackageName(), 0).versionName;
			txtVersionName.setText("v." + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		//Privacy Policy url
		TextView privacyPolicyTextView = (TextView) rootView.findViewById(R.id.txtPrivacyPolicy);
		// The text is copied into a new Spannable, with the URL spans it got from the layout
		// resource, so that extra spans can be added. Over the range of each URLSpan, an
		// UnderlineSpan is added whose updateDrawState clears the underline flag.
		Spannable privacyPolicySpannable = new SpannableString(privacyPolicyTextView.getText());
		URLSpan[] spans = privacyPolicySpannable.getSpans(0, privacyPolicySpannable.length(), URLSpan.class);
		for (final URLSpan urlSpan : spans) {
			privacyPolicySpannable.setSpan(new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint tp) {
					tp.setUnderlineText(false);
				}
			},  privacyPolicySpannable.getSpanStart(urlSpan), privacyPolicySpannable.getSpanEnd(urlSpan), 0);
		}
		privacyPolicyTextView.setText(privacyPolicySpannable);
		privacyPolicyTextView.setLinkTextColor(Color.BLACK);
		// LinkMovementMethod makes the URL spans respond to taps. Without it the links are drawn
		// but do nothing when tapped.
		privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());

		//Default door setting
		final TextView txtDefaultDoor = rootView.findViewById(R.id.txt_default_door);
		final ImageView btnChangeDefaultDoor = rootView.findViewById(R.id.btnChangeDefaultDoor);
		// With no default door stored, the label reads "Prompt". The dismiss callback repeats the
		// same rule, so the label shows whatever the door dialog saved.
		if(!appSettings.isDefaultDoorSet()){
			txtDefaultDoor.setText("Prompt");
		} else {
			txtDefaultDoor.setText(appSettings.getDefaultDoor().getDisplay());
		}
		btnChangeDefaultDoor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the door list in choose-default mode with the doors from the current
				// account's SIP config. It is shown through the activity's fragment manager, not
				// the child manager.
				DoorListFragment doorList = new DoorListFragment();
				doorList.init(account.getSipConfig().getDoors(account.getAccountNum()), apiClient, account, itpApp,
						DoorListFragment.MODE_CHOOSE_DEFAULT, appSettings, new DoorListFragment.DoorListFragmentCallBack() {
							@Override
							public void onDismissed(DoorEntry lastSelectedDoor) {
								if(!appSettings.isDefaultDoorSet()){
									txtDefaultDoor.setText("Prompt");
								} else {
									txtDefaultDoor.setText(appSettings.getDefaultDoor().getDisplay());
								}
							}
						});
				doorList.setStyle(DoorListFragment.STYLE_NO_TITLE, 0);
				doorList.show(getActivity().getSupportFragmentManager(), "doorListFragment");
			}
		});
	}

	/**
	 * One row per notification channel. Each channel id comes from a string resource and must
	 * match the id the channel was registered under.
	 */
	private void setupNotifications(View rootView){
		//Active Call Notification
		setNotificationSettingLink(rootView, R.id.lnkActiveCallNotification, getString(R.string.active_call_notification_id), R.id.txtActiveCallNotificationSetting);
		//Chat Notification
		setNotificationSettingLink(rootView, R.id.lnkChatNotification, getString(R.string.chat_notification_id), R.id.txtChatNotificationSetting);
		//Missed Call Notification
		setNotificationSettingLink(rootView, R.id.lnkMissedCallNotification, getString(R.string.missed_call_notification_id), R.id.txtMissedCallNotificationSetting);
		//Voicemail Notification
		setNotificationSettingLink(rootView, R.id.lnkVoicemailNotification, getString(R.string.voicemail_notification_id), R.id.txtVoicemailNotificationSetting);
	}

	/**
	 * The summary text depends on the API level. On O and later, the channel's importance maps to
	 * a label; for example, IMPORTANCE_LOW shows "No Sound". On N and N_MR1, only the app-wide
	 * enabled flag is checked. Below N, and for any importance value not listed in the switch, the
	 * label is set to empty text.
	 */
	private void setNotificationSettingLink(View rootView, int linkId, final String channelId, int txtSettingValueId){
		LinearLayout lnkVoicemailNotification = (LinearLayout) rootView.findViewById((linkId));
		String either = "";

		NotificationManager notifManager = itpApp.getApplicationContext().getSystemService(NotificationManager.class);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			NotificationChannel notifChannel = notifManager.getNotificationChannel(channelId);
			ITPLog.Log(Log.DEBUG, "importance:"+ notifChannel.getImportance());
			switch (notifChannel.getImportance()){
				case NotificationManager.IMPORTANCE_NONE:
					either = "Off";
					break;
				case NotificationManager.IMPORTANCE_MIN:
					either = "No sound or visual interruption";
					break;
				case NotificationManager.IMPORTANCE_LOW:
					either = "No Sound";
					break;
				case NotificationManager.IMPORTANCE_DEFAULT:
					either = "Make Sound";
					break;
				case NotificationManager.IMPORTANCE_HIGH:
					either = "Sound and pop up on screen";
					break;
			}
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			if(!notifManager.areNotificationsEnabled()) {
				either = "No sound or visual interruption";
			} else {
				either = "Make Sound";
			}
		}

		TextView txtSetting = (TextView) rootView.findViewById(txtSettingValueId);
		txtSetting.setText(either);

		// The click passes this row's channel id to Utils.goToNotificationSettings. When the user
		// returns, onResume rebuilds this label.
		lnkVoicemailNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = getContext();

				Utils.goToNotificationSettings(channelId, context);
			}
		});
	}

	/**
	 * Loads the settings stored for selectedCallerId into the ring controls. It runs once after
	 * the caller IDs arrive and again on each spinner change. The use-phone-volume switch has a
	 * checked-change listener, so a state change from setChecked here writes that same flag back.
	 * The number switches use click listeners, so filling them writes nothing.
	 */
	private void fillRingSettings(){
		boolean usePhoneRingVolume = appSettings.getUsePhoneRingVolume(selectedCallerId);
		view.ringerUsePhoneVolume.setChecked(usePhoneRingVolume);
		enableAppRingSettingsSection(!usePhoneRingVolume);

		view.sliderNumberRing.setChecked(appSettings.isUsingAppRingTone(selectedCallerId));
		view.sliderNumberVibrate.setChecked(appSettings.isVibrateOn(selectedCallerId));
		boolean silent = appSettings.isSilent(selectedCallerId);
		view.sliderNumberOn.setChecked(!silent);
		// This call runs after the phone-volume step and decides the final enabled state. If
		// silent, everything is disabled. Otherwise the app ring controls are enabled only when
		// phone volume is not used.
		enableRingSettingsSection(!silent);

		//Ringer Volume
		view.ringerVolumeSeekbar.setProgress((int) Math.ceil(((appSettings.getRingerVolumePercent(selectedCallerId) / 100.0) * view.ringerVolumeSeekbar.getMax())));
		// Uses the same rule as the seek bar listener: zero progress shows the vibration icon, and
		// anything above zero shows the bell.
		ImageView ringerIcon = getActivity().findViewById(R.id.ringer_volume_icon);
		if (view.ringerVolumeSeekbar.getProgress() == 0){
			ringerIcon.setImageResource(R.drawable.ic_vibration_black);
		} else {
			ringerIcon.setImageResource(R.drawable.ic_notifications_black);
		}

		//Call Vibratation Pattern
		String[] vibrationPatternDisplays = getResources().getStringArray(R.array.vibratePatternNamesArray);
		// The stored pattern index is used directly as a position in the names array. It must
		// therefore be inside that array, which is also the source of the dialog's choices.
		String vibratePatternDisplay = vibrationPatternDisplays[appSettings.getVibratePatternIndex(selectedCallerId)];
		TextView callVibratePatternText = getActivity().findViewById(R.id.call_vibrate_pattern_name);
		callVibratePatternText.setText(vibratePatternDisplay);
		ITPLog.Log(Log.DEBUG, "vibratePattern :" + vibratePatternDisplay);

		view.sliderNumberVibrate.setChecked(appSettings.isVibrateOn(selectedCallerId));

		//Call Ringtone
		TextView callRingtoneName = getActivity().findViewById(R.id.call_ringtone_name);
		// The label shows the title of the ringtone whose URI is stored for the current number.
		callRingtoneName.setText(RingtoneManager.getRingtone(getContext(), appSettings.getRingtoneUri(selectedCallerId)).getTitle(getContext()));
	}

	/**
	 * Starts the caller ID request and, without waiting for it, attaches listeners to the ring
	 * controls. Each listener writes under selectedCallerId as it stands when its event fires.
	 */
	private void setRingSettingsListeners(View rootView) {

		//Fill In Caller ID spinner
		final Spinner outboundNumbersSpinner = (Spinner) rootView.findViewById(R.id.caller_id_spinner);

		// The account number is parsed to an int. A non-numeric value throws NumberFormatException
		// here, before any request is sent.
		RingerCallerIDsRequest ringerCallerIDRequest = new RingerCallerIDsRequest(Integer.parseInt(account.getAccountNum()), account.getUsername());
		apiClient.getRingerCallerIDs(ringerCallerIDRequest, new Callback<CallerIDList>() {
			@Override
			public void success(CallerIDList callerIDList, Response response) {
				ITPLog.Log(Log.DEBUG, "getLineCallerIDs success");

				// One spinner entry per returned number. A null list, or a null inner list, gives
				// an empty display list.
				ArrayList<String> dispList = new ArrayList<String>();
				if (callerIDList!= null && callerIDList.getCallerIDlist() != null) {
					for (CallerIDEntry callerIDEntry : callerIDList.getCallerIDlist()) {
						dispList.add(callerIDEntry.getNumber());
					}
				}
				// If the fragment lost its context while the request was in flight, this returns
				// before touching any view.
				if(getContext() == null){
					ITPLog.Log(Log.DEBUG, "getRingerCallerIDs returned with null context");
					return;
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_black_text, dispList);
				adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_white_background);
				outboundNumbersSpinner.setAdapter(adapter);
				// With no numbers, the spinner is left with an empty adapter. fillRingSettings is
				// not run and selectedCallerId is not assigned.
				if (dispList.isEmpty()) {
					return;
				}
				outboundNumbersSpinner.setSelection(0);
				// Dashes are stripped before the number is used as a key, so "800-555-0100" is
				// stored under "8005550100".
				selectedCallerId = outboundNumbersSpinner.getItemAtPosition(outboundNumbersSpinner.getSelectedItemPosition()).toString().replace("-","");

				fillRingSettings();

				// The item listener is attached after the first fill. Each later choice re-keys
				// selectedCallerId and reloads every ring control from that number's stored
				// values.
				outboundNumbersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
						System.out.println("Spinner value changed");
						selectedCallerId = outboundNumbersSpinner.getItemAtPosition(pos).toString().replace("-","");
						fillRingSettings();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}

			// On failure nothing is shown: the spinner has no items and the ring controls keep
			// their layout defaults.
			@Override
			public void failure(RetrofitError retrofitError) {

			}
		});

		//Ringer Settings
		//Use Phone Ringer Volume
		CustomizedSwitchCompat ringerUsePhoneVolume = (CustomizedSwitchCompat) rootView.findViewById(R.id.ringer_use_phone_volume);
		// Stores the flag for the current number. The app ring controls are enabled only while the
		// phone volume is not used.
		ringerUsePhoneVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				appSettings.setUsePhoneRingVolume(selectedCallerId, b);
				enableAppRingSettingsSection(!b);
			}
		});

		ImageView ringerVolumeIcon = (ImageView) rootView.findViewById(R.id.ringer_volume_icon);
		//Ringer Volume SeekBar
		view.ringerVolumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				// Zero progress shows the vibration icon, and any other value shows the bell,
				// matching fillRingSettings.
				if(i == 0){
					ringerVolumeIcon.setImageResource(R.drawable.ic_vibration_black);
				} else {
					ringerVolumeIcon.setImageResource(R.drawable.ic_notifications_black);
				}
				appSettings.setRingerVolumePercent(selectedCallerId, (int) ((( (float) i / (float) seekBar.getMax()) * 100)));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		//Vibration Pattern onClick
		rootView.findViewById(R.id.call_vibrate_pattern).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder dialogBuilder;
				// On LOLLIPOP_MR1 and later, the builder uses the light device-default alert
				// theme. Older versions use the legacy light theme constant.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
				{
					dialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				}
				else
				{
					dialogBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				}

				// Each tap on a choice stores the pattern straight away. This snapshot lets Cancel
				// and the back key put the earlier pattern back, while OK keeps the last tap and
				// only refreshes the label.
				final long[] prevPattern = appSettings.getVibratePattern(selectedCallerId);

				dialogBuilder.setTitle("Set vibration pattern")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							TextView callVibratePatternText = getActivity().findViewById(R.id.call_vibrate_pattern_name);
							// The label is re-read from the stored index, so it names the last
							// pattern tapped in the dialog.
							callVibratePatternText.setText(getResources().getStringArray(R.array.vibratePatternNamesArray)[appSettings.getVibratePatternIndex(selectedCallerId)]);
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							appSettings.setVibratePattern(selectedCallerId, prevPattern);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							appSettings.setVibratePattern(selectedCallerId, prevPattern);
						}
					})
					.setSingleChoiceItems(R.array.vibratePatternNamesArray, appSettings.getVibratePatternIndex(selectedCallerId),
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Each choice stores its pattern and plays a one-off preview; -1 means
							// the pattern does not repeat. The arrays alternate wait and vibrate
							// durations in milliseconds, so {0, 500} vibrates 500 ms at once,
							// while {0} has no vibrate step.
							Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
							switch (which){
								case 0:
									appSettings.setVibratePattern(selectedCallerId, RingSettings.VIBRATION_PATTERN_NONE);
									v.vibrate(new long[]{0},-1);
									break;
								case 1:
									appSettings.setVibratePattern(selectedCallerId, RingSettings.VIBRATION_PATTERN_SHORT);
									v.vibrate(new long[]{0, 100},-1);
									break;
								case 2:
									appSettings.setVibratePattern(selectedCallerId, RingSettings.VIBRATION_PATTERN_LONG);
									v.vibrate(new long[]{0, 500},-1);
									break;
							}
						}
					});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		});

		//Call Ringtone selection
		rootView.findViewById(R.id.call_ringtone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the system ringtone picker with the silent entry hidden, the default entry
				// shown, and the current number's ringtone preselected. The choice comes back to
				// onActivityResult under PICK_CALL_RINGTONE_REQUEST.
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select ringtone for calls:");
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, appSettings.getRingtoneUri(selectedCallerId));
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
				startActivityForResult(intent, PICK_CALL_RINGTONE_REQUEST);
			}
		});
		//Set Using App Ringtone Switch
		view.sliderNumberRing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				appSettings.setUsingAppRingTone(selectedCallerId, AppSettingsFragment.this.view.sliderNumberRing.isChecked());
			}
		});
		//Set Vibrate Switch
		view.sliderNumberVibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				appSettings.setVibrate(selectedCallerId, AppSettingsFragment.this.view.sliderNumberVibrate.isChecked());
			}
		});
		//Set Silent Switch
		view.sliderNumberOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The switch is the inverse of silent: unchecking it stores silent as true and
				// disables the whole ring section.
				appSettings.setSilent(selectedCallerId, !AppSettingsFragment.this.view.sliderNumberOn.isChecked());
				enableRingSettingsSection(AppSettingsFragment.this.view.sliderNumberOn.isChecked());
			}
		});
	}

	/**
	 * Rotates the arrow from 0 to 90 degrees around its centre over 300 ms. fillAfter keeps it
	 * turned once the animation ends.
	 */
	public static void expand(final View v, final View dropdownIcon) {
		RotateAnimation rotateAnim = new RotateAnimation(0f, 90f, dropdownIcon.getWidth() / 2, dropdownIcon.getHeight() / 2);
		rotateAnim.setDuration(300);
		rotateAnim.setFillAfter(true);
		dropdownIcon.startAnimation(rotateAnim);

		// Measures the group to get the height it will grow to.
		v.measure(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();

		// The height is set to 1 px before the group becomes visible, so it does not show at full
		// height before the first animation frame.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Height grows linearly with time; for example, a target of 400 px at time 0.25
				// gives 100 px. The last frame switches to WRAP_CONTENT, so the group can follow
				// later content changes.
				v.getLayoutParams().height = interpolatedTime == 1
						? RelativeLayout.LayoutParams.WRAP_CONTENT
						: (int)(targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(300);
		v.startAnimation(a);
	}

	/**
	 * Mirrors expand, turning the arrow back from 90 to 0 degrees.
	 */
	public static void collapse(final View v, final View dropdownIcon) {
		RotateAnimation rotateAnim = new RotateAnimation(90f, 0f, dropdownIcon.getWidth() / 2, dropdownIcon.getHeight() / 2);
		rotateAnim.setDuration(300);
		rotateAnim.setFillAfter(true);
		dropdownIcon.startAnimation(rotateAnim);

		// Starts from the height measured in the last layout pass.
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Height shrinks linearly; for example, 400 px at time 0.5 gives 400 - 200 = 200
				// px. The last frame hides the group instead of setting a zero height, and expand
				// later resets the height itself.
				if(interpolatedTime == 1){
					v.setVisibility(View.GONE);
				}else{
					v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(300);
		v.startAnimation(a);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves the stored ringtone unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case PICK_CALL_RINGTONE_REQUEST:
					ITPLog.Log(Log.DEBUG, "Call");
					// The call ringtone is stored under the current caller ID, and its title is
					// shown.
					appSettings.setRingtoneUri(selectedCallerId, data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
					TextView callRingtoneName = getActivity().findViewById(R.id.call_ringtone_name);
					callRingtoneName.setText(RingtoneManager.getRingtone(getContext(), data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)).getTitle(getContext()));
					break;
				case PICK_NOTIFICATION_RINGTONE_REQUEST:
					ITPLog.Log(Log.DEBUG, "Notification");
					// The notification ringtone is stored without a caller ID key, so it applies
					// regardless of the number selected.
					appSettings.setNotificationRingtoneUri(data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
					TextView notificationRingtoneName = getActivity().findViewById(R.id.notification_ringtone_name);
					notificationRingtoneName.setText(RingtoneManager.getRingtone(getContext(), data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)).getTitle(getContext()));
					break;
			}
		}
	}

	/**
	 * The phone-volume switch follows the section's state. The app ring controls are enabled only
	 * when the section is enabled and the current number does not use the phone volume. For
	 * example, enabled true with phone volume in use gives disabled app controls.
	 */
	private void enableRingSettingsSection(boolean enabled){
		view.ringerUsePhoneVolume.setEnabled(enabled);
		if(enabled) {
			enabled = !appSettings.getUsePhoneRingVolume(selectedCallerId);
		}
		enableAppRingSettingsSection(enabled);
	}

	/**
	 * Covers the ring and vibrate switches and the volume bar; the bar's group is dimmed to 20%
	 * opacity when disabled. The on switch and the phone-volume switch are not touched here.
	 */
	private void enableAppRingSettingsSection(boolean enabled){
		view.sliderNumberRing.setEnabled(enabled);
		view.sliderNumberVibrate.setEnabled(enabled);

		view.ringerVolumeSeekbarGroup.setAlpha(enabled ? 1 : (float) 0.2);
		view.ringerVolumeSeekbar.setEnabled(enabled);
	}
}

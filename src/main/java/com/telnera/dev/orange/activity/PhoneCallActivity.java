/*
 * Runs the in-call screen: the static starters build an intent with number, name, contact image
 * and replacement-leg extras, and onCreate injects dependencies, registers two receivers and calls
 * dialNumber, which reads those extras and places the call through dial() on the current or an
 * idle line. While resumed with a call up, it subscribes to SIP events on the event bus, and most
 * handlers redraw through updateUi, which also keeps a one-second refresh running while the
 * current line is connected. Button handlers and the overlay fragments send hold, mute, speaker,
 * conference, transfer, intercom and door actions to CallManager. showEndCallUi and
 * showCallFailedUi share the callEnded flag, so the end-of-call work runs once before the screen
 * closes.
 */
package com.telnera.dev.orange.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.HangUpCallReceiver;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.databinding.PhoneCallBinding;
import com.telnera.dev.orange.events.NetworkChangeEvent;
import com.telnera.dev.orange.events.sip.CallFailedEvent;
import com.telnera.dev.orange.events.sip.OutboundCallEvent;
import com.telnera.dev.orange.events.sip.RemoteHangupEvent;
import com.telnera.dev.orange.events.sip.TransferEvent;
import com.telnera.dev.orange.events.sip.UpdateCallUiEvent;
import com.telnera.dev.orange.fragments.DialPadFragment;
import com.telnera.dev.orange.fragments.DialerFragment;
import com.telnera.dev.orange.fragments.NewCallFragment;
import com.telnera.dev.orange.fragments.TransferFragment;
import com.telnera.dev.orange.fragments.messageDialogFragment;
import com.telnera.dev.orange.models.ApiRequest.HomeSmartUsersRequest;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.DoorEntry;
import com.telnera.dev.orange.models.HomeSmartUser;
import com.telnera.dev.orange.network.NetworkState;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.portsip.Participant;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.utils.AccountUtils;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.ImageLoader;
import com.telnera.dev.orange.utils.PhoneContactInterface;
import com.telnera.dev.orange.utils.itpAppNotifications;
import com.telnera.dev.orange.widgets.PhoneToggleButton;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the dialer, transfer and new-call fragment listeners, so digits and destinations
 * typed in the overlay fragments come back to this activity.
 */
public class PhoneCallActivity extends ItpActivity implements DialerFragment.OnDigitClickedListener, TransferFragment.OnTransferButtonClicked,
        NewCallFragment.OnDialClickedListener {

    /**
     * Action matched by hangUpCallBroadcastReceiver, which onCreate registers as not exported, so
     * only broadcasts from inside this app reach it.
     */
    public static final String ACTION_HANG_UP_CALL = "com.itp.itp.HANG_UP_CALL";
    /**
     * Extra keys are the class name plus a suffix; dialNumber reads each one and removes it from
     * the intent before storing the intent again with setIntent.
     */
    public static final String PHONE_NUMBER_EXTRA = PhoneCallActivity.class.getName() + "#PHONE_NUMBER";
    public static final String DISPLAY_NAME_EXTRA = PhoneCallActivity.class.getName() + "#DISPLAY_NAME";
    public static final String CONTACT_URI_EXTRA = PhoneCallActivity.class.getName() + "#CONTACT_URI";
    /**
     * When this extra is present, dialNumber skips the free-appearance check and keeps the leg id
     * in replaceLegId, which every dial from this screen then passes on.
     */
    public static final String REPLACE_LEGID_HEADER = PhoneCallActivity.class.getName() + "#REPLACE_HEADER";

    /**
     * The injected fields stay null until onCreate calls inject, so nothing that runs before that
     * call may touch them.
     */
    @Inject
    ApiClient apiClient;

    @Inject
    CallAppearanceManager callAppearanceManager;

    @Inject
    CallManager callManager;

    @Inject
    Lines lines;

    @Inject
    Account account;

    /**
     * Runs the one-second refresh runnable and the delayed finish runnables; onPause removes only
     * the refresh runnable, so already posted finish runnables still run.
     */
    @Inject
    Handler handler;

    /**
     * Holds the last toast shown, so showToast can cancel it and a new message replaces the old
     * one instead of queueing behind it.
     */
    private Toast toast;
    /**
     * Member list filtered from the API; it stays null until the first successful fetch and is
     * reused on later intercom presses without another request.
     */
    private ArrayList<HomeSmartUser> homeSmartMembers;
    /**
     * Stays empty unless the activity was started through replaceCall; it is never cleared, so
     * every later dial from this instance sends the same leg id.
     */
    private String replaceLegId = "";
    /**
     * Set to true by the first showEndCallUi or showCallFailedUi; getAndSet lets only the first
     * caller show its toast and disable hang-up.
     */
    private AtomicBoolean callEnded = new AtomicBoolean(false);

    /**
     * Reposts itself every 1000 ms until updateUi sees the current line is not connected or
     * onPause removes it.
     */
    private Runnable updateCallsDurationAndStateRunnable = new Runnable() {
        @Override
        public void run() {
            updateCallsDurationAndState();
            // Posting again from inside run() is what makes the refresh repeat; without it the
            // durations would update only once per updateUi.
            handler.postDelayed(this, 1000);
        }
    };

    PhoneCallBinding view;

    /**
     * Adds no extras, so dialNumber dials nothing: with an occupied line the screen just shows the
     * calls, and with none it clears the call notification and returns to the main activity.
     */
    public static void resumePhoneCall(Context context) {
        Intent intent = new Intent(context, PhoneCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns false and shows a toast when NetworkState.isConnectedButCantReachServer() is false
     * or the number has fewer than 3 characters; for example "911" starts the screen and "91" does
     * not.
     */
    public static boolean startPhoneCall(Context context, String displayName, String phoneNumber, String contactUri) {
        if(!NetworkState.isConnectedButCantReachServer()) {
            ITPLog.Log(Log.INFO, "PhoneCallActivity: startPhoneCall cant start call !NetworkState.isConnectedButCantReachServer");
            Toast.makeText(context, context.getString(R.string.no_network_connection) + " (0006)", Toast.LENGTH_LONG).show();
            return false;
        }
        Intent intent = new Intent(context, PhoneCallActivity.class);
        if (phoneNumber.length() >= 3) {
            intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber);
            if(!TextUtils.isEmpty(displayName)) {
                intent.putExtra(DISPLAY_NAME_EXTRA, displayName);
            }
            if(!TextUtils.isEmpty(contactUri)) {
                intent.putExtra(CONTACT_URI_EXTRA, contactUri);
            }
            // NEW_TASK is needed because callers may pass a non-activity context; NO_HISTORY keeps
            // the screen out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
            return true;
        } else {
            Toast.makeText(context, R.string.phone_number_too_short, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Works like startPhoneCall but takes no contact image and always adds the leg id, which makes
     * dialNumber treat the call as a replacement.
     */
    public static boolean replaceCall(Context context, String displayName, String phoneNumber, String legId) {
        if(!NetworkState.isConnectedButCantReachServer()) {
            ITPLog.Log(Log.INFO, "PhoneCallActivity: replaceCall cant start call !NetworkState.isConnectedButCantReachServer");
            Toast.makeText(context, context.getString(R.string.no_network_connection) + " (0007)", Toast.LENGTH_LONG).show();
            return false;
        }
        Intent intent = new Intent(context, PhoneCallActivity.class);
        // The same 3-character minimum as startPhoneCall, with the same too-short toast and a
        // false return.
        if (phoneNumber.length() >= 3) {
            intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber);
            if(!TextUtils.isEmpty(displayName)) {
                intent.putExtra(DISPLAY_NAME_EXTRA, displayName);
            }
            intent.putExtra(REPLACE_LEGID_HEADER, legId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
            return true;
        } else {
            Toast.makeText(context, R.string.phone_number_too_short, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ITPLog.Log(Log.DEBUG, "PhoneCallActivity onCreate");

        // The binding is inflated before injection; everything later in onCreate, including
        // setMyLine and the click listeners, relies on both view and the injected fields.
        view = PhoneCallBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());

        getItpApp().getAppComponent().inject(this);

        setActionBar();

        // Lets this screen appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The speaker is reset only when no line is occupied, so reopening the screen during a
        // call keeps the current speaker state.
        if (!lines.hasOccupiedLine()) {
            callManager.setSpeaker(false);
        }

        String action = "displaySpeakerOff";
        Intent intent = new Intent(action);
        IntentFilter filter = new IntentFilter(action);

        PackageManager packageManager = getApplicationContext().getPackageManager();

        packageManager.queryBroadcastReceivers(intent, 1<<17);
        try {

            // Registered as not exported, so only this app's broadcasts reach it; a failure is
            // logged and swallowed, and onDestroy's unregister is inside its own try block.
            ContextCompat.registerReceiver(this, broadcast_receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            ITPLog.Log(Log.DEBUG,"PhoneCallActivity Exception registering 'displaySpeakerOff' receiver:" + e.toString());
        }

        ComponentName hangUpComponent = new ComponentName(getApplicationContext(), HangUpCallReceiver.class);
        // The manifest HangUpCallReceiver is disabled while this activity exists, so the hang-up
        // action is handled only by the receiver registered next; onDestroy enables it again.
        getApplicationContext().getPackageManager().setComponentEnabledSetting(hangUpComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Register the "hang up call" broadcast receiver
        try {
            ContextCompat.registerReceiver(this, hangUpCallBroadcastReceiver, new IntentFilter(ACTION_HANG_UP_CALL), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            ITPLog.Log(Log.DEBUG,"PhoneCallActivity Exception registering 'hang up' receiver:" + e.toString());
        }
        // A launch from recents redelivers the first intent with its number, so the screen
        // finishes there instead of dialing that number again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            ITPLog.Log(Log.DEBUG,"PhoneCallActivity Not launched from history");
            dialNumber();
        } else {
            ITPLog.Log(Log.DEBUG,"PhoneCallActivity launched from history");
            finish();
        }
        // go through the Lines and find out the local line for business use
        setMyLine();

        // Starts from the account-wide business flag and replaces it with the flag of the account
        // that owns the current line's own number, when such an account exists.
        boolean isBusiness = account.isBusiness();
        Account.AccountData myAcctData = account.getAccountByLine(lines.getCurrentLine().getMyLine());
        if (myAcctData != null) {
           isBusiness = Account.isAccountBusiness(myAcctData.getAccountNum());
        }
        if (!isBusiness) {
            account.getSettingFlags().getMaxUsers();
        }

        // Forces the business button layout here; updateUi still picks between phoneNewCall and
        // phoneNewCallResidential using account.isBusiness().
        view.phoneNewCallResidential.setVisibility(View.GONE);
        view.phoneTransfer.setVisibility(View.VISIBLE);
        view.phoneNewCall.setVisibility(View.VISIBLE);
        view.phoneHold.setVisibility(View.VISIBLE);


        // Each listener logs, casts the clicked view to the type its handler expects and hands it
        // on; onHoldClicked treats the button's checked state as the state the user asked for.
        view.phoneHold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITPLog.Log(Log.DEBUG,"Hold Button Pushed");
                PhoneToggleButton myBtn = (PhoneToggleButton) v;
                onHoldClicked(myBtn);
            }
        });

        view.phoneNewCallResidential.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITPLog.Log(Log.DEBUG,"New Call Residential Button Pushed");
                onNewCallResidentialClicked(v);
            }
        });

        view.phoneCallConferenceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITPLog.Log(Log.DEBUG,"Conference Button Pushed");
                onConferenceClicked(v);
            }
        });

        // Opens DialPadFragment in the sliding overlay, so the new-call destination comes back
        // through onNewCallDialClicked.
        view.phoneDialpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITPLog.Log(Log.DEBUG,"Dialpad Button Pushed");
                Button myBtn = (Button) v;
                onDialpadClicked(myBtn);
            }
        });
        view.phoneAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITPLog.Log(Log.DEBUG,"phoneAudio Button Pushed");
                PhoneToggleButton myBtn = (PhoneToggleButton) v;
                onAudioClicked(myBtn);
            }
        });

        view.phoneMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITPLog.Log(Log.DEBUG,"Mute Button Pushed");
                PhoneToggleButton myBtn = (PhoneToggleButton) v;
                onMuteClicked(myBtn);
            }
        });

    }

    @Override
    public void onResume() {
        ITPLog.Log(Log.DEBUG,"PhoneCallActivity onResume");
        // The ringing notification is cleared on every resume, before the super call and before
        // any event subscription.
        itpAppNotifications.clearRingingCallNotification(this);
        super.onResume();
        // Subscribes only while a line is occupied, so a screen reopened with no call gets no SIP
        // events, and the updateUi that follows can close it.
        if (lines.hasOccupiedLine()) {
            startEventSubscriptions();
        }
        updateUi();
        // The proximity sensor follows CallManager's own decision here, and onStop and onDestroy
        // switch it off.
        callManager.setProximityActive(callManager.shouldUseProximitySensor());
    }

    private void startEventSubscriptions() {
        // Handlers are registered by method-name strings, so renaming a handler such as
        // onUpdateCallUi means changing its string here too, or its events stop arriving.
        Events.getDefault().subscribe(this
                , new MethodRegistration(UpdateCallUiEvent.class, "onUpdateCallUi", RunType.MAIN)
                , new MethodRegistration(OutboundCallEvent.class, "onOutboundCallEvent", RunType.MAIN)
                , new MethodRegistration(CallFailedEvent.class, "onCallFailed", RunType.MAIN)
                , new MethodRegistration(RemoteHangupEvent.class, "onRemoteHangup", RunType.MAIN)
                , new MethodRegistration(NetworkChangeEvent.class, "onNetworkChange", RunType.MAIN)
                , new MethodRegistration(TransferEvent.class, "onTransferResult", RunType.MAIN)
        );
    }

    private void dialNumber() {
        ITPLog.Log(Log.DEBUG,"PhoneCallActivity dialNumber");

        Intent intent = getIntent();
        // The free-appearance check applies only to a new number and never to a replacement; with
        // no occupied line the message is a toast that closes the screen after 200 ms, otherwise a
        // dialog leaves the current call on screen.
        if (intent.hasExtra(PHONE_NUMBER_EXTRA) && !intent.hasExtra(REPLACE_LEGID_HEADER)
                && CallAppearanceManager.getAvailableAppearance(account) == null) {
            ITPLog.Log(Log.ERROR, "PhoneCallActivity NO LINES AVAILABLE");
            showErrorMessage("NO LINES AVAILABLE", !lines.hasOccupiedLine());
            return;
        }

        // Order matters: registration and network are checked before any extra is read, so a
        // failed check leaves the number in the intent and returns to the main activity.
        if (!lines.isRegistered()) {
            showGenericRegisterNeededToast();
            finish();
            goBackToMainActivity();
            return;
        }

        if (!NetworkState.isConnectedButCantReachServer()) {
            showToast(getString(R.string.no_network_connection) + " (0008)");
            finish();
            goBackToMainActivity();
            return;
        }

        // The path taken by resumePhoneCall when no call is left: with nothing to dial and nothing
        // to show, it clears the active-call notification and closes.
        if (!intent.hasExtra(PHONE_NUMBER_EXTRA) && !lines.hasOccupiedLine()) {
            callManager.clearActiveCallNotification();
            finish();
            goBackToMainActivity();
            return;
        }

        String displayName = "";
        String phoneNumber = null;
        if (intent.hasExtra(PHONE_NUMBER_EXTRA)) {
            // Each extra is read and then removed, and setIntent stores the stripped intent, so
            // later reads of getIntent on this instance find no number to dial.
            if (intent.hasExtra(DISPLAY_NAME_EXTRA)) {
                displayName = intent.getStringExtra(DISPLAY_NAME_EXTRA);
                intent.removeExtra(DISPLAY_NAME_EXTRA);
            }
            if(intent.hasExtra(REPLACE_LEGID_HEADER)) {
                replaceLegId = intent.getStringExtra(REPLACE_LEGID_HEADER);
                intent.removeExtra(REPLACE_LEGID_HEADER);
            }
            if (intent.hasExtra(CONTACT_URI_EXTRA)) {
                String imageUri = intent.getStringExtra(CONTACT_URI_EXTRA);
                ImageLoader imageLoader = ImageLoader.getInstance();
                // An empty contact URI and a missing one both fall back to the default contact
                // icon.
                if (!TextUtils.isEmpty(imageUri)) {
                    imageLoader.load(view.phoneContactImage, imageUri, R.drawable.default_contact_icon_dark);
                } else {
                    view.phoneContactImage.setImageResource(R.drawable.default_contact_icon_dark);
                }
            }else{
                view.phoneContactImage.setImageResource(R.drawable.default_contact_icon_dark);
            }
            phoneNumber = intent.getStringExtra(PHONE_NUMBER_EXTRA);
            intent.removeExtra(PHONE_NUMBER_EXTRA);
            // Without a display name, the name is looked up in the phone's contacts by number and
            // used only when it is not empty.
            if (displayName == null || displayName.equalsIgnoreCase("")) {
                Contact phoneContact = PhoneContactInterface.getPhoneContact(this,phoneNumber);
                if (phoneContact.getDisplayName() != null && !phoneContact.getDisplayName().equalsIgnoreCase("") ) {
                    displayName = phoneContact.getDisplayName();
                }
            }

            setIntent(intent);
        }
        // phoneNumber stays null when the intent had no number extra, so a screen opened for an
        // existing call does not dial.
        if(!TextUtils.isEmpty(phoneNumber)) {
            try {
                // A false result from dial means it already refused or failed, and the screen
                // closes with a dialing-error toast naming the number.
                if (!dial(new Participant(displayName, phoneNumber))) {
                    showToast(String.format(getString(R.string.phone_error_dialing), phoneNumber));
                    finish();
                    goBackToMainActivity();
                    return;
                }

            } catch (IllegalArgumentException e) {
                showToast(String.format(getString(R.string.phone_cant_create_participant), phoneNumber));
                finish();
                goBackToMainActivity();
            }
        }
    }



    @Override
    public void onBackPressed() {
        // translationY equal to 0 means the overlay is fully shown, so it slides down before super
        // pops the fragment back stack or, when the stack is empty, finishes the activity.
        if (view.phoneNewCallContainer.getTranslationY() == 0) {
            animateContainer(view.phoneNewCallContainer, false);
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        ITPLog.Log(Log.DEBUG,"PhoneCallActivity:onPause()");
        super.onPause();

        // Removes every bus subscription for this activity; onResume adds them again only if a
        // call is still up.
        Events.getDefault().unsubscribe(this);
        handler.removeCallbacks(updateCallsDurationAndStateRunnable);
    }

    @Override
    public void onDestroy() {
        ITPLog.Log(Log.DEBUG,"PhoneCallActivity onDestroy()");
        // An exception from either unregister call ends the block there, so the manifest receiver
        // is enabled again only when both unregister calls succeed.
        try {
            unregisterReceiver(broadcast_receiver);
            unregisterReceiver(hangUpCallBroadcastReceiver);
            ComponentName hangUpComponent = new ComponentName(getApplicationContext(), HangUpCallReceiver.class);
            getApplicationContext().getPackageManager().setComponentEnabledSetting(hangUpComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }catch(Exception e) {

        }
        super.onDestroy();
        callManager.setProximityActive(false);
    }

    @Override
    public void onStop() {
        ITPLog.Log(Log.DEBUG,"PhoneCallActivity onStop()");
        super.onStop();
        // Switches the proximity sensor off whenever the screen stops being visible; onResume
        // switches it on again.
        callManager.setProximityActive(false);
    }

    // DialerFragment.OnDigitClickedListener

    @Override
    public void onDigitClicked(String digit) {
        // The digit is shown in the dialer display and sent as DTMF on the active call.
        view.dialerDisplay.append(digit);
        callManager.sendDtmf(digit);
    }

    // TransferFragment.OnTransferButtonClicked

    @Override
    public void onBlindTransferClicked(String destination) {
        // Destinations shorter than 3 characters are ignored and the transfer fragment stays open.
        if (destination.length() >= 3) {
            hideTransferFragment();

            // The fragment is closed before the transfer is tried, and the toast reports only
            // whether the attempt started; the final outcome arrives later as a TransferEvent.
            if (callManager.blindTransfer(lines.getCurrentLine(), new Participant(destination))) {
                showToast(String.format(getString(R.string.phone_attempting_blind_transfer), destination));
            } else {
                showToast(String.format(getString(R.string.phone_blind_transfer_failed), destination));
            }
        }
    }

    @Override
    public void onAttendedTransferClicked(String destination) {
        if (destination.length() >= 3) {
            hideTransferFragment();

            // Each result of beginAttendedTransfer maps to one toast; GENERIC_FAILURE and
            // DIAL_FAILED share the dialing-error message.
            switch (callManager.beginAttendedTransfer(lines.getCurrentLine(), new Participant(destination))) {
                case SUCCESS:
                    showToast(String.format(getString(R.string.phone_attempting_attended_transfer_call), destination));
                    break;
                case GENERIC_FAILURE:
                case DIAL_FAILED:
                    showToast(String.format(getString(R.string.phone_error_dialing), destination));
                    break;
                case CURRENT_LINE_CANT_HOLD:
                    showToast(getString(R.string.phone_hold_error));
                    break;
                case NO_AVAILABLE_LINES:
                    showToast(getString(R.string.phone_no_available_lines_for_call));
                    break;
            }
        }
    }

    // NewCallFragment.OnDialClickedListener

    @Override
    public void onNewCallDialClicked(String destination) {
        // Closes the dial pad and dials through dial(), which holds the current call and picks an
        // idle line first.
        if (destination.length() >= 3) {
            hideNewCallFragment();
            dial(new Participant(destination));
        }
    }

    // Button clicks

    public void onTransferClicked(View view) {

        // Business accounts use this button for transfers and all others for intercom; the choice
        // uses the account-wide flag, not the per-line flag worked out in onCreate.
        Line currentLine = lines.getCurrentLine();
        ITPLog.Log(Log.DEBUG, "PhoneCallActivity.onTransferClicked: currentLine " + currentLine);
        // If this is a Business account, use the Transfer button for transfer call otherwise use it for Intercom
        if (account.isBusiness()) {
            if (!currentLine.isIdle()) {
                // A partner line means an attended transfer is in progress, so a second press
                // completes it instead of opening the transfer fragment again.
                Line otherLine = lines.getOtherLineInvolvedInAttendedTransfer(currentLine);
                if (otherLine != null) {
                    // After the swap the line flagged as the attended-transfer call is always the
                    // second argument, whichever of the two lines is current.
                    if (currentLine.isAttendedTransferCall()) {
                        Line temp = currentLine;
                        currentLine = otherLine;
                        otherLine = temp;
                    }

                    if (callManager.finishAttendedTransfer(currentLine, otherLine)) {
                        showToast(getString(R.string.phone_attempting_attended_transfer));
                    } else {
                        showToast(getString(R.string.phone_blind_transfer_failed));
                    }
                    return;
                }
            }
            showTransferFragment();
        } else {
            startIntercom();
        }
    }

    // Residential accounts will use the Transfer button to make Intercom calls
    private void startIntercom() {
        ITPLog.Log(Log.DEBUG, "PhoneCallActivity.startIntercom: Residential account; holding current call and showing HomeSmart members");
        // The current call is held before the member list opens; if holding fails, nothing else
        // happens and the user is asked to try again.
        if (!hold(lines.getCurrentLine())) {
            ITPLog.Log(Log.WARN, "PhoneCallActivity.startIntercom: Failed to hold current call");
            Toast.makeText(this, "Couldn't hold current call. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The hold button is checked by hand, because the hold above did not go through the
        // button's click handler.
        view.phoneHold.setChecked(true);

        ITPLog.Log(Log.DEBUG, "PhoneCallActivity.startIntercom: Successfully held current call. Showing HomeSmart members");

        // The list is fetched once; a failed request leaves it null, so the next press tries
        // again.
        if (homeSmartMembers == null) {
            ITPLog.Log(Log.DEBUG, "PhoneCallActivity.startIntercom: homeSmartMembers is null. Getting HomeSmart members");
            HomeSmartUsersRequest request = new HomeSmartUsersRequest(account.getAccountNum(), account.getUsername(), account.getSipConfig().getUsername());
            apiClient.getHomeSmartUsers(request, new Callback<ArrayList<HomeSmartUser>>() {
                @Override
                public void success(ArrayList<HomeSmartUser> homeSmartUsers, Response response) {
                    ITPLog.Log(Log.DEBUG, "PhoneCallActivity.startIntercom: Successfully got " + (homeSmartUsers != null ? homeSmartUsers.size() : "NULL")
                            + " HomeSmart members");
                    homeSmartMembers = new ArrayList<>();
                    for (HomeSmartUser homeSmartUser : homeSmartUsers) {
                        // Keeps only members with the app installed (flag equal to 1) whose number
                        // differs, ignoring case, from this account's SIP username, so the user
                        // never sees themselves.
                        if (homeSmartUser.getIsAppInstalled() == 1 &&
                                !homeSmartUser.getPhoneNumber().equalsIgnoreCase(account.getSipConfig().getUsername())) {
                            homeSmartMembers.add(homeSmartUser);
                        }
                    }
                    showHomeSmartMembers();
                }
                @Override
                public void failure(RetrofitError error) {
                    // On failure the toast is the only feedback, and the current call stays on
                    // hold.
                    Toast.makeText(getBaseContext(), "Looks like something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showHomeSmartMembers();
        }
    }

    private void showHomeSmartMembers() {
        // Builds the list view in code and places it inside a messageDialogFragment titled
        // "Intercom".
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        final messageDialogFragment dialogFragment = messageDialogFragment.newInstance(false, false, true, false, "Intercom", "",false, null, false, R.drawable.cancel_chat_button, R.drawable.btn_no);
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_layout, parent, false);
                return new HomeSmartUserViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((HomeSmartUserViewHolder) holder).setText(homeSmartMembers.get(position).getExtName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ITPLog.Log(Log.DEBUG, "PhoneCallActivity.showHomeSmartMembers: Clicked a HomeSmart member");
                        dialogFragment.dismiss();
                        // Reads the member at the holder's current adapter position when tapped,
                        // not at the position it was bound to.
                        final HomeSmartUser selectedMember = homeSmartMembers.get(holder.getAdapterPosition());
                        ITPLog.Log(Log.DEBUG, "PhoneCallActivity.showHomeSmartMembers: Attempting to dial selected HomeSmart member" + selectedMember.getPhoneNumber());
                        // The true flag marks the call as intercom, which changes how hangup
                        // reacts later: it leaves with onBackPressed instead of taking another
                        // call off hold.
                        dial(new Participant(selectedMember.getFirstName(), selectedMember.getPhoneNumber()), true);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return homeSmartMembers.size();
            }

            class HomeSmartUserViewHolder extends RecyclerView.ViewHolder {
                TextView textView;

                HomeSmartUserViewHolder(View itemView) {
                    super(itemView);
                    textView = (TextView) itemView.findViewById(R.id.simple_item_layout_text_view);
                }

                void setText(String text) {
                    textView.setText(text);
                }
            }
        });

        dialogFragment.addCustomView(recyclerView);
        dialogFragment.show(getSupportFragmentManager(), "msgDialog");
    }

    private void startNewCall() {
        // Contacts opens only with fewer than 2 occupied lines; with 2 or more the caller's hold
        // has already run and nothing else happens.
        if (lines.getOccupiedLines().size() < 2) {
            goBackToMainActivityContacts();
        }
    }

    public void onNewCallResidentialClicked(View view) {
        // Unlike onNewCallClicked, this path does not check for a free appearance before holding
        // the current call.
        hold(lines.getCurrentLine());
        startNewCall();
    }

    public void onNewCallClicked(View view) {
        // A free appearance must exist first; otherwise a dialog appears and the current call is
        // not held.
        if (CallAppearanceManager.getAvailableAppearance(account) != null) {
            hold(lines.getCurrentLine());
            startNewCall();
        } else {
            showErrorMessage("No Lines Available", false);
        }
    }

    public void onConferenceClicked(View view) {
        handlerConference();
    }

    private void handlerConference() {
        List<Line> occupiedLines = lines.getOccupiedLines();
        // With fewer than 2 occupied lines the press does nothing; otherwise it turns the
        // conference on or off and redraws.
        if (occupiedLines.size() >= 2) {
            if (callManager.isInConferenceCall()) {
                callManager.stopConference(false);
                updateUi();
            } else {
                callManager.startConference();
                updateUi();
            }
        }
    }

    public void onHangupClicked(View view) {
        hangup(lines.getCurrentLine());
    }

    public void onDialpadClicked(Button view) {
        showAddNewCallFragment();
    }

    public void onAudioClicked(PhoneToggleButton view) {
        Log.d("ITP","current volume control:" + getVolumeControlStream());

        // The button's new checked state sets the speaker, and the icon is picked from the same
        // state.
        callManager.setSpeaker(view.isChecked());
        view.setDrawable(view.isChecked() ? R.drawable.ic_speaker : R.drawable.ic_headpiece);
    }

    public void onMuteClicked(PhoneToggleButton view) {
        boolean mute = view.isChecked();

        // In a conference the whole conference is muted; otherwise only a non-idle current line is
        // muted, and an idle line leaves the button checked with no effect.
        if (callManager.isInConferenceCall()) {
            callManager.muteConference(mute);
        } else {
            Line line = lines.getCurrentLine();
            if (!line.isIdle()) {
                callManager.mute(line, mute);
            }
        }
    }

    public void onHoldClicked(PhoneToggleButton view) {
        // A checked button asks for hold and an unchecked one for unhold; a failure shows a toast
        // but does not reset the button.
        if (view.isChecked()) {
            if (!hold(lines.getCurrentLine())) {
                showToast(getString(R.string.phone_hold_error));
            }
        } else {
            if (!unhold(lines.getCurrentLine())) {
                showToast(getString(R.string.phone_unhold_error));
            }
        }
    }

    public void onSecondCallClicked(View view) {
        // On failure the toast reports that there is no other line to switch to, and the UI is not
        // redrawn.
        if (callManager.switchCalls()) {
            updateUi();
        } else {
            showToast(getString(R.string.phone_no_other_lies_to_switch_to));
        }
    }

    // Resets the speaker button when a "displaySpeakerOff" broadcast arrives
    BroadcastReceiver broadcast_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the button's look is reset; the speaker itself is not changed here.
            if (intent.getAction().equals("displaySpeakerOff")) {
                setSpeakerButton(false);
            }
        }
    };
    // Hangs up the current call when a HANG_UP_CALL broadcast arrives
    BroadcastReceiver hangUpCallBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_HANG_UP_CALL)) {
                ITPLog.Log(Log.INFO, "PhoneCallActivity: onReceive Hanging up call");
                // Uses the same hangup path as the hang-up button, on whichever line is current
                // when the broadcast arrives.
                hangup(lines.getCurrentLine());
            }
        }
    };

    // UI events

    public void onUpdateCallUi(UpdateCallUiEvent event) {
        // The remote end hanging up an intercom call runs onBackPressed, which closes the overlay,
        // pops a fragment or finishes; the redraw below still runs.
        if(event.getLine().getStatus().equalsIgnoreCase("remoteHangUp") && event.getLine().isIntercomCall()) {
            onBackPressed();
        }
        updateUi();
    }

    public void onOutboundCallEvent(OutboundCallEvent event) {
        ITPLog.Log(Log.DEBUG,"onOutboundCallEvent");
        updateUi();
    }

    public void onCallFailed(CallFailedEvent event) {
        showToast(event.getReasonForToast(this));
        // Code 486 is shown as "Busy" and any other code as "Call Failed"; for example 486 with no
        // occupied line runs showCallFailedUi("Busy"), which closes the screen after 200 ms.
        String failureStatus = event.getCode() == 486 ? "Busy" : "Call Failed";
        if (!lines.hasOccupiedLine()) {
            showCallFailedUi(failureStatus);
        } else {
            // With another call still up the screen stays; this toast replaces the reason toast
            // above, since showToast cancels the previous one.
            showToast(failureStatus);
            updateUi();
        }
    }

    public void onRemoteHangup(RemoteHangupEvent event) {

        // A remote hangup ends the screen only when no line is left, and the toast shows the
        // duration carried by the event.
        if (lines.hasOccupiedLine()) {
            updateUi();
        } else {
            showEndCallUi(event.getCallDuration());
        }
    }

    public void onNetworkChange(NetworkChangeEvent event) {

    }

    public void onTransferResult(TransferEvent event) {
        ITPLog.Log(Log.DEBUG,"onTransferResult");
        // Only a rejected transfer gets a toast here; on success the screen just redraws or
        // closes.
        if (!event.isSuccess()) {
            showToast(getString(R.string.phone_blind_transfer_rejected));
        }

        if (lines.hasOccupiedLine()) {
            updateUi();
        } else {
            // With no line left the screen closes after 2500 ms through showEndCallUi with an
            // empty duration, so no duration toast is shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEndCallUi("");
                }
            }, 2500);
        }
    }

    // SIP actions

    private boolean dial(Participant participant) {
       return dial(participant, false);
    }

    private boolean dial(Participant participant, Boolean isIntercom) {

        // Every dial needs a registered line; without one the user sees a toast and false is
        // returned with no call placed.
        if (!lines.isRegistered()) {
            ITPLog.Log(Log.DEBUG,"PhoneCallActivity tried to dial without any registered lines");
            showGenericRegisterNeededToast();
            return false;
        }

        Line line = lines.getCurrentLine();
        if (!line.isIdle() || line.isInCall()) {
            if (!hold(line)) {
                ITPLog.Log(Log.DEBUG,"PhoneCallActivity " + getString(R.string.phone_hold_error));
                showToast(getString(R.string.phone_hold_error));
                return false;
            }
            line = lines.findIdleLine();
        }

        if (line == null) {
            ITPLog.Log(Log.DEBUG,"PhoneCallActivity " + getString(R.string.phone_no_available_lines_for_call));
            showToast(getString(R.string.phone_no_available_lines_for_call));
            return false;
        }

        // The replacement leg id and intercom flag go along on every dial, including new calls
        // made later from this screen.
        return callManager.dial(line, participant, replaceLegId, isIntercom);
    }

    private void hangup(Line line) {
        // Without registration the screen closes before any hangup is tried.
        if (!lines.isRegistered()) {
            showGenericRegisterNeededToast();
            finish();
            goBackToMainActivity();
            return;
        }
        if (line == null) {
            return;
        }
        String duration = "";
        // The duration is read before hanging up and only for a connected call; a call still
        // dialing ends with an empty duration and no duration toast.
        if (line.getState() == Session.State.CONNECTED) {
            duration = line.getCallDuration();
        }
        // Ending a conference disconnects every call in it and closes the screen, not just the
        // current line.
        if (callManager.isInConferenceCall()) {
            // on conference ending we need to disconnect all calls from the conference, not only current
            callManager.hangupConference();
            showEndCallUi(duration);

        } else if (callManager.hangup(line, "PhoneCallActivity:hangup")) {
            // After a normal hangup, the first remaining occupied line is taken off hold; updateUi
            // then closes the screen if no line is left.
            if(!line.isIntercomCall()) {
                Line unholdLine = lines.getFirstOccupiedLine();
                if (unholdLine != null) {
                    if (!unhold(unholdLine)) {
                        showToast(getString(R.string.phone_unhold_error));
                    }
                }
            } else {
                onBackPressed();
            }
            updateUi();
        } else {
            // If hangup fails, the screen is closed anyway, with whatever duration was captured.
            showEndCallUi(duration);
        }
    }

    /**
     * Returns true when there is nothing to hold: a null line, a line not in a call, or one
     * already holding; callers only treat false as an error.
     */
    private boolean hold(Line line) {
        if (!lines.isRegistered()) {
            showGenericRegisterNeededToast();
            finish();
            goBackToMainActivity();
            // When not registered, the screen is closed and true is returned, so callers show no
            // hold-error toast after leaving.
            return true;
        }
        if (line != null && line.isInCall() && !line.isHolding()) {
            // During a conference the whole conference is held, and true is returned without
            // checking the result.
            if (callManager.isInConferenceCall()) {
                callManager.holdConference();
                return true;
            } else {
                return callManager.hold(line);
            }
        } else {
            return true;
        }
    }

    /**
     * Mirrors hold: nothing to undo counts as success, and during a conference the whole
     * conference is taken off hold.
     */
    private boolean unhold(Line line) {
        if (!lines.isRegistered()) {
            showGenericRegisterNeededToast();
            finish();
            goBackToMainActivity();
            return true;
        }
        if (line != null && line.isInCall() && line.isHolding()) {
            if (callManager.isInConferenceCall()) {
                callManager.unholdConference();
                return true;
            } else {
                return callManager.unhold(line);
            }
        } else {
            return true;
        }
    }

    // UI refresh

    private void updateCallsDuration() {
        // Sets only the duration text for connected lines that no one holds; the current line
        // fills the first slot and any other line fills the second, unless it is an
        // attended-transfer leg or a conference is running.
        List<Line> calls = lines.getOccupiedLines();
        for (Line call : calls) {
            if (call.equals(lines.getCurrentLine())) {
                if (call.getState() == Session.State.CONNECTED && !call.isHolding() && !call.isRemoteHold()) {
                    view.phoneCurrentCallDuration.setText(call.getCallDuration());
                }
            } else {
                if (!call.isAttendedTransferCall() && !callManager.isInConferenceCall() &&
                        call.getState() == Session.State.CONNECTED && !call.isHolding() && !call.isRemoteHold()) {
                    view.phoneSecondCallDuration.setText(call.getCallDuration());
                }
            }
        }
    }

    private void updateCallsDurationAndState() {
        // Runs once a second: the current line's slot shows its hold look, a pickup button, its
        // duration and a hold or dialing label, and the second slot does the same for other lines.
        List<Line> calls = lines.getOccupiedLines();
        for (Line call : calls) {
                // The current line is read again on each pass, and the pickup listener keeps the
                // line it was set for, so tapping it takes that line off hold.
                final Line currentLine = lines.getCurrentLine();
                if (call.equals(currentLine)) {
                    if (call.isHolding() || call.isRemoteHold()) {
                        view.phoneCurrentCallBg.setBackgroundResource(R.drawable.tab_call_background_hold);
                        view.btnPickupCurrentCall.setVisibility(View.VISIBLE);
                        view.btnPickupCurrentCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unhold(currentLine);
                                updateUi();
                            }
                        });
                    } else {
                        view.phoneCurrentCallBg.setBackgroundResource(R.drawable.tab_call_background);
                        view.btnPickupCurrentCall.setVisibility(View.GONE);
                        view.btnPickupCurrentCall.setOnClickListener(null);
                    }
                    if (call.getState() == Session.State.CONNECTED) {
                        view.phoneCurrentCallDuration.setVisibility(View.VISIBLE);
                        view.phoneCurrentCallDuration.setText(call.getCallDuration());
                        if (call.isHolding()) {
                            view.phoneCurrentCallState.setVisibility(View.VISIBLE);
                            view.phoneCurrentCallState.setText(getString(R.string.phone_call_holding));
                        } else if (call.isRemoteHold()) {
                            view.phoneCurrentCallState.setVisibility(View.VISIBLE);
                            view.phoneCurrentCallState.setText(getString(R.string.phone_call_on_hold));
                        } else {
                            view.phoneCurrentCallState.setVisibility(View.GONE);
                        }
                    } else {
                        view.phoneCurrentCallDuration.setVisibility(View.GONE);
                        view.phoneCurrentCallState.setText(getString(R.string.phone_call_dialing));
                    }
                } else {
                    // Attended-transfer legs and conference members never fill the second slot,
                    // matching what updateUi shows there.
                    if (!call.isAttendedTransferCall() && !callManager.isInConferenceCall()) {
                        if (call.isHolding() || call.isRemoteHold()) {
                            view.phoneSecondCallBg.setBackgroundResource(R.drawable.tab_call_background_hold);
                        } else {
                            view.phoneSecondCallBg.setBackgroundResource(R.drawable.tab_call_background);
                        }
                        if (call.getState() == Session.State.CONNECTED) {
                            view.phoneSecondCallDuration.setVisibility(View.VISIBLE);
                            view.phoneSecondCallDuration.setText(call.getCallDuration());
                            if (call.isHolding()) {
                                view.phoneSecondCallState.setVisibility(View.VISIBLE);
                                view.phoneSecondCallState.setText(getString(R.string.phone_call_holding));
                            } else if (call.isRemoteHold()) {
                                view.phoneSecondCallState.setVisibility(View.VISIBLE);
                                view.phoneSecondCallState.setText(getString(R.string.phone_call_on_hold));
                            } else {
                                view.phoneSecondCallState.setVisibility(View.GONE);
                            }
                        } else {
                            view.phoneSecondCallDuration.setVisibility(View.GONE);
                            view.phoneSecondCallState.setText(getString(R.string.phone_call_dialing));
                        }
                    }
                }
        }
    }

    private void updateUi() {
        Line line = lines.getCurrentLine();
        // Everything below depends on the current line's state, read once at the top.
        boolean connected = line.getState() == Session.State.CONNECTED;
        boolean holding = line.isHolding();
        Boolean isDoor = line.isDoorCall();
        boolean transfer = lines.isLineInvolvedInAttendedTransfer(line);
        boolean conference = callManager.isInConferenceCall();
        boolean speakerOn = callManager.isSpeakerOn();
        ITPLog.Log(Log.DEBUG,"updateUi for line: " + line + " connected status:" + connected + " holding status:" + holding +
                " transfer status:" + transfer + " speaker status:" + speakerOn +  " conference status:" + conference);

        setSpeakerButton(speakerOn);
        // Transfer or intercom works only on a connected call; a residential account with at most
        // one user also has it turned off below.
        view.phoneTransfer.setEnabled(connected);

        Button currentNewCallButton;
        if (account.isBusiness()) {
            currentNewCallButton = view.phoneNewCall;
        } else {
            currentNewCallButton = view.phoneNewCallResidential;
        }
        // An attended transfer in progress relabels the button as "finish transfer", matching the
        // completion path in onTransferClicked.
        if (transfer) {
            view.phoneTransfer.setText(R.string.phone_transfer_finish);
            view.phoneTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.phone_transfer_finish));
        } else if (account.isBusiness()) {
            view.phoneTransfer.setText(R.string.phone_transfer_call);
            view.phoneTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.phone_transfer_call));
        } else {
            view.phoneTransfer.setText(R.string.phone_intercom_call);
            view.phoneTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.phone_transfer_call));
            if (account.getSettingFlags().getMaxUsers() <= 1) {
                view.phoneTransfer.setEnabled(false);
            }
        }

        List<Line> calls = lines.getOccupiedLines();
        // With fewer than 2 calls, or on a door call, the conference entry is hidden and the
        // new-call button is reset; for an onnet-only account with 2 calls and no conference, the
        // conference entry keeps whatever visibility it had.
        if (calls.size() < 2 || isDoor) {
            view.phoneCallConferenceContainer.setVisibility(View.GONE);
            currentNewCallButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_call, 0, 0);
            currentNewCallButton.setText(R.string.phone_new_call);
            currentNewCallButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.phone_new_call));
        } else if (conference) {
            view.phoneCallConferenceContainer.setVisibility(View.GONE);
        } else if (!account.getSipConfig().isOnnetOnly()) {
            view.phoneCallConferenceContainer.setVisibility(View.VISIBLE);
            view.phoneCallConferenceView.setText(getText(R.string.phone_conference_calls));
            view.phoneCallConferenceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_conference, 0, 0, 0);
        }

        // A new call can start only from a connected call that is not in an attended transfer or a
        // conference.
        currentNewCallButton.setEnabled(connected && !transfer & !conference); // don't allow multiple calls to be made at the same time
        view.phoneMute.setEnabled(connected);
        view.phoneMute.setChecked(line.isMuted());
        view.phoneHold.setEnabled(connected);
        view.phoneHold.setChecked(line.isHolding());
        // Door calls swap the contact picture for the door image and buzzer; setMyLine sets the
        // same views in onCreate.
        if(isDoor != null && isDoor) { // update the door image
            view.phoneContactImage.setVisibility(View.GONE);
            view.doorImage.setVisibility(View.VISIBLE);
            view.doorBuzzer.setVisibility(View.VISIBLE);
        }else{ // clear for non-door calls
            view.phoneContactImage.setVisibility(View.VISIBLE);
            view.doorImage.setVisibility(View.GONE);
            view.doorBuzzer.setVisibility(View.GONE);
        }
        // The current line fills the main slot, or shows "conference"; each other line writes to
        // the second slot, so with three calls the last one in the list is shown there.
        for (Line call : calls) {
            Participant participant = call.getParticipant();
            if (call.equals(line)) {
                if (conference) {
                    view.phoneCurrentCallName.setVisibility(View.VISIBLE);
                    view.phoneCurrentCallName.setText(R.string.phone_conference);
                    view.phoneCurrentCallNumber.setVisibility(View.GONE);
                } else {
                    if (participant != null) {
                        populateCallContainer(participant, view.phoneCurrentCallName, view.phoneCurrentCallNumber);
                    }
                }
            } else if (calls.size() >= 2 && !conference){
                if(participant != null) {
                    populateCallContainer(participant, view.phoneSecondCallName, view.phoneSecondCallNumber);
                }
            }
        }

        // The second-call switch is shown only with at least 2 calls, no conference and no door
        // call.
        if (calls.size() >= 2 && !conference && !isDoor) {
            view.phoneSecondCall.setVisibility(View.VISIBLE);
            view.phoneSecondCall.setEnabled(true);
        } else {
            view.phoneSecondCall.setVisibility(View.GONE);
            view.phoneSecondCall.setEnabled(false);
        }

        // Connected starts the one-second refresh; otherwise it stops, and with no occupied line
        // left the screen ends, for example after the last call is hung up remotely.
        if (connected) {
            handler.post(updateCallsDurationAndStateRunnable);
        } else {
            handler.removeCallbacks(updateCallsDurationAndStateRunnable);
            ITPLog.Log(Log.INFO, "PhoneCallActivity: updateUI checking occupied lines");
            if (lines.getOccupiedLines().size() == 0) {
                ITPLog.Log(Log.INFO, "PhoneCallActivity: updateUI no occupied lines, calling showEndCallUi");
                showEndCallUi("");
            }
        }
    }

    private void populateCallContainer(Participant participant, TextView primaryText, TextView secondaryText) {
        // With a name, the name is shown above the formatted number; without one, only the
        // formatted number shows and the second field is hidden.
        if (!TextUtils.isEmpty(participant.getName())) {
            primaryText.setVisibility(View.VISIBLE);
            secondaryText.setVisibility(View.VISIBLE);
            primaryText.setText(participant.getName());
            secondaryText.setText(participant.getFormattedNumber());
        } else {
            primaryText.setVisibility(View.VISIBLE);
            secondaryText.setVisibility(View.GONE);
            primaryText.setText(participant.getFormattedNumber());
            secondaryText.setText("");
        }
    }

    private void showEndCallUi(String duration) {
        // Speaker and Bluetooth are switched off on every call, even when the ending has already
        // run once.
        callManager.setSpeaker(false);
        callManager.turnOffBluetooth();

        // After the first call, later calls only finish, so two hangup events never give two
        // ending toasts.
        if (callEnded.getAndSet(true)) {
            finish();
            return;
        }

        if (!TextUtils.isEmpty(duration)) {
            showToast(String.format(getString(R.string.phone_call_ended), duration));
        }

        view.phoneHangup.setEnabled(false);
        finish();
    }

    private void showCallFailedUi(String status) {

        // Unlike showEndCallUi, the speaker is left as it is, and repeat calls return without
        // finishing.
        callManager.turnOffBluetooth();

        if (callEnded.getAndSet(true)) {
            return;
        }

        // The screen closes after 200 ms and returns to the main activity; the toast and the
        // disabled hang-up button are set right away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                goBackToMainActivity();
            }
        }, 200);

        showToast(String.format(status));
        view.phoneHangup.setEnabled(false);
    }

    private void setActionBar() {
        // Hides the action bar's title and home controls; the hide methods call this again after
        // each overlay closes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    // Transfer and New Call Fragments

    private void showTransferFragment() {
        // The hold button is checked before hold runs, and hold's result is not checked before the
        // transfer fragment opens.
        view.phoneHold.setChecked(true);
        hold(lines.getCurrentLine());
        showNewCallFragment(new TransferFragment());
    }

    public void hideTransferFragment() {
        // Pops the overlay fragment and slides its container out of view.
        getSupportFragmentManager().popBackStack();
        animateContainer(view.phoneNewCallContainer, false);
        setActionBar();
    }

    private void showAddNewCallFragment() {
        showNewCallFragment(new DialPadFragment());
    }

    public void hideNewCallFragment() {
        getSupportFragmentManager().popBackStack();
        animateContainer(view.phoneNewCallContainer, false);
        setActionBar();
    }

    private void showNewCallFragment(Fragment fragment) {
        // The fragment goes on the back stack, so Back or popBackStack removes it; the container
        // then slides in.
        getSupportFragmentManager().beginTransaction()
                .add(view.phoneNewCallContainer.getId(), fragment)
                .addToBackStack(null)
                .commit();

        animateContainer(view.phoneNewCallContainer, true);
    }

    // UI helpers

    private void animateContainer(final View container, final boolean show) {
        // ViewPropertyAnimator starts on the next frame, so the start position set here takes
        // effect before the slide begins.
        ViewPropertyAnimator animator = container.animate();

        if (show) {
            // Only a hidden container is given a start position below the screen, one parent
            // height down; a container already on screen slides from where it is.
            if (container.getVisibility() == View.GONE) {
                container.setVisibility(View.VISIBLE);
                container.setTranslationY(((View) container.getParent()).getMeasuredHeight());
            }

            animator.translationY(0);
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled slide jumps to its end position, so translationY ends at 0 when
                    // shown, which is what onBackPressed checks.
                    container.setTranslationY(0);
                }
            });
        } else {
            // Hiding slides the container down by its own height but leaves it visible, so the
            // next show starts from that offset.
            animator.translationY(container.getMeasuredHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            container.setTranslationY(container.getMeasuredHeight());
                        }
                    });
        }
    }

    // Show toast

    private void showGenericRegisterNeededToast() {
        // The suffix in parentheses is part of the message and tells this message apart from other
        // no-registration toasts.
        showToast(getString(R.string.generic_register_needed_error) + " (0101)");
    }

    private void showToast(String error) {
        // Each toast cancels the one before, so only the newest message stays on screen.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Go to main activity

    private void goBackToMainActivity() {
        Intent intent = new Intent(PhoneCallActivity.this, MainActivity.class);
        // NEW_TASK and CLEAR_TASK start the main activity in a fresh task; callers also call
        // finish themselves.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void goBackToMainActivityContacts() {
        Intent intent = new Intent(this, MainActivity.class);
        // Asks the main activity to open on its contacts page, where the user picks the number for
        // the new call.
        intent.putExtra("MAINACTIVITY_START_FRAGMENT", "OPEN_MAINACTIVITY_CONTACTS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    public void setSpeakerButton(boolean speakerOn) {
        // Sets the checked state and the icon together, so the speaker button always matches the
        // speaker state it is given.
        int currentDrawable = speakerOn ? R.drawable.ic_speaker : R.drawable.ic_headpiece;
        view.phoneAudio.setChecked(speakerOn);
        view.phoneAudio.setDrawable(currentDrawable);
    }

    private void setMyLine() {
        Line activeLine = lines.getCurrentLine();
        // if this is not null, then use it, otherwise use myline
        if (activeLine != null) {
            // Uses the linked line when it is not empty, otherwise the line's own number; "1234"
            // becomes "Ext: 1234", and any value over 5 characters becomes "Line: " followed by
            // the number formatted for the US.
            String currentLine = activeLine.getMyLinkedLine();
            if (currentLine == null || currentLine.length() == 0) {
                currentLine = activeLine.getMyLine();
            }
            if (currentLine != null && currentLine.length() > 0) {
                ITPLog.Log(Log.DEBUG,"currentLine:" + currentLine);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentLine = (currentLine.length() <= 5) ? "Ext: " + currentLine : "Line: " + PhoneNumberUtils.formatNumber(currentLine, "US");
                } else {
                    // keeping this old version for backwards compatibility - deprecated in Lolli but still available earlier
                    currentLine = (currentLine.length() <= 5) ? "Ext: " + currentLine : "Line: " + PhoneNumberUtils.formatNumber(currentLine);
                }
                view.txtLocalLine.setText(currentLine);
            } else {
                view.txtLocalLine.setText("");
            }
            // Door calls get the same picture swap updateUi does, so the screen looks right before
            // the first redraw.
            Boolean isDoor = activeLine.isDoorCall();
            if(isDoor != null && isDoor) { // update the door image
                view.phoneContactImage.setVisibility(View.GONE);
                view.doorImage.setVisibility(View.VISIBLE);
                view.doorBuzzer.setVisibility(View.VISIBLE);
            }else{ // clear for non-door calls
                view.phoneContactImage.setVisibility(View.VISIBLE);
                view.doorImage.setVisibility(View.GONE);
                view.doorBuzzer.setVisibility(View.GONE);
            }
        } else {
            view.txtLocalLine.setText("");
        }
    }

    /**
     * Display an error messags to the user
     *
     * @param message String to display to the user
     * @param toastMessage Pass true to print as a toast message, pass false to print to dialog window
     */
    private void showErrorMessage(String message, Boolean toastMessage) {


        if (toastMessage) {
            showToast(message);
            // The toast path closes the screen after 200 ms; the dialog path leaves the current
            // call on screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    goBackToMainActivity();
                }
            }, 200);

        } else {
            messageDialogFragment dlg = messageDialogFragment.newInstance(false, true, false, false, message, "");
            dlg.show(getSupportFragmentManager(), "msgDialog");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ITPLog.Log(Log.DEBUG,"PhoneCallActivity onNewIntent");
        // Stores the new intent so dialNumber reads its extras, letting a running instance place a
        // new call without a new activity.
        setIntent(intent);
        dialNumber();
    }

    public void onDoorBuzzerClick(View view) {
        openDoorClicked();
    }

    private void openDoorClicked() {
        String accountId = "";
        String domain = "";

        // The door request names the account that owns the linked line, falling back to the main
        // account when none does.
        Line line = lines.getCurrentLine();
        String clientLine = line.getMyLine();
        String myLinkedLine = line.getMyLinkedLine();

        Account.AccountData myAcctData = account.getAccountByLine(myLinkedLine);
        if (myAcctData != null) {
            accountId = myAcctData.getAccountNum();
        } else {
            accountId = account.getAccountNum();
        }

        ArrayList<DoorEntry> doors = account.getSipConfig().getDoors(accountId);
        // The domain comes from the first door listed for that account and stays empty when there
        // are none.
        if (doors.size() > 0) {
            domain = doors.get(0).getDomain();
        }
        // The device's MAC address from Network is sent as the source, together with the current
        // line's own number, to AccountUtils.openDoor.
        Network serverNetwork = new Network(getItpApp().getApplicationContext());
        String sourceMac = serverNetwork.getMacAddress();


        AccountUtils.openDoor(apiClient, account, sourceMac, clientLine, domain, getApplicationContext(), accountId);
    }
}

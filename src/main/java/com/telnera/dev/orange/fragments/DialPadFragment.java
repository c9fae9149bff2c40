package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.databinding.DialPadBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.utils.Utils;

import javax.inject.Inject;

/**
 * The dial pad: a display, the DialerFragment keypad in dial_pad_button_container, and dial,
 * delete, contacts and recent-calls buttons. In the main screen Dial places a call through
 * CallManager. Inside the call screen the keys also go to the activity (DTMF) and Dial goes to
 * its NewCallFragment.OnDialClickedListener.
 */
public class DialPadFragment extends BaseFragment implements DialerFragment.OnDigitClickedListener {
    @Inject Lines lines;
    @Inject Account account;
    @Inject ApiClient apiClient;
    @Inject ChatDialogManager chat;
    @Inject ItpApp app;
    @Inject DB db;
    @Inject CallManager callManager;

    DialPadBinding view;
    private DialerFragment dialer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = DialPadBinding.inflate(getLayoutInflater());

        view.dialerButtonDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                onDialClicked();
            }
        });
        NewCallFragment.listenToDeleteKey(view.dialerBackButton, view.dialerDisplay);
        view.dialerButtonContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showContacts();
                }
            }
        });
        view.dialerButtonRecentCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setMainActivityRecentCalls();
                }
            }
        });
        // A tap on the display brings back a keypad hidden with its hide key.
        view.dialerDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialer != null) {
                    dialer.showKeyPad(true);
                }
            }
        });
        return view.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        dialer = (DialerFragment) getChildFragmentManager().findFragmentById(view.dialPadButtonContainer.getId());
        if (dialer == null) {
            dialer = new DialerFragment();
            getChildFragmentManager().beginTransaction().add(view.dialPadButtonContainer.getId(), dialer).commit();
        }
    }

    @Override
    public void onDigitClicked(String digit) {
        if (digit == null) {
            return;
        }
        view.dialerDisplay.append(digit);
        // In the call screen the activity sends each key as DTMF.
        if (getActivity() instanceof DialerFragment.OnDigitClickedListener) {
            ((DialerFragment.OnDigitClickedListener) getActivity()).onDigitClicked(digit);
        }
    }

    private void onDialClicked() {
        String number = view.dialerDisplay.getText().toString().trim();
        if (number.length() == 0) {
            return;
        }
        if (getActivity() instanceof NewCallFragment.OnDialClickedListener) {
            ((NewCallFragment.OnDialClickedListener) getActivity()).onNewCallDialClicked(number);
            return;
        }
        callManager.CheckLinesAndStartPhoneCall(contactForNumber(number), getActivity());
    }

    /**
     * The stored contact with this number when there is one (it carries the name and the on-net
     * flag), otherwise a plain contact named by the number. A device contact found instead has no
     * number to call, so the typed number is dialed.
     */
    private Contact contactForNumber(String number) {
        Contact stored = Utils.findNumberInContacts(account.getAccountNum(), number, db, getActivity());
        if (stored != null && stored.getNumberForCalling().length() > 0) {
            return stored;
        }
        return new Contact(-1L, number, number, number, null, false, 0, -1);
    }
}

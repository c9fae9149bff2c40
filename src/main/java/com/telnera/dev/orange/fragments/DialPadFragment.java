package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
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
import com.telnera.dev.orange.utils.ITPLog;

import java.util.List;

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
        view.dialerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable txt = view.dialerDisplay.getText();
                if (txt != null && txt.length() > 0) {
                    view.dialerDisplay.setText(txt.delete(txt.length() - 1, txt.length()));
                    v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
            }
        });
        view.dialerBackButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                view.dialerDisplay.setText("");
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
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
     * flag), otherwise a plain contact named by the number.
     */
    private Contact contactForNumber(String number) {
        try {
            List<Contact> stored = db.getDao(Contact.class).queryForEq("number", number);
            if (stored.size() > 0) {
                return stored.get(0);
            }
        } catch (Exception e) {
            ITPLog.Log(Log.WARN, "DialPadFragment: contact lookup failed " + e.getMessage());
        }
        return new Contact(-1L, number, number, number, null, false, 0, -1);
    }
}

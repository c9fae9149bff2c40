/*
 * Transfer-target entry screen used during a call. Digits come from a DialerFragment through
 * onDigitClicked and are appended to a display that formats them as a phone number. The blind and
 * attended buttons pass the typed text to the listener resolved at attach time, preferring the
 * parent fragment over the activity, and then clear it. The back button deletes one character and
 * a long press clears the display. The options menu and up arrow are switched on in onResume and
 * off in onPause, and the up arrow asks PhoneCallActivity to hide this fragment.
 */
package com.telnera.dev.orange.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.databinding.TransferFragmentBinding;

public class TransferFragment extends ItpFragment implements DialerFragment.OnDigitClickedListener {
    TransferFragmentBinding view;
    /**
     * Set in onAttach, which throws instead of leaving it unset, so it is non-null after a
     * successful attach.
     */
    private OnTransferButtonClicked transferClickedListener;

    public interface OnTransferButtonClicked {
        public void onBlindTransferClicked(String target);
        public void onAttendedTransferClicked(String target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // The parent fragment is checked first, so it wins when both it and the activity implement
        // the interface.
        if (parent != null && parent instanceof OnTransferButtonClicked) {
            transferClickedListener = (OnTransferButtonClicked) parent;
        } else if (context instanceof OnTransferButtonClicked) {
            transferClickedListener = (OnTransferButtonClicked) context;
        } else {
            // Failing at attach time means a host without the interface is caught before any
            // button can be pressed.
            throw new ClassCastException("Parent fragment or activity of a TransferFragment must implement TransferFragment.OnTransferButtonClicked");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow; this branch requires the host activity to be a
        // PhoneCallActivity.
        if (item.getItemId() == android.R.id.home) {
            ((PhoneCallActivity)getActivity()).hideTransferFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = TransferFragmentBinding.inflate(getLayoutInflater());
        final RelativeLayout root = view.getRoot();

        view.transferBlind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lambda parameter shadows the binding field; it is the clicked button, used
                // only for haptic feedback.
                onBlindTransferClicked(view);
            }
        });
        view.transferAttended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAttendedTransferClicked(view);
            }
        });
        view.transferBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackButtonClicked(view);
            }
        });
        view.transferBackButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onBackButtonLongClicked(view);
                return false;
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watcher reformats the text on each change, including digits appended through
        // onDigitClicked.
        this.view.transferDisplay.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the menu and the up arrow for this screen back on when it returns to the foreground.
        setHasOptionsMenu(true);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses onResume, so the up arrow and menu are not left enabled for whatever screen
        // takes the foreground.
        setHasOptionsMenu(false);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onDigitClicked(String tone) {
        // A null tone is ignored.
        if (tone != null) {
            view.transferDisplay.append(tone);
        }
    }

    public void onBlindTransferClicked(View button) {
        button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        // The text is passed as displayed, including any separators inserted by the formatting
        // watcher.
        String transferTarget = view.transferDisplay.getText().toString();
        if (transferClickedListener != null) {
            transferClickedListener.onBlindTransferClicked(transferTarget);
            // The display is cleared only after the listener has received the target.
            view.transferDisplay.getText().clear();
        }
    }
    public void onAttendedTransferClicked(View button) {
        button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        String transferTarget = view.transferDisplay.getText().toString();
        if (transferClickedListener != null) {
            transferClickedListener.onAttendedTransferClicked(transferTarget);
            view.transferDisplay.getText().clear();
        }
    }
    public void onBackButtonClicked(View button) {
        Editable txt = view.transferDisplay.getText();
        if (txt != null && txt.length() > 0) {
            // Example: for "555" the length is 3, so delete(2, 3) leaves "55".
            final int position = txt.length();
            // delete changes the Editable in place and returns it; setText then sets it again,
            // which also lets the formatting watcher run.
            view.transferDisplay.setText(txt.delete(position - 1, position));
            button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }
    public boolean onBackButtonLongClicked(View button) {
        Editable txt = view.transferDisplay.getText();
        if (txt != null && txt.length() > 0) {
            // Haptic feedback fires only when there was text to clear.
            view.transferDisplay.setText("");
            button.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        // Always reports true, whether or not anything was cleared.
        return true;
    }
}

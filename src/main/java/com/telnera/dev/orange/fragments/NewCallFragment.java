/*
 * Collects a number for a call added from the call screen; digits come from DialerFragment keys
 * through onDigitClicked, and a delete key edits them. onAttach chooses the dial listener,
 * preferring a parent fragment that implements OnDialClickedListener over the activity, and throws
 * when neither implements it. Dial passes the display text to that listener and then clears the
 * display. The Home item asks PhoneCallActivity to hide this fragment.
 */
package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.databinding.NewCallFragmentBinding;

/**
 * Number entry for an added call from the call screen. Dial hands the typed number to the
 * OnDialClickedListener, the same way TransferFragment hands over a transfer target.
 */
public class NewCallFragment extends ItpFragment implements DialerFragment.OnDigitClickedListener {
    NewCallFragmentBinding view;
    private OnDialClickedListener dialClickedListener;

    public interface OnDialClickedListener {
        public void onNewCallDialClicked(String destination);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onOptionsItemSelected would not receive the Home item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent is checked first, so a host fragment takes the dial event even when the
        // activity also implements the interface.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof OnDialClickedListener) {
            dialClickedListener = (OnDialClickedListener) parent;
        } else if (context instanceof OnDialClickedListener) {
            dialClickedListener = (OnDialClickedListener) context;
        } else {
            // Failing at attach time surfaces a wrong host at once, before any tap on Dial.
            throw new ClassCastException("Parent fragment or activity of a NewCallFragment must implement NewCallFragment.OnDialClickedListener");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handling Home assumes the host activity is PhoneCallActivity, because it casts to that
        // class.
        if (item.getItemId() == android.R.id.home) {
            ((PhoneCallActivity) getActivity()).hideNewCallFragment();
            return true;
        }
        // Every other item goes to the default handling, which returns false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = NewCallFragmentBinding.inflate(getLayoutInflater());

        view.newCallButtonDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                // The text is passed untrimmed and even when empty, unlike DialPadFragment, which
                // trims it and ignores empty input.
                String destination = view.newCallDisplay.getText().toString();
                if (dialClickedListener != null) {
                    dialClickedListener.onNewCallDialClicked(destination);
                    // The display is cleared only after the listener has received the number.
                    view.newCallDisplay.getText().clear();
                }
            }
        });
        listenToDeleteKey(view.newCallBackButton, view.newCallDisplay);
        return view.getRoot();
    }

    /**
     * The display's delete key (here and in DialPadFragment): a tap removes the last character, a
     * long press clears the display.
     */
    static void listenToDeleteKey(View deleteKey, final EditText display) {
        // A tap removes one character: "123" becomes "12". On an empty display it does nothing and
        // gives no haptic feedback.
        deleteKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable txt = display.getText();
                if (txt != null && txt.length() > 0) {
                    display.setText(txt.delete(txt.length() - 1, txt.length()));
                    v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
            }
        });
        deleteKey.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap listener does not also delete
                // a character when the finger lifts.
                display.setText("");
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
    }

    @Override
    public void onDigitClicked(String digit) {
        // A null digit is ignored; otherwise the character is appended at the end of the text,
        // whatever the cursor position.
        if (digit != null) {
            view.newCallDisplay.append(digit);
        }
    }
}

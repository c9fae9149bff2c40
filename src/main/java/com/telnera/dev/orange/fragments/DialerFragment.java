package com.telnera.dev.orange.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telnera.dev.orange.databinding.DialerBinding;
import com.telnera.dev.orange.widgets.DialerButton;

/**
 * The twelve-key keypad. Each key hands its android:text (0-9, * or #) to the listener, which is
 * the parent fragment when it implements OnDigitClickedListener, otherwise the activity.
 */
public class DialerFragment extends ItpFragment {
    DialerBinding view;
    private OnDigitClickedListener digitClickedListener;

    public interface OnDigitClickedListener {
        public void onDigitClicked(String digit);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same rule as TransferFragment: a parent fragment wins over the activity.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof OnDigitClickedListener) {
            digitClickedListener = (OnDigitClickedListener) parent;
        } else if (context instanceof OnDigitClickedListener) {
            digitClickedListener = (OnDigitClickedListener) context;
        } else {
            throw new ClassCastException("Parent fragment or activity of a DialerFragment must implement DialerFragment.OnDigitClickedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = DialerBinding.inflate(getLayoutInflater());

        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View key) {
                key.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                if (digitClickedListener != null) {
                    digitClickedListener.onDigitClicked(((DialerButton) key).getNumber());
                }
            }
        };
        DialerButton[] keys = {view.dialerButtonOne, view.dialerButtonTwo, view.dialerButtonThree,
                view.dialerButtonFour, view.dialerButtonFive, view.dialerButtonSix, view.dialerButtonSeven,
                view.dialerButtonEight, view.dialerButtonNine, view.dialerButtonStar, view.dialerButtonZero,
                view.dialerButtonHash};
        for (DialerButton key : keys) {
            key.setOnClickListener(keyListener);
        }

        view.btnHideKeyPad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyPad(false);
            }
        });
        return view.getRoot();
    }

    /**
     * Hides or shows the whole keypad. The hide key is part of the keypad, so the host brings it
     * back (DialPadFragment does so on a tap of its display).
     */
    public void showKeyPad(boolean show) {
        if (view != null) {
            view.dialerContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * A vertical group of three FeatureRadioButton rows for a line's outbound mode: off, blacklist and
 * whitelist. init links the fragment, gives the blacklist and whitelist rows their edit fragments
 * in the given container, and checks the row that matches the line's outbound info. Only after
 * that does it install listeners that forward every change with the code "N", "B" or "W". The
 * group's own listeners do not uncheck the other rows; ResetRadioButtonGroup does that when it is
 * called.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.OutboundBlacklistFragment;
import com.telnera.dev.orange.features.OutboundWhitelistFragment;
import com.telnera.dev.orange.manage.AccountLine;

public class OutboundRadioButtonGroup extends LinearLayout {
    private boolean wasOutboundOn = false;
    private String rollbackOutboundType;
    private FeatureRadioButton outboundOff;
    private FeatureRadioButton black;
    private FeatureRadioButton white;
    /**
     * The inner radio button of the row checked by setInitValue; it is left as it was when none of
     * that method's conditions hold.
     */
    private CompoundButton mCurrentButton;
    private FeatureFragment frag;
    private Toast myToast;
    OnRadioButtonCheckedChangeListener listener;

    public OutboundRadioButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);

        // All three rows are built from the group's own attributes.
        outboundOff = new FeatureRadioButton(context, attrs);
        outboundOff.hideEditButton();

        black = new FeatureRadioButton(context, attrs);
        white = new FeatureRadioButton(context, attrs);
        outboundOff.getFeatureNameView().setText("Outbound Control Off");
        black.getFeatureNameView().setText(R.string.outbound_blacklist_feature_title);
        white.getFeatureNameView().setText(R.string.outbound_whitelist_feature_title);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, and the three rows share this one params object.
        lps.topMargin = 15;
        outboundOff.setLayoutParams(lps);
        black.setLayoutParams(lps);
        white.setLayoutParams(lps);

        this.addView(outboundOff);
        this.addView(black);
        this.addView(white);
    }

    private FragmentActivity getActivity() {
        return frag.getActivity();
    }

    Account getAccount() {
        return frag.getAccount();
    }

    AccountLine getLine() {
        return frag.getCurrentLine();
    }

    public void init(FeatureFragment frag, int containerId, OnRadioButtonCheckedChangeListener changeListener) {
        this.frag = frag;
        listener = changeListener;
        black.setEditFragment(OutboundBlacklistFragment.class, getActivity().getSupportFragmentManager(), containerId, "outbound_black");
        white.setEditFragment(OutboundWhitelistFragment.class, getActivity().getSupportFragmentManager(), containerId, "outbound_white");

        // Clearing all rows and setting the initial value before any listener is installed means
        // these changes are not reported.
        this.ResetRadioButtonGroup(null);
        setInitValue();

        outboundOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.OnRadioButtonCheckedChangeListener("N", buttonView, isChecked);
                }
            }
        });
        black.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.OnRadioButtonCheckedChangeListener("B", buttonView, isChecked);
                }

            }
        });
        white.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.OnRadioButtonCheckedChangeListener("W", buttonView, isChecked);
                }
            }
        });
    }

    /**
     * The checks run in priority order: disabled gives off, then blacklist, then whitelist. If
     * outbound is enabled but neither list is, every row stays unchecked.
     */
    public void setInitValue() {
        // Start by disabling everything
        outboundOff.setChecked(false);
        black.setChecked(false);
        white.setChecked(false);

        if (!getLine().getOutboundInfo().isEnabled()) {
            outboundOff.setChecked(true);
            mCurrentButton = outboundOff.getRadioButton();
        } else if (getLine().getOutboundInfo().isOutboundBlacklistEnabled()) {
            black.setChecked(true);
            mCurrentButton = black.getRadioButton();
        } else if (getLine().getOutboundInfo().isOutboundWhitelistEnabled()) {
            white.setChecked(true);
            mCurrentButton = white.getRadioButton();
        }
    }

    /**
     * Unchecks every row whose inner radio button is not tmp, comparing by identity, and then
     * checks tmp. Passing null unchecks all three rows. For example, passing
     * black.getRadioButton() unchecks off and white and then checks black's button.
     */
    public void ResetRadioButtonGroup(CompoundButton tmp) {
        if (outboundOff.getRadioButton() != tmp) {
            outboundOff.setChecked(false);
        }
        if (black.getRadioButton() != tmp) {
            black.setChecked(false);
        }
        if (white.getRadioButton() != tmp) {
            white.setChecked(false);
        }
        if (tmp != null) {
            tmp.setChecked(true);
        }
    }

    /**
     * rbtype is "N" for off, "B" for blacklist or "W" for whitelist, as sent by the listeners
     * installed in init.
     */
    public interface OnRadioButtonCheckedChangeListener {
        public void OnRadioButtonCheckedChangeListener(String rbtype, CompoundButton buttonView, boolean isChecked);
    }

}

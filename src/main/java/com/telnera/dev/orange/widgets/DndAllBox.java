/*
 * Lets the user choose where do-not-disturb-all sends calls, voicemail or message, through two
 * radio buttons. init checks one of them from the line's DND info unless restoreState already
 * marked the box modified, then attaches the listeners. getAction turns the checked button into
 * "V" or "B", and two Bundle keys carry a changed choice across recreation.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.FeatureFragment;

public class DndAllBox extends ModifiableRelativeLayout {

	private static final String DND_ALL_SEND_TO_VOICEMAIL_RB_KEY = "DndAllSendToVoicemailRb.KEY";
	private static final String DND_ALL_SEND_TO_MESSAGE_RB_KEY = "DndAllSendToMessageRb.KEY";

	private CompoundButton mCurrentButton;
	/**
	 * Stored by init; setInitValue reads it, so it must not run before init.
	 */
	private FeatureFragment frag;

	public DndAllBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources resources = context.getResources();

		if (Build.VERSION.SDK_INT >= 16) {
			this.setBackground(resources.getDrawable(R.drawable.feature_box));
		} else {
			this.setBackgroundDrawable(resources.getDrawable(R.drawable.feature_box));
		}

		inflater.inflate(R.layout.dnd_all_box, this, true);
	}

	/**
	 * Exactly one button is always checked here, so mCurrentButton is non-null afterwards.
	 */
	public void setInitValue(){
		if (frag.getCurrentLine().getDNDInfo().shouldDndAllSendToVm()) {
			mCurrentButton = getVoicemailRadioButton();
			getVoicemailRadioButton().setChecked(true);
			getMessageRadioButton().setChecked(false);
		} else {
			mCurrentButton = getMessageRadioButton();
			getVoicemailRadioButton().setChecked(false);
			getMessageRadioButton().setChecked(true);
		}
	}

	@Override
	public void init(FeatureFragment frag) {
		super.init(frag);
		this.frag = frag;

		// restoreState has already checked a button and set mCurrentButton, so the line's defaults
		// are skipped.
		if(isModified()){
			getVoicemailRadioButton().setOnCheckedChangeListener(this);
			getMessageRadioButton().setOnCheckedChangeListener(this);
			setNeedsInit(false);
			return;
		}

		setInitValue();

		getVoicemailRadioButton().setOnCheckedChangeListener(this);
		getMessageRadioButton().setOnCheckedChangeListener(this);
		setNeedsInit(false);
	}

	private RadioButton getVoicemailRadioButton() {
		return (RadioButton) this.findViewById(R.id.dnd_all_send_to_vm_rb);
	}

	private RadioButton getMessageRadioButton() {
		return (RadioButton) this.findViewById(R.id.dnd_all_send_to_msg_rb);
	}

	/**
	 * Reads the checked state, not mCurrentButton; with neither button checked the result is "B".
	 */
	public String getAction() {
		if (getVoicemailRadioButton().isChecked())
			return "V";

		return "B";
	}

	/**
	 * No text field in this box, so nothing to track.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean radioChecked) {
		if (radioChecked) {
			// mCurrentButton is dereferenced without a null check; setInitValue or restoreState
			// must have set it before any check event.
			if (mCurrentButton != button) {
				mCurrentButton.setChecked(false);
				mCurrentButton = button;
				setIsModified(true);
			}
		}
	}

	@Override
	public void saveState(Bundle bundle) {
		// Unmodified boxes remove their keys so an earlier save is not restored later.
		if (isModified()) {
			if (mCurrentButton == getVoicemailRadioButton()) {
				bundle.putBoolean(DND_ALL_SEND_TO_VOICEMAIL_RB_KEY, true);
				bundle.putBoolean(DND_ALL_SEND_TO_MESSAGE_RB_KEY, false);
			} else if (mCurrentButton == getMessageRadioButton()) {
				bundle.putBoolean(DND_ALL_SEND_TO_VOICEMAIL_RB_KEY, false);
				bundle.putBoolean(DND_ALL_SEND_TO_MESSAGE_RB_KEY, true);
			}
		} else {
			bundle.remove(DND_ALL_SEND_TO_VOICEMAIL_RB_KEY);
			bundle.remove(DND_ALL_SEND_TO_MESSAGE_RB_KEY);
		}
	}

	@Override
	public void restoreState(Bundle bundle) {
		if (bundle.containsKey(DND_ALL_SEND_TO_VOICEMAIL_RB_KEY)) {
			if (bundle.getBoolean(DND_ALL_SEND_TO_VOICEMAIL_RB_KEY)) {
				mCurrentButton = getVoicemailRadioButton();
				getVoicemailRadioButton().setChecked(true);
				setIsModified(true);
			} else if (bundle.getBoolean(DND_ALL_SEND_TO_MESSAGE_RB_KEY)) {
				mCurrentButton = getMessageRadioButton();
				getMessageRadioButton().setChecked(true);
				setIsModified(true);
			}
		}

		// Keys are removed after reading so the same Bundle does not reapply them.
		bundle.remove(DND_ALL_SEND_TO_VOICEMAIL_RB_KEY);
		bundle.remove(DND_ALL_SEND_TO_MESSAGE_RB_KEY);
	}
}

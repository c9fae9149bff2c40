/*
 * Shows the DND settings for the current line's blacklist or whitelist: two radio buttons choosing
 * whether callers go to voicemail or get a message, plus, for the blacklist only, a toll-free
 * block switch. The radio choice is tracked in mCurrentButton and marks the box modified. That
 * choice travels through saveState and restoreState and is read back as a code by getAction. Each
 * flip of the toll-free switch instead sends its own request at once and is flipped back if the
 * request fails. The constructor fixes the type and labels; init then loads the line's values and
 * attaches the listeners.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.DNDBlockTFRequest;
import com.telnera.dev.orange.models.UpdateResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DndListSettingsBox extends ModifiableRelativeLayout {
	
	/**
	 * The radio button currently counted as selected. It is set by setInitValue or restoreState
	 * and must be non-null before a radio listener fires, because onCheckedChanged unchecks it.
	 */
	private CompoundButton mCurrentButton;
	
	/**
	 * Bundle keys. They are written only while the box is modified and are removed on restore, so
	 * each saved value is applied once.
	 */
	private static final String DND_LIST_SEND_TO_MESSAGE_RB_KEY = "DndListSendToMessageRb.KEY";
	private static final String DND_LIST_SEND_TO_VOICEMAIL_RB_KEY = "DndListSendToVoicemailRb.KEY";
	private static final String DND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY = "DndListSettingsBlockTollFree.KEY";
	
    private boolean isBlacklistType;
    
    /**
     * The line's toll-free blocking flag as loaded in init; setInitValue puts the switch back to
     * it. It is loaded only for the blacklist.
     */
    private boolean blockTollFreeOriginal;
    
    FeatureFragment frag;
	
	public DndListSettingsBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = context.getResources();
		
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DndList, 0, 0);
		// Index 0 of the DndList styleable: 0 means blacklist and 1 means whitelist, while a
		// missing attribute yields -1 and fails inflation.
		int boxType = a.getInteger(0, -1);
		a.recycle();
		switch (boxType) {
		case 0:
			isBlacklistType = true;
			break;
		case 1:
			isBlacklistType = false;
			break;
		default:
			throw new InflateException("A DndListSettingsBox must have a type defined.");
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackground(res.getDrawable(R.drawable.feature_box));
		} else {
			this.setBackgroundDrawable(res.getDrawable(R.drawable.feature_box));
		}
		inflater.inflate(R.layout.dnd_list_settings_box, this, true);
		
		// The label texts depend on the type. The whitelist has no toll-free option, so its switch
		// is hidden.
		if (isBlacklistType) {
			getSettingsInfo().setText(R.string.dnd_blacklist_feature_line1);	
			getVoicemailRadioButton().setText(R.string.dnd_blacklist_send_to_vm_label);
			getMessageRadioButton().setText(R.string.dnd_blacklist_send_to_msg_label);
			getMessageRadioButtonMessage().setText(R.string.dnd_blacklist_send_to_msg_msg);
		} else {
			getSettingsInfo().setText(R.string.dnd_whitelist_feature_line1);	
			getBlockTollFreeSwitch().setVisibility(View.GONE);
			getVoicemailRadioButton().setText(R.string.dnd_whitelist_send_to_vm_label);
			getMessageRadioButton().setText(R.string.dnd_whitelist_send_to_msg_label);
			getMessageRadioButtonMessage().setText(R.string.dnd_whitelist_send_to_msg_msg);
		}
	}
	
	@Override
	public void init(FeatureFragment frag) {
		super.init(frag);
		this.frag = frag;
		
		// This runs before the modified check, so the toll-free original is always loaded, even for
		// a modified box.
		setOriginalValues(frag.getCurrentLine());
		
		// A modified box already had its state set by restoreState, so the line's values must not
		// overwrite it.
		// Values are set before any listener is attached, so these setChecked calls neither mark
		// the box modified nor send a toll-free request.
		if (!this.isModified()) {
			setInitValue();
		}
		
		// The radio listeners are attached only after the initial values are set, so loading never
		// counts as a user change.
		this.getVoicemailRadioButton().setOnCheckedChangeListener(this);
		this.getMessageRadioButton().setOnCheckedChangeListener(this);
		this.getVoicemailRadioButton().setOnCheckedChangeListener(this);
		this.getMessageRadioButton().setOnCheckedChangeListener(this);
		
		if (isBlacklistType) {
			// The toll-free switch acts at once: each change sends a request with the new value,
			// without marking the box modified or waiting for a save.
			getBlockTollFreeSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			    	// Kept so the failure callback can reattach this same listener after flipping
			    	// the switch back.
			    	final CompoundButton.OnCheckedChangeListener self = this;
					    			    
			    	DNDBlockTFRequest updateMsg = new DNDBlockTFRequest(
			    				frag.getAccount().getAccountNum(), 
			    				frag.getCurrentLine().getId(), 
			    				frag.getAccount().getUsername(),
			    				isChecked);
					
					frag.getApiClient().UpdateLineDNDBlockTF(updateMsg, new Callback<UpdateResponse>() {
						   @Override
						   public void success(UpdateResponse resp, Response response)
						   {
							  Log.w("ITP", "UpdateLineDNDBlockTF success");
						   }

						   @Override
						   public void failure(RetrofitError error)
						   {
							  Log.w("ITP", "UpdateLineDNDBlockTF fail");
							  Toast.makeText(getContext().getApplicationContext(), "Failed to update settings.", Toast.LENGTH_SHORT).show();
							  // The listener is detached while flipping it back, so no request is
							  // sent for the restored value.
							  buttonView.setOnCheckedChangeListener(null);
							  buttonView.setChecked(!isChecked);
							  buttonView.setOnCheckedChangeListener(self);
						   }
					});
			    }
			});
		}
		
		this.setNeedsInit(false);
	}
	
	/**
	 * Only the blacklist has a toll-free setting, so for a whitelist the original stays false.
	 */
	private void setOriginalValues(AccountLine line) {
		if (isBlacklistType) {
			blockTollFreeOriginal = line.getDNDInfo().shouldDndBlacklistBlockTollFree();
		}
	}
	
	
	/**
	 * Reads the send-to-voicemail flag for this box's list. True checks the voicemail button and
	 * false the message button; both states are set explicitly, along with mCurrentButton.
	 */
	public void setInitValue() {

		boolean sendToVm;
		if (isBlacklistType) 
			sendToVm = frag.getCurrentLine().getDNDInfo().shouldDndBlacklistSendToVm();
		else 
			sendToVm = frag.getCurrentLine().getDNDInfo().shouldDndWhitelistSendToVm();
        
		if (sendToVm) {
			mCurrentButton = getVoicemailRadioButton();
		
			getVoicemailRadioButton().setChecked(true);
			getMessageRadioButton().setChecked(false);
		} else {
			mCurrentButton = getMessageRadioButton();
			
			getVoicemailRadioButton().setChecked(false);
			getMessageRadioButton().setChecked(true);
		}
		
		if (isBlacklistType) {
			getBlockTollFreeSwitch().setChecked(blockTollFreeOriginal);
		}
	}

	private TextView getSettingsInfo() {
		return (TextView) findViewById(R.id.dnd_list_settings_info);
	}
	
	private RadioButton getVoicemailRadioButton() {
		return (RadioButton) findViewById(R.id.dnd_list_settings_send_to_vm_rb);
	}
	
	private RadioButton getMessageRadioButton() {
		return (RadioButton) findViewById(R.id.dnd_list_settings_send_to_msg_rb);
	}
	private TextView getMessageRadioButtonMessage() {
		return (TextView) findViewById(R.id.dnd_list_settings_send_to_msg_msg);
	}

	
	private CustomizedSwitchCompat getBlockTollFreeSwitch() {
		return (CustomizedSwitchCompat) findViewById(R.id.dnd_list_settings_block_toll_free);
	}	
	
	/**
	 * Returns V when the voicemail button is checked and B otherwise, which also covers the case
	 * where neither is checked.
	 */
	public String getAction() {
		if (getVoicemailRadioButton().isChecked()) {
			return "V";
		} else {
			return "B";
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// do nothing
	}

	/**
	 * Only a button becoming checked counts. For example, with voicemail current, checking message
	 * unchecks voicemail (its unchecked event is ignored), makes message current and marks the box
	 * modified. Re-checking the current button changes nothing.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			if(mCurrentButton != buttonView) {
				mCurrentButton.setChecked(false);
				mCurrentButton = buttonView;
				this.setIsModified(true);
			}
		}
	}

	/**
	 * An unmodified box removes its keys so values from an earlier save cannot be restored over
	 * the line's own values.
	 */
	@Override
	public void saveState(Bundle outState) {
		if (this.isModified()) {
            // If mCurrentButton is neither radio button, no radio keys are written.
            if (mCurrentButton == getVoicemailRadioButton()) {
            	outState.putBoolean(DND_LIST_SEND_TO_VOICEMAIL_RB_KEY, true);
            	outState.putBoolean(DND_LIST_SEND_TO_MESSAGE_RB_KEY, false);
            } else if (mCurrentButton == getMessageRadioButton()) {
            	outState.putBoolean(DND_LIST_SEND_TO_VOICEMAIL_RB_KEY, false);
            	outState.putBoolean(DND_LIST_SEND_TO_MESSAGE_RB_KEY, true);
            }
            
            if (isBlacklistType) 
            	outState.putBoolean(DND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY, getBlockTollFreeSwitch().isChecked());
		} else {
			outState.remove(DND_LIST_SEND_TO_VOICEMAIL_RB_KEY);
        	outState.remove(DND_LIST_SEND_TO_MESSAGE_RB_KEY);
        	
        	if (isBlacklistType) 
        		outState.remove(DND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY);
		}
	}
	
	@Override
	public void restoreState(Bundle savedInstance) {
		// getBoolean returns false for an absent key, so a bundle without these keys leaves the
		// radios and the modified flag untouched.
		if (savedInstance.getBoolean(DND_LIST_SEND_TO_VOICEMAIL_RB_KEY)) {
        	mCurrentButton = getVoicemailRadioButton();
        	getVoicemailRadioButton().setChecked(true);
        	this.setIsModified(true);
        } else if (savedInstance.getBoolean(DND_LIST_SEND_TO_MESSAGE_RB_KEY)) {
        	mCurrentButton = getMessageRadioButton();
        	getMessageRadioButton().setChecked(true);
        	this.setIsModified(true);
        }
		// Removed after reading so the same bundle does not reapply the choice on a later restore.
		savedInstance.remove(DND_LIST_SEND_TO_VOICEMAIL_RB_KEY);
		savedInstance.remove(DND_LIST_SEND_TO_MESSAGE_RB_KEY);
        
        // containsKey is used because a saved false is a real value here, unlike the radio keys,
        // where only true is acted on.
        if (isBlacklistType && savedInstance.containsKey(DND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY)) {
        	getBlockTollFreeSwitch().setChecked(savedInstance.getBoolean(DND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY));
        	savedInstance.remove(DND_LIST_SETTINGS_BLOCK_TOLL_FREE_KEY);
        	this.setIsModified(true);
        }
	}

}

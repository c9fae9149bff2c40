/*
 * Edits where calls go when a line is not registered, using a number field and three options
 * (voicemail, number, message) kept mutually exclusive in code. init keeps the fragment and
 * records the stored number. Unless restored state already marked the box modified, it then fills
 * the views from the line and attaches listeners. onCheckedChanged tracks the selected option in
 * mCurrentButton, which saveState also reads to decide which of three flags to write.
 * getNoRegistrationForwardVM turns the selection into an integer code for callers.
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
import android.widget.EditText;
import android.widget.RadioButton;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;

public class NoRegistrationForwardingBox extends ModifiableRelativeLayout{

    /**
     * Bundle keys; when an option is selected, saveState writes the three flags together with
     * exactly one of them true.
     */
    private static final String NO_REGISTRATION_FORWARDING_NUMBER_NUMBER_KEY = "NoRegistrationForwardingNumberNumber.KEY";
    private static final String NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY  = "NoRegistrationForwardingVoicemailRb.KEY";
    private static final String NO_REGISTRATION_FORWARDING_NUMBER_RB_KEY = "NoRegistrationForwardingNumberRb.KEY";
    private static final String NO_REGISTRATION_FORWARDING_MESSAGE_RB_KEY = "NoRegistrationForwardingMessageRb.KEY";
    /**
     * Stored number from the line, used by afterTextChanged to detect edits.
     */
    private String noRegistrationNumberNumberOriginal;
    /**
     * The option currently selected; null when the line has none of the three enabled and the user
     * has not picked one.
     */
    private CompoundButton mCurrentButton;

    /**
     * Kept from init so the getters below can reach the account, the current line and the API
     * client.
     */
    FeatureFragment frag;

    /**
     * Inflates the layout into this view with attachToRoot true, so the find-by-id getters resolve
     * against its children.
     */
    public NoRegistrationForwardingBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = context.getResources();

        //dirty trick to always set background programatically no matter which API level
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(res.getDrawable(R.drawable.feature_box));
        } else {
            setBackgroundDrawable(res.getDrawable(R.drawable.feature_box));
        }

        inflater.inflate(R.layout.no_registration_forwarding_box, this, true);
    }

    private Account getAccount() { return frag.getAccount(); }

    private AccountLine getCurrentLine() {
        return  frag.getCurrentLine();
    }

    private ApiClient getApiClient() {
        return  frag.getApiClient();
    }

    @Override
    public void init(FeatureFragment frag) {

        super.init(frag);
        this.frag = frag;

        setOriginalValues(frag.getCurrentLine());

        // If restoreState already marked the box modified, it returns here so the line's values
        // are not applied over the restored views.
        if (isModified() == true) {
            setNeedsInit(false);
            return;
        }
        // Views are filled before listeners are attached, so setting the line's values does not
        // mark the box modified.
        setInitValue();

        getEditText().addTextChangedListener(this);
        getVoicemailRadioButton().setOnCheckedChangeListener(this);
        getNumberRadioButton().setOnCheckedChangeListener(this);
        getMessageRadioButton().setOnCheckedChangeListener(this);
        setNeedsInit(false);

    }

    /**
     * Checks voicemail, then number, then message, selecting the first one enabled on the line and
     * clearing the other two; if none is enabled, the buttons and mCurrentButton are left as they
     * are.
     */
    public void setInitValue() {
        getEditText().setText(noRegistrationNumberNumberOriginal);

        if(getCurrentLine().getForwardingInfo().isNoRegistrationForwardVmEnabled() == true){
            mCurrentButton = getVoicemailRadioButton();
            getVoicemailRadioButton().setChecked(true);
            getNumberRadioButton().setChecked(false);
            getMessageRadioButton().setChecked(false);
        } else if(getCurrentLine().getForwardingInfo().isNoRegistrationForwardNumberEnabled() == true){
            mCurrentButton = getNumberRadioButton();
            getVoicemailRadioButton().setChecked(false);
            getNumberRadioButton().setChecked(true);
            getMessageRadioButton().setChecked(false);
        } else if(getCurrentLine().getForwardingInfo().isNoRegistrationForwardMessageEnabled()){
            mCurrentButton = getMessageRadioButton();
            getVoicemailRadioButton().setChecked(false);
            getNumberRadioButton().setChecked(false);
            getMessageRadioButton().setChecked(true);
        }
    }

    private void setOriginalValues(AccountLine line) {
        noRegistrationNumberNumberOriginal = line.getForwardingInfo().getForwardNoRegistrationNumber();
    }

    private EditText getEditText() { return (EditText) findViewById(R.id.no_registration_forward_number);}

    public String getNoRegistrationForwardNumberNumber () { return getEditText().getText().toString();}

    private RadioButton getVoicemailRadioButton() { return (RadioButton) findViewById(R.id.no_registration_forward_vm_rb);}
    private RadioButton getNumberRadioButton() { return (RadioButton) findViewById(R.id.no_registration_forward_number_rb);}

    private RadioButton getMessageRadioButton() { return (RadioButton) findViewById(R.id.no_registration_forward_msg_rb);}

    /**
     * Codes are voicemail 1, number 0 and message 2, with -1 when no option is checked.
     */
    public int getNoRegistrationForwardVM () {
        if(getVoicemailRadioButton().isChecked())
            return 1;
        else if(getNumberRadioButton().isChecked())
            return 0;
        else if(getMessageRadioButton().isChecked())
            return 2;
        else
            return -1;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits that match the original leave the modified flag as it is.
        if (!noRegistrationNumberNumberOriginal.equals(editable.toString())) {
            setIsModified(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only a newly checked button is handled; the unchecked callback from clearing the
        // previous one is ignored. Example: with voicemail selected, checking number clears
        // voicemail, makes number current and marks the box modified.
        if(isChecked){
            if(mCurrentButton != buttonView){
                // no button is selected yet when the line has none of the options enabled
                if(mCurrentButton != null){
                    mCurrentButton.setChecked(false);
                }
                mCurrentButton = buttonView;
                setIsModified(true);
            }
        }
    }

    @Override
    public void saveState(Bundle outState) {

        if (isModified()) {
            outState.putString(NO_REGISTRATION_FORWARDING_NUMBER_NUMBER_KEY, getNoRegistrationForwardNumberNumber());
            // If no button is tracked, only the number is saved.
            if(mCurrentButton == getVoicemailRadioButton()){
                outState.putBoolean(NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY, true);
                outState.putBoolean(NO_REGISTRATION_FORWARDING_NUMBER_RB_KEY, false);
                outState.putBoolean(NO_REGISTRATION_FORWARDING_MESSAGE_RB_KEY, false);
            }else if(mCurrentButton == getNumberRadioButton()){
                outState.putBoolean(NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY, false);
                outState.putBoolean(NO_REGISTRATION_FORWARDING_NUMBER_RB_KEY, true);
                outState.putBoolean(NO_REGISTRATION_FORWARDING_MESSAGE_RB_KEY, false);
            }else if(mCurrentButton == getMessageRadioButton()){
                outState.putBoolean(NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY, false);
                outState.putBoolean(NO_REGISTRATION_FORWARDING_NUMBER_RB_KEY, false);
                outState.putBoolean(NO_REGISTRATION_FORWARDING_MESSAGE_RB_KEY, true);
            }
        } else {
            outState.remove(NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY);
            outState.remove(NO_REGISTRATION_FORWARDING_NUMBER_RB_KEY);
            outState.remove(NO_REGISTRATION_FORWARDING_NUMBER_NUMBER_KEY);
            outState.remove(NO_REGISTRATION_FORWARDING_MESSAGE_RB_KEY);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(NO_REGISTRATION_FORWARDING_NUMBER_NUMBER_KEY)) {
            getEditText().setText(savedInstanceState.getString(NO_REGISTRATION_FORWARDING_NUMBER_NUMBER_KEY));
            setIsModified(true);
        }
        // The three flags are read only when the voicemail key exists, which saveState always
        // writes together with the other two.
        if (savedInstanceState.containsKey(NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY)) {
            if(savedInstanceState.getBoolean(NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY)){
                mCurrentButton = getVoicemailRadioButton();
                getVoicemailRadioButton().setChecked(true);
            }else if(savedInstanceState.getBoolean(NO_REGISTRATION_FORWARDING_NUMBER_RB_KEY)){
                mCurrentButton = getNumberRadioButton();
                getNumberRadioButton().setChecked(true);
            }else if(savedInstanceState.getBoolean(NO_REGISTRATION_FORWARDING_MESSAGE_RB_KEY)){
                mCurrentButton = getMessageRadioButton();
                getMessageRadioButton().setChecked(true);
            }

            setIsModified(true);
        }

        // All keys are consumed, so a later restore with the same bundle does not reapply them.
        savedInstanceState.remove(NO_REGISTRATION_FORWARDING_VOICEMAIL_RB_KEY);
        savedInstanceState.remove(NO_REGISTRATION_FORWARDING_NUMBER_RB_KEY);
        savedInstanceState.remove(NO_REGISTRATION_FORWARDING_NUMBER_NUMBER_KEY);
        savedInstanceState.remove(NO_REGISTRATION_FORWARDING_MESSAGE_RB_KEY);
    }
}

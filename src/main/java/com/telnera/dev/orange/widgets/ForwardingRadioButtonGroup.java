/*
 * Vertical stack of five FeatureRadioButtons for forwarding off, direct, follow me, simultaneous
 * ring and no answer/busy; each is its own view, so ResetRadioButtonGroup is what lets a caller
 * keep them mutually exclusive. The constructor builds and labels them. setEditFragment must then
 * be called, because it stores the FeatureFragment that getActivity and setInitValue read. It
 * attaches each editable button's edit fragment, decides whether no answer/busy is shown and
 * checks the button matching the line's forwarding state. Only after that does it install
 * listeners that report check changes to the caller under a short name.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.features.BlastDialForwardingFragment;
import com.telnera.dev.orange.features.DirectForwardingFragment;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.FollowMeForwardingFragment;
import com.telnera.dev.orange.features.NoAnswerBusyForwardFragment;

import javax.inject.Inject;

public class ForwardingRadioButtonGroup
        extends LinearLayout {

    private FeatureRadioButton forwardingOff;
    private FeatureRadioButton direct;
    private FeatureRadioButton followMe;
    private FeatureRadioButton blastDial;
    private FeatureRadioButton noAnswer;
    /**
     * Button checked by setInitValue; left unchanged when forwarding is enabled but no mode flag
     * is on.
     */
    private FeatureRadioButton mCurrentButton;
    private FeatureFragment fragment;
    /**
     * Set by ForwardingRadioButtonGroup_MembersInjector.
     */
    @Inject
    Account account;

    /**
     * Callback for check changes; the name argument is one of "OFF", "DIRECT", "FOLLOWME",
     * "BLASTDIAL" or "BUSY".
     */
    public interface OnRadioButtonCheckedChangeListener {
        void OnRadioButtonCheckedChangeListener(String name, CompoundButton view, boolean isChecked);
    }

    OnRadioButtonCheckedChangeListener listener;

    public ForwardingRadioButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        // All buttons are built from this group's own AttributeSet; the off button has nothing to
        // edit, so its edit button is hidden.
        forwardingOff = new FeatureRadioButton(context, attrs);
        forwardingOff.hideEditButton();

        direct = new FeatureRadioButton(context, attrs);
        followMe = new FeatureRadioButton(context, attrs);
        blastDial = new FeatureRadioButton(context, attrs);
        noAnswer = new FeatureRadioButton(context, attrs);

        forwardingOff.getFeatureNameView().setText("Forwarding Off");
        direct.getFeatureNameView().setText("Direct Forward");
        followMe.getFeatureNameView().setText("Follow Me");
        blastDial.getFeatureNameView().setText("Simultaneous Ring");
        noAnswer.getFeatureNameView().setText("No Answer / Busy");


        // One LayoutParams object is shared by all five buttons; topMargin is in pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 15;

        forwardingOff.setLayoutParams(layoutParams);
        direct.setLayoutParams(layoutParams);
        followMe.setLayoutParams(layoutParams);
        blastDial.setLayoutParams(layoutParams);
        noAnswer.setLayoutParams(layoutParams);

        this.addView(forwardingOff);
        this.addView(direct);
        this.addView(followMe);
        this.addView(blastDial);
        this.addView(noAnswer);

        // Hidden until setEditFragment finds that the line supports both no-answer and busy
        // forwarding.
        noAnswer.hide();
    }

    /**
     * Valid only after setEditFragment has stored the fragment.
     */
    private FragmentActivity getActivity()
    {
        return fragment.getActivity();
    }

    /**
     * Unchecks every button whose radio view is not the selected one, then checks selected;
     * passing null unchecks all five.
     */
    public void ResetRadioButtonGroup(CompoundButton selected)
    {
        if(forwardingOff.getRadioButton()!=selected)
        {
            forwardingOff.setChecked(false);
        }
        if(direct.getRadioButton()!=selected)
        {
            direct.setChecked(false);
        }
        if(followMe.getRadioButton()!=selected)
        {
            followMe.setChecked(false);
        }
        if(blastDial.getRadioButton()!=selected)
        {
            blastDial.setChecked(false);
        }
        if(noAnswer.getRadioButton()!=selected)
        {
            noAnswer.setChecked(false);
        }
        if(selected!=null) {
            selected.setChecked(true);
        }
    }

    /**
     * Clears all five, then checks one by priority: off when forwarding is disabled, otherwise the
     * first of direct, follow me, simultaneous ring and no answer/busy whose flag is on. With
     * forwarding enabled and no flag on, none is checked.
     */
    public void setInitValue()
    {
        forwardingOff.setChecked(false);
        direct.setChecked(false);
        followMe.setChecked(false);
        blastDial.setChecked(false);
        noAnswer.setChecked(false);

        if(!fragment.getCurrentLine().getForwardingInfo().isForwardEnabled())
        {
            forwardingOff.setChecked(true);
            mCurrentButton = forwardingOff;
        }
        else {
            if (fragment.getCurrentLine().getForwardingInfo().isDirectForwardOn()) {
                direct.setChecked(true);
                mCurrentButton = direct;
            } else if (fragment.getCurrentLine().getForwardingInfo().isFollowMeOn()) {
                followMe.setChecked(true);
                mCurrentButton = followMe;
            } else if (fragment.getCurrentLine().getForwardingInfo().isBlastDialOn()) {
                blastDial.setChecked(true);
                mCurrentButton = blastDial;
            } else if (fragment.getCurrentLine().getForwardingInfo().isNoAnswerBusyForwardOn()) {
                noAnswer.setChecked(true);
                mCurrentButton = noAnswer;
            }
        }
    }

    /**
     * list_id and the tag strings are passed on to each button's edit fragment; the fragment is
     * stored first because getActivity and setInitValue read it.
     */
    public void setEditFragment(FeatureFragment fragment, int list_id, final OnRadioButtonCheckedChangeListener listener)
    {
        this.fragment = fragment;
        this.listener = listener;
        direct.setEditFragment(DirectForwardingFragment.class, getActivity().getSupportFragmentManager(), list_id, "direct_forwarding");
        followMe.setEditFragment(FollowMeForwardingFragment.class,getActivity().getSupportFragmentManager(), list_id,"follow_me_forwarding");
        blastDial.setEditFragment(BlastDialForwardingFragment.class,getActivity().getSupportFragmentManager(), list_id,"blast_dial_forwarding");
        
		// No answer/busy is offered only on a non-virtual line whose forwarding info allows
		// displaying both no-answer and busy forwarding; otherwise it stays hidden and gets no
		// edit fragment.
		if (!fragment.getCurrentLine().isVirtualLine() && fragment.getCurrentLine().getForwardingInfo().shouldDisplayForwardNoAnswer()
                && fragment.getCurrentLine().getForwardingInfo().shouldDisplayForwardBusy())
		{
			noAnswer.show();
			noAnswer.setEditFragment(NoAnswerBusyForwardFragment.class, getActivity().getSupportFragmentManager(), list_id, "no_ans_busy_forwarding");
		}
		else
		{
			noAnswer.hide();
		}

        // The initial state is set before the check listeners are installed below, so loading it
        // does not notify the caller.
        ResetRadioButtonGroup(null);
        setInitValue();

        forwardingOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                // The listener field is read at call time, so it may be null or be replaced after
                // setup.
                if(ForwardingRadioButtonGroup.this.listener!=null)
                    ForwardingRadioButtonGroup.this.listener.OnRadioButtonCheckedChangeListener("OFF",buttonView,isChecked);
            }
        });

        direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if(ForwardingRadioButtonGroup.this.listener!=null)
                    ForwardingRadioButtonGroup.this.listener.OnRadioButtonCheckedChangeListener("DIRECT",buttonView,isChecked);
            }
        });

        followMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if(ForwardingRadioButtonGroup.this.listener!=null)
                    ForwardingRadioButtonGroup.this.listener.OnRadioButtonCheckedChangeListener("FOLLOWME",buttonView,isChecked);
            }
        });

        blastDial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if(ForwardingRadioButtonGroup.this.listener!=null)
                    ForwardingRadioButtonGroup.this.listener.OnRadioButtonCheckedChangeListener("BLASTDIAL",buttonView,isChecked);
            }
        });

        noAnswer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if(ForwardingRadioButtonGroup.this.listener!=null)
                    ForwardingRadioButtonGroup.this.listener.OnRadioButtonCheckedChangeListener("BUSY",buttonView,isChecked);
            }
        });
    }
}

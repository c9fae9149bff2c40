/*
 * Builds a vertical group of four radio rows for do-not-disturb: off, block all, blacklist and
 * whitelist. The rows are separate RadioButtons, not members of a RadioGroup, so a tap on one does
 * not uncheck the others; ResetRadioButtonGroup does that when given the tapped button. init must
 * run before anything else. It reads the line and account from the fragment, wires the edit
 * buttons of three rows, and checks the row that matches the line's DND state. It attaches the
 * check listeners last, so the initial state is set without notifying anyone. Each listener then
 * forwards a one-letter mode code to the caller's listener.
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
import com.telnera.dev.orange.features.DndAllFragment;
import com.telnera.dev.orange.features.DndBlacklistFragment;
import com.telnera.dev.orange.features.DndWhitelistFragment;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;

public class DndRadioButtonGroup extends LinearLayout
{
	/**
	 * The four rows, created in the constructor and added to the layout in this order.
	 */
	private FeatureRadioButton dndOff, all, black, white;
	private AccountLine line;
	private Account account;
	private FeatureFragment frag;
	private Toast myToast;

    // the button in the group that is currently checked
    private CompoundButton mCurrentButton;
    private boolean wasDndOn = false;

	public DndRadioButtonGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.setOrientation(LinearLayout.VERTICAL);
		
	    // Every row gets the same attrs; FeatureRow inflates its child views only when attrs is
	    // non-null, so the rows depend on this group being inflated from XML.
	    dndOff = new FeatureRadioButton(context, attrs);
	    // The off row has no settings screen, so it shows no edit button.
	    dndOff.hideEditButton();
	    all = new FeatureRadioButton(context, attrs);
	    black = new FeatureRadioButton(context, attrs);
	    white = new FeatureRadioButton(context, attrs);
	    dndOff.getFeatureNameView().setText("Do Not Disturb Off");
	    all.getFeatureNameView().setText(R.string.dnd_all_feature_title);
	    black.getFeatureNameView().setText(R.string.dnd_blacklist_feature_title);
	    white.getFeatureNameView().setText(R.string.dnd_whitelist_feature_title);
	    
	    // A single LayoutParams object is shared by all four rows, so a later change to p would
	    // move every row at once.
	    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
	    	    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    p.topMargin = 15;
	    dndOff.setLayoutParams(p);
	    all.setLayoutParams(p);
	    black.setLayoutParams(p);
	    white.setLayoutParams(p);
		
	    this.addView(dndOff);
	    this.addView(all);
	    this.addView(black);
	    this.addView(white);
	    
		return;
	}
	
	/**
	 * Valid only after init has set frag; calling this earlier throws a NullPointerException.
	 */
	private FragmentActivity getActivity()
	{
		return frag.getActivity();
	}
	
	/**
	 * Needs line, so it runs only after init. It clears all four rows, then checks one. If DND is
	 * disabled, the off row is checked. Otherwise block-all takes priority over blacklist, and
	 * blacklist over whitelist. If DND is enabled but none of the three flags is set, no row ends
	 * up checked and mCurrentButton keeps its previous value.
	 */
	public void setInitValue()
	{
		dndOff.setChecked(false);
	    all.setChecked(false);
	    black.setChecked(false);
	    white.setChecked(false);
		
		if(!line.getDNDInfo().isEnabled())
		{
			dndOff.setChecked(true);
	        mCurrentButton = dndOff.getRadioButton();
		}
		else
		{
			if(line.getDNDInfo().isDNDBlockALlEnabled())
			{
				all.setChecked(true);
		        mCurrentButton = all.getRadioButton();
			}
	    	else if(line.getDNDInfo().isDNDBlackListEnabled())
			{
	    		black.setChecked(true);
	            mCurrentButton = black.getRadioButton();
			}
			else if(line.getDNDInfo().isDNDWhiteListEnabled())
			{
				white.setChecked(true);
	            mCurrentButton = white.getRadioButton();
			}
		}
	}

	/**
	 * The order matters: store the references, wire the edit screens, clear and set the initial
	 * state, then attach listeners. Because the listeners come last, setting the initial state
	 * fires no callbacks.
	 */
	public void init(FeatureFragment parent, int fragLayoutId, OnRadioButtonCheckedChangeListener tcListener)
	{
		frag = parent;
		line = frag.getCurrentLine();
		account = frag.getAccount();
		listener = tcListener;

	    all.setEditFragment(DndAllFragment.class, getActivity().getSupportFragmentManager(),
	    		fragLayoutId, "dnd_all");
	    black.setEditFragment(DndBlacklistFragment.class, getActivity().getSupportFragmentManager(),
	    		fragLayoutId, "dnd_black");
	    white.setEditFragment(DndWhitelistFragment.class, getActivity().getSupportFragmentManager(),
	    		fragLayoutId, "dnd_white");
		
		// Passing null unchecks all four rows and checks none.
		ResetRadioButtonGroup(null);
		
		// sets up initial DND state
		setInitValue();
		
		// The mode codes passed to the listener are "0" for off, "D" for block all, "B" for
		// blacklist and "W" for whitelist. buttonView is the inner RadioButton, not the row.
		dndOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(listener != null)
					listener.OnRadioButtonCheckedChangeListener("0", buttonView, isChecked);
            }
        });
		
		all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(listener != null)
					listener.OnRadioButtonCheckedChangeListener("D", buttonView, isChecked);
            }
        });
		
		black.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(listener != null)
					listener.OnRadioButtonCheckedChangeListener("B", buttonView, isChecked);
            }
        });
		
		white.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(listener != null)
					listener.OnRadioButtonCheckedChangeListener("W", buttonView, isChecked);
            }
        });
	}
	
	/**
	 * Unchecks every row whose inner RadioButton is not buttonView, then checks buttonView. A
	 * CompoundButton fires its listener only when its state actually changes. So when the
	 * blacklist button is passed, only the row that was checked before reports false, and the
	 * blacklist row reports true if it was unchecked.
	 */
	public void ResetRadioButtonGroup(CompoundButton buttonView)
	{
		if(dndOff.getRadioButton() != buttonView)
			dndOff.setChecked(false);
		if(all.getRadioButton() != buttonView)
			all.setChecked(false);
		if(black.getRadioButton() != buttonView)
			black.setChecked(false);
		if(white.getRadioButton() != buttonView)
			white.setChecked(false);
		
		if(buttonView != null)
		{
			buttonView.setChecked(true);
		}
	}
	
	/**
	 * May be null; every callback checks it before use.
	 */
	OnRadioButtonCheckedChangeListener listener;
	
	public interface OnRadioButtonCheckedChangeListener {
	    void OnRadioButtonCheckedChangeListener(String dndMode, CompoundButton v, boolean isOn);
}
}

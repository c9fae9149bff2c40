/*
 * Builds a vertical box that inflates three FollowMeForwardingRow children and treats them as one
 * unit. Initialisation, modification checks and state save and restore are passed to each row in
 * order. getFollowMeList gathers the rows into FollowMeLine entries numbered 1 to 3.
 * ringLineFirstChanged puts the ring line's number into row 1 and stores row 1's previous number
 * and type, so they can be put back when the option is turned off.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.FollowMeLine;

import java.util.ArrayList;

public class FollowMeForwardingBox extends ModifiableLinearLayout
{
	public FollowMeForwardingBox(Context context, AttributeSet attrs) {
		super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // set the background
        {
            Resources resources = context.getResources();
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 16) {
                setBackground(resources.getDrawable(R.drawable.feature_box));
            }
            else {
                setBackgroundDrawable(resources.getDrawable(R.drawable.feature_box));
            }
        }

        setOrientation(LinearLayout.VERTICAL);
		inflater.inflate(R.layout.follow_me_forwarding_box, this, true);
	}
	
	/**
	 * The box needs init if any one of its rows does.
	 */
	public boolean needsInit()
	{
		return getRow1().needsInit() || getRow2().needsInit() || getRow3().needsInit();
	}
	
	/**
	 * Initialises the base class first and then each row; the box's own flag is cleared only after
	 * all three are done.
	 */
	public void init(FeatureFragment parent)
	{
		super.init(parent);
		getRow1().init(parent);
		getRow2().init(parent);
		getRow3().init(parent);
		setNeedsInit(false);
	}
	
	public ArrayList<FollowMeLine> getFollowMeList()
	{
		ArrayList<FollowMeLine> list = new ArrayList<FollowMeLine>();
		
		// Each entry carries its position from 1 to 3, the row's number and the index selected in
		// the row's spinner.
		list.add(new FollowMeLine(1, getRow1().getForwardingNumber(), getRow1().getSpinner().getSelectedItemPosition()));
		list.add(new FollowMeLine(2, getRow2().getForwardingNumber(), getRow2().getSpinner().getSelectedItemPosition()));
		list.add(new FollowMeLine(3, getRow3().getForwardingNumber(), getRow3().getSpinner().getSelectedItemPosition()));
		
		return list;
	}
	
	public boolean isModified()
	{
		return getRow1().isModified() || getRow2().isModified() || getRow3().isModified();
	}
	
	private FollowMeForwardingRow getRow1()
	{
		return (FollowMeForwardingRow) findViewById(R.id.follow_me_forward_row_1);
	}
	
	private FollowMeForwardingRow getRow2()
	{
		return (FollowMeForwardingRow) findViewById(R.id.follow_me_forward_row_2);
	}
	
	private FollowMeForwardingRow getRow3()
	{
		return (FollowMeForwardingRow) findViewById(R.id.follow_me_forward_row_3);
	}
	
	public void saveState(Bundle bundle)
	{
		// All three rows write into the same bundle, in row order.
		getRow1().saveState(bundle);
		getRow2().saveState(bundle);
		getRow3().saveState(bundle);
	}
	
	public void restoreState(Bundle state)
	{
		getRow1().restoreState(state);
		getRow2().restoreState(state);
		getRow3().restoreState(state);
	}

	/**
	 * While ring-line-first is active, these hold row 1's earlier number and type; otherwise both
	 * are empty.
	 */
	String replacedNumber = "";
	String replacedType = "";

	/**
	 * Example: row 1 holds number X with type T. A call with true stores X and T, then shows the
	 * ring line's number with type "NUMBER". A later call with false restores X and T and empties
	 * the stored values. Two calls with true in a row would make the second one store the ring
	 * line's number instead of X.
	 */
	public void ringLineFirstChanged(boolean active, AccountLine ringLine)
	{
		if(active) {
			replacedNumber = getRow1().getForwardingNumber();
			replacedType = getRow1().getForwardingType();
			// Both the visible text field and the row's stored number are updated, so the display
			// and getFollowMeList stay consistent.
			getRow1().getEditText().setText(ringLine.getPhoneNumber());
			getRow1().setForwardingNumber(ringLine.getPhoneNumber());
			getRow1().setForwardingType("NUMBER");
		} else {
			getRow1().getEditText().setText(replacedNumber);
			getRow1().setForwardingNumber(replacedNumber);
			getRow1().setForwardingType(replacedType);
			replacedNumber = "";
			replacedType = "";
		}
	}

	/**
	 * Text edits trigger nothing at the box level; isModified asks the rows instead.
	 */
	@Override
	public void afterTextChanged(Editable editable) {

	}
	
}

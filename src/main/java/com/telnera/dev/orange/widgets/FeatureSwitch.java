/*
 * Adds a switch at the right edge of a FeatureRow and moves the edit button to sit just left of
 * it. Every checked-state method delegates to that switch, which it finds by id.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.telnera.dev.orange.R;

public class FeatureSwitch extends FeatureRow
{
	public FeatureSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		injectSwitch();
	}

	private void injectSwitch()
	{
	    // adjust the edit button position
	    {
            // This runs before the switch is added. That is fine, because RelativeLayout resolves
            // the LEFT_OF id only when it measures the layout.
            Button editButton = getEditButton();
            RelativeLayout.LayoutParams p =
                    (RelativeLayout.LayoutParams) editButton.getLayoutParams();

            // remove the alignment to the right side
            p.addRule(ALIGN_PARENT_RIGHT, 0);
            // place it left of the switch
            p.addRule(LEFT_OF, R.id.feature_switch_switch);
            p.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            p.rightMargin = 15;
            p.leftMargin = 15;
            editButton.setLayoutParams(p);
            editButton.invalidate();
        }

		// This id differs from feature_switch, the id FeatureControl's layout uses, so the two
		// classes find different views.
		CustomizedSwitchCompat s = new CustomizedSwitchCompat(getContext());
		s.setId(R.id.feature_switch_switch);

		RelativeLayout.LayoutParams p =			
			new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, 
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		p.rightMargin = 10;
		s.setLayoutParams(p);
		
		this.addView(s);
	}
	
	/**
	 * The listener goes on the inner switch, so callbacks receive the switch, not this row.
	 */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l)
	{
		getSwitch().setOnCheckedChangeListener(l);
	}
	
	public CustomizedSwitchCompat getSwitch()
	{
		CustomizedSwitchCompat sw = (CustomizedSwitchCompat) findViewById(R.id.feature_switch_switch);
		return sw;
	}
	
	public boolean isChecked()
	{
		return getSwitch().isChecked();
	}
	
	public void setChecked(boolean checked)
	{
		getSwitch().setChecked(checked);
	}
}

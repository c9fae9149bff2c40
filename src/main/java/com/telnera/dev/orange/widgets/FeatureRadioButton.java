/*
 * Adds a RadioButton at the left edge of a FeatureRow and shifts the name container to its right.
 * Every checked-state method delegates to that inner button, which it finds by id.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.telnera.dev.orange.R;

public class FeatureRadioButton extends FeatureRow
{
	public FeatureRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		injectRadioButton();
	}

	private void injectRadioButton()
	{
		// radio button first
		RadioButton rb = new RadioButton(getContext());
		rb.setId(R.id.feature_radio_button_rb);

		RelativeLayout.LayoutParams p =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The button is pinned to the left and centred vertically, with a 15-pixel margin on the
		// left and 10 on the right.
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		p.rightMargin = 10;
		p.leftMargin = 15;
		rb.setButtonDrawable(R.drawable.apptheme_btn_radio_holo_light);
		rb.setLayoutParams(p);
		this.addView(rb);
		
		// then fix the feature title place

        RelativeLayout.LayoutParams lp =
    			(RelativeLayout.LayoutParams) getFeatureNameContainer().getLayoutParams();
        // A rule value of 0 clears ALIGN_PARENT_LEFT from the name container, which is then laid
        // out to the right of the button so the two do not overlap. This needs the inflated
        // layout, which FeatureRow creates only when attrs is non-null.
        lp.addRule(ALIGN_PARENT_LEFT, 0);
        lp.addRule(RIGHT_OF, rb.getId());
	}

	/**
	 * The listener goes on the inner RadioButton, so callbacks receive that button, not this row.
	 * That is why callers compare against getRadioButton().
	 */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l)
	{
		getRadioButton().setOnCheckedChangeListener(l);
	}

	public RadioButton getRadioButton()
	{
		RadioButton rb = (RadioButton) findViewById(R.id.feature_radio_button_rb);
		return rb;
	}

	public boolean isChecked()
	{
		return getRadioButton().isChecked();
	}

	public void setChecked(boolean checked)
	{
		getRadioButton().setChecked(checked);
	}
}

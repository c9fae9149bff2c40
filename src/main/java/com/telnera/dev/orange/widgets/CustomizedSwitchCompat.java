package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.telnera.dev.orange.R;

/**
 * Switch that overrides the On/Off text appearance with the app's own
 * custom style.
 */
public class CustomizedSwitchCompat extends Switch
{
	public CustomizedSwitchCompat(Context context)
	{
		super(context);
	}

	public CustomizedSwitchCompat(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Only the two-argument constructor used by layout inflation applies the app text style.
		// The other constructors keep the default.
		setSwitchTextAppearance(context, R.style.SwitchTextAppearance);
	}

	public CustomizedSwitchCompat(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}

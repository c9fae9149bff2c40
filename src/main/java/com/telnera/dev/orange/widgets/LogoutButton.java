/*
 * Button that styles itself as the header logout button and takes the id that handleLogoutButton
 * looks up, so layouts can include it directly.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.telnera.dev.orange.R;

public class LogoutButton extends ItpButton {

	public LogoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
    Resources res = context.getResources();
    setBackgroundAndKeepPadding(res.getDrawable(R.drawable.red_two_tone_button));
    setText(R.string.logout_button_text);
    setId(R.id.itp_layout_header_logout_button);
	}
	
}

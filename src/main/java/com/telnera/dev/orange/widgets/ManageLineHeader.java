/*
 * Header variant whose layout holds a manage button and a feature switch. showOnOffSwitch swaps
 * the button for the switch, and showManageButton shows the button and makes it open MainActivity.
 * The activity given through setActivity opens it when set; otherwise the header's own context
 * does.
 */
package com.telnera.dev.orange.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.MainActivity;

public class ManageLineHeader extends ItpLayoutHeader {
	Activity activity;
	Context c;

	public ManageLineHeader(final Context context, AttributeSet attrs) {
		super(context, attrs);
		c = context;
		context.getResources();
	}

	public void setActivity(Activity a) {
		activity = a;
	}

	/**
	 * Returns false when no activity was set, leaving the caller to fall back to the context c.
	 */
	private boolean finishIfActivitySet() {
		if (activity != null) {
			Intent mainIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(mainIntent);
			activity.finish();
			return true;
		} else {
			return false;
		}
	}

	public void showOnOffSwitch() {
		Button manageButton = (Button) this.findViewById(R.id.header_manage_button);
		manageButton.setVisibility(View.GONE);
		CustomizedSwitchCompat switchButton = (CustomizedSwitchCompat) this
				.findViewById(R.id.header_feature_switch);
		switchButton.setVisibility(View.VISIBLE);
	}

	public void showManageButton() {
		Button manageButton = (Button) this.findViewById(R.id.header_manage_button);
		manageButton.setVisibility(View.VISIBLE);
		manageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (finishIfActivitySet() == false) {
					Intent mainIntent = new Intent(c, MainActivity.class);
					c.startActivity(mainIntent);
					// A cast failure when c is not an Activity is ignored.
					try {
						((Activity) c).finish();
					} catch (Exception e) {}
				}

			}
		});
	}

}

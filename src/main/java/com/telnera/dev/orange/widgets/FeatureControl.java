/*
 * Builds a feature row from the feature_control layout, with a name, a switch and an edit button,
 * and configures it from a PhoneLineControl. The one- and two-argument constructors inflate the
 * layout and attach an internal switch handler. setControl then stores the fragment and control,
 * hides the edit button or the switch according to the control's flags, applies the row background
 * when editing is allowed, sets the name and switch state, and stores the caller's listener last.
 * When the user toggles the switch, the handler reports the current line id from the fragment,
 * together with the control and the new state.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.LineFeaturesFragment;
import com.telnera.dev.orange.models.PhoneLineControl;

public class FeatureControl extends RelativeLayout {

    public FeatureControl(Context context) {
        super(context);
        init(context);
    }

    public FeatureControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        return;
    }

    public FeatureControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        return;
    }
    
    private RelativeLayout backgroundContainer;
    private LineFeaturesFragment fragment;
    private PhoneLineControl mControl;

    public void setControl(PhoneLineControl control, LineFeaturesFragment frag, OnSwitchCheckedChangeListener tcListener)
    {
    	fragment = frag;
    	mControl = control;
    	
    	// The edit button is hidden if either getShowEdit or isAllowEdit is false; only the
    	// isAllowEdit branch also decides whether the background is applied.
    	if(!control.getShowEdit()) {
    		hideEditButton();
    	}

		if(!control.getShowSwitch()) {
			hideSwitch();
		}
    	
    	if(!control.isAllowEdit()) {
    		hideEditButton();
    	}
		else {
            Resources resources = getContext().getResources();
            // setBackground exists only from API 16; older devices use setBackgroundDrawable
            // instead.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 16) {
                backgroundContainer.setBackground(resources.getDrawable(R.drawable.feature_row_bg));
            }
            else {
                backgroundContainer.setBackgroundDrawable(resources.getDrawable(R.drawable.feature_row_bg));
            }
		}
    	
    	getFeatureNameView().setText(control.getFeature());
		getFeatureSwitch().setChecked(control.isOn());
		// The listener is assigned after setChecked, so on the first call the programmatic check
		// change finds listener null and reaches no one.
		listener = tcListener;
    }
    
    private void init(Context context)
    {
         LayoutInflater inflater = (LayoutInflater)context
         	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         // attachToRoot is true, so the inflated views become children of this layout; every
         // findViewById getter below depends on that.
         inflater.inflate(R.layout.feature_control, this, true);

        backgroundContainer = (RelativeLayout)findViewById(R.id.feature_background_container);
    	
		// The switch is reset before the handler exists, so this change reports nothing.
		getFeatureSwitch().setChecked(false);
		getFeatureSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// fragment and mControl are read at toggle time, so setControl must have run
				// first. A non-null listener implies it has, because both are set in that same
				// call.
				if(listener != null)
					listener.OnSwitchCheckedChangeListener(fragment.getCurrentLine().getId(), mControl, buttonView, isChecked);
            }
        });
    }
    
    public void hide()
    {
    	setVisibility(GONE);
    }
    
    public void hideEditButton()
    {
        Button editButton = getFeatureEdit();
        editButton.setVisibility(GONE);
    }

	/**
	 * When the switch is gone, the edit button can no longer sit left of it. Its LEFT_OF rule is
	 * removed and it is pinned to the parent's right edge with a 40-pixel right margin.
	 */
	public void hideSwitch()
	{
		CustomizedSwitchCompat sw = getFeatureSwitch();
		sw.setVisibility(GONE);

		Button editButton = getFeatureEdit();
		RelativeLayout.LayoutParams p =
				(RelativeLayout.LayoutParams) editButton.getLayoutParams();
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.removeRule(RelativeLayout.LEFT_OF);
		p.setMargins(p.leftMargin, p.topMargin, 40, p.bottomMargin);
		editButton.setLayoutParams(p);
	}
    
    public LinearLayout getFeatureNameContainer()
    {
    	return (LinearLayout) findViewById(R.id.feature_name_container);
    }
    
    public TextView getFeatureNameView()
    {
    	return (TextView) findViewById(R.id.feature_name);
    }
    
    public TextView getFeatureNameTagView()
    {
    	return (TextView) findViewById(R.id.feature_name_tag);
    }

	/**
	 * Each getter looks the view up again with findViewById instead of caching it.
	 */
	public CustomizedSwitchCompat getFeatureSwitch()
	{
        CustomizedSwitchCompat switchView = (CustomizedSwitchCompat) findViewById(R.id.feature_switch);
		return switchView;
	}

    public Button getFeatureEdit()
    {
        return (Button) findViewById(R.id.feature_edit);
    }
    
    /**
     * Each tap creates a new instance of fragClass by reflection, so the class needs a public
     * no-argument constructor. The new fragment replaces whatever is in fragmentLayoutId under
     * fragTag, and the transaction goes on the back stack so Back returns to this screen.
     */
    public void setEditFragment(final Class<?> fragClass, final FragmentManager mgr, final int fragmentLayoutId, final String fragTag)
    {
		findViewById(R.id.feature_edit).setOnClickListener(new OnClickListener() {
		   public void onClick(View view) {
               try {
		            Fragment frag = (Fragment)fragClass.newInstance();
		            mgr.beginTransaction().addToBackStack(null).replace(fragmentLayoutId, frag, fragTag).commit();
		        } catch (Exception e) {
		        }
		        return;
		    }
		});
    	return;
    }
    
    OnSwitchCheckedChangeListener listener;
    
    /**
     * The callback carries the line id, the control and the switch that changed.
     */
    public interface OnSwitchCheckedChangeListener {
	    void OnSwitchCheckedChangeListener(String id, PhoneLineControl control, CompoundButton v, boolean isOn);
}
}

/*
 * Base row layout: it applies a background drawable, inflates feature_row, and fills in a name, an
 * optional tag and the edit button's visibility from the view's XML attributes. Subclasses add a
 * radio button or a switch after this constructor has run. setEditFragment makes the edit button
 * open a new fragment in a container.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.utils.Logger;

public class FeatureRow extends RelativeLayout
{
	public FeatureRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		ctor_init(context, attrs);
	}

	private void ctor_init(Context context, AttributeSet attrs)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // set the background
        {
            Resources resources = context.getResources();
            int sdk = Build.VERSION.SDK_INT;
            // setBackground exists only from API 16; older devices use setBackgroundDrawable
            // instead.
            if (sdk >= 16) {
                setBackground(resources.getDrawable(R.drawable.feature_row_bg));
            }
            else {
                setBackgroundDrawable(resources.getDrawable(R.drawable.feature_row_bg));
            }
        }

        // Without attrs the row keeps its background but inflates no children, so every getter
        // below would return null.
        if (attrs == null) return;

        Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.FeatureRow, 0, 0);	
		
		inflater.inflate(R.layout.feature_row, this, true);
		
		// The styleable entries are read by position: 0 is the hide-edit flag, 1 the name, 2 the
		// tag text and 3 the tag colour.
		boolean hideEdit = a.getBoolean(0, false);
		
        String name = a.getString(1);
        String tagName = a.getString(2);
        
        int defaultTagColor = a.getColor(3, -1);
		// Every value is copied out before recycle, because the TypedArray must not be used after
		// it is recycled.
		a.recycle();
		
		// A row with no name attribute shows "Feature".
		if(name == null) name = "Feature";

		TextView t = (TextView) findViewById(R.id.feature_name);
		t.setText(name);

		// The tag view is made visible and coloured only when a tag is given; otherwise it keeps
		// its state from the layout.
		if(tagName != null) {
			getFeatureNameTagView().setVisibility(VISIBLE);
			getFeatureNameTagView().setText(tagName);
			getFeatureNameTagView().setTextColor(defaultTagColor);
		}
		
		if(hideEdit) hideEditButton();
	}
	
	public void hide()
	{
		this.setVisibility(GONE);
	}
	
	public void show()
	{
		this.setVisibility(VISIBLE);
	}
	
	public void hideEditButton()
	{
		getEditButton().setVisibility(GONE);
	}
	
	public LinearLayout getFeatureNameContainer()
	{
		return (LinearLayout) findViewById(R.id.feature_name_container);
	}
	
	public TextView getFeatureNameView()
	{
		TextView tv = (TextView)findViewById(R.id.feature_name);
		return tv;
	}
	
	public TextView getFeatureNameTagView()
	{
		TextView tv = (TextView)findViewById(R.id.feature_name_tag);
		return tv;
	}
    
    public Button getEditButton()
    {
    	return (Button) findViewById(R.id.feature_edit);
    }
    
    /**
     * Each tap creates a new instance of fragClass by reflection and replaces the container's
     * content under fragTag. The transaction is added to the back stack, and any exception is
     * logged.
     */
    public void setEditFragment(final Class<?> fragClass, final FragmentManager mgr, final int fragmentLayoutId, final String fragTag)
    {
		findViewById(R.id.feature_edit).setOnClickListener(new OnClickListener() {
		   public void onClick(View view) {
		        try {
		            Fragment frag = (Fragment)fragClass.newInstance();
		            mgr.beginTransaction().addToBackStack(null).replace(fragmentLayoutId, frag, fragTag).commit();
		        } catch (Exception e) {
		        	Logger.e("Got an exception while running the click handler", e);
		        }
		        return;
		    }
		});
    	return;
    }
}

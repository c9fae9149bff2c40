/*
 * Abstract RelativeLayout base for Modifiable views, matching ModifiableLinearLayout apart from
 * the parent layout. It listens to its own text, check and selection events, starts unmodified and
 * needing init, and keeps the FeatureFragment passed to init for subclasses. Only afterTextChanged
 * must be written by a subclass among the callbacks, along with saveState and restoreState.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.telnera.dev.orange.features.FeatureFragment;

public abstract class ModifiableRelativeLayout extends RelativeLayout implements Modifiable, TextWatcher,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
	private boolean needsInit;
	private boolean modified;
	private FeatureFragment frag;

	public ModifiableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		modified = false;
		needsInit = true;
	}

	@Override
	public void init(FeatureFragment f) {
		frag = f;
	}
	
	protected FeatureFragment getFeatureFrag(){
		return frag;
	}

	public boolean needsInit() {
		return needsInit;
	}

	protected void setNeedsInit(boolean needsInit) {
		this.needsInit = needsInit;
	}

	public boolean isModified() {
		return modified;
	}

	public void setIsModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * By default reports nothing saved; subclasses override it to keep their edits.
	 */
	public boolean saveModifications() {
		return false;
	}

	@Override
	public abstract void afterTextChanged(Editable s);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}

/*
 * Contract for editable feature views: bind to a FeatureFragment, report whether setup and saving
 * are needed, track a modified flag and keep state in a Bundle.
 */
package com.telnera.dev.orange.widgets;

import android.os.Bundle;

import com.telnera.dev.orange.features.FeatureFragment;

public interface Modifiable {
	public void init(FeatureFragment frag);
	public boolean saveModifications();
	public boolean needsInit();
	public boolean isModified();
	public void setIsModified(boolean b);
	public void saveState(Bundle outState);
	public void restoreState(Bundle savedInstanceState);
}

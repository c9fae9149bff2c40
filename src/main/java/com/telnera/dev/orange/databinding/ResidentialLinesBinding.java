/*
 * Wraps the root of the residential_lines layout; this holder exposes no child views. inflate
 * builds the tree, and bind only rejects a null view before casting it to LinearLayout.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnera.dev.orange.R;

public final class ResidentialLinesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ResidentialLinesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentialLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentialLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the method gets the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.residential_lines, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentialLinesBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name, since there are no child lookups that could fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ResidentialLinesBinding((LinearLayout) rootView);
  }
}

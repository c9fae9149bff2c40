/*
 * Wraps the root of the pre_registration layout; this holder exposes no child views. bind only
 * rejects a null view and casts it to LinearLayout.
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

public final class PreRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PreRegistrationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.pre_registration, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreRegistrationBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name on a null view, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new PreRegistrationBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the tab_phone layout, whose root is a FrameLayout, with no child fields; getRoot is the
 * only accessor. The inflate overloads delegate to bind after an optional addView to the parent.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnera.dev.orange.R;

public final class TabPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TabPhoneBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given to the inflater for layout parameters while attachment is held back.
    // Attaching then happens by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tab_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPhoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root is bound, so a null check and a cast to FrameLayout are all the validation
    // done. A different root type throws ClassCastException.
    return new TabPhoneBinding((FrameLayout) rootView);
  }
}

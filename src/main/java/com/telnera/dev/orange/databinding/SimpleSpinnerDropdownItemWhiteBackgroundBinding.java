/*
 * Wraps the simple_spinner_dropdown_item_white_background layout, whose root is a single
 * CheckedTextView. Both inflate overloads end in bind, and bind returns a binding where getRoot
 * and text1 refer to that same view. No child lookups are done, so the only failures are a null
 * root and a root of the wrong type.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnera.dev.orange.R;

public final class SimpleSpinnerDropdownItemWhiteBackgroundBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SimpleSpinnerDropdownItemWhiteBackgroundBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerDropdownItemWhiteBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerDropdownItemWhiteBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent can still provide layout parameters. It is added
    // to parent only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.simple_spinner_dropdown_item_white_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerDropdownItemWhiteBackgroundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is cast and stored as text1, so both fields point at one CheckedTextView.
    // Any other root type throws ClassCastException before a binding is built.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SimpleSpinnerDropdownItemWhiteBackgroundBinding((CheckedTextView) rootView, text1);
  }
}

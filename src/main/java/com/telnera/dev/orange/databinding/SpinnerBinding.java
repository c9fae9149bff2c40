/*
 * Wraps the spinner layout, whose root is a FrameLayout, and exposes it both through getRoot and
 * as the spinner field. Inflation goes through the three-argument inflate and then bind. bind does
 * no child lookups, only a null check and a cast.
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

public final class SpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout spinner;

  private SpinnerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed for layout parameters only; the false argument keeps the inflater from
    // attaching. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // spinner is the root view cast to FrameLayout, not a child, so spinner == getRoot() always
    // holds.
    FrameLayout spinner = (FrameLayout) rootView;

    return new SpinnerBinding((FrameLayout) rootView, spinner);
  }
}

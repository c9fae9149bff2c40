/*
 * Wraps the spinner_small layout, whose root is a FrameLayout, and exposes it through getRoot and
 * as spinnerSmall. The no-parent inflate delegates to the three-argument form. That form inflates
 * unattached, optionally adds the view to parent, and then calls bind.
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

public final class SpinnerSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout spinnerSmall;

  private SpinnerSmallBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout spinnerSmall) {
    this.rootView = rootView;
    this.spinnerSmall = spinnerSmall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same result as attaching during
    // inflation, while parent still sets the layout parameters. A null parent is valid only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.spinner_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSmallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // spinnerSmall is the root view itself, so this cast and the one passed as rootView act on the
    // same object. A non-FrameLayout root throws ClassCastException.
    FrameLayout spinnerSmall = (FrameLayout) rootView;

    return new SpinnerSmallBinding((FrameLayout) rootView, spinnerSmall);
  }
}

/*
 * Wraps the view_recordings layout, whose root is a LinearLayout, and exposes only getRoot. The
 * inflate overloads end in bind, which validates the root with a null check and a cast.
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

public final class ViewRecordingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewRecordingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but is told not to attach, so parent only shapes the layout
    // parameters. An explicit addView follows when attachToParent is true, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, so a root that is not a LinearLayout is the only failure besides
    // null, and it throws ClassCastException.
    return new ViewRecordingsBinding((LinearLayout) rootView);
  }
}

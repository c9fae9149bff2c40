/*
 * Binds the line_features_activity layout, whose root is a LinearLayout, to typed fields for a
 * header, a nested SpinnerBinding and a FrameLayout container. Both inflate overloads create the
 * root detached, optionally add it to a parent, and pass it to bind. bind looks up each child by
 * ID and throws on the first one missing.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.ManageLineHeader;

public final class LineFeaturesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ManageLineHeader headerLayout;

  /**
   * Holds the binding made by SpinnerBinding.bind over the view found under R.id.spinnerLayout,
   * not that raw view.
   */
  @NonNull
  public final SpinnerBinding spinnerLayout;

  @NonNull
  public final FrameLayout topFragmentContainer;

  private LineFeaturesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ManageLineHeader headerLayout, @NonNull SpinnerBinding spinnerLayout,
      @NonNull FrameLayout topFragmentContainer) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.spinnerLayout = spinnerLayout;
    this.topFragmentContainer = topFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout
    // parameters from parent without adding the root. Adding happens next, and only on request, so
    // a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.line_features_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineFeaturesActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_layout;
      ManageLineHeader headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      View spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested binding is built before the last lookup, so anything SpinnerBinding.bind throws
      // surfaces before a missing top_fragment_container would be reported.
      SpinnerBinding binding_spinnerLayout = SpinnerBinding.bind(spinnerLayout);

      id = R.id.top_fragment_container;
      FrameLayout topFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topFragmentContainer == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      return new LineFeaturesActivityBinding((LinearLayout) rootView, headerLayout,
          binding_spinnerLayout, topFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the forwarding_fragment layout, a LinearLayout root holding one
 * ForwardingRadioButtonGroup, and exposes that group as forwardingTypes. Both inflate variants
 * create a detached tree, add it to parent only on request, and bind its root.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.ForwardingRadioButtonGroup;

public final class ForwardingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ForwardingRadioButtonGroup forwardingTypes;

  private ForwardingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ForwardingRadioButtonGroup forwardingTypes) {
    this.rootView = rootView;
    this.forwardingTypes = forwardingTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is left detached without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.forwarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Only one lookup, so any failure reports R.id.forwarding_types.
    missingId: {
      id = R.id.forwarding_types;
      ForwardingRadioButtonGroup forwardingTypes = ViewBindings.findChildViewById(rootView, id);
      if (forwardingTypes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ForwardingFragmentBinding((LinearLayout) rootView, forwardingTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

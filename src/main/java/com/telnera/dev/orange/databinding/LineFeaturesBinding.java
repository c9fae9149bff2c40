/*
 * Binds the line_features layout, rooted at a LinearLayout, to one FeatureRow and three
 * LinearLayout containers. inflate creates the root detached, adds it to a parent if asked, and
 * passes it to bind. bind searches the root's children for four IDs in a fixed order. It either
 * returns a binding with every field set or throws naming the first absent ID.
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
import com.telnera.dev.orange.widgets.FeatureRow;

public final class LineFeaturesBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so that getRoot returns it without a cast by callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeatureRow featureNoRegistration;

  @NonNull
  public final LinearLayout featuresContainer;

  @NonNull
  public final LinearLayout lineControls;

  @NonNull
  public final LinearLayout scrollViewContainer;

  private LineFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull FeatureRow featureNoRegistration, @NonNull LinearLayout featuresContainer,
      @NonNull LinearLayout lineControls, @NonNull LinearLayout scrollViewContainer) {
    this.rootView = rootView;
    this.featureNoRegistration = featureNoRegistration;
    this.featuresContainer = featuresContainer;
    this.lineControls = lineControls;
    this.scrollViewContainer = scrollViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters from. Whoever
    // later adds getRoot() to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_features, parent, false);
    // Attaching is done here rather than by the inflater so the same root is returned either way.
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineFeaturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feature_no_registration;
      // The found view is cast to FeatureRow on assignment, so a view of another type under this
      // ID throws ClassCastException instead of taking the missing-view path.
      FeatureRow featureNoRegistration = ViewBindings.findChildViewById(rootView, id);
      if (featureNoRegistration == null) {
        break missingId;
      }

      id = R.id.features_container;
      LinearLayout featuresContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.line_controls;
      LinearLayout lineControls = ViewBindings.findChildViewById(rootView, id);
      if (lineControls == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      return new LineFeaturesBinding((LinearLayout) rootView, featureNoRegistration,
          featuresContainer, lineControls, scrollViewContainer);
    }
    // Example: if line_controls is absent, the first two lookups succeed and id stays at
    // R.id.line_controls. scroll_view_container is never checked, and the message names
    // line_controls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

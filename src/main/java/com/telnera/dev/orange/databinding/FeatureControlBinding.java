/*
 * Binds feature_control, a RelativeLayout holding a background container, a name container with
 * name and tag texts, an edit button and a CustomizedSwitchCompat. inflate produces the tree, and
 * bind resolves the six children in order, building the binding only after all are found. Four of
 * its ids (feature_edit, feature_name, feature_name_container, feature_name_tag) are the same ones
 * FeatureRowBinding's bind looks up.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

public final class FeatureControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout featureBackgroundContainer;

  @NonNull
  public final Button featureEdit;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final LinearLayout featureNameContainer;

  @NonNull
  public final TextView featureNameTag;

  @NonNull
  public final CustomizedSwitchCompat featureSwitch;

  private FeatureControlBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout featureBackgroundContainer, @NonNull Button featureEdit,
      @NonNull TextView featureName, @NonNull LinearLayout featureNameContainer,
      @NonNull TextView featureNameTag, @NonNull CustomizedSwitchCompat featureSwitch) {
    this.rootView = rootView;
    this.featureBackgroundContainer = featureBackgroundContainer;
    this.featureEdit = featureEdit;
    this.featureName = featureName;
    this.featureNameContainer = featureNameContainer;
    this.featureNameTag = featureNameTag;
    this.featureSwitch = featureSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater accepts a null parent, but addView on a null parent throws NullPointerException
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.feature_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so this is the id reported when the layout lacks several of these views.
      id = R.id.feature_background_container;
      RelativeLayout featureBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.feature_edit;
      Button featureEdit = ViewBindings.findChildViewById(rootView, id);
      if (featureEdit == null) {
        break missingId;
      }

      id = R.id.feature_name;
      TextView featureName = ViewBindings.findChildViewById(rootView, id);
      if (featureName == null) {
        break missingId;
      }

      id = R.id.feature_name_container;
      LinearLayout featureNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureNameContainer == null) {
        break missingId;
      }

      id = R.id.feature_name_tag;
      TextView featureNameTag = ViewBindings.findChildViewById(rootView, id);
      if (featureNameTag == null) {
        break missingId;
      }

      id = R.id.feature_switch;
      // findChildViewById returns its result through a generic type, so a view with id
      // feature_switch of another class fails with ClassCastException at this assignment, not with
      // the missing-view exception.
      CustomizedSwitchCompat featureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (featureSwitch == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches getRoot's return type and runs only after all six
      // lookups succeed.
      return new FeatureControlBinding((RelativeLayout) rootView, featureBackgroundContainer,
          featureEdit, featureName, featureNameContainer, featureNameTag, featureSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the feature_row layout by inflating it straight into a caller-supplied parent and using
 * that parent as the root. There is only one inflate form, and it always attaches, so the returned
 * binding's root is the container rather than a view from feature_row. bind searches that
 * container for the edit button, name, name container and tag.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class FeatureRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button featureEdit;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final LinearLayout featureNameContainer;

  @NonNull
  public final TextView featureNameTag;

  private FeatureRowBinding(@NonNull View rootView, @NonNull Button featureEdit,
      @NonNull TextView featureName, @NonNull LinearLayout featureNameContainer,
      @NonNull TextView featureNameTag) {
    this.rootView = rootView;
    this.featureEdit = featureEdit;
    this.featureName = featureName;
    this.featureNameContainer = featureNameContainer;
    this.featureNameTag = featureNameTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with message "parent"
    // before inflation, since @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind(parent) finds them
    // beneath parent.
    inflater.inflate(R.layout.feature_row, parent);
    return bind(parent);
  }

  @NonNull
  public static FeatureRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // No cast here, so bind accepts a root of any View type.
      return new FeatureRowBinding(rootView, featureEdit, featureName, featureNameContainer,
          featureNameTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

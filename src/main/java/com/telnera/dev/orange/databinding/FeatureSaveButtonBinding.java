/*
 * Binds feature_save_button, a FrameLayout wrapping one Button with id feature_save_button, so
 * callers get the button as a typed field. Both inflate forms go through bind, which throws when
 * the button cannot be found.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class FeatureSaveButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button featureSaveButton;

  private FeatureSaveButtonBinding(@NonNull FrameLayout rootView,
      @NonNull Button featureSaveButton) {
    this.rootView = rootView;
    this.featureSaveButton = featureSaveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureSaveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; adding it to a container is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureSaveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_save_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureSaveButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.feature_save_button;
      Button featureSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (featureSaveButton == null) {
        break missingId;
      }

      // The frame root is taken by cast, so a root that is not a FrameLayout throws
      // ClassCastException even after the button has been found.
      return new FeatureSaveButtonBinding((FrameLayout) rootView, featureSaveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the outbound main screen layout: a caller ID title, a number spinner and text, a group of
 * outbound type radio buttons and a save button area. The inflate methods create the layout and
 * pass its root to bind. bind finds each view beneath that root and, if any lookup fails, throws
 * with the name of the first missing view.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.OutboundRadioButtonGroup;

/**
 * A view binding class for interacting with the view elements described in the given layout XML file.
 */
public final class OutboundMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callerIdTitle;

  @NonNull
  public final Spinner outboundNumberSpinner;

  @NonNull
  public final TextView outboundNumberText;

  @NonNull
  public final OutboundRadioButtonGroup outboundTypes;

  /**
   * A nested binding for the included save button layout rather than a view, so that layout's own
   * views are reached through this field.
   */
  @NonNull
  public final FeatureSaveButtonBinding saveButton;

  @NonNull
  public final FrameLayout saveButtonContainer;

  private OutboundMainBinding(@NonNull LinearLayout rootView, @NonNull TextView callerIdTitle,
      @NonNull Spinner outboundNumberSpinner, @NonNull TextView outboundNumberText,
      @NonNull OutboundRadioButtonGroup outboundTypes, @NonNull FeatureSaveButtonBinding saveButton,
      @NonNull FrameLayout saveButtonContainer) {
    this.rootView = rootView;
    this.callerIdTitle = callerIdTitle;
    this.outboundNumberSpinner = outboundNumberSpinner;
    this.outboundNumberText = outboundNumberText;
    this.outboundTypes = outboundTypes;
    this.saveButton = saveButton;
    this.saveButtonContainer = saveButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutboundMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so that parent only supplies layout parameters, then adds
   * the root by hand if asked. A null parent is allowed only when attachToParent is false, because
   * otherwise addView is called on null.
   */
  @NonNull
  public static OutboundMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outbound_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutboundMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.callerIdTitle;
      TextView callerIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (callerIdTitle == null) {
        break missingId;
      }

      id = R.id.outboundNumberSpinner;
      Spinner outboundNumberSpinner = ViewBindings.findChildViewById(rootView, id);
      if (outboundNumberSpinner == null) {
        break missingId;
      }

      id = R.id.outboundNumberText;
      TextView outboundNumberText = ViewBindings.findChildViewById(rootView, id);
      if (outboundNumberText == null) {
        break missingId;
      }

      id = R.id.outbound_types;
      OutboundRadioButtonGroup outboundTypes = ViewBindings.findChildViewById(rootView, id);
      if (outboundTypes == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // Found as a plain View because it is the root of an included layout, then handed to that
      // layout's own bind.
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      // Any failure inside this nested bind propagates from here, before save_button_container is
      // looked up.
      FeatureSaveButtonBinding binding_saveButton = FeatureSaveButtonBinding.bind(saveButton);

      id = R.id.save_button_container;
      FrameLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup, so a root of another type
      // throws ClassCastException rather than a missing-view message.
      return new OutboundMainBinding((LinearLayout) rootView, callerIdTitle, outboundNumberSpinner,
          outboundNumberText, outboundTypes, binding_saveButton, saveButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

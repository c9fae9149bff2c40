/*
 * Binds the app_controls layout, whose root is a ScrollView, to typed fields for its caller ID
 * controls, ring slider, linking section and an embedded save-button section. Callers either
 * inflate the layout through inflate, which always ends in bind, or call bind on a view they
 * already hold. bind looks up each required child by resource ID in a fixed order and throws
 * NullPointerException naming the first one it cannot find. Otherwise it builds one instance whose
 * final fields point straight at those views.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AppControlsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner accountCallerIdsSpinner;

  @NonNull
  public final RadioGroup callerIdRadioGroup;

  @NonNull
  public final FeatureSaveButtonBinding featureSaveButtonId;

  @NonNull
  public final LinearLayout groupSeparator;

  @NonNull
  public final TextView linkUnlinkDescriptionText;

  @NonNull
  public final LinearLayout manageAppLinkingGroup;

  @NonNull
  public final LinearLayout manageCallerIdGroup;

  @NonNull
  public final SeekBar sliderRing;

  @NonNull
  public final TextView txtRingSetting;

  @NonNull
  public final RadioButton useDefaultCallerIdOption;

  @NonNull
  public final RadioButton useSpecifiedCallerIdOption;

  /**
   * Private so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private AppControlsBinding(@NonNull ScrollView rootView, @NonNull Spinner accountCallerIdsSpinner,
      @NonNull RadioGroup callerIdRadioGroup, @NonNull FeatureSaveButtonBinding featureSaveButtonId,
      @NonNull LinearLayout groupSeparator, @NonNull TextView linkUnlinkDescriptionText,
      @NonNull LinearLayout manageAppLinkingGroup, @NonNull LinearLayout manageCallerIdGroup,
      @NonNull SeekBar sliderRing, @NonNull TextView txtRingSetting,
      @NonNull RadioButton useDefaultCallerIdOption,
      @NonNull RadioButton useSpecifiedCallerIdOption) {
    this.rootView = rootView;
    this.accountCallerIdsSpinner = accountCallerIdsSpinner;
    this.callerIdRadioGroup = callerIdRadioGroup;
    this.featureSaveButtonId = featureSaveButtonId;
    this.groupSeparator = groupSeparator;
    this.linkUnlinkDescriptionText = linkUnlinkDescriptionText;
    this.manageAppLinkingGroup = manageAppLinkingGroup;
    this.manageCallerIdGroup = manageCallerIdGroup;
    this.sliderRing = sliderRing;
    this.txtRingSetting = txtRingSetting;
    this.useDefaultCallerIdOption = useDefaultCallerIdOption;
    this.useSpecifiedCallerIdOption = useSpecifiedCallerIdOption;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply, while attach set to false makes LayoutInflater
    // return the layout's own root rather than parent; bind casts that root to ScrollView.
    View root = inflater.inflate(R.layout.app_controls, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource ID in id before the lookup, so a break out of this block
    // leaves id naming the missing view; when several are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.account_caller_ids_spinner;
      Spinner accountCallerIdsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountCallerIdsSpinner == null) {
        break missingId;
      }

      id = R.id.caller_id_radio_group;
      RadioGroup callerIdRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (callerIdRadioGroup == null) {
        break missingId;
      }

      id = R.id.featureSaveButtonId;
      View featureSaveButtonId = ViewBindings.findChildViewById(rootView, id);
      if (featureSaveButtonId == null) {
        break missingId;
      }
      // Runs only after the null check above passes, so FeatureSaveButtonBinding.bind always
      // receives a view that exists.
      FeatureSaveButtonBinding binding_featureSaveButtonId = FeatureSaveButtonBinding.bind(featureSaveButtonId);

      id = R.id.group_separator;
      LinearLayout groupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (groupSeparator == null) {
        break missingId;
      }

      id = R.id.link_unlink_description_text;
      TextView linkUnlinkDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (linkUnlinkDescriptionText == null) {
        break missingId;
      }

      id = R.id.manage_app_linking_group;
      LinearLayout manageAppLinkingGroup = ViewBindings.findChildViewById(rootView, id);
      if (manageAppLinkingGroup == null) {
        break missingId;
      }

      id = R.id.manage_caller_id_group;
      LinearLayout manageCallerIdGroup = ViewBindings.findChildViewById(rootView, id);
      if (manageCallerIdGroup == null) {
        break missingId;
      }

      id = R.id.sliderRing;
      SeekBar sliderRing = ViewBindings.findChildViewById(rootView, id);
      if (sliderRing == null) {
        break missingId;
      }

      id = R.id.txtRingSetting;
      TextView txtRingSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtRingSetting == null) {
        break missingId;
      }

      id = R.id.use_default_caller_id_option;
      RadioButton useDefaultCallerIdOption = ViewBindings.findChildViewById(rootView, id);
      if (useDefaultCallerIdOption == null) {
        break missingId;
      }

      id = R.id.use_specified_caller_id_option;
      RadioButton useSpecifiedCallerIdOption = ViewBindings.findChildViewById(rootView, id);
      if (useSpecifiedCallerIdOption == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new AppControlsBinding((ScrollView) rootView, accountCallerIdsSpinner,
          callerIdRadioGroup, binding_featureSaveButtonId, groupSeparator,
          linkUnlinkDescriptionText, manageAppLinkingGroup, manageCallerIdGroup, sliderRing,
          txtRingSetting, useDefaultCallerIdOption, useSpecifiedCallerIdOption);
    }
    // getResourceName turns the saved numeric id into its resource name, so a missing slider is
    // reported by the name registered for R.id.sliderRing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

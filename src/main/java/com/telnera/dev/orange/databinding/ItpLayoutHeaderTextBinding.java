/*
 * Gives callers typed fields for the views of the itp_layout_header_text layout, so they need no
 * repeated ID lookups. inflate adds the layout's views straight into a parent the caller supplies,
 * then hands that parent to bind as the root. bind finds six required children by ID in a fixed
 * order and passes them to the private constructor. bind can also be called alone on any view that
 * already contains those children, and it throws if any of them is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

public final class ItpLayoutHeaderTextBinding implements ViewBinding {
  /**
   * This is whatever view bind received. After inflate it is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomizedSwitchCompat headerFeatureSwitch;

  @NonNull
  public final Button headerManageButton;

  @NonNull
  public final RelativeLayout itpLayoutHeaderSecondary;

  @NonNull
  public final TextView itpLayoutHeaderTextValue;

  @NonNull
  public final TextView itpLayoutSecondTextValue;

  @NonNull
  public final LinearLayout linearLayout1;

  private ItpLayoutHeaderTextBinding(@NonNull View rootView,
      @NonNull CustomizedSwitchCompat headerFeatureSwitch, @NonNull Button headerManageButton,
      @NonNull RelativeLayout itpLayoutHeaderSecondary, @NonNull TextView itpLayoutHeaderTextValue,
      @NonNull TextView itpLayoutSecondTextValue, @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.headerFeatureSwitch = headerFeatureSwitch;
    this.headerManageButton = headerManageButton;
    this.itpLayoutHeaderSecondary = itpLayoutHeaderSecondary;
    this.itpLayoutHeaderTextValue = itpLayoutHeaderTextValue;
    this.itpLayoutSecondTextValue = itpLayoutSecondTextValue;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItpLayoutHeaderTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs despite the annotation because parent is the only root bind gets. A null
    // parent fails here with the message "parent" instead of later in the inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to parent, so
    // its return value is not needed.
    inflater.inflate(R.layout.itp_layout_header_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ItpLayoutHeaderTextBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.header_feature_switch;
      // findChildViewById searches rootView's children, not rootView itself. Its generic result is
      // cast to the declared type, so a view of another type under this ID throws
      // ClassCastException rather than yielding null.
      CustomizedSwitchCompat headerFeatureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (headerFeatureSwitch == null) {
        break missingId;
      }

      id = R.id.header_manage_button;
      Button headerManageButton = ViewBindings.findChildViewById(rootView, id);
      if (headerManageButton == null) {
        break missingId;
      }

      id = R.id.itp_layout_header_secondary;
      RelativeLayout itpLayoutHeaderSecondary = ViewBindings.findChildViewById(rootView, id);
      if (itpLayoutHeaderSecondary == null) {
        break missingId;
      }

      id = R.id.itp_layout_header_text_value;
      TextView itpLayoutHeaderTextValue = ViewBindings.findChildViewById(rootView, id);
      if (itpLayoutHeaderTextValue == null) {
        break missingId;
      }

      id = R.id.itp_layout_second_text_value;
      TextView itpLayoutSecondTextValue = ViewBindings.findChildViewById(rootView, id);
      if (itpLayoutSecondTextValue == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      return new ItpLayoutHeaderTextBinding(rootView, headerFeatureSwitch, headerManageButton,
          itpLayoutHeaderSecondary, itpLayoutHeaderTextValue, itpLayoutSecondTextValue,
          linearLayout1);
    }
    // Example: if only itp_layout_second_text_value is absent, the first four lookups succeed and
    // id is left at that ID. The exception then carries its full resource name, and linearLayout1
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

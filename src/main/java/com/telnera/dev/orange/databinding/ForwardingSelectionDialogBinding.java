/*
 * Holds typed references to the ten views of the forwarding_selection_dialog layout, whose root is
 * a LinearLayout: two buttons, two spinners, an EditText, two TextViews and three nested
 * LinearLayout groups. The inflate variants create the tree detached, optionally add it to a
 * parent, and pass its root to bind. bind demands every one of the ten views, including both the
 * manual-entry group and the spinner group, and only builds the binding once all are found. Any
 * absent view stops it with a NullPointerException naming the first missing ID.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ForwardingSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView forwardToText;

  @NonNull
  public final LinearLayout forwardingNumberGroup;

  @NonNull
  public final Spinner forwardingNumbersSpinner;

  @NonNull
  public final TextView forwardingNumbersSpinnerDescription;

  @NonNull
  public final Spinner forwardingTypesSpinner;

  @NonNull
  public final EditText manualForwardingNumberEditText;

  @NonNull
  public final LinearLayout manualForwardingNumberGroup;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout spinnerForwardingNumbersGroup;

  private ForwardingSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView forwardToText,
      @NonNull LinearLayout forwardingNumberGroup, @NonNull Spinner forwardingNumbersSpinner,
      @NonNull TextView forwardingNumbersSpinnerDescription,
      @NonNull Spinner forwardingTypesSpinner, @NonNull EditText manualForwardingNumberEditText,
      @NonNull LinearLayout manualForwardingNumberGroup, @NonNull Button okButton,
      @NonNull LinearLayout spinnerForwardingNumbersGroup) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.forwardToText = forwardToText;
    this.forwardingNumberGroup = forwardingNumberGroup;
    this.forwardingNumbersSpinner = forwardingNumbersSpinner;
    this.forwardingNumbersSpinnerDescription = forwardingNumbersSpinnerDescription;
    this.forwardingTypesSpinner = forwardingTypesSpinner;
    this.manualForwardingNumberEditText = manualForwardingNumberEditText;
    this.manualForwardingNumberGroup = manualForwardingNumberGroup;
    this.okButton = okButton;
    this.spinnerForwardingNumbersGroup = spinnerForwardingNumbersGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardingSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false, leaving the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardingSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the dialog's root instead of
    // parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.forwarding_selection_dialog, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardingSelectionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of the ID names rather than screen order, which sets which
    // view is reported when several are missing: with both cancel_button and ok_button absent, the
    // first lookup already breaks out and the error names cancel_button.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.forward_to_text;
      TextView forwardToText = ViewBindings.findChildViewById(rootView, id);
      if (forwardToText == null) {
        break missingId;
      }

      id = R.id.forwarding_number_group;
      LinearLayout forwardingNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (forwardingNumberGroup == null) {
        break missingId;
      }

      // forwarding_numbers_spinner is checked before forwarding_numbers_spinner_description
      // because its name sorts first.
      id = R.id.forwarding_numbers_spinner;
      Spinner forwardingNumbersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (forwardingNumbersSpinner == null) {
        break missingId;
      }

      id = R.id.forwarding_numbers_spinner_description;
      TextView forwardingNumbersSpinnerDescription = ViewBindings.findChildViewById(rootView, id);
      if (forwardingNumbersSpinnerDescription == null) {
        break missingId;
      }

      id = R.id.forwarding_types_spinner;
      Spinner forwardingTypesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (forwardingTypesSpinner == null) {
        break missingId;
      }

      id = R.id.manual_forwarding_number_edit_text;
      EditText manualForwardingNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (manualForwardingNumberEditText == null) {
        break missingId;
      }

      // Both manual_forwarding_number_group and spinner_forwarding_numbers_group are required, so
      // a layout lacking either one cannot be bound at all.
      id = R.id.manual_forwarding_number_group;
      LinearLayout manualForwardingNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (manualForwardingNumberGroup == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.spinner_forwarding_numbers_group;
      LinearLayout spinnerForwardingNumbersGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerForwardingNumbersGroup == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast assumes a LinearLayout root and
      // throws ClassCastException otherwise.
      return new ForwardingSelectionDialogBinding((LinearLayout) rootView, cancelButton,
          forwardToText, forwardingNumberGroup, forwardingNumbersSpinner,
          forwardingNumbersSpinnerDescription, forwardingTypesSpinner,
          manualForwardingNumberEditText, manualForwardingNumberGroup, okButton,
          spinnerForwardingNumbersGroup);
    }
    // getResourceName turns the numeric ID into its package-qualified name, which becomes part of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

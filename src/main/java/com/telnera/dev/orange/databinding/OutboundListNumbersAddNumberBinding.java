/*
 * Binds the form for adding a number to an outbound list: an info text and two EditText fields,
 * one for the number and one for its description, under a LinearLayout root. The inflate methods
 * create the form and pass it to bind. bind builds the binding only if all three fields are
 * present and otherwise throws a NullPointerException with the first absent id's name.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class OutboundListNumbersAddNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outboundListNumberInfo;

  @NonNull
  public final EditText outboundListNumbersAddDescription;

  @NonNull
  public final EditText outboundListNumbersAddNumber;

  private OutboundListNumbersAddNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView outboundListNumberInfo,
      @NonNull EditText outboundListNumbersAddDescription,
      @NonNull EditText outboundListNumbersAddNumber) {
    this.rootView = rootView;
    this.outboundListNumberInfo = outboundListNumberInfo;
    this.outboundListNumbersAddDescription = outboundListNumbersAddDescription;
    this.outboundListNumbersAddNumber = outboundListNumbersAddNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutboundListNumbersAddNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutboundListNumbersAddNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is left to the following lines so
    // the method returns the form root. A null parent combined with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.outbound_list_numbers_add_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutboundListNumbersAddNumberBinding bind(@NonNull View rootView) {
    int id;
    // Looks up the info text first, then the description and then the number field. A break leaves
    // id at the view that was not found.
    missingId: {
      id = R.id.outbound_list_number_info;
      TextView outboundListNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (outboundListNumberInfo == null) {
        break missingId;
      }

      id = R.id.outbound_list_numbers_add_description;
      EditText outboundListNumbersAddDescription = ViewBindings.findChildViewById(rootView, id);
      if (outboundListNumbersAddDescription == null) {
        break missingId;
      }

      id = R.id.outbound_list_numbers_add_number;
      EditText outboundListNumbersAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (outboundListNumbersAddNumber == null) {
        break missingId;
      }

      // The cast requires the form root to be a LinearLayout, or it throws ClassCastException.
      return new OutboundListNumbersAddNumberBinding((LinearLayout) rootView,
          outboundListNumberInfo, outboundListNumbersAddDescription, outboundListNumbersAddNumber);
    }
    // The resource name, rather than the raw id, is what appears after "Missing required view with
    // ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

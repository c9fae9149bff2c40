/*
 * Binds the numbers box, whose layout is inflated directly into a container supplied by the
 * caller, so that the container serves as the root. The single inflate method adds the layout's
 * views to parent and then binds against parent. bind finds the empty-state text, the add button
 * and the list by id, and throws with the first absent id's name if any cannot be found.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.ItpButton;

public final class OutboundListNumbersBoxBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the views were inflated into, not a type
   * fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ItpButton outboundListNumbersAddButton;

  @NonNull
  public final ListView outboundListNumbersList;

  private OutboundListNumbersBoxBinding(@NonNull View rootView, @NonNull TextView empty,
      @NonNull ItpButton outboundListNumbersAddButton,
      @NonNull ListView outboundListNumbersList) {
    this.rootView = rootView;
    this.empty = empty;
    this.outboundListNumbersAddButton = outboundListNumbersAddButton;
    this.outboundListNumbersList = outboundListNumbersList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OutboundListNumbersBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are added to it and then looked up through it; there is
    // no inflate overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, since parent is non-null
    // here.
    inflater.inflate(R.layout.outbound_list_numbers_box, parent);
    return bind(parent);
  }

  @NonNull
  public static OutboundListNumbersBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the platform id android.R.id.empty rather than an app id, so the layout must declare
      // the empty-state text as android:id/empty.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.outbound_list_numbers_add_button;
      ItpButton outboundListNumbersAddButton = ViewBindings.findChildViewById(rootView, id);
      if (outboundListNumbersAddButton == null) {
        break missingId;
      }

      id = R.id.outbound_list_numbers_list;
      ListView outboundListNumbersList = ViewBindings.findChildViewById(rootView, id);
      if (outboundListNumbersList == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any container passed in is accepted as the root.
      return new OutboundListNumbersBoxBinding(rootView, empty, outboundListNumbersAddButton,
          outboundListNumbersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

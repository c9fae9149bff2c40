/*
 * Binds views that the dnd_list_numbers_box layout places directly into a caller-supplied parent,
 * which then serves as the binding's root. It exposes an ItpButton, a ListView and a TextView
 * found under the framework empty ID. inflate requires a parent, attaches the layout to it and
 * binds against it; bind can also be called on a parent that already contains these views.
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

public final class DndListNumbersBoxBinding implements ViewBinding {
  /**
   * A plain View, because the root is the caller's container, whatever its type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ItpButton dndListNumbersAddButton;

  @NonNull
  public final ListView dndListNumbersList;

  /**
   * Found under android.R.id.empty. bind only locates it; nothing here links it to the list.
   */
  @NonNull
  public final TextView empty;

  private DndListNumbersBoxBinding(@NonNull View rootView,
      @NonNull ItpButton dndListNumbersAddButton, @NonNull ListView dndListNumbersList,
      @NonNull TextView empty) {
    this.rootView = rootView;
    this.dndListNumbersAddButton = dndListNumbersAddButton;
    this.dndListNumbersList = dndListNumbersList;
    this.empty = empty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DndListNumbersBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced; a null parent throws with the message
    // "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.dnd_list_numbers_box, parent);
    // Binding against parent makes the lookups search all of parent's descendants, not only the
    // views just inflated.
    return bind(parent);
  }

  @NonNull
  public static DndListNumbersBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dnd_list_numbers_add_button;
      ItpButton dndListNumbersAddButton = ViewBindings.findChildViewById(rootView, id);
      if (dndListNumbersAddButton == null) {
        break missingId;
      }

      id = R.id.dnd_list_numbers_list;
      ListView dndListNumbersList = ViewBindings.findChildViewById(rootView, id);
      if (dndListNumbersList == null) {
        break missingId;
      }

      // A framework ID, so if it is missing the message names it under the android package, such
      // as android:id/empty.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // rootView is passed uncast because no container type is required.
      return new DndListNumbersBoxBinding(rootView, dndListNumbersAddButton, dndListNumbersList,
          empty);
    }
    // Uses the last ID tried; e.g. without the list, the message ends in
    // package:id/dnd_list_numbers_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dnd_list_numbers_add_number layout: a LinearLayout root holding one TextView and two
 * EditTexts. inflate builds the tree, adds it to a parent only when asked and then calls bind.
 * bind resolves the three children in a fixed order and returns a binding only when all are
 * present; otherwise it throws with the name of the first missing ID.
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

public final class DndListNumbersAddNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dndListNumberInfo;

  @NonNull
  public final EditText dndListNumbersAddDescription;

  @NonNull
  public final EditText dndListNumbersAddNumber;

  /**
   * Private; only bind creates instances, always with non-null views.
   */
  private DndListNumbersAddNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dndListNumberInfo, @NonNull EditText dndListNumbersAddDescription,
      @NonNull EditText dndListNumbersAddNumber) {
    this.rootView = rootView;
    this.dndListNumberInfo = dndListNumberInfo;
    this.dndListNumbersAddDescription = dndListNumbersAddDescription;
    this.dndListNumbersAddNumber = dndListNumbersAddNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndListNumbersAddNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); no container, so the root gets no layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndListNumbersAddNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without the view being attached. addView below runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.dnd_list_numbers_add_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndListNumbersAddNumberBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a failed lookup leaves it naming the missing view.
    int id;
    missingId: {
      // Order of lookups: info text, description field, number field. The first miss ends the
      // search.
      id = R.id.dnd_list_number_info;
      TextView dndListNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (dndListNumberInfo == null) {
        break missingId;
      }

      id = R.id.dnd_list_numbers_add_description;
      EditText dndListNumbersAddDescription = ViewBindings.findChildViewById(rootView, id);
      if (dndListNumbersAddDescription == null) {
        break missingId;
      }

      id = R.id.dnd_list_numbers_add_number;
      EditText dndListNumbersAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (dndListNumbersAddNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new DndListNumbersAddNumberBinding((LinearLayout) rootView, dndListNumberInfo,
          dndListNumbersAddDescription, dndListNumbersAddNumber);
    }
    // A missing number field, for instance, yields "Missing required view with ID:
    // package:id/dnd_list_numbers_add_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

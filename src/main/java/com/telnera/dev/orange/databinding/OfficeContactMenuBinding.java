/*
 * Turns the office contact menu layout into typed fields: a LinearLayout root holding an arrow
 * image and a RecyclerView list. The inflate overloads load the layout and hand its root to bind.
 * bind requires both children and otherwise throws, naming the first absent ID.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class OfficeContactMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final RecyclerView officeContactMenuList;

  private OfficeContactMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull RecyclerView officeContactMenuList) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.officeContactMenuList = officeContactMenuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeContactMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeContactMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the menu's own root; addView afterwards needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.office_contact_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeContactMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.office_contact_menu_list;
      // Assigned to RecyclerView, so a same-ID view of another class throws ClassCastException
      // instead of the missing-view error.
      RecyclerView officeContactMenuList = ViewBindings.findChildViewById(rootView, id);
      if (officeContactMenuList == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout for this cast to
      // succeed.
      return new OfficeContactMenuBinding((LinearLayout) rootView, imgArrow,
          officeContactMenuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

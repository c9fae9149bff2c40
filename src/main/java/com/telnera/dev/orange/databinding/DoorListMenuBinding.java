/*
 * Inflates door_list_menu and exposes its LinearLayout root and the RecyclerView with id
 * door_list. inflate creates the tree and passes the root to bind. bind alone decides whether the
 * binding can be made and throws when door_list is not found.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class DoorListMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView doorList;

  private DoorListMenuBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView doorList) {
    this.rootView = rootView;
    this.doorList = doorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoorListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.door_list_menu, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the one-argument overload always passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorListMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.door_list;
      RecyclerView doorList = ViewBindings.findChildViewById(rootView, id);
      if (doorList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails with
      // ClassCastException even when door_list is present.
      return new DoorListMenuBinding((LinearLayout) rootView, doorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

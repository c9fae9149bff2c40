/*
 * Binds the dnd_list_item layout: a RelativeLayout root with an ImageView, two TextViews and a
 * LinearLayout. Each inflate call builds a new, separate tree, so there is one binding per
 * inflated copy of the layout. bind can wrap an already inflated root instead; it checks all four
 * children in order and throws on the first one missing.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class DndListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dndListDelete;

  @NonNull
  public final TextView dndListDescription;

  @NonNull
  public final LinearLayout dndListEntry;

  @NonNull
  public final TextView dndListNumber;

  /**
   * Private so that a binding exists only after bind has found all four views.
   */
  private DndListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dndListDelete,
      @NonNull TextView dndListDescription, @NonNull LinearLayout dndListEntry,
      @NonNull TextView dndListNumber) {
    this.rootView = rootView;
    this.dndListDelete = dndListDelete;
    this.dndListDescription = dndListDescription;
    this.dndListEntry = dndListEntry;
    this.dndListNumber = dndListNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps attaching under the control of attachToParent. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dnd_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndListItemBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so that the throw after the labeled block reports the
    // right view.
    int id;
    missingId: {
      id = R.id.dnd_list_delete;
      // findChildViewById searches only descendants of rootView, so none of these IDs may be on
      // the root itself.
      ImageView dndListDelete = ViewBindings.findChildViewById(rootView, id);
      if (dndListDelete == null) {
        break missingId;
      }

      id = R.id.dnd_list_description;
      TextView dndListDescription = ViewBindings.findChildViewById(rootView, id);
      if (dndListDescription == null) {
        break missingId;
      }

      id = R.id.dnd_list_entry;
      LinearLayout dndListEntry = ViewBindings.findChildViewById(rootView, id);
      if (dndListEntry == null) {
        break missingId;
      }

      id = R.id.dnd_list_number;
      TextView dndListNumber = ViewBindings.findChildViewById(rootView, id);
      if (dndListNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new DndListItemBinding((RelativeLayout) rootView, dndListDelete, dndListDescription,
          dndListEntry, dndListNumber);
    }
    // Example: without dnd_list_number, id is R.id.dnd_list_number and the message ends in
    // package:id/dnd_list_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

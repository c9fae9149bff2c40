/*
 * Holds the views of one row in an outbound number list: a delete icon, a number text, a
 * description text and the LinearLayout that groups the entry, all under a RelativeLayout root.
 * Either inflate creates the row and calls bind, or a caller binds an existing row. bind looks up
 * the four children by id and throws with the first absent id's resource name if any cannot be
 * found.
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

public final class OutboundListItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the supplied root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView outboundListDelete;

  @NonNull
  public final TextView outboundListDescription;

  @NonNull
  public final LinearLayout outboundListEntry;

  @NonNull
  public final TextView outboundListNumber;

  private OutboundListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView outboundListDelete, @NonNull TextView outboundListDescription,
      @NonNull LinearLayout outboundListEntry, @NonNull TextView outboundListNumber) {
    this.rootView = rootView;
    this.outboundListDelete = outboundListDelete;
    this.outboundListDescription = outboundListDescription;
    this.outboundListEntry = outboundListEntry;
    this.outboundListNumber = outboundListNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutboundListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutboundListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given, so the returned root is the row rather than
    // the parent. The parent's layout parameters still apply, and a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.outbound_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutboundListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown, and id always holds the id of the most recent lookup. A
    // break therefore reports the first absent view.
    missingId: {
      id = R.id.outbound_list_delete;
      ImageView outboundListDelete = ViewBindings.findChildViewById(rootView, id);
      if (outboundListDelete == null) {
        break missingId;
      }

      id = R.id.outbound_list_description;
      TextView outboundListDescription = ViewBindings.findChildViewById(rootView, id);
      if (outboundListDescription == null) {
        break missingId;
      }

      id = R.id.outbound_list_entry;
      LinearLayout outboundListEntry = ViewBindings.findChildViewById(rootView, id);
      if (outboundListEntry == null) {
        break missingId;
      }

      id = R.id.outbound_list_number;
      TextView outboundListNumber = ViewBindings.findChildViewById(rootView, id);
      if (outboundListNumber == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new OutboundListItemBinding((RelativeLayout) rootView, outboundListDelete,
          outboundListDescription, outboundListEntry, outboundListNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

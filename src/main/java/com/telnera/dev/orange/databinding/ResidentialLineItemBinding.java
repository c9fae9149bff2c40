/*
 * Binds the residential_line_item layout, exposing two LinearLayout children and two TextViews.
 * inflate builds the tree and hands its root to bind, which looks up all four IDs in order and
 * throws a NullPointerException naming the first one absent. On success the holder keeps the
 * children alongside the root, which is cast to LinearLayout.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ResidentialLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnLine and lineItemContainer are distinct children of the root, each found by its own ID.
   */
  @NonNull
  public final LinearLayout btnLine;

  @NonNull
  public final LinearLayout lineItemContainer;

  @NonNull
  public final TextView txtInUse;

  @NonNull
  public final TextView txtLineDesc;

  /**
   * Private; only bind constructs instances, after every lookup has passed.
   */
  private ResidentialLineItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnLine,
      @NonNull LinearLayout lineItemContainer, @NonNull TextView txtInUse,
      @NonNull TextView txtLineDesc) {
    this.rootView = rootView;
    this.btnLine = btnLine;
    this.lineItemContainer = lineItemContainer;
    this.txtInUse = txtInUse;
    this.txtLineDesc = txtLineDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentialLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentialLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; parent only informs layout params.
    View root = inflater.inflate(R.layout.residential_line_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentialLineItemBinding bind(@NonNull View rootView) {
    // Tracks the current ID so the break path can name it.
    int id;
    missingId: {
      // Lookup order matters for error reporting: if both btn_line and txt_in_use are missing,
      // only btn_line is named.
      id = R.id.btn_line;
      LinearLayout btnLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.line_item_container;
      LinearLayout lineItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineItemContainer == null) {
        break missingId;
      }

      id = R.id.txt_in_use;
      TextView txtInUse = ViewBindings.findChildViewById(rootView, id);
      if (txtInUse == null) {
        break missingId;
      }

      id = R.id.txt_line_desc;
      TextView txtLineDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtLineDesc == null) {
        break missingId;
      }

      // Reached only with all four children found; the root must be a LinearLayout or the cast
      // throws.
      return new ResidentialLineItemBinding((LinearLayout) rootView, btnLine, lineItemContainer,
          txtInUse, txtLineDesc);
    }
    // Turns the missing ID into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated manage_ext_item layout, a LinearLayout root, with final references to three
 * required children; inflate builds the tree and bind finds each id in order, returning the
 * binding or throwing for the first missing one.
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

public final class ManageExtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnMenu;

  @NonNull
  public final TextView menuBottomLine;

  @NonNull
  public final TextView menuTopLine;

  private ManageExtItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnMenu,
      @NonNull TextView menuBottomLine, @NonNull TextView menuTopLine) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.menuBottomLine = menuBottomLine;
    this.menuTopLine = menuTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageExtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageExtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the inflated root itself rather than parent;
    // attaching is done separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.manage_ext_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageExtItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is btnMenu, menu_bottom_line, menu_top_line, so when several are absent only
    // the first in this order is reported.
    missingId: {
      id = R.id.btnMenu;
      LinearLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.menu_bottom_line;
      TextView menuBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomLine == null) {
        break missingId;
      }

      id = R.id.menu_top_line;
      TextView menuTopLine = ViewBindings.findChildViewById(rootView, id);
      if (menuTopLine == null) {
        break missingId;
      }

      // ManageMenuItemBinding looks up the same three ids but casts its root to RelativeLayout, so
      // a view tree fits only the binding whose root type matches.
      return new ManageExtItemBinding((LinearLayout) rootView, btnMenu, menuBottomLine,
          menuTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

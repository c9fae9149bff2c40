/*
 * Wraps an inflated manage_menu_item layout, a RelativeLayout root, with final references to a
 * LinearLayout and two TextViews; inflate builds the tree and bind finds each id in order or
 * throws for the first missing one.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ManageMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.btnMenu, the same id ManageExtItemBinding reads as its btnMenu, though the
   * two roots differ in type.
   */
  @NonNull
  public final LinearLayout btnMenu;

  @NonNull
  public final TextView menuBottomLine;

  @NonNull
  public final TextView menuTopLine;

  private ManageMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnMenu,
      @NonNull TextView menuBottomLine, @NonNull TextView menuTopLine) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.menuBottomLine = menuBottomLine;
    this.menuTopLine = menuTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false here, the returned view is the layout root rather than parent,
    // which is what bind needs to cast and search.
    View root = inflater.inflate(R.layout.manage_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // The RelativeLayout cast happens only after all three lookups succeed, so a root of another
      // type fails with ClassCastException, not with the missing-view error.
      return new ManageMenuItemBinding((RelativeLayout) rootView, btnMenu, menuBottomLine,
          menuTopLine);
    }
    // Reached only by break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated manage_menu layout, a RelativeLayout root, with final references to a
 * RecyclerView, a TextView and two containers. inflate builds the tree from R.layout.manage_menu,
 * and bind resolves the four ids in order, returning the binding or throwing for the first one
 * missing.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ManageMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btmMenu;

  @NonNull
  public final LinearLayout manageBottomMenu;

  @NonNull
  public final TextView manageMenuEmpty;

  /**
   * Found under R.id.manage_menu_list; this class only stores the RecyclerView and sets nothing on
   * it.
   */
  @NonNull
  public final RecyclerView manageMenuList;

  private ManageMenuBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btmMenu,
      @NonNull LinearLayout manageBottomMenu, @NonNull TextView manageMenuEmpty,
      @NonNull RecyclerView manageMenuList) {
    this.rootView = rootView;
    this.btmMenu = btmMenu;
    this.manageBottomMenu = manageBottomMenu;
    this.manageMenuEmpty = manageMenuEmpty;
    this.manageMenuList = manageMenuList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked as btmMenu, manage_bottom_menu, manage_menu_empty, manage_menu_list; break
    // jumps past the return to the throw, with id still set to the one that failed.
    missingId: {
      id = R.id.btmMenu;
      FrameLayout btmMenu = ViewBindings.findChildViewById(rootView, id);
      if (btmMenu == null) {
        break missingId;
      }

      id = R.id.manage_bottom_menu;
      LinearLayout manageBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (manageBottomMenu == null) {
        break missingId;
      }

      id = R.id.manage_menu_empty;
      TextView manageMenuEmpty = ViewBindings.findChildViewById(rootView, id);
      if (manageMenuEmpty == null) {
        break missingId;
      }

      id = R.id.manage_menu_list;
      RecyclerView manageMenuList = ViewBindings.findChildViewById(rootView, id);
      if (manageMenuList == null) {
        break missingId;
      }

      return new ManageMenuBinding((RelativeLayout) rootView, btmMenu, manageBottomMenu,
          manageMenuEmpty, manageMenuList);
    }
    // getResourceName gives the full resource name of the failed id, so the message names the view
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

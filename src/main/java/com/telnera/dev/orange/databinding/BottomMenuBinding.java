/*
 * Holds typed references to the bottom menu layout's root, its seven image buttons and one inner
 * LinearLayout, so callers reach them as fields instead of repeated id lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each required view by id in a
 * fixed order and constructs the instance only when all eight are found. Otherwise it throws a
 * NullPointerException naming the first missing view. All fields are final and set once in the
 * private constructor.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class BottomMenuBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. bind casts the passed view to
   * LinearLayout, so a root of another type fails with ClassCastException, but only after all
   * eight lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton menuContact;

  @NonNull
  public final ImageButton menuDialPad;

  @NonNull
  public final ImageButton menuGeneralContacts;

  @NonNull
  public final ImageButton menuManageAccount;

  @NonNull
  public final ImageButton menuOffice;

  @NonNull
  public final ImageButton menuRecentCalls;

  @NonNull
  public final ImageButton menuSearch;

  /**
   * Found by id below the root, so it is a separate view from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout phoneBottomMenu;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BottomMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageButton menuContact,
      @NonNull ImageButton menuDialPad, @NonNull ImageButton menuGeneralContacts,
      @NonNull ImageButton menuManageAccount, @NonNull ImageButton menuOffice,
      @NonNull ImageButton menuRecentCalls, @NonNull ImageButton menuSearch,
      @NonNull LinearLayout phoneBottomMenu) {
    this.rootView = rootView;
    this.menuContact = menuContact;
    this.menuDialPad = menuDialPad;
    this.menuGeneralContacts = menuGeneralContacts;
    this.menuManageAccount = menuManageAccount;
    this.menuOffice = menuOffice;
    this.menuRecentCalls = menuRecentCalls;
    this.menuSearch = menuSearch;
    this.phoneBottomMenu = phoneBottomMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the parent only supplies layout params; attaching
    // happens below through addView. With attachToParent true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.menu_contact;
      ImageButton menuContact = ViewBindings.findChildViewById(rootView, id);
      if (menuContact == null) {
        break missingId;
      }

      id = R.id.menu_dial_pad;
      ImageButton menuDialPad = ViewBindings.findChildViewById(rootView, id);
      if (menuDialPad == null) {
        break missingId;
      }

      id = R.id.menu_general_contacts;
      ImageButton menuGeneralContacts = ViewBindings.findChildViewById(rootView, id);
      if (menuGeneralContacts == null) {
        break missingId;
      }

      id = R.id.menu_manage_account;
      ImageButton menuManageAccount = ViewBindings.findChildViewById(rootView, id);
      if (menuManageAccount == null) {
        break missingId;
      }

      id = R.id.menu_office;
      ImageButton menuOffice = ViewBindings.findChildViewById(rootView, id);
      if (menuOffice == null) {
        break missingId;
      }

      id = R.id.menu_recent_calls;
      ImageButton menuRecentCalls = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentCalls == null) {
        break missingId;
      }

      id = R.id.menu_search;
      ImageButton menuSearch = ViewBindings.findChildViewById(rootView, id);
      if (menuSearch == null) {
        break missingId;
      }

      id = R.id.phone_bottom_menu;
      LinearLayout phoneBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (phoneBottomMenu == null) {
        break missingId;
      }

      return new BottomMenuBinding((LinearLayout) rootView, menuContact, menuDialPad,
          menuGeneralContacts, menuManageAccount, menuOffice, menuRecentCalls, menuSearch,
          phoneBottomMenu);
    }
    // Turns the failing id into its full resource name. For example, a missing menu_office gives a
    // message ending in id/menu_office. getResourceName throws Resources.NotFoundException if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the account_list_manage_switch_dialog layout, which has a FrameLayout
 * account_list_fragment and an ImageView imgSwitchArrow. inflate hands the loaded root to bind.
 * bind checks the two ids in that order and builds the binding only when both are found. Otherwise
 * it throws a NullPointerException naming the first id that came back null.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AccountListManageSwitchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout accountListFragment;

  @NonNull
  public final ImageView imgSwitchArrow;

  private AccountListManageSwitchDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout accountListFragment, @NonNull ImageView imgSwitchArrow) {
    this.rootView = rootView;
    this.accountListFragment = accountListFragment;
    this.imgSwitchArrow = imgSwitchArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListManageSwitchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListManageSwitchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; addView afterwards does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.account_list_manage_switch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListManageSwitchDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_list_fragment;
      // The generic result is cast to the local's type, so a view with this id that is not a
      // FrameLayout throws ClassCastException rather than breaking out.
      FrameLayout accountListFragment = ViewBindings.findChildViewById(rootView, id);
      if (accountListFragment == null) {
        break missingId;
      }

      // Reached only when the frame was found, so a missing arrow alone produces the message
      // "Missing required view with ID: <package>:id/imgSwitchArrow".
      id = R.id.imgSwitchArrow;
      ImageView imgSwitchArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after both lookups have passed.
      return new AccountListManageSwitchDialogBinding((LinearLayout) rootView,
          accountListFragment, imgSwitchArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

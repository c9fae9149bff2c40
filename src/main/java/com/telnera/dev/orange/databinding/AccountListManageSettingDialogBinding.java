/*
 * Binds the account_list_manage_setting_dialog layout, whose one required child is the FrameLayout
 * with id account_list_fragment. inflate loads the layout and hands its root to bind. bind looks
 * up the frame and either wraps it with the root in a binding or throws a NullPointerException
 * naming the id.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AccountListManageSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout accountListFragment;

  private AccountListManageSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout accountListFragment) {
    this.rootView = rootView;
    this.accountListFragment = accountListFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListManageSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListManageSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent throws from addView, because the parent is
    // used directly after inflation.
    View root = inflater.inflate(R.layout.account_list_manage_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListManageSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, this is the only id the failure message can name.
      id = R.id.account_list_fragment;
      FrameLayout accountListFragment = ViewBindings.findChildViewById(rootView, id);
      if (accountListFragment == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookup, so a missing frame is reported before a
      // wrong root type would be.
      return new AccountListManageSettingDialogBinding((LinearLayout) rootView,
          accountListFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the account_list_manage layout. inflate loads the layout and passes its root to bind,
 * which pulls out the RecyclerView and the TextView by id. The result is a binding whose public
 * fields are all non-null; a missing id ends bind with a NullPointerException that names that id.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AccountListManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final TextView btnNewAccount;

  private AccountListManageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView accountList, @NonNull TextView btnNewAccount) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.btnNewAccount = btnNewAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when asked for, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.account_list_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListManageBinding bind(@NonNull View rootView) {
    int id;
    // The first null breaks out of this labelled block. accountList is checked before
    // btnNewAccount, so if both are missing the message names account_list.
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.btnNewAccount;
      TextView btnNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAccount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; any other root type
      // throws ClassCastException at this point.
      return new AccountListManageBinding((LinearLayout) rootView, accountList, btnNewAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the account_list_line layout. Either inflate overload loads
 * the layout and passes its root to bind. bind finds each child by id and hands them all to the
 * private constructor. Lookups run in a fixed order and stop at the first missing id, so a binding
 * is built only when every reference it holds is present.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AccountListLineBinding implements ViewBinding {
  /**
   * Top of the loaded tree, returned by getRoot; it is the same object that acctLine holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acctLine;

  @NonNull
  public final LinearLayout acctLineSeparator;

  @NonNull
  public final ImageView btnActiveAccount;

  @NonNull
  public final ImageView btnDeleteAcctInfo;

  @NonNull
  public final TextView btnNewVmCnt;

  @NonNull
  public final View sepDeleteAcctInfo;

  @NonNull
  public final TextView txtAcctLine;

  private AccountListLineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout acctLine,
      @NonNull LinearLayout acctLineSeparator, @NonNull ImageView btnActiveAccount,
      @NonNull ImageView btnDeleteAcctInfo, @NonNull TextView btnNewVmCnt,
      @NonNull View sepDeleteAcctInfo, @NonNull TextView txtAcctLine) {
    this.rootView = rootView;
    this.acctLine = acctLine;
    this.acctLineSeparator = acctLineSeparator;
    this.btnActiveAccount = btnActiveAccount;
    this.btnDeleteAcctInfo = btnDeleteAcctInfo;
    this.btnNewVmCnt = btnNewVmCnt;
    this.sepDeleteAcctInfo = sepDeleteAcctInfo;
    this.txtAcctLine = txtAcctLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from the parent and still return the layout's own root, which bind needs. Attaching
    // is done afterwards, and a true attachToParent needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.account_list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // acctLine is the root itself, cast rather than looked up. This cast runs before any lookup,
      // so a root that is not a LinearLayout fails with ClassCastException before any id is
      // checked.
      LinearLayout acctLine = (LinearLayout) rootView;

      // id is reassigned before every lookup, so after a break it still holds the id that came
      // back null.
      id = R.id.acctLineSeparator;
      LinearLayout acctLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (acctLineSeparator == null) {
        break missingId;
      }

      id = R.id.btnActiveAccount;
      ImageView btnActiveAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnActiveAccount == null) {
        break missingId;
      }

      id = R.id.btnDeleteAcctInfo;
      ImageView btnDeleteAcctInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAcctInfo == null) {
        break missingId;
      }

      id = R.id.btnNewVmCnt;
      TextView btnNewVmCnt = ViewBindings.findChildViewById(rootView, id);
      if (btnNewVmCnt == null) {
        break missingId;
      }

      id = R.id.sepDeleteAcctInfo;
      View sepDeleteAcctInfo = ViewBindings.findChildViewById(rootView, id);
      if (sepDeleteAcctInfo == null) {
        break missingId;
      }

      id = R.id.txtAcctLine;
      TextView txtAcctLine = ViewBindings.findChildViewById(rootView, id);
      if (txtAcctLine == null) {
        break missingId;
      }

      return new AccountListLineBinding((LinearLayout) rootView, acctLine, acctLineSeparator,
          btnActiveAccount, btnDeleteAcctInfo, btnNewVmCnt, sepDeleteAcctInfo, txtAcctLine);
    }
    // For example, if btnNewVmCnt is absent, the message reads "Missing required view with ID:
    // <package>:id/btnNewVmCnt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

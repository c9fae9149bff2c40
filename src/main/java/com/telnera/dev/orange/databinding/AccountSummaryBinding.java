/*
 * Binds the account_summary layout: three TextViews, a RecyclerView and three Buttons, each under
 * its own id. inflate loads the layout and passes its root to bind. bind looks up the seven
 * children one by one and passes them with the root to the private constructor. The first missing
 * id stops the search and becomes the text of a NullPointerException, so a caller never gets a
 * binding with a null field.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AccountSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the cast in bind requires the layout's top view to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountSummaryCcDisplay;

  @NonNull
  public final TextView accountSummaryEmailDisplay;

  @NonNull
  public final RecyclerView accountSummaryList;

  @NonNull
  public final Button editBillingInfoButton;

  @NonNull
  public final Button editEmailButton;

  @NonNull
  public final Button editPasswordButton;

  @NonNull
  public final TextView txtAccountName;

  private AccountSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountSummaryCcDisplay, @NonNull TextView accountSummaryEmailDisplay,
      @NonNull RecyclerView accountSummaryList, @NonNull Button editBillingInfoButton,
      @NonNull Button editEmailButton, @NonNull Button editPasswordButton,
      @NonNull TextView txtAccountName) {
    this.rootView = rootView;
    this.accountSummaryCcDisplay = accountSummaryCcDisplay;
    this.accountSummaryEmailDisplay = accountSummaryEmailDisplay;
    this.accountSummaryList = accountSummaryList;
    this.editBillingInfoButton = editBillingInfoButton;
    this.editEmailButton = editEmailButton;
    this.editPasswordButton = editPasswordButton;
    this.txtAccountName = txtAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root is detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the layout root, not the parent, reaches bind. When
    // attachToParent is true the root is added to parent at once, which must then be non-null.
    View root = inflater.inflate(R.layout.account_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSummaryBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which id is reported. It runs cc display, email display, list, billing
    // button, email button, password button, then txtAccountName. If both edit_email_button and
    // txtAccountName were missing, only edit_email_button would be named.
    missingId: {
      id = R.id.account_summary_cc_display;
      // Each assignment casts the found view to the local's type, so an id that points at a view
      // of another class fails with ClassCastException instead of the missing-view error.
      TextView accountSummaryCcDisplay = ViewBindings.findChildViewById(rootView, id);
      if (accountSummaryCcDisplay == null) {
        break missingId;
      }

      id = R.id.account_summary_email_display;
      TextView accountSummaryEmailDisplay = ViewBindings.findChildViewById(rootView, id);
      if (accountSummaryEmailDisplay == null) {
        break missingId;
      }

      id = R.id.account_summary_list;
      RecyclerView accountSummaryList = ViewBindings.findChildViewById(rootView, id);
      if (accountSummaryList == null) {
        break missingId;
      }

      id = R.id.edit_billing_info_button;
      Button editBillingInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (editBillingInfoButton == null) {
        break missingId;
      }

      id = R.id.edit_email_button;
      Button editEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (editEmailButton == null) {
        break missingId;
      }

      id = R.id.edit_password_button;
      Button editPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordButton == null) {
        break missingId;
      }

      id = R.id.txtAccountName;
      TextView txtAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountName == null) {
        break missingId;
      }

      // Only reached after all seven lookups returned non-null, which is what lets the fields
      // carry NonNull.
      return new AccountSummaryBinding((LinearLayout) rootView, accountSummaryCcDisplay,
          accountSummaryEmailDisplay, accountSummaryList, editBillingInfoButton, editEmailButton,
          editPasswordButton, txtAccountName);
    }
    // id still holds the last id tried. Resources turns it into the full "package:type/entry" name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the account_summary_row layout, whose top view is a CardView holding a section TextView, a
 * separator View and a value TextView. inflate passes the loaded root to bind. bind checks the
 * three ids in that order and builds the binding only when all are found. Unlike the other
 * bindings here, getRoot returns the CardView type.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AccountSummaryRowBinding implements ViewBinding {
  /**
   * Typed as CardView, so bind's cast fails with ClassCastException if the layout's top view is
   * anything else.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accountSummarySection;

  /**
   * Held as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View accountSummarySeparator;

  @NonNull
  public final TextView accountSummaryValue;

  private AccountSummaryRowBinding(@NonNull CardView rootView,
      @NonNull TextView accountSummarySection, @NonNull View accountSummarySeparator,
      @NonNull TextView accountSummaryValue) {
    this.rootView = rootView;
    this.accountSummarySection = accountSummarySection;
    this.accountSummarySeparator = accountSummarySeparator;
    this.accountSummaryValue = accountSummaryValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the card layout params from that
    // parent. attachToParent true then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.account_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSummaryRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_summary_section;
      TextView accountSummarySection = ViewBindings.findChildViewById(rootView, id);
      if (accountSummarySection == null) {
        break missingId;
      }

      // Reached only after the section was found. If the separator is missing, the message names
      // account_summary_separator even when account_summary_value is missing too.
      id = R.id.account_summary_separator;
      View accountSummarySeparator = ViewBindings.findChildViewById(rootView, id);
      if (accountSummarySeparator == null) {
        break missingId;
      }

      id = R.id.account_summary_value;
      TextView accountSummaryValue = ViewBindings.findChildViewById(rootView, id);
      if (accountSummaryValue == null) {
        break missingId;
      }

      // The CardView cast runs last, after all three children were found.
      return new AccountSummaryRowBinding((CardView) rootView, accountSummarySection,
          accountSummarySeparator, accountSummaryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the billing_info form to typed fields. The form is a FrameLayout with text fields for
 * name, address, city, zip, card number and CVV, spinners for state and card expiry month and
 * year, a submit image button, and a LinearLayout under the progress-bar ID. Instances come only
 * from bind, either directly or through inflate. bind checks twelve child IDs in order and throws
 * NullPointerException naming the first missing one, so a partial form never yields a binding.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class BillingInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText billingInfoBillingAddress;

  @NonNull
  public final EditText billingInfoCcCvv;

  @NonNull
  public final Spinner billingInfoCcExpMonth;

  @NonNull
  public final Spinner billingInfoCcExpYear;

  @NonNull
  public final EditText billingInfoCcNumber;

  @NonNull
  public final EditText billingInfoCity;

  @NonNull
  public final EditText billingInfoFirstName;

  @NonNull
  public final EditText billingInfoLastName;

  @NonNull
  public final LinearLayout billingInfoProgressBar;

  @NonNull
  public final Spinner billingInfoState;

  @NonNull
  public final ImageButton billingInfoSubmitButton;

  @NonNull
  public final EditText billingInfoZip;

  /**
   * Private; bind calls it only after every argument has been found, so no field is null.
   */
  private BillingInfoBinding(@NonNull FrameLayout rootView,
      @NonNull EditText billingInfoBillingAddress, @NonNull EditText billingInfoCcCvv,
      @NonNull Spinner billingInfoCcExpMonth, @NonNull Spinner billingInfoCcExpYear,
      @NonNull EditText billingInfoCcNumber, @NonNull EditText billingInfoCity,
      @NonNull EditText billingInfoFirstName, @NonNull EditText billingInfoLastName,
      @NonNull LinearLayout billingInfoProgressBar, @NonNull Spinner billingInfoState,
      @NonNull ImageButton billingInfoSubmitButton, @NonNull EditText billingInfoZip) {
    this.rootView = rootView;
    this.billingInfoBillingAddress = billingInfoBillingAddress;
    this.billingInfoCcCvv = billingInfoCcCvv;
    this.billingInfoCcExpMonth = billingInfoCcExpMonth;
    this.billingInfoCcExpYear = billingInfoCcExpYear;
    this.billingInfoCcNumber = billingInfoCcNumber;
    this.billingInfoCity = billingInfoCity;
    this.billingInfoFirstName = billingInfoFirstName;
    this.billingInfoLastName = billingInfoLastName;
    this.billingInfoProgressBar = billingInfoProgressBar;
    this.billingInfoState = billingInfoState;
    this.billingInfoSubmitButton = billingInfoSubmitButton;
    this.billingInfoZip = billingInfoZip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes LayoutInflater return the FrameLayout root itself; with true it would
    // return parent instead, and the cast in bind would then see the wrong view.
    View root = inflater.inflate(R.layout.billing_info, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so on a break id identifies the missing view; for example, if
    // only the zip field is missing, the eleven earlier lookups pass and the message names the
    // resource of R.id.billing_info_zip.
    missingId: {
      id = R.id.billing_info_billing_address;
      EditText billingInfoBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoBillingAddress == null) {
        break missingId;
      }

      id = R.id.billing_info_cc_cvv;
      EditText billingInfoCcCvv = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoCcCvv == null) {
        break missingId;
      }

      id = R.id.billing_info_cc_exp_month;
      Spinner billingInfoCcExpMonth = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoCcExpMonth == null) {
        break missingId;
      }

      id = R.id.billing_info_cc_exp_year;
      Spinner billingInfoCcExpYear = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoCcExpYear == null) {
        break missingId;
      }

      id = R.id.billing_info_cc_number;
      EditText billingInfoCcNumber = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoCcNumber == null) {
        break missingId;
      }

      id = R.id.billing_info_city;
      EditText billingInfoCity = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoCity == null) {
        break missingId;
      }

      id = R.id.billing_info_first_name;
      EditText billingInfoFirstName = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoFirstName == null) {
        break missingId;
      }

      id = R.id.billing_info_last_name;
      EditText billingInfoLastName = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoLastName == null) {
        break missingId;
      }

      id = R.id.billing_info_progress_bar;
      LinearLayout billingInfoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoProgressBar == null) {
        break missingId;
      }

      id = R.id.billing_info_state;
      Spinner billingInfoState = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoState == null) {
        break missingId;
      }

      id = R.id.billing_info_submit_button;
      ImageButton billingInfoSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoSubmitButton == null) {
        break missingId;
      }

      id = R.id.billing_info_zip;
      EditText billingInfoZip = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoZip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new BillingInfoBinding((FrameLayout) rootView, billingInfoBillingAddress,
          billingInfoCcCvv, billingInfoCcExpMonth, billingInfoCcExpYear, billingInfoCcNumber,
          billingInfoCity, billingInfoFirstName, billingInfoLastName, billingInfoProgressBar,
          billingInfoState, billingInfoSubmitButton, billingInfoZip);
    }
    // Converts the saved numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated manage_no_account_business layout, a LinearLayout root, with final references
 * to an ImageView, two TextViews and an ImageButton. inflate builds the tree from
 * R.layout.manage_no_account_business, and bind resolves the four ids in a fixed order. It returns
 * a binding only when all are found and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ManageNoAccountBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camel-case form of their ids, so this one is found under
   * R.id.business_free_account_business_phone.
   */
  @NonNull
  public final ImageView businessFreeAccountBusinessPhone;

  @NonNull
  public final TextView businessFreeAccountCallUs;

  @NonNull
  public final TextView businessFreeAccountContactUs;

  @NonNull
  public final ImageButton itpPhoneNumber;

  private ManageNoAccountBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView businessFreeAccountBusinessPhone,
      @NonNull TextView businessFreeAccountCallUs,
      @NonNull TextView businessFreeAccountContactUs, @NonNull ImageButton itpPhoneNumber) {
    this.rootView = rootView;
    this.businessFreeAccountBusinessPhone = businessFreeAccountBusinessPhone;
    this.businessFreeAccountCallUs = businessFreeAccountCallUs;
    this.businessFreeAccountContactUs = businessFreeAccountContactUs;
    this.itpPhoneNumber = itpPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNoAccountBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNoAccountBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout_ attributes as params from that
    // container, while attachToRoot false keeps the returned view as the root so bind can search
    // and cast it.
    View root = inflater.inflate(R.layout.manage_no_account_business, parent, false);
    // Requires a non-null parent; the view already carries params built from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNoAccountBusinessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order is the business phone image, the call-us text, the contact-us text, then
    // itp_phone_number, so if both text views are missing only business_free_account_call_us is
    // reported.
    missingId: {
      id = R.id.business_free_account_business_phone;
      ImageView businessFreeAccountBusinessPhone = ViewBindings.findChildViewById(rootView, id);
      if (businessFreeAccountBusinessPhone == null) {
        break missingId;
      }

      id = R.id.business_free_account_call_us;
      TextView businessFreeAccountCallUs = ViewBindings.findChildViewById(rootView, id);
      if (businessFreeAccountCallUs == null) {
        break missingId;
      }

      id = R.id.business_free_account_contact_us;
      TextView businessFreeAccountContactUs = ViewBindings.findChildViewById(rootView, id);
      if (businessFreeAccountContactUs == null) {
        break missingId;
      }

      id = R.id.itp_phone_number;
      ImageButton itpPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (itpPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null views, so every field of the result is
      // set.
      return new ManageNoAccountBusinessBinding((LinearLayout) rootView,
          businessFreeAccountBusinessPhone, businessFreeAccountCallUs, businessFreeAccountContactUs,
          itpPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

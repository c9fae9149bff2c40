/*
 * Wraps an inflated manage_no_account layout, a ScrollView root, with final references to three
 * ImageViews and two ImageButtons. Either inflate overload builds the tree from
 * R.layout.manage_no_account and hands it to bind. bind resolves the five ids in a fixed order and
 * either builds the binding or throws naming the first id not found.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ManageNoAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView businessPhone;

  @NonNull
  public final ImageView callToday;

  @NonNull
  public final ImageView homePhone;

  /**
   * Found under R.id.itp_phone_number; ManageNoAccountBusinessBinding reads an ImageButton under
   * that same id from its own layout.
   */
  @NonNull
  public final ImageButton itpPhoneNumber;

  @NonNull
  public final ImageButton linkAccountButton;

  private ManageNoAccountBinding(@NonNull ScrollView rootView, @NonNull ImageView businessPhone,
      @NonNull ImageView callToday, @NonNull ImageView homePhone,
      @NonNull ImageButton itpPhoneNumber, @NonNull ImageButton linkAccountButton) {
    this.rootView = rootView;
    this.businessPhone = businessPhone;
    this.callToday = callToday;
    this.homePhone = homePhone;
    this.itpPhoneNumber = itpPhoneNumber;
    this.linkAccountButton = linkAccountButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNoAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the ScrollView root itself; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.manage_no_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNoAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run business_phone, call_today, home_phone, itp_phone_number, link_account_button; a
    // missing view breaks out of this block to the throw, skipping the constructor.
    missingId: {
      id = R.id.business_phone;
      ImageView businessPhone = ViewBindings.findChildViewById(rootView, id);
      if (businessPhone == null) {
        break missingId;
      }

      id = R.id.call_today;
      ImageView callToday = ViewBindings.findChildViewById(rootView, id);
      if (callToday == null) {
        break missingId;
      }

      id = R.id.home_phone;
      ImageView homePhone = ViewBindings.findChildViewById(rootView, id);
      if (homePhone == null) {
        break missingId;
      }

      id = R.id.itp_phone_number;
      ImageButton itpPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (itpPhoneNumber == null) {
        break missingId;
      }

      id = R.id.link_account_button;
      ImageButton linkAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountButton == null) {
        break missingId;
      }

      // Casting to ScrollView assumes the layout root is one; any other root type fails here,
      // after every lookup has passed.
      return new ManageNoAccountBinding((ScrollView) rootView, businessPhone, callToday, homePhone,
          itpPhoneNumber, linkAccountButton);
    }
    // getResourceName turns the integer id into its resource name for the message; for example, a
    // layout lacking home_phone fails after business_phone and call_today were found, and the
    // message names home_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

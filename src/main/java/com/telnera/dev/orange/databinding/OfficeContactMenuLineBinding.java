/*
 * Gives typed access to the views of one office contact menu row, so callers can use them without
 * looking each one up by id. A caller either inflates the row layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated row to bind directly.
 * bind resolves all thirteen child views by id and hands them to the private constructor. An
 * instance therefore exists only when every view was found; otherwise bind throws, naming the
 * first absent id. getRoot returns the LinearLayout at the top of the row.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class OfficeContactMenuLineBinding implements ViewBinding {
  /**
   * Outermost view of the row. bind casts the view it receives to LinearLayout, so a row whose
   * top-level view is another type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnOfficeContactMenu;

  @NonNull
  public final TextView contactMenuItem;

  @NonNull
  public final TextView contactMenuType;

  @NonNull
  public final LinearLayout contactMenuTypeLine;

  @NonNull
  public final ImageView imgContactCall;

  @NonNull
  public final ImageView imgContactChat;

  @NonNull
  public final ImageView imgContactEmail;

  @NonNull
  public final ImageView imgContactITP;

  @NonNull
  public final ImageView imgContactItpSms;

  @NonNull
  public final ImageView imgContactSMS;

  @NonNull
  public final ImageView imgLinkContact;

  @NonNull
  public final ImageView imgRemoveFavorite;

  /**
   * Declared as a plain View, so whatever view class carries this id in the layout is accepted.
   */
  @NonNull
  public final View lnSeparator;

  /**
   * Private so that instances come only from bind, which has already rejected every null argument.
   */
  private OfficeContactMenuLineBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnOfficeContactMenu, @NonNull TextView contactMenuItem,
      @NonNull TextView contactMenuType, @NonNull LinearLayout contactMenuTypeLine,
      @NonNull ImageView imgContactCall, @NonNull ImageView imgContactChat,
      @NonNull ImageView imgContactEmail, @NonNull ImageView imgContactITP,
      @NonNull ImageView imgContactItpSms, @NonNull ImageView imgContactSMS,
      @NonNull ImageView imgLinkContact, @NonNull ImageView imgRemoveFavorite,
      @NonNull View lnSeparator) {
    this.rootView = rootView;
    this.btnOfficeContactMenu = btnOfficeContactMenu;
    this.contactMenuItem = contactMenuItem;
    this.contactMenuType = contactMenuType;
    this.contactMenuTypeLine = contactMenuTypeLine;
    this.imgContactCall = imgContactCall;
    this.imgContactChat = imgContactChat;
    this.imgContactEmail = imgContactEmail;
    this.imgContactITP = imgContactITP;
    this.imgContactItpSms = imgContactItpSms;
    this.imgContactSMS = imgContactSMS;
    this.imgLinkContact = imgLinkContact;
    this.imgRemoveFavorite = imgRemoveFavorite;
    this.lnSeparator = lnSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeContactMenuLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeContactMenuLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching. A given parent only supplies layout parameters here,
    // and attaching is done separately below, so that inflate returns the row root rather than the
    // parent.
    View root = inflater.inflate(R.layout.office_contact_menu_line, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeContactMenuLineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the absent view's id
    // for the message after the block. Views are checked in the order shown: if both
    // imgContactChat and lnSeparator were absent, only imgContactChat would be reported.
    missingId: {
      id = R.id.btnOfficeContactMenu;
      // findChildViewById searches the views below rootView and yields null when none has the id.
      // That null result is the only failure this block handles.
      RelativeLayout btnOfficeContactMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnOfficeContactMenu == null) {
        break missingId;
      }

      id = R.id.contact_menu_item;
      TextView contactMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (contactMenuItem == null) {
        break missingId;
      }

      id = R.id.contact_menu_type;
      TextView contactMenuType = ViewBindings.findChildViewById(rootView, id);
      if (contactMenuType == null) {
        break missingId;
      }

      id = R.id.contact_menu_type_line;
      LinearLayout contactMenuTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (contactMenuTypeLine == null) {
        break missingId;
      }

      id = R.id.imgContactCall;
      ImageView imgContactCall = ViewBindings.findChildViewById(rootView, id);
      if (imgContactCall == null) {
        break missingId;
      }

      id = R.id.imgContactChat;
      ImageView imgContactChat = ViewBindings.findChildViewById(rootView, id);
      if (imgContactChat == null) {
        break missingId;
      }

      id = R.id.imgContactEmail;
      ImageView imgContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgContactEmail == null) {
        break missingId;
      }

      id = R.id.imgContactITP;
      ImageView imgContactITP = ViewBindings.findChildViewById(rootView, id);
      if (imgContactITP == null) {
        break missingId;
      }

      id = R.id.imgContactItpSms;
      ImageView imgContactItpSms = ViewBindings.findChildViewById(rootView, id);
      if (imgContactItpSms == null) {
        break missingId;
      }

      id = R.id.imgContactSMS;
      ImageView imgContactSMS = ViewBindings.findChildViewById(rootView, id);
      if (imgContactSMS == null) {
        break missingId;
      }

      id = R.id.imgLinkContact;
      ImageView imgLinkContact = ViewBindings.findChildViewById(rootView, id);
      if (imgLinkContact == null) {
        break missingId;
      }

      id = R.id.imgRemoveFavorite;
      ImageView imgRemoveFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveFavorite == null) {
        break missingId;
      }

      id = R.id.lnSeparator;
      View lnSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lnSeparator == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new OfficeContactMenuLineBinding((LinearLayout) rootView, btnOfficeContactMenu,
          contactMenuItem, contactMenuType, contactMenuTypeLine, imgContactCall, imgContactChat,
          imgContactEmail, imgContactITP, imgContactItpSms, imgContactSMS, imgLinkContact,
          imgRemoveFavorite, lnSeparator);
    }
    // getResourceName turns the numeric id back into its full resource name. For example, a row
    // without the separator yields a message ending in id/lnSeparator.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never receive a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

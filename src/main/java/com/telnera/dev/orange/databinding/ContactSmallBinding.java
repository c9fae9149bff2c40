/*
 * Wraps one inflated contact_small layout and gives typed references to its views. Both inflate
 * overloads read the layout and pass its root to bind. bind looks up each required child once and
 * stops at the first one that is absent, so callers can use the public final fields instead of
 * repeated findViewById calls. The root LinearLayout is also stored as btnOfficeContact, so that
 * field and getRoot return the same object.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ContactSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnOfficeContact;

  @NonNull
  public final RoundedImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView imgRemoveContact;

  private ContactSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnOfficeContact, @NonNull RoundedImageView contactImage,
      @NonNull TextView contactName, @NonNull ImageView imgRemoveContact) {
    this.rootView = rootView;
    this.btnOfficeContact = btnOfficeContact;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.imgRemoveContact = imgRemoveContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than the parent, and a non-null
    // parent still supplies its layout params. Adding the root afterwards attaches it without
    // losing those params. A true attachToParent therefore needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.contact_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSmallBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing-view error can be reported.
    LinearLayout btnOfficeContact = (LinearLayout) rootView;

    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was just found missing. Lookups stop at the first absence.
      id = R.id.contact_image;
      RoundedImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.imgRemoveContact;
      ImageView imgRemoveContact = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveContact == null) {
        break missingId;
      }

      return new ContactSmallBinding((LinearLayout) rootView, btnOfficeContact, contactImage,
          contactName, imgRemoveContact);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the message
    // names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one office contact item in typed fields. The LinearLayout root holds an extension button,
 * a call section with top and bottom lines, a timestamp and a call-type image, a contact section,
 * and a rounded image with its top line. The inflate overloads load the layout and pass its root
 * to bind, which resolves eight children by ID. The root is exposed twice, through getRoot and as
 * btnOfficeContact, so both refer to one view object.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class OfficeContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExtension;

  /**
   * Not found by a child lookup: this field is the same object as rootView, so anything set on it
   * acts on the whole item.
   */
  @NonNull
  public final LinearLayout btnOfficeContact;

  @NonNull
  public final LinearLayout officeContactCall;

  @NonNull
  public final TextView officeContactCallBottomLine;

  @NonNull
  public final TextView officeContactCallLogTimestamp;

  @NonNull
  public final ImageView officeContactCallLogType;

  @NonNull
  public final TextView officeContactCallTopLine;

  @NonNull
  public final LinearLayout officeContactContact;

  @NonNull
  public final RoundedImageView officeImage;

  @NonNull
  public final TextView officeTopLine;

  private OfficeContactItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnExtension,
      @NonNull LinearLayout btnOfficeContact, @NonNull LinearLayout officeContactCall,
      @NonNull TextView officeContactCallBottomLine,
      @NonNull TextView officeContactCallLogTimestamp, @NonNull ImageView officeContactCallLogType,
      @NonNull TextView officeContactCallTopLine, @NonNull LinearLayout officeContactContact,
      @NonNull RoundedImageView officeImage, @NonNull TextView officeTopLine) {
    this.rootView = rootView;
    this.btnExtension = btnExtension;
    this.btnOfficeContact = btnOfficeContact;
    this.officeContactCall = officeContactCall;
    this.officeContactCallBottomLine = officeContactCallBottomLine;
    this.officeContactCallLogTimestamp = officeContactCallLogTimestamp;
    this.officeContactCallLogType = officeContactCallLogType;
    this.officeContactCallTopLine = officeContactCallTopLine;
    this.officeContactContact = officeContactContact;
    this.officeImage = officeImage;
    this.officeTopLine = officeTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the item's own root; when attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.office_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeContactItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup first stores its ID in id so that, after a break, the exception reports the
      // view that was missing.
      id = R.id.btnExtension;
      Button btnExtension = ViewBindings.findChildViewById(rootView, id);
      if (btnExtension == null) {
        break missingId;
      }

      // The root layout itself is the office contact button.
      LinearLayout btnOfficeContact = (LinearLayout) rootView;

      // The root cast above runs after btnExtension is found but before this lookup. A root that
      // is not a LinearLayout therefore throws ClassCastException there, not the missing-view
      // error, and the cast leaves id unchanged.
      id = R.id.office_contact_call;
      LinearLayout officeContactCall = ViewBindings.findChildViewById(rootView, id);
      if (officeContactCall == null) {
        break missingId;
      }

      id = R.id.office_contact_call_bottom_line;
      TextView officeContactCallBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (officeContactCallBottomLine == null) {
        break missingId;
      }

      id = R.id.office_contact_call_log_timestamp;
      TextView officeContactCallLogTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (officeContactCallLogTimestamp == null) {
        break missingId;
      }

      id = R.id.office_contact_call_log_type;
      ImageView officeContactCallLogType = ViewBindings.findChildViewById(rootView, id);
      if (officeContactCallLogType == null) {
        break missingId;
      }

      id = R.id.office_contact_call_top_line;
      TextView officeContactCallTopLine = ViewBindings.findChildViewById(rootView, id);
      if (officeContactCallTopLine == null) {
        break missingId;
      }

      id = R.id.office_contact_contact;
      LinearLayout officeContactContact = ViewBindings.findChildViewById(rootView, id);
      if (officeContactContact == null) {
        break missingId;
      }

      id = R.id.office_image;
      // A same-ID view that is not a RoundedImageView fails with ClassCastException on assignment
      // instead of the missing-view error.
      RoundedImageView officeImage = ViewBindings.findChildViewById(rootView, id);
      if (officeImage == null) {
        break missingId;
      }

      id = R.id.office_top_line;
      TextView officeTopLine = ViewBindings.findChildViewById(rootView, id);
      if (officeTopLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView is cast again and passed both as
      // the root and as btnOfficeContact.
      return new OfficeContactItemBinding((LinearLayout) rootView, btnExtension, btnOfficeContact,
          officeContactCall, officeContactCallBottomLine, officeContactCallLogTimestamp,
          officeContactCallLogType, officeContactCallTopLine, officeContactContact, officeImage,
          officeTopLine);
    }
    // After a break, id names the first absent view, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the phone_ringing layout into one holder where every field is required.
 * inflate builds the tree and passes its root to bind. bind looks up ten child IDs in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names it,
 * so a constructed instance never holds a null view. The root is cast to RelativeLayout.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class PhoneRingingBinding implements ViewBinding {
  /**
   * Root of the inflated or supplied tree, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buzzerRingingContactImage;

  /**
   * A TextView in this layout, whereas ResidentialChatEfaxBinding binds a view with the same
   * doorBuzzer ID as a LinearLayout; the type depends on which layout is bound.
   */
  @NonNull
  public final TextView doorBuzzer;

  @NonNull
  public final Button phoneRingingAccept;

  @NonNull
  public final ImageView phoneRingingContactImage;

  @NonNull
  public final LinearLayout phoneRingingContactInfo;

  @NonNull
  public final LinearLayout phoneRingingControlContainer;

  @NonNull
  public final TextView phoneRingingName;

  @NonNull
  public final TextView phoneRingingNumber;

  @NonNull
  public final Button phoneRingingReject;

  @NonNull
  public final TextView txtIncomingLine;

  /**
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private PhoneRingingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buzzerRingingContactImage, @NonNull TextView doorBuzzer,
      @NonNull Button phoneRingingAccept, @NonNull ImageView phoneRingingContactImage,
      @NonNull LinearLayout phoneRingingContactInfo,
      @NonNull LinearLayout phoneRingingControlContainer, @NonNull TextView phoneRingingName,
      @NonNull TextView phoneRingingNumber, @NonNull Button phoneRingingReject,
      @NonNull TextView txtIncomingLine) {
    this.rootView = rootView;
    this.buzzerRingingContactImage = buzzerRingingContactImage;
    this.doorBuzzer = doorBuzzer;
    this.phoneRingingAccept = phoneRingingAccept;
    this.phoneRingingContactImage = phoneRingingContactImage;
    this.phoneRingingContactInfo = phoneRingingContactInfo;
    this.phoneRingingControlContainer = phoneRingingControlContainer;
    this.phoneRingingName = phoneRingingName;
    this.phoneRingingNumber = phoneRingingNumber;
    this.phoneRingingReject = phoneRingingReject;
    this.txtIncomingLine = txtIncomingLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneRingingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root stands alone until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneRingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.phone_ringing, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneRingingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can report it.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: only the first missing
      // one in this sequence appears in the message.
      id = R.id.buzzer_ringing_contact_image;
      ImageView buzzerRingingContactImage = ViewBindings.findChildViewById(rootView, id);
      if (buzzerRingingContactImage == null) {
        break missingId;
      }

      id = R.id.doorBuzzer;
      TextView doorBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (doorBuzzer == null) {
        break missingId;
      }

      id = R.id.phone_ringing_accept;
      Button phoneRingingAccept = ViewBindings.findChildViewById(rootView, id);
      if (phoneRingingAccept == null) {
        break missingId;
      }

      id = R.id.phone_ringing_contact_image;
      ImageView phoneRingingContactImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneRingingContactImage == null) {
        break missingId;
      }

      id = R.id.phone_ringing_contact_info;
      LinearLayout phoneRingingContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneRingingContactInfo == null) {
        break missingId;
      }

      id = R.id.phone_ringing_control_container;
      LinearLayout phoneRingingControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneRingingControlContainer == null) {
        break missingId;
      }

      id = R.id.phone_ringing_name;
      TextView phoneRingingName = ViewBindings.findChildViewById(rootView, id);
      if (phoneRingingName == null) {
        break missingId;
      }

      id = R.id.phone_ringing_number;
      TextView phoneRingingNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneRingingNumber == null) {
        break missingId;
      }

      id = R.id.phone_ringing_reject;
      Button phoneRingingReject = ViewBindings.findChildViewById(rootView, id);
      if (phoneRingingReject == null) {
        break missingId;
      }

      id = R.id.txtIncomingLine;
      TextView txtIncomingLine = ViewBindings.findChildViewById(rootView, id);
      if (txtIncomingLine == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast fails if the root is not a
      // RelativeLayout.
      return new PhoneRingingBinding((RelativeLayout) rootView, buzzerRingingContactImage,
          doorBuzzer, phoneRingingAccept, phoneRingingContactImage, phoneRingingContactInfo,
          phoneRingingControlContainer, phoneRingingName, phoneRingingNumber, phoneRingingReject,
          txtIncomingLine);
    }
    // Resource name of the first missing view, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

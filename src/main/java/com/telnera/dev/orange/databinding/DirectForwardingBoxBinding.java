/*
 * Gives typed access to the direct_forwarding_box layout: a RelativeLayout root holding an
 * EditText, a TextView and two RadioButtons. Callers either inflate the layout, optionally
 * attaching it to a parent, or pass an already inflated root to bind. Both routes end in bind,
 * which checks the four children in order and fails on the first one missing, so a returned
 * binding has every field set.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class DirectForwardingBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText directForwardingNumber;

  @NonNull
  public final TextView directForwardingNumberLabel;

  @NonNull
  public final RadioButton directForwardingNumberRb;

  @NonNull
  public final RadioButton directForwardingVoicemailRb;

  /**
   * Private; bind is its only caller and passes only views it has already checked for null.
   */
  private DirectForwardingBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText directForwardingNumber, @NonNull TextView directForwardingNumberLabel,
      @NonNull RadioButton directForwardingNumberRb,
      @NonNull RadioButton directForwardingVoicemailRb) {
    this.rootView = rootView;
    this.directForwardingNumber = directForwardingNumber;
    this.directForwardingNumberLabel = directForwardingNumberLabel;
    this.directForwardingNumberRb = directForwardingNumberRb;
    this.directForwardingVoicemailRb = directForwardingVoicemailRb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectForwardingBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the result is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectForwardingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the layout params resolve against parent
    // without adding the view. The addView below attaches only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.direct_forwarding_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, not rootView itself, so all four IDs must belong to
   * descendants of the root.
   */
  @NonNull
  public static DirectForwardingBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that the error path after the block always names
      // the lookup that failed.
      id = R.id.direct_forwarding_number;
      EditText directForwardingNumber = ViewBindings.findChildViewById(rootView, id);
      if (directForwardingNumber == null) {
        break missingId;
      }

      id = R.id.direct_forwarding_number_label;
      TextView directForwardingNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (directForwardingNumberLabel == null) {
        break missingId;
      }

      id = R.id.direct_forwarding_number_rb;
      RadioButton directForwardingNumberRb = ViewBindings.findChildViewById(rootView, id);
      if (directForwardingNumberRb == null) {
        break missingId;
      }

      id = R.id.direct_forwarding_voicemail_rb;
      RadioButton directForwardingVoicemailRb = ViewBindings.findChildViewById(rootView, id);
      if (directForwardingVoicemailRb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a root of another view type is passed in.
      return new DirectForwardingBoxBinding((RelativeLayout) rootView, directForwardingNumber,
          directForwardingNumberLabel, directForwardingNumberRb, directForwardingVoicemailRb);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable name, so a
    // missing direct_forwarding_voicemail_rb is reported as
    // package:id/direct_forwarding_voicemail_rb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

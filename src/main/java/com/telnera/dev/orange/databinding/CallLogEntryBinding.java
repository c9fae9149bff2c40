/*
 * Binds one call log entry layout, whose RelativeLayout root holds fourteen further views: text
 * fields for name, number, date, timestamp, duration and a multiple count, image views for type,
 * number type and dial, a rounded contact image and several containers. inflate builds the tree
 * and calls bind. bind looks up each child by id in a fixed order, but takes the holder directly
 * from the root instead of searching. It returns an instance only when every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first missing id.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class CallLogEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as callLogHolder.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout callLogBottomContainer;

  /**
   * Uses the third-party RoundedImageView type, so the layout's view with this id must be that
   * class.
   */
  @NonNull
  public final RoundedImageView callLogContact;

  @NonNull
  public final TextView callLogDate;

  @NonNull
  public final LinearLayout callLogDateSeparator;

  @NonNull
  public final ImageView callLogDial;

  @NonNull
  public final TextView callLogDuration;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and rootView always refer to
   * one view.
   */
  @NonNull
  public final RelativeLayout callLogHolder;

  @NonNull
  public final TextView callLogMultiple;

  @NonNull
  public final TextView callLogName;

  @NonNull
  public final RelativeLayout callLogNameContainer;

  @NonNull
  public final TextView callLogNumber;

  @NonNull
  public final ImageView callLogNumberType;

  @NonNull
  public final TextView callLogTimestamp;

  @NonNull
  public final ImageView callLogType;

  @NonNull
  public final LinearLayout contactButtonContainer;

  /**
   * Private, so instances come only from bind with all sixteen references already checked or cast.
   */
  private CallLogEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callLogBottomContainer, @NonNull RoundedImageView callLogContact,
      @NonNull TextView callLogDate, @NonNull LinearLayout callLogDateSeparator,
      @NonNull ImageView callLogDial, @NonNull TextView callLogDuration,
      @NonNull RelativeLayout callLogHolder, @NonNull TextView callLogMultiple,
      @NonNull TextView callLogName, @NonNull RelativeLayout callLogNameContainer,
      @NonNull TextView callLogNumber, @NonNull ImageView callLogNumberType,
      @NonNull TextView callLogTimestamp, @NonNull ImageView callLogType,
      @NonNull LinearLayout contactButtonContainer) {
    this.rootView = rootView;
    this.callLogBottomContainer = callLogBottomContainer;
    this.callLogContact = callLogContact;
    this.callLogDate = callLogDate;
    this.callLogDateSeparator = callLogDateSeparator;
    this.callLogDial = callLogDial;
    this.callLogDuration = callLogDuration;
    this.callLogHolder = callLogHolder;
    this.callLogMultiple = callLogMultiple;
    this.callLogName = callLogName;
    this.callLogNameContainer = callLogNameContainer;
    this.callLogNumber = callLogNumber;
    this.callLogNumberType = callLogNumberType;
    this.callLogTimestamp = callLogTimestamp;
    this.callLogType = callLogType;
    this.contactButtonContainer = contactButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallLogEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallLogEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView when requested, which
    // throws if parent is null.
    View root = inflater.inflate(R.layout.call_log_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallLogEntryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.call_log_bottom_container;
      RelativeLayout callLogBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (callLogBottomContainer == null) {
        break missingId;
      }

      id = R.id.call_log_contact;
      // findChildViewById returns its generic type unchecked, so a view of a different class under
      // this id throws ClassCastException at this assignment rather than returning null.
      RoundedImageView callLogContact = ViewBindings.findChildViewById(rootView, id);
      if (callLogContact == null) {
        break missingId;
      }

      id = R.id.call_log_date;
      TextView callLogDate = ViewBindings.findChildViewById(rootView, id);
      if (callLogDate == null) {
        break missingId;
      }

      id = R.id.call_log_date_separator;
      LinearLayout callLogDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (callLogDateSeparator == null) {
        break missingId;
      }

      id = R.id.call_log_dial;
      ImageView callLogDial = ViewBindings.findChildViewById(rootView, id);
      if (callLogDial == null) {
        break missingId;
      }

      id = R.id.call_log_duration;
      TextView callLogDuration = ViewBindings.findChildViewById(rootView, id);
      if (callLogDuration == null) {
        break missingId;
      }

      // The holder is the root itself, so no lookup or null check is needed and id is not updated.
      // If the root is not a RelativeLayout, ClassCastException is thrown here, after the first
      // six views were found and before the rest are searched.
      RelativeLayout callLogHolder = (RelativeLayout) rootView;

      id = R.id.call_log_multiple;
      TextView callLogMultiple = ViewBindings.findChildViewById(rootView, id);
      if (callLogMultiple == null) {
        break missingId;
      }

      id = R.id.call_log_name;
      TextView callLogName = ViewBindings.findChildViewById(rootView, id);
      if (callLogName == null) {
        break missingId;
      }

      id = R.id.call_log_name_container;
      RelativeLayout callLogNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (callLogNameContainer == null) {
        break missingId;
      }

      id = R.id.call_log_number;
      TextView callLogNumber = ViewBindings.findChildViewById(rootView, id);
      if (callLogNumber == null) {
        break missingId;
      }

      id = R.id.call_log_number_type;
      ImageView callLogNumberType = ViewBindings.findChildViewById(rootView, id);
      if (callLogNumberType == null) {
        break missingId;
      }

      id = R.id.call_log_timestamp;
      TextView callLogTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (callLogTimestamp == null) {
        break missingId;
      }

      id = R.id.call_log_type;
      ImageView callLogType = ViewBindings.findChildViewById(rootView, id);
      if (callLogType == null) {
        break missingId;
      }

      id = R.id.contact_button_container;
      LinearLayout contactButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactButtonContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the same object, so this one
      // cannot fail once the cast above has passed.
      return new CallLogEntryBinding((RelativeLayout) rootView, callLogBottomContainer,
          callLogContact, callLogDate, callLogDateSeparator, callLogDial, callLogDuration,
          callLogHolder, callLogMultiple, callLogName, callLogNameContainer, callLogNumber,
          callLogNumberType, callLogTimestamp, callLogType, contactButtonContainer);
    }
    // Reached only from a break, so id names a view that was searched for; the holder can never be
    // reported here, because its id is never assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

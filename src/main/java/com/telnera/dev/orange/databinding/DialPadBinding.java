/*
 * Binds the dial_pad layout: a FrameLayout root holding a display EditText, a LinearLayout button
 * container and four ImageButtons. Both inflate overloads feed bind. bind resolves the six
 * children in a fixed order and either builds the binding or throws an exception naming the first
 * missing id. The binding only holds references; it registers no listeners and changes no view
 * state.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class DialPadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found as a child by id, so it is a separate view from the FrameLayout root.
   */
  @NonNull
  public final LinearLayout dialPadButtonContainer;

  @NonNull
  public final ImageButton dialerBackButton;

  @NonNull
  public final ImageButton dialerButtonContact;

  @NonNull
  public final ImageButton dialerButtonDial;

  @NonNull
  public final ImageButton dialerButtonRecentCalls;

  /**
   * The only EditText in this binding. Any text shown in it is set by code outside this class.
   */
  @NonNull
  public final EditText dialerDisplay;

  /**
   * Private, so every instance comes from bind with all six children already checked for null.
   */
  private DialPadBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dialPadButtonContainer, @NonNull ImageButton dialerBackButton,
      @NonNull ImageButton dialerButtonContact, @NonNull ImageButton dialerButtonDial,
      @NonNull ImageButton dialerButtonRecentCalls, @NonNull EditText dialerDisplay) {
    this.rootView = rootView;
    this.dialPadButtonContainer = dialPadButtonContainer;
    this.dialerBackButton = dialerBackButton;
    this.dialerButtonContact = dialerButtonContact;
    this.dialerButtonDial = dialerButtonDial;
    this.dialerButtonRecentCalls = dialerButtonRecentCalls;
    this.dialerDisplay = dialerDisplay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved into layout params, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent. Attaching
    // happens afterwards with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dial_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialPadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order written, so the first absent id wins. For example, if
      // dialer_button_contact and dialer_display are both missing, the exception names
      // dialer_button_contact.
      id = R.id.dial_pad_button_container;
      LinearLayout dialPadButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialPadButtonContainer == null) {
        break missingId;
      }

      id = R.id.dialer_back_button;
      // The generic lookup means a view with this id that is not an ImageButton throws
      // ClassCastException here, not the missing-view exception.
      ImageButton dialerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (dialerBackButton == null) {
        break missingId;
      }

      id = R.id.dialer_button_contact;
      ImageButton dialerButtonContact = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonContact == null) {
        break missingId;
      }

      id = R.id.dialer_button_dial;
      ImageButton dialerButtonDial = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonDial == null) {
        break missingId;
      }

      id = R.id.dialer_button_recent_calls;
      ImageButton dialerButtonRecentCalls = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonRecentCalls == null) {
        break missingId;
      }

      id = R.id.dialer_display;
      EditText dialerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dialerDisplay == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every lookup has succeeded, so a wrong root type
      // is reported only when all children exist.
      return new DialPadBinding((FrameLayout) rootView, dialPadButtonContainer, dialerBackButton,
          dialerButtonContact, dialerButtonDial, dialerButtonRecentCalls, dialerDisplay);
    }
    // getResourceName produces the full resource name used in the message, for example the
    // dialer_display id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialer_button layout: a number TextView, a subtext TextView inside its own
 * LinearLayout container, and a plain View line. bind finds these four below the root and wraps
 * them together with the root, which is also stored as dialerButtonContainer. The first missing id
 * ends in an exception that names it. Both inflate overloads go through bind.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class DialerButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself, assigned in bind rather than looked up, so it equals what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout dialerButtonContainer;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dialerButtonLine;

  @NonNull
  public final TextView dialerButtonNumber;

  @NonNull
  public final TextView dialerButtonSubtext;

  @NonNull
  public final LinearLayout dialerButtonSubtextContainer;

  /**
   * Private, so instances come only from bind with all four children confirmed present.
   */
  private DialerButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialerButtonContainer, @NonNull View dialerButtonLine,
      @NonNull TextView dialerButtonNumber, @NonNull TextView dialerButtonSubtext,
      @NonNull LinearLayout dialerButtonSubtextContainer) {
    this.rootView = rootView;
    this.dialerButtonContainer = dialerButtonContainer;
    this.dialerButtonLine = dialerButtonLine;
    this.dialerButtonNumber = dialerButtonNumber;
    this.dialerButtonSubtext = dialerButtonSubtext;
    this.dialerButtonSubtextContainer = dialerButtonSubtextContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the button root, not parent. addView then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes first, before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException ahead of any missing-view error. DialerBinding casts its root only
      // after all its lookups.
      LinearLayout dialerButtonContainer = (LinearLayout) rootView;

      // Lookups run in the order written. For example, if dialer_button_number and
      // dialer_button_subtext_container are both missing, the exception names
      // dialer_button_number.
      id = R.id.dialer_button_line;
      View dialerButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonLine == null) {
        break missingId;
      }

      id = R.id.dialer_button_number;
      TextView dialerButtonNumber = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonNumber == null) {
        break missingId;
      }

      id = R.id.dialer_button_subtext;
      TextView dialerButtonSubtext = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonSubtext == null) {
        break missingId;
      }

      id = R.id.dialer_button_subtext_container;
      // The generic lookup means a view with this id that is not a LinearLayout throws
      // ClassCastException here instead of being reported as missing.
      LinearLayout dialerButtonSubtextContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonSubtextContainer == null) {
        break missingId;
      }

      return new DialerButtonBinding((LinearLayout) rootView, dialerButtonContainer,
          dialerButtonLine, dialerButtonNumber, dialerButtonSubtext, dialerButtonSubtextContainer);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

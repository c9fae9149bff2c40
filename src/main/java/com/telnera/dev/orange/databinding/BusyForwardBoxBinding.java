/*
 * Binds the busy-forwarding box layout, which has no root of its own. inflate adds the layout
 * content straight into the given parent, and bind then treats that parent as the root. bind finds
 * five required views in a fixed order: a message container, a label, the number field, a custom
 * switch and a second text view. It throws naming the first one that is absent.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

public final class BusyForwardBoxBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the content was added to; after
   * inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout callHuntingEnabledMsg;

  @NonNull
  public final TextView forwardBusyLabel;

  @NonNull
  public final EditText forwardBusyNumber;

  @NonNull
  public final CustomizedSwitchCompat forwardBusySwitch;

  @NonNull
  public final TextView textView2;

  private BusyForwardBoxBinding(@NonNull View rootView,
      @NonNull LinearLayout callHuntingEnabledMsg, @NonNull TextView forwardBusyLabel,
      @NonNull EditText forwardBusyNumber, @NonNull CustomizedSwitchCompat forwardBusySwitch,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.callHuntingEnabledMsg = callHuntingEnabledMsg;
    this.forwardBusyLabel = forwardBusyLabel;
    this.forwardBusyNumber = forwardBusyNumber;
    this.forwardBusySwitch = forwardBusySwitch;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required, and no detached inflate variant exists, because the content is
   * attached to the parent during inflation.
   */
  @NonNull
  public static BusyForwardBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail with the message "parent" before any inflation work starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent. bind then searches from parent
    // rather than from the inflated content, which is why parent is what it receives.
    inflater.inflate(R.layout.busy_forward_box, parent);
    return bind(parent);
  }

  @NonNull
  public static BusyForwardBoxBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.call_hunting_enabled_msg;
      LinearLayout callHuntingEnabledMsg = ViewBindings.findChildViewById(rootView, id);
      if (callHuntingEnabledMsg == null) {
        break missingId;
      }

      id = R.id.forward_busy_label;
      TextView forwardBusyLabel = ViewBindings.findChildViewById(rootView, id);
      if (forwardBusyLabel == null) {
        break missingId;
      }

      id = R.id.forward_busy_number;
      EditText forwardBusyNumber = ViewBindings.findChildViewById(rootView, id);
      if (forwardBusyNumber == null) {
        break missingId;
      }

      id = R.id.forward_busy_switch;
      CustomizedSwitchCompat forwardBusySwitch = ViewBindings.findChildViewById(rootView, id);
      if (forwardBusySwitch == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View holding these five descendants is
      // accepted.
      return new BusyForwardBoxBinding(rootView, callHuntingEnabledMsg, forwardBusyLabel,
          forwardBusyNumber, forwardBusySwitch, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the active_call_display layout, which holds four TextViews and a LinearLayout container.
 * inflate loads the layout and hands its root to bind. bind looks up each child in a fixed order
 * and stops at the first id that is missing. Only when all five are present does the private
 * constructor receive them together with the root.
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

public final class ActiveCallDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEndCall;

  @NonNull
  public final TextView gotoOngoingCall;

  /**
   * Found by id below the root, so it is a separate object from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout ongoingCallContainer;

  @NonNull
  public final TextView txtCallDuration;

  @NonNull
  public final TextView txtCurrentCallNumber;

  private ActiveCallDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEndCall,
      @NonNull TextView gotoOngoingCall, @NonNull LinearLayout ongoingCallContainer,
      @NonNull TextView txtCallDuration, @NonNull TextView txtCurrentCallNumber) {
    this.rootView = rootView;
    this.btnEndCall = btnEndCall;
    this.gotoOngoingCall = gotoOngoingCall;
    this.ongoingCallContainer = ongoingCallContainer;
    this.txtCallDuration = txtCallDuration;
    this.txtCurrentCallNumber = txtCurrentCallNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveCallDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveCallDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that bind always receives this layout's root. A
    // true attachToParent then calls addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.active_call_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveCallDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is btnEndCall, goto_ongoing_call, ongoing_call_container, txtCallDuration,
      // txtCurrentCallNumber; the first null breaks out, and the id in hand at that moment is the
      // one reported.
      id = R.id.btnEndCall;
      TextView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.goto_ongoing_call;
      TextView gotoOngoingCall = ViewBindings.findChildViewById(rootView, id);
      if (gotoOngoingCall == null) {
        break missingId;
      }

      id = R.id.ongoing_call_container;
      // The found view is cast to LinearLayout on assignment, so a different view class under this
      // id throws ClassCastException rather than a missing-view error.
      LinearLayout ongoingCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (ongoingCallContainer == null) {
        break missingId;
      }

      id = R.id.txtCallDuration;
      TextView txtCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtCallDuration == null) {
        break missingId;
      }

      id = R.id.txtCurrentCallNumber;
      TextView txtCurrentCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentCallNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after every lookup above succeeded.
      return new ActiveCallDisplayBinding((LinearLayout) rootView, btnEndCall, gotoOngoingCall,
          ongoingCallContainer, txtCallDuration, txtCurrentCallNumber);
    }
    // For example, a layout without txtCallDuration gives "Missing required view with ID:
    // <package>:id/txtCallDuration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

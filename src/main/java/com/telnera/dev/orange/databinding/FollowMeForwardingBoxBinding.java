/*
 * Adds the follow_me_forwarding_box layout into a caller-supplied parent and keeps typed
 * references to its three FollowMeForwardingRow children and a TextView. inflate binds against
 * parent itself, so getRoot returns that parent rather than a view owned by the layout. bind
 * checks the four IDs in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.FollowMeForwardingRow;

public final class FollowMeForwardingBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FollowMeForwardingRow followMeForwardRow1;

  @NonNull
  public final FollowMeForwardingRow followMeForwardRow2;

  @NonNull
  public final FollowMeForwardingRow followMeForwardRow3;

  @NonNull
  public final TextView textView2;

  private FollowMeForwardingBoxBinding(@NonNull View rootView,
      @NonNull FollowMeForwardingRow followMeForwardRow1,
      @NonNull FollowMeForwardingRow followMeForwardRow2,
      @NonNull FollowMeForwardingRow followMeForwardRow3, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.followMeForwardRow1 = followMeForwardRow1;
    this.followMeForwardRow2 = followMeForwardRow2;
    this.followMeForwardRow3 = followMeForwardRow3;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowMeForwardingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before any inflation, with the message "parent"; there is no
    // inflate variant without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is dropped and parent is handed to bind as the root.
    inflater.inflate(R.layout.follow_me_forwarding_box, parent);
    return bind(parent);
  }

  @NonNull
  public static FollowMeForwardingBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // If follow_me_forward_row_2 is missing, row 1 is found, the second lookup breaks out with id
    // holding that row's ID, and row 3 and textView2 are never checked.
    missingId: {
      id = R.id.follow_me_forward_row_1;
      FollowMeForwardingRow followMeForwardRow1 = ViewBindings.findChildViewById(rootView, id);
      if (followMeForwardRow1 == null) {
        break missingId;
      }

      id = R.id.follow_me_forward_row_2;
      FollowMeForwardingRow followMeForwardRow2 = ViewBindings.findChildViewById(rootView, id);
      if (followMeForwardRow2 == null) {
        break missingId;
      }

      id = R.id.follow_me_forward_row_3;
      FollowMeForwardingRow followMeForwardRow3 = ViewBindings.findChildViewById(rootView, id);
      if (followMeForwardRow3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type works as the root.
      return new FollowMeForwardingBoxBinding(rootView, followMeForwardRow1, followMeForwardRow2,
          followMeForwardRow3, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

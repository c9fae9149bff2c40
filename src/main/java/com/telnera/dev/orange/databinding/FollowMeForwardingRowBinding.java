/*
 * Adds the follow_me_forwarding_row layout, a tag TextView, a Spinner and an EditText, into a
 * caller-supplied parent and exposes those three views as fields. As with the box binding, inflate
 * binds against parent, so getRoot returns the parent itself. bind resolves the IDs in order and
 * reports the first missing one by resource name.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class FollowMeForwardingRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView followMeForwardNumberTag;

  @NonNull
  public final Spinner forwardFollowMeNumRings;

  @NonNull
  public final EditText forwardFollowMeNumber;

  private FollowMeForwardingRowBinding(@NonNull View rootView,
      @NonNull TextView followMeForwardNumberTag, @NonNull Spinner forwardFollowMeNumRings,
      @NonNull EditText forwardFollowMeNumber) {
    this.rootView = rootView;
    this.followMeForwardNumberTag = followMeForwardNumberTag;
    this.forwardFollowMeNumRings = forwardFollowMeNumRings;
    this.forwardFollowMeNumber = forwardFollowMeNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowMeForwardingRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with NullPointerException("parent") before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned parent is not used, and parent itself is
    // bound next.
    inflater.inflate(R.layout.follow_me_forwarding_row, parent);
    return bind(parent);
  }

  @NonNull
  public static FollowMeForwardingRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With forward_follow_me_num_rings missing, the tag lookup passes, the spinner lookup breaks
    // out, id names the spinner, and the EditText is never looked up.
    missingId: {
      id = R.id.follow_me_forward_number_tag;
      TextView followMeForwardNumberTag = ViewBindings.findChildViewById(rootView, id);
      if (followMeForwardNumberTag == null) {
        break missingId;
      }

      id = R.id.forward_follow_me_num_rings;
      Spinner forwardFollowMeNumRings = ViewBindings.findChildViewById(rootView, id);
      if (forwardFollowMeNumRings == null) {
        break missingId;
      }

      id = R.id.forward_follow_me_number;
      EditText forwardFollowMeNumber = ViewBindings.findChildViewById(rootView, id);
      if (forwardFollowMeNumber == null) {
        break missingId;
      }

      // Nothing is cast, so the root's concrete type does not matter.
      return new FollowMeForwardingRowBinding(rootView, followMeForwardNumberTag,
          forwardFollowMeNumRings, forwardFollowMeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the follow_me_forwarding layout, whose root is a
 * ScrollView. Both inflate variants build a new view tree and pass its root to bind, which fetches
 * five required children by ID in a fixed order and only then calls the private constructor, so a
 * binding is never returned half filled. bind can also wrap a tree inflated elsewhere, and a
 * missing child ends in a NullPointerException naming it.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.FollowMeForwardingBox;

public final class FollowMeForwardingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FollowMeForwardingBox followMeForward;

  @NonNull
  public final TextView followMeForwardRingLineFirstText;

  @NonNull
  public final CheckBox ringLineFirstCheckbox;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private FollowMeForwardingBinding(@NonNull ScrollView rootView,
      @NonNull FollowMeForwardingBox followMeForward,
      @NonNull TextView followMeForwardRingLineFirstText, @NonNull CheckBox ringLineFirstCheckbox,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.followMeForward = followMeForward;
    this.followMeForwardRingLineFirstText = followMeForwardRingLineFirstText;
    this.ringLineFirstCheckbox = ringLineFirstCheckbox;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowMeForwardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowMeForwardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout's own root rather
    // than parent; attaching is then done by addView when asked.
    View root = inflater.inflate(R.layout.follow_me_forwarding, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowMeForwardingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // For example, if ring_line_first_checkbox is absent, the first two lookups pass, the third
    // breaks out with id still equal to R.id.ring_line_first_checkbox, and the last two are
    // skipped.
    missingId: {
      id = R.id.follow_me_forward;
      FollowMeForwardingBox followMeForward = ViewBindings.findChildViewById(rootView, id);
      if (followMeForward == null) {
        break missingId;
      }

      id = R.id.follow_me_forward_ring_line_first_text;
      TextView followMeForwardRingLineFirstText = ViewBindings.findChildViewById(rootView, id);
      if (followMeForwardRingLineFirstText == null) {
        break missingId;
      }

      id = R.id.ring_line_first_checkbox;
      CheckBox ringLineFirstCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ringLineFirstCheckbox == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView and throws ClassCastException otherwise.
      return new FollowMeForwardingBinding((ScrollView) rootView, followMeForward,
          followMeForwardRingLineFirstText, ringLineFirstCheckbox, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

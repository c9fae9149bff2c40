/*
 * Binds the voicemail_msg_activity layout, a LinearLayout root with one required ViewPager.
 * inflate builds the tree and bind either returns a binding holding the root and the pager or
 * throws NullPointerException naming the pager's id.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telnera.dev.orange.R;

public final class VoicemailMsgActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An androidx ViewPager found by bind; this class sets no adapter on it, so it shows no pages
   * until the caller does.
   */
  @NonNull
  public final ViewPager pager;

  private VoicemailMsgActivityBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailMsgActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailMsgActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and only when attachToParent
    // is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.voicemail_msg_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailMsgActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The only id checked, so any missing-view exception from bind always names pager.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the pager lookup
      // has passed.
      return new VoicemailMsgActivityBinding((LinearLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

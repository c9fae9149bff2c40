/*
 * Wraps the voicemail_activity layout, whose LinearLayout root must contain a FrameLayout with id
 * vmActivtyFragmentHolder. inflate builds the tree, optionally attaches it to parent, and calls
 * bind. bind returns a binding exposing the root and that FrameLayout, or throws when the
 * FrameLayout is absent.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class VoicemailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout vmActivtyFragmentHolder;

  private VoicemailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout vmActivtyFragmentHolder) {
    this.rootView = rootView;
    this.vmActivtyFragmentHolder = vmActivtyFragmentHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only provides layout parameters. addView follows when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.voicemail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so a break always means vmActivtyFragmentHolder was not found
    // among the root's descendants.
    missingId: {
      id = R.id.vmActivtyFragmentHolder;
      FrameLayout vmActivtyFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (vmActivtyFragmentHolder == null) {
        break missingId;
      }

      // Reached only when the holder was found; the root is then cast to LinearLayout, and a
      // different root type throws ClassCastException.
      return new VoicemailActivityBinding((LinearLayout) rootView, vmActivtyFragmentHolder);
    }
    // The resource name of the missing id is placed in the exception message; with one lookup, it
    // is always the holder's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

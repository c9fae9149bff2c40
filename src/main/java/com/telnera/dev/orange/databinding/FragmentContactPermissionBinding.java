/*
 * Holds the two buttons of the fragment_contact_permission layout, whose root is a FrameLayout, as
 * typed fields. Inflating produces a detached tree that is added to a parent only when requested,
 * and bind requires both btnAllowContactAccess and btnDenyContactAccess before building the
 * binding.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class FragmentContactPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAllowContactAccess;

  @NonNull
  public final Button btnDenyContactAccess;

  private FragmentContactPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAllowContactAccess, @NonNull Button btnDenyContactAccess) {
    this.rootView = rootView;
    this.btnAllowContactAccess = btnAllowContactAccess;
    this.btnDenyContactAccess = btnDenyContactAccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_contact_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // If only btnDenyContactAccess is missing, the allow lookup passes, the deny lookup breaks
    // out, and the message names btnDenyContactAccess.
    missingId: {
      id = R.id.btnAllowContactAccess;
      Button btnAllowContactAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowContactAccess == null) {
        break missingId;
      }

      id = R.id.btnDenyContactAccess;
      Button btnDenyContactAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnDenyContactAccess == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, else ClassCastException.
      return new FragmentContactPermissionBinding((FrameLayout) rootView, btnAllowContactAccess,
          btnDenyContactAccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

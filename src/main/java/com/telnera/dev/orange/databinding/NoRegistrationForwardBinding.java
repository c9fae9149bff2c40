/*
 * Maps the no-registration forwarding screen to typed fields: a ScrollView root with a forwarding
 * box widget, a LinearLayout of notices and three text views. The inflate overloads load the
 * layout without automatic attachment, optionally add it to parent, and pass the root to bind.
 * bind resolves the five children in declaration order and stops at the first absent one. The
 * resulting binding holds the views in final fields.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.NoRegistrationForwardingBox;

public final class NoRegistrationForwardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NoRegistrationForwardingBox noRegistrationForward;

  @NonNull
  public final LinearLayout noRegistrationForwardNotices;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private NoRegistrationForwardBinding(@NonNull ScrollView rootView,
      @NonNull NoRegistrationForwardingBox noRegistrationForward,
      @NonNull LinearLayout noRegistrationForwardNotices, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.noRegistrationForward = noRegistrationForward;
    this.noRegistrationForwardNotices = noRegistrationForwardNotices;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoRegistrationForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoRegistrationForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; because attachToRoot is false, the returned view
    // is the layout's own root, which addView adds to parent when asked.
    View root = inflater.inflate(R.layout.no_registration_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoRegistrationForwardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.no_registration_forward;
      // Assignment to the widget type means a same-ID view of another class throws
      // ClassCastException instead of the missing-view error.
      NoRegistrationForwardingBox noRegistrationForward = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationForward == null) {
        break missingId;
      }

      id = R.id.no_registration_forward_notices;
      LinearLayout noRegistrationForwardNotices = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationForwardNotices == null) {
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

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root passed to bind to
      // be a ScrollView.
      return new NoRegistrationForwardBinding((ScrollView) rootView, noRegistrationForward,
          noRegistrationForwardNotices, textView1, textView2, textView3);
    }
    // The message uses the resource name of the first absent view's ID, which is why id was
    // updated before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

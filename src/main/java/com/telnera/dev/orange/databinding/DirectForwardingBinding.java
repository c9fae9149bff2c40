/*
 * Inflates or wraps the direct_forwarding layout and gives typed access to its ScrollView root, a
 * DirectForwardingBox widget and two text views. Both inflate overloads end in bind. bind looks up
 * each required child by ID in a fixed order and either returns a binding with every field set or
 * throws, so no field is ever null.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.DirectForwardingBox;

public final class DirectForwardingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DirectForwardingBox directForwardingBox;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Private so that instances come only from bind, after every child view has been found.
   */
  private DirectForwardingBinding(@NonNull ScrollView rootView,
      @NonNull DirectForwardingBox directForwardingBox, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.directForwardingBox = directForwardingBox;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectForwardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectForwardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.direct_forwarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectForwardingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path while id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.direct_forwarding_box;
      DirectForwardingBox directForwardingBox = ViewBindings.findChildViewById(rootView, id);
      if (directForwardingBox == null) {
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

      // The cast throws ClassCastException if the given root is not a ScrollView.
      return new DirectForwardingBinding((ScrollView) rootView, directForwardingBox, textView1,
          textView2);
    }
    // Example: if textView2 is absent, id is R.id.textView2 and the message ends with its full
    // resource name, of the form package:id/textView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

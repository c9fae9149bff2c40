/*
 * Binds the blast_dial_forwarding layout, a ScrollView holding a BlastDialForwardingBox widget and
 * three text views, to typed fields. inflate always ends in bind, which looks each child up by
 * resource ID in order and throws NullPointerException naming the first one missing.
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
import com.telnera.dev.orange.widgets.BlastDialForwardingBox;

public final class BlastDialForwardingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BlastDialForwardingBox blastDialForwarding;

  @NonNull
  public final TextView simultText;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private BlastDialForwardingBinding(@NonNull ScrollView rootView,
      @NonNull BlastDialForwardingBox blastDialForwarding, @NonNull TextView simultText,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.blastDialForwarding = blastDialForwarding;
    this.simultText = simultText;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlastDialForwardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlastDialForwardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the layout's ScrollView root; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.blast_dial_forwarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlastDialForwardingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was missing.
    missingId: {
      id = R.id.blast_dial_forwarding;
      BlastDialForwardingBox blastDialForwarding = ViewBindings.findChildViewById(rootView, id);
      if (blastDialForwarding == null) {
        break missingId;
      }

      id = R.id.simultText;
      TextView simultText = ViewBindings.findChildViewById(rootView, id);
      if (simultText == null) {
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

      // Reached only with all four children found; the cast requires the root to be a ScrollView.
      return new BlastDialForwardingBinding((ScrollView) rootView, blastDialForwarding, simultText,
          textView1, textView2);
    }
    // Turns the saved ID into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the simple_item_layout layout, whose single required child is a TextView. inflate builds
 * the tree and passes its root to bind, which finds the text view or throws a NullPointerException
 * naming its ID, then stores it with the root cast to LinearLayout.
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

public final class SimpleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null on a constructed instance, because bind throws first.
   */
  @NonNull
  public final TextView simpleItemLayoutTextView;

  private SimpleItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleItemLayoutTextView) {
    this.rootView = rootView;
    this.simpleItemLayoutTextView = simpleItemLayoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; attaching, if requested, follows.
    View root = inflater.inflate(R.layout.simple_item_layout, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleItemLayoutBinding bind(@NonNull View rootView) {
    // With only one required view, the missing-ID check is done inline rather than through a
    // labelled block.
    int id = R.id.simple_item_layout_text_view;
    TextView simpleItemLayoutTextView = ViewBindings.findChildViewById(rootView, id);
    if (simpleItemLayoutTextView == null) {
      // The resource name makes the message readable instead of a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with ClassCastException if the root is not a LinearLayout.
    return new SimpleItemLayoutBinding((LinearLayout) rootView, simpleItemLayoutTextView);
  }
}

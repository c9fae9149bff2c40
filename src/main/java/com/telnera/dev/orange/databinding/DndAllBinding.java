/*
 * Binds the dnd_all layout, a ScrollView root containing a DndAllBox widget and one text view, and
 * exposes those views as final fields. inflate builds the tree and optionally adds it to a parent.
 * bind then finds the two children or throws, naming the first one missing.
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
import com.telnera.dev.orange.widgets.DndAllBox;

public final class DndAllBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DndAllBox dndAllBox;

  @NonNull
  public final TextView textView1;

  /**
   * Private; only bind constructs instances, after both lookups succeed.
   */
  private DndAllBinding(@NonNull ScrollView rootView, @NonNull DndAllBox dndAllBox,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.dndAllBox = dndAllBox;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DndAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so that the attachToParent flag alone decides whether addView
    // runs. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.dnd_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndAllBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dnd_all_box, then textView1. If both are missing, only dnd_all_box
    // is reported, because the first break leaves the block.
    missingId: {
      id = R.id.dnd_all_box;
      DndAllBox dndAllBox = ViewBindings.findChildViewById(rootView, id);
      if (dndAllBox == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new DndAllBinding((ScrollView) rootView, dndAllBox, textView1);
    }
    // Builds a message such as "Missing required view with ID: package:id/textView1" from the last
    // ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

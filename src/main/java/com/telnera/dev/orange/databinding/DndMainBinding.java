/*
 * Inflates the dnd_main layout and holds typed references to its root LinearLayout and its
 * DndRadioButtonGroup with id dnd_types. Both inflate overloads end in bind, and callers that
 * already have the view can call bind directly. bind looks up the required child and throws when
 * it is absent, so a returned binding never holds a null field.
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

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.DndRadioButtonGroup;

public final class DndMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DndRadioButtonGroup dndTypes;

  private DndMainBinding(@NonNull LinearLayout rootView,
      @NonNull DndRadioButtonGroup dndTypes) {
    this.rootView = rootView;
    this.dndTypes = dndTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no layout params from a container
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent without adding the view. Adding happens on the next line, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dnd_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dnd_types;
      DndRadioButtonGroup dndTypes = ViewBindings.findChildViewById(rootView, id);
      if (dndTypes == null) {
        break missingId;
      }

      return new DndMainBinding((LinearLayout) rootView, dndTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

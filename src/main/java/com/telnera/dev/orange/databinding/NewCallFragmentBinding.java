/*
 * Holds typed references to the new-call layout: a RelativeLayout root with a back button, a dial
 * button and an editable display field. Both inflate overloads load the layout and pass its root
 * to bind. bind looks up each required child and either returns an instance holding all of them or
 * throws; it also works on a view inflated elsewhere.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class NewCallFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton newCallBackButton;

  @NonNull
  public final ImageButton newCallButtonDial;

  @NonNull
  public final EditText newCallDisplay;

  private NewCallFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton newCallBackButton, @NonNull ImageButton newCallButtonDial,
      @NonNull EditText newCallDisplay) {
    this.rootView = rootView;
    this.newCallBackButton = newCallBackButton;
    this.newCallButtonDial = newCallButtonDial;
    this.newCallDisplay = newCallDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while attachToRoot
    // stays false so the call returns the new root rather than parent; addView then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_call_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCallFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Assigning id before every lookup means that after a break it still holds the ID of the
      // view that was not found.
      id = R.id.new_call_back_button;
      ImageButton newCallBackButton = ViewBindings.findChildViewById(rootView, id);
      if (newCallBackButton == null) {
        break missingId;
      }

      id = R.id.new_call_button_dial;
      ImageButton newCallButtonDial = ViewBindings.findChildViewById(rootView, id);
      if (newCallButtonDial == null) {
        break missingId;
      }

      id = R.id.new_call_display;
      EditText newCallDisplay = ViewBindings.findChildViewById(rootView, id);
      if (newCallDisplay == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new NewCallFragmentBinding((RelativeLayout) rootView, newCallBackButton,
          newCallButtonDial, newCallDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the two children of phone_toggle_button, a stripe view and a text label. Unlike a
 * standalone-root binding, inflate always adds the layout's contents to a required parent and then
 * binds the parent itself, so the root is the caller's ViewGroup rather than a view created from
 * the layout.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class PhoneToggleButtonBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate it is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View phoneToggleButtonStripe;

  @NonNull
  public final TextView phoneToggleButtonText;

  private PhoneToggleButtonBinding(@NonNull View rootView, @NonNull View phoneToggleButtonStripe,
      @NonNull TextView phoneToggleButtonText) {
    this.rootView = rootView;
    this.phoneToggleButtonStripe = phoneToggleButtonStripe;
    this.phoneToggleButtonText = phoneToggleButtonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here because the layout is always inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is unused because bind
    // searches from parent.
    inflater.inflate(R.layout.phone_toggle_button, parent);
    return bind(parent);
  }

  @NonNull
  public static PhoneToggleButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both children are required; the first one not found is named in the thrown exception.
      id = R.id.phone_toggle_button_stripe;
      View phoneToggleButtonStripe = ViewBindings.findChildViewById(rootView, id);
      if (phoneToggleButtonStripe == null) {
        break missingId;
      }

      id = R.id.phone_toggle_button_text;
      TextView phoneToggleButtonText = ViewBindings.findChildViewById(rootView, id);
      if (phoneToggleButtonText == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so any view type can serve as the root.
      return new PhoneToggleButtonBinding(rootView, phoneToggleButtonStripe, phoneToggleButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a notification layout whose LinearLayout root holds a message text and two
 * buttons. Both inflate overloads end in bind, which casts the root and then looks up three
 * required children by id, throwing a NullPointerException that names the first one missing.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class FreeCustomerNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final Button freeCustomerInvite;

  @NonNull
  public final TextView freeCustomerMessage;

  @NonNull
  public final Button freeCustomerPlan;

  /**
   * Only bind calls this, after all three child lookups have succeeded.
   */
  private FreeCustomerNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editName, @NonNull Button freeCustomerInvite,
      @NonNull TextView freeCustomerMessage, @NonNull Button freeCustomerPlan) {
    this.rootView = rootView;
    this.editName = editName;
    this.freeCustomerInvite = freeCustomerInvite;
    this.freeCustomerMessage = freeCustomerMessage;
    this.freeCustomerPlan = freeCustomerPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeCustomerNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeCustomerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root rather than the
    // parent; attaching is done below only when requested, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.free_customer_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeCustomerNotificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child id is present.
      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.free_customer_invite;
      Button freeCustomerInvite = ViewBindings.findChildViewById(rootView, id);
      if (freeCustomerInvite == null) {
        break missingId;
      }

      id = R.id.free_customer_message;
      TextView freeCustomerMessage = ViewBindings.findChildViewById(rootView, id);
      if (freeCustomerMessage == null) {
        break missingId;
      }

      id = R.id.free_customer_plan;
      Button freeCustomerPlan = ViewBindings.findChildViewById(rootView, id);
      if (freeCustomerPlan == null) {
        break missingId;
      }

      return new FreeCustomerNotificationBinding((LinearLayout) rootView, editName,
          freeCustomerInvite, freeCustomerMessage, freeCustomerPlan);
    }
    // id still holds the first id that failed, such as R.id.free_customer_plan when only that
    // button is absent; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

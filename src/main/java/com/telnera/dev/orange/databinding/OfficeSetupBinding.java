/*
 * Wraps the office setup screen layout, whose LinearLayout root holds one RecyclerView for the
 * office contact list. inflate creates the view tree and passes it to bind. bind finds the list by
 * id and builds the instance, or throws with the list's resource name if the list is absent.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class OfficeSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView officeContactSetupList;

  private OfficeSetupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView officeContactSetupList) {
    this.rootView = rootView;
    this.officeContactSetupList = officeContactSetupList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.office_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required here, so the missing-id message can only ever name
      // office_contact_setup_list.
      id = R.id.office_contact_setup_list;
      RecyclerView officeContactSetupList = ViewBindings.findChildViewById(rootView, id);
      if (officeContactSetupList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new OfficeSetupBinding((LinearLayout) rootView, officeContactSetupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the vm_address_list_dialog layout, whose LinearLayout root holds a header TextView, a
 * ListView, an empty-state TextView and an ItpButton. bind looks up the four children in a fixed
 * order and builds a binding only when all are found. The first id that is not found is named in a
 * NullPointerException, and the other views are not checked after it.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.ItpButton;

public final class VmAddressListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ItpButton voicemailAddAddressButton;

  @NonNull
  public final ListView voicemailNotificationsAddressList;

  @NonNull
  public final TextView voicemailNotificationsDialogHeader;

  private VmAddressListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ItpButton voicemailAddAddressButton,
      @NonNull ListView voicemailNotificationsAddressList,
      @NonNull TextView voicemailNotificationsDialogHeader) {
    this.rootView = rootView;
    this.empty = empty;
    this.voicemailAddAddressButton = voicemailAddAddressButton;
    this.voicemailNotificationsAddressList = voicemailNotificationsAddressList;
    this.voicemailNotificationsDialogHeader = voicemailNotificationsDialogHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmAddressListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmAddressListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vm_address_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VmAddressListDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id comes from the platform android.R rather than the app's R, so the layout must use
      // the framework id for this view. Its resource name in an error message is therefore in the
      // android package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.voicemail_add_address_button;
      // The generic return type lets the result be assigned directly as ItpButton. A view with
      // this id of another class throws ClassCastException here instead of reaching the missing-id
      // path.
      ItpButton voicemailAddAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (voicemailAddAddressButton == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_address_list;
      ListView voicemailNotificationsAddressList = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsAddressList == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_dialog_header;
      TextView voicemailNotificationsDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsDialogHeader == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views. The root is cast to
      // LinearLayout at this point.
      return new VmAddressListDialogBinding((LinearLayout) rootView, empty,
          voicemailAddAddressButton, voicemailNotificationsAddressList,
          voicemailNotificationsDialogHeader);
    }
    // id still holds the lookup that broke out of the block; its resource name is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

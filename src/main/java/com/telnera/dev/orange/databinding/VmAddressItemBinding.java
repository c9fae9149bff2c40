/*
 * Wraps the vm_address_item layout, whose RelativeLayout root holds an ImageView (vmAddressDelete)
 * and a TextView (vmAddressText). inflate builds the view tree and hands it to bind, which looks
 * up both children by id. If either child is missing, bind throws a NullPointerException naming
 * the first missing one.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class VmAddressItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vmAddressDelete;

  @NonNull
  public final TextView vmAddressText;

  private VmAddressItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView vmAddressDelete, @NonNull TextView vmAddressText) {
    this.rootView = rootView;
    this.vmAddressDelete = vmAddressDelete;
    this.vmAddressText = vmAddressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; addView runs only when attachToParent is true, so parent may be null
    // only when attaching is not requested.
    View root = inflater.inflate(R.layout.vm_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VmAddressItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order, delete icon first, then text. A break leaves id pointing at whichever
    // returned null, and no binding is created in that case.
    missingId: {
      id = R.id.vm_address_delete;
      ImageView vmAddressDelete = ViewBindings.findChildViewById(rootView, id);
      if (vmAddressDelete == null) {
        break missingId;
      }

      id = R.id.vm_address_text;
      TextView vmAddressText = ViewBindings.findChildViewById(rootView, id);
      if (vmAddressText == null) {
        break missingId;
      }

      // Reached only when both children exist. The root is cast to RelativeLayout here, so a
      // different root type fails with ClassCastException rather than the missing-id message.
      return new VmAddressItemBinding((RelativeLayout) rootView, vmAddressDelete, vmAddressText);
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

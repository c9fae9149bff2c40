/*
 * Binds the views that the dnd_all_box layout adds straight into a caller-supplied parent; that
 * parent becomes the binding's root. It exposes an info text view, two radio buttons and a second
 * text view. The only inflate overload requires a parent, always attaches to it and then binds
 * against it. bind can also be called directly on a parent that already holds these views.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class DndAllBoxBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplies, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dndAllInfo;

  @NonNull
  public final RadioButton dndAllSendToMsgRb;

  @NonNull
  public final RadioButton dndAllSendToVmRb;

  @NonNull
  public final TextView textView5;

  private DndAllBoxBinding(@NonNull View rootView, @NonNull TextView dndAllInfo,
      @NonNull RadioButton dndAllSendToMsgRb, @NonNull RadioButton dndAllSendToVmRb,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.dndAllInfo = dndAllInfo;
    this.dndAllSendToMsgRb = dndAllSendToMsgRb;
    this.dndAllSendToVmRb = dndAllSendToVmRb;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DndAllBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is only an annotation. A null parent fails here with the
    // message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent.
    inflater.inflate(R.layout.dnd_all_box, parent);
    // bind gets parent rather than the inflate result, so lookups cover every descendant of
    // parent, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static DndAllBoxBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so the error path below can name the first missing
    // view.
    int id;
    missingId: {
      id = R.id.dnd_all_info;
      TextView dndAllInfo = ViewBindings.findChildViewById(rootView, id);
      if (dndAllInfo == null) {
        break missingId;
      }

      id = R.id.dnd_all_send_to_msg_rb;
      RadioButton dndAllSendToMsgRb = ViewBindings.findChildViewById(rootView, id);
      if (dndAllSendToMsgRb == null) {
        break missingId;
      }

      id = R.id.dnd_all_send_to_vm_rb;
      RadioButton dndAllSendToVmRb = ViewBindings.findChildViewById(rootView, id);
      if (dndAllSendToVmRb == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // rootView is kept uncast because any container type is accepted.
      return new DndAllBoxBinding(rootView, dndAllInfo, dndAllSendToMsgRb, dndAllSendToVmRb,
          textView5);
    }
    // For example, a missing textView5 gives "Missing required view with ID:
    // package:id/textView5".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

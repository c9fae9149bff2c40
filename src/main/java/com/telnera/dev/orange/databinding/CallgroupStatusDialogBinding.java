/*
 * Binds the call group status dialog layout: a LinearLayout root with cancel and OK buttons and
 * one text view. inflate creates the tree, and the one-argument overload leaves it without a
 * parent. bind then fetches the three views by id in order. It returns an instance only when all
 * three are present, and otherwise throws naming the first one not found.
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

public final class CallgroupStatusDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located here; no click listener is attached, so pressing it does nothing until a caller
   * sets one.
   */
  @NonNull
  public final Button callgroupDialogBtnCancel;

  /**
   * Like the cancel button, it has no listener until the caller adds one.
   */
  @NonNull
  public final Button callgroupDialogBtnOk;

  @NonNull
  public final TextView cgOffNumber;

  private CallgroupStatusDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button callgroupDialogBtnCancel, @NonNull Button callgroupDialogBtnOk,
      @NonNull TextView cgOffNumber) {
    this.rootView = rootView;
    this.callgroupDialogBtnCancel = callgroupDialogBtnCancel;
    this.callgroupDialogBtnOk = callgroupDialogBtnOk;
    this.cgOffNumber = cgOffNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallgroupStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallgroupStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent supplying only layout params. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.callgroup_status_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallgroupStatusDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.callgroup_dialog_btn_cancel;
      Button callgroupDialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (callgroupDialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.callgroup_dialog_btn_ok;
      Button callgroupDialogBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (callgroupDialogBtnOk == null) {
        break missingId;
      }

      id = R.id.cgOffNumber;
      TextView cgOffNumber = ViewBindings.findChildViewById(rootView, id);
      if (cgOffNumber == null) {
        break missingId;
      }

      // Cast to LinearLayout; another root type throws ClassCastException after all three lookups
      // succeed.
      return new CallgroupStatusDialogBinding((LinearLayout) rootView, callgroupDialogBtnCancel,
          callgroupDialogBtnOk, cgOffNumber);
    }
    // getResourceName gives the full name of the first missing id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

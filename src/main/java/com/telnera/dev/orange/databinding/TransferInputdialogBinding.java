/*
 * Wraps the transfer_inputdialog layout, whose LinearLayout root holds a TextView and an EditText.
 * bind looks up TextView01 and then ettransferto, and exposes the root twice, as getRoot and as
 * dialog. A missing child stops binding, and the id of the first missing child is reported in a
 * NullPointerException.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class TransferInputdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final EditText ettransferto;

  private TransferInputdialogBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull LinearLayout dialog, @NonNull EditText ettransferto) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.dialog = dialog;
    this.ettransferto = ettransferto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferInputdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferInputdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; the view is added to it afterwards when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.transfer_inputdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferInputdialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the lookup that returned null, so the code after the block can name
    // that view. TextView01 is checked before ettransferto, and when both are absent, only
    // TextView01 is reported.
    missingId: {
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      // dialog is the root cast to LinearLayout, not a child lookup, so it can never trigger the
      // missing-id path. It refers to the same object as getRoot.
      LinearLayout dialog = (LinearLayout) rootView;

      id = R.id.ettransferto;
      EditText ettransferto = ViewBindings.findChildViewById(rootView, id);
      if (ettransferto == null) {
        break missingId;
      }

      return new TransferInputdialogBinding((LinearLayout) rootView, TextView01, dialog,
          ettransferto);
    }
    // Runs only after a break; the resource name of id is built into the exception message, so the
    // report names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the transfer_fragment layout, whose root is a RelativeLayout holding two Buttons, an
 * ImageButton and an EditText. inflate funnels into bind, which looks up each child by id and
 * returns a binding only when all four are found. The first absent id stops the lookup and is
 * reported by resource name in a NullPointerException.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class TransferFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button transferAttended;

  @NonNull
  public final ImageButton transferBackButton;

  @NonNull
  public final Button transferBlind;

  @NonNull
  public final EditText transferDisplay;

  private TransferFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button transferAttended, @NonNull ImageButton transferBackButton,
      @NonNull Button transferBlind, @NonNull EditText transferDisplay) {
    this.rootView = rootView;
    this.transferAttended = transferAttended;
    this.transferBackButton = transferBackButton;
    this.transferBlind = transferBlind;
    this.transferDisplay = transferDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds to parent only on request. parent therefore only supplies
    // layout parameters unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.transfer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break out of this block means a lookup returned null, and id still holds the id of that
    // lookup. Ids are checked in the order written, so if both transfer_attended and
    // transfer_blind are absent, only transfer_attended is reported.
    missingId: {
      // Each lookup assigns id first so the error path below knows which view was missing.
      // findChildViewById returns the typed view, so a view of the wrong class fails with
      // ClassCastException at the assignment, not with the missing-id message.
      id = R.id.transfer_attended;
      Button transferAttended = ViewBindings.findChildViewById(rootView, id);
      if (transferAttended == null) {
        break missingId;
      }

      id = R.id.transfer_back_button;
      ImageButton transferBackButton = ViewBindings.findChildViewById(rootView, id);
      if (transferBackButton == null) {
        break missingId;
      }

      id = R.id.transfer_blind;
      Button transferBlind = ViewBindings.findChildViewById(rootView, id);
      if (transferBlind == null) {
        break missingId;
      }

      id = R.id.transfer_display;
      EditText transferDisplay = ViewBindings.findChildViewById(rootView, id);
      if (transferDisplay == null) {
        break missingId;
      }

      // This point is reached only when all four lookups succeeded. The root is cast to
      // RelativeLayout here, so a different root type throws ClassCastException even though every
      // child was found.
      return new TransferFragmentBinding((RelativeLayout) rootView, transferAttended,
          transferBackButton, transferBlind, transferDisplay);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, for
    // example a missing transfer_display is reported by that entry name, not by its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

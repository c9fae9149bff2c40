/*
 * Binds the blast_dial_forwarding_row layout's number field and its tag label. The layout is
 * inflated directly into a required parent, which then serves as the root. bind fails with
 * NullPointerException naming the first of the two IDs it cannot find.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class BlastDialForwardingRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText blastDialForwardNumber;

  @NonNull
  public final TextView blastDialForwardNumberTag;

  private BlastDialForwardingRowBinding(@NonNull View rootView,
      @NonNull EditText blastDialForwardNumber, @NonNull TextView blastDialForwardNumberTag) {
    this.rootView = rootView;
    this.blastDialForwardNumber = blastDialForwardNumber;
    this.blastDialForwardNumberTag = blastDialForwardNumberTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlastDialForwardingRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent is where the layout's views are added and what getRoot
    // later returns.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.blast_dial_forwarding_row, parent);
    // Binding the parent rather than an inflated view works because the two-argument inflate
    // attached the layout's views to it.
    return bind(parent);
  }

  @NonNull
  public static BlastDialForwardingRowBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the missing ID for the message below.
    missingId: {
      id = R.id.blast_dial_forward_number;
      EditText blastDialForwardNumber = ViewBindings.findChildViewById(rootView, id);
      if (blastDialForwardNumber == null) {
        break missingId;
      }

      id = R.id.blast_dial_forward_number_tag;
      TextView blastDialForwardNumberTag = ViewBindings.findChildViewById(rootView, id);
      if (blastDialForwardNumberTag == null) {
        break missingId;
      }

      return new BlastDialForwardingRowBinding(rootView, blastDialForwardNumber,
          blastDialForwardNumberTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the blast_dial_forwarding_box layout's three BlastDialForwardingRow widgets and a text
 * view to typed fields. The layout is not given a root of its own: it is inflated straight into a
 * parent supplied by the caller, and that parent becomes the binding's root. bind then searches
 * the parent for the four required IDs and stops with NullPointerException at the first one
 * missing.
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
import com.telnera.dev.orange.widgets.BlastDialForwardingRow;

public final class BlastDialForwardingBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BlastDialForwardingRow blastDialForwardRow1;

  @NonNull
  public final BlastDialForwardingRow blastDialForwardRow2;

  @NonNull
  public final BlastDialForwardingRow blastDialForwardRow3;

  @NonNull
  public final TextView textView2;

  private BlastDialForwardingBoxBinding(@NonNull View rootView,
      @NonNull BlastDialForwardingRow blastDialForwardRow1,
      @NonNull BlastDialForwardingRow blastDialForwardRow2,
      @NonNull BlastDialForwardingRow blastDialForwardRow3, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.blastDialForwardRow1 = blastDialForwardRow1;
    this.blastDialForwardRow2 = blastDialForwardRow2;
    this.blastDialForwardRow3 = blastDialForwardRow3;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlastDialForwardingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required at run time, whatever its annotation says, since the layout's views
    // are added to it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the layout's
    // views land under parent and the return value is not needed.
    inflater.inflate(R.layout.blast_dial_forwarding_box, parent);
    return bind(parent);
  }

  @NonNull
  public static BlastDialForwardingBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blast_dial_forward_row_1;
      BlastDialForwardingRow blastDialForwardRow1 = ViewBindings.findChildViewById(rootView, id);
      if (blastDialForwardRow1 == null) {
        break missingId;
      }

      id = R.id.blast_dial_forward_row_2;
      BlastDialForwardingRow blastDialForwardRow2 = ViewBindings.findChildViewById(rootView, id);
      if (blastDialForwardRow2 == null) {
        break missingId;
      }

      id = R.id.blast_dial_forward_row_3;
      BlastDialForwardingRow blastDialForwardRow3 = ViewBindings.findChildViewById(rootView, id);
      if (blastDialForwardRow3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView is kept uncast, so bind accepts any view that contains the four IDs.
      return new BlastDialForwardingBoxBinding(rootView, blastDialForwardRow1, blastDialForwardRow2,
          blastDialForwardRow3, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the call group layout: a LinearLayout root holding an offline container, a recycler list
 * and two text views. inflate builds the tree and passes it to bind. bind fetches the four views
 * by id in order and returns an instance only when all of them exist. Otherwise the first absent
 * id ends the search and is reported by resource name in a NullPointerException.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class CallGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cgOffLine;

  /**
   * Only located here; no adapter or layout manager is set, so the caller must supply both before
   * the list can show rows.
   */
  @NonNull
  public final RecyclerView extList;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView txtOffRing;

  private CallGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cgOffLine,
      @NonNull RecyclerView extList, @NonNull TextView textView1, @NonNull TextView txtOffRing) {
    this.rootView = rootView;
    this.cgOffLine = cgOffLine;
    this.extList = extList;
    this.textView1 = textView1;
    this.txtOffRing = txtOffRing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request. With attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.call_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallGroupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.cgOffLine;
      LinearLayout cgOffLine = ViewBindings.findChildViewById(rootView, id);
      if (cgOffLine == null) {
        break missingId;
      }

      id = R.id.ext_list;
      RecyclerView extList = ViewBindings.findChildViewById(rootView, id);
      if (extList == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.txtOffRing;
      TextView txtOffRing = ViewBindings.findChildViewById(rootView, id);
      if (txtOffRing == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new CallGroupBinding((LinearLayout) rootView, cgOffLine, extList, textView1, txtOffRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the call_group_ext layout: a LinearLayout root with description and name text views and a
 * custom switch. inflate builds the tree and passes it to bind. bind looks up the three views in
 * order and throws a NullPointerException naming the first absent one, so a constructed instance
 * always holds all three.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

public final class CallGroupExtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extDesc;

  @NonNull
  public final TextView extName;

  /**
   * Typed as the project's CustomizedSwitchCompat, so the view with this id must be that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomizedSwitchCompat extStatus;

  private CallGroupExtBinding(@NonNull LinearLayout rootView, @NonNull TextView extDesc,
      @NonNull TextView extName, @NonNull CustomizedSwitchCompat extStatus) {
    this.rootView = rootView;
    this.extDesc = extDesc;
    this.extName = extName;
    this.extStatus = extStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallGroupExtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallGroupExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching, when asked for, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.call_group_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallGroupExtBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.extDesc;
      TextView extDesc = ViewBindings.findChildViewById(rootView, id);
      if (extDesc == null) {
        break missingId;
      }

      id = R.id.extName;
      TextView extName = ViewBindings.findChildViewById(rootView, id);
      if (extName == null) {
        break missingId;
      }

      id = R.id.extStatus;
      CustomizedSwitchCompat extStatus = ViewBindings.findChildViewById(rootView, id);
      if (extStatus == null) {
        break missingId;
      }

      // Cast to LinearLayout; a different root type throws ClassCastException after all three
      // views were found.
      return new CallGroupExtBinding((LinearLayout) rootView, extDesc, extName, extStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

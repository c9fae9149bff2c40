/*
 * Binds the recent_calls layout: an empty-state text, a RecyclerView list and a nested spinner
 * layout held as its own SpinnerBinding. inflate passes the new root to bind, which requires all
 * three IDs and throws a NullPointerException naming the first one missing. The spinner child is
 * found first and only then wrapped by SpinnerBinding.bind.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class RecentCallsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recentCallsEmpty;

  @NonNull
  public final RecyclerView recentCallsList;

  /**
   * Holder built from the spinnerLayout child; the child view itself is not stored.
   */
  @NonNull
  public final SpinnerBinding spinnerLayout;

  private RecentCallsBinding(@NonNull FrameLayout rootView, @NonNull TextView recentCallsEmpty,
      @NonNull RecyclerView recentCallsList, @NonNull SpinnerBinding spinnerLayout) {
    this.rootView = rootView;
    this.recentCallsEmpty = recentCallsEmpty;
    this.recentCallsList = recentCallsList;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.recent_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentCallsBinding bind(@NonNull View rootView) {
    // Keeps the last attempted ID so the error path reports the missing view.
    int id;
    missingId: {
      id = R.id.recent_calls_empty;
      TextView recentCallsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (recentCallsEmpty == null) {
        break missingId;
      }

      id = R.id.recent_calls_list;
      RecyclerView recentCallsList = ViewBindings.findChildViewById(rootView, id);
      if (recentCallsList == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      // Found as a plain View because only its wrapping holder is kept.
      View spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so SpinnerBinding.bind always gets a real view here.
      SpinnerBinding binding_spinnerLayout = SpinnerBinding.bind(spinnerLayout);

      // The root is cast to FrameLayout, which fails if the layout's root is some other type.
      return new RecentCallsBinding((FrameLayout) rootView, recentCallsEmpty, recentCallsList,
          binding_spinnerLayout);
    }
    // Converts the ID of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

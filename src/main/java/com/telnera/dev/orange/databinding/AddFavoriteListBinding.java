/*
 * Binds the add_favorite_list layout: a RecyclerView, an ImageView and an EditText under a
 * LinearLayout root. inflate loads the layout and passes its root to bind. bind checks the three
 * ids in order and builds the binding only if all are present. A missing id ends in a
 * NullPointerException that names it.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AddFavoriteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addFavoriteListView;

  @NonNull
  public final ImageView btnFavBack;

  /**
   * Typed as EditText, so the view under favorites_filter must be one, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText favoritesFilter;

  private AddFavoriteListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addFavoriteListView, @NonNull ImageView btnFavBack,
      @NonNull EditText favoritesFilter) {
    this.rootView = rootView;
    this.addFavoriteListView = addFavoriteListView;
    this.btnFavBack = btnFavBack;
    this.favoritesFilter = favoritesFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind gets the layout root rather than the parent. With
    // attachToParent true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.add_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFavoriteListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run addFavoriteListView, then btnFavBack, then favorites_filter. With the list
      // and the filter both missing, only addFavoriteListView is named.
      id = R.id.addFavoriteListView;
      RecyclerView addFavoriteListView = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteListView == null) {
        break missingId;
      }

      id = R.id.btnFavBack;
      ImageView btnFavBack = ViewBindings.findChildViewById(rootView, id);
      if (btnFavBack == null) {
        break missingId;
      }

      id = R.id.favorites_filter;
      EditText favoritesFilter = ViewBindings.findChildViewById(rootView, id);
      if (favoritesFilter == null) {
        break missingId;
      }

      // Every lookup has passed by now. The LinearLayout cast of the root is the last check that
      // can fail.
      return new AddFavoriteListBinding((LinearLayout) rootView, addFavoriteListView, btnFavBack,
          favoritesFilter);
    }
    // For example, a layout lacking btnFavBack gives "Missing required view with ID:
    // <package>:id/btnFavBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the add_favorite_line layout: three TextViews, an ImageButton and a LinearLayout, under
 * six ids in all. inflate passes the loaded root to bind. bind looks the six up in order and
 * builds the binding only if every one is found. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AddFavoriteLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddFavCall;

  @NonNull
  public final TextView btnAddFavChat;

  /**
   * Declared as ImageButton, so the view under this id must be one; a plain ImageView would fail
   * the cast in bind.
   */
  @NonNull
  public final ImageButton btnAddFavITPCall;

  /**
   * Looked up below the root, so it is a separate object from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout lnAddContact;

  @NonNull
  public final TextView txtExt;

  @NonNull
  public final TextView txtName;

  private AddFavoriteLineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddFavCall,
      @NonNull TextView btnAddFavChat, @NonNull ImageButton btnAddFavITPCall,
      @NonNull LinearLayout lnAddContact, @NonNull TextView txtExt, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnAddFavCall = btnAddFavCall;
    this.btnAddFavChat = btnAddFavChat;
    this.btnAddFavITPCall = btnAddFavITPCall;
    this.lnAddContact = lnAddContact;
    this.txtExt = txtExt;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFavoriteLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFavoriteLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView afterwards does the attaching when asked,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.add_favorite_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFavoriteLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress. If btnAddFavChat and txtExt were both missing, bind
      // would stop at btnAddFavChat and name only that id.
      id = R.id.btnAddFavCall;
      TextView btnAddFavCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavCall == null) {
        break missingId;
      }

      id = R.id.btnAddFavChat;
      TextView btnAddFavChat = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavChat == null) {
        break missingId;
      }

      id = R.id.btnAddFavITPCall;
      // The generic lookup is cast to ImageButton on assignment; a view of another class with this
      // id throws ClassCastException instead of breaking out.
      ImageButton btnAddFavITPCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavITPCall == null) {
        break missingId;
      }

      id = R.id.lnAddContact;
      LinearLayout lnAddContact = ViewBindings.findChildViewById(rootView, id);
      if (lnAddContact == null) {
        break missingId;
      }

      id = R.id.txtExt;
      TextView txtExt = ViewBindings.findChildViewById(rootView, id);
      if (txtExt == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only with all six children non-null. The root is cast to LinearLayout here, so any
      // other root type throws at this point.
      return new AddFavoriteLineBinding((LinearLayout) rootView, btnAddFavCall, btnAddFavChat,
          btnAddFavITPCall, lnAddContact, txtExt, txtName);
    }
    // The resource name comes out as "package:type/entry", e.g. "<package>:id/lnAddContact" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

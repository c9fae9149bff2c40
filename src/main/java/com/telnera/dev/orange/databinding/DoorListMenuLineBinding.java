/*
 * Wraps one row built from the door_list_menu_line layout: a RelativeLayout item, its text, an
 * on/off image and a separator view. Each instance is built through inflate or bind and holds no
 * state beyond these view references. Those references stay meaningful only while that view tree
 * is in use.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class DoorListMenuLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnDoorListMenuItem;

  @NonNull
  public final TextView doorListText;

  @NonNull
  public final ImageView imgOnOff;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View lnSeparator;

  private DoorListMenuLineBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnDoorListMenuItem, @NonNull TextView doorListText,
      @NonNull ImageView imgOnOff, @NonNull View lnSeparator) {
    this.rootView = rootView;
    this.btnDoorListMenuItem = btnDoorListMenuItem;
    this.doorListText = doorListText;
    this.imgOnOff = imgOnOff;
    this.lnSeparator = lnSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorListMenuLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoorListMenuLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.door_list_menu_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorListMenuLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching. When the block is left by break, id still holds the id
    // that failed, so the code after the block can name it.
    missingId: {
      id = R.id.btnDoorListMenuItem;
      RelativeLayout btnDoorListMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDoorListMenuItem == null) {
        break missingId;
      }

      id = R.id.door_list_text;
      TextView doorListText = ViewBindings.findChildViewById(rootView, id);
      if (doorListText == null) {
        break missingId;
      }

      id = R.id.imgOnOff;
      ImageView imgOnOff = ViewBindings.findChildViewById(rootView, id);
      if (imgOnOff == null) {
        break missingId;
      }

      id = R.id.lnSeparator;
      View lnSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lnSeparator == null) {
        break missingId;
      }

      return new DoorListMenuLineBinding((LinearLayout) rootView, btnDoorListMenuItem,
          doorListText, imgOnOff, lnSeparator);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a name
    // rather than a number. It throws Resources.NotFoundException if the resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the residential_chat_efax layout, exposing one ImageView and one LinearLayout child.
 * inflate passes the new root to bind, which requires both IDs and throws a NullPointerException
 * naming whichever is missing first, so a constructed instance holds no null views. The root is
 * cast to LinearLayout.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ResidentialChatEfaxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnOfficeChat;

  /**
   * Bound as a LinearLayout here, though PhoneRingingBinding binds its doorBuzzer ID as a
   * TextView.
   */
  @NonNull
  public final LinearLayout doorBuzzer;

  private ResidentialChatEfaxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnOfficeChat, @NonNull LinearLayout doorBuzzer) {
    this.rootView = rootView;
    this.btnOfficeChat = btnOfficeChat;
    this.doorBuzzer = doorBuzzer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentialChatEfaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentialChatEfaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the layout's own root is returned and attaching is done
    // below.
    View root = inflater.inflate(R.layout.residential_chat_efax, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentialChatEfaxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnOfficeChat is checked before doorBuzzer, so if both are missing only btnOfficeChat is
      // reported.
      id = R.id.btnOfficeChat;
      ImageView btnOfficeChat = ViewBindings.findChildViewById(rootView, id);
      if (btnOfficeChat == null) {
        break missingId;
      }

      id = R.id.doorBuzzer;
      LinearLayout doorBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (doorBuzzer == null) {
        break missingId;
      }

      // Built only once both required children are present.
      return new ResidentialChatEfaxBinding((LinearLayout) rootView, btnOfficeChat, doorBuzzer);
    }
    // Resource name of the missing view for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

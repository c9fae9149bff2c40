/*
 * Wraps the chat action bar layout, whose root is a LinearLayout, in an object holding typed,
 * non-null references to its root and six named child views. Callers get an instance from either
 * inflate overload, which inflates the layout and then hands it to bind. Callers can also call
 * bind directly on a view that is already inflated. bind looks up each child by id in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names that
 * id.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.RoundedImageView;

public final class ChatActivitiryActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatActionBarContainer;

  @NonNull
  public final LinearLayout chatActionBarGoBack;

  @NonNull
  public final ImageView chatActionBarGoBackArrow;

  @NonNull
  public final TextView chatActionBarSubtitle;

  @NonNull
  public final TextView chatActionBarTitle;

  @NonNull
  public final LinearLayout chatActionBarTitleContainer;

  @NonNull
  public final RoundedImageView chatActionBarUserIcon;

  private ChatActivitiryActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatActionBarContainer, @NonNull LinearLayout chatActionBarGoBack,
      @NonNull ImageView chatActionBarGoBackArrow, @NonNull TextView chatActionBarSubtitle,
      @NonNull TextView chatActionBarTitle, @NonNull LinearLayout chatActionBarTitleContainer,
      @NonNull RoundedImageView chatActionBarUserIcon) {
    this.rootView = rootView;
    this.chatActionBarContainer = chatActionBarContainer;
    this.chatActionBarGoBack = chatActionBarGoBack;
    this.chatActionBarGoBackArrow = chatActionBarGoBackArrow;
    this.chatActionBarSubtitle = chatActionBarSubtitle;
    this.chatActionBarTitle = chatActionBarTitle;
    this.chatActionBarTitleContainer = chatActionBarTitleContainer;
    this.chatActionBarUserIcon = chatActionBarUserIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivitiryActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and stays
    // detached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivitiryActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root rather than the
    // parent. When a parent is given, its layout params still apply. A true attachToParent with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.chat_activitiry_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivitiryActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; success returns from inside, so the lines after the block run only on failure.
    missingId: {
      // The container is the root view itself, so it needs no lookup or null check; a root that is
      // not a LinearLayout fails here with a ClassCastException.
      LinearLayout chatActionBarContainer = (LinearLayout) rootView;

      id = R.id.chat_action_bar_go_back;
      LinearLayout chatActionBarGoBack = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBarGoBack == null) {
        break missingId;
      }

      id = R.id.chat_action_bar_go_back_arrow;
      ImageView chatActionBarGoBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBarGoBackArrow == null) {
        break missingId;
      }

      id = R.id.chat_action_bar_subtitle;
      TextView chatActionBarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBarSubtitle == null) {
        break missingId;
      }

      id = R.id.chat_action_bar_title;
      TextView chatActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBarTitle == null) {
        break missingId;
      }

      id = R.id.chat_action_bar_title_container;
      LinearLayout chatActionBarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBarTitleContainer == null) {
        break missingId;
      }

      id = R.id.chat_action_bar_user_icon;
      RoundedImageView chatActionBarUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBarUserIcon == null) {
        break missingId;
      }

      return new ChatActivitiryActionBarBinding((LinearLayout) rootView, chatActionBarContainer,
          chatActionBarGoBack, chatActionBarGoBackArrow, chatActionBarSubtitle, chatActionBarTitle,
          chatActionBarTitleContainer, chatActionBarUserIcon);
    }
    // Example: if the back button is found but the arrow is not, id still equals
    // R.id.chat_action_bar_go_back_arrow, and the message ends with its
    // "id/chat_action_bar_go_back_arrow" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

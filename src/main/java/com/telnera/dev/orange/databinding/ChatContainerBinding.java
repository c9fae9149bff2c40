/*
 * Binds the chat container layout, a RelativeLayout root, to typed references for its frames, its
 * bottom menu and four menu buttons. It also binds the included active-call display, which is held
 * as a nested ActiveCallDisplayBinding rather than a plain view. Either inflate overload inflates
 * the layout detached, attaches it only on request, and calls bind. bind checks each id in order
 * and throws a NullPointerException naming the first one missing. When every view is present, it
 * builds the binding through the private constructor.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ChatContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds a nested binding for the included layout, so callers reach its views through
   * this object rather than through a View.
   */
  @NonNull
  public final ActiveCallDisplayBinding activeCallDisplayLayout;

  @NonNull
  public final FrameLayout activeCallPlaceholder;

  @NonNull
  public final LinearLayout chatBottomMenu;

  @NonNull
  public final FrameLayout chatContainerMain;

  @NonNull
  public final ImageButton menuChatChat;

  @NonNull
  public final ImageButton menuChatContact;

  @NonNull
  public final ImageButton menuChatDialPad;

  @NonNull
  public final ImageButton menuChatGeneralContact;

  private ChatContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ActiveCallDisplayBinding activeCallDisplayLayout,
      @NonNull FrameLayout activeCallPlaceholder, @NonNull LinearLayout chatBottomMenu,
      @NonNull FrameLayout chatContainerMain, @NonNull ImageButton menuChatChat,
      @NonNull ImageButton menuChatContact, @NonNull ImageButton menuChatDialPad,
      @NonNull ImageButton menuChatGeneralContact) {
    this.rootView = rootView;
    this.activeCallDisplayLayout = activeCallDisplayLayout;
    this.activeCallPlaceholder = activeCallPlaceholder;
    this.chatBottomMenu = chatBottomMenu;
    this.chatContainerMain = chatContainerMain;
    this.menuChatChat = menuChatChat;
    this.menuChatContact = menuChatContact;
    this.menuChatDialPad = menuChatDialPad;
    this.menuChatGeneralContact = menuChatGeneralContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent layout params until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout always inflates without attaching, so bind gets the RelativeLayout root itself;
    // addView then attaches it. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.chat_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout is found by the id it carries in this layout; if absent, the break
      // reports R.id.activeCallDisplayLayout.
      id = R.id.activeCallDisplayLayout;
      View activeCallDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeCallDisplayLayout == null) {
        break missingId;
      }
      // The found view is passed straight to ActiveCallDisplayBinding.bind, and any exception that
      // call throws propagates out of this method before the remaining ids are checked.
      ActiveCallDisplayBinding binding_activeCallDisplayLayout = ActiveCallDisplayBinding.bind(activeCallDisplayLayout);

      id = R.id.activeCallPlaceholder;
      FrameLayout activeCallPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (activeCallPlaceholder == null) {
        break missingId;
      }

      id = R.id.chat_bottom_menu;
      LinearLayout chatBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomMenu == null) {
        break missingId;
      }

      id = R.id.chat_container_main;
      FrameLayout chatContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (chatContainerMain == null) {
        break missingId;
      }

      id = R.id.menu_chat_chat;
      ImageButton menuChatChat = ViewBindings.findChildViewById(rootView, id);
      if (menuChatChat == null) {
        break missingId;
      }

      id = R.id.menu_chat_contact;
      ImageButton menuChatContact = ViewBindings.findChildViewById(rootView, id);
      if (menuChatContact == null) {
        break missingId;
      }

      id = R.id.menu_chat_dial_pad;
      ImageButton menuChatDialPad = ViewBindings.findChildViewById(rootView, id);
      if (menuChatDialPad == null) {
        break missingId;
      }

      id = R.id.menu_chat_general_contact;
      ImageButton menuChatGeneralContact = ViewBindings.findChildViewById(rootView, id);
      if (menuChatGeneralContact == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of any other type fails with a
      // ClassCastException after all lookups have succeeded.
      return new ChatContainerBinding((RelativeLayout) rootView, binding_activeCallDisplayLayout,
          activeCallPlaceholder, chatBottomMenu, chatContainerMain, menuChatChat, menuChatContact,
          menuChatDialPad, menuChatGeneralContact);
    }
    // Runs only after a break; id then holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

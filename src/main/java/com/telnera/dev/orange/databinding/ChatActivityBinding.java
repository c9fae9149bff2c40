/*
 * Binds the chat screen layout, a LinearLayout root, to an object with typed references to ten
 * child views, among them the message list, the text field, send and voice-note buttons and
 * several labels. Both inflate overloads inflate the layout without attaching it, optionally add
 * it to a parent, and pass it to bind. bind resolves every child by id, one after another, and
 * returns the binding only when all ten exist. Otherwise it throws a NullPointerException naming
 * the first id it could not find. Every field is final, so the binding keeps pointing at the views
 * it was built with.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ChatActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnVoiceNote;

  @NonNull
  public final LinearLayout chatControlContainer;

  @NonNull
  public final ImageButton chatSendMessage;

  @NonNull
  public final TextView chatViewNoNewMessage;

  @NonNull
  public final RelativeLayout messageActivityContainer;

  @NonNull
  public final EditText messageEdit;

  @NonNull
  public final TextView messageLabelCompanion;

  @NonNull
  public final TextView messageLabelMe;

  @NonNull
  public final LinearLayout messageProgressBar;

  @NonNull
  public final RecyclerView messagesContainer;

  /**
   * Parameter order must match the argument order in bind; the views share types (several
   * TextViews, two ImageButtons, two LinearLayouts), so a swap would still compile while binding
   * the wrong views.
   */
  private ChatActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnVoiceNote,
      @NonNull LinearLayout chatControlContainer, @NonNull ImageButton chatSendMessage,
      @NonNull TextView chatViewNoNewMessage, @NonNull RelativeLayout messageActivityContainer,
      @NonNull EditText messageEdit, @NonNull TextView messageLabelCompanion,
      @NonNull TextView messageLabelMe, @NonNull LinearLayout messageProgressBar,
      @NonNull RecyclerView messagesContainer) {
    this.rootView = rootView;
    this.btnVoiceNote = btnVoiceNote;
    this.chatControlContainer = chatControlContainer;
    this.chatSendMessage = chatSendMessage;
    this.chatViewNoNewMessage = chatViewNoNewMessage;
    this.messageActivityContainer = messageActivityContainer;
    this.messageEdit = messageEdit;
    this.messageLabelCompanion = messageLabelCompanion;
    this.messageLabelMe = messageLabelMe;
    this.messageProgressBar = messageProgressBar;
    this.messagesContainer = messagesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params; the caller places
    // getRoot() into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view so bind can search it;
    // the manual addView then attaches it. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityBinding bind(@NonNull View rootView) {
    int id;
    // The block either returns a finished binding or is left by break with id set to the missing
    // view's id, which the code below turns into the error message.
    missingId: {
      // Lookups run in this fixed order and the first missing id wins; if both btnVoiceNote and
      // message_edit were absent, only btnVoiceNote would be reported.
      id = R.id.btnVoiceNote;
      ImageButton btnVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceNote == null) {
        break missingId;
      }

      id = R.id.chat_control_container;
      LinearLayout chatControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatControlContainer == null) {
        break missingId;
      }

      id = R.id.chat_send_message;
      ImageButton chatSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatSendMessage == null) {
        break missingId;
      }

      id = R.id.chat_view_no_new_message;
      TextView chatViewNoNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatViewNoNewMessage == null) {
        break missingId;
      }

      id = R.id.message_activity_container;
      RelativeLayout messageActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageActivityContainer == null) {
        break missingId;
      }

      id = R.id.message_edit;
      EditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.message_label_companion;
      TextView messageLabelCompanion = ViewBindings.findChildViewById(rootView, id);
      if (messageLabelCompanion == null) {
        break missingId;
      }

      id = R.id.message_label_me;
      TextView messageLabelMe = ViewBindings.findChildViewById(rootView, id);
      if (messageLabelMe == null) {
        break missingId;
      }

      id = R.id.message_progress_bar;
      LinearLayout messageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (messageProgressBar == null) {
        break missingId;
      }

      id = R.id.messages_container;
      // The RecyclerView is only found here; its adapter and layout manager are left for the
      // caller to set up.
      RecyclerView messagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagesContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with a ClassCastException if the passed root is some other
      // view type.
      return new ChatActivityBinding((LinearLayout) rootView, btnVoiceNote, chatControlContainer,
          chatSendMessage, chatViewNoNewMessage, messageActivityContainer, messageEdit,
          messageLabelCompanion, messageLabelMe, messageProgressBar, messagesContainer);
    }
    // getResourceName turns the numeric id into its full name, for example a string ending in
    // "id/message_edit", so the exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

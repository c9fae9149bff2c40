/*
 * Binds one chat dialog entry row, a RelativeLayout root, to typed references for its name,
 * last-message text and time, new-message count, status, avatar, and blocked, muted and selected
 * icons. Either inflate overload inflates the row without attaching, adds it to the parent only
 * when asked, and calls bind. bind fetches each id in a fixed order. It throws a
 * NullPointerException with the first missing id's resource name. If all are found, it builds the
 * binding. The root is stored twice, once as the private root and once as the public holder field.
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
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * All eleven view fields are final and set once by the private constructor, so an instance keeps
 * the same row views; reusing a row for different data means updating these views, not swapping
 * them.
 */
public final class ChatDialogEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatBlockedIcon;

  /**
   * This RoundedImageView comes from the com.makeramen.roundedimageview package, a different class
   * from the app's own widgets RoundedImageView used in the action bar binding.
   */
  @NonNull
  public final RoundedImageView chatDialogEntry;

  @NonNull
  public final RelativeLayout chatDialogEntryHolder;

  @NonNull
  public final TextView chatDialogLastMessage;

  @NonNull
  public final TextView chatDialogLastMessageTime;

  @NonNull
  public final TextView chatDialogName;

  @NonNull
  public final TextView chatDialogNewMessageCount;

  @NonNull
  public final LinearLayout chatDialogStatus;

  @NonNull
  public final ImageView chatMutedIcon;

  @NonNull
  public final RelativeLayout clkChatLine;

  @NonNull
  public final ImageView imgChatSelected;

  private ChatDialogEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatBlockedIcon, @NonNull RoundedImageView chatDialogEntry,
      @NonNull RelativeLayout chatDialogEntryHolder, @NonNull TextView chatDialogLastMessage,
      @NonNull TextView chatDialogLastMessageTime, @NonNull TextView chatDialogName,
      @NonNull TextView chatDialogNewMessageCount, @NonNull LinearLayout chatDialogStatus,
      @NonNull ImageView chatMutedIcon, @NonNull RelativeLayout clkChatLine,
      @NonNull ImageView imgChatSelected) {
    this.rootView = rootView;
    this.chatBlockedIcon = chatBlockedIcon;
    this.chatDialogEntry = chatDialogEntry;
    this.chatDialogEntryHolder = chatDialogEntryHolder;
    this.chatDialogLastMessage = chatDialogLastMessage;
    this.chatDialogLastMessageTime = chatDialogLastMessageTime;
    this.chatDialogName = chatDialogName;
    this.chatDialogNewMessageCount = chatDialogNewMessageCount;
    this.chatDialogStatus = chatDialogStatus;
    this.chatMutedIcon = chatMutedIcon;
    this.clkChatLine = clkChatLine;
    this.imgChatSelected = imgChatSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached with no parent layout params; for list rows, the overload taking a
    // parent gives the row that parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDialogEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a list or parent is passed with attachToParent false, the row gets the parent's layout
    // params but stays unattached, which is how the parent can add it later itself.
    View root = inflater.inflate(R.layout.chat_dialog_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_blocked_icon;
      ImageView chatBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatBlockedIcon == null) {
        break missingId;
      }

      // The avatar view must really be a makeramen RoundedImageView; the generic lookup returns it
      // as that type, so a different view class under this id fails on assignment with a
      // ClassCastException.
      id = R.id.chat_dialog_entry;
      RoundedImageView chatDialogEntry = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogEntry == null) {
        break missingId;
      }

      // The holder is the root itself, taken without lookup or null check, and is set between two
      // lookups, so it never changes which id a failure reports.
      RelativeLayout chatDialogEntryHolder = (RelativeLayout) rootView;

      id = R.id.chat_dialog_last_message;
      TextView chatDialogLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogLastMessage == null) {
        break missingId;
      }

      id = R.id.chat_dialog_last_message_time;
      TextView chatDialogLastMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogLastMessageTime == null) {
        break missingId;
      }

      id = R.id.chat_dialog_name;
      TextView chatDialogName = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogName == null) {
        break missingId;
      }

      id = R.id.chat_dialog_new_message_count;
      TextView chatDialogNewMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogNewMessageCount == null) {
        break missingId;
      }

      id = R.id.chat_dialog_status;
      LinearLayout chatDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogStatus == null) {
        break missingId;
      }

      id = R.id.chat_muted_icon;
      ImageView chatMutedIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatMutedIcon == null) {
        break missingId;
      }

      // Found like the other children; its id sits inside this row's layout, so the search is
      // limited to this row.
      id = R.id.clkChatLine;
      RelativeLayout clkChatLine = ViewBindings.findChildViewById(rootView, id);
      if (clkChatLine == null) {
        break missingId;
      }

      id = R.id.imgChatSelected;
      ImageView imgChatSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgChatSelected == null) {
        break missingId;
      }

      // rootView goes in twice, as the private root and as chatDialogEntryHolder, so getRoot() and
      // the holder field are the same object.
      return new ChatDialogEntryBinding((RelativeLayout) rootView, chatBlockedIcon, chatDialogEntry,
          chatDialogEntryHolder, chatDialogLastMessage, chatDialogLastMessageTime, chatDialogName,
          chatDialogNewMessageCount, chatDialogStatus, chatMutedIcon, clkChatLine, imgChatSelected);
    }
    // Example: if every view up to chat_muted_icon is found but clkChatLine is not, id still
    // equals R.id.clkChatLine and the message ends with "id/clkChatLine".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

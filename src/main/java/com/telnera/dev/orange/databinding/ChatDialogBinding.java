/*
 * Binds the chat dialog list layout, a FrameLayout root, to a filter text field, an empty-state
 * label, a RecyclerView list, and a nested SpinnerBinding for the included spinner layout. Both
 * inflate paths inflate without attaching, optionally add the root to a parent, and call bind.
 * bind checks the four ids in order. It throws a NullPointerException naming the first one absent,
 * or builds the binding once all four are present.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ChatDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText chatDialogFilter;

  @NonNull
  public final TextView dialogsEmpty;

  @NonNull
  public final RecyclerView dialogsList;

  @NonNull
  public final SpinnerBinding spinnerLayout;

  private ChatDialogBinding(@NonNull FrameLayout rootView, @NonNull EditText chatDialogFilter,
      @NonNull TextView dialogsEmpty, @NonNull RecyclerView dialogsList,
      @NonNull SpinnerBinding spinnerLayout) {
    this.rootView = rootView;
    this.chatDialogFilter = chatDialogFilter;
    this.dialogsEmpty = dialogsEmpty;
    this.dialogsList = dialogsList;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind always receives the
    // FrameLayout root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id holding the failing id; a full pass returns from inside it.
    missingId: {
      id = R.id.chat_dialog_filter;
      EditText chatDialogFilter = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogFilter == null) {
        break missingId;
      }

      id = R.id.dialogs_empty;
      TextView dialogsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dialogsEmpty == null) {
        break missingId;
      }

      id = R.id.dialogs_list;
      RecyclerView dialogsList = ViewBindings.findChildViewById(rootView, id);
      if (dialogsList == null) {
        break missingId;
      }

      // The spinner is located by its own id in this layout and checked before it is wrapped, so a
      // missing include is reported as R.id.spinnerLayout.
      id = R.id.spinnerLayout;
      View spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // SpinnerBinding.bind receives the found view, and the nested binding, not the raw view, is
      // what the field stores.
      SpinnerBinding binding_spinnerLayout = SpinnerBinding.bind(spinnerLayout);

      return new ChatDialogBinding((FrameLayout) rootView, chatDialogFilter, dialogsEmpty,
          dialogsList, binding_spinnerLayout);
    }
    // Example: if the list and empty label exist but spinnerLayout does not, id equals
    // R.id.spinnerLayout and the message ends with "id/spinnerLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

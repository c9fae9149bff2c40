/*
 * Holds typed references to the views of the edit_username_password_dialog_fragment layout: a
 * title, two text fields, and buttons for cancel, save and sending the current password. inflate
 * creates the tree, and bind resolves all six children by id before any binding exists. Callers
 * therefore get either every field set or an exception. The binding only exposes the views and
 * attaches no listeners.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class EditUsernamePasswordDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelEditedUsernameOrPassword;

  @NonNull
  public final EditText confirmField;

  @NonNull
  public final TextView editUsernamePasswordTitle;

  @NonNull
  public final EditText enteredField;

  @NonNull
  public final Button saveEditedUsernameOrPassword;

  @NonNull
  public final Button sendCurrentPasswordButton;

  private EditUsernamePasswordDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelEditedUsernameOrPassword, @NonNull EditText confirmField,
      @NonNull TextView editUsernamePasswordTitle, @NonNull EditText enteredField,
      @NonNull Button saveEditedUsernameOrPassword, @NonNull Button sendCurrentPasswordButton) {
    this.rootView = rootView;
    this.cancelEditedUsernameOrPassword = cancelEditedUsernameOrPassword;
    this.confirmField = confirmField;
    this.editUsernamePasswordTitle = editUsernamePasswordTitle;
    this.enteredField = enteredField;
    this.saveEditedUsernameOrPassword = saveEditedUsernameOrPassword;
    this.sendCurrentPasswordButton = sendCurrentPasswordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUsernamePasswordDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUsernamePasswordDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // The view is then added manually only when attachToParent is true, and that case requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.edit_username_password_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUsernamePasswordDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order cancel, confirm, title, entered, save, send, and the reported id is
    // the first absent one in that order. For example, if only the title and the send button are
    // missing, the message names edit_username_password_title.
    missingId: {
      id = R.id.cancel_edited_username_or_password;
      Button cancelEditedUsernameOrPassword = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditedUsernameOrPassword == null) {
        break missingId;
      }

      id = R.id.confirm_field;
      EditText confirmField = ViewBindings.findChildViewById(rootView, id);
      if (confirmField == null) {
        break missingId;
      }

      id = R.id.edit_username_password_title;
      TextView editUsernamePasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (editUsernamePasswordTitle == null) {
        break missingId;
      }

      id = R.id.entered_field;
      EditText enteredField = ViewBindings.findChildViewById(rootView, id);
      if (enteredField == null) {
        break missingId;
      }

      id = R.id.save_edited_username_or_password;
      Button saveEditedUsernameOrPassword = ViewBindings.findChildViewById(rootView, id);
      if (saveEditedUsernameOrPassword == null) {
        break missingId;
      }

      id = R.id.send_current_password_button;
      Button sendCurrentPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCurrentPasswordButton == null) {
        break missingId;
      }

      // Construction happens only inside the labeled block, after every lookup has succeeded. A
      // break skips it and falls through to the throw below.
      return new EditUsernamePasswordDialogFragmentBinding((LinearLayout) rootView,
          cancelEditedUsernameOrPassword, confirmField, editUsernamePasswordTitle, enteredField,
          saveEditedUsernameOrPassword, sendCurrentPasswordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the package-qualified name, in the form
    // package:id/entry, for example ending in id/confirm_field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

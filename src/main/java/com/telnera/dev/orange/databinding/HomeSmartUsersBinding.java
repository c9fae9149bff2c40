/*
 * Binds the home_smart_users layout, whose top view is a ScrollView, to twelve typed fields: four
 * EditTexts, five Buttons, a LinearLayout, a TextView and a RecyclerView. Both inflate overloads
 * build the tree and call bind. bind resolves all twelve views by ID in field order and only then
 * calls the private constructor, so each field is set exactly once and is never null.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class HomeSmartUsersBinding implements ViewBinding {
/**
 * Typed as ScrollView to match getRoot. A ScrollView holds at most one direct child, so the twelve
 * fields are found deeper in its subtree.
 */
@NonNull
private final ScrollView rootView;

@NonNull
public final Button addUserButton;

@NonNull
public final EditText cellNumberEditText;

@NonNull
public final Button chooseContactButton;

@NonNull
public final Button deleteUserButton;

@NonNull
public final LinearLayout editUserButtonsGroup;

@NonNull
public final EditText emailEditText;

@NonNull
public final EditText nameEditText;

@NonNull
public final EditText nicknameEditText;

@NonNull
public final Button resendUserSignupEmailButton;

@NonNull
public final Button saveUserButton;

@NonNull
public final TextView userListTitle;

@NonNull
public final RecyclerView usersRecyclerView;

/**
 * Stores the already-checked views. The argument order must match bind's call exactly:
 * emailEditText, nameEditText and nicknameEditText sit next to each other with the same type, and
 * swapping them would compile but bind the wrong fields.
 */
private HomeSmartUsersBinding(@NonNull ScrollView rootView, @NonNull Button addUserButton,
        @NonNull EditText cellNumberEditText, @NonNull Button chooseContactButton,
        @NonNull Button deleteUserButton, @NonNull LinearLayout editUserButtonsGroup,
        @NonNull EditText emailEditText, @NonNull EditText nameEditText,
        @NonNull EditText nicknameEditText, @NonNull Button resendUserSignupEmailButton,
        @NonNull Button saveUserButton, @NonNull TextView userListTitle,
        @NonNull RecyclerView usersRecyclerView) {
    this.rootView = rootView;
    this.addUserButton = addUserButton;
    this.cellNumberEditText = cellNumberEditText;
    this.chooseContactButton = chooseContactButton;
    this.deleteUserButton = deleteUserButton;
    this.editUserButtonsGroup = editUserButtonsGroup;
    this.emailEditText = emailEditText;
    this.nameEditText = nameEditText;
    this.nicknameEditText = nicknameEditText;
    this.resendUserSignupEmailButton = resendUserSignupEmailButton;
    this.saveUserButton = saveUserButton;
    this.userListTitle = userListTitle;
    this.usersRecyclerView = usersRecyclerView;
}

@Override
@NonNull
public ScrollView getRoot() {
    // Returns the ScrollView bind received, the view to display or attach.
    return rootView;
}

@NonNull
public static HomeSmartUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's layout_ attributes are dropped and the
    // caller must place the root.
    return inflate(inflater, null, false);
}

@NonNull
public static HomeSmartUsersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams for the root; attaching happens in the next step
    // when requested.
    View root = inflater.inflate(R.layout.home_smart_users, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static HomeSmartUsersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // For example, if name_edit_text is missing, the lookups from nickname_edit_text through
    // users_recycler_view never run, and the message reports name_edit_text.
    missingId: {
        id = R.id.add_user_button;
        // A view found under this ID but of a class other than Button throws ClassCastException at
        // this assignment, not the missing-view exception.
        Button addUserButton = ViewBindings.findChildViewById(rootView, id);
        if (addUserButton == null) {
            break missingId;
        }

        id = R.id.cell_number_edit_text;
        EditText cellNumberEditText = ViewBindings.findChildViewById(rootView, id);
        if (cellNumberEditText == null) {
            break missingId;
        }

        id = R.id.choose_contact_button;
        Button chooseContactButton = ViewBindings.findChildViewById(rootView, id);
        if (chooseContactButton == null) {
            break missingId;
        }

        id = R.id.delete_user_button;
        Button deleteUserButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteUserButton == null) {
            break missingId;
        }

        id = R.id.edit_user_buttons_group;
        LinearLayout editUserButtonsGroup = ViewBindings.findChildViewById(rootView, id);
        if (editUserButtonsGroup == null) {
            break missingId;
        }

        id = R.id.email_edit_text;
        EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
        if (emailEditText == null) {
            break missingId;
        }

        id = R.id.name_edit_text;
        EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
        if (nameEditText == null) {
            break missingId;
        }

        id = R.id.nickname_edit_text;
        EditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
        if (nicknameEditText == null) {
            break missingId;
        }

        id = R.id.resend_user_signup_email_button;
        Button resendUserSignupEmailButton = ViewBindings.findChildViewById(rootView, id);
        if (resendUserSignupEmailButton == null) {
            break missingId;
        }

        id = R.id.save_user_button;
        Button saveUserButton = ViewBindings.findChildViewById(rootView, id);
        if (saveUserButton == null) {
            break missingId;
        }

        id = R.id.user_list_title;
        TextView userListTitle = ViewBindings.findChildViewById(rootView, id);
        if (userListTitle == null) {
            break missingId;
        }

        id = R.id.users_recycler_view;
        RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (usersRecyclerView == null) {
            break missingId;
        }

        // Casting the root throws ClassCastException if it is not a ScrollView, even though all
        // twelve children were found.
        return new HomeSmartUsersBinding((ScrollView) rootView, addUserButton, cellNumberEditText,
                chooseContactButton, deleteUserButton, editUserButtonsGroup, emailEditText,
                nameEditText, nicknameEditText, resendUserSignupEmailButton, saveUserButton,
                userListTitle, usersRecyclerView);
    }
    // Runs only after a break; id holds the ID that failed, turned into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

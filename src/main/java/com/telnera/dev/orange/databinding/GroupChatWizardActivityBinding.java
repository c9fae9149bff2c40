/*
 * Binds the views of the group_chat_wizard_activity layout to typed public fields, so callers can
 * use each widget without looking it up. Both inflate overloads create the layout and pass its
 * root to bind. bind finds every required child by ID in a fixed order, casts the root to
 * RelativeLayout and hands everything to the private constructor. The twenty child fields and the
 * root are set once there and never reassigned, so a binding belongs to exactly one inflated view
 * tree. If a required view is absent, bind throws before any instance exists, so a caller never
 * holds a partly filled binding.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

/**
 * Final and built only through the static factories below, so every instance comes out of bind.
 */
public final class GroupChatWizardActivityBinding implements ViewBinding {
/**
 * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the
 * layout's top view to that class.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView btnChatGroupBack;

@NonNull
public final ImageView btnDone;

@NonNull
public final Button btnEditParticipants;

@NonNull
public final CheckBox chkMuteGroupChat;

@NonNull
public final TextView cntGrpParticipants;

@NonNull
public final Button groupChatAddContacts;

@NonNull
public final RecyclerView groupChatContactList;

@NonNull
public final Button groupChatCreateGroup;

@NonNull
public final Button groupChatDeleteGroup;

@NonNull
public final TextView groupChatDescription;

@NonNull
public final Button groupChatExitGroup;

@NonNull
public final EditText groupChatTitle;

@NonNull
public final RelativeLayout groupChatTitleContainer;

@NonNull
public final RelativeLayout groupChatTopContainer;

@NonNull
public final Button groupChatUpdateGroup;

@NonNull
public final ImageView groupIcon;

@NonNull
public final ImageView groupImage;

@NonNull
public final FrameLayout hdrGroupChatAddContact;

@NonNull
public final TextView txtGrpHeader1;

@NonNull
public final TextView txtGrpHeader2;

/**
 * Private, so every binding comes from bind, which has already checked each argument for null; the
 * constructor does no checks of its own and only stores the views.
 */
private GroupChatWizardActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnChatGroupBack,
        @NonNull ImageView btnDone, @NonNull Button btnEditParticipants, @NonNull CheckBox chkMuteGroupChat,
        @NonNull TextView cntGrpParticipants, @NonNull Button groupChatAddContacts,
        @NonNull RecyclerView groupChatContactList, @NonNull Button groupChatCreateGroup,
        @NonNull Button groupChatDeleteGroup, @NonNull TextView groupChatDescription,
        @NonNull Button groupChatExitGroup, @NonNull EditText groupChatTitle,
        @NonNull RelativeLayout groupChatTitleContainer, @NonNull RelativeLayout groupChatTopContainer,
        @NonNull Button groupChatUpdateGroup, @NonNull ImageView groupIcon, @NonNull ImageView groupImage,
        @NonNull FrameLayout hdrGroupChatAddContact, @NonNull TextView txtGrpHeader1,
        @NonNull TextView txtGrpHeader2) {
    this.rootView = rootView;
    this.btnChatGroupBack = btnChatGroupBack;
    this.btnDone = btnDone;
    this.btnEditParticipants = btnEditParticipants;
    this.chkMuteGroupChat = chkMuteGroupChat;
    this.cntGrpParticipants = cntGrpParticipants;
    this.groupChatAddContacts = groupChatAddContacts;
    this.groupChatContactList = groupChatContactList;
    this.groupChatCreateGroup = groupChatCreateGroup;
    this.groupChatDeleteGroup = groupChatDeleteGroup;
    this.groupChatDescription = groupChatDescription;
    this.groupChatExitGroup = groupChatExitGroup;
    this.groupChatTitle = groupChatTitle;
    this.groupChatTitleContainer = groupChatTitleContainer;
    this.groupChatTopContainer = groupChatTopContainer;
    this.groupChatUpdateGroup = groupChatUpdateGroup;
    this.groupIcon = groupIcon;
    this.groupImage = groupImage;
    this.hdrGroupChatAddContact = hdrGroupChatAddContact;
    this.txtGrpHeader1 = txtGrpHeader1;
    this.txtGrpHeader2 = txtGrpHeader2;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static GroupChatWizardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static GroupChatWizardActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from parent's
    // type while leaving the actual attaching to the next step.
    View root = inflater.inflate(R.layout.group_chat_wizard_activity, parent, false);
    if (attachToParent) {
        // The root is added by hand before bind runs; bind still searches the new root, not the
        // whole parent.
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static GroupChatWizardActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Every lookup sits inside this labeled block. A missing view breaks out past the return to
    // the error path, while success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
        // Lookups follow the field order, and the first null ends them. For example, if both
        // group_icon and group_image are missing, the checks stop at group_icon, and the message
        // names only that ID.
        id = R.id.btnChatGroupBack;
        // The generic return type takes the declared type of the variable, so a view with this ID
        // but of another class fails here with ClassCastException rather than with the
        // missing-view message.
        ImageView btnChatGroupBack = ViewBindings.findChildViewById(rootView, id);
        if (btnChatGroupBack == null) {
            break missingId;
        }

        id = R.id.btnDone;
        ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
        if (btnDone == null) {
            break missingId;
        }

        id = R.id.btnEditParticipants;
        Button btnEditParticipants = ViewBindings.findChildViewById(rootView, id);
        if (btnEditParticipants == null) {
            break missingId;
        }

        id = R.id.chkMuteGroupChat;
        CheckBox chkMuteGroupChat = ViewBindings.findChildViewById(rootView, id);
        if (chkMuteGroupChat == null) {
            break missingId;
        }

        id = R.id.cntGrpParticipants;
        TextView cntGrpParticipants = ViewBindings.findChildViewById(rootView, id);
        if (cntGrpParticipants == null) {
            break missingId;
        }

        // From here on the field names and R.id names are spelled differently, e.g.
        // groupChatAddContacts reads R.id.group_chat_add_contacts, so renaming an ID in the layout
        // means editing the matching line.
        id = R.id.group_chat_add_contacts;
        Button groupChatAddContacts = ViewBindings.findChildViewById(rootView, id);
        if (groupChatAddContacts == null) {
            break missingId;
        }

        id = R.id.group_chat_contact_list;
        RecyclerView groupChatContactList = ViewBindings.findChildViewById(rootView, id);
        if (groupChatContactList == null) {
            break missingId;
        }

        id = R.id.group_chat_create_group;
        Button groupChatCreateGroup = ViewBindings.findChildViewById(rootView, id);
        if (groupChatCreateGroup == null) {
            break missingId;
        }

        id = R.id.group_chat_delete_group;
        Button groupChatDeleteGroup = ViewBindings.findChildViewById(rootView, id);
        if (groupChatDeleteGroup == null) {
            break missingId;
        }

        id = R.id.group_chat_description;
        TextView groupChatDescription = ViewBindings.findChildViewById(rootView, id);
        if (groupChatDescription == null) {
            break missingId;
        }

        id = R.id.group_chat_exit_group;
        Button groupChatExitGroup = ViewBindings.findChildViewById(rootView, id);
        if (groupChatExitGroup == null) {
            break missingId;
        }

        id = R.id.group_chat_title;
        EditText groupChatTitle = ViewBindings.findChildViewById(rootView, id);
        if (groupChatTitle == null) {
            break missingId;
        }

        id = R.id.group_chat_title_container;
        RelativeLayout groupChatTitleContainer = ViewBindings.findChildViewById(rootView, id);
        if (groupChatTitleContainer == null) {
            break missingId;
        }

        id = R.id.group_chat_top_container;
        RelativeLayout groupChatTopContainer = ViewBindings.findChildViewById(rootView, id);
        if (groupChatTopContainer == null) {
            break missingId;
        }

        id = R.id.group_chat_update_group;
        Button groupChatUpdateGroup = ViewBindings.findChildViewById(rootView, id);
        if (groupChatUpdateGroup == null) {
            break missingId;
        }

        id = R.id.group_icon;
        ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
        if (groupIcon == null) {
            break missingId;
        }

        id = R.id.group_image;
        ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
        if (groupImage == null) {
            break missingId;
        }

        id = R.id.hdrGroupChatAddContact;
        FrameLayout hdrGroupChatAddContact = ViewBindings.findChildViewById(rootView, id);
        if (hdrGroupChatAddContact == null) {
            break missingId;
        }

        id = R.id.txtGrpHeader1;
        TextView txtGrpHeader1 = ViewBindings.findChildViewById(rootView, id);
        if (txtGrpHeader1 == null) {
            break missingId;
        }

        id = R.id.txtGrpHeader2;
        TextView txtGrpHeader2 = ViewBindings.findChildViewById(rootView, id);
        if (txtGrpHeader2 == null) {
            break missingId;
        }

        // The cast requires the layout's top view to be a RelativeLayout; any other root class
        // throws ClassCastException here, after all twenty children were already found. The
        // argument order must match the constructor's exactly, because neighbouring parameters
        // often share a type and a swap would still compile.
        return new GroupChatWizardActivityBinding((RelativeLayout) rootView, btnChatGroupBack,
                btnDone, btnEditParticipants, chkMuteGroupChat, cntGrpParticipants,
                groupChatAddContacts, groupChatContactList, groupChatCreateGroup,
                groupChatDeleteGroup, groupChatDescription, groupChatExitGroup, groupChatTitle,
                groupChatTitleContainer, groupChatTopContainer, groupChatUpdateGroup, groupIcon,
                groupImage, hdrGroupChatAddContact, txtGrpHeader1, txtGrpHeader2);
    }
    // Reached only through a break; id still holds the failing lookup's ID, and getResourceName
    // turns it into the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception rather than null or a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

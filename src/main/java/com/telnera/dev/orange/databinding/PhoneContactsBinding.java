/*
 * Gives typed access to the views of the phone_contacts layout, whose root is a FrameLayout.
 * inflate loads the layout and passes its root to bind, which finds each required child by id in a
 * fixed order and hands them to the private constructor. One entry, spinnerLayout, is an included
 * layout rather than a single view. bind finds that entry's root view and wraps it in its own
 * SpinnerBinding. A missing id ends in a NullPointerException naming it, so a returned object
 * never has a null field.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

/**
 * Follows the same pattern as PhoneCallBinding: public final fields set once by the private
 * constructor, no setters, and no state beyond the references.
 */
public final class PhoneContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addContactSearch;

  @NonNull
  public final ImageButton btnDeleteGroup;

  @NonNull
  public final ImageView btnFavBack;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final RecyclerView contactImgList;

  @NonNull
  public final Button contactsAdd;

  /**
   * contacts_add and contacts_add2 are separate ids bound to separate fields. The layout must
   * define both, as it must contacts_filter and contacts_filter2, or bind fails.
   */
  @NonNull
  public final Button contactsAdd2;

  @NonNull
  public final FrameLayout contactsBtmMenu;

  @NonNull
  public final TextView contactsEmpty;

  @NonNull
  public final EditText contactsFilter;

  @NonNull
  public final EditText contactsFilter2;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final FrameLayout hdrGroupChatAddContact;

  @NonNull
  public final LinearLayout hdrText;

  @NonNull
  public final LinearLayout manageBottomMenu;

  @NonNull
  public final RelativeLayout selectedContacts;

  /**
   * Holds the nested binding, not a view: the included view is reached through
   * spinnerLayout.getRoot(), and its children through the SpinnerBinding fields.
   */
  @NonNull
  public final SpinnerBinding spinnerLayout;

  @NonNull
  public final TextView txtGrpMembersHeader1;

  @NonNull
  public final TextView txtGrpMembersHeader2;

  @NonNull
  public final TextView txtHeader;

  /**
   * Stores references only; the argument order must match the single call in bind. Several
   * neighbours share a type, such as the two EditText filters or the two RecyclerViews, so a swap
   * would compile and bind the wrong view.
   */
  private PhoneContactsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addContactSearch, @NonNull ImageButton btnDeleteGroup,
      @NonNull ImageView btnFavBack, @NonNull ImageView btnNext,
      @NonNull RecyclerView contactImgList, @NonNull Button contactsAdd,
      @NonNull Button contactsAdd2, @NonNull FrameLayout contactsBtmMenu,
      @NonNull TextView contactsEmpty, @NonNull EditText contactsFilter,
      @NonNull EditText contactsFilter2, @NonNull RecyclerView contactsList,
      @NonNull FrameLayout hdrGroupChatAddContact, @NonNull LinearLayout hdrText,
      @NonNull LinearLayout manageBottomMenu, @NonNull RelativeLayout selectedContacts,
      @NonNull SpinnerBinding spinnerLayout, @NonNull TextView txtGrpMembersHeader1,
      @NonNull TextView txtGrpMembersHeader2, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.addContactSearch = addContactSearch;
    this.btnDeleteGroup = btnDeleteGroup;
    this.btnFavBack = btnFavBack;
    this.btnNext = btnNext;
    this.contactImgList = contactImgList;
    this.contactsAdd = contactsAdd;
    this.contactsAdd2 = contactsAdd2;
    this.contactsBtmMenu = contactsBtmMenu;
    this.contactsEmpty = contactsEmpty;
    this.contactsFilter = contactsFilter;
    this.contactsFilter2 = contactsFilter2;
    this.contactsList = contactsList;
    this.hdrGroupChatAddContact = hdrGroupChatAddContact;
    this.hdrText = hdrText;
    this.manageBottomMenu = manageBottomMenu;
    this.selectedContacts = selectedContacts;
    this.spinnerLayout = spinnerLayout;
    this.txtGrpMembersHeader1 = txtGrpMembersHeader1;
    this.txtGrpMembersHeader2 = txtGrpMembersHeader2;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and stays detached until the
   * caller adds getRoot() somewhere.
   */
  @NonNull
  public static PhoneContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout root, not the parent; the
    // parent only supplies layout params. attachToParent true with a null parent throws from
    // parent.addView.
    View root = inflater.inflate(R.layout.phone_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order and reports only the first one absent; if both btnNext and txtHeader
   * are missing, the message names btnNext.
   */
  @NonNull
  public static PhoneContactsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_contact_search;
      LinearLayout addContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearch == null) {
        break missingId;
      }

      id = R.id.btnDeleteGroup;
      ImageButton btnDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteGroup == null) {
        break missingId;
      }

      id = R.id.btnFavBack;
      ImageView btnFavBack = ViewBindings.findChildViewById(rootView, id);
      if (btnFavBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.contactImgList;
      RecyclerView contactImgList = ViewBindings.findChildViewById(rootView, id);
      if (contactImgList == null) {
        break missingId;
      }

      id = R.id.contacts_add;
      Button contactsAdd = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdd == null) {
        break missingId;
      }

      id = R.id.contacts_add2;
      Button contactsAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdd2 == null) {
        break missingId;
      }

      id = R.id.contactsBtmMenu;
      FrameLayout contactsBtmMenu = ViewBindings.findChildViewById(rootView, id);
      if (contactsBtmMenu == null) {
        break missingId;
      }

      id = R.id.contacts_empty;
      TextView contactsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactsEmpty == null) {
        break missingId;
      }

      id = R.id.contacts_filter;
      EditText contactsFilter = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilter == null) {
        break missingId;
      }

      id = R.id.contacts_filter2;
      EditText contactsFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilter2 == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.hdrGroupChatAddContact;
      FrameLayout hdrGroupChatAddContact = ViewBindings.findChildViewById(rootView, id);
      if (hdrGroupChatAddContact == null) {
        break missingId;
      }

      id = R.id.hdrText;
      LinearLayout hdrText = ViewBindings.findChildViewById(rootView, id);
      if (hdrText == null) {
        break missingId;
      }

      id = R.id.manage_bottom_menu;
      LinearLayout manageBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (manageBottomMenu == null) {
        break missingId;
      }

      id = R.id.selectedContacts;
      RelativeLayout selectedContacts = ViewBindings.findChildViewById(rootView, id);
      if (selectedContacts == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      // Fetched as a plain View because only SpinnerBinding.bind needs it. The null check still
      // comes first, so a missing include reports the spinnerLayout id here.
      View spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs before the last three lookups, so any exception thrown inside SpinnerBinding.bind
      // surfaces before txtGrpMembersHeader1, txtGrpMembersHeader2 or txtHeader are checked.
      SpinnerBinding binding_spinnerLayout = SpinnerBinding.bind(spinnerLayout);

      id = R.id.txtGrpMembersHeader1;
      TextView txtGrpMembersHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (txtGrpMembersHeader1 == null) {
        break missingId;
      }

      id = R.id.txtGrpMembersHeader2;
      TextView txtGrpMembersHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (txtGrpMembersHeader2 == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The root cast comes only after all children and the nested binding exist; a root that is
      // not a FrameLayout throws ClassCastException here.
      return new PhoneContactsBinding((FrameLayout) rootView, addContactSearch, btnDeleteGroup,
          btnFavBack, btnNext, contactImgList, contactsAdd, contactsAdd2, contactsBtmMenu,
          contactsEmpty, contactsFilter, contactsFilter2, contactsList, hdrGroupChatAddContact,
          hdrText, manageBottomMenu, selectedContacts, binding_spinnerLayout, txtGrpMembersHeader1,
          txtGrpMembersHeader2, txtHeader);
    }
    // Turns the numeric id into its package:id/entry name, so a missing contacts_list gives a
    // message ending in :id/contacts_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

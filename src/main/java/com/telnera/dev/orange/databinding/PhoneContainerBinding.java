/*
 * Holds typed references to the views of the phone_container layout so callers can skip repeated
 * lookups. The inflate overloads build the view tree and pass its root to bind, and callers can
 * also call bind directly on a tree they already have; bind searches once per view ID and builds
 * an immutable holder. Views marked Nullable are looked up but allowed to be absent, while the
 * NonNull ones are required: the first required ID not found stops binding with a
 * NullPointerException naming that resource. The root must be a RelativeLayout, since bind casts
 * it.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class PhoneContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested holder for the activeCallDisplayLayout child, built only when that child exists in the
   * tree; otherwise null, so callers must check before use.
   */
  @Nullable
  public final ActiveCallDisplayBinding activeCallDisplayLayout;

  /**
   * This and the other Nullable view fields are null whenever the tree has no view with their ID.
   */
  @Nullable
  public final FrameLayout activeCallPlaceholder;

  @Nullable
  public final TextView btnEndCall;

  @Nullable
  public final TextView gotoOngoingCall;

  /**
   * Required view: bind throws rather than store null, so on any constructed instance this and the
   * other NonNull fields are set.
   */
  @NonNull
  public final ImageButton menuContact;

  @NonNull
  public final ImageButton menuDialPad;

  @NonNull
  public final ImageButton menuGeneralContacts;

  @Nullable
  public final ImageButton menuOffice;

  @NonNull
  public final ImageButton menuRecentCalls;

  @NonNull
  public final ImageButton menuSearch;

  @Nullable
  public final LinearLayout ongoingCallContainer;

  @NonNull
  public final LinearLayout phoneBottomMenu;

  @NonNull
  public final FrameLayout phoneContainerMain;

  /**
   * Not a separate child: bind stores the root itself here.
   */
  @NonNull
  public final RelativeLayout slidingLayout;

  @Nullable
  public final TextView txtCallDuration;

  @Nullable
  public final TextView txtCurrentCallNumber;

  /**
   * Private, so instances come only from bind, which has already checked every required view.
   */
  private PhoneContainerBinding(@NonNull RelativeLayout rootView,
      @Nullable ActiveCallDisplayBinding activeCallDisplayLayout,
      @Nullable FrameLayout activeCallPlaceholder, @Nullable TextView btnEndCall,
      @Nullable TextView gotoOngoingCall, @NonNull ImageButton menuContact,
      @NonNull ImageButton menuDialPad, @NonNull ImageButton menuGeneralContacts,
      @Nullable ImageButton menuOffice, @NonNull ImageButton menuRecentCalls,
      @NonNull ImageButton menuSearch, @Nullable LinearLayout ongoingCallContainer,
      @NonNull LinearLayout phoneBottomMenu, @NonNull FrameLayout phoneContainerMain,
      @NonNull RelativeLayout slidingLayout, @Nullable TextView txtCallDuration,
      @Nullable TextView txtCurrentCallNumber) {
    this.rootView = rootView;
    this.activeCallDisplayLayout = activeCallDisplayLayout;
    this.activeCallPlaceholder = activeCallPlaceholder;
    this.btnEndCall = btnEndCall;
    this.gotoOngoingCall = gotoOngoingCall;
    this.menuContact = menuContact;
    this.menuDialPad = menuDialPad;
    this.menuGeneralContacts = menuGeneralContacts;
    this.menuOffice = menuOffice;
    this.menuRecentCalls = menuRecentCalls;
    this.menuSearch = menuSearch;
    this.ongoingCallContainer = ongoingCallContainer;
    this.phoneBottomMenu = phoneBottomMenu;
    this.phoneContainerMain = phoneContainerMain;
    this.slidingLayout = slidingLayout;
    this.txtCallDuration = txtCallDuration;
    this.txtCurrentCallNumber = txtCurrentCallNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container and the
    // tree is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so it returns the layout's own root rather than the
    // parent; the parent is still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.phone_container, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneContainerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Labelled block: a failed required lookup breaks out to the error path below and skips
    // construction.
    missingId: {
      id = R.id.activeCallDisplayLayout;
      View activeCallDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      ActiveCallDisplayBinding binding_activeCallDisplayLayout;
      // The included layout is wrapped in its own holder only when found.
      if (activeCallDisplayLayout != null) {
        binding_activeCallDisplayLayout = ActiveCallDisplayBinding.bind(activeCallDisplayLayout);
      }
      else {
        binding_activeCallDisplayLayout = null;
      }

      // These optional lookups have no null check; an absent view simply becomes a null field.
      id = R.id.activeCallPlaceholder;
      FrameLayout activeCallPlaceholder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnEndCall;
      TextView btnEndCall = ViewBindings.findChildViewById(rootView, id);

      id = R.id.goto_ongoing_call;
      TextView gotoOngoingCall = ViewBindings.findChildViewById(rootView, id);

      // Required lookups start here; for example, if menu_dial_pad is absent, id still equals
      // R.id.menu_dial_pad at the break, and the message names that view.
      id = R.id.menu_contact;
      ImageButton menuContact = ViewBindings.findChildViewById(rootView, id);
      if (menuContact == null) {
        break missingId;
      }

      id = R.id.menu_dial_pad;
      ImageButton menuDialPad = ViewBindings.findChildViewById(rootView, id);
      if (menuDialPad == null) {
        break missingId;
      }

      id = R.id.menu_general_contacts;
      ImageButton menuGeneralContacts = ViewBindings.findChildViewById(rootView, id);
      if (menuGeneralContacts == null) {
        break missingId;
      }

      // menu_office is optional, unlike the menu buttons on either side of it.
      id = R.id.menu_office;
      ImageButton menuOffice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.menu_recent_calls;
      ImageButton menuRecentCalls = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentCalls == null) {
        break missingId;
      }

      id = R.id.menu_search;
      ImageButton menuSearch = ViewBindings.findChildViewById(rootView, id);
      if (menuSearch == null) {
        break missingId;
      }

      id = R.id.ongoing_call_container;
      LinearLayout ongoingCallContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.phone_bottom_menu;
      LinearLayout phoneBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (phoneBottomMenu == null) {
        break missingId;
      }

      id = R.id.phone_container_main;
      FrameLayout phoneContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainerMain == null) {
        break missingId;
      }

      // No lookup is done: the root serves as slidingLayout, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout slidingLayout = (RelativeLayout) rootView;

      id = R.id.txtCallDuration;
      TextView txtCallDuration = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtCurrentCallNumber;
      TextView txtCurrentCallNumber = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required view was found.
      return new PhoneContainerBinding((RelativeLayout) rootView, binding_activeCallDisplayLayout,
          activeCallPlaceholder, btnEndCall, gotoOngoingCall, menuContact, menuDialPad,
          menuGeneralContacts, menuOffice, menuRecentCalls, menuSearch, ongoingCallContainer,
          phoneBottomMenu, phoneContainerMain, slidingLayout, txtCallDuration, txtCurrentCallNumber);
    }
    // Converts the numeric ID into its package:type/entry resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

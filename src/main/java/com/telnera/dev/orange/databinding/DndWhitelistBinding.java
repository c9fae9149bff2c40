/*
 * Binds the dnd_whitelist layout, whose root is a TabHost, to typed fields for its numbers box,
 * settings box, save button container, tab content frame and tab strip. inflate builds the view
 * tree and hands the root to bind. bind checks the required children in a fixed order, then either
 * builds the binding or throws naming the first id it could not find.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.DndListNumbersBox;
import com.telnera.dev.orange.widgets.DndListSettingsBox;

public final class DndWhitelistBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final DndListNumbersBox dndWhitelistNumbers;

  @NonNull
  public final DndListSettingsBox dndWhitelistSettings;

  @NonNull
  public final FrameLayout saveButtonContainer;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * This refers to the same object as rootView, because bind gets it by casting the root rather
   * than by a lookup.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private DndWhitelistBinding(@NonNull TabHost rootView,
      @NonNull DndListNumbersBox dndWhitelistNumbers,
      @NonNull DndListSettingsBox dndWhitelistSettings,
      @NonNull FrameLayout saveButtonContainer, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.dndWhitelistNumbers = dndWhitelistNumbers;
    this.dndWhitelistSettings = dndWhitelistSettings;
    this.saveButtonContainer = saveButtonContainer;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static DndWhitelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndWhitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called on parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dnd_whitelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndWhitelistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in this order: numbers, settings, save container, tabcontent, tabs. If both
    // settings and tabs are missing, the message names dnd_whitelist_settings because it is
    // checked first.
    missingId: {
      id = R.id.dnd_whitelist_numbers;
      DndListNumbersBox dndWhitelistNumbers = ViewBindings.findChildViewById(rootView, id);
      if (dndWhitelistNumbers == null) {
        break missingId;
      }

      id = R.id.dnd_whitelist_settings;
      DndListSettingsBox dndWhitelistSettings = ViewBindings.findChildViewById(rootView, id);
      if (dndWhitelistSettings == null) {
        break missingId;
      }

      id = R.id.save_button_container;
      FrameLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      // The content frame and tab strip use the framework ids android.R.id.tabcontent and
      // android.R.id.tabs, which TabHost.setup() looks up. The layout has to keep those ids rather
      // than app ids.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // No id check guards this cast, so a root that is not a TabHost throws ClassCastException
      // here.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new DndWhitelistBinding((TabHost) rootView, dndWhitelistNumbers,
          dndWhitelistSettings, saveButtonContainer, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

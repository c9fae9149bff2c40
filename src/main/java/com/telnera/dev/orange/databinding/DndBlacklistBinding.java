/*
 * Binds the dnd_blacklist layout. Its root is a TabHost holding a numbers widget, a settings
 * widget, a save-button container, and the tab strip and content frame that a TabHost works with.
 * Views come from the usual inflate-then-bind path. The root is exposed twice, through getRoot and
 * through the tabhost field, and both refer to the same object. The tab strip and content frame
 * are found by framework IDs instead of app IDs.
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

public final class DndBlacklistBinding implements ViewBinding {
  /**
   * Same object as the public tabhost field.
   */
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final DndListNumbersBox dndBlacklistNumbers;

  @NonNull
  public final DndListSettingsBox dndBlacklistSettings;

  @NonNull
  public final FrameLayout saveButtonContainer;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Not looked up: bind sets it to rootView itself.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  /**
   * Private; bind passes rootView twice, once as the root and once as tabhost.
   */
  private DndBlacklistBinding(@NonNull TabHost rootView,
      @NonNull DndListNumbersBox dndBlacklistNumbers,
      @NonNull DndListSettingsBox dndBlacklistSettings,
      @NonNull FrameLayout saveButtonContainer, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.dndBlacklistNumbers = dndBlacklistNumbers;
    this.dndBlacklistSettings = dndBlacklistSettings;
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
  public static DndBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dnd_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndBlacklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dnd_blacklist_numbers;
      DndListNumbersBox dndBlacklistNumbers = ViewBindings.findChildViewById(rootView, id);
      if (dndBlacklistNumbers == null) {
        break missingId;
      }

      id = R.id.dnd_blacklist_settings;
      DndListSettingsBox dndBlacklistSettings = ViewBindings.findChildViewById(rootView, id);
      if (dndBlacklistSettings == null) {
        break missingId;
      }

      id = R.id.save_button_container;
      FrameLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      // android.R.id.tabcontent and android.R.id.tabs are the framework IDs TabHost.setup looks
      // for, so the layout must use them rather than app-defined IDs.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the root cannot be found by its own ID.
      // It is cast instead, which throws ClassCastException if the root is not a TabHost.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The same root reference fills both the rootView and the tabhost slots.
      return new DndBlacklistBinding((TabHost) rootView, dndBlacklistNumbers, dndBlacklistSettings,
          saveButtonContainer, tabcontent, tabhost, tabs);
    }
    // A missing app view reports e.g. package:id/save_button_container. A missing framework view
    // reports a name under the android package, such as android:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

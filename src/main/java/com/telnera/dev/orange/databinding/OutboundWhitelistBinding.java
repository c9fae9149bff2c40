/*
 * Binds the outbound whitelist screen, whose root is a TabHost holding a numbers box, a settings
 * box, a save button area and the platform tab widget and content frame. The inflate methods build
 * the layout and call bind. bind looks up each child and either returns the full set or throws,
 * naming the first one missing.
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
import com.telnera.dev.orange.widgets.OutboundListNumbersBox;
import com.telnera.dev.orange.widgets.OutboundListSettingsBox;

/**
 * A view binding class for interacting with the view elements described in the given layout XML file.
 */
public final class OutboundWhitelistBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final OutboundListNumbersBox outboundWhitelistNumbers;

  @NonNull
  public final OutboundListSettingsBox outboundWhitelistSettings;

  @NonNull
  public final FrameLayout saveButtonContainer;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Holds the same TabHost object as rootView, so this field and getRoot return one instance.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private OutboundWhitelistBinding(@NonNull TabHost rootView,
      @NonNull OutboundListNumbersBox outboundWhitelistNumbers,
      @NonNull OutboundListSettingsBox outboundWhitelistSettings,
      @NonNull FrameLayout saveButtonContainer, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.outboundWhitelistNumbers = outboundWhitelistNumbers;
    this.outboundWhitelistSettings = outboundWhitelistSettings;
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
  public static OutboundWhitelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutboundWhitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout parameters, then adds the root
    // afterwards when attachToParent is true. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.outbound_whitelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutboundWhitelistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.outbound_whitelist_numbers;
      OutboundListNumbersBox outboundWhitelistNumbers = ViewBindings.findChildViewById(rootView, id);
      if (outboundWhitelistNumbers == null) {
        break missingId;
      }

      id = R.id.outbound_whitelist_settings;
      OutboundListSettingsBox outboundWhitelistSettings = ViewBindings.findChildViewById(rootView, id);
      if (outboundWhitelistSettings == null) {
        break missingId;
      }

      id = R.id.save_button_container;
      FrameLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      // These two use platform ids rather than the app's own, matching the ids TabHost looks for
      // when it sets up its tabs.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since child lookups search only below it. The cast
      // runs before the tabs lookup, so a root that is not a TabHost throws ClassCastException
      // even if a later view is also missing.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new OutboundWhitelistBinding((TabHost) rootView, outboundWhitelistNumbers,
          outboundWhitelistSettings, saveButtonContainer, tabcontent, tabhost, tabs);
    }
    // Reached by break with id set to the first view found missing. This includes the platform
    // ids, whose resource names resolve in the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the outbound blacklist screen, whose root is a TabHost holding the numbers box, the
 * settings box and a save button container. inflate builds the view tree and hands it to bind.
 * bind resolves the custom widgets and frame layouts by id and reuses the root itself as the
 * TabHost field. Construction succeeds only if every looked-up view exists; otherwise bind throws,
 * naming the first absent id.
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

public final class OutboundBlacklistBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final OutboundListNumbersBox outboundBlacklistNumbers;

  @NonNull
  public final OutboundListSettingsBox outboundBlacklistSettings;

  @NonNull
  public final FrameLayout saveButtonContainer;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Same object as rootView, so it and getRoot always return the same TabHost.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private OutboundBlacklistBinding(@NonNull TabHost rootView,
      @NonNull OutboundListNumbersBox outboundBlacklistNumbers,
      @NonNull OutboundListSettingsBox outboundBlacklistSettings,
      @NonNull FrameLayout saveButtonContainer, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.outboundBlacklistNumbers = outboundBlacklistNumbers;
    this.outboundBlacklistSettings = outboundBlacklistSettings;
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
  public static OutboundBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutboundBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns the TabHost itself. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.outbound_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutboundBlacklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two custom widget types are obtained through the generic lookup. A view with this id
      // but a different class fails with ClassCastException rather than taking the missing-id
      // path.
      id = R.id.outbound_blacklist_numbers;
      OutboundListNumbersBox outboundBlacklistNumbers = ViewBindings.findChildViewById(rootView, id);
      if (outboundBlacklistNumbers == null) {
        break missingId;
      }

      id = R.id.outbound_blacklist_settings;
      OutboundListSettingsBox outboundBlacklistSettings = ViewBindings.findChildViewById(rootView, id);
      if (outboundBlacklistSettings == null) {
        break missingId;
      }

      id = R.id.save_button_container;
      FrameLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      // These two use platform ids because TabHost.setup() finds its tab strip and content frame
      // by exactly these ids. The layout must therefore declare them as android:id/tabcontent and
      // android:id/tabs.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // The root is the TabHost, so it is cast instead of searched for. This step can never break
      // out, and its id is never the one reported as missing.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as tabhost.
      return new OutboundBlacklistBinding((TabHost) rootView, outboundBlacklistNumbers,
          outboundBlacklistSettings, saveButtonContainer, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the voicemail layout, whose root is a TabHost, to typed fields. inflate builds the tree
 * without attaching it and passes the root to bind. bind looks up seven descendants by id, two of
 * them the framework ids TabHost uses for its tab strip and content area, and throws
 * NullPointerException naming the first one absent. The tabhost field and the private rootView
 * hold the same object, the root cast to TabHost, which getRoot returns. The two app widget types,
 * VoicemailNotificationsBox and VoicemailSettingsBox, are only found here, not configured.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.VoicemailNotificationsBox;
import com.telnera.dev.orange.widgets.VoicemailSettingsBox;

public final class VoicemailBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final FrameLayout saveButtonContainer;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Same object as rootView. It is taken by casting the root rather than by lookup, because
   * findChildViewById searches only below the view it is given.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final RelativeLayout vmContainer;

  @NonNull
  public final VoicemailNotificationsBox voicemailNotifications;

  @NonNull
  public final VoicemailSettingsBox voicemailSettings;

  private VoicemailBinding(@NonNull TabHost rootView, @NonNull FrameLayout saveButtonContainer,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull TextView textView1, @NonNull RelativeLayout vmContainer,
      @NonNull VoicemailNotificationsBox voicemailNotifications,
      @NonNull VoicemailSettingsBox voicemailSettings) {
    this.rootView = rootView;
    this.saveButtonContainer = saveButtonContainer;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.textView1 = textView1;
    this.vmContainer = vmContainer;
    this.voicemailNotifications = voicemailNotifications;
    this.voicemailSettings = voicemailSettings;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root carries no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is added to it just below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.voicemail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.save_button_container;
      FrameLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      // tabcontent and tabs are platform ids from android.R, not app ids; TabHost.setup() finds
      // its content FrameLayout and TabWidget by exactly these ids, so the layout must use them.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // A root that is not a TabHost throws ClassCastException here, after the first two lookups
      // have already passed.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Lookups continue in fixed order, so if both textView1 and voicemail_settings are missing,
      // only textView1 is named.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.vm_container;
      RelativeLayout vmContainer = ViewBindings.findChildViewById(rootView, id);
      if (vmContainer == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications;
      VoicemailNotificationsBox voicemailNotifications = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotifications == null) {
        break missingId;
      }

      id = R.id.voicemail_settings;
      VoicemailSettingsBox voicemailSettings = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSettings == null) {
        break missingId;
      }

      return new VoicemailBinding((TabHost) rootView, saveButtonContainer, tabcontent, tabhost,
          tabs, textView1, vmContainer, voicemailNotifications, voicemailSettings);
    }
    // The message carries the full package:type/entry resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the voicemail_notifications_box layout, which is inflated directly into a
 * caller-supplied parent rather than returned as a standalone tree. inflate adds the layout's
 * views to parent and then binds parent itself, so getRoot returns the parent and the lookups run
 * over its whole subtree. bind checks nine ids in a fixed order (three labels, two ItpButton
 * controls and four CheckBoxes) and throws, naming the first one absent. All fields are final and
 * set once by the private constructor.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.ItpButton;

/**
 * Built only by bind; the root is kept as a plain View because it is whatever view bind was given,
 * with no cast to a layout type.
 */
public final class VoicemailNotificationsBoxBinding implements ViewBinding {
  /**
   * After inflate this is the parent ViewGroup that was passed in, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ItpButton voicemailNotificationsEmailAddresses;

  @NonNull
  public final CheckBox voicemailNotificationsFull;

  @NonNull
  public final CheckBox voicemailNotificationsMissed;

  @NonNull
  public final ItpButton voicemailNotificationsTextAddresses;

  @NonNull
  public final CheckBox voicemailNotificationsVmEmail;

  @NonNull
  public final CheckBox voicemailNotificationsVmText;

  private VoicemailNotificationsBoxBinding(@NonNull View rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ItpButton voicemailNotificationsEmailAddresses,
      @NonNull CheckBox voicemailNotificationsFull, @NonNull CheckBox voicemailNotificationsMissed,
      @NonNull ItpButton voicemailNotificationsTextAddresses,
      @NonNull CheckBox voicemailNotificationsVmEmail, @NonNull CheckBox voicemailNotificationsVmText) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.voicemailNotificationsEmailAddresses = voicemailNotificationsEmailAddresses;
    this.voicemailNotificationsFull = voicemailNotificationsFull;
    this.voicemailNotificationsMissed = voicemailNotificationsMissed;
    this.voicemailNotificationsTextAddresses = voicemailNotificationsTextAddresses;
    this.voicemailNotificationsVmEmail = voicemailNotificationsVmEmail;
    this.voicemailNotificationsVmText = voicemailNotificationsVmText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent and no attachToParent flag: the layout is always
   * attached, so a parent is required.
   */
  @NonNull
  public static VoicemailNotificationsBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before inflating, since the @NonNull annotation alone is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent and returns that parent, so its
    // result is not kept and parent is bound instead.
    inflater.inflate(R.layout.voicemail_notifications_box, parent);
    return bind(parent);
  }

  @NonNull
  public static VoicemailNotificationsBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run top to bottom; if textView1 exists but textView2 does not, id is left at
      // R.id.textView2 and the later seven views are never looked up.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_email_addresses;
      // The generic lookup returns the declared type without a visible cast, so a view of another
      // class under this id fails with ClassCastException at this assignment rather than with the
      // missing-view message.
      ItpButton voicemailNotificationsEmailAddresses = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsEmailAddresses == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_full;
      CheckBox voicemailNotificationsFull = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsFull == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_missed;
      CheckBox voicemailNotificationsMissed = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsMissed == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_text_addresses;
      ItpButton voicemailNotificationsTextAddresses = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsTextAddresses == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_vm_email;
      CheckBox voicemailNotificationsVmEmail = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsVmEmail == null) {
        break missingId;
      }

      id = R.id.voicemail_notifications_vm_text;
      CheckBox voicemailNotificationsVmText = ViewBindings.findChildViewById(rootView, id);
      if (voicemailNotificationsVmText == null) {
        break missingId;
      }

      // rootView is passed as is, with no cast, so any View type is accepted as the root.
      return new VoicemailNotificationsBoxBinding(rootView, textView1, textView2, textView3,
          voicemailNotificationsEmailAddresses, voicemailNotificationsFull,
          voicemailNotificationsMissed, voicemailNotificationsTextAddresses,
          voicemailNotificationsVmEmail, voicemailNotificationsVmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing voicemail_notifications_full, the message ends with that id's full resource
    // name, including the package and the id type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

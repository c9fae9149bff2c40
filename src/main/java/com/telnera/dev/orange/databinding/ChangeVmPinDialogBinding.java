/*
 * Binds the change voicemail PIN dialog layout: a LinearLayout root with two text views and two
 * edit texts, one for the new PIN and one for its confirmation. inflate builds the tree and passes
 * it to bind. bind finds the four views in a fixed order and throws naming the first missing one.
 * Nothing here reads, compares or validates the entered values; callers read the two fields
 * themselves.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class ChangeVmPinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Holds the new PIN as typed. Any input limits come from the layout, not from this binding.
   */
  @NonNull
  public final EditText voicemailSettingsChangePin;

  /**
   * Meant to be checked against voicemailSettingsChangePin by the caller; this binding does no
   * comparison.
   */
  @NonNull
  public final EditText voicemailSettingsConfirmPin;

  private ChangeVmPinDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull EditText voicemailSettingsChangePin,
      @NonNull EditText voicemailSettingsConfirmPin) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.voicemailSettingsChangePin = voicemailSettingsChangePin;
    this.voicemailSettingsConfirmPin = voicemailSettingsConfirmPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeVmPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeVmPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params. Attaching on request goes
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.change_vm_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeVmPinDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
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

      id = R.id.voicemail_settings_change_pin;
      EditText voicemailSettingsChangePin = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSettingsChangePin == null) {
        break missingId;
      }

      id = R.id.voicemail_settings_confirm_pin;
      EditText voicemailSettingsConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSettingsConfirmPin == null) {
        break missingId;
      }

      // Cast to LinearLayout; any other root type throws ClassCastException once all four lookups
      // have passed.
      return new ChangeVmPinDialogBinding((LinearLayout) rootView, textView1, textView2,
          voicemailSettingsChangePin, voicemailSettingsConfirmPin);
    }
    // Only the first missing id is reported. If both PIN fields are absent, the message names only
    // voicemail_settings_change_pin, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

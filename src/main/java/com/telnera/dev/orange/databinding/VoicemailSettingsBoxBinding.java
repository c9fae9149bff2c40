/*
 * Binds the six views of the voicemail_settings_box layout, inflated straight into a caller's
 * parent. inflate attaches the layout to parent and binds parent, so getRoot returns that parent.
 * bind checks two labels, a CustomizedSwitchCompat, an ItpButton and two Spinners in order and
 * throws, naming the first one it cannot find.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;
import com.telnera.dev.orange.widgets.ItpButton;

/**
 * Built only through bind; its fields are final and fixed once the private constructor runs.
 */
public final class VoicemailSettingsBoxBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the parent, not a view made from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final CustomizedSwitchCompat voicemailSettingsAllowVm;

  @NonNull
  public final ItpButton voicemailSettingsChangePin;

  @NonNull
  public final Spinner voicemailSettingsNumRings;

  @NonNull
  public final Spinner voicemailSettingsTimezone;

  private VoicemailSettingsBoxBinding(@NonNull View rootView, @NonNull TextView textView1,
      @NonNull TextView textView2,
      @NonNull CustomizedSwitchCompat voicemailSettingsAllowVm,
      @NonNull ItpButton voicemailSettingsChangePin,
      @NonNull Spinner voicemailSettingsNumRings, @NonNull Spinner voicemailSettingsTimezone) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.voicemailSettingsAllowVm = voicemailSettingsAllowVm;
    this.voicemailSettingsChangePin = voicemailSettingsChangePin;
    this.voicemailSettingsNumRings = voicemailSettingsNumRings;
    this.voicemailSettingsTimezone = voicemailSettingsTimezone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailSettingsBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because inflation attaches into it and the parent then
    // serves as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; the returned view, which is parent itself, is not
    // needed.
    inflater.inflate(R.layout.voicemail_settings_box, parent);
    return bind(parent);
  }

  @NonNull
  public static VoicemailSettingsBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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

      // The custom switch type comes from the generic lookup, so a view of another class with this
      // id fails here with ClassCastException.
      id = R.id.voicemail_settings_allow_vm;
      CustomizedSwitchCompat voicemailSettingsAllowVm = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSettingsAllowVm == null) {
        break missingId;
      }

      id = R.id.voicemail_settings_change_pin;
      ItpButton voicemailSettingsChangePin = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSettingsChangePin == null) {
        break missingId;
      }

      // Only presence is checked; this class sets no adapter or selection on either spinner.
      id = R.id.voicemail_settings_num_rings;
      Spinner voicemailSettingsNumRings = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSettingsNumRings == null) {
        break missingId;
      }

      id = R.id.voicemail_settings_timezone;
      Spinner voicemailSettingsTimezone = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSettingsTimezone == null) {
        break missingId;
      }

      return new VoicemailSettingsBoxBinding(rootView, textView1, textView2,
          voicemailSettingsAllowVm, voicemailSettingsChangePin, voicemailSettingsNumRings,
          voicemailSettingsTimezone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With textView1 and textView2 present but voicemail_settings_allow_vm absent, the message
    // names voicemail_settings_allow_vm and the remaining three ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

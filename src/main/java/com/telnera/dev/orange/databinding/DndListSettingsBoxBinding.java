/*
 * Binds views that the dnd_list_settings_box layout adds straight into a caller-supplied parent;
 * that parent becomes the root. It exposes a CustomizedSwitchCompat, two TextViews and two
 * RadioButtons. inflate requires a parent, always attaches the layout to it and then binds against
 * that parent. bind can also wrap a parent that already holds the views, and it fails on the first
 * of the five that is missing.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

public final class DndListSettingsBoxBinding implements ViewBinding {
  /**
   * Typed as View because the root is the caller's container, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomizedSwitchCompat dndListSettingsBlockTollFree;

  @NonNull
  public final TextView dndListSettingsInfo;

  @NonNull
  public final TextView dndListSettingsSendToMsgMsg;

  @NonNull
  public final RadioButton dndListSettingsSendToMsgRb;

  @NonNull
  public final RadioButton dndListSettingsSendToVmRb;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private DndListSettingsBoxBinding(@NonNull View rootView,
      @NonNull CustomizedSwitchCompat dndListSettingsBlockTollFree,
      @NonNull TextView dndListSettingsInfo, @NonNull TextView dndListSettingsSendToMsgMsg,
      @NonNull RadioButton dndListSettingsSendToMsgRb,
      @NonNull RadioButton dndListSettingsSendToVmRb) {
    this.rootView = rootView;
    this.dndListSettingsBlockTollFree = dndListSettingsBlockTollFree;
    this.dndListSettingsInfo = dndListSettingsInfo;
    this.dndListSettingsSendToMsgMsg = dndListSettingsSendToMsgMsg;
    this.dndListSettingsSendToMsgRb = dndListSettingsSendToMsgRb;
    this.dndListSettingsSendToVmRb = dndListSettingsSendToVmRb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DndListSettingsBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is only an annotation. A null parent fails here with the
    // message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent.
    inflater.inflate(R.layout.dnd_list_settings_box, parent);
    // bind gets parent, not the inflate result, so lookups cover every descendant of parent,
    // including any views already there.
    return bind(parent);
  }

  @NonNull
  public static DndListSettingsBoxBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so the code after the labeled block can
    // report the one that failed.
    int id;
    missingId: {
      // Lookups run in the order switch, info text, message text, message radio button, voicemail
      // radio button. If several are missing, only the first is reported.
      id = R.id.dnd_list_settings_block_toll_free;
      CustomizedSwitchCompat dndListSettingsBlockTollFree =
          ViewBindings.findChildViewById(rootView, id);
      if (dndListSettingsBlockTollFree == null) {
        break missingId;
      }

      id = R.id.dnd_list_settings_info;
      TextView dndListSettingsInfo = ViewBindings.findChildViewById(rootView, id);
      if (dndListSettingsInfo == null) {
        break missingId;
      }

      id = R.id.dnd_list_settings_send_to_msg_msg;
      TextView dndListSettingsSendToMsgMsg = ViewBindings.findChildViewById(rootView, id);
      if (dndListSettingsSendToMsgMsg == null) {
        break missingId;
      }

      id = R.id.dnd_list_settings_send_to_msg_rb;
      RadioButton dndListSettingsSendToMsgRb = ViewBindings.findChildViewById(rootView, id);
      if (dndListSettingsSendToMsgRb == null) {
        break missingId;
      }

      id = R.id.dnd_list_settings_send_to_vm_rb;
      RadioButton dndListSettingsSendToVmRb = ViewBindings.findChildViewById(rootView, id);
      if (dndListSettingsSendToVmRb == null) {
        break missingId;
      }

      // rootView is passed uncast because any container type is accepted.
      return new DndListSettingsBoxBinding(rootView, dndListSettingsBlockTollFree,
          dndListSettingsInfo, dndListSettingsSendToMsgMsg, dndListSettingsSendToMsgRb,
          dndListSettingsSendToVmRb);
    }
    // For example, a missing switch gives "Missing required view with ID:
    // package:id/dnd_list_settings_block_toll_free", a NullPointerException that the caller sees.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the voicemail_msg layout to typed fields, so callers reach each control
 * without their own lookups. Both inflate overloads funnel into bind. bind looks up every required
 * id in a fixed order and either builds the object or throws, naming the first id it could not
 * find. The root must be a LinearLayout, and the nested player section is wrapped in its own
 * AudioPlayVmBinding rather than exposed as a bare View. Every field is final and set once in the
 * private constructor, so an instance does not change after bind returns.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each one holds the views of a single inflated layout.
 */
public final class VoicemailMsgBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is typed as LinearLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDeleteVM;

  @NonNull
  public final Button btnPlayVoicemail;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView btnSaveVM;

  @NonNull
  public final Button btnSpeaker;

  @NonNull
  public final ImageView btnVMCallBack;

  @NonNull
  public final CheckBox btnVmSpeaker;

  @NonNull
  public final ImageView imgSavedVM;

  @NonNull
  public final EditText txtVoicemailFileName;

  @NonNull
  public final TextView txtVoicemailFrom;

  @NonNull
  public final TextView txtVoicemailTime;

  /**
   * Holds a binding for the included player section rather than its View, so that section's
   * controls are reached as fields of this nested binding.
   */
  @NonNull
  public final AudioPlayVmBinding vmMsgPlayer;

  private VoicemailMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDeleteVM,
      @NonNull Button btnPlayVoicemail, @NonNull Button btnSave, @NonNull ImageView btnSaveVM,
      @NonNull Button btnSpeaker, @NonNull ImageView btnVMCallBack, @NonNull CheckBox btnVmSpeaker,
      @NonNull ImageView imgSavedVM, @NonNull EditText txtVoicemailFileName,
      @NonNull TextView txtVoicemailFrom, @NonNull TextView txtVoicemailTime,
      @NonNull AudioPlayVmBinding vmMsgPlayer) {
    this.rootView = rootView;
    this.btnDeleteVM = btnDeleteVM;
    this.btnPlayVoicemail = btnPlayVoicemail;
    this.btnSave = btnSave;
    this.btnSaveVM = btnSaveVM;
    this.btnSpeaker = btnSpeaker;
    this.btnVMCallBack = btnVMCallBack;
    this.btnVmSpeaker = btnVmSpeaker;
    this.imgSavedVM = imgSavedVM;
    this.txtVoicemailFileName = txtVoicemailFileName;
    this.txtVoicemailFrom = txtVoicemailFrom;
    this.txtVoicemailTime = txtVoicemailTime;
    this.vmMsgPlayer = vmMsgPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root carries no layout params from
   * a parent until a caller adds it somewhere.
   */
  @NonNull
  public static VoicemailMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while leaving the add to the step below, so the returned view is the layout's own root
    // rather than parent; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.voicemail_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, and the lookups search within root either way, so attaching
    // does not change which views are found.
    return bind(root);
  }

  @NonNull
  public static VoicemailMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDeleteVM;
      ImageView btnDeleteVM = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteVM == null) {
        break missingId;
      }

      id = R.id.btnPlayVoicemail;
      Button btnPlayVoicemail = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVoicemail == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSaveVM;
      ImageView btnSaveVM = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveVM == null) {
        break missingId;
      }

      id = R.id.btnSpeaker;
      Button btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btnVMCallBack;
      ImageView btnVMCallBack = ViewBindings.findChildViewById(rootView, id);
      if (btnVMCallBack == null) {
        break missingId;
      }

      id = R.id.btnVmSpeaker;
      CheckBox btnVmSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnVmSpeaker == null) {
        break missingId;
      }

      id = R.id.imgSavedVM;
      ImageView imgSavedVM = ViewBindings.findChildViewById(rootView, id);
      if (imgSavedVM == null) {
        break missingId;
      }

      id = R.id.txtVoicemailFileName;
      EditText txtVoicemailFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtVoicemailFileName == null) {
        break missingId;
      }

      id = R.id.txtVoicemailFrom;
      TextView txtVoicemailFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtVoicemailFrom == null) {
        break missingId;
      }

      id = R.id.txtVoicemailTime;
      TextView txtVoicemailTime = ViewBindings.findChildViewById(rootView, id);
      if (txtVoicemailTime == null) {
        break missingId;
      }

      id = R.id.vmMsgPlayer;
      // Typed as a plain View because this included root is handed on to AudioPlayVmBinding.bind
      // below instead of being stored directly.
      View vmMsgPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vmMsgPlayer == null) {
        break missingId;
      }
      AudioPlayVmBinding binding_vmMsgPlayer = AudioPlayVmBinding.bind(vmMsgPlayer);

      // The cast happens only after every id is found, so a root that is not a LinearLayout fails
      // with ClassCastException rather than with the missing-view message.
      return new VoicemailMsgBinding((LinearLayout) rootView, btnDeleteVM, btnPlayVoicemail,
          btnSave, btnSaveVM, btnSpeaker, btnVMCallBack, btnVmSpeaker, imgSavedVM,
          txtVoicemailFileName, txtVoicemailFrom, txtVoicemailTime, binding_vmMsgPlayer);
    }
    // Only the first id missing in the order checked above is reported, by resource name, for
    // example "com.telnera.dev.orange:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any instance exists, so a caller never holds a binding whose
    // @NonNull fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

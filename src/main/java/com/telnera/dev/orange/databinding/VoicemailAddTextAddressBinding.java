/*
 * Wraps the voicemail_add_text_address layout in a typed holder. inflate builds the view tree and
 * hands its root to bind, which looks up three EditText children and one Spinner by id and passes
 * them with the root to the private constructor. A constructed binding therefore never holds a
 * missing view, and a layout lacking any of the four ids fails in bind instead.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class VoicemailAddTextAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText voicemailAddTextAddress1;

  @NonNull
  public final EditText voicemailAddTextAddress2;

  @NonNull
  public final EditText voicemailAddTextAddress3;

  @NonNull
  public final Spinner voicemailAddTextAddressSp;

  private VoicemailAddTextAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText voicemailAddTextAddress1, @NonNull EditText voicemailAddTextAddress2,
      @NonNull EditText voicemailAddTextAddress3, @NonNull Spinner voicemailAddTextAddressSp) {
    this.rootView = rootView;
    this.voicemailAddTextAddress1 = voicemailAddTextAddress1;
    this.voicemailAddTextAddress2 = voicemailAddTextAddress2;
    this.voicemailAddTextAddress3 = voicemailAddTextAddress3;
    this.voicemailAddTextAddressSp = voicemailAddTextAddressSp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailAddTextAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailAddTextAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout params without attaching
    // it; attaching happens only in the next step, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.voicemail_add_text_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailAddTextAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order and the first absent one is reported, so if both address2
      // and the spinner are missing the message names only address2.
      id = R.id.voicemail_add_text_address1;
      EditText voicemailAddTextAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (voicemailAddTextAddress1 == null) {
        break missingId;
      }

      id = R.id.voicemail_add_text_address2;
      EditText voicemailAddTextAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (voicemailAddTextAddress2 == null) {
        break missingId;
      }

      id = R.id.voicemail_add_text_address3;
      EditText voicemailAddTextAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (voicemailAddTextAddress3 == null) {
        break missingId;
      }

      id = R.id.voicemail_add_text_address_sp;
      Spinner voicemailAddTextAddressSp = ViewBindings.findChildViewById(rootView, id);
      if (voicemailAddTextAddressSp == null) {
        break missingId;
      }

      return new VoicemailAddTextAddressBinding((LinearLayout) rootView, voicemailAddTextAddress1,
          voicemailAddTextAddress2, voicemailAddTextAddress3, voicemailAddTextAddressSp);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

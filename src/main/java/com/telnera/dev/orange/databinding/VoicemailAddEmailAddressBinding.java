/*
 * Wraps the voicemail_add_email_address layout, whose LinearLayout root must contain an EditText
 * with id voicemail_add_email_address. inflate produces the view tree and passes it to bind. bind
 * returns a binding exposing the root and that EditText, or throws a NullPointerException naming
 * the id when the EditText is missing.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class VoicemailAddEmailAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText voicemailAddEmailAddress;

  private VoicemailAddEmailAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText voicemailAddEmailAddress) {
    this.rootView = rootView;
    this.voicemailAddEmailAddress = voicemailAddEmailAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailAddEmailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicemailAddEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout parameters only, since the inflater is told not to attach.
    // Attaching is an explicit addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.voicemail_add_email_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailAddEmailAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one required child, a break here can only mean the EditText lookup returned null, and
    // id is left holding its id.
    missingId: {
      id = R.id.voicemail_add_email_address;
      EditText voicemailAddEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (voicemailAddEmailAddress == null) {
        break missingId;
      }

      // Reached only when the EditText exists; the root is then cast to LinearLayout, so a
      // different root type throws ClassCastException.
      return new VoicemailAddEmailAddressBinding((LinearLayout) rootView, voicemailAddEmailAddress);
    }
    // Turns the id of the missing EditText into its resource name so the exception message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the no-registration forwarding box: three radio buttons, a number field and two labels.
 * inflate places the layout's views straight into a caller-supplied parent and binds against that
 * parent, so the parent becomes the root. bind looks up the six children in order. It throws
 * naming the first one that is absent, and otherwise returns a binding with all six set.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class NoRegistrationForwardingBoxBinding implements ViewBinding {
  /**
   * Holds whatever view bind searched; after inflate this is the parent given by the caller, not a
   * view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton noRegistrationForwardMsgRb;

  @NonNull
  public final EditText noRegistrationForwardNumber;

  @NonNull
  public final RadioButton noRegistrationForwardNumberRb;

  @NonNull
  public final RadioButton noRegistrationForwardVmRb;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private NoRegistrationForwardingBoxBinding(@NonNull View rootView,
      @NonNull RadioButton noRegistrationForwardMsgRb,
      @NonNull EditText noRegistrationForwardNumber,
      @NonNull RadioButton noRegistrationForwardNumberRb,
      @NonNull RadioButton noRegistrationForwardVmRb, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.noRegistrationForwardMsgRb = noRegistrationForwardMsgRb;
    this.noRegistrationForwardNumber = noRegistrationForwardNumber;
    this.noRegistrationForwardNumberRb = noRegistrationForwardNumberRb;
    this.noRegistrationForwardVmRb = noRegistrationForwardVmRb;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoRegistrationForwardingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation with the message parent, since the non-null
    // annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent to this two-argument form attaches the inflated views to it, so the bind call
    // on parent below can find them.
    inflater.inflate(R.layout.no_registration_forwarding_box, parent);
    return bind(parent);
  }

  @NonNull
  public static NoRegistrationForwardingBoxBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated ahead of each of the six lookups so the exception below can name exactly the
      // view that was missing.
      id = R.id.no_registration_forward_msg_rb;
      RadioButton noRegistrationForwardMsgRb = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationForwardMsgRb == null) {
        break missingId;
      }

      id = R.id.no_registration_forward_number;
      EditText noRegistrationForwardNumber = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationForwardNumber == null) {
        break missingId;
      }

      id = R.id.no_registration_forward_number_rb;
      RadioButton noRegistrationForwardNumberRb = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationForwardNumberRb == null) {
        break missingId;
      }

      id = R.id.no_registration_forward_vm_rb;
      RadioButton noRegistrationForwardVmRb = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationForwardVmRb == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // No cast is applied to the root, so this succeeds for any view type that holds all six
      // children.
      return new NoRegistrationForwardingBoxBinding(rootView, noRegistrationForwardMsgRb,
          noRegistrationForwardNumber, noRegistrationForwardNumberRb, noRegistrationForwardVmRb,
          textView4, textView5);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

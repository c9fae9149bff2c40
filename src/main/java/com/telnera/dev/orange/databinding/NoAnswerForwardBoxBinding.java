/*
 * Binds the no-answer forwarding box: a spinner for the ring count, a number field, a switch and
 * two labels. Its inflate adds the layout's views directly into a caller-supplied parent and then
 * binds against that parent. As a result the parent itself becomes the root, and the binding
 * creates no root view of its own. bind can also be applied to any view that already contains the
 * five children.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

public final class NoAnswerForwardBoxBinding implements ViewBinding {
  /**
   * Any View type is accepted; after inflate this is the caller's parent, so getRoot returns that
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Spinner forwardNoAnswerNumRings;

  @NonNull
  public final EditText forwardNoAnswerNumber;

  @NonNull
  public final CustomizedSwitchCompat forwardNoAnswerSwitch;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private NoAnswerForwardBoxBinding(@NonNull View rootView,
      @NonNull Spinner forwardNoAnswerNumRings, @NonNull EditText forwardNoAnswerNumber,
      @NonNull CustomizedSwitchCompat forwardNoAnswerSwitch, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.forwardNoAnswerNumRings = forwardNoAnswerNumRings;
    this.forwardNoAnswerNumber = forwardNoAnswerNumber;
    this.forwardNoAnswerSwitch = forwardNoAnswerSwitch;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAnswerForwardBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails with the message parent
    // before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent; its return value is dropped
    // because the lookups search parent.
    inflater.inflate(R.layout.no_answer_forward_box, parent);
    return bind(parent);
  }

  @NonNull
  public static NoAnswerForwardBoxBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.forward_no_answer_num_rings;
      Spinner forwardNoAnswerNumRings = ViewBindings.findChildViewById(rootView, id);
      if (forwardNoAnswerNumRings == null) {
        break missingId;
      }

      id = R.id.forward_no_answer_number;
      EditText forwardNoAnswerNumber = ViewBindings.findChildViewById(rootView, id);
      if (forwardNoAnswerNumber == null) {
        break missingId;
      }

      id = R.id.forward_no_answer_switch;
      // This child must be the custom switch class; a view of another class with this ID causes
      // ClassCastException on assignment.
      CustomizedSwitchCompat forwardNoAnswerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (forwardNoAnswerSwitch == null) {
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

      // The root is kept as a plain View without a cast, so bind fails only on missing or mistyped
      // children, never on the root's type.
      return new NoAnswerForwardBoxBinding(rootView, forwardNoAnswerNumRings, forwardNoAnswerNumber,
          forwardNoAnswerSwitch, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the no-answer and busy forwarding screen as typed fields: a ScrollView root holding a
 * busy-forward box, a no-answer-forward box and two text views. The inflate overloads load the
 * layout and hand its root to bind. bind fetches the four children in a fixed order and builds an
 * instance, or throws naming the first absent ID. getRoot returns the ScrollView so a caller can
 * place the whole screen.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.BusyForwardBox;
import com.telnera.dev.orange.widgets.NoAnswerForwardBox;

public final class NoAnswerBusyForwardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BusyForwardBox forwardBusy;

  @NonNull
  public final NoAnswerForwardBox forwardNoAnswer;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private NoAnswerBusyForwardBinding(@NonNull ScrollView rootView,
      @NonNull BusyForwardBox forwardBusy, @NonNull NoAnswerForwardBox forwardNoAnswer,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.forwardBusy = forwardBusy;
    this.forwardNoAnswer = forwardNoAnswer;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAnswerBusyForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAnswerBusyForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call, so the result is the new ScrollView; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.no_answer_busy_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAnswerBusyForwardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.forward_busy;
      // The lookup result is assigned straight to the custom box type, so a view with this ID but
      // another class fails with ClassCastException rather than the missing-view error.
      BusyForwardBox forwardBusy = ViewBindings.findChildViewById(rootView, id);
      if (forwardBusy == null) {
        break missingId;
      }

      id = R.id.forward_no_answer;
      NoAnswerForwardBox forwardNoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (forwardNoAnswer == null) {
        break missingId;
      }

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

      // The ScrollView cast succeeds only when bind is given this layout's root; any other root
      // type throws ClassCastException here.
      return new NoAnswerBusyForwardBinding((ScrollView) rootView, forwardBusy, forwardNoAnswer,
          textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

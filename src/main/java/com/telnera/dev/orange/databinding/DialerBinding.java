/*
 * Binds the dialer layout, whose LinearLayout root holds twelve DialerButton keys (zero to nine,
 * star and hash) and a btnHideKeyPad LinearLayout. bind looks up the hide control and each key by
 * id. Only when all thirteen are present does it wrap them together with the root; the first
 * absent id aborts with an exception naming it. The root is stored twice, as rootView and as
 * dialerContainer, so both fields refer to one view.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.DialerButton;

public final class DialerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root. Unlike dialerContainer, it is a distinct view from the root.
   */
  @NonNull
  public final LinearLayout btnHideKeyPad;

  /**
   * The key fields are declared in the alphabetical order of their ids, not in keypad order, and
   * bind resolves them in that same order.
   */
  @NonNull
  public final DialerButton dialerButtonEight;

  @NonNull
  public final DialerButton dialerButtonFive;

  @NonNull
  public final DialerButton dialerButtonFour;

  @NonNull
  public final DialerButton dialerButtonHash;

  @NonNull
  public final DialerButton dialerButtonNine;

  @NonNull
  public final DialerButton dialerButtonOne;

  @NonNull
  public final DialerButton dialerButtonSeven;

  @NonNull
  public final DialerButton dialerButtonSix;

  @NonNull
  public final DialerButton dialerButtonStar;

  @NonNull
  public final DialerButton dialerButtonThree;

  @NonNull
  public final DialerButton dialerButtonTwo;

  @NonNull
  public final DialerButton dialerButtonZero;

  /**
   * Not looked up: bind assigns the root itself here, so this field and getRoot always return the
   * same object.
   */
  @NonNull
  public final LinearLayout dialerContainer;

  /**
   * Private, so only bind creates instances, after confirming that every key and the hide control
   * exist.
   */
  private DialerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnHideKeyPad,
      @NonNull DialerButton dialerButtonEight, @NonNull DialerButton dialerButtonFive,
      @NonNull DialerButton dialerButtonFour, @NonNull DialerButton dialerButtonHash,
      @NonNull DialerButton dialerButtonNine, @NonNull DialerButton dialerButtonOne,
      @NonNull DialerButton dialerButtonSeven, @NonNull DialerButton dialerButtonSix,
      @NonNull DialerButton dialerButtonStar, @NonNull DialerButton dialerButtonThree,
      @NonNull DialerButton dialerButtonTwo, @NonNull DialerButton dialerButtonZero,
      @NonNull LinearLayout dialerContainer) {
    this.rootView = rootView;
    this.btnHideKeyPad = btnHideKeyPad;
    this.dialerButtonEight = dialerButtonEight;
    this.dialerButtonFive = dialerButtonFive;
    this.dialerButtonFour = dialerButtonFour;
    this.dialerButtonHash = dialerButtonHash;
    this.dialerButtonNine = dialerButtonNine;
    this.dialerButtonOne = dialerButtonOne;
    this.dialerButtonSeven = dialerButtonSeven;
    this.dialerButtonSix = dialerButtonSix;
    this.dialerButtonStar = dialerButtonStar;
    this.dialerButtonThree = dialerButtonThree;
    this.dialerButtonTwo = dialerButtonTwo;
    this.dialerButtonZero = dialerButtonZero;
    this.dialerContainer = dialerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the dialer root rather than parent. Attaching
    // happens through addView afterwards, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, so when several keys are missing the earliest one in
      // that order is reported. For example, if dialer_button_one and dialer_button_eight are both
      // absent, the exception names dialer_button_eight.
      id = R.id.btnHideKeyPad;
      LinearLayout btnHideKeyPad = ViewBindings.findChildViewById(rootView, id);
      if (btnHideKeyPad == null) {
        break missingId;
      }

      id = R.id.dialer_button_eight;
      // findChildViewById is generic, so a view with this id that is not a DialerButton fails with
      // ClassCastException at this assignment rather than being reported as missing.
      DialerButton dialerButtonEight = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonEight == null) {
        break missingId;
      }

      id = R.id.dialer_button_five;
      DialerButton dialerButtonFive = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonFive == null) {
        break missingId;
      }

      id = R.id.dialer_button_four;
      DialerButton dialerButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonFour == null) {
        break missingId;
      }

      id = R.id.dialer_button_hash;
      DialerButton dialerButtonHash = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonHash == null) {
        break missingId;
      }

      id = R.id.dialer_button_nine;
      DialerButton dialerButtonNine = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonNine == null) {
        break missingId;
      }

      id = R.id.dialer_button_one;
      DialerButton dialerButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonOne == null) {
        break missingId;
      }

      id = R.id.dialer_button_seven;
      DialerButton dialerButtonSeven = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonSeven == null) {
        break missingId;
      }

      id = R.id.dialer_button_six;
      DialerButton dialerButtonSix = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonSix == null) {
        break missingId;
      }

      id = R.id.dialer_button_star;
      DialerButton dialerButtonStar = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonStar == null) {
        break missingId;
      }

      id = R.id.dialer_button_three;
      DialerButton dialerButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonThree == null) {
        break missingId;
      }

      id = R.id.dialer_button_two;
      DialerButton dialerButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialer_button_zero;
      DialerButton dialerButtonZero = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonZero == null) {
        break missingId;
      }

      // This cast runs only after all thirteen lookups succeed, so a root that is not a
      // LinearLayout is detected only when every key exists.
      LinearLayout dialerContainer = (LinearLayout) rootView;

      return new DialerBinding((LinearLayout) rootView, btnHideKeyPad, dialerButtonEight,
          dialerButtonFive, dialerButtonFour, dialerButtonHash, dialerButtonNine, dialerButtonOne,
          dialerButtonSeven, dialerButtonSix, dialerButtonStar, dialerButtonThree, dialerButtonTwo,
          dialerButtonZero, dialerContainer);
    }
    // The message pairs the fixed prefix with the full resource name of the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

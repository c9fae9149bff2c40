/*
 * Binds the sixteen views of the wakeup_call layout to typed fields: labels, a switch, radio
 * buttons, check boxes, time and date ItpButtons, text fields and a timezone Spinner. Its root is
 * a LinearLayout created by inflate and optionally added to a parent before bind runs. bind looks
 * up each id in the same order as the fields, stopping at the first absent one and throwing with
 * its resource name. Only when all sixteen are present does it cast the root and build the
 * instance.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;
import com.telnera.dev.orange.widgets.ItpButton;

/**
 * Instances come only from bind; each field is assigned once in the constructor and is final.
 */
public final class WakeupCallBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root view to it, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout wakeupCallDailyHeaders;

  @NonNull
  public final RadioButton wakeupCallDailyRb;

  @NonNull
  public final CheckBox wakeupCallDailyWeekdayCb;

  @NonNull
  public final ItpButton wakeupCallDailyWeekdayTime;

  @NonNull
  public final CheckBox wakeupCallDailyWeekendCb;

  @NonNull
  public final ItpButton wakeupCallDailyWeekendTime;

  @NonNull
  public final EditText wakeupCallDescription;

  @NonNull
  public final EditText wakeupCallNumber;

  @NonNull
  public final ItpButton wakeupCallOneDayDate;

  @NonNull
  public final RadioButton wakeupCallOneDayRb;

  @NonNull
  public final ItpButton wakeupCallOneDayTime;

  @NonNull
  public final CustomizedSwitchCompat wakeupCallSwitch;

  @NonNull
  public final Spinner wakeupCallTimezoneSpinner;

  private WakeupCallBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull LinearLayout wakeupCallDailyHeaders, @NonNull RadioButton wakeupCallDailyRb,
      @NonNull CheckBox wakeupCallDailyWeekdayCb,
      @NonNull ItpButton wakeupCallDailyWeekdayTime, @NonNull CheckBox wakeupCallDailyWeekendCb,
      @NonNull ItpButton wakeupCallDailyWeekendTime, @NonNull EditText wakeupCallDescription,
      @NonNull EditText wakeupCallNumber, @NonNull ItpButton wakeupCallOneDayDate,
      @NonNull RadioButton wakeupCallOneDayRb, @NonNull ItpButton wakeupCallOneDayTime,
      @NonNull CustomizedSwitchCompat wakeupCallSwitch,
      @NonNull Spinner wakeupCallTimezoneSpinner) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.wakeupCallDailyHeaders = wakeupCallDailyHeaders;
    this.wakeupCallDailyRb = wakeupCallDailyRb;
    this.wakeupCallDailyWeekdayCb = wakeupCallDailyWeekdayCb;
    this.wakeupCallDailyWeekdayTime = wakeupCallDailyWeekdayTime;
    this.wakeupCallDailyWeekendCb = wakeupCallDailyWeekendCb;
    this.wakeupCallDailyWeekendTime = wakeupCallDailyWeekendTime;
    this.wakeupCallDescription = wakeupCallDescription;
    this.wakeupCallNumber = wakeupCallNumber;
    this.wakeupCallOneDayDate = wakeupCallOneDayDate;
    this.wakeupCallOneDayRb = wakeupCallOneDayRb;
    this.wakeupCallOneDayTime = wakeupCallOneDayTime;
    this.wakeupCallSwitch = wakeupCallSwitch;
    this.wakeupCallTimezoneSpinner = wakeupCallTimezoneSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: there is no parent, so no parent layout params are applied and
   * nothing is attached.
   */
  @NonNull
  public static WakeupCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WakeupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the new root rather than
    // parent; that root is what bind needs, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.wakeup_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind sees the same root either way, and the search runs within root, so adding it to parent
    // first does not change which ids are found.
    return bind(root);
  }

  @NonNull
  public static WakeupCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so at a break id names the view just found
      // missing; if wakeup_call_description is absent, the nine views before it were found and the
      // six after it are skipped.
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

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.wakeup_call_daily_headers;
      LinearLayout wakeupCallDailyHeaders = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallDailyHeaders == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type, so a view of another class under this id
      // fails with ClassCastException at this assignment rather than with the missing-view
      // message.
      id = R.id.wakeup_call_daily_rb;
      RadioButton wakeupCallDailyRb = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallDailyRb == null) {
        break missingId;
      }

      id = R.id.wakeup_call_daily_weekday_cb;
      CheckBox wakeupCallDailyWeekdayCb = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallDailyWeekdayCb == null) {
        break missingId;
      }

      id = R.id.wakeup_call_daily_weekday_time;
      ItpButton wakeupCallDailyWeekdayTime = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallDailyWeekdayTime == null) {
        break missingId;
      }

      id = R.id.wakeup_call_daily_weekend_cb;
      CheckBox wakeupCallDailyWeekendCb = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallDailyWeekendCb == null) {
        break missingId;
      }

      id = R.id.wakeup_call_daily_weekend_time;
      ItpButton wakeupCallDailyWeekendTime = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallDailyWeekendTime == null) {
        break missingId;
      }

      id = R.id.wakeup_call_description;
      EditText wakeupCallDescription = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallDescription == null) {
        break missingId;
      }

      id = R.id.wakeup_call_number;
      EditText wakeupCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallNumber == null) {
        break missingId;
      }

      id = R.id.wakeup_call_one_day_date;
      ItpButton wakeupCallOneDayDate = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallOneDayDate == null) {
        break missingId;
      }

      id = R.id.wakeup_call_one_day_rb;
      RadioButton wakeupCallOneDayRb = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallOneDayRb == null) {
        break missingId;
      }

      id = R.id.wakeup_call_one_day_time;
      ItpButton wakeupCallOneDayTime = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallOneDayTime == null) {
        break missingId;
      }

      id = R.id.wakeup_call_switch;
      // The project switch widget is bound by type alone; no listener or checked state is set
      // here.
      CustomizedSwitchCompat wakeupCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallSwitch == null) {
        break missingId;
      }

      id = R.id.wakeup_call_timezone_spinner;
      Spinner wakeupCallTimezoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (wakeupCallTimezoneSpinner == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all sixteen lookups succeed, so a root of another
      // type gives a ClassCastException rather than the missing-view message.
      return new WakeupCallBinding((LinearLayout) rootView, textView1, textView2, textView3,
          wakeupCallDailyHeaders, wakeupCallDailyRb, wakeupCallDailyWeekdayCb,
          wakeupCallDailyWeekdayTime, wakeupCallDailyWeekendCb, wakeupCallDailyWeekendTime,
          wakeupCallDescription, wakeupCallNumber, wakeupCallOneDayDate, wakeupCallOneDayRb,
          wakeupCallOneDayTime, wakeupCallSwitch, wakeupCallTimezoneSpinner);
    }
    // The message names the resource, for example "com.telnera.dev.orange:id/wakeup_call_number"
    // when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any instance exists, so a caller never holds a binding whose
    // @NonNull fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the phone_call layout, so callers need no repeated
 * findViewById calls. Either inflate overload loads the layout and hands its root to bind. Callers
 * may also call bind on a view inflated elsewhere. bind looks up each required child by id in a
 * fixed order and passes them all to the private constructor. The object only stores these
 * references and keeps no other state. When a required child is absent, bind throws
 * NullPointerException naming that id instead of returning an object with null fields.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.PhoneToggleButton;

/**
 * Every public field is final and non-null once an instance exists. The constructor is private and
 * its only caller is bind, which returns only after all 32 lookups succeed.
 */
public final class PhoneCallBinding implements ViewBinding {
  /**
   * The layout root that bind received, already cast to RelativeLayout. It is private and reached
   * only through getRoot, while every child view gets a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnPickupCurrentCall;

  @NonNull
  public final LinearLayout btnPickupSecondCall;

  /**
   * Looked up under the id dialer_display. Field names are the camel-case form of the layout ids,
   * so phone_current_call_state maps to phoneCurrentCallState, while ids already in camel case,
   * such as txtLocalLine, keep their spelling.
   */
  @NonNull
  public final TextView dialerDisplay;

  @NonNull
  public final TextView doorBuzzer;

  @NonNull
  public final ImageView doorImage;

  /**
   * Typed as PhoneToggleButton, like phoneHold and phoneMute, so the layout must declare this id
   * on that widget class or a subclass. A plain button with the same id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final PhoneToggleButton phoneAudio;

  @NonNull
  public final FrameLayout phoneCallConferenceContainer;

  @NonNull
  public final TextView phoneCallConferenceView;

  @NonNull
  public final ImageView phoneContactImage;

  @NonNull
  public final LinearLayout phoneControls;

  @NonNull
  public final FrameLayout phoneCurrentCall;

  @NonNull
  public final RelativeLayout phoneCurrentCallBg;

  @NonNull
  public final TextView phoneCurrentCallDuration;

  @NonNull
  public final TextView phoneCurrentCallName;

  @NonNull
  public final TextView phoneCurrentCallNumber;

  @NonNull
  public final TextView phoneCurrentCallState;

  @NonNull
  public final LinearLayout phoneDialerContainer;

  @NonNull
  public final Button phoneDialpad;

  @NonNull
  public final ImageButton phoneHangup;

  @NonNull
  public final PhoneToggleButton phoneHold;

  @NonNull
  public final PhoneToggleButton phoneMute;

  @NonNull
  public final Button phoneNewCall;

  @NonNull
  public final FrameLayout phoneNewCallContainer;

  @NonNull
  public final Button phoneNewCallResidential;

  @NonNull
  public final FrameLayout phoneSecondCall;

  @NonNull
  public final RelativeLayout phoneSecondCallBg;

  @NonNull
  public final TextView phoneSecondCallDuration;

  @NonNull
  public final TextView phoneSecondCallName;

  @NonNull
  public final TextView phoneSecondCallNumber;

  @NonNull
  public final TextView phoneSecondCallState;

  @NonNull
  public final Button phoneTransfer;

  @NonNull
  public final TextView txtLocalLine;

  /**
   * Only stores its arguments and checks nothing itself, so non-null values rely on bind having
   * checked each lookup first. The parameter order must match the argument order of the single
   * call in bind: most neighbouring parameters share a type, so a swap would still compile and
   * silently bind the wrong view.
   */
  private PhoneCallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnPickupCurrentCall, @NonNull LinearLayout btnPickupSecondCall,
      @NonNull TextView dialerDisplay, @NonNull TextView doorBuzzer, @NonNull ImageView doorImage,
      @NonNull PhoneToggleButton phoneAudio, @NonNull FrameLayout phoneCallConferenceContainer,
      @NonNull TextView phoneCallConferenceView, @NonNull ImageView phoneContactImage,
      @NonNull LinearLayout phoneControls, @NonNull FrameLayout phoneCurrentCall,
      @NonNull RelativeLayout phoneCurrentCallBg, @NonNull TextView phoneCurrentCallDuration,
      @NonNull TextView phoneCurrentCallName, @NonNull TextView phoneCurrentCallNumber,
      @NonNull TextView phoneCurrentCallState, @NonNull LinearLayout phoneDialerContainer,
      @NonNull Button phoneDialpad, @NonNull ImageButton phoneHangup,
      @NonNull PhoneToggleButton phoneHold, @NonNull PhoneToggleButton phoneMute,
      @NonNull Button phoneNewCall, @NonNull FrameLayout phoneNewCallContainer,
      @NonNull Button phoneNewCallResidential, @NonNull FrameLayout phoneSecondCall,
      @NonNull RelativeLayout phoneSecondCallBg, @NonNull TextView phoneSecondCallDuration,
      @NonNull TextView phoneSecondCallName, @NonNull TextView phoneSecondCallNumber,
      @NonNull TextView phoneSecondCallState, @NonNull Button phoneTransfer,
      @NonNull TextView txtLocalLine) {
    this.rootView = rootView;
    this.btnPickupCurrentCall = btnPickupCurrentCall;
    this.btnPickupSecondCall = btnPickupSecondCall;
    this.dialerDisplay = dialerDisplay;
    this.doorBuzzer = doorBuzzer;
    this.doorImage = doorImage;
    this.phoneAudio = phoneAudio;
    this.phoneCallConferenceContainer = phoneCallConferenceContainer;
    this.phoneCallConferenceView = phoneCallConferenceView;
    this.phoneContactImage = phoneContactImage;
    this.phoneControls = phoneControls;
    this.phoneCurrentCall = phoneCurrentCall;
    this.phoneCurrentCallBg = phoneCurrentCallBg;
    this.phoneCurrentCallDuration = phoneCurrentCallDuration;
    this.phoneCurrentCallName = phoneCurrentCallName;
    this.phoneCurrentCallNumber = phoneCurrentCallNumber;
    this.phoneCurrentCallState = phoneCurrentCallState;
    this.phoneDialerContainer = phoneDialerContainer;
    this.phoneDialpad = phoneDialpad;
    this.phoneHangup = phoneHangup;
    this.phoneHold = phoneHold;
    this.phoneMute = phoneMute;
    this.phoneNewCall = phoneNewCall;
    this.phoneNewCallContainer = phoneNewCallContainer;
    this.phoneNewCallResidential = phoneNewCallResidential;
    this.phoneSecondCall = phoneSecondCall;
    this.phoneSecondCallBg = phoneSecondCallBg;
    this.phoneSecondCallDuration = phoneSecondCallDuration;
    this.phoneSecondCallName = phoneSecondCallName;
    this.phoneSecondCallNumber = phoneSecondCallNumber;
    this.phoneSecondCallState = phoneSecondCallState;
    this.phoneTransfer = phoneTransfer;
    this.txtLocalLine = txtLocalLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from any container and is attached
   * nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used for two things: supplying layout params during inflation and,
   * if attachToParent is true, receiving the root as a child.
   */
  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater would return the parent instead of
    // the layout root, and bind needs the root. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.phone_call, parent, false);
    // attachToParent true with a null parent makes parent.addView throw NullPointerException, so
    // that combination requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and only the first failure is reported: a layout missing both
   * phone_hold and txtLocalLine reports phone_hold, the earlier check.
   */
  @NonNull
  public static PhoneCallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block works as a forward jump. Its last statement returns, so the code after the
    // block is reached only through a break, and id then holds the id of the failed lookup.
    missingId: {
      id = R.id.btnPickupCurrentCall;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to the declared type on assignment, so a view of the wrong class fails here
      // with ClassCastException instead of reaching the break.
      LinearLayout btnPickupCurrentCall = ViewBindings.findChildViewById(rootView, id);
      if (btnPickupCurrentCall == null) {
        break missingId;
      }

      id = R.id.btnPickupSecondCall;
      LinearLayout btnPickupSecondCall = ViewBindings.findChildViewById(rootView, id);
      if (btnPickupSecondCall == null) {
        break missingId;
      }

      id = R.id.dialer_display;
      TextView dialerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dialerDisplay == null) {
        break missingId;
      }

      id = R.id.doorBuzzer;
      TextView doorBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (doorBuzzer == null) {
        break missingId;
      }

      id = R.id.doorImage;
      ImageView doorImage = ViewBindings.findChildViewById(rootView, id);
      if (doorImage == null) {
        break missingId;
      }

      id = R.id.phone_audio;
      PhoneToggleButton phoneAudio = ViewBindings.findChildViewById(rootView, id);
      if (phoneAudio == null) {
        break missingId;
      }

      id = R.id.phone_call_conference_container;
      FrameLayout phoneCallConferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallConferenceContainer == null) {
        break missingId;
      }

      id = R.id.phone_call_conference_view;
      TextView phoneCallConferenceView = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallConferenceView == null) {
        break missingId;
      }

      id = R.id.phone_contact_image;
      ImageView phoneContactImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactImage == null) {
        break missingId;
      }

      id = R.id.phone_controls;
      LinearLayout phoneControls = ViewBindings.findChildViewById(rootView, id);
      if (phoneControls == null) {
        break missingId;
      }

      id = R.id.phone_current_call;
      FrameLayout phoneCurrentCall = ViewBindings.findChildViewById(rootView, id);
      if (phoneCurrentCall == null) {
        break missingId;
      }

      id = R.id.phone_current_call_bg;
      RelativeLayout phoneCurrentCallBg = ViewBindings.findChildViewById(rootView, id);
      if (phoneCurrentCallBg == null) {
        break missingId;
      }

      id = R.id.phone_current_call_duration;
      TextView phoneCurrentCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (phoneCurrentCallDuration == null) {
        break missingId;
      }

      id = R.id.phone_current_call_name;
      TextView phoneCurrentCallName = ViewBindings.findChildViewById(rootView, id);
      if (phoneCurrentCallName == null) {
        break missingId;
      }

      id = R.id.phone_current_call_number;
      TextView phoneCurrentCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneCurrentCallNumber == null) {
        break missingId;
      }

      id = R.id.phone_current_call_state;
      TextView phoneCurrentCallState = ViewBindings.findChildViewById(rootView, id);
      if (phoneCurrentCallState == null) {
        break missingId;
      }

      id = R.id.phone_dialer_container;
      LinearLayout phoneDialerContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneDialerContainer == null) {
        break missingId;
      }

      id = R.id.phone_dialpad;
      Button phoneDialpad = ViewBindings.findChildViewById(rootView, id);
      if (phoneDialpad == null) {
        break missingId;
      }

      id = R.id.phone_hangup;
      ImageButton phoneHangup = ViewBindings.findChildViewById(rootView, id);
      if (phoneHangup == null) {
        break missingId;
      }

      id = R.id.phone_hold;
      PhoneToggleButton phoneHold = ViewBindings.findChildViewById(rootView, id);
      if (phoneHold == null) {
        break missingId;
      }

      id = R.id.phone_mute;
      PhoneToggleButton phoneMute = ViewBindings.findChildViewById(rootView, id);
      if (phoneMute == null) {
        break missingId;
      }

      id = R.id.phone_new_call;
      Button phoneNewCall = ViewBindings.findChildViewById(rootView, id);
      if (phoneNewCall == null) {
        break missingId;
      }

      id = R.id.phone_new_call_container;
      FrameLayout phoneNewCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNewCallContainer == null) {
        break missingId;
      }

      id = R.id.phone_new_call_residential;
      Button phoneNewCallResidential = ViewBindings.findChildViewById(rootView, id);
      if (phoneNewCallResidential == null) {
        break missingId;
      }

      id = R.id.phone_second_call;
      FrameLayout phoneSecondCall = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondCall == null) {
        break missingId;
      }

      id = R.id.phone_second_call_bg;
      RelativeLayout phoneSecondCallBg = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondCallBg == null) {
        break missingId;
      }

      id = R.id.phone_second_call_duration;
      TextView phoneSecondCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondCallDuration == null) {
        break missingId;
      }

      id = R.id.phone_second_call_name;
      TextView phoneSecondCallName = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondCallName == null) {
        break missingId;
      }

      id = R.id.phone_second_call_number;
      TextView phoneSecondCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondCallNumber == null) {
        break missingId;
      }

      id = R.id.phone_second_call_state;
      TextView phoneSecondCallState = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondCallState == null) {
        break missingId;
      }

      id = R.id.phone_transfer;
      Button phoneTransfer = ViewBindings.findChildViewById(rootView, id);
      if (phoneTransfer == null) {
        break missingId;
      }

      id = R.id.txtLocalLine;
      TextView txtLocalLine = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalLine == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new PhoneCallBinding((RelativeLayout) rootView, btnPickupCurrentCall,
          btnPickupSecondCall, dialerDisplay, doorBuzzer, doorImage, phoneAudio,
          phoneCallConferenceContainer, phoneCallConferenceView, phoneContactImage, phoneControls,
          phoneCurrentCall, phoneCurrentCallBg, phoneCurrentCallDuration, phoneCurrentCallName,
          phoneCurrentCallNumber, phoneCurrentCallState, phoneDialerContainer, phoneDialpad,
          phoneHangup, phoneHold, phoneMute, phoneNewCall, phoneNewCallContainer,
          phoneNewCallResidential, phoneSecondCall, phoneSecondCallBg, phoneSecondCallDuration,
          phoneSecondCallName, phoneSecondCallNumber, phoneSecondCallState, phoneTransfer,
          txtLocalLine);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing phone_mute gives a message ending in :id/phone_mute rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly bound object; nothing here
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated message_box layout, a LinearLayout root, with final references to fourteen
 * child views: a CheckBox, a RelativeLayout, three ImageViews, two ImageButtons, a LinearLayout,
 * three RadioButtons, a RadioGroup and two TextViews. Either inflate overload builds the tree from
 * R.layout.message_box and passes it to bind, which resolves all fourteen ids in a fixed order.
 * Only when every one is found does it call the private constructor; otherwise it throws a
 * NullPointerException naming the first id it missed. The fields are final, so a binding keeps
 * pointing at the views from that one inflation.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class MessageBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox dialogFragmentCheckbox;

  @NonNull
  public final RelativeLayout dialogFragmentCheckboxLayout;

  @NonNull
  public final ImageView horizontalSeparator;

  @NonNull
  public final ImageButton imgMsgBtnNo;

  @NonNull
  public final ImageButton imgMsgBtnYes;

  @NonNull
  public final ImageView imgMsgHdrAttention;

  @NonNull
  public final ImageView imgMsgHdrSuccess;

  /**
   * Found under R.id.msgLine2LinearLayout; it and txtMsgLine2 are separate required lookups, so
   * the layout must provide both ids.
   */
  @NonNull
  public final LinearLayout msgLine2LinearLayout;

  @NonNull
  public final RadioButton mute1Week;

  @NonNull
  public final RadioButton mute1Year;

  @NonNull
  public final RadioButton mute8Hours;

  /**
   * The three mute RadioButtons are each looked up from the root, not through this group, so their
   * fields are set whether or not they sit inside it in the layout.
   */
  @NonNull
  public final RadioGroup muteChatTimes;

  @NonNull
  public final TextView txtMsgLine1;

  @NonNull
  public final TextView txtMsgLine2;

  private MessageBoxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox dialogFragmentCheckbox,
      @NonNull RelativeLayout dialogFragmentCheckboxLayout,
      @NonNull ImageView horizontalSeparator, @NonNull ImageButton imgMsgBtnNo,
      @NonNull ImageButton imgMsgBtnYes, @NonNull ImageView imgMsgHdrAttention,
      @NonNull ImageView imgMsgHdrSuccess, @NonNull LinearLayout msgLine2LinearLayout,
      @NonNull RadioButton mute1Week, @NonNull RadioButton mute1Year,
      @NonNull RadioButton mute8Hours, @NonNull RadioGroup muteChatTimes,
      @NonNull TextView txtMsgLine1, @NonNull TextView txtMsgLine2) {
    this.rootView = rootView;
    this.dialogFragmentCheckbox = dialogFragmentCheckbox;
    this.dialogFragmentCheckboxLayout = dialogFragmentCheckboxLayout;
    this.horizontalSeparator = horizontalSeparator;
    this.imgMsgBtnNo = imgMsgBtnNo;
    this.imgMsgBtnYes = imgMsgBtnYes;
    this.imgMsgHdrAttention = imgMsgHdrAttention;
    this.imgMsgHdrSuccess = imgMsgHdrSuccess;
    this.msgLine2LinearLayout = msgLine2LinearLayout;
    this.mute1Week = mute1Week;
    this.mute1Year = mute1Year;
    this.mute8Hours = mute8Hours;
    this.muteChatTimes = muteChatTimes;
    this.txtMsgLine1 = txtMsgLine1;
    this.txtMsgLine2 = txtMsgLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the LinearLayout root itself rather than
    // parent; passing parent still lets the root's layout_ attributes become params.
    View root = inflater.inflate(R.layout.message_box, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All fourteen lookups share this block; the first null breaks out to the throw below, leaving
    // id on that view's id and skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.dialog_fragment_checkbox;
      CheckBox dialogFragmentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_checkbox_layout;
      RelativeLayout dialogFragmentCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_separator;
      ImageView horizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeparator == null) {
        break missingId;
      }

      id = R.id.imgMsgBtnNo;
      ImageButton imgMsgBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (imgMsgBtnNo == null) {
        break missingId;
      }

      id = R.id.imgMsgBtnYes;
      ImageButton imgMsgBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (imgMsgBtnYes == null) {
        break missingId;
      }

      id = R.id.imgMsgHdrAttention;
      ImageView imgMsgHdrAttention = ViewBindings.findChildViewById(rootView, id);
      if (imgMsgHdrAttention == null) {
        break missingId;
      }

      id = R.id.imgMsgHdrSuccess;
      ImageView imgMsgHdrSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgMsgHdrSuccess == null) {
        break missingId;
      }

      id = R.id.msgLine2LinearLayout;
      LinearLayout msgLine2LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLine2LinearLayout == null) {
        break missingId;
      }

      // Ids with digits keep them in the field name, so mute_1_week maps to mute1Week and
      // mute_8_hours to mute8Hours.
      id = R.id.mute_1_week;
      RadioButton mute1Week = ViewBindings.findChildViewById(rootView, id);
      if (mute1Week == null) {
        break missingId;
      }

      id = R.id.mute_1_year;
      RadioButton mute1Year = ViewBindings.findChildViewById(rootView, id);
      if (mute1Year == null) {
        break missingId;
      }

      id = R.id.mute_8_hours;
      RadioButton mute8Hours = ViewBindings.findChildViewById(rootView, id);
      if (mute8Hours == null) {
        break missingId;
      }

      // The group is checked after its three buttons, so a layout missing both a button and the
      // group reports the button.
      id = R.id.mute_chat_times;
      RadioGroup muteChatTimes = ViewBindings.findChildViewById(rootView, id);
      if (muteChatTimes == null) {
        break missingId;
      }

      id = R.id.txtMsgLine1;
      TextView txtMsgLine1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgLine1 == null) {
        break missingId;
      }

      id = R.id.txtMsgLine2;
      TextView txtMsgLine2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgLine2 == null) {
        break missingId;
      }

      // The LinearLayout cast is done only after every lookup succeeds, so a different root type
      // fails here with ClassCastException instead of the missing-view message.
      return new MessageBoxBinding((LinearLayout) rootView, dialogFragmentCheckbox,
          dialogFragmentCheckboxLayout, horizontalSeparator, imgMsgBtnNo, imgMsgBtnYes,
          imgMsgHdrAttention, imgMsgHdrSuccess, msgLine2LinearLayout, mute1Week, mute1Year,
          mute8Hours, muteChatTimes, txtMsgLine1, txtMsgLine2);
    }
    // getResourceName maps the integer id back to its resource name; for example, if only
    // txtMsgLine2 is absent, thirteen lookups pass and the message names txtMsgLine2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

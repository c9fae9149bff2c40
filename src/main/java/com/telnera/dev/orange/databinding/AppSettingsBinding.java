/*
 * Turns the app_settings layout into an object with one final reference per view the settings
 * screen needs, so callers reach those views through fields instead of repeated id lookups. Either
 * inflate overload builds the view tree from the layout and hands its root to bind. bind can also
 * take a tree inflated elsewhere: it looks up each required view under that root in a fixed order.
 * It stops at the first absent one and throws an exception naming its resource; otherwise it
 * passes every found view to the private constructor. The object only holds views and attaches no
 * listeners or state of its own.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.CustomizedSwitchCompat;

/**
 * Instances are created only through bind, because the constructor is private. Each instance is
 * tied to the single view tree it was built from, and every field is final, so inflating the
 * layout again needs a new binding rather than an update of this one. Holding a binding keeps that
 * whole tree reachable.
 */
public final class AppSettingsBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to ScrollView; it is private and reached only
   * through getRoot, unlike the public child view fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This begins the first of four sets of dropdown icon, group and header views: app
   * notifications, app ring, general and manage accounts. Each view is found on its own by id, so
   * nothing here checks that an icon or group sits inside its header.
   */
  @NonNull
  public final ImageView appNotificationsSettingsDropdownIcon;

  @NonNull
  public final LinearLayout appNotificationsSettingsGroup;

  @NonNull
  public final LinearLayout appNotificationsSettingsHeader;

  @NonNull
  public final ImageView appRingSettingsDropdownIcon;

  @NonNull
  public final LinearLayout appRingSettingsGroup;

  @NonNull
  public final LinearLayout appRingSettingsHeader;

  @NonNull
  public final LinearLayout appSettingsList;

  @NonNull
  public final ImageView btnChangeDefaultDoor;

  /**
   * The call ringtone and vibrate pattern rows are LinearLayouts, and their visible names are the
   * separate ...Name TextViews. Text changes must go through those TextView fields, since a
   * LinearLayout has no text of its own.
   */
  @NonNull
  public final LinearLayout callRingtone;

  @NonNull
  public final TextView callRingtoneName;

  @NonNull
  public final LinearLayout callVibratePattern;

  @NonNull
  public final TextView callVibratePatternName;

  @NonNull
  public final Spinner callerIdSpinner;

  /**
   * Each chk... CheckBox has a matching txt... TextView further down, for example chkRememberMe
   * and txtRememberMe. Both are required, so bind throws if either is absent.
   */
  @NonNull
  public final CheckBox chkCombineCallLog;

  @NonNull
  public final CheckBox chkRememberMe;

  @NonNull
  public final CheckBox chkShowAllAccountCalls;

  @NonNull
  public final CheckBox chkStartAppWithPhone;

  @NonNull
  public final CheckBox chkUseMobileData;

  @NonNull
  public final ImageView generalSettingsDropdownIcon;

  @NonNull
  public final LinearLayout generalSettingsGroup;

  @NonNull
  public final LinearLayout generalSettingsHeader;

  /**
   * The four lnk... rows pair by name with the txt...NotificationSetting TextViews further down:
   * active call, chat, missed call and voicemail.
   */
  @NonNull
  public final LinearLayout lnkActiveCallNotification;

  @NonNull
  public final LinearLayout lnkChatNotification;

  @NonNull
  public final LinearLayout lnkMissedCallNotification;

  @NonNull
  public final LinearLayout lnkVoicemailNotification;

  @NonNull
  public final ImageView manageAccountsSettingsDropdownIcon;

  /**
   * This is a FrameLayout, while the other three ...SettingsGroup fields are LinearLayouts. Code
   * that treats all four groups alike has to use a common supertype such as ViewGroup.
   */
  @NonNull
  public final FrameLayout manageAccountsSettingsGroup;

  @NonNull
  public final LinearLayout manageAccountsSettingsHeader;

  @NonNull
  public final LinearLayout notificationRingtone;

  @NonNull
  public final TextView notificationRingtoneName;

  /**
   * notificationSilent and notificationUsePhoneVolume are CheckBoxes. The ringer side uses
   * CustomizedSwitchCompat for its matching toggle, so the two sections cannot share code typed to
   * one widget class.
   */
  @NonNull
  public final CheckBox notificationSilent;

  @NonNull
  public final LinearLayout notificationSilentGroup;

  @NonNull
  public final CheckBox notificationUsePhoneVolume;

  @NonNull
  public final LinearLayout notificationVibratePattern;

  @NonNull
  public final TextView notificationVibratePatternName;

  @NonNull
  public final ImageView notificationVolumeIcon;

  /**
   * For both notification and ringer volume, the SeekBar, its icon and its enclosing group are
   * three separate fields. Showing or hiding the group therefore does not go through the SeekBar
   * field.
   */
  @NonNull
  public final SeekBar notificationVolumeSeekbar;

  @NonNull
  public final LinearLayout notificationVolumeSeekbarGroup;

  /**
   * The three RadioButtons and radioStartPanel are each looked up from the root, not through the
   * RadioGroup. All four fields are therefore non-null after bind, whatever the nesting in the
   * layout.
   */
  @NonNull
  public final RadioButton radioChat;

  @NonNull
  public final RadioButton radioManage;

  @NonNull
  public final RadioButton radioPhone;

  @NonNull
  public final RadioGroup radioStartPanel;

  /**
   * This is typed CustomizedSwitchCompat, whereas notificationUsePhoneVolume is a CheckBox.
   * Changing the widget in the layout means changing this field type, the matching constructor
   * parameter and the local in bind together.
   */
  @NonNull
  public final CustomizedSwitchCompat ringerUsePhoneVolume;

  @NonNull
  public final ImageView ringerVolumeIcon;

  @NonNull
  public final SeekBar ringerVolumeSeekbar;

  @NonNull
  public final LinearLayout ringerVolumeSeekbarGroup;

  @NonNull
  public final CustomizedSwitchCompat sliderNumberOn;

  @NonNull
  public final CustomizedSwitchCompat sliderNumberRing;

  @NonNull
  public final CustomizedSwitchCompat sliderNumberVibrate;

  /**
   * textView6 is required like every other field: if its id disappears from the layout, bind
   * throws even when no caller ever reads this field.
   */
  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtActiveCallNotificationSetting;

  @NonNull
  public final TextView txtChatNotificationSetting;

  @NonNull
  public final TextView txtCombineCallLog;

  @NonNull
  public final TextView txtCompanyName;

  @NonNull
  public final TextView txtDefaultDoor;

  @NonNull
  public final TextView txtMissedCallNotificationSetting;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtRememberMe;

  @NonNull
  public final TextView txtShowAllAccountCalls;

  @NonNull
  public final TextView txtStartAppWithPhone;

  @NonNull
  public final TextView txtUseMobileData;

  @NonNull
  public final TextView txtVersionName;

  @NonNull
  public final TextView txtVoicemailNotificationSetting;

  @NonNull
  public final LinearLayout usePhoneSettingGroup;

  /**
   * Assigns each argument to the field of the same name and does nothing else. It checks nothing
   * and relies on bind to pass only non-null views. Arguments are positional and many share a
   * type, so a reordered call in bind would still compile while wiring, say, txtRememberMe into
   * txtShowAllAccountCalls. Keep this parameter list and the call at the end of bind in the same
   * order.
   */
  private AppSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView appNotificationsSettingsDropdownIcon,
      @NonNull LinearLayout appNotificationsSettingsGroup,
      @NonNull LinearLayout appNotificationsSettingsHeader,
      @NonNull ImageView appRingSettingsDropdownIcon, @NonNull LinearLayout appRingSettingsGroup,
      @NonNull LinearLayout appRingSettingsHeader, @NonNull LinearLayout appSettingsList,
      @NonNull ImageView btnChangeDefaultDoor, @NonNull LinearLayout callRingtone,
      @NonNull TextView callRingtoneName, @NonNull LinearLayout callVibratePattern,
      @NonNull TextView callVibratePatternName, @NonNull Spinner callerIdSpinner,
      @NonNull CheckBox chkCombineCallLog, @NonNull CheckBox chkRememberMe,
      @NonNull CheckBox chkShowAllAccountCalls, @NonNull CheckBox chkStartAppWithPhone,
      @NonNull CheckBox chkUseMobileData, @NonNull ImageView generalSettingsDropdownIcon,
      @NonNull LinearLayout generalSettingsGroup, @NonNull LinearLayout generalSettingsHeader,
      @NonNull LinearLayout lnkActiveCallNotification, @NonNull LinearLayout lnkChatNotification,
      @NonNull LinearLayout lnkMissedCallNotification,
      @NonNull LinearLayout lnkVoicemailNotification,
      @NonNull ImageView manageAccountsSettingsDropdownIcon,
      @NonNull FrameLayout manageAccountsSettingsGroup,
      @NonNull LinearLayout manageAccountsSettingsHeader, @NonNull LinearLayout notificationRingtone,
      @NonNull TextView notificationRingtoneName, @NonNull CheckBox notificationSilent,
      @NonNull LinearLayout notificationSilentGroup,
      @NonNull CheckBox notificationUsePhoneVolume,
      @NonNull LinearLayout notificationVibratePattern,
      @NonNull TextView notificationVibratePatternName,
      @NonNull ImageView notificationVolumeIcon, @NonNull SeekBar notificationVolumeSeekbar,
      @NonNull LinearLayout notificationVolumeSeekbarGroup, @NonNull RadioButton radioChat,
      @NonNull RadioButton radioManage, @NonNull RadioButton radioPhone,
      @NonNull RadioGroup radioStartPanel, @NonNull CustomizedSwitchCompat ringerUsePhoneVolume,
      @NonNull ImageView ringerVolumeIcon, @NonNull SeekBar ringerVolumeSeekbar,
      @NonNull LinearLayout ringerVolumeSeekbarGroup,
      @NonNull CustomizedSwitchCompat sliderNumberOn,
      @NonNull CustomizedSwitchCompat sliderNumberRing,
      @NonNull CustomizedSwitchCompat sliderNumberVibrate, @NonNull TextView textView6,
      @NonNull TextView txtActiveCallNotificationSetting,
      @NonNull TextView txtChatNotificationSetting, @NonNull TextView txtCombineCallLog,
      @NonNull TextView txtCompanyName, @NonNull TextView txtDefaultDoor,
      @NonNull TextView txtMissedCallNotificationSetting, @NonNull TextView txtPrivacyPolicy,
      @NonNull TextView txtRememberMe, @NonNull TextView txtShowAllAccountCalls,
      @NonNull TextView txtStartAppWithPhone, @NonNull TextView txtUseMobileData,
      @NonNull TextView txtVersionName, @NonNull TextView txtVoicemailNotificationSetting,
      @NonNull LinearLayout usePhoneSettingGroup) {
    // None of these assignments reads another field, so their order has no effect. Together they
    // fill every final field before the object is usable.
    this.rootView = rootView;
    this.appNotificationsSettingsDropdownIcon = appNotificationsSettingsDropdownIcon;
    this.appNotificationsSettingsGroup = appNotificationsSettingsGroup;
    this.appNotificationsSettingsHeader = appNotificationsSettingsHeader;
    this.appRingSettingsDropdownIcon = appRingSettingsDropdownIcon;
    this.appRingSettingsGroup = appRingSettingsGroup;
    this.appRingSettingsHeader = appRingSettingsHeader;
    this.appSettingsList = appSettingsList;
    this.btnChangeDefaultDoor = btnChangeDefaultDoor;
    this.callRingtone = callRingtone;
    this.callRingtoneName = callRingtoneName;
    this.callVibratePattern = callVibratePattern;
    this.callVibratePatternName = callVibratePatternName;
    this.callerIdSpinner = callerIdSpinner;
    this.chkCombineCallLog = chkCombineCallLog;
    this.chkRememberMe = chkRememberMe;
    this.chkShowAllAccountCalls = chkShowAllAccountCalls;
    this.chkStartAppWithPhone = chkStartAppWithPhone;
    this.chkUseMobileData = chkUseMobileData;
    this.generalSettingsDropdownIcon = generalSettingsDropdownIcon;
    this.generalSettingsGroup = generalSettingsGroup;
    this.generalSettingsHeader = generalSettingsHeader;
    this.lnkActiveCallNotification = lnkActiveCallNotification;
    this.lnkChatNotification = lnkChatNotification;
    this.lnkMissedCallNotification = lnkMissedCallNotification;
    this.lnkVoicemailNotification = lnkVoicemailNotification;
    this.manageAccountsSettingsDropdownIcon = manageAccountsSettingsDropdownIcon;
    this.manageAccountsSettingsGroup = manageAccountsSettingsGroup;
    this.manageAccountsSettingsHeader = manageAccountsSettingsHeader;
    this.notificationRingtone = notificationRingtone;
    this.notificationRingtoneName = notificationRingtoneName;
    this.notificationSilent = notificationSilent;
    this.notificationSilentGroup = notificationSilentGroup;
    this.notificationUsePhoneVolume = notificationUsePhoneVolume;
    this.notificationVibratePattern = notificationVibratePattern;
    this.notificationVibratePatternName = notificationVibratePatternName;
    this.notificationVolumeIcon = notificationVolumeIcon;
    this.notificationVolumeSeekbar = notificationVolumeSeekbar;
    this.notificationVolumeSeekbarGroup = notificationVolumeSeekbarGroup;
    this.radioChat = radioChat;
    this.radioManage = radioManage;
    this.radioPhone = radioPhone;
    this.radioStartPanel = radioStartPanel;
    this.ringerUsePhoneVolume = ringerUsePhoneVolume;
    this.ringerVolumeIcon = ringerVolumeIcon;
    this.ringerVolumeSeekbar = ringerVolumeSeekbar;
    this.ringerVolumeSeekbarGroup = ringerVolumeSeekbarGroup;
    this.sliderNumberOn = sliderNumberOn;
    this.sliderNumberRing = sliderNumberRing;
    this.sliderNumberVibrate = sliderNumberVibrate;
    this.textView6 = textView6;
    this.txtActiveCallNotificationSetting = txtActiveCallNotificationSetting;
    this.txtChatNotificationSetting = txtChatNotificationSetting;
    this.txtCombineCallLog = txtCombineCallLog;
    this.txtCompanyName = txtCompanyName;
    this.txtDefaultDoor = txtDefaultDoor;
    this.txtMissedCallNotificationSetting = txtMissedCallNotificationSetting;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtRememberMe = txtRememberMe;
    this.txtShowAllAccountCalls = txtShowAllAccountCalls;
    this.txtStartAppWithPhone = txtStartAppWithPhone;
    this.txtUseMobileData = txtUseMobileData;
    this.txtVersionName = txtVersionName;
    this.txtVoicemailNotificationSetting = txtVoicemailNotificationSetting;
    this.usePhoneSettingGroup = usePhoneSettingGroup;
  }

  /**
   * Returns the ScrollView that was given to bind. The override narrows the View return type
   * declared by ViewBinding, so callers get ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This is a shortcut for the three-argument overload with no parent and no attachment. With a
   * null parent, LayoutInflater builds no layout params for the root, so the root's layout_
   * attributes take effect only once some container adds it.
   */
  @NonNull
  public static AppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates the tree and then binds it. parent may be null only when attachToParent is false,
   * because attaching calls addView on it.
   */
  @NonNull
  public static AppSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets LayoutInflater give the root layout
    // params suited to that parent. It still returns the layout's own root rather than parent,
    // which bind needs so that its cast to ScrollView holds.
    View root = inflater.inflate(R.layout.app_settings, parent, false);
    // Attaching here, after inflation, adds the root as the parent's last child. In both cases the
    // binding is then built from the same root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here. When attachToParent was true, the root has
    // already been added to parent by that point and stays there.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one made by inflate, and
   * inflates nothing itself. The root must also be a ScrollView, or the final cast fails after all
   * lookups have succeeded.
   */
  @NonNull
  public static AppSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is reported below.
    int id;
    // The block is left only by a break or by the return of a new binding. The code after it
    // therefore runs only when a lookup returned null, and id then holds that failing resource id.
    missingId: {
      // Each step stores the id before searching, so a break leaves exactly that id behind.
      // Setting it after the search would make the error name the previous view instead.
      id = R.id.app_notifications_settings_dropdown_icon;
      // findChildViewById looks below rootView for a view with this id and returns null when none
      // is found. Its result is cast implicitly to the declared local type, so a view of another
      // class under this id throws ClassCastException here instead of breaking out.
      ImageView appNotificationsSettingsDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (appNotificationsSettingsDropdownIcon == null) {
        break missingId;
      }

      id = R.id.app_notifications_settings_group;
      LinearLayout appNotificationsSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (appNotificationsSettingsGroup == null) {
        break missingId;
      }

      id = R.id.app_notifications_settings_header;
      LinearLayout appNotificationsSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (appNotificationsSettingsHeader == null) {
        break missingId;
      }

      id = R.id.app_ring_settings_dropdown_icon;
      ImageView appRingSettingsDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (appRingSettingsDropdownIcon == null) {
        break missingId;
      }

      id = R.id.app_ring_settings_group;
      LinearLayout appRingSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (appRingSettingsGroup == null) {
        break missingId;
      }

      id = R.id.app_ring_settings_header;
      LinearLayout appRingSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (appRingSettingsHeader == null) {
        break missingId;
      }

      id = R.id.app_settings_list;
      LinearLayout appSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsList == null) {
        break missingId;
      }

      id = R.id.btnChangeDefaultDoor;
      ImageView btnChangeDefaultDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDefaultDoor == null) {
        break missingId;
      }

      // Resource ids keep the layout's own spelling. call_ringtone becomes the field callRingtone,
      // while btnChangeDefaultDoor keeps its name, so searching the layout for a field may need
      // either form.
      id = R.id.call_ringtone;
      LinearLayout callRingtone = ViewBindings.findChildViewById(rootView, id);
      if (callRingtone == null) {
        break missingId;
      }

      id = R.id.call_ringtone_name;
      TextView callRingtoneName = ViewBindings.findChildViewById(rootView, id);
      if (callRingtoneName == null) {
        break missingId;
      }

      id = R.id.call_vibrate_pattern;
      LinearLayout callVibratePattern = ViewBindings.findChildViewById(rootView, id);
      if (callVibratePattern == null) {
        break missingId;
      }

      id = R.id.call_vibrate_pattern_name;
      TextView callVibratePatternName = ViewBindings.findChildViewById(rootView, id);
      if (callVibratePatternName == null) {
        break missingId;
      }

      id = R.id.caller_id_spinner;
      Spinner callerIdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (callerIdSpinner == null) {
        break missingId;
      }

      id = R.id.chkCombineCallLog;
      CheckBox chkCombineCallLog = ViewBindings.findChildViewById(rootView, id);
      if (chkCombineCallLog == null) {
        break missingId;
      }

      id = R.id.chkRememberMe;
      CheckBox chkRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (chkRememberMe == null) {
        break missingId;
      }

      id = R.id.chkShowAllAccountCalls;
      CheckBox chkShowAllAccountCalls = ViewBindings.findChildViewById(rootView, id);
      if (chkShowAllAccountCalls == null) {
        break missingId;
      }

      id = R.id.chkStartAppWithPhone;
      CheckBox chkStartAppWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (chkStartAppWithPhone == null) {
        break missingId;
      }

      id = R.id.chkUseMobileData;
      CheckBox chkUseMobileData = ViewBindings.findChildViewById(rootView, id);
      if (chkUseMobileData == null) {
        break missingId;
      }

      id = R.id.general_settings_dropdown_icon;
      ImageView generalSettingsDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsDropdownIcon == null) {
        break missingId;
      }

      id = R.id.general_settings_group;
      LinearLayout generalSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsGroup == null) {
        break missingId;
      }

      id = R.id.general_settings_header;
      LinearLayout generalSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsHeader == null) {
        break missingId;
      }

      id = R.id.lnkActiveCallNotification;
      LinearLayout lnkActiveCallNotification = ViewBindings.findChildViewById(rootView, id);
      if (lnkActiveCallNotification == null) {
        break missingId;
      }

      id = R.id.lnkChatNotification;
      LinearLayout lnkChatNotification = ViewBindings.findChildViewById(rootView, id);
      if (lnkChatNotification == null) {
        break missingId;
      }

      id = R.id.lnkMissedCallNotification;
      LinearLayout lnkMissedCallNotification = ViewBindings.findChildViewById(rootView, id);
      if (lnkMissedCallNotification == null) {
        break missingId;
      }

      id = R.id.lnkVoicemailNotification;
      LinearLayout lnkVoicemailNotification = ViewBindings.findChildViewById(rootView, id);
      if (lnkVoicemailNotification == null) {
        break missingId;
      }

      id = R.id.manage_accounts_settings_dropdown_icon;
      ImageView manageAccountsSettingsDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountsSettingsDropdownIcon == null) {
        break missingId;
      }

      // This is the only lookup typed as FrameLayout among the group views; a different container
      // class under this id fails the implicit cast.
      id = R.id.manage_accounts_settings_group;
      FrameLayout manageAccountsSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountsSettingsGroup == null) {
        break missingId;
      }

      id = R.id.manage_accounts_settings_header;
      LinearLayout manageAccountsSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountsSettingsHeader == null) {
        break missingId;
      }

      id = R.id.notification_ringtone;
      LinearLayout notificationRingtone = ViewBindings.findChildViewById(rootView, id);
      if (notificationRingtone == null) {
        break missingId;
      }

      id = R.id.notification_ringtone_name;
      TextView notificationRingtoneName = ViewBindings.findChildViewById(rootView, id);
      if (notificationRingtoneName == null) {
        break missingId;
      }

      id = R.id.notification_silent;
      CheckBox notificationSilent = ViewBindings.findChildViewById(rootView, id);
      if (notificationSilent == null) {
        break missingId;
      }

      id = R.id.notification_silent_group;
      LinearLayout notificationSilentGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationSilentGroup == null) {
        break missingId;
      }

      id = R.id.notification_use_phone_volume;
      CheckBox notificationUsePhoneVolume = ViewBindings.findChildViewById(rootView, id);
      if (notificationUsePhoneVolume == null) {
        break missingId;
      }

      id = R.id.notification_vibrate_pattern;
      LinearLayout notificationVibratePattern = ViewBindings.findChildViewById(rootView, id);
      if (notificationVibratePattern == null) {
        break missingId;
      }

      id = R.id.notification_vibrate_pattern_name;
      TextView notificationVibratePatternName = ViewBindings.findChildViewById(rootView, id);
      if (notificationVibratePatternName == null) {
        break missingId;
      }

      id = R.id.notification_volume_icon;
      ImageView notificationVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationVolumeIcon == null) {
        break missingId;
      }

      id = R.id.notification_volume_seekbar;
      SeekBar notificationVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationVolumeSeekbar == null) {
        break missingId;
      }

      id = R.id.notification_volume_seekbar_group;
      LinearLayout notificationVolumeSeekbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationVolumeSeekbarGroup == null) {
        break missingId;
      }

      id = R.id.radioChat;
      RadioButton radioChat = ViewBindings.findChildViewById(rootView, id);
      if (radioChat == null) {
        break missingId;
      }

      id = R.id.radioManage;
      RadioButton radioManage = ViewBindings.findChildViewById(rootView, id);
      if (radioManage == null) {
        break missingId;
      }

      id = R.id.radioPhone;
      RadioButton radioPhone = ViewBindings.findChildViewById(rootView, id);
      if (radioPhone == null) {
        break missingId;
      }

      // The RadioGroup is checked after its buttons. The order only decides which id is reported
      // when several are absent, because every lookup starts again from rootView.
      id = R.id.radioStartPanel;
      RadioGroup radioStartPanel = ViewBindings.findChildViewById(rootView, id);
      if (radioStartPanel == null) {
        break missingId;
      }

      // The local's type fixes the class this id must have, here CustomizedSwitchCompat or a
      // subclass of it.
      id = R.id.ringer_use_phone_volume;
      CustomizedSwitchCompat ringerUsePhoneVolume = ViewBindings.findChildViewById(rootView, id);
      if (ringerUsePhoneVolume == null) {
        break missingId;
      }

      id = R.id.ringer_volume_icon;
      ImageView ringerVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ringerVolumeIcon == null) {
        break missingId;
      }

      id = R.id.ringer_volume_seekbar;
      SeekBar ringerVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ringerVolumeSeekbar == null) {
        break missingId;
      }

      id = R.id.ringer_volume_seekbar_group;
      LinearLayout ringerVolumeSeekbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (ringerVolumeSeekbarGroup == null) {
        break missingId;
      }

      id = R.id.sliderNumberOn;
      CustomizedSwitchCompat sliderNumberOn = ViewBindings.findChildViewById(rootView, id);
      if (sliderNumberOn == null) {
        break missingId;
      }

      id = R.id.sliderNumberRing;
      CustomizedSwitchCompat sliderNumberRing = ViewBindings.findChildViewById(rootView, id);
      if (sliderNumberRing == null) {
        break missingId;
      }

      id = R.id.sliderNumberVibrate;
      CustomizedSwitchCompat sliderNumberVibrate = ViewBindings.findChildViewById(rootView, id);
      if (sliderNumberVibrate == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txtActiveCallNotificationSetting;
      TextView txtActiveCallNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveCallNotificationSetting == null) {
        break missingId;
      }

      id = R.id.txtChatNotificationSetting;
      TextView txtChatNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtChatNotificationSetting == null) {
        break missingId;
      }

      id = R.id.txtCombineCallLog;
      TextView txtCombineCallLog = ViewBindings.findChildViewById(rootView, id);
      if (txtCombineCallLog == null) {
        break missingId;
      }

      // txt_company_name and txt_default_door are the snake_case ids among the txt fields. The
      // lookups follow field order, so they sit between camelCase ones.
      id = R.id.txt_company_name;
      TextView txtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyName == null) {
        break missingId;
      }

      id = R.id.txt_default_door;
      TextView txtDefaultDoor = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultDoor == null) {
        break missingId;
      }

      id = R.id.txtMissedCallNotificationSetting;
      TextView txtMissedCallNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtMissedCallNotificationSetting == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtRememberMe;
      TextView txtRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (txtRememberMe == null) {
        break missingId;
      }

      id = R.id.txtShowAllAccountCalls;
      TextView txtShowAllAccountCalls = ViewBindings.findChildViewById(rootView, id);
      if (txtShowAllAccountCalls == null) {
        break missingId;
      }

      id = R.id.txtStartAppWithPhone;
      TextView txtStartAppWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtStartAppWithPhone == null) {
        break missingId;
      }

      id = R.id.txtUseMobileData;
      TextView txtUseMobileData = ViewBindings.findChildViewById(rootView, id);
      if (txtUseMobileData == null) {
        break missingId;
      }

      id = R.id.txtVersionName;
      TextView txtVersionName = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionName == null) {
        break missingId;
      }

      id = R.id.txtVoicemailNotificationSetting;
      TextView txtVoicemailNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtVoicemailNotificationSetting == null) {
        break missingId;
      }

      // This is the last check; getting past it means every required view was found with the
      // expected type.
      id = R.id.use_phone_setting_group;
      LinearLayout usePhoneSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (usePhoneSettingGroup == null) {
        break missingId;
      }

      // Arguments are listed in constructor parameter order. The ScrollView cast is the final
      // check: it throws ClassCastException for any other root type even though every child was
      // found.
      return new AppSettingsBinding((ScrollView) rootView, appNotificationsSettingsDropdownIcon,
          appNotificationsSettingsGroup, appNotificationsSettingsHeader, appRingSettingsDropdownIcon,
          appRingSettingsGroup, appRingSettingsHeader, appSettingsList, btnChangeDefaultDoor,
          callRingtone, callRingtoneName, callVibratePattern, callVibratePatternName,
          callerIdSpinner, chkCombineCallLog, chkRememberMe, chkShowAllAccountCalls,
          chkStartAppWithPhone, chkUseMobileData, generalSettingsDropdownIcon, generalSettingsGroup,
          generalSettingsHeader, lnkActiveCallNotification, lnkChatNotification,
          lnkMissedCallNotification, lnkVoicemailNotification, manageAccountsSettingsDropdownIcon,
          manageAccountsSettingsGroup, manageAccountsSettingsHeader, notificationRingtone,
          notificationRingtoneName, notificationSilent, notificationSilentGroup,
          notificationUsePhoneVolume, notificationVibratePattern, notificationVibratePatternName,
          notificationVolumeIcon, notificationVolumeSeekbar, notificationVolumeSeekbarGroup,
          radioChat, radioManage, radioPhone, radioStartPanel, ringerUsePhoneVolume,
          ringerVolumeIcon, ringerVolumeSeekbar, ringerVolumeSeekbarGroup, sliderNumberOn,
          sliderNumberRing, sliderNumberVibrate, textView6, txtActiveCallNotificationSetting,
          txtChatNotificationSetting, txtCombineCallLog, txtCompanyName, txtDefaultDoor,
          txtMissedCallNotificationSetting, txtPrivacyPolicy, txtRememberMe,
          txtShowAllAccountCalls, txtStartAppWithPhone, txtUseMobileData, txtVersionName,
          txtVoicemailNotificationSetting, usePhoneSettingGroup);
    }
    // getResourceName returns the package:type/entry form. For example, a layout lacking
    // chkRememberMe yields a message ending in :id/chkRememberMe after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding. The message names only
    // the first absent view in lookup order, and later ones may be missing as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

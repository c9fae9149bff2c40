/*
 * Holds the user's app settings and keeps them in preferences as one JSON string under a single
 * key. getAppSettings parses that string with Gson or, when nothing is stored, builds defaults and
 * saves them at once. After that, every setter changes one value and calls Update, which rewrites
 * the whole object. Ring settings are kept per phone number in a map, and a separate set applies
 * to notifications. The Gson instance is static and set by getAppSettings, so Update only works
 * after that method has run.
 */
package com.telnera.dev.orange.app.injection;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telnera.dev.orange.models.DoorEntry;
import com.telnera.dev.orange.utils.Prefs;

import java.util.HashMap;
import java.util.Map;

public class AppSettings {
    private boolean useMobileData;
    private boolean startWithPhone;
    private String startupScreen;
    private boolean combinePhoneCallLog;
    private boolean showAllAccountCallsLog;
    private String logLevel;
    private DoorEntry defaultDoor;

    /**
     * The one preferences key that holds the whole serialized object.
     */
    private static final String APPSETTINGS_KEY = "appSettings";
    public static final String STARTUP_SCREEN_PHONE = "STARTUP_SCREEN_PHONE";
    public static final String STARTUP_SCREEN_CHAT = "STARTUP_SCREEN_CHAT";
    public static final String STARTUP_SCREEN_MANAGE = "STARTUP_SCREEN_MANAGE";

    /**
     * Keyed by phone number; entries are added only by setters, never by getters.
     */
    private Map<String, RingSettings> ringSettingsMap;
    /**
     * Stays null, and so out of the JSON, until a notification getter or setter first creates it.
     */
    private RingSettings notificationsSettings;
    /**
     * Static, so Gson leaves it out when serializing; it is shared by all instances and replaced
     * on each getAppSettings call.
     */
    private static Gson gson;

    /**
     * Defaults for a fresh install; Gson also runs this no-argument constructor when reading, so
     * fields missing from the stored JSON keep these values.
     */
    private AppSettings()
    {
        useMobileData = true;
        startWithPhone = true;
        startupScreen = STARTUP_SCREEN_MANAGE;
        combinePhoneCallLog = false;
        showAllAccountCallsLog = false;
        logLevel = "INFO";
        defaultDoor = null;
        ringSettingsMap = new HashMap<>();
        notificationsSettings = null;
    }

    /**
     * The constructor is private, so outside Gson this is the way to get an instance.
     */
    static AppSettings getAppSettings(Gson gson)
    {
        String defaultVal = null;
        String appSettingsJson = Prefs.getString(APPSETTINGS_KEY, defaultVal);
        AppSettings.gson = gson;
        AppSettings appSettings;
        // Covers both no stored value, which returns the null default, and a stored empty string.
        if (TextUtils.isEmpty(appSettingsJson))
        {
            appSettings = new AppSettings();
            // Saving right away writes the defaults, so the next load takes the JSON branch.
            appSettings.Update();
        }
        else
        {
            // Malformed JSON makes Gson throw, and nothing here catches it.
            appSettings = gson.fromJson(appSettingsJson, AppSettings.class);
        }

        return appSettings;
    }

    public boolean isUseMobileData() {
        return useMobileData;
    }

    public void setUseMobileData(boolean useMobileData) {
        this.useMobileData = useMobileData;
        // Each setter saves through Update, so one change rewrites every field and every number
        // entry.
        Update();
    }

    public boolean isStartWithPhone() {
        return startWithPhone;
    }

    public void setStartWithPhone(boolean startWithPhone) {
        this.startWithPhone = startWithPhone;
        Update();
    }

    public boolean isCombinePhoneCallLog() {
        return combinePhoneCallLog;
    }

    public void setCombinePhoneCallLog(boolean combinePhoneCallLog) {
        this.combinePhoneCallLog = combinePhoneCallLog;
        Update();
    }

    public String getStartupScreen() {
        return startupScreen;
    }

    public void setStartupScreen(String startupScreen) {
        this.startupScreen = startupScreen;
        Update();
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
        Update();
    }

    public boolean isDefaultDoorSet() {
        return (defaultDoor != null);
    }

    public DoorEntry getDefaultDoor() {
        return defaultDoor;
    }

    public void setDefaultDoor(DoorEntry defaultDoor) {
        this.defaultDoor = defaultDoor;
        Update();
    }

    /**
     * An unknown number gets a new default RingSettings that is not put in the map, so getters
     * report defaults without storing anything.
     */
    private RingSettings getRingSettingsForNumber(String phoneNumber)
    {
        RingSettings ringSettings = ringSettingsMap.get(phoneNumber);
        if (ringSettings == null)
        {
            ringSettings = new RingSettings();
        }

        return ringSettings;
    }

    /**
     * Keeps an existing entry; callers pass the object they are about to change, so for a new
     * number that same object is stored and their change lands in the map.
     */
    private void createNumberIfAbsent(String phoneNumber, RingSettings ringSettings)
    {
        if (!ringSettingsMap.containsKey(phoneNumber))
        {
            ringSettingsMap.put(phoneNumber, ringSettings);
        }
    }

    public boolean getUsePhoneRingVolume(String phoneNumber)
    {
        return getRingSettingsForNumber(phoneNumber).getUsePhoneRingVolume();
    }

    public void setUsePhoneRingVolume(String phoneNumber, boolean b)
    {
        RingSettings ringSettings = getRingSettingsForNumber(phoneNumber);
        createNumberIfAbsent(phoneNumber, ringSettings);
        ringSettings.setUsePhoneVolume(b);
        Update();
    }

    public boolean isUsingAppRingTone(String phoneNumber)
    {
        return getRingSettingsForNumber(phoneNumber).isUsingAppRingTone();
    }

    public void setUsingAppRingTone(String phoneNumber, boolean b)
    {
        RingSettings ringSettings = getRingSettingsForNumber(phoneNumber);
        createNumberIfAbsent(phoneNumber, ringSettings);
        ringSettings.setUsingAppRingTone(b);
        Update();
    }

    public boolean isSilent(String phoneNumber)
    {
        return getRingSettingsForNumber(phoneNumber).isSilent();
    }

    /**
     * Example: setSilent("100", true) with no entry for "100" creates a RingSettings, stores it
     * under "100", marks it silent and saves; a later isSilent("100") reads that stored entry and
     * returns true.
     */
    public void setSilent(String phoneNumber, boolean b)
    {
        RingSettings ringSettings = getRingSettingsForNumber(phoneNumber);
        createNumberIfAbsent(phoneNumber, ringSettings);
        ringSettings.setSilent(b);
        Update();
    }

    public int getRingerVolumePercent(String phoneNumber)
    {
        return getRingSettingsForNumber(phoneNumber).getRingerVolumePercent();
    }

    public void setRingerVolumePercent(String phoneNumber, int i)
    {
        RingSettings ringSettings = getRingSettingsForNumber(phoneNumber);
        createNumberIfAbsent(phoneNumber, ringSettings);
        ringSettings.setRingerVolumePercent(i);
        Update();
    }

    public long[] getVibratePattern(String phoneNumber)
    {
        return getRingSettingsForNumber(phoneNumber).getVibratePattern();
    }

    public int getVibratePatternIndex(String phoneNumber)
    {
        return getRingSettingsForNumber(phoneNumber).getVibratePatternIndex();
    }

    public void setVibratePattern(String phoneNumber, long[] vibratePattern)
    {
        RingSettings ringSettings = getRingSettingsForNumber(phoneNumber);
        createNumberIfAbsent(phoneNumber, ringSettings);
        ringSettings.setVibratePattern(vibratePattern);
        Update();
    }

    public void setVibrate(String phoneNumber, Boolean b)
    {
        RingSettings ringSettings = getRingSettingsForNumber(phoneNumber);
        createNumberIfAbsent(phoneNumber, ringSettings);
        ringSettings.setVibrateOn(b);
        Update();
    }

    public boolean isVibrateOn(String phoneNumber)
    {
        return getRingSettingsForNumber(phoneNumber).isVibrateOn();
    }

    public Uri getRingtoneUri(String phoneNumber){
        return getRingSettingsForNumber(phoneNumber).getRingtoneUri();
    }

    public void setRingtoneUri(String phoneNumber, Uri uri){
        RingSettings ringSettings = getRingSettingsForNumber(phoneNumber);
        createNumberIfAbsent(phoneNumber, ringSettings);
        ringSettings.setRingtoneUri(uri);
        Update();
    }

    /**
     * Getters create the defaults too but don't save them; they reach preferences only with the
     * next Update.
     */
    private void createNotificationsSettingsIfAbsent()
    {
        if (notificationsSettings == null)
        {
            notificationsSettings = RingSettings.createDefaultNotificationsSettings();
        }
    }

    public boolean getUsePhoneNotificationVolume()
    {
        createNotificationsSettingsIfAbsent();
        return notificationsSettings.getUsePhoneRingVolume();
    }

    public void setUsePhoneNotificationVolume(boolean b)
    {
        createNotificationsSettingsIfAbsent();
        notificationsSettings.setUsePhoneVolume(b);
        Update();
    }

    public boolean isNotificationSilent()
    {
        createNotificationsSettingsIfAbsent();
        return notificationsSettings.isSilent();
    }

    public void setNotificationSilent(boolean b)
    {
        createNotificationsSettingsIfAbsent();
        notificationsSettings.setSilent(b);
        Update();
    }

    public int getNotificationVolumePercent()
    {
        createNotificationsSettingsIfAbsent();
        return notificationsSettings.getRingerVolumePercent();
    }

    public void setNotificationVolumePercent(int i)
    {
        createNotificationsSettingsIfAbsent();
        notificationsSettings.setRingerVolumePercent(i);
        Update();
    }

    public long[] getNotificationVibratePattern()
    {
        createNotificationsSettingsIfAbsent();
        return notificationsSettings.getVibratePattern();
    }

    public int getNotificationVibratePatternIndex() {
        createNotificationsSettingsIfAbsent();
        return notificationsSettings.getVibratePatternIndex();
    }

    public void setNotificationVibratePattern(long[] vibratePattern)
    {
        createNotificationsSettingsIfAbsent();
        notificationsSettings.setVibratePattern(vibratePattern);
        Update();
    }

    public Uri getNotificationRingtoneUri(){
        createNotificationsSettingsIfAbsent();
        return notificationsSettings.getRingtoneUri();
    }

    public void setNotificationRingtoneUri(Uri uri){
        createNotificationsSettingsIfAbsent();
        notificationsSettings.setRingtoneUri(uri);
        Update();
    }

    /**
     * Serializes every non-static, non-transient field with the shared Gson; if getAppSettings has
     * not set it yet, it is null and this throws a NullPointerException.
     */
    public void Update() {
        String json = gson.toJson(this);
        Prefs.putString(APPSETTINGS_KEY, json);
    }

    public boolean isShowAllAccountCallsLog() {
        return showAllAccountCallsLog;
    }

    public void setShowAllAccountCallsLog(boolean showAllAccountCallsLog) {
        this.showAllAccountCallsLog = showAllAccountCallsLog;
        Update();
    }
}

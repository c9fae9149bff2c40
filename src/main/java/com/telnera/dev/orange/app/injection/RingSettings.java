/*
 * A mutable set of ring preferences: volume source and percentage, silence, vibration on/off and
 * pattern, ringtone URI and an app-ringtone flag. The constructors and the two static factories
 * supply defaults that differ only in vibration pattern and in which system default URI they take.
 * The ringtone is stored as its string form and parsed back into a `Uri` on each read. The
 * vibration pattern is matched by content against the three public arrays to give a 0..2 index for
 * callers.
 */
package com.telnera.dev.orange.app.injection;

import android.media.RingtoneManager;
import android.net.Uri;

import java.util.Arrays;

/**
 * Ring settings. Also used for notifications settings.
 */
public class RingSettings {
    public final static long[] VIBRATION_PATTERN_NONE = new long[]{0};
    public final static long[] VIBRATION_PATTERN_SHORT = new long[]{0, 250, 250};
    public final static long[] VIBRATION_PATTERN_LONG = new long[]{0, 500, 500};

    private int ringerVolumePercent;
    private boolean usePhoneVolume;
    private boolean silent;
    private boolean vibrateOn;
    /**
     * The array reference is kept as passed, so later changes to that array show through here.
     */
    private long[] vibratePattern;
    private String encodedRingtoneUri;
    private boolean usingAppRingTone;

    RingSettings(boolean usePhoneVolume, boolean silent, int volume, long[] vibratePattern, Uri ringtoneUri,
            boolean vibrateOn, boolean usingAppRingTone)
    {
        this.usePhoneVolume = usePhoneVolume;
        this.silent = silent;
        this.ringerVolumePercent = volume;
        this.vibratePattern = vibratePattern;
        // The URI is stored as a string, and a null `ringtoneUri` throws at this point.
        encodedRingtoneUri = ringtoneUri.toString();
        this.vibrateOn = vibrateOn;
        this.usingAppRingTone = usingAppRingTone;
        if (Arrays.equals(vibratePattern, VIBRATION_PATTERN_NONE)) {

        }
    }

    /**
     * These values match `createDefaultCallSettings()`.
     */
    RingSettings() {
        this(
                /* usePhoneVolume= */ true,
                /* silent= */ false,
                /* volume= */ 50,                   // 0..100
                /* vibratePattern= */ VIBRATION_PATTERN_LONG,
                /* ringtoneUri= */ RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                /* vibrateOn */ true,
                /* usingAppRingTone */ true
        );
    }

    /**
     * Notification defaults: the short vibration pattern and the system default notification
     * sound.
     */
    public static RingSettings createDefaultNotificationsSettings() {
        return new RingSettings(
                /* usePhoneVolume= */ true,
                /* silent= */ false,
                /* volume= */ 50,                   // 0..100
                /* vibratePattern= */ VIBRATION_PATTERN_SHORT,
                /* ringtoneUri= */ RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                /* vibrateOn */ true,
                /* usingAppRingTone */ true
        );
    }

    /**
     * Call defaults: the ringtone defaults, long vibration and the system default ringtone.
     */
    public static RingSettings createDefaultCallSettings() {
        return new RingSettings(
                /* usePhoneVolume= */ true,
                /* silent= */ false,
                /* volume= */ 50,                   // 0..100
                /* vibratePattern= */ VIBRATION_PATTERN_LONG,
                /* ringtoneUri= */ RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                /* vibrateOn */ true,
                /* usingAppRingTone */ true
        );
    }

    boolean getUsePhoneRingVolume() {
        return usePhoneVolume;
    }

    void setUsePhoneVolume(boolean value) {
        usePhoneVolume = value;
    }

    boolean isSilent() {
        return silent;
    }

    void setSilent(boolean value) {
        silent = value;
    }

    int getRingerVolumePercent() { // 0..100
        return ringerVolumePercent;
    }

    void setRingerVolumePercent(int value) {
        ringerVolumePercent = value;
    }

    long[] getVibratePattern() {
        return vibratePattern;
    }

    /**
     * Compares by content, not identity. For example, a new array {0, 250, 250} gives 1. Any
     * unrecognised array, including null, gives 2, the same as the long pattern.
     */
    int getVibratePatternIndex() {
        int index;
        if (Arrays.equals(vibratePattern, VIBRATION_PATTERN_NONE)) {
            index = 0;
        } else if (Arrays.equals(vibratePattern, VIBRATION_PATTERN_SHORT)) {
            index = 1;
        } else if (Arrays.equals(vibratePattern, VIBRATION_PATTERN_LONG)) {
            index = 2;
        } else {
            // Default for bad values
            index = 2;
        }
        return index;
    }

    void setVibratePattern(long[] value) {
        vibratePattern = value;
    }

    /**
     * A new `Uri` is parsed from the stored string on every call.
     */
    Uri getRingtoneUri() {
        return Uri.parse(encodedRingtoneUri);
    }

    void setRingtoneUri(Uri value) {
        encodedRingtoneUri = value.toString();
    }

    /**
     * The `Boolean` is unboxed into a primitive field, so passing null throws
     * `NullPointerException`.
     */
    void setVibrateOn(Boolean value) {
        vibrateOn = value;
    }


    Boolean isVibrateOn() {
        return vibrateOn;
    }

    /**
     * The `Boolean` is unboxed into a primitive field, so passing null throws
     * `NullPointerException`.
     */
    void setUsingAppRingTone(Boolean value) {
        usingAppRingTone = value;
    }

    Boolean isUsingAppRingTone() {
        return usingAppRingTone;
    }

}

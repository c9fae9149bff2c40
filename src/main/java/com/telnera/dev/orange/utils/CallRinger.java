/*
 * Alerts the user to an incoming call with a ringtone, vibration or a call-waiting tone, and later
 * undoes those alerts, keeping all state in static fields shared by every caller. startRinging
 * first checks the linked line's ringer, switches to the call-waiting tone when more than one line
 * is occupied, and otherwise follows either the phone's ringer mode or the line's own app
 * settings. stopRinging reverses what was started: it stops the current ringtone, releases audio
 * focus, restores a saved ring volume and cancels vibration. startCallWaitingTone saves its
 * arguments so that stopCallWaitingTone, which gets only the lines, can later fall back to
 * startRinging with them.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import java.util.Timer;
import java.util.TimerTask;

public class CallRinger {
    /**
     * Saved by startCallWaitingTone and read back by stopCallWaitingTone when it has to restart
     * normal ringing.
     */
    private static Context _context;

    /**
     * Ringtone most recently started by startRinging; stopRinging sets it back to null, so a
     * second stopRinging(context) finds nothing to stop and releases no focus.
     */
    private static Ringtone ringtone;

    private static AudioManager audioManager;
    private static AppSettings appSettings;
    /**
     * Ring-stream volume saved just before the app's own ringer volume is applied; -1 means there
     * is nothing to restore, and stopRinging resets it to -1 after restoring.
     */
    private static int previousRingerVolume = -1;
    /**
     * Obtained on each startRinging and never cleared, so every later stopRinging cancels
     * vibration.
     */
    private static Vibrator vibrator;
    private static MediaPlayer mPlayer;
    /**
     * Set when the phone-settings path starts its ringtone; the timeout task measures elapsed time
     * from it.
     */
    private static Long startRingTime;
    /**
     * While true, each call-waiting tone schedules the next one; stopCallWaitingTone sets it to
     * false.
     */
    private static Boolean playingCallWaitingTone = false;
    /**
     * Serves as both the timer delay and the elapsed-time threshold, in milliseconds, for stopping
     * the ringtone automatically.
     */
    private static int maxRingTime =  15000;

    /**
     * Arguments remembered from startCallWaitingTone so the ringing that follows call waiting uses
     * the same call, account, settings and lines.
     */
    private static CallManager _callManager;
    private static AppSettings _settings;
    private static Account _account;
    private static String _line;
    private static String _linkedLine;

    /**
     * Plays the tone once without looping; the Handler is bound to the calling thread's Looper, so
     * this must be called on a thread that has one, such as the main thread.
     */
    public static void playCallWaitingTone(final Context context) {
        ITPLog.Log(ITPLog.DEBUG, "callwaiting play");

        final MediaPlayer player = MediaPlayer.create(context, R.raw.sound_call_waiting);
        mPlayer = player;
        mPlayer.setLooping(false);
        mPlayer.start();
        Handler handler = new Handler();
        // After 60 000 ms the player is released and, if the flag is still set, a fresh player
        // plays the tone again, so the tone repeats once a minute rather than continuously.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This acts on the player created by this call.
                player.stop();
                // reset and release free the native player; a new MediaPlayer is created for each
                // repeat, so this one is never reused.
                player.reset();
                player.release();
                // If stopCallWaitingTone cleared the flag during the last 60 seconds, the chain of
                // repeats ends here.
                if (playingCallWaitingTone) {
                    CallRinger.playCallWaitingTone(context);
                }
            }
        }, 60000);
    }

    /**
     * Stores every argument in the static fields before playing, then starts the repeating tone.
     */
    public static void startCallWaitingTone(Context context, AudioManager audioManager, Lines lines, Account account, AppSettings settings, CallManager callManager, String line, String linkedLine) {
        CallRinger.audioManager = audioManager;
        CallRinger.appSettings = settings;
        _context = context;
        _account = account;
        _settings = settings;
        _callManager = callManager;
        _line = line;
        _linkedLine = linkedLine;

        ITPLog.Log(ITPLog.DEBUG, "callwaiting start");
        // Set before the first play so the first 60-second callback sees it and repeats the tone.
        playingCallWaitingTone = true;
        playCallWaitingTone(context);
    }

    /**
     * Clears call waiting only when it is active and at most one line is occupied or no line is
     * ringing; for example, with the flag set, one occupied line and that line ringing, the flag
     * is cleared and normal ringing starts. In every other case, including an inactive flag or
     * several occupied lines with one still ringing, stopRinging runs instead.
     */
    public static void stopCallWaitingTone(Lines lines) {
        ITPLog.Log(ITPLog.INFO, "callwaiting stop ");
        if (playingCallWaitingTone && (lines.getOccupiedLines().size() <= 1 || !lines.hasRingingLine())) {
            ITPLog.Log(ITPLog.DEBUG, "callwaiting stop ");
            playingCallWaitingTone = false;
            if (lines.hasRingingLine()) {
                ITPLog.Log(ITPLog.DEBUG, "callwaiting switch to ring");

                // Reaching here means a line is ringing and at most one line is occupied, so
                // startRinging does not go back into call waiting.
                startRinging(_context,audioManager, lines, _account, _settings, _callManager, _line, _linkedLine);
            }
        }
        else {
            ITPLog.Log(ITPLog.DEBUG, "callwaiting stop ring");
            stopRinging(_context);
        }
    }

    public static void startRinging(Context context, AudioManager audioManager, Lines lines, Account account, AppSettings settings, CallManager callManager, String line, String linkedLine) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        CallRinger.audioManager = audioManager;

        CallRinger.appSettings = settings;

        ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging()  lines being used:" + lines.getOccupiedLines().size());

        // first check if the account's ringer is off
        if (!isLineRingerOn(account, linkedLine)) {
            ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging() ringer is off");
            return;
        }

        // start ringing..
        if (lines.getOccupiedLines().size() > 1) {
            // A second occupied line means a call is already in progress, so only the call-waiting
            // tone plays and the ring and vibrate settings below are skipped.
            ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging() while on call - play call waiting tone");
            startCallWaitingTone(context, CallRinger.audioManager, lines, account, CallRinger.appSettings ,callManager, line, linkedLine);
            return;
        }

        // Determine how to ring

        ITPLog.Log(ITPLog.INFO, "CallRinger:startRinging() App settings for "  + line
                + " silent:" + CallRinger.appSettings.isSilent(line)
                + " using phone settings:" + CallRinger.appSettings.getUsePhoneRingVolume(line)
                + " useAppRingTone:" + CallRinger.appSettings.isUsingAppRingTone(line)
                + " App Ring Tone:" + RingtoneManager.getRingtone(context, CallRinger.appSettings.getRingtoneUri(line)).getTitle(context)
                + " ringer volume:" + CallRinger.appSettings.getRingerVolumePercent(line)
                + " isVibrateOn:" + CallRinger.appSettings.isVibrateOn(line)
                + " vibrate pattern:" + context.getResources().getStringArray(R.array.vibratePatternNamesArray)[CallRinger.appSettings.getVibratePatternIndex(line)]);


        // App-level silence for this line wins over everything, including vibration.
        if (CallRinger.appSettings.isSilent(line)) {
            // ignore if silent
            return;
        }
        else if (CallRinger.appSettings.getUsePhoneRingVolume(line)) {
            // In this path the phone's own ringer mode decides between nothing, vibration only, or
            // ringtone with optional vibration.
            int ringerMode = CallRinger.audioManager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging() RINGER_MODE_SILENT");
                // play nothing
                return;
            }
            else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging() RINGER_MODE_VIBRATE");
                // Repeat index 0 makes the pattern loop from its start until stopRinging cancels
                // it.
                vibrator.vibrate(CallRinger.appSettings.getVibratePattern(line), 0);
            }
            else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging() RINGER_MODE_NORMAL");
                try {
                    // Vibration is added only when the system setting is 1; if the setting cannot
                    // be found the error is logged and the ringtone still plays.
                    if (Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING) == 1)
                        vibrator.vibrate(CallRinger.appSettings.getVibratePattern(line), 0);
                } catch (Settings.SettingNotFoundException e) {
                    Log.e("TelneRa", "Error getting vibrate setting", e);
                }

                getAudioFocus(context);
                CallRinger.appSettings.getRingtoneUri(line);
                // This path plays the phone's default ringtone, not the line's app ringtone.
                Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
                // The default ringtone is resolved for each call.
                if (ringtone == null) {
                    ITPLog.Log(ITPLog.INFO, "CallRinger:startRinging() ringtone is null");
                }
                ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging() ringtone:" + ringtoneUri);

                callManager.setBlueToothStatus(true);

                // Example: a ring started at 0 ms and another at 5 000 ms moves this to 5 000; the
                // first task fires at 15 000, sees 10 000 ms elapsed and does nothing, and the
                // second task stops ringing at 20 000.
                startRingTime = System.currentTimeMillis();

                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Long currentTime = System.currentTimeMillis();
                        ITPLog.Log(ITPLog.INFO,
                                "CallRinger:startRinging() calling stopRinging after max ringTime "
                                        + maxRingTime + "(ms) startTime: " + startRingTime + " currentTime: " + currentTime
                                        + " timediff: " + (currentTime - startRingTime));

                        if ((currentTime - startRingTime) > maxRingTime) {
                            // Passes the shared ringtone field as it is when the task runs on the
                            // Timer thread; if ringing was already stopped it is null and only
                            // volume and vibration are handled.
                            stopRinging(context, ringtone);

                        }
                    }
                };

                // Each call schedules on a new Timer, which runs the task on its own background
                // thread.
                new Timer().schedule(timerTask, maxRingTime);

                ringtone.play();

                CallRinger.audioManager.setMode(AudioManager.MODE_RINGTONE);
            }
            else {	// any other ringer mode
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:startRinging() ringer mode" + CallRinger.audioManager.getRingerMode());
                // play nothing
                return;
            }
        }

        // vibrate and or ringtone settings
        else {
            // In the app-settings path, vibration does not depend on whether a ringtone plays.
            if (CallRinger.appSettings.isVibrateOn(line)) {
                vibrator.vibrate(CallRinger.appSettings.getVibratePattern(line), 0);
            }

            // A ringtone plays only when the volume is above 0 and the app ringtone is enabled;
            // otherwise the result is vibration or nothing.
            if (CallRinger.appSettings.getRingerVolumePercent(line) > 0 && CallRinger.appSettings.isUsingAppRingTone(line)){
                getAudioFocus(context);
                Uri ringtoneUri = CallRinger.appSettings.getRingtoneUri(line);
                ITPLog.Log(ITPLog.DEBUG, "CallRinger ringtone:" + ringtoneUri);

                ringtone = RingtoneManager.getRingtone(context, ringtoneUri);

                // -1 tells stopRinging to leave the ring volume alone afterwards.
                if (CallRinger.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    // -1 records that the phone was in silent mode: no volume to restore.
                    previousRingerVolume = -1;
                }
                else {
                    previousRingerVolume = CallRinger.audioManager.getStreamVolume(AudioManager.STREAM_RING);
                }
                // The percentage is scaled to the stream's steps and rounded up, so 50 percent of
                // a maximum of 7 gives 3.5 and then 4; the flags value 0 shows no volume UI.
                CallRinger.audioManager.setStreamVolume(
                        AudioManager.STREAM_RING,
                        (int) Math.ceil(CallRinger.appSettings.getRingerVolumePercent(line) / 100.0 * (audioManager.getStreamMaxVolume(AudioManager.STREAM_RING))),
                        0);

                callManager.setBlueToothStatus(true);
                ringtone.play();
                CallRinger.audioManager.setMode(AudioManager.MODE_RINGTONE);
            }
        }
    }

    /**
     * Stops whichever ringtone is currently held in the shared field.
     */
    public static void stopRinging(Context context){
        stopRinging(context, ringtone);
    }

    /**
     * The ringtone is stopped only if it is playing; audio focus is released whenever a ringtone
     * is held. A ring volume saved before the app's own volume was set is put back. Vibration is
     * cancelled whenever a vibrator was obtained. The call-waiting player is not touched.
     */
    public static void stopRinging(Context context, Ringtone ringtone){
        ITPLog.Log(ITPLog.INFO, "CallRinger:stopRinging " + (ringtone != null ? "ringtone not null" : "ringtone IS null") + (ringtone != null ? (" playing=" + String.valueOf(ringtone.isPlaying())) : ""));

        if(ringtone != null && ringtone.isPlaying()){
            ITPLog.Log(ITPLog.INFO, "CallRinger: Stopping ringtone");
            ringtone.stop();
        }
        if(ringtone != null){
            releaseAudioFocus(context);
            // Clears the shared field whichever ringtone was passed in.
            CallRinger.ringtone = null;
        }

        // Only the app-settings path saves a volume, so after a phone-settings ring nothing is
        // restored.
        if(previousRingerVolume >= 0) {
            CallRinger.audioManager.setStreamVolume(AudioManager.STREAM_RING, previousRingerVolume, 0);
            previousRingerVolume = -1;
        }

        if(vibrator != null) {
            ITPLog.Log(ITPLog.INFO, "CallRinger: Stopping vibration");
            vibrator.cancel();
        }
    }

    private static boolean isLineRingerOn(Account account, String linkedLine) {
        return account.isLineRingerOn(linkedLine);
    }

    /**
     * Requests transient focus with ringtone usage; the result is only logged, and the caller goes
     * on to play even when focus is refused or delayed.
     */
    private static void getAudioFocus(Context context){
        ITPLog.Log(ITPLog.DEBUG, "CallRinger:getAudioFocus() ");

        AudioManager mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // requesting audio focus for playback
        AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .build()
                )
                .build();

        int result = mAudioManager.requestAudioFocus(focusRequest);

        final Object focusLock = new Object();
        synchronized (focusLock) {
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:getAudioFocus():AUDIOFOCUS_REQUEST_FAILED");
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:getAudioFocus():AUDIOFOCUS_REQUEST_GRANTED");
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED){
                ITPLog.Log(ITPLog.DEBUG, "CallRinger:getAudioFocus():AUDIOFOCUS_REQUEST_DELAYED");
            }
        }
    }

    /**
     * Does nothing when context is null.
     */
    public static void releaseAudioFocus(Context context){
        Utils.LogDebug("ITP", "releaseAudioFocus");

        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocusRequest(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build());
        }
    }

    static AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener(){
        @Override
        public void onAudioFocusChange(int focusChange){
            Utils.LogDebug("ITP", "onAudioFocusChange:" + focusChange);
        }
    };


}

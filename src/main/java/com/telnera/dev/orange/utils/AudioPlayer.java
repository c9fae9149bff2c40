/*
 * Drives one voicemail message through an Android MediaPlayer and keeps the seek bar and time
 * labels in step with it. setAudioFile builds a fresh player and prepares it in the background;
 * the constructor only wires listeners, so play taps do nothing until a file is set. The prepared
 * and playWhenPrepared flags are shared by the listeners, the play and pause methods and release,
 * so that a play tap before preparation finishes is remembered and carried out once the player is
 * ready.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A MediaPlayer behind a play button, a seek bar and total/current time labels (the voicemail
 * message player). The play button toggles play and pause and is shown selected while playing.
 * The file is a local path or a URL; a file that cannot be opened leaves the player idle.
 */
public class AudioPlayer {
    private String fileName;
    private final ImageView playBtn;
    private final SeekBar seek;
    private final TextView total;
    private final TextView current;
    private final LinearLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private boolean playWhenPrepared = false;

    /**
     * Runs every 500 ms while the player is playing. Once the player is paused or completes,
     * isPlaying is false, so this run posts no successor and the polling stops by itself.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The prepared check keeps position queries off a player that has not finished
            // preparing.
            if (mediaPlayer != null && prepared) {
                seek.setProgress(mediaPlayer.getCurrentPosition());
                current.setText(Utils.milliSecondsToTimer(mediaPlayer.getCurrentPosition()));
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    public AudioPlayer(Context context, String fileName, ImageView playBtn, SeekBar seek, TextView total, TextView current, LinearLayout container) {
        this.fileName = fileName;
        this.playBtn = playBtn;
        this.seek = seek;
        this.total = total;
        this.current = current;
        this.container = container;

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausePlaying();
                } else {
                    StartPlaying();
                }
            }
        });
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // The progress runnable's own setProgress calls also fire this listener with
                // fromUser false, so only drags by the user seek the player.
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(position);
                    current.setText(Utils.milliSecondsToTimer(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Replaces the current file. Preparing runs in the background; a file that cannot be opened is
     * logged and playing it does nothing.
     */
    public void setAudioFile(String file) {
        fileName = file;
        // Releasing first drops the old player and any pending progress post, and it clears
        // prepared so the new file starts unprepared.
        release();
        container.setVisibility(View.VISIBLE);
        current.setText(Utils.milliSecondsToTimer(0));
        seek.setProgress(0);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The duration is in milliseconds, so the seek bar's range matches
                // getCurrentPosition and seekTo; for example, a 65000 ms message gives a bar from
                // 0 to 65000.
                seek.setMax(mp.getDuration());
                total.setText(Utils.milliSecondsToTimer(mp.getDuration()));
                if (playWhenPrepared) {
                    StartPlaying();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The progress loop has already stopped because the player is no longer playing,
                // so only the views need resetting here.
                playBtn.setSelected(false);
                seek.setProgress(0);
                current.setText(Utils.milliSecondsToTimer(0));
            }
        });
        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // The player stays non-null but is never prepared, so StartPlaying only sets
            // playWhenPrepared and nothing plays.
            ITPLog.Log(Log.WARN, "AudioPlayer: can't open " + fileName + " " + e.getMessage());
        }
    }

    public void StartPlaying() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            // onPrepared checks this flag and calls back into StartPlaying once preparation
            // finishes.
            playWhenPrepared = true;
            return;
        }
        playWhenPrepared = false;
        mediaPlayer.start();
        playBtn.setSelected(true);
        handler.post(progress);
    }

    public void pausePlaying() {
        // Clearing the flag cancels a play request still waiting on preparation, so a tap on play
        // and then pause before the file is ready does not start playback.
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playBtn.setSelected(false);
        handler.removeCallbacks(progress);
    }

    /** Releases the media player; the screen calls it when its views go away. */
    public void release() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null makes later play taps return early until setAudioFile
            // creates a new player.
            mediaPlayer = null;
        }
        prepared = false;
        playWhenPrepared = false;
        playBtn.setSelected(false);
    }
}

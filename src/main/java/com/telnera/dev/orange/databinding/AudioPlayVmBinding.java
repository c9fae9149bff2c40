/*
 * Binds the audio_play_vm layout to typed fields: a LinearLayout holding play, pause, previous and
 * next image buttons, a seek bar, and current and total time labels. inflate always ends in bind,
 * which looks each child up by resource ID and fails with a NullPointerException naming the first
 * one missing. The root view is stored twice, once as rootView and once as vwAudioPlayer.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

public final class AudioPlayVmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPauseAudio;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnPlayNext;

  @NonNull
  public final ImageView btnPlayPrev;

  @NonNull
  public final SeekBar seekbarAudioPlayer;

  @NonNull
  public final TextView txtAudioPlayerCurrent;

  @NonNull
  public final TextView txtAudioPlayerTotal;

  /**
   * Not looked up as a child: bind sets it to the root view itself, so it needs no null check and
   * is identical to getRoot().
   */
  @NonNull
  public final LinearLayout vwAudioPlayer;

  private AudioPlayVmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPauseAudio,
      @NonNull ImageView btnPlayAudio, @NonNull ImageView btnPlayNext,
      @NonNull ImageView btnPlayPrev, @NonNull SeekBar seekbarAudioPlayer,
      @NonNull TextView txtAudioPlayerCurrent, @NonNull TextView txtAudioPlayerTotal,
      @NonNull LinearLayout vwAudioPlayer) {
    this.rootView = rootView;
    this.btnPauseAudio = btnPauseAudio;
    this.btnPlayAudio = btnPlayAudio;
    this.btnPlayNext = btnPlayNext;
    this.btnPlayPrev = btnPlayPrev;
    this.seekbarAudioPlayer = seekbarAudioPlayer;
    this.txtAudioPlayerCurrent = txtAudioPlayerCurrent;
    this.txtAudioPlayerTotal = txtAudioPlayerTotal;
    this.vwAudioPlayer = vwAudioPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayVmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but attach false, so the returned view is the layout root,
    // not parent; attaching, when asked for, happens through addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.audio_play_vm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayVmBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the failing ID in id for the message
    // below; the seven lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.btnPauseAudio;
      ImageView btnPauseAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseAudio == null) {
        break missingId;
      }

      id = R.id.btnPlayAudio;
      ImageView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btnPlayNext;
      ImageView btnPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNext == null) {
        break missingId;
      }

      id = R.id.btnPlayPrev;
      ImageView btnPlayPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPrev == null) {
        break missingId;
      }

      id = R.id.seekbar_audio_player;
      SeekBar seekbarAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAudioPlayer == null) {
        break missingId;
      }

      id = R.id.txt_audio_player_current;
      TextView txtAudioPlayerCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioPlayerCurrent == null) {
        break missingId;
      }

      id = R.id.txt_audio_player_total;
      TextView txtAudioPlayerTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioPlayerTotal == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot break; it throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout vwAudioPlayer = (LinearLayout) rootView;

      return new AudioPlayVmBinding((LinearLayout) rootView, btnPauseAudio, btnPlayAudio,
          btnPlayNext, btnPlayPrev, seekbarAudioPlayer, txtAudioPlayerCurrent,
          txtAudioPlayerTotal, vwAudioPlayer);
    }
    // Reached only by a break, with id still holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

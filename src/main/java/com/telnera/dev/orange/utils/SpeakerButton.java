/*
 * Binds a CheckBox to speakerphone routing, swapping between two button drawables to match its
 * checked state. The constructor always starts with the speaker off, whatever the box shows.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.media.AudioManager;
import android.widget.CheckBox;

public class SpeakerButton {
    private CheckBox btn;
    private int checkedImageId, unCheckedImageId;
    private Context context;


    public SpeakerButton(Context context, CheckBox btn, int checkedImageId, int unCheckedImageId) {
        this.btn = btn;
        this.checkedImageId = checkedImageId;
        this.unCheckedImageId = unCheckedImageId;
        this.context = context;
        btn.setButtonDrawable(btn.isChecked() ? checkedImageId : unCheckedImageId);
        setSpeaker(false);

    }

    /**
     * Reads the box's current checked state, so call it after the CheckBox has already flipped.
     * Checked means speaker on.
     */
    public void toggle(){
        int id = btn.isChecked() ? checkedImageId : unCheckedImageId;
        btn.setButtonDrawable(id);

        setSpeaker(btn.isChecked());

    }


    private void setSpeaker(Boolean enabled) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Communication mode is set before every change so that speaker routing applies to the
        // call audio path.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(enabled);
    }

}

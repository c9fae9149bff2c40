/*
 * Handles media-button key events on the IntentService worker thread and hangs up the first
 * occupied line when a stop key goes down.
 */
package com.telnera.dev.orange.media;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import javax.inject.Inject;

public class MediaButtonService extends IntentService {
    @Inject
    Lines lines;
    @Inject
    CallManager callManager;

    /**
     * Android creates the service through this no-argument form; the name labels the worker
     * thread.
     */
    public MediaButtonService () {
        super("MediaButtonService");
    }

    public MediaButtonService (String name) {
        super(name);
    }

    /**
     * Injection has to finish before any intent is handled, because onHandleIntent uses lines and
     * callManager.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ((ItpApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.w("ITP", "Media Button Pressed");
        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Intents without a key event are ignored.
        if ( event == null) { return; }
        Log.w("ITP", "Media Button KeyCode: " + String.valueOf(event.getKeyCode()));
        // Only ACTION_DOWN acts, so the matching ACTION_UP of the same press does not hang up
        // twice; other keys are only logged.
        if ( event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ( lines.getFirstOccupiedLine() != null) {
                callManager.hangup(lines.getFirstOccupiedLine(),"MediaButtonService:onHandleIntent");
            }
        }
    }
}

package com.telnera.dev.orange.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.utils.ITPLog;

import javax.inject.Inject;

/**
 * Hangs up whatever line Lines reports as current when the broadcast arrives; lines and
 * callManager are injected at the start of onReceive.
 */
public class HangUpCallReceiver extends BroadcastReceiver {
    @Inject Lines lines;
    @Inject CallManager callManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        ITPLog.Log(Log.INFO, "HangUpCallReceiver: handleReceive Hanging up call");
        ((ItpApp) context.getApplicationContext()).getAppComponent().inject(this);
        callManager.hangup(lines.getCurrentLine(), "HangUpCallReceiver:onReceive");
    }
}

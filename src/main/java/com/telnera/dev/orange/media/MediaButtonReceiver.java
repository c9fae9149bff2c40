package com.telnera.dev.orange.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts the service with a new intent for every broadcast, whatever its action; the
        // extras carry the key event.
        Intent service = new Intent(context, MediaButtonService.class);
        service.putExtras(intent);
        context.startService(service);
    }
}

/*
 * Schedules itself through AlarmManager to be started about once a day. scheduleRun and cancelRun
 * both build the same service PendingIntent, then set or cancel an inexact repeating RTC_WAKEUP
 * alarm. When the alarm fires, IntentService calls onHandleIntent on its worker thread, and that
 * call only re-arms the alarm. onCreate injects an Account and an ApiClient.
 */
package com.telnera.dev.orange.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import javax.inject.Inject;

/**
 * An {@link IntentService} that reschedules itself to run once a day.
 */
public class SipUserInfoRefreshService extends IntentService {
    /**
     * One day, AlarmManager.INTERVAL_DAY, is both the delay before the first trigger and the
     * repeat interval.
     */
    private static final long INTERVAL = AlarmManager.INTERVAL_DAY;

    @Inject
    Account account;
    @Inject
    ApiClient apiClient;

    public SipUserInfoRefreshService() {
        super("SipUserInfoRefreshService");
    }


    /**
     * Passes a custom name to IntentService, which uses it for its worker thread.
     */
    public SipUserInfoRefreshService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((ItpApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Re-arming on each run replaces the existing alarm for an equal intent, so the next run
        // is pushed to one day after this one.
        scheduleRun(this);
    }

    private static PendingIntent buildAlarmManagerPendingIntent(Context context) {
        Intent intent = new Intent(context, SipUserInfoRefreshService.class);
        // Request code 0 and an intent naming only this class make every call produce an equal
        // PendingIntent, so cancelRun matches the alarm that scheduleRun set.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public static void scheduleRun(Context context) {
        PendingIntent pendingIntent = buildAlarmManagerPendingIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // If called at time T, the first trigger comes around T + 86,400,000 ms. Because the alarm
        // is inexact, the system may batch or shift it, and RTC_WAKEUP wakes the device when it
        // fires.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, INTERVAL, pendingIntent);
    }

    public static void cancelRun(Context context) {
        PendingIntent pendingIntent = buildAlarmManagerPendingIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}

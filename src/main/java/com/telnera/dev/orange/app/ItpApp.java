/*
 * Sets up process-wide state when the app starts and handles app-level events afterwards. onCreate
 * runs its steps in a fixed order: Firebase first, then the Dagger component, preferences and
 * logging, then injection of this object's fields, whose account ITPLog then receives. It records
 * a change of installed version in preferences and, one second later, installs a crash handler
 * that logs the trace, flags the crash and hands off to the previous handler. It also subscribes
 * to session expiry, which logs the user out and reopens the login screen, creates the
 * notification channels and loads regions.
 */
package com.telnera.dev.orange.app;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppComponent;
import com.telnera.dev.orange.app.injection.DaggerAppComponent;
import com.telnera.dev.orange.app.injection.ItpModule;
import com.telnera.dev.orange.events.SessionExpiredEvent;
import com.telnera.dev.orange.gps.RegionManager;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.ImageLoader;
import com.telnera.dev.orange.utils.Prefs;
import com.staticbloc.events.Events;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.inject.Inject;

public class ItpApp extends Application implements HasAndroidInjector {
    /**
     * Built in onCreate and handed out by getAppComponent; it is null before onCreate runs.
     */
    private AppComponent mAppComponent;

    public static final String PREFS_APP_VERSION="APP_VERSION";
    /**
     * Set to "1" by the crash handler below; this class only writes it.
     */
    public static final String PREFS_APP_CRASHED="HAS_APP_CRASHED";

    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
    @Inject
    ApiClient apiClient;
    @Inject
    Account account;
    @Inject
    Handler handler;

    public static final String TAG = "TelneRa";
    public static final int NOTIFICATION_VM_ID = 2;
    /**
     * Holds the default handler captured in onCreate just before the custom one is scheduled; the
     * custom handler passes each crash on to it.
     */
    private static Thread.UncaughtExceptionHandler mDefaultUEH;
    private static FirebaseCrashlytics mCrashlytics;
    /**
     * Becomes the process default one second after onCreate; a failure while logging is reported
     * to Crashlytics instead, and the crash is then forwarded to the saved default handler.
     */
    private static Thread.UncaughtExceptionHandler mCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                // The trace is printed into a string so the whole stack goes into the app log as a
                // single entry.
                StringWriter sWriter = new StringWriter();
                PrintWriter pWriter = new PrintWriter(sWriter);
                throwable.printStackTrace(pWriter);
                String stTrace = sWriter.toString(); // stack trace as a string

                ITPLog.Log(Log.ERROR, "App Crashed", stTrace);
                // Records in preferences that a crash happened, which outlives the dying process.
                Prefs.putString(PREFS_APP_CRASHED, "1");
            } catch (Exception e)
            {
                mCrashlytics.log(e.toString());
            }

            // Sits outside the try so the crash is passed on whether or not logging worked;
            // without it the platform's own crash handling would not run.
            mDefaultUEH.uncaughtException(thread, throwable);
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext and before onCreate, since classes in secondary dex
        // files can't load until MultiDex is installed.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before FirebaseCrashlytics.getInstance below, which needs the default Firebase
        // app.
        FirebaseApp.initializeApp(getApplicationContext());

        // Every later inject call depends on this component, so it is built before any of them.
        mAppComponent = DaggerAppComponent.builder().itpModule(new ItpModule(this)).build();

        mCrashlytics = FirebaseCrashlytics.getInstance();

        // Preferences are initialised before anything below reads or writes them, including the
        // version check and the crash handler.
        Prefs.initPrefs(this);

        // The new object isn't stored; only the effects of its constructor are used.
        new ITPLog(getApplicationContext());
        // Fills account, handler, apiClient and the Android injector; ITPLog.setAccount and the
        // crash-handler scheduling below read these fields, so this call must come first.
        getAppComponent().inject(this);
        ITPLog.setAccount(account);

        ImageLoader.attachToApp(getApplicationContext());

        try {
            PackageInfo pInfo = null;
            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String version = pInfo.versionName;

            String prev_version = Prefs.getString(PREFS_APP_VERSION, null);

            if (prev_version == null)
            {
                // The label only appears in the log as the previous version; with any other
                // installed version name, the first launch takes the branch below and stores the
                // version.
                prev_version = "Not Available";
            }

            // Case-insensitive compare. Example: stored "2.3" with "2.4" installed logs both and
            // stores "2.4", while "2.4" stored and installed does nothing; isEmpty catches a
            // stored empty string.
            if (TextUtils.isEmpty(prev_version) || (!prev_version.equalsIgnoreCase(version)))
            {
                ITPLog.Log(Log.WARN, "", "New Version Installed, New Version." + version + " Previous Version." + prev_version);
                Prefs.putString(PREFS_APP_VERSION, version);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A failed version check only logs and does not stop startup.
            e.printStackTrace();
            ITPLog.Log(Log.ERROR,"", "error saving new version number, NameNotFoundException");
        } catch (Exception e) {
            ITPLog.Log(Log.ERROR,"", "error saving new version number, other");
        }

        ITPLog.Log(Log.WARN,"ITPApp onCreate");

        // Captured before the delayed install, so the custom handler forwards to whatever was the
        // default at this point.
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // If no Handler was injected, the custom crash handler is never installed and crashes go
        // straight to the default.
        if (handler != null)
        {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Thread.setDefaultUncaughtExceptionHandler(mCaughtExceptionHandler);
                }
            }, 1000);
        }

        // The handler is named by string, so renaming onSessionExpiredResponse or changing its
        // parameter type requires changing this call too.
        Events.getDefault().subscribe(this, SessionExpiredEvent.class, "onSessionExpiredResponse");

        createNotificationChannels();
        new RegionManager(this).loadRegions();
    }

    /**
     * Reached through the subscription made in onCreate, so it must stay public with this name and
     * a single SessionExpiredEvent parameter.
     */
    public void onSessionExpiredResponse(SessionExpiredEvent evt){
        // Re-injects so the account logged out is the one the component supplies now.
        getAppComponent().inject(this);
        if (account != null)
        {
            account.logout();
        }
        Intent loginIntent = new Intent(ItpApp.this.getApplicationContext(), LoginActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // drops the existing task so Back can't return to screens of the expired session.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ItpApp.this.getApplicationContext().startActivity(loginIntent);
    }

    @Override
    public void onTerminate() {
        // Android calls this only in emulated process environments, not on real devices, so this
        // log line can't be relied on.
        super.onTerminate();
        ITPLog.Log(Log.DEBUG, "", "App Terminated");
    }

    /**
     * Creates five channels: ringing calls get high importance and no channel sound, active calls
     * get low importance, and missed calls, voicemail and chat get default importance.
     */
    private void createNotificationChannels()
    {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getString(R.string.active_call_notification_id), getString(R.string.active_call_notification_name),
                                        getString(R.string.active_call_notification_desc), NotificationManager.IMPORTANCE_LOW, false );

            createNotificationChannel(getString(R.string.missed_call_notification_id), getString(R.string.missed_call_notification_name),
                                        getString(R.string.missed_call_notification_desc), NotificationManager.IMPORTANCE_DEFAULT, false );

            createNotificationChannel(getString(R.string.voicemail_notification_id), getString(R.string.voicemail_notification_name),
                                        getString(R.string.voicemail_notification_desc), NotificationManager.IMPORTANCE_DEFAULT, false );

            createNotificationChannel(getString(R.string.chat_notification_id), getString(R.string.chat_notification_name),
                                        getString(R.string.chat_notification_desc), NotificationManager.IMPORTANCE_DEFAULT, false );

            createNotificationChannel(getString(R.string.ringing_call_notification_id), getString(R.string.ringing_call_notification_name),
                                        getString(R.string.ringing_call_notification_desc), NotificationManager.IMPORTANCE_HIGH, true );

            // remove STALE notifications channels
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            // Runs on each start on API 26+, so the old channel is removed on devices that still
            // have it.
            mNotificationManager.deleteNotificationChannel(getString(R.string.notification_id));
        }
    }

    /**
     * Repeats the API 26 check so it can be called without the caller's guard.
     */
    private void createNotificationChannel(String id, CharSequence name,
                                               String description, int importance, boolean customSound)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);

            if (customSound)
            {
                // the channel plays no sound of its own
                channel.setSound(null, null);
            }

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    /**
     * Returns true only if a running process named exactly like the package has foreground
     * importance; a secondary process with a suffixed name never matches, and a null process list
     * gives false.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null until onCreate has run; the crash handler uses it and is installed later still, so it
     * is set by then.
     */
    public static FirebaseCrashlytics getCrashlytics()
    {
        return mCrashlytics;
    }
}

package com.telnera.dev.orange;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.standin.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared steps of the job tests: the backend stand-in, the start gates, waiting, logging in. */
public final class TestSupport {
    public static final String PASSWORD = "secret";

    private TestSupport() {
    }

    /** The stand-in with its seed reloaded; BASE_API_URL points at it. */
    public static BackendServer server() {
        BackendServer server = BackendServer.shared();
        server.reset();
        // A new process starts without the accounts the app keeps in static fields.
        Account.getAccountList().clear();
        Account.showRegistration(false);
        return server;
    }

    /** What a user does before the login form: accepts the privacy panel, grants the permissions. */
    public static void passGates() {
        Application app = RuntimeEnvironment.getApplication();
        // Animations end on their first frame, as with the developer option "animator duration scale off"
        android.animation.ValueAnimator.setDurationScale(0f);
        // The device has a default ringtone and can play sounds (ringing, call tones, settings).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.RINGTONE,
                "content://media/internal/audio/media/1");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("PrivacyAccepted", "ACCEPTED").commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_NUMBERS);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; false after 10 s. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            SystemClock.sleep(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Idles until no more background work is pending for a short while. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity, started past the gates. */
    public static ActivityController<LoginActivity> startLogin() {
        passGates();
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /**
     * Logs in the way a new user does on a fresh install (initial screen -> "I already have an
     * account" -> username + password -> Login) and returns the main screen the app then starts.
     */
    public static MainActivity logIn(String username) {
        LoginActivity login = startLogin().get();
        login.findViewById(R.id.btnShowLinkAccount).performClick();
        ((EditText) login.findViewById(R.id.txtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(PASSWORD);
        ((EditText) login.findViewById(R.id.txtCellPhone)).setText("5551230100");
        login.findViewById(R.id.login).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(MainActivity.class)) != null);
        if (next[0] == null) {
            throw new AssertionError("login of " + username + " did not reach the main screen; toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        settle();
        return main;
    }

    /** The next activity intent the app started for the given class, skipping others; or null. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    public static boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }
}

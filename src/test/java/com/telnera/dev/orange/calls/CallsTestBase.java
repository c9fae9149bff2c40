package com.telnera.dev.orange.calls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.portsip.PortSipSdk;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.fragments.PhoneFragmentContainer;
import com.telnera.dev.orange.network.NetworkState;
import com.telnera.dev.orange.portsip.Session;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.standin.BackendServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the call tests: log in, run the PortSipService the main screen starts, reach
 * the app's singletons through it, open the screens the app starts and place a dial-pad call.
 * Incoming calls and other SDK events are delivered by calling the service's listener methods.
 */
abstract class CallsTestBase {
    static final String CALLER = "5559876543";
    BackendServer server;
    MainActivity main;
    PortSipService pss;
    Lines lines;
    PortSipSdk sdk;
    Account account;
    DB db;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();
    private long nextIncoming = 900;

    /** Logs in and runs the SIP service the main screen started; returns once registered. */
    void start(String user) {
        server = TestSupport.server();
        main = TestSupport.logIn(user);
        pss = service(PortSipService.class);
        lines = field(pss, "lines");
        sdk = field(pss, "sdk");
        account = field(pss, "account");
        db = field(pss, "db");
        assertTrue("registered", TestSupport.idleUntil(() -> lines.isRegistered()));
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : activities) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        for (ServiceController<?> c : services) {
            c.destroy();
        }
        NetworkState.setNetworkState(NetworkState.CONNECTED);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the next start of this service the app asked for (startService / startForegroundService). */
    <T extends Service> T service(Class<T> cls) {
        Intent intent = nextService(cls);
        assertNotNull(cls.getSimpleName() + " started", intent);
        return run(cls, intent);
    }

    /** A service the system has created but not yet started (FCM's messaging service). */
    <T extends Service> T created(Class<T> cls) {
        ServiceController<T> c = Robolectric.buildService(cls).create();
        services.add(c);
        return c.get();
    }

    <T extends Service> T run(Class<T> cls, Intent intent) {
        ServiceController<T> c = Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1);
        services.add(c);
        TestSupport.settle();
        return c.get();
    }

    /** Hands a further start intent to the running SIP service, as a second startService would. */
    void deliver(Intent intent) {
        pss.onStartCommand(intent, 0, 99);
        TestSupport.settle();
    }

    static Intent nextService(Class<? extends Service> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Opens the next screen of this class the app started, as the system would. */
    <T extends Activity> T open(Class<T> cls) {
        Intent intent = TestSupport.nextStarted(cls);
        assertNotNull(cls.getSimpleName() + " started", intent);
        return open(cls, intent);
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        closeFinished();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        activities.add(c);
        TestSupport.settle();
        return c.get();
    }

    /** Takes screens the app finished through the rest of their life cycle, as the system does. */
    void closeFinished() {
        for (ActivityController<?> c : activities) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        TestSupport.settle();
    }

    /** Clicks the clickable row (or view) that shows this text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.settle();
    }

    /** The texts a view shows, for failure messages. */
    static String texts(View v) {
        if (!v.isShown()) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Phone tab of the main screen, selected through its tab. */
    View phoneTab() {
        ViewGroup tabs = main.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().startsWith(main.getString(R.string.tab_title_phone))) {
                tabs.getChildAt(i).performClick();
            }
        }
        TestSupport.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneFragmentContainer) {
                return f.getView();
            }
        }
        throw new AssertionError("no Phone tab");
    }

    /** Types the number on the Phone tab's dial pad and presses Dial; returns the call screen. */
    PhoneCallActivity dialFromPad(String number) {
        View tab = phoneTab();
        tab.findViewById(R.id.menu_dial_pad).performClick();
        TestSupport.settle();
        press(tab, number);
        tab.findViewById(R.id.dialer_button_dial).performClick();
        TestSupport.settle();
        return open(PhoneCallActivity.class);
    }

    private static final int[] KEYS = {R.id.dialer_button_zero, R.id.dialer_button_one, R.id.dialer_button_two,
            R.id.dialer_button_three, R.id.dialer_button_four, R.id.dialer_button_five, R.id.dialer_button_six,
            R.id.dialer_button_seven, R.id.dialer_button_eight, R.id.dialer_button_nine};

    /** Presses keypad keys (0-9, *, #) of the keypad inside the given view. */
    static void press(View keypadParent, String keys) {
        for (char c : keys.toCharArray()) {
            int id = c == '*' ? R.id.dialer_button_star : c == '#' ? R.id.dialer_button_hash : KEYS[c - '0'];
            keypadParent.findViewById(id).performClick();
        }
    }

    /** A dial-pad call that the far end answered. */
    PhoneCallActivity connectedCall(String number) {
        PhoneCallActivity call = dialFromPad(number);
        assertTrue("connected", TestSupport.idleUntil(() -> lines.getCurrentLine().getState() == Session.State.CONNECTED));
        TestSupport.settle();
        return call;
    }

    /** An INVITE the way the SDK reports it, on the given line of the account (Diversion). */
    long incoming(String name, String number, String toLine, boolean door) {
        long sid = nextIncoming++;
        String msg = "INVITE sip:" + toLine + "@127.0.0.1 SIP/2.0\r\nFrom: \"" + name + "\" <sip:" + number
                + "@127.0.0.1>;tag=f" + sid + "\r\nTo: <sip:" + toLine + "@127.0.0.1>\r\nCall-ID: " + sid
                + "@127.0.0.1\r\nDiversion: <sip:" + toLine + "@127.0.0.1>;line=" + toLine + "\r\n"
                + (door ? "Alert-Info: PX_DOOR\r\n" : "") + "\r\n";
        pss.onInviteIncoming(sid, name, "sip:" + number + "@127.0.0.1", "", "sip:" + toLine + "@127.0.0.1",
                "PCMU", "", true, false, msg);
        TestSupport.settle();
        return sid;
    }

    Line line(long sid) {
        return lines.findLineBySessionId(sid);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    static Intent contentIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Call log rows written for the logged-in user's calls. */
    List<CallEntry> callLog() {
        try {
            return db.<com.j256.ormlite.dao.Dao<CallEntry, String>, CallEntry>getDao(CallEntry.class).queryForAll();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    JsonArray doorEvents(String acct) {
        return server.state().getAsJsonObject("accounts").getAsJsonObject(acct).getAsJsonArray("doorEvents");
    }
}

package com.telnera.dev.orange.activity;

import static com.telnera.dev.orange.activity.StartLoginJobsTest.clickDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.app.BootReceiver;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.fragments.AccountSummaryFragment;
import com.telnera.dev.orange.fragments.AppSettingsFragment;
import com.telnera.dev.orange.fragments.ContactUsFragment;
import com.telnera.dev.orange.fragments.HomeSmartUsersFragment;
import com.telnera.dev.orange.fragments.WakeupCallFragment;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.standin.BackendServer;
import com.telnera.dev.orange.utils.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs S7-S11 on the main screen: tabs and drawer, logout, switching accounts, reports, boot. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private BackendServer server;
    private Application app;
    /**
     * Set only by runSipService; it stays null in tests that never run the service, which is why
     * tearDown checks it.
     */
    private ServiceController<PortSipService> sip;

    @Before
    public void setUp() {
        // Each test starts like a fresh install: the seed is reloaded and the accounts held in
        // static fields are cleared.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (sip != null) {
            sip.destroy();
        }
    }

    @Test
    public void S7_tabsDrawerAndRegistrationState() {
        MainActivity main = TestSupport.logIn("home@example.test");
        ViewGroup tabs = main.findViewById(R.id.sliding_tabs);
        // The tab strip's children are TextViews: index 0 is "Control", index 1 shows the
        // registration status, and index 2 is the chat tab.
        assertEquals("Control", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(main.getString(R.string.tab_title_chat), ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        TestSupport.settle();
        // A tap on a tab moves the ViewPager to that tab's index, here 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.drawer_pager)).getCurrentItem());

        runSipService();
        // The status tab ends with "Online" only once the SIP service has run and registered, so
        // the wait has to follow runSipService.
        assertTrue(TestSupport.idleUntil(() -> ((TextView) tabs.getChildAt(1)).getText().toString().endsWith("Online")));

        // entries[i] pairs with screens[i]: each drawer entry must put exactly that fragment class
        // in the container, visible.
        int[] entries = {R.string.DRAWER_POSITION_ACCOUNT_SUMMARY, R.string.DRAWER_POSITION_WAKEUP,
                R.string.DRAWER_POSITION_CONTACT, R.string.DRAWER_POSITION_SETTINGS, R.string.DRAWER_POSITION_USERS};
        Class<?>[] screens = {AccountSummaryFragment.class, WakeupCallFragment.class, ContactUsFragment.class,
                AppSettingsFragment.class, HomeSmartUsersFragment.class};
        for (int i = 0; i < entries.length; i++) {
            clickDrawer(main, entries[i]);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            assertEquals(screens[i], shown.getClass());
            assertTrue(shown.isVisible());
            // Home removes the fragment, and the next line checks that the container is empty
            // again, so each entry starts from the same state.
            clickDrawer(main, R.string.DRAWER_POSITION_HOME);
            assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
        }
        clickDrawer(main, R.string.DRAWER_POSITION_MOBILE_CALL);
        Intent call;
        // Drains recorded activity starts until one with ACTION_CALL appears; the empty loop body
        // is intended. If none was started, call ends as null.
        while ((call = shadowOf(app).getNextStartedActivity()) != null && !Intent.ACTION_CALL.equals(call.getAction())) {
        }
        assertEquals("tel://8005550199", call.getData().toString());
    }

    @Test
    public void S8_logoutFromTheDrawer() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        runSipService();
        // Logout is tried from a registered state, so the later wait for isRegistered to turn
        // false shows that logout ended the registration.
        assertTrue(TestSupport.idleUntil(Prefs::isRegistered));
        Account account = main.getAccount();

        clickDrawer(main, R.string.DRAWER_POSITION_LOGOUT);
        assertTrue(main.isFinishing());
        assertNull(account.getSession());
        Intent stopped;
        // Same draining pattern as for activity starts, applied to stopped services, until
        // PortSipService is found or the queue is empty.
        while ((stopped = shadowOf(app).getNextStoppedService()) != null
                && !stopped.getComponent().getClassName().equals(PortSipService.class.getName())) {
        }
        assertNotNull("SIP service stopped", stopped);
        assertTrue(TestSupport.idleUntil(() -> !Prefs.isRegistered()));
        // ShadowProcess records the kill instead of ending the test JVM, so the test can assert
        // it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void S9_switchAndRemoveAccounts() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        // The owner's login covers two accounts, 1001 (Office) and 2002 (Home). The second arrives
        // after the main screen starts, hence the wait.
        assertTrue(TestSupport.idleUntil(() -> Account.getAccountList().size() == 2));
        Account account = main.getAccount();
        // In settings a change saves the current account; the rows still switch to what they show.
        clickDrawer(main, R.string.DRAWER_POSITION_SETTINGS);
        // Toggling the checkbox gives the settings screen a change to save before the row tap
        // switches accounts.
        main.findViewById(R.id.chkRememberMe).performClick();
        RecyclerView settingsList = main.findViewById(R.id.account_list);
        // A RecyclerView has no row children until it is measured and laid out; layout() forces
        // that so that rowWith can find the rows.
        layout(settingsList);
        clickRow(settingsList, "Home");
        // The Account object from main is kept: switching changes its number in place, and the
        // screen finishes and asks for a new MainActivity.
        assertEquals("2002", account.getAccountNum());
        assertTrue(main.isFinishing());
        assertNotNull(TestSupport.nextStarted(MainActivity.class));

        // Building a new MainActivity plays the restart the previous screen requested; each later
        // step works on the newest screen.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        // The action bar button opens the switch dialog fragment, whose list accountList finds by
        // its tag.
        second.findViewById(R.id.actionBarSwitchAccount).performClick();
        TestSupport.settle();
        clickRow(accountList(second), "Office");
        assertEquals("1001", account.getAccountNum());
        assertNotNull(TestSupport.nextStarted(MainActivity.class));

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        clickDrawer(third, R.string.DRAWER_POSITION_SETTINGS);
        settingsList = third.findViewById(R.id.account_list);
        layout(settingsList);
        assertEquals(2, settingsList.getAdapter().getItemCount());
        // Deleting the Home row asks for confirmation in an AlertDialog; its positive button
        // performs the removal.
        rowWith(settingsList, "Home").findViewById(R.id.btnDeleteAcctInfo).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(1, Account.getAccountList().size());
        // Only Office (1001) remains after Home is removed.
        assertEquals("1001", Account.getAccountList().get(0).getAccountNum());
    }

    @Test
    public void S10_reportAndCrashReportReachTheServer() throws Exception {
        MainActivity main = TestSupport.logIn("owner@example.test");
        clickDrawer(main, R.string.DRAWER_POSITION_REPORT);
        assertEquals("Report Sent", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.idleUntil(() -> logs().size() == 1));
        assertTrue(logs().get(0).getAsJsonObject().get("log").getAsString().length() > 0);

        // The app's crash handler is in place a second after the start; a crash marks the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An exception thrown on a plain thread reaches the default uncaught-exception handler the
        // app installed, not the test runner.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("test crash");
        });
        crash.start();
        crash.join(5000);
        // The crash handler writes "1" to the crashed flag. The next MainActivity start uploads
        // the crash as a second log and sets the flag back to "0".
        assertEquals("1", Prefs.getString(ItpApp.PREFS_APP_CRASHED, null));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.idleUntil(() -> logs().size() == 2));
        assertTrue(logs().get(1).getAsJsonObject().get("log").getAsString().contains("test crash"));
        assertEquals("0", Prefs.getString(ItpApp.PREFS_APP_CRASHED, null));
    }

    @Test
    public void S11_bootStartsTheChatSessionWhenRegistered() {
        TestSupport.logIn("owner@example.test");
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(boot);
        // The manifest must register exactly one receiver for boot, and it must be BootReceiver.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof BootReceiver);

        int sessions = chatSessions();
        // onReceive is called directly, as the system would deliver the broadcast.
        receivers.get(0).onReceive(app, boot);
        TestSupport.settle();
        assertEquals("not registered: nothing starts", sessions, chatSessions());

        runSipService();
        assertTrue(TestSupport.idleUntil(Prefs::isRegistered));
        receivers.get(0).onReceive(app, boot);
        assertTrue(TestSupport.idleUntil(() -> chatSessions() > sessions));
    }

    /** Runs the SIP service the main screen asked for, as the system would. */
    private void runSipService() {
        // Drains recorded service starts until PortSipService's intent is found. A null result
        // fails the assertion below.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null
                && !intent.getComponent().getClassName().equals(PortSipService.class.getName())) {
        }
        assertNotNull("SIP service started", intent);
        // Runs the lifecycle the system would run for startService: create, then onStartCommand
        // with flags 0 and start id 1.
        sip = Robolectric.buildService(PortSipService.class, intent).create().startCommand(0, 1);
        TestSupport.settle();
    }

    private JsonArray logs() {
        // Returns an empty array when no log has reached account 1001 yet, so size checks can
        // start from zero.
        JsonObject office = server.state().getAsJsonObject("accounts").getAsJsonObject("1001");
        return office.has("logs") ? office.getAsJsonArray("logs") : new JsonArray();
    }

    private int chatSessions() {
        int n = 0;
        for (java.util.Map.Entry<String, JsonElement> e : server.state().getAsJsonObject("chat").getAsJsonObject("sessions").entrySet()) {
            if (e.getValue().getAsInt() == 501) {
                n++;
            }
        }
        return n;
    }

    private static RecyclerView accountList(MainActivity main) {
        // The switch dialog is looked up by its fragment tag; its view holds the account list.
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("AccountListSwitchDialogFragment");
        RecyclerView list = dialog.getView().findViewById(R.id.account_list);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs, and layout then gives the list a 1000 x 1000
        // area, so the adapter binds rows as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    private static android.view.View rowWith(RecyclerView list, String text) {
        // Only attached children are searched; a row is matched when its txtAcctLine text contains
        // the given text.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtAcctLine);
            if (name.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no account row " + text);
    }

    private static void clickRow(RecyclerView list, String text) {
        // Taps acctLine inside the row, as the user's tap on the line does. It then settles so
        // that the switch and the restart it triggers run.
        rowWith(list, text).findViewById(R.id.acctLine).performClick();
        TestSupport.settle();
    }
}

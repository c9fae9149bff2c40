package com.telnera.dev.orange.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.standin.BackendServer;
import com.telnera.dev.orange.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs S1-S6 from the launcher: the start gates, logging in (and its refusals), auto-login,
 * linking a second account, a free account, a forgotten password and an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginJobsTest {
    private static final String OWNER = "owner@example.test";
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // Reloads the seed and clears the static accounts, so each test starts like a fresh
        // install.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void S1_startGatesLeadToTheLoginChoice() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Each notification channel named by these strings must already exist before any activity
        // is built.
        for (int id : new int[]{R.string.active_call_notification_id, R.string.missed_call_notification_id,
                R.string.voicemail_notification_id, R.string.chat_notification_id, R.string.ringing_call_notification_id}) {
            assertNotNull(nm.getNotificationChannel(app.getString(id)));
        }
        // Built without passGates, so the privacy panel is still showing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(TestSupport.visible(login, R.id.btnAcceptPrivacy));

        login.findViewById(R.id.btnAcceptPrivacy).performClick();
        TestSupport.settle();
        assertFalse(TestSupport.visible(login, R.id.privacyDisplayContainer));
        // The permission explanation is shown under the tag "AccountListSwitchDialogFragment", the
        // same tag the account switcher uses.
        Fragment explain = login.getSupportFragmentManager().findFragmentByTag("AccountListSwitchDialogFragment");
        explain.getView().findViewById(R.id.btnAllowContactAccess).performClick();
        TestSupport.settle();
        // RECORD_AUDIO must come first among the permissions the explanation's button requests.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);

        // The user grants everything asked for; the system reports back to the screen.
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // A new int array holds only zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[asked.length];
        // Robolectric does not deliver the permission result itself, so the test calls the
        // callback with the recorded request code.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode, asked, granted);
        TestSupport.settle();
        assertTrue(TestSupport.visible(login, R.id.btnShowFreeAccount));
        assertTrue(TestSupport.visible(login, R.id.btnLinkAccount));
        // Once the gates are passed, the choice between a free account and linking one shows, not
        // the username field of the link form.
        assertFalse(TestSupport.visible(login, R.id.txtUsername));
    }

    @Test
    public void answeredGatesAreNotShownAgain() {
        // A refused permission must still count as answered: the second start shows neither the
        // privacy panel nor the explanation.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        first.findViewById(R.id.btnAcceptPrivacy).performClick();
        TestSupport.settle();
        Fragment explain = first.getSupportFragmentManager().findFragmentByTag("AccountListSwitchDialogFragment");
        explain.getView().findViewById(R.id.btnAllowContactAccess).performClick();
        TestSupport.settle();

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.settle();
        assertFalse(TestSupport.visible(second, R.id.privacyDisplayContainer));
        assertNull(second.getSupportFragmentManager().findFragmentByTag("AccountListSwitchDialogFragment"));
        // Acceptance of the privacy panel is stored in the default preferences under
        // "PrivacyAccepted".
        assertEquals("ACCEPTED", PreferenceManager.getDefaultSharedPreferences(app).getString("PrivacyAccepted", ""));
    }

    @Test
    public void S2_logInReachesTheMainScreen() {
        MainActivity main = TestSupport.logIn(OWNER);
        Account account = main.getAccount();
        assertEquals("1001", account.getAccountNum());
        // A complete login leaves account 1001 with its SIP configuration.
        assertTrue(account.hasSipConfig());
        // chat settings, call appearance refresh and VM counts are separate requests, in any order
        assertTrue(TestSupport.idleUntil(() -> account.getChatSettings() != null && account.getTotalNewVmCnt() > 0
                && server.state().getAsJsonObject("accounts").getAsJsonObject("1001").get("callAppearanceRefreshes").getAsInt() > 0));
        JsonObject office = server.state().getAsJsonObject("accounts").getAsJsonObject("1001");
        assertTrue(office.get("callAppearanceRefreshes").getAsInt() > 0);
        assertTrue(server.state().getAsJsonObject("sessions").has(account.getSession()));
    }

    @Test
    public void S2_wrongPasswordShowsTheServersMessage() {
        LoginActivity login = linkForm(OWNER, "wrong");
        login.findViewById(R.id.login).performClick();
        AlertDialog dialog = awaitDialog();
        assertEquals("Login Failed", shadowOf(dialog).getTitle().toString());
        assertEquals("Invalid username or password.", shadowOf(dialog).getMessage().toString());
        assertNull(TestSupport.nextStarted(MainActivity.class));
        // After a failed login the button is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void S3_nextStartLogsInWithTheStoredLogin() {
        TestSupport.logIn(OWNER);
        // Session count after the first login; a second start with the stored login must add one
        // without the form being used.
        int sessions = server.state().getAsJsonObject("sessions").size();

        LoginActivity again = TestSupport.startLogin().get();
        // With a stored login, LoginActivity starts the main screen by itself and finishes.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.nextStarted(MainActivity.class) != null));
        assertTrue(again.isFinishing());
        assertTrue(server.state().getAsJsonObject("sessions").size() > sessions);
    }

    @Test
    public void S4_linkingAnotherAccountGrowsTheAccountList() {
        MainActivity main = TestSupport.logIn("home@example.test");
        // The home login starts with a single account.
        assertEquals(1, Account.getAccountList().size());
        clickDrawer(main, R.string.DRAWER_POSITION_SETTINGS);
        main.findViewById(R.id.btnNewAccount).performClick();
        Intent form = TestSupport.nextStarted(LoginActivity.class);

        // The login form is built from the intent the settings button started, so it opens in the
        // mode that button asked for.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, form).setup().get();
        TestSupport.settle();
        type(login, R.id.txtUsername, "ann@example.test");
        type(login, R.id.txtPassword, TestSupport.PASSWORD);
        type(login, R.id.txtCellPhone, "5551230100");
        login.findViewById(R.id.login).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.nextStarted(MainActivity.class) != null));
        // Linking finishes the old main screen, the list grows to two, and the main screen's
        // account object now reads 1001.
        assertTrue(main.isFinishing());
        assertEquals(2, Account.getAccountList().size());
        assertEquals("1001", main.getAccount().getAccountNum());
    }

    @Test
    public void S4_eachUnstoredAccountOfTheLoginIsStoredUnderItsOwnNumber() {
        JsonObject accounts = server.state().getAsJsonObject("accounts");
        JsonObject third = accounts.getAsJsonObject("2002").deepCopy();
        third.addProperty("accountNum", "3003");
        accounts.add("3003", third);
        for (JsonElement e : server.state().getAsJsonArray("logins")) {
            JsonObject roles = e.getAsJsonObject().getAsJsonObject("accounts");
            // Logins are matched here by their "email" field, while loginOf matches on "username".
            if (OWNER.equals(e.getAsJsonObject().get("email").getAsString())) roles.add("3003", roles.get("2002").deepCopy());
        }
        TestSupport.logIn(OWNER);
        // The wait's result is not asserted: the set compared below shows what was stored either
        // way.
        TestSupport.idleUntil(() -> Account.getAccountList().size() >= 3);
        // A TreeSet sorts and removes duplicates, so the comparison does not depend on storage
        // order. A number stored twice would show as fewer entries.
        java.util.Set<String> stored = new java.util.TreeSet<>();
        for (Account.AccountData a : Account.getAccountList()) stored.add(a.getAccountNum());
        assertEquals("[1001, 2002, 3003]", stored.toString());
    }

    @Test
    public void S5_freeAccountIsCreatedWithTheDefaultPassword() {
        LoginActivity login = TestSupport.startLogin().get();
        // Opens the free-account form, which takes only an email and a cell phone.
        login.findViewById(R.id.btnShowFreeAccount).performClick();
        type(login, R.id.txtEmail, "new@example.test");
        type(login, R.id.txtCellPhone, "5551230155");
        login.findViewById(R.id.start).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.nextStarted(MainActivity.class) != null));

        JsonObject created = loginOf("new@example.test");
        assertEquals(Utils.getDefaultPassword("new@example.test"), created.get("password").getAsString());
        // The new login's first account key must be the number the app now uses.
        String number = created.getAsJsonObject("accounts").keySet().iterator().next();
        assertEquals(number, login.getAccount().getAccountNum());
    }

    @Test
    public void S5_forgotPasswordShowsTheServersMessage() {
        LoginActivity login = linkForm(OWNER, "");
        login.findViewById(R.id.btnForgotPassword).performClick();
        // The reset result appears in a dialog fragment tagged "msgDialog"; the wait covers the
        // request's round trip.
        assertTrue(TestSupport.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("msgDialog") != null));
        Fragment box = login.getSupportFragmentManager().findFragmentByTag("msgDialog");
        assertEquals("Your password has been sent to " + OWNER + ".",
                ((TextView) box.getView().findViewById(R.id.txtMsgLine1)).getText().toString());
        JsonArray outbox = server.state().getAsJsonArray("outbox");
        assertEquals(OWNER, outbox.get(outbox.size() - 1).getAsJsonObject().get("to").getAsString());

        // The next Start creates the free account typed in its form, not another reset.
        login.findViewById(R.id.btnShowFreeAccount).performClick();
        type(login, R.id.txtEmail, "second@example.test");
        login.findViewById(R.id.start).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.nextStarted(MainActivity.class) != null));
        assertEquals("second@example.test", login.getAccount().getUsername());
        assertEquals("second@example.test", loginOf("second@example.test").get("username").getAsString());
    }

    @Test
    public void S6_expiredSessionIsRenewedSilentlyOrEndsAtLogin() {
        MainActivity main = TestSupport.logIn(OWNER);
        Account account = main.getAccount();
        String before = account.getSession();
        server.expireSessions();
        clickDrawer(main, R.string.DRAWER_POSITION_REPORT);
        // The log arriving shows the request went through after renewal; the session changed and
        // no LoginActivity was started.
        assertTrue(TestSupport.idleUntil(() -> logs("1001").size() == 1));
        assertNotEquals(before, account.getSession());
        assertNull(TestSupport.nextStarted(LoginActivity.class));

        // The password changed elsewhere: the silent login fails and the app returns to login.
        synchronized (server) {
            // Changing both the password and the token makes the stored credentials fail on the
            // next silent login.
            loginOf(OWNER).addProperty("password", "changed");
            loginOf(OWNER).addProperty("token", "other");
        }
        server.expireSessions();
        clickDrawer(main, R.string.DRAWER_POSITION_REPORT);
        Intent[] back = new Intent[1];
        assertTrue(TestSupport.idleUntil(() -> (back[0] = TestSupport.nextStarted(LoginActivity.class)) != null));
        // The return to login must carry FLAG_ACTIVITY_CLEAR_TASK, which removes the main screen
        // from the task.
        assertTrue((back[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The failed renewal also clears the session on the shared account object.
        assertNull(account.getSession());
    }

    @Test
    public void resultCodes100And200AskTheUserBeforeGoingOn() {
        synchronized (server) {
            loginOf(OWNER).addProperty("notice", "Your plan changes on Monday.");
        }
        linkForm(OWNER, TestSupport.PASSWORD).findViewById(R.id.login).performClick();
        AlertDialog notice = awaitDialog();
        assertEquals("Your plan changes on Monday.", shadowOf(notice).getMessage().toString());
        assertNull(TestSupport.nextStarted(MainActivity.class));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.nextStarted(MainActivity.class) != null));

        synchronized (server) {
            loginOf(OWNER).addProperty("confirm", "Confirm this phone for account 1001.");
        }
        // Clears the recorded dialogs so that awaitDialog cannot return the notice dialog from the
        // first round.
        ShadowDialog.reset();
        linkForm(OWNER, TestSupport.PASSWORD).findViewById(R.id.login).performClick();
        AlertDialog confirm = awaitDialog();
        assertEquals("Confirmation", shadowOf(confirm).getTitle().toString());
        assertNull(TestSupport.nextStarted(MainActivity.class));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.nextStarted(MainActivity.class) != null));
        assertFalse(loginOf(OWNER).has("confirm"));
    }

    @Test
    public void emptyUsernameOrPasswordIsRefusedBeforeAnyRequest() {
        // Session count before the attempts; it must be unchanged at the end, showing that neither
        // refusal sent a request.
        int sessions = server.state().getAsJsonObject("sessions").size();
        LoginActivity login = linkForm("", TestSupport.PASSWORD);
        login.findViewById(R.id.login).performClick();
        // Toast counts accumulate within the test, so the first refusal is toast 1 and the second
        // is toast 2.
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter a valid Username."));

        type(login, R.id.txtUsername, OWNER);
        type(login, R.id.txtPassword, "");
        login.findViewById(R.id.login).performClick();
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter a valid Password."));
        assertEquals(sessions, server.state().getAsJsonObject("sessions").size());
        assertNull(TestSupport.nextStarted(MainActivity.class));
    }

    /** A fresh start, past the gates, on the "link account" form with these entries. */
    private static LoginActivity linkForm(String user, String password) {
        // startLogin passes the gates before building the screen, so the link button is visible.
        LoginActivity login = TestSupport.startLogin().get();
        login.findViewById(R.id.btnLinkAccount).performClick();
        type(login, R.id.txtUsername, user);
        type(login, R.id.txtPassword, password);
        // Every link form uses the same cell number.
        type(login, R.id.txtCellPhone, "5551230100");
        return login;
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Waits until the newest dialog is an AlertDialog and is showing. idleUntil gives up after 10
     * s, and the assertion then fails.
     */
    private static AlertDialog awaitDialog() {
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private JsonObject loginOf(String user) {
        for (JsonElement l : server.state().getAsJsonArray("logins")) {
            if (l.getAsJsonObject().get("username").getAsString().equals(user)) {
                return l.getAsJsonObject();
            }
        }
        throw new AssertionError("no login " + user);
    }

    private JsonArray logs(String account) {
        JsonObject acct = server.state().getAsJsonObject("accounts").getAsJsonObject(account);
        // Returns an empty array when the account has no logs yet, so size checks start from zero.
        return acct.has("logs") ? acct.getAsJsonArray("logs") : new JsonArray();
    }

    /** Opens the drawer entry with this text, as a tap on its row does. */
    static void clickDrawer(MainActivity main, int text) {
        // Drawer entries are matched by their adapter item rather than by a view, so off-screen
        // rows are found as well.
        android.widget.ListView list = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An adapter item matches when it equals the entry's string, for example the text of
            // R.string.DRAWER_POSITION_REPORT.
            if (list.getAdapter().getItem(i).equals(main.getString(text))) {
                // Passes the row view from getView, position i and the position again as row id,
                // as ListView would for a tap. settle then runs the fragment change or activity
                // start it causes.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + main.getString(text));
    }
}

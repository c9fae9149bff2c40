/*
 * Exercises shared helper rules from outside, through the module, loaders, parsers and receivers
 * that depend on them. Each test gets a fresh ItpModule over the Robolectric application. The
 * database and call-log tests use the DB that module provides, and the call log test also passes
 * module-provided settings to the loader. The network test changes the static NetworkState through
 * NetworkStateReceiver, and tearDown puts it back afterwards.
 */
package com.telnera.dev.orange.app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.CallLog;

import com.j256.ormlite.dao.Dao;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.calls.CallEntry;
import com.telnera.dev.orange.calls.CallLogLoader;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.Region;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.network.NetworkState;
import com.telnera.dev.orange.network.NetworkStateReceiver;
import com.telnera.dev.orange.sip.PortSipMsg;
import com.telnera.dev.orange.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Rules of the shared helpers that the jobs rest on, checked through the classes that use them:
 * the database the module provides, the call log loader, SIP headers, the network gate of the
 * call screen and the default password of free accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private ItpApp app;
    private ItpModule module;

    @Before
    public void setUp() {
        app = (ItpApp) RuntimeEnvironment.getApplication();
        module = new ItpModule(app);
    }

    @After
    public void tearDown() {
        // NetworkState is static, so without this reset C2's lost-network state would carry into
        // every later test in the same run.
        NetworkState.setNetworkState(NetworkState.CONNECTED);
    }

    @Test
    public void O12_databaseHasATableForEveryStoredClass() throws Exception {
        DB db = module.provideDB();
        for (Class<?> table : new Class<?>[]{Contact.class, CallEntry.class, ChatDialogEntry.class,
                ChatMessageEntry.class, ChatContact.class, Region.class}) {
            Dao<?, ?> dao = db.getDao(table);
            // A count of zero for each class shows that its table exists and can be queried on a
            // fresh database. The simple class name labels any failure.
            assertEquals(table.getSimpleName(), 0, dao.countOf());
        }
    }

    @Test
    public void C9_recentCallsMergeOneNumberWrittenTwoWays() throws Exception {
        DB db = module.provideDB();
        Dao<CallEntry, String> dao = db.getDao(CallEntry.class);
        long now = System.currentTimeMillis();
        int out = CallLog.Calls.OUTGOING_TYPE;
        // Calls 1 and 2 dial the same ten digits formatted two ways. Call 3 is a star code that
        // has no such digits.
        dao.create(new CallEntry("1", "Ann", now - 3000, 1000, "+1 (555) 123-0101", null, null, out, "+1 (555) 123-0101", false, false, true, "", ""));
        dao.create(new CallEntry("2", "Ann", now - 2000, 2000, "555.123.0101", null, null, out, "555.123.0101", false, false, true, "", ""));
        dao.create(new CallEntry("3", "", now - 1000, 500, "*97", null, null, out, "*97", false, false, true, "", ""));

        // The loader returns newest first. Call 3, at now-1000, leads. Calls 1 and 2 normalise to
        // 5551230101 and merge into one row with count 2. That row keeps 2000, the duration of the
        // newer call, not the sum 3000, and shows the digits dashed as 555-123-0101.
        List<CallEntry> calls = new CallLogLoader(app, true, db, module.provideAppSettings(module.provideGson()), "").loadInBackground();

        assertEquals(2, calls.size());
        assertEquals("*97", calls.get(0).getNumber());
        assertEquals(2, calls.get(1).getCount());
        assertEquals(2000, calls.get(1).getDuration());
        assertEquals("555-123-0101", calls.get(1).getDashedNumber());
    }

    @Test
    public void C4_incomingCallLineComesFromTheDiversionHeader() {
        PortSipMsg invite = new PortSipMsg("INVITE sip:101@pbx.example SIP/2.0\r\n"
                + "Diversion: <sip:5551230101@pbx.example>;reason=unconditional\r\n"
                + "From: \"Ann\" <sip:5559870000@pbx.example>;tag=1\r\n");
        // The user part of the Diversion header's SIP URI becomes the incoming line. Without that
        // header the result is an empty string, not null.
        assertEquals("5551230101", invite.getIncomingLine());
        assertEquals("", new PortSipMsg("INVITE sip:101@pbx.example SIP/2.0\r\n").getIncomingLine());
        // CallManager keeps the user part of the caller ID as the line an outgoing call is on.
        assertEquals("5551230101", Utils.parseUserName("5551230101@pbx.example"));
    }

    @Test
    public void C2_callsAreRefusedOnlyOnceTheNetworkIsLost() {
        // Succeeds while connected, which is the state tearDown leaves for each test.
        assertTrue(PhoneCallActivity.startPhoneCall(app, "Ann", "5551230101", null));

        // The active network is cleared and the broadcast carries EXTRA_NO_CONNECTIVITY, so the
        // receiver sees no connection from either source.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new NetworkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));

        assertFalse(PhoneCallActivity.startPhoneCall(app, "Ann", "5551230101", null));
        // The refusal is reported through a toast ending in this code.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(0006)"));
    }

    @Test
    public void S5_freeAccountLogsInAgainWithTheSameDefaultPassword() {
        // The account is created with the e-mail as typed; the re-login uses the stored username.
        String created = Utils.getDefaultPassword("Ann.Lee@Example.test ");
        assertEquals(created, Utils.getDefaultPassword("ann.lee@example.test"));
        assertNotEquals(created, Utils.getDefaultPassword("bob@example.test"));
        assertEquals(16, created.length());
    }
}

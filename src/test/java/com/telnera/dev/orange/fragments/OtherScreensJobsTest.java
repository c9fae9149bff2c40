/*
 * Robolectric tests drive the main screen and the office, contacts, voicemail, manage,
 * account-summary and users screens through taps, typing, drags and touches. They check both the
 * text on screen and the JSON state of a BackendServer that the app talks to. Each test logs in
 * through TestSupport and then waits with until, which polls TestSupport.idleUntil, for a
 * fragment, dialog or list row before acting on it. Shared helpers find fragments by container id
 * or tag, find laid-out RecyclerView rows by their text, and scroll a list until the wanted row
 * appears. Tests also edit the server JSON directly to set up a case, such as removing a line or
 * adding a voicemail, before the app fetches it again.
 */
package com.telnera.dev.orange.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.DeviceContacts;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.ChatActivity;
import com.telnera.dev.orange.activity.LineFeaturesActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.activity.VoicemailActivity;
import com.telnera.dev.orange.activity.VoicemailMsgActivity;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.standin.BackendServer;
import com.telnera.dev.orange.utils.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs O1-O6 (office, contacts, voicemail, manage, account summary, home-smart users). */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensJobsTest {
    /**
     * A new server for each test from TestSupport.server(); its state() JSON is both what the app
     * reads and what the assertions and the read helpers at the end inspect.
     */
    BackendServer server;
    /**
     * Set only by the contacts test through runSip; it stays null in every other test.
     */
    ServiceController<PortSipService> sip;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The device contacts are installed before any login, so the contact list, the
        // add-favourite dialog and voicemail caller names can all find them; the second contact
        // has no email.
        DeviceContacts.install();
        DeviceContacts.add("Zed Friend", "555-777-0001", "zed@example.test");
        DeviceContacts.add("Ann Lee", "555-123-0188", null);
    }

    @After
    public void tearDown() {
        // The null check lets tests that never started the SIP service skip the teardown.
        if (sip != null) sip.destroy();
    }

    // ------------------------------------------------------------------ shared steps

    /** Runs the SIP service the main screen asked for, as the system would, until registered. */
    static ServiceController<PortSipService> runSip() {
        // The loop condition itself consumes the started-service queue, discarding other services'
        // intents until it reaches the SIP service's intent or the queue is empty; the empty body
        // is deliberate.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !intent.getComponent().getClassName().equals(PortSipService.class.getName())) {
        }
        // A null intent here means the queue ran out without the main screen ever asking for the
        // SIP service.
        assertNotNull("SIP service started", intent);
        // The service is built from the intent the app sent, so it sees the app's extras; create
        // and startCommand with flags 0 and start id 1 mirror a first start by the system.
        ServiceController<PortSipService> sip = Robolectric.buildService(PortSipService.class, intent).create().startCommand(0, 1);
        // Calls made later in a test need a registered SIP account, so this blocks until Prefs
        // reports registration.
        until("registered", Prefs::isRegistered);
        return sip;
    }

    static void until(String what, BooleanSupplier condition) {
        // idleUntil returns false when the condition never holds; the label then names what was
        // awaited in the failure message.
        assertTrue(what, TestSupport.idleUntil(condition));
    }

    /** The screen shown in the Control tab. */
    static Fragment control(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.manage_container_main);
    }

    /** The drawer page shown over the tabs. */
    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /**
     * Waits for both the right fragment type and a created view, because callers immediately read
     * getView() and would otherwise get null.
     */
    static <T extends Fragment> T waitControl(MainActivity main, Class<T> cls) {
        until("control tab shows " + cls.getSimpleName(), () -> cls.isInstance(control(main)) && control(main).getView() != null);
        return cls.cast(control(main));
    }

    static <T extends Fragment> T openDrawer(MainActivity main, int label, Class<T> cls) {
        tapDrawer(main, label);
        // The drawer page is replaced asynchronously after the tap, so the same type-and-view
        // check as waitControl is polled here.
        until("drawer opens " + cls.getSimpleName(), () -> cls.isInstance(page(main)) && page(main).getView() != null);
        return cls.cast(page(main));
    }

    /** Taps the drawer entry with this label, without waiting for its page. */
    static void tapDrawer(MainActivity main, int label) {
        ListView list = main.findViewById(R.id.drawer_list);
        String text = main.getString(label);
        // Every drawer item whose text matches case-insensitively is clicked, not just the first;
        // the position is passed as both position and id, with no view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equalsIgnoreCase((String) list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
    }

    /** A screen rotation: the system rebuilds the main screen and its fragments from saved state. */
    static MainActivity rotate(MainActivity main) {
        // Reads the shadow's private controller field by reflection; this works only for
        // activities started through an ActivityController, as TestSupport.logIn's are.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        // recreate returns a new instance; the old activity and views taken from it belong to the
        // destroyed screen, so callers switch to the returned one.
        MainActivity again = controller.recreate().get();
        TestSupport.settle();
        return again;
    }

    static <T extends DialogFragment> T dialog(MainActivity main, String tag, Class<T> cls) {
        // The tag is looked up again on each poll because the dialog fragment may not be added
        // yet; it also requires the dialog to exist and be showing, not just the fragment.
        until("dialog " + tag, () -> cls.isInstance(main.getSupportFragmentManager().findFragmentByTag(tag))
                && cls.cast(main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null
                && cls.cast(main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
        return cls.cast(main.getSupportFragmentManager().findFragmentByTag(tag));
    }

    static int rows(View parent, int listId) {
        RecyclerView list = parent.findViewById(listId);
        // A list whose adapter is not set yet counts as zero rows rather than throwing, so polls
        // can start before the fragment binds data.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The laid-out row of a list whose text view textId reads text (null when not shown). */
    static View row(View parent, int listId, int textId, String text) {
        RecyclerView list = parent.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without an adapter position, which are being removed or animated, are
            // skipped; while adapter updates are pending, every child is skipped, so a stale row
            // is never matched.
            if (list.getChildAdapterPosition(list.getChildAt(i)) == RecyclerView.NO_POSITION || list.hasPendingAdapterUpdates()) continue;
            TextView t = list.getChildAt(i).findViewById(textId);
            // Matching is by substring, so "555" finds the first laid-out row whose text contains
            // those digits.
            if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the row reading text (scrolling the list to it) or a button in that row. */
    static void click(View parent, int listId, int textId, String text, int buttonId) {
        RecyclerView list = parent.findViewById(listId);
        // Each poll either finds the row or moves the list down half its height, at least one
        // pixel; at the bottom it jumps back to position 0, so the search cycles through the whole
        // list. For example, an 800-pixel list scrolls 400 pixels per poll.
        until("row " + text, () -> {
            if (row(parent, listId, textId, text) != null) return true;
            if (list.canScrollVertically(1)) list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            else list.scrollToPosition(0);
            return false;
        });
        View row = row(parent, listId, textId, text);
        // A buttonId of 0 means the row itself is clicked; any other id goes through tap, which
        // first asserts that the button is shown.
        if (buttonId == 0) row.performClick();
        else tap(row, buttonId);
    }

    /** A finger's tap in the middle of a row's text: the touch goes to the clickable view holding the text. */
    static void touchText(View parent, int listId, int textId, String text) {
        // Touches need a laid-out view with a window position, so the row is awaited first.
        until("row " + text, () -> row(parent, listId, textId, text) != null);
        View t = row(parent, listId, textId, text).findViewById(textId);
        int[] at = new int[2];
        t.getLocationInWindow(at);
        // The centre of the text view in window coordinates: a view at (100, 200) that is 300 by
        // 40 pixels is touched at (250, 220).
        float x = at[0] + t.getWidth() / 2f, y = at[1] + t.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // The down and up events, 50 ms apart at the same point, go through the root view, so
        // normal touch dispatch picks whichever clickable view is under the point, unlike
        // performClick on a chosen view.
        t.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        t.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handlers and any fragment transactions they start run before the caller
        // checks the result.
        TestSupport.settle();
    }

    /** Picks a visible item of the activity's options menu. */
    static void menuAction(android.app.Activity activity, int itemId) {
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        // The menu is the one the shadow recorded for the activity; the assertion fails when the
        // item exists but is hidden.
        assertTrue("menu item shown", menu.findItem(itemId).isVisible());
        menu.performIdentifierAction(itemId, 0);
    }

    /** Taps a button the user can see. */
    static void tap(View parent, int id) {
        View button = parent.findViewById(id);
        // isShown requires the view and all its ancestors to be visible; the resource entry name
        // tells which button failed.
        assertTrue(parent.getResources().getResourceEntryName(id) + " shown", button.isShown());
        button.performClick();
    }

    /**
     * setText replaces the field's content; an empty string clears it, as the billing test does to
     * trigger validation.
     */
    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Only the most recent toast is returned, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject account(BackendServer server, String num) {
        // Accounts are keyed by account number string in the server state.
        return server.state().getAsJsonObject("accounts").getAsJsonObject(num);
    }

    static JsonObject login(BackendServer server, String user) {
        // Usernames are compared case-insensitively; a null result is how the tests detect a
        // removed or not-yet-created login.
        for (JsonElement e : server.state().getAsJsonArray("logins")) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(user)) return e.getAsJsonObject();
        }
        return null;
    }


    // ------------------------------------------------------------------ jobs

    @Test
    public void O1_officeDashboardFavouritesBadgeAndRingSlider() throws Exception {
        // Logging in as this user lands on the office screen in the Control tab.
        MainActivity main = TestSupport.logIn("owner@example.test");
        OfficeFragment office = waitControl(main, OfficeFragment.class);
        View v = office.getView();
        // The office extensions (GetAcctData OFFICE_List) become the first favourite tiles.
        until("office tiles", () -> rows(v, R.id.office_contact_list) == 2);
        until("voicemail badge", () -> "2".equals(text(v, R.id.txtOfficeNewVmCnt)));

        // Add a phone contact as a call favourite.
        tap(v, R.id.btnAddFavorite);
        // The add-favourite dialog is found by its tag and used only once it is showing.
        AddFavoritesDialogFragment add = dialog(main, "addFavoriteMenuFragment", AddFavoritesDialogFragment.class);
        type(add.getView(), R.id.favorites_filter, "zed");
        until("filtered", () -> rows(add.getView(), R.id.addFavoriteListView) == 1);
        click(add.getView(), R.id.addFavoriteListView, R.id.txtName, "Zed Friend", R.id.lnAddContact);
        until("new tile", () -> rows(v, R.id.office_contact_list) == 3 && row(v, R.id.office_contact_list, R.id.office_top_line, "Zed") != null);
        // The contact is stored with a digits-only number, and the new favourite takes order 1.
        Contact zed = office.db.getDao(Contact.class).queryForEq("number", "5557770001").get(0);
        assertEquals(1, zed.getExtOrder());

        // Reorder: a drag of the first tile onto the last, then release.
        RecyclerView grid = v.findViewById(R.id.office_contact_list);
        // The touch callback is driven directly: onMove from position 0 to 2, then clearView as on
        // release. Stored order is read only afterwards, and the dragged tile's 3 is its new index
        // 2 plus one.
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder last = grid.findViewHolderForAdapterPosition(2);
        office.itemTouchCallback.onMove(grid, first, last);
        office.itemTouchCallback.clearView(grid, first);
        assertEquals(3, office.db.getDao(Contact.class).queryForEq("number", "5557770001").get(0).getExtOrder());

        // Remove it through its long-press menu.
        until("tiles laid out", () -> row(v, R.id.office_contact_list, R.id.office_top_line, "Zed") != null);
        // The long press goes to the tile's button view, not the row, since that button opens the
        // contact menu.
        row(v, R.id.office_contact_list, R.id.office_top_line, "Zed").findViewById(R.id.btnOfficeContact).performLongClick();
        OfficeContactMenuFragment menu = dialog(main, "officeContactMenuFragment", OfficeContactMenuFragment.class);
        click(menu.getView(), R.id.office_contact_menu_list, R.id.contact_menu_item, "Remove", 0);
        until("tile removed", () -> rows(v, R.id.office_contact_list) == 2);
        // After removal the contact is still in the database, but its order is 0 and it no longer
        // has a tile.
        assertEquals(0, office.db.getDao(Contact.class).queryForEq("number", "5557770001").get(0).getExtOrder());

        // Ring slider: getLink gave "not linked"; ON links the app and turns the ringer on.
        until("slider state", () -> "APP OFF".equals(text(v, R.id.txtRingSetting)));
        ((SeekBar) v.findViewById(R.id.sliderRing)).setProgress(2);
        until("setLink", () -> account(server, "1001").getAsJsonObject("links").entrySet().size() == 1);
        assertEquals(1, account(server, "1001").getAsJsonObject("links").entrySet().iterator().next().getValue().getAsInt());
        assertEquals("APP ON", text(v, R.id.txtRingSetting));
        assertTrue(office.account.isAccountRingerOn());
    }

    @Test
    public void O2_contactsMergedFilteredAndDetailActions() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        // The SIP service must be registered before the call at the end of this test can start.
        sip = runSip();
        View office = waitControl(main, OfficeFragment.class).getView();
        tap(office, R.id.menu_general_contacts);
        ContactsFragment contacts = waitControl(main, ContactsFragment.class);
        View v = contacts.getView();
        // Both device contacts must be laid out before their on-net marks are checked.
        until("contacts listed", () -> row(v, R.id.contacts_list, R.id.contact_name, "Zed Friend") != null
                && row(v, R.id.contacts_list, R.id.contact_name, "Ann Lee") != null);
        // getContactList found Ann's mobile on the network: her row carries the on-net mark.
        assertTrue(row(v, R.id.contacts_list, R.id.contact_name, "Ann Lee").findViewById(R.id.contact_type).isShown());
        // The contact not found on the network has its on-net mark hidden.
        assertFalse(row(v, R.id.contacts_list, R.id.contact_name, "Zed Friend").findViewById(R.id.contact_type).isShown());

        type(v, R.id.contacts_filter, "zed");
        // The filter text matches only one of the two contacts.
        until("filtered", () -> rows(v, R.id.contacts_list) == 1);

        // Tapping the photo-and-name container opens the detail dialog tagged ContactDetail.
        click(v, R.id.contacts_list, R.id.contact_name, "Zed Friend", R.id.contact_photo_name_container);
        ContactDetailFragment detail = dialog(main, "ContactDetail", ContactDetailFragment.class);
        View d = detail.getView();
        until("detail phones", () -> rows(d, R.id.contact_detail_phone_list) == 1);
        assertEquals("Zed Friend", text(d, R.id.contact_detail_name));
        // A mobile without the app offers a text: it opens an SMS chat with the number.
        assertTrue(row(d, R.id.contact_detail_phone_list, R.id.contact_name, "555").findViewById(R.id.contact_smsChat).isShown());
        // The SMS intent carries mode "SMS" and the number with dashes removed as the chat id.
        click(d, R.id.contact_detail_phone_list, R.id.contact_name, "555", R.id.contact_smsChat);
        Intent sms = TestSupport.nextStarted(ChatActivity.class);
        assertEquals("SMS", sms.getStringExtra("mode"));
        assertEquals("5557770001", sms.getStringExtra("dialog"));
        click(d, R.id.contact_detail_phone_list, R.id.contact_name, "555", R.id.contact_photo_name_container);
        Intent call = TestSupport.nextStarted(PhoneCallActivity.class);
        // The latest toast is put in the failure message, since the app reports a refused call
        // that way.
        assertNotNull("the call screen starts: " + toast(), call);
    }

    @Test
    public void O3_voicemailListPlaySaveDeleteAndPlayNew() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        View office = waitControl(main, OfficeFragment.class).getView();
        tap(office, R.id.btnVMView);
        // The app only queued the start intent; the test builds the voicemail activity from it.
        VoicemailActivity vm = Robolectric.buildActivity(VoicemailActivity.class, TestSupport.nextStarted(VoicemailActivity.class)).setup().get();
        // The list fragment is found by tag and must show the three messages in server state.
        until("list", () -> vm.getSupportFragmentManager().findFragmentByTag("VoicemailListFragment") != null
                && rows(vm.getSupportFragmentManager().findFragmentByTag("VoicemailListFragment").getView(), R.id.vw_voicemail_list) == 3);
        View v = vm.getSupportFragmentManager().findFragmentByTag("VoicemailListFragment").getView();
        assertEquals("Voicemail: 3", text(v, R.id.txtVmHeaderTotal));
        // Settling lets the list finish laying out its rows before the row buttons are clicked.
        TestSupport.settle();

        // Save the message from Zed (a phone contact, so shown by name) with its row's save icon.
        click(v, R.id.vw_voicemail_list, R.id.txtVmLineFrom, "Zed Friend", R.id.btnVmListSaveMsg);
        // The save icon changes this message's message_status on the server to "S".
        until("saved", () -> "S".equals(message(server, "9001").get("message_status").getAsString()));

        // Delete ...0003 after the confirmation.
        click(v, R.id.vw_voicemail_list, R.id.txtVmLineFrom, "5557770003", R.id.clkVmLine);
        menuAction(vm, R.id.voicemail_actionbar_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("deleted", () -> message(server, "9003") == null);

        // Listen to ...0001: the message screen plays its audio.
        until("two left", () -> rows(v, R.id.vw_voicemail_list) == 2);
        click(v, R.id.vw_voicemail_list, R.id.txtVmLineFrom, "Zed Friend", R.id.clkVmLine);
        // The media info must be registered for this exact URL before the player prepares it:
        // 12000 ms of length and no preparation delay, which the screen shows as "0:12".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/vm/9001.wav"), new ShadowMediaPlayer.MediaInfo(12000, 0));
        menuAction(vm, R.id.voicemail_actionbar_listen);
        Intent listen = TestSupport.nextStarted(VoicemailMsgActivity.class);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is set before the message screen is built, so every player it creates is
        // collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<VoicemailMsgActivity> msgScreen = Robolectric.buildActivity(VoicemailMsgActivity.class, listen).setup();
        VoicemailMsgActivity msg = msgScreen.get();
        until("playing", () -> msg.findViewById(R.id.btnPlayAudio) != null && msg.findViewById(R.id.btnPlayAudio).isSelected());
        assertEquals("0:12", text(msg.getWindow().getDecorView(), R.id.txt_audio_player_total));
        // Closing the message screen releases every player it made.
        msgScreen.pause().stop().destroy();
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());

        // A caller leaves a new message; "play new" opens the message screen once with it.
        JsonObject fresh = message(server, "9002").deepCopy();
        fresh.addProperty("msg_id", "9004");
        fresh.addProperty("message_status", "N");
        fresh.addProperty("web_status", "U");
        account(server, "1001").getAsJsonArray("voicemails").add(fresh);
        Intent playNew = new Intent(main, VoicemailActivity.class).putExtra(VoicemailActivity.VM_ACTION, "PLAY_NEW");
        Robolectric.buildActivity(VoicemailActivity.class, playNew).setup();
        // An array holds the intent because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        until("new messages", () -> (started[0] = TestSupport.nextStarted(VoicemailMsgActivity.class)) != null);
        TestSupport.settle();
        // After settling, no second start is queued, so the new messages were fetched and opened
        // only once.
        assertNull("fetched once", TestSupport.nextStarted(VoicemailMsgActivity.class));
        // The VM_LIST extra holds only the one new message, and CURRENT_MSG_ID points at it.
        List<?> list = (List<?>) started[0].getSerializableExtra("VM_LIST");
        assertEquals(1, list.size());
        assertEquals("9004", started[0].getStringExtra("CURRENT_MSG_ID"));
        // Showing a new message marks it listened.
        Robolectric.buildActivity(VoicemailMsgActivity.class, started[0]).setup();
        until("listened", () -> "R".equals(message(server, "9004").get("web_status").getAsString()));
    }

    @Test
    public void O4_manageMenuLinesAndLineFeatures() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        tap(waitControl(main, OfficeFragment.class).getView(), R.id.menu_manage_account);
        ManageMenuFragment menu = waitControl(main, ManageMenuFragment.class);
        // A row opens on a finger's tap on its text.
        touchText(menu.getView(), R.id.manage_menu_list, R.id.menu_top_line, "Extensions");
        ManageLineFragment lines = waitControl(main, ManageLineFragment.class);
        until("extensions", () -> rows(lines.getView(), R.id.manage_menu_list) == 2);
        touchText(lines.getView(), R.id.manage_menu_list, R.id.menu_top_line, "555-123-0102");
        Intent open = TestSupport.nextStarted(LineFeaturesActivity.class);
        // The line is passed as a Parceler parcel and unwrapped here to check its digits-only
        // number.
        AccountLine line = Parcels.unwrap((Parcelable) open.getExtras().get(LineFeaturesActivity.LINE_PARCELABLE));
        assertEquals("5551230102", line.getPhoneNumber());
        LineFeaturesActivity features = Robolectric.buildActivity(LineFeaturesActivity.class, open).setup().get();
        TestSupport.settle();
        // The features screen stays open, so it accepted the line it was given.
        assertFalse(features.isFinishing());
    }

    @Test
    public void O5_accountSummaryBillingEmailAndPassword() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        AccountSummaryFragment summary = openDrawer(main, R.string.DRAWER_POSITION_ACCOUNT_SUMMARY, AccountSummaryFragment.class);
        View v = summary.getView();
        // Waits for all four summary rows and for the status row's value, which arrives with the
        // account data.
        until("summary", () -> rows(v, R.id.account_summary_list) == 4
                && row(v, R.id.account_summary_list, R.id.account_summary_value, "Active") != null);
        // The card number is shown masked except for its last four digits.
        until("card", () -> "XXXX XXXX XXXX 4242".equals(text(v, R.id.account_summary_cc_display)));
        assertEquals("owner@example.test", text(v, R.id.account_summary_email_display));

        tap(v, R.id.edit_billing_info_button);
        until("billing form", () -> page(main) instanceof EditBillingInfoFragment && page(main).getView() != null);
        View b = page(main).getView();
        assertEquals("Springfield", text(b, R.id.billing_info_city));
        // An empty city is refused by the form itself with a toast, with no server call, so no
        // waiting is needed.
        type(b, R.id.billing_info_city, "");
        tap(b, R.id.billing_info_submit_button);
        assertEquals("Billing Address, City, and Zip are required fields", toast());
        type(b, R.id.billing_info_city, "Shelbyville");
        tap(b, R.id.billing_info_submit_button);
        // A valid submit writes the city into the account's creditCard object on the server.
        until("billing saved", () -> "Shelbyville".equals(account(server, "1001").getAsJsonObject("creditCard").get("b_city").getAsString()));
        // The same summary instance comes back, so the view v taken earlier is still the one on
        // screen.
        until("back to summary", () -> page(main) == summary);

        tap(v, R.id.edit_email_button);
        EditUsernamePasswordDialogFragment email = dialog(main, "editUsernamePassword", EditUsernamePasswordDialogFragment.class);
        type(email.getView(), R.id.entered_field, "olive@example.test");
        type(email.getView(), R.id.confirm_field, "olive@example.test");
        tap(email.getView(), R.id.save_edited_username_or_password);
        // The email change renames the login on the server; the summary then shows the new
        // address.
        until("email changed", () -> login(server, "olive@example.test") != null);
        until("shown", () -> "olive@example.test".equals(text(v, R.id.account_summary_email_display)));

        tap(v, R.id.edit_password_button);
        EditUsernamePasswordDialogFragment pw = dialog(main, "editUsernamePassword", EditUsernamePasswordDialogFragment.class);
        type(pw.getView(), R.id.entered_field, "newsecret");
        type(pw.getView(), R.id.confirm_field, "newsecret");
        tap(pw.getView(), R.id.save_edited_username_or_password);
        // The password is changed on the login that now has the new email, so this step depends on
        // the previous one.
        until("password changed", () -> "newsecret".equals(login(server, "olive@example.test").get("password").getAsString()));
    }

    @Test
    public void O6_homeSmartUsersAddEditDeleteResend() {
        MainActivity main = TestSupport.logIn("home@example.test");
        HomeSmartUsersFragment users = openDrawer(main, R.string.DRAWER_POSITION_USERS, HomeSmartUsersFragment.class);
        View v = users.getView();
        // This login's account has three users in server state.
        until("users", () -> rows(v, R.id.users_recycler_view) == 3);

        type(v, R.id.name_edit_text, "Gran");
        type(v, R.id.email_edit_text, "gran@example.test");
        type(v, R.id.nickname_edit_text, "Granny");
        tap(v, R.id.add_user_button);
        // Adding creates a server login for the new email before the list grows to four.
        until("added", () -> login(server, "gran@example.test") != null);
        until("four users", () -> rows(v, R.id.users_recycler_view) == 4);

        // Clicking a user row loads that user into the form fields, which is why the email field
        // then shows the new user's address.
        click(v, R.id.users_recycler_view, R.id.name_text_view, "Granny", 0);
        assertEquals("gran@example.test", text(v, R.id.email_edit_text));
        type(v, R.id.nickname_edit_text, "Nana");
        tap(v, R.id.save_user_button);
        until("edited", () -> "Nana".equals(login(server, "gran@example.test").get("nickname").getAsString()));

        until("list again", () -> row(v, R.id.users_recycler_view, R.id.name_text_view, "Nana") != null);
        click(v, R.id.users_recycler_view, R.id.name_text_view, "Nana", 0);
        tap(v, R.id.resend_user_signup_email_button);
        // The outbox holds two messages for this address: one sent when the user was added and one
        // from the resend.
        until("resent", () -> outbox(server, "gran@example.test") == 2);

        tap(v, R.id.delete_user_button);
        // Deleting asks first through the message dialog tagged dialogFragment; only its yes
        // button removes the login.
        messageDialogFragment confirm = dialog(main, "dialogFragment", messageDialogFragment.class);
        tap(confirm.getView(), R.id.imgMsgBtnYes);
        until("deleted", () -> login(server, "gran@example.test") == null);
        until("three users", () -> rows(v, R.id.users_recycler_view) == 3);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void officeRules_removedExtensionLeavesAndSilentSliderLinksWithoutRinging() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        OfficeFragment office = waitControl(main, OfficeFragment.class);
        View v = office.getView();
        until("office tiles", () -> rows(v, R.id.office_contact_list) == 2);
        // An extension the office list no longer holds is dropped from the favourites.
        JsonArray lines = account(server, "1001").getAsJsonArray("lines");
        // Removing the first office line on the server and then calling onFavoriteListChanged
        // makes the app reload, dropping that extension's tile.
        lines.remove(0);
        office.onFavoriteListChanged();
        until("one tile", () -> rows(v, R.id.office_contact_list) == 1);

        until("slider state", () -> "APP OFF".equals(text(v, R.id.txtRingSetting)));
        ((SeekBar) v.findViewById(R.id.sliderRing)).setProgress(1);
        until("linked", () -> account(server, "1001").getAsJsonObject("links").entrySet().size() == 1);
        assertEquals("APP SILENT", text(v, R.id.txtRingSetting));
        assertFalse(office.account.isAccountRingerOn());

        // The office set-up dialog, rebuilt by a rotation without its list, closes.
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.action_setup_office, 0);
        dialog(main, "officeSetupFragment", OfficeSetupFragment.class);
        assertNull(rotate(main).getSupportFragmentManager().findFragmentByTag("officeSetupFragment"));
    }

    @Test
    public void contactRules_rotationClosesDetailAndKeepsOnNetNotice() {
        // The onnetonly flag is set before login, so calling a contact who is not on the network
        // shows the FreeCustomer notice instead of a call.
        server.state().getAsJsonObject("sip").addProperty("onnetonly", 1);
        MainActivity main = TestSupport.logIn("owner@example.test");
        tap(waitControl(main, OfficeFragment.class).getView(), R.id.menu_general_contacts);
        View list = waitControl(main, ContactsFragment.class).getView();
        click(list, R.id.contacts_list, R.id.contact_name, "Zed Friend", R.id.contact_photo_name_container);
        View detail = dialog(main, "ContactDetail", ContactDetailFragment.class).getView();
        click(detail, R.id.contact_detail_phone_list, R.id.contact_name, "555", R.id.contact_photo_name_container);
        dialog(main, "FreeCustomer", FreeCustomerNotificationFragment.class);
        // After a rotation the detail, which cannot reload its contact, is closed; the notice still invites.
        MainActivity again = rotate(main);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("ContactDetail"));
        FreeCustomerNotificationFragment invite = dialog(again, "FreeCustomer", FreeCustomerNotificationFragment.class);
        // The invite button is enabled only once the invite text has loaded after the rotation.
        until("template", () -> invite.getView().findViewById(R.id.free_customer_invite).isEnabled());
        tap(invite.getView(), R.id.free_customer_invite);
        // Inviting opens the system chooser to share the invite.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void voicemailRules_playNewWithNothingNewClosesWithNotice() {
        // Every message is given web_status "R" before login, so PLAY_NEW finds nothing new.
        for (JsonElement e : account(server, "1001").getAsJsonArray("voicemails")) {
            e.getAsJsonObject().addProperty("web_status", "R");
        }
        TestSupport.logIn("owner@example.test");
        Intent playNew = new Intent(RuntimeEnvironment.getApplication(), VoicemailActivity.class).putExtra(VoicemailActivity.VM_ACTION, "PLAY_NEW");
        VoicemailActivity vm = Robolectric.buildActivity(VoicemailActivity.class, playNew).setup().get();
        // With nothing new, the voicemail screen finishes itself, shows the toast and starts no
        // message screen.
        until("closed", vm::isFinishing);
        assertEquals("No New Messages", toast());
        assertNull(TestSupport.nextStarted(VoicemailMsgActivity.class));
    }

    @Test
    public void accountRules_refusedCardAndMismatchedEmailChangeNothing() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        AccountSummaryFragment summary = openDrawer(main, R.string.DRAWER_POSITION_ACCOUNT_SUMMARY, AccountSummaryFragment.class);
        View v = summary.getView();
        until("card", () -> text(v, R.id.account_summary_cc_display).endsWith("4242"));
        tap(v, R.id.edit_billing_info_button);
        until("billing form", () -> page(main) instanceof EditBillingInfoFragment && page(main).getView() != null);
        View b = page(main).getView();
        // A four-digit card number is refused by the server, and the form stays open with its
        // message.
        type(b, R.id.billing_info_cc_number, "1234");
        tap(b, R.id.billing_info_submit_button);
        until("refused", () -> "The card number is not valid.".equals(toast()));
        assertTrue(page(main) instanceof EditBillingInfoFragment);
        // The back stack is popped by hand to return to the summary, so v can be tapped again.
        main.getSupportFragmentManager().popBackStackImmediate();

        tap(v, R.id.edit_email_button);
        EditUsernamePasswordDialogFragment email = dialog(main, "editUsernamePassword", EditUsernamePasswordDialogFragment.class);
        type(email.getView(), R.id.entered_field, "olive@example.test");
        // The confirmation differs from the entry only in its last character; the form refuses it
        // with a toast before any server call.
        type(email.getView(), R.id.confirm_field, "olive@example.tes");
        tap(email.getView(), R.id.save_edited_username_or_password);
        assertTrue(toast().contains("do not match"));
        TestSupport.settle();
        // The old login is still present, so nothing was renamed.
        assertNotNull(login(server, "owner@example.test"));
    }

    // ------------------------------------------------------------------ stand-in reads

    static JsonObject message(BackendServer server, String id) {
        // Voicemails are matched by msg_id in the account's list; null means the message is gone,
        // as after a delete.
        for (JsonElement e : account(server, "1001").getAsJsonArray("voicemails")) {
            if (e.getAsJsonObject().get("msg_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Counts the entries in the server's outbox addressed to this recipient; zero when there are
     * none.
     */
    static int outbox(BackendServer server, String to) {
        int n = 0;
        JsonArray out = server.state().getAsJsonArray("outbox");
        for (JsonElement e : out) {
            if (e.getAsJsonObject().get("to").getAsString().equals(to)) n++;
        }
        return n;
    }
}

/*
 * Robolectric tests that drive MainActivity through the door buzzer, the wake-up call page, the
 * contact form and invite, app settings, the free-account phone tab, stored geofence regions, and
 * user and line rules. Each test logs in with TestSupport.logIn and acts on views with helpers
 * imported statically from OtherScreensJobsTest. It then checks the JSON state that the
 * BackendServer keeps per account and login, along with dialogs, toasts and started intents.
 * Several tests go back, rotate or stop the activity before a reply arrives, to show that pages
 * close or stay open as intended.
 */
package com.telnera.dev.orange.fragments;

import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.account;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.click;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.dialog;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.login;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.openDrawer;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.page;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.rotate;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.rows;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.tap;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.tapDrawer;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.text;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.toast;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.type;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.until;
import static com.telnera.dev.orange.fragments.OtherScreensJobsTest.waitControl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.location.Geofence;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.DeviceContacts;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.action.LinkReceiver;
import com.telnera.dev.orange.action.RingReceiver;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.Region;
import com.telnera.dev.orange.gps.RegionManager;
import com.telnera.dev.orange.standin.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/** Jobs O7-O12 (doors, wake-up call, contact us, settings, free account, geofences), then rules. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensMoreJobsTest {
    /**
     * Set again before every test by setUp. Tests read account and login JSON from it, and
     * lastDoorEvent takes it as a parameter.
     */
    BackendServer server;


    @Before
    public void setUp() {
        server = TestSupport.server();
        // The added contact's number begins with "555". O9 opens that contact by name and then
        // picks its phone row by that "555" text.
        DeviceContacts.install();
        DeviceContacts.add("Zed Friend", "555-777-0001", "zed@example.test");
        // The phone's default ringtone, which the ring settings name.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Returns the last element of account 2002's doorEvents array, or null when the array is
     * empty. O7 treats null as "no door opened yet". After two opens the array has size 2 and
     * index 1 is returned.
     */
    static JsonObject lastDoorEvent(BackendServer server) {
        JsonArray events = account(server, "2002").getAsJsonArray("doorEvents");
        return events.size() == 0 ? null : events.get(events.size() - 1).getAsJsonObject();
    }

    /**
     * Covers both buzzer paths: with no default door the buzzer asks which door to open, and once
     * a default is set in settings the buzzer opens that door directly.
     */
    @Test
    public void O7_openDoorFromListAndChooseDefaultDoor() {
        MainActivity main = TestSupport.logIn("home@example.test");
        View office = waitControl(main, OfficeFragment.class).getView();
        // The residential dashboard also shows the line tiles.
        until("line tiles", () -> rows(office, R.id.residentialLinesList) == 2);
        // No default door is set yet, so the tap shows the door list dialog under the tag
        // doorListFragment.
        tap(office, R.id.doorBuzzer);
        DoorListFragment doors = dialog(main, "doorListFragment", DoorListFragment.class);
        // Picks the list row whose text is "Garage" and taps the menu button inside that row.
        click(doors.getView(), R.id.door_list, R.id.door_list_text, "Garage", R.id.btnDoorListMenuItem);
        until("door opened", () -> lastDoorEvent(server) != null);
        // The door event records the chosen door's extension, which shows the Garage row sent its
        // own door and not the first one in the list.
        assertEquals("5551230291", lastDoorEvent(server).get("doorExt").getAsString());
        until("told", () -> "Door opened".equals(toast()));

        AppSettingsFragment settings = openDrawer(main, R.string.DRAWER_POSITION_SETTINGS, AppSettingsFragment.class);
        // "Prompt" is the label shown while no default door is chosen, which is why the first
        // buzzer tap opened the list.
        assertEquals("Prompt", text(settings.getView(), R.id.txt_default_door));
        tap(settings.getView(), R.id.btnChangeDefaultDoor);
        DoorListFragment choose = dialog(main, "doorListFragment", DoorListFragment.class);
        click(choose.getView(), R.id.door_list, R.id.door_list_text, "Front Door", R.id.btnDoorListMenuItem);
        // The settings page updates its label only after the choice is handled, so the test waits
        // instead of asserting at once.
        until("default shown", () -> "Front Door".equals(text(settings.getView(), R.id.txt_default_door)));

        // With a default door the buzzer opens it at once.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Reuses the office view taken before the drawer page was opened. After the pop it is the
        // dashboard again.
        tap(office, R.id.doorBuzzer);
        // A second event shows the buzzer acted with no list in between. The last event's
        // extension must then be the front door's.
        until("front door opened", () -> account(server, "2002").getAsJsonArray("doorEvents").size() == 2);
        assertEquals("5551230290", lastDoorEvent(server).get("doorExt").getAsString());

        // A door list open during a rotation closes instead of crashing the app.
        tap(openDrawer(main, R.string.DRAWER_POSITION_SETTINGS, AppSettingsFragment.class).getView(), R.id.btnChangeDefaultDoor);
        // Makes sure the list is open before the rotation, so the null check below tests that it
        // closed and not that it never opened.
        dialog(main, "doorListFragment", DoorListFragment.class);
        // rotate returns the recreated activity, and the tag is looked up in that activity's
        // fragment manager.
        assertNull(rotate(main).getSupportFragmentManager().findFragmentByTag("doorListFragment"));
    }

    /**
     * Loads the stored reminder and refuses an empty number without contacting the server. It then
     * saves a change that clears only the weekend time, and checks pickers and replies across
     * going back, rotation and stopping the app.
     */
    @Test
    public void O8_wakeupCallLoadRefuseInvalidAndSave() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        WakeupCallFragment wake = openDrawer(main, R.string.DRAWER_POSITION_WAKEUP, WakeupCallFragment.class);
        View v = wake.getView();
        // The number field is filled only when the reminder arrives from the server, so the test
        // waits for it before reading the other fields.
        until("loaded", () -> "5551230101".equals(text(v, R.id.wakeup_call_number)));
        assertEquals("Wake up", text(v, R.id.wakeup_call_description));
        assertTrue(((CheckBox) v.findViewById(R.id.wakeup_call_daily_weekday_cb)).isChecked());
        assertTrue(((CheckBox) v.findViewById(R.id.wakeup_call_daily_weekend_cb)).isChecked());

        type(v, R.id.wakeup_call_number, "");
        tap(v, R.id.feature_save_button);
        WakeupCallFragment.ErrorDialog error = dialog(main, "dialog", WakeupCallFragment.ErrorDialog.class);
        // The error comes from the page's own check. The server still holds the old number, so no
        // save was sent.
        assertEquals(main.getString(R.string.wakeup_call_empty_phone), error.getArguments().getString("message"));
        assertEquals("5551230101", account(server, "1001").getAsJsonObject("reminder").get("numToCall").getAsString());
        // Dismissed so that the next dialog lookup by the tag "dialog" finds the picker and not
        // this error.
        error.dismiss();

        // No weekend call any more: only the weekend time is cleared.
        type(v, R.id.wakeup_call_number, "5551230102");
        // Unchecking the weekend box disables the weekend time field. The saved reminder must then
        // carry "-1" for the weekend time while the weekday time stays unchanged.
        tap(v, R.id.wakeup_call_daily_weekend_cb);
        assertFalse(v.findViewById(R.id.wakeup_call_daily_weekend_time).isEnabled());
        tap(v, R.id.feature_save_button);
        until("saved", () -> "5551230102".equals(account(server, "1001").getAsJsonObject("reminder").get("numToCall").getAsString()));
        JsonObject reminder = account(server, "1001").getAsJsonObject("reminder");
        assertEquals("-1", reminder.get("weekendTime").getAsString());
        assertEquals("07:00", reminder.get("weekdayTime").getAsString());
        until("confirmed", () -> "Settings Updated".equals(toast()));

        // Going back before the reminder arrives, or before the save is answered; turning the phone
        // while a picker is open closes the picker.
        openAndLeave(main, R.string.DRAWER_POSITION_WAKEUP);
        View again = openDrawer(main, R.string.DRAWER_POSITION_WAKEUP, WakeupCallFragment.class).getView();
        // Click listeners on the time field appear once the reminder has loaded, so the test uses
        // them as the sign that the page is ready.
        until("reloaded", () -> again.findViewById(R.id.wakeup_call_one_day_time).hasOnClickListeners());
        tap(again, R.id.wakeup_call_one_day_time);
        dialog(main, "dialog", WakeupCallFragment.TimePickerDialogFragment.class);
        // A time picker open across a rotation must be gone in the new activity, not restored.
        MainActivity turned = rotate(main);
        until("picker closed", () -> turned.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        View shown = openDrawer(turned, R.string.DRAWER_POSITION_WAKEUP, WakeupCallFragment.class).getView();
        until("reloaded", () -> shown.findViewById(R.id.wakeup_call_one_day_date).hasOnClickListeners());
        tap(shown, R.id.wakeup_call_one_day_date);
        DatePickerDialog date = (DatePickerDialog) dialog(turned, "dialog", WakeupCallFragment.DatePickerDialogFragment.class).getDialog();
        // DatePicker months count from zero, so 5 is the sixth month of the stored date.
        assertEquals(5, date.getDatePicker().getMonth()); // the stored 06/03/24
        MainActivity turnedBack = rotate(turned);
        until("picker closed", () -> turnedBack.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        View last = openDrawer(turnedBack, R.string.DRAWER_POSITION_WAKEUP, WakeupCallFragment.class).getView();
        until("reloaded", () -> last.findViewById(R.id.wakeup_call_one_day_date).hasOnClickListeners());
        type(last, R.id.wakeup_call_number, "5551230103");
        tap(last, R.id.feature_save_button);
        // Goes back right after tapping save, so the save's answer arrives with no page showing.
        // The server must still record the new number.
        turnedBack.getSupportFragmentManager().popBackStackImmediate();
        until("saved", () -> "5551230103".equals(account(server, "1001").getAsJsonObject("reminder").get("numToCall").getAsString()));
        // Lets pending work and replies finish before the next page is opened.
        TestSupport.settle();
        // A save answered while the app is in the background leaves the page open.
        View open = openDrawer(turnedBack, R.string.DRAWER_POSITION_WAKEUP, WakeupCallFragment.class).getView();
        until("reloaded", () -> open.findViewById(R.id.wakeup_call_one_day_date).hasOnClickListeners());
        type(open, R.id.wakeup_call_number, "5551230104");
        tap(open, R.id.feature_save_button);
        // Stops the activity before the save is answered, so the answer arrives while the app is
        // in the background.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(turnedBack);
        until("saved", () -> "5551230104".equals(account(server, "1001").getAsJsonObject("reminder").get("numToCall").getAsString()));
        TestSupport.settle();
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(turnedBack);
        // After the restart, the wake-up page is still on top and has not been closed by the late
        // answer.
        assertTrue(page(turnedBack) instanceof WakeupCallFragment);
    }

    /**
     * Server state is changed before login so that the plan allows only on-net calls. Calling an
     * outside contact later then shows the invite instead of placing the call.
     */
    @Test
    public void O9_contactUsNumbersFormAndInvite() {
        server.state().getAsJsonObject("sip").addProperty("onnetonly", 1);
        MainActivity main = TestSupport.logIn("owner@example.test");
        ContactUsFragment us = openDrawer(main, R.string.DRAWER_POSITION_CONTACT, ContactUsFragment.class);
        View v = us.getView();
        // The support numbers come from the server, so the test waits for the first one before
        // checking the rest.
        until("numbers", () -> "8005550100".equals(text(v, R.id.us_support_1)));
        assertEquals("8885550100", text(v, R.id.us_support_2));
        assertEquals("8005550111", text(v, R.id.canada_support_1));

        type(v, R.id.contact_us_name, "Olive Owner");
        type(v, R.id.contact_us_email, "owner@example.test");
        type(v, R.id.contact_us_phone, "5551230199");
        tap(v, R.id.form_submit_button);
        ContactUsFragment.ErrorDialog empty = dialog(main, "dialog", ContactUsFragment.ErrorDialog.class);
        // With the message left empty, the error dialog carries a string resource id rather than
        // text, and no ticket reaches the server.
        assertEquals(R.string.contact_us_field_empty_message, empty.getArguments().getInt("resource"));
        assertEquals(0, account(server, "1001").getAsJsonArray("supportTickets").size());
        empty.dismiss();

        type(v, R.id.contact_us_message, "The app rings twice.");
        tap(v, R.id.form_submit_button);
        until("sent", () -> account(server, "1001").getAsJsonArray("supportTickets").size() == 1);
        JsonObject ticket = account(server, "1001").getAsJsonArray("supportTickets").get(0).getAsJsonObject();
        // The single name field is split at the space: the first word goes to fname and the rest
        // to lname.
        assertEquals("Olive", ticket.get("fname").getAsString());
        assertEquals("Owner", ticket.get("lname").getAsString());
        ContactUsFragment.SendSupportFormResultDialog result = dialog(main, "dialog", ContactUsFragment.SendSupportFormResultDialog.class);
        assertTrue(result.getArguments().getString("message").startsWith("Thank you, Olive."));

        // Invite a friend: an on-net-only plan refuses a call to an outside number and offers it.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Reaches the contacts list from the dashboard, which shows again after the contact page
        // is popped.
        tap(waitControl(main, OfficeFragment.class).getView(), R.id.menu_general_contacts);
        View list = waitControl(main, ContactsFragment.class).getView();
        click(list, R.id.contacts_list, R.id.contact_name, "Zed Friend", R.id.contact_photo_name_container);
        View detail = dialog(main, "ContactDetail", ContactDetailFragment.class).getView();
        // Picks the contact's phone row by the "555" text. The on-net-only plan makes this outside
        // number open the FreeCustomer dialog.
        click(detail, R.id.contact_detail_phone_list, R.id.contact_name, "555", R.id.contact_photo_name_container);
        FreeCustomerNotificationFragment invite = dialog(main, "FreeCustomer", FreeCustomerNotificationFragment.class);
        // The invite button is enabled only after the invite template has loaded.
        until("template", () -> invite.getView().findViewById(R.id.free_customer_invite).isEnabled());
        tap(invite.getView(), R.id.free_customer_invite);
        // The invite starts a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me on the phone app", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // Going back before the replies: to a sent form, and to a support-number request the
        // server refuses once the password has changed elsewhere.
        View form = openDrawer(main, R.string.DRAWER_POSITION_CONTACT, ContactUsFragment.class).getView();
        type(form, R.id.contact_us_name, "Olive Owner");
        type(form, R.id.contact_us_email, "owner@example.test");
        type(form, R.id.contact_us_phone, "5551230199");
        type(form, R.id.contact_us_message, "Still twice.");
        tap(form, R.id.form_submit_button);
        // Pops the form right after submitting, so the ticket must still be sent although the page
        // is gone when the answer comes.
        main.getSupportFragmentManager().popBackStackImmediate();
        until("sent", () -> account(server, "1001").getAsJsonArray("supportTickets").size() == 2);
        TestSupport.settle();
        // A form answered while the app is in the background leaves the form open.
        View still = openDrawer(main, R.string.DRAWER_POSITION_CONTACT, ContactUsFragment.class).getView();
        // Fills all four fields with the same text, which is enough to pass the empty-field check.
        for (int id : new int[]{R.id.contact_us_name, R.id.contact_us_email, R.id.contact_us_phone, R.id.contact_us_message}) type(still, id, "Olive x");
        tap(still, R.id.form_submit_button);
        // Stops the activity before the ticket's answer, as in the wake-up test.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        until("sent", () -> account(server, "1001").getAsJsonArray("supportTickets").size() == 3);
        TestSupport.settle();
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        // The form must still be on top after restart. The pop both checks that there was a page
        // to pop and leaves the form for the next step.
        assertTrue(page(main) instanceof ContactUsFragment && main.getSupportFragmentManager().popBackStackImmediate());
        // Edits the login record while holding the server's monitor, so the change is made under
        // the same lock as any code synchronizing on this server object.
        synchronized (server) {
            login(server, "owner@example.test").addProperty("password", "changed");
            login(server, "owner@example.test").addProperty("token", "other");
        }
        // With sessions expired and the credentials changed, the support-number request made by
        // openAndLeave is refused. The page is already gone, and the app reports the failure as a
        // toast.
        server.expireSessions();
        openAndLeave(main, R.string.DRAWER_POSITION_CONTACT);
        until("told", () -> ShadowToast.showedToast("Error getting support number."));
    }

    /**
     * Checks that the toggles write straight into appSettings, that ring settings follow the
     * selected caller ID, and that the notification and account rows are filled.
     */
    @Test
    public void O10_settingsTogglesRingSettingsAndAccounts() {
        MainActivity main = TestSupport.logIn("owner@example.test");
        AppSettingsFragment settings = openDrawer(main, R.string.DRAWER_POSITION_SETTINGS, AppSettingsFragment.class);
        View v = settings.getView();
        // Reads the current value first, so the assertion holds whichever way the toggle started.
        boolean mobileData = settings.appSettings.isUseMobileData();
        tap(v, R.id.chkUseMobileData);
        assertEquals(!mobileData, settings.appSettings.isUseMobileData());
        tap(v, R.id.radioChat);
        assertEquals("STARTUP_SCREEN_CHAT", settings.appSettings.getStartupScreen());

        // Ring settings per caller ID from getRingerCallerIDs.
        until("caller IDs", () -> ((Spinner) v.findViewById(R.id.caller_id_spinner)).getCount() == 6);
        String first = ((Spinner) v.findViewById(R.id.caller_id_spinner)).getSelectedItem().toString();
        // Vibration is stored per caller ID. The slider must flip the value only for the spinner's
        // current selection.
        boolean vibrate = settings.appSettings.isVibrateOn(first);
        tap(v, R.id.sliderNumberVibrate);
        assertEquals(!vibrate, settings.appSettings.isVibrateOn(first));

        // Notification rows show each channel's importance; the account list shows both accounts.
        assertFalse(text(v, R.id.txtActiveCallNotificationSetting).isEmpty());
        assertFalse(text(v, R.id.txtVoicemailNotificationSetting).isEmpty());
        until("accounts", () -> rows(v, R.id.account_list) == 2);
    }

    @Test
    public void O11_freeAccountScreen() {
        // A business login without caller IDs: the account has no plan.
        login(server, "ann@example.test").getAsJsonObject("accounts").getAsJsonObject("1001").add("callerIDs", new JsonArray());
        MainActivity main = TestSupport.logIn("ann@example.test");
        // With an empty callerIDs array the account has no plan, and the phone tab shows
        // PhoneFreeAccount in phone_container_main.
        until("phone tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.phone_container_main) instanceof PhoneFreeAccount);
        View free = main.getSupportFragmentManager().findFragmentById(R.id.phone_container_main).getView();
        tap(free, R.id.business_free_account_call_us);
        // While the call permission is granted, the call-us button starts ACTION_CALL on a tel:
        // URI with the support number.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://8005550100", call.getDataString());
        // Without the call permission the tap opens the dialer with the number.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(free, R.id.business_free_account_call_us);
        // After the permission is denied, the same button falls back to ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        tap(free, R.id.business_free_account_contact_us);
        until("contact us", () -> page(main) instanceof ContactUsFragment);
    }

    /**
     * Stores three regions directly in the database, restarts the app so it registers their
     * geofences, then sends enter and exit transitions through the PendingIntents. The test checks
     * that the link and the account ringer follow them.
     */
    @Test
    public void O12_regionSavedLoadedAndTransitionsReachLinkAndRinger() throws Exception {
        MainActivity main = TestSupport.logIn("owner@example.test");
        // Granted before onCreate so that the app can register geofences on its next start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ItpApp app = (ItpApp) RuntimeEnvironment.getApplication();
        DB db = new DB(app);
        // Rows are inserted with raw SQL: a LINK and a RING region for account 1001, and a RING
        // region for account 2002. Two PendingIntents for RingReceiver must then differ by
        // account.
        db.getDao(Region.class).executeRaw("INSERT INTO itp_region (id, latitude, longitude, radius, action, account, parms) VALUES (?, ?, ?, ?, ?, ?, ?)",
                "office", "40.6068041", "-73.9380721", "500", "LINK", "1001", "");
        db.getDao(Region.class).executeRaw("INSERT INTO itp_region (id, latitude, longitude, radius, action, account, parms) VALUES (?, ?, ?, ?, ?, ?, ?)",
                "home", "40.7", "-73.9", "300", "RING", "1001", "");
        db.getDao(Region.class).executeRaw("INSERT INTO itp_region (id, latitude, longitude, radius, action, account, parms) VALUES (?, ?, ?, ?, ?, ?, ?)",
                "cabin", "41.2", "-74.1", "300", "RING", "2002", "");
        RegionManager regions = new RegionManager(app);
        // Reads a stored row back through RegionManager and saves it again, which checks that
        // loading and saving go through the same table.
        Region office = regions.getRegion("office");
        assertNotNull(office);
        regions.saveToDB(office);
        // The app's next start activates the stored regions.
        app.onCreate();

        // The geofences point at the regions' receivers, each with its own account as an extra.
        PendingIntent link = fence(app, LinkReceiver.class, "1001");
        // fence uses FLAG_NO_CREATE, which returns null when no matching PendingIntent exists. The
        // non-null checks show the app created one per receiver and account.
        PendingIntent ring = fence(app, RingReceiver.class, "1001");
        PendingIntent cabin = fence(app, RingReceiver.class, "2002");
        assertNotNull(link);
        assertNotNull(ring);
        assertNotNull(cabin);
        // The saved intent of each ring fence carries its own account, so two regions sharing a
        // receiver are not merged.
        assertEquals("1001", shadowOf(ring).getSavedIntent().getStringExtra("AccountNum"));
        assertEquals("2002", shadowOf(cabin).getSavedIntent().getStringExtra("AccountNum"));

        // Entering: the location service fills in the transition and the app links and rings.
        link.send(app, 0, transition(Geofence.GEOFENCE_TRANSITION_ENTER, "office"));
        // The transition intent fills in the PendingIntent's extras on send, as the location
        // service would, naming the region by request id.
        ring.send(app, 0, transition(Geofence.GEOFENCE_TRANSITION_ENTER, "home"));
        // Entering the office region must leave exactly one link for account 1001, with the value
        // 1.
        until("linked", () -> account(server, "1001").getAsJsonObject("links").entrySet().size() == 1
                && account(server, "1001").getAsJsonObject("links").entrySet().iterator().next().getValue().getAsInt() == 1);
        assertTrue(main.getAccount().isAccountRingerOn("1001"));

        link.send(app, 0, transition(Geofence.GEOFENCE_TRANSITION_EXIT, "office"));
        ring.send(app, 0, transition(Geofence.GEOFENCE_TRANSITION_EXIT, "home"));
        // Exiting sets the same link's value to 0 and turns the account ringer off again.
        until("unlinked", () -> account(server, "1001").getAsJsonObject("links").entrySet().iterator().next().getValue().getAsInt() == 0);
        assertFalse(main.getAccount().isAccountRingerOn("1001"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void manageRules_residentialManageShowsAllLinesWithoutMenu() {
        // A residential login's manage page lists both lines directly, with no menu step before
        // them.
        MainActivity main = TestSupport.logIn("home@example.test");
        tap(waitControl(main, OfficeFragment.class).getView(), R.id.menu_manage_account);
        ManageLineFragment lines = waitControl(main, ManageLineFragment.class);
        until("lines", () -> rows(lines.getView(), R.id.manage_menu_list) == 2);
    }

    @Test
    public void userRules_nicknameRequiredAndPlainUsersCannotAdd() {
        MainActivity main = TestSupport.logIn("home@example.test");
        View v = openDrawer(main, R.string.DRAWER_POSITION_USERS, HomeSmartUsersFragment.class).getView();
        // Waits for the three users to load before adding one, so the form acts on a loaded list.
        until("users", () -> rows(v, R.id.users_recycler_view) == 3);
        type(v, R.id.name_edit_text, "Gran");
        type(v, R.id.email_edit_text, "gran@example.test");
        tap(v, R.id.add_user_button);
        // An add with no nickname is refused with the error dialog tagged errorMsgDialog.
        messageDialogFragment error = dialog(main, "errorMsgDialog", messageDialogFragment.class);
        assertEquals("Please enter Nickname", text(error.getView(), R.id.txtMsgLine1));
        TestSupport.settle();
        // After settling, the server still has no login for the new address, so the refused add
        // never reached it.
        assertNull(login(server, "gran@example.test"));
    }

    @Test
    public void userRules_plainUserSeesALockedForm() {
        // A plain user sees the users list but cannot add users. Even after picking another user,
        // the delete button and email field stay disabled.
        MainActivity main = TestSupport.logIn("kid@example.test");
        View v = openDrawer(main, R.string.DRAWER_POSITION_USERS, HomeSmartUsersFragment.class).getView();
        until("users", () -> rows(v, R.id.users_recycler_view) == 3);
        assertFalse(v.findViewById(R.id.add_user_button).isShown());
        assertFalse(v.findViewById(R.id.name_edit_text).isEnabled());
        // Clicks the row whose name text matches. The 0 passes no inner view id for the click.
        click(v, R.id.users_recycler_view, R.id.name_text_view, "Mom", 0);
        assertFalse(v.findViewById(R.id.delete_user_button).isEnabled());
        assertFalse(v.findViewById(R.id.email_edit_text).isEnabled());
    }

    /** Opens a drawer page and goes back at once, before any reply to the page has arrived. */
    static void openAndLeave(MainActivity main, int label) {
        tapDrawer(main, label);
        // Runs the drawer's pending fragment transaction first, so the page is really added and
        // sends its request before it is popped.
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.settle();
    }

    /** A region's geofence PendingIntent: its request code follows its extras (the account). */
    static PendingIntent fence(ItpApp app, Class<?> receiver, String account) {
        // PendingIntent matching ignores extras, so the request code is what tells regions apart.
        // For a one-entry map, hashCode is the key's hash XOR the value's hash, so each account
        // yields its own code.
        return PendingIntent.getBroadcast(app, java.util.Collections.singletonMap("AccountNum", account).hashCode(),
                new Intent(app, receiver), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
    }

    /** The extras the location service adds to a geofence PendingIntent. */
    static Intent transition(int type, String id) {
        // Only the request id and transition type matter to the receivers. The circle and expiry
        // just satisfy the builder.
        Geofence fence = new Geofence.Builder().setRequestId(id).setCircularRegion(40.7, -73.9, 300)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(type).build();
        // The fence is written to a Parcel and marshalled to bytes, so each list entry is a byte
        // array holding one parcelled geofence. The Parcel is recycled only after marshall has
        // copied its data.
        Parcel p = Parcel.obtain();
        ((android.os.Parcelable) fence).writeToParcel(p, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(p.marshall());
        p.recycle();
        // The triggering location is a bare Location with the "fused" provider, since the
        // receivers are only checked for linking and ringing.
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", type)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("fused"));
    }
}

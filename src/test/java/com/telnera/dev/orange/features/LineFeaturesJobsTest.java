/*
 * Drives the line-features screens through Robolectric and checks every change against the JSON
 * state that BackendServer holds, then reads it back by reopening the screen. setUp gives each
 * test a fresh server and a logged-in MainActivity. open builds a LineFeaturesActivity from a line
 * found in that state and stores it in the activity field. The view helpers (find, edit, radio,
 * save, back, forwardDialog) all read that field. Tests tap views found by their shown text, wait
 * for replies with TestSupport.idleUntil or settle, and assert on the server's line JSON through
 * line, feature and str. Some tests also edit that JSON directly to set up a case, such as a
 * locked control or a renamed line.
 */
package com.telnera.dev.orange.features;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.LineFeaturesActivity;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.fragments.ManageLineFragment;
import com.telnera.dev.orange.fragments.ManageMenuFragment;
import com.telnera.dev.orange.fragments.OfficeFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.standin.BackendServer;
import com.telnera.dev.orange.widgets.BlastDialForwardingRow;
import com.telnera.dev.orange.widgets.FeatureControl;
import com.telnera.dev.orange.widgets.FeatureRadioButton;
import com.telnera.dev.orange.widgets.FeatureRow;
import com.telnera.dev.orange.widgets.FollowMeForwardingRow;
import com.telnera.dev.orange.widgets.VoicemailNotificationsBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs F1-F10 (line features): after logging in, a line's LineFeaturesActivity and its feature
 * screens read and write through the backend stand-in; every save is checked on the server and
 * read again in the app. Then the rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LineFeaturesJobsTest {
    /**
     * Passed only to TestSupport.logIn; the server lookups in line go through account "1001"
     * instead of this user.
     */
    private static final String USER = "owner@example.test";
    /**
     * Replaced in each setUp. Tests edit the JsonObject that state() returns and expect the
     * screens to see the change, as F1's locked control and F2's renamed line do.
     */
    private BackendServer server;
    private MainActivity main;
    /**
     * Set by open and by F1, which build the activity. Helpers such as find, edit and save act on
     * whichever activity was stored last, so reopening a line moves them all to the new screen.
     */
    private LineFeaturesActivity activity;

    /**
     * Runs before every test, so each test starts from the server's initial data with a user
     * already logged in and never depends on another test's edits.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        main = TestSupport.logIn(USER);
    }

    /** LineFeaturesActivity as ManageLineFragment starts it for the line (from the server's line list). */
    private LineFeaturesActivity open(String lineId) {
        // deepCopy keeps the removal of "features" off the server's own line object; without it
        // the next feature() call would find no features there. The screen is handed the line
        // without features and has to load them itself.
        JsonObject l = line(lineId).deepCopy();
        l.remove("features");
        // LOWER_CASE_WITH_UNDERSCORES maps JSON keys such as line_id onto the camel-case fields of
        // AccountLine.
        AccountLine line = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(l, AccountLine.class);
        // Parcels.wrap turns the AccountLine into the Parcelable carried under LINE_PARCELABLE;
        // withoutLineTheScreenCloses shows that the activity finishes when this extra is absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineFeaturesActivity.class)
                .putExtra(LineFeaturesActivity.LINE_PARCELABLE, Parcels.wrap(line));
        // setup() takes the activity through create, start and resume with its window visible;
        // settle then runs queued work before the caller looks for views.
        activity = Robolectric.buildActivity(LineFeaturesActivity.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private JsonObject line(String id) {
        // Only account "1001" is searched, so every line id used in these tests must belong to it;
        // the object returned is the server's own element, not a copy, so edits to it change the
        // server state.
        for (JsonElement e : server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonArray("lines")) {
            if (e.getAsJsonObject().get("line_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no line " + id);
    }

    private JsonObject feature(String lineId, String name) {
        // Returns null if the line has no feature of that name, and throws a NullPointerException
        // if the line has no "features" object.
        return line(lineId).getAsJsonObject("features").getAsJsonObject(name);
    }

    @Test
    public void F1_openLineAndToggleControl() {
        // Control tab -> Manage -> Phone Lines -> the line, as a user goes.
        click(main.getWindow().getDecorView(), "Control");
        // controlScreen reads whatever fragment manage_container_main holds at call time, so the
        // Manage menu is only tapped once the Control tab has put OfficeFragment there.
        assertTrue(TestSupport.idleUntil(() -> controlScreen() instanceof OfficeFragment));
        controlScreen().getView().findViewById(R.id.menu_manage_account).performClick();
        assertTrue(TestSupport.idleUntil(() -> controlScreen() instanceof ManageMenuFragment && find(controlScreen().getView(), "Phone Lines") != null));
        tapRow(controlScreen().getView(), "Phone Lines");
        assertTrue(TestSupport.idleUntil(() -> controlScreen() instanceof ManageLineFragment && find(controlScreen().getView(), "555-123-0102") != null));
        tapRow(controlScreen().getView(), "555-123-0102");
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the started intent.
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.idleUntil(() -> (next[0] = TestSupport.nextStarted(LineFeaturesActivity.class)) != null));
        // The started intent is only recorded, so the activity is built here from the intent that
        // ManageLineFragment sent.
        activity = Robolectric.buildActivity(LineFeaturesActivity.class, next[0]).setup().get();
        TestSupport.idleUntil(() -> find("Call Waiting") != null);
        assertEquals("555-123-0102", ((TextView) activity.findViewById(R.id.itp_layout_header_text_value)).getText().toString());
        // find matches text exactly, so the trailing space in "OutboundControls " must match the
        // label as it is shown.
        for (String name : new String[]{"Do Not Disturb", "Voicemail", "Forwarding", "OutboundControls ", "Caller ID Block"}) {
            assertNotNull(name, find(name));
        }

        FeatureControl cw = control("Call Waiting");
        assertTrue(cw.getFeatureSwitch().isChecked());
        // The click sends the change, and controlValue reads the server's controls list, so the
        // wait ends only once the server has stored 0.
        cw.getFeatureSwitch().performClick();
        TestSupport.idleUntil(() -> controlValue("12", "Call Waiting") == 0);
        assertEquals(0, controlValue("12", "Call Waiting"));
        assertFalse(cw.getFeatureSwitch().isChecked());

        // A control the administrator locked: the server's "fail" reply flips the switch back.
        FeatureControl cid = control("Caller ID Block");
        // Setting locked to 1 directly in the server's controls entry makes the next write to this
        // control fail. The name is compared here without trimming, unlike in controlValue.
        JsonArray controls = line("12").getAsJsonObject("features").getAsJsonArray("controls");
        for (int i = 0; i < controls.size(); i++) {
            JsonObject c = controls.get(i).getAsJsonObject();
            if (str(c, "feature").equals("Caller ID Block")) c.addProperty("locked", 1);
        }
        cid.getFeatureSwitch().performClick();
        TestSupport.idleUntil(() -> "Failed: Caller ID Block is locked.".equals(ShadowToast.getTextOfLatestToast())
                && !cid.getFeatureSwitch().isChecked());
        assertFalse(cid.getFeatureSwitch().isChecked());
        assertEquals("Failed: Caller ID Block is locked.", ShadowToast.getTextOfLatestToast());
        // The value stays 0 on the server, matching the switch that was flipped back.
        assertEquals(0, controlValue("12", "Caller ID Block"));

        // Read again: a fresh open shows the saved state.
        open("12");
        TestSupport.idleUntil(() -> find("Call Waiting") != null);
        assertFalse(control("Call Waiting").getFeatureSwitch().isChecked());
    }

    @Test
    public void F2_forwardingModes() throws InterruptedException {
        // openForwarding leaves the Forwarding screen shown with its loading spinner hidden.
        openForwarding("12");
        // The forward-target lists came with the screen.
        assertEquals(2, ForwardingFragment.getNumbers("EXT").size());
        assertEquals(1, ForwardingFragment.getNumbers("RG").size());
        assertEquals(1, ForwardingFragment.getNumbers("AA").size());
        // Each pair is a radio title and the ForwardType the server must store. "Simultaneous
        // Ring" comes last as well as third, so the mode left on the server is BLASTDIAL, which
        // the reopen below checks.
        String[][] modes = {{"Direct Forward", "DIRECT"}, {"Follow Me", "FOLLOWME"}, {"Simultaneous Ring", "BLASTDIAL"},
                {"No Answer / Busy", "BUSY"}, {"Forwarding Off", "OFF"}, {"Simultaneous Ring", "BLASTDIAL"}};
        for (String[] m : modes) {
            radio(m[0]).performClick();
            // Waits on the activity's own copy of the line, then checks below that the server
            // agrees.
            TestSupport.idleUntil(() -> m[1].equals(activity.getCurrentLine().getForwardingInfo().getForwardType()));
            assertEquals(m[1], str(feature("12", "forwarding"), "ForwardType"));
            // fwdActive is 0 only for OFF; every other mode stores 1, so DIRECT gives 1 and OFF
            // gives 0.
            assertEquals(m[1].equals("OFF") ? 0 : 1, feature("12", "forwarding").get("fwdActive").getAsInt());
            assertTrue(radio(m[0]).isChecked());
            // Checks that the radios are exclusive: a button other than the one just tapped must
            // be off. For Forwarding Off that other button is Follow Me; for every other mode it
            // is Forwarding Off.
            assertFalse(radio(m[0].equals("Forwarding Off") ? "Follow Me" : "Forwarding Off").isChecked());
        }
        // Going back and editing again rebuilds the screen, so the checked radio now comes from
        // reloaded data.
        back();
        edit("Forwarding");
        TestSupport.idleUntil(() -> find("Simultaneous Ring") != null);
        assertTrue(radio("Simultaneous Ring").isChecked());
        assertFalse(radio("Forwarding Off").isChecked());

        // Back before the refresh that follows a mode change has returned.
        radio("Follow Me").performClick();
        // Sleeping lets work running off the main thread move on, while replies waiting on the
        // main looper stay queued.
        Thread.sleep(500);
        // Code synchronized on the same server object cannot enter while this block holds its
        // monitor, so the looper is idled and the screen is popped before any such code continues.
        synchronized (server) {
            shadowOf(Looper.getMainLooper()).idle();
            back();
        }
        // The test goes on only if the controls list shows again after the screen was left
        // mid-refresh.
        TestSupport.idleUntil(() -> find("Forwarding") != null);

        // The summary failing twice (the line gone from the server) is reported.
        line("12").addProperty("line_id", "99");
        edit("Forwarding");
        // Both the toast and the hidden spinnerLayout are required, so a failure that leaves the
        // loading indicator showing still fails the test.
        assertTrue(TestSupport.idleUntil(() -> "Failed to load settings.".equals(ShadowToast.getTextOfLatestToast())
                && !TestSupport.visible(activity, R.id.spinnerLayout)));
    }

    @Test
    public void F3_directForwardTargetPickedAndSaved() {
        openForwarding("12");
        edit("Direct Forward");
        EditText field = (EditText) activity.findViewById(R.id.direct_forwarding_number);
        assertEquals("", field.getText().toString());
        field.performClick();
        // Clicking the field opens the forwarding dialog, which is found under the tag "forward".
        Dialog d = forwardDialog();
        // The type is chosen first; the number entry is then looked up in the numbers spinner as
        // it stands after that choice.
        select((Spinner) d.findViewById(R.id.forwarding_types_spinner), "Extension");
        select((Spinner) d.findViewById(R.id.forwarding_numbers_spinner), "5551230101 - Ann Lee");
        d.findViewById(R.id.ok_button).performClick();
        TestSupport.settle();
        // The field shows the name part of the entry, while the server below receives the number
        // and the type Extension.
        assertEquals("Ann Lee", field.getText().toString());
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        assertEquals("5551230101", str(feature("12", "forwarding"), "fwdAlways"));
        assertEquals("Extension", str(feature("12", "forwarding"), "fwdAlwaysType"));
        // Editing again reads the saved target back into a freshly built field.
        edit("Direct Forward");
        assertEquals("Ann Lee", ((EditText) activity.findViewById(R.id.direct_forwarding_number)).getText().toString());
    }

    @Test
    public void F4_noAnswerBusyAndNoRegistration() {
        openForwarding("12");
        edit("No Answer / Busy");
        // The no-answer switch is turned on with no target chosen yet.
        activity.findViewById(R.id.forward_no_answer_switch).performClick();
        save();
        // Saving then shows the "blankNoAnswer" dialog instead of writing, and fwdNoAnsOn stays 0
        // on the server.
        DialogFragment refused = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("blankNoAnswer");
        assertNotNull("None target not refused", refused);
        assertEquals(0, feature("12", "forwarding").get("fwdNoAnsOn").getAsInt());
        // After Yes, the same edit screen is still in place, and the target is picked on it next.
        refused.getDialog().findViewById(R.id.imgMsgBtnYes).performClick();
        TestSupport.settle();

        activity.findViewById(R.id.forward_no_answer_number).performClick();
        pickNumber(forwardDialog(), "5559876543");
        // Ring counts are spinner strings: "3" is stored in numRings as text and read back with
        // str.
        select((Spinner) activity.findViewById(R.id.forward_no_answer_num_rings), "3");
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        JsonObject fwd = feature("12", "forwarding");
        // The stored number has digits only, while the field below shows it formatted as (555)
        // 987-6543.
        assertEquals("5559876543", str(fwd, "fwdNoAns"));
        assertEquals("Phone Number", str(fwd, "fwdNoAnsType"));
        assertEquals(1, fwd.get("fwdNoAnsOn").getAsInt());
        assertEquals("3", str(fwd, "numRings"));

        // Read again, and a save without changes keeps the ring count.
        edit("No Answer / Busy");
        assertEquals("(555) 987-6543", ((EditText) activity.findViewById(R.id.forward_no_answer_number)).getText().toString());
        assertEquals("3", ((Spinner) activity.findViewById(R.id.forward_no_answer_num_rings)).getSelectedItem());
        // Saving without changes must not reset numRings, so the check after it still expects "3".
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        assertEquals("3", str(feature("12", "forwarding"), "numRings"));

        back();
        // Forward when unregistered opens with the number option selected; switching to voicemail
        // and saving stores fwdNoRegVM 1.
        edit("Forward when unregistered");
        TestSupport.idleUntil(() -> TestSupport.visible(activity, R.id.no_registration_forward_vm_rb));
        assertTrue(((RadioButton) activity.findViewById(R.id.no_registration_forward_number_rb)).isChecked());
        activity.findViewById(R.id.no_registration_forward_vm_rb).performClick();
        save();
        TestSupport.idleUntil(() -> find("Forward when unregistered") != null);
        assertEquals(1, feature("12", "forwarding").get("fwdNoRegVM").getAsInt());
        edit("Forward when unregistered");
        TestSupport.idleUntil(() -> TestSupport.visible(activity, R.id.no_registration_forward_vm_rb));
        assertTrue(((RadioButton) activity.findViewById(R.id.no_registration_forward_vm_rb)).isChecked());
    }

    @Test
    public void F5_followMeAndSimultaneousRingLists() {
        openForwarding("12");
        edit("Follow Me");
        ((CheckBox) activity.findViewById(R.id.ring_line_first_checkbox)).performClick();
        FollowMeForwardingRow row2 = (FollowMeForwardingRow) activity.findViewById(R.id.follow_me_forward_row_2);
        row2.getEditText().performClick();
        pickNumber(forwardDialog(), "5559876543");
        select(row2.getSpinner(), "4");
        save();
        TestSupport.idleUntil(() -> find("Simultaneous Ring") != null);
        JsonArray list = feature("12", "forwarding").getAsJsonArray("FollowMeList");
        assertEquals("5551230102", str(list.get(0).getAsJsonObject(), "number"));
        assertEquals("5559876543", str(list.get(1).getAsJsonObject(), "number"));
        // rings is stored as the number 4, though the spinner entry is the text "4".
        assertEquals(4, list.get(1).getAsJsonObject().get("rings").getAsInt());
        assertEquals("Phone Number", str(list.get(1).getAsJsonObject(), "fwdType"));
        edit("Follow Me");
        assertTrue(((CheckBox) activity.findViewById(R.id.ring_line_first_checkbox)).isChecked());
        row2 = (FollowMeForwardingRow) activity.findViewById(R.id.follow_me_forward_row_2);
        assertEquals("(555) 987-6543", row2.getEditText().getText().toString());
        assertEquals("4", row2.getSpinner().getSelectedItem());
        back();

        edit("Simultaneous Ring");
        // Row 1 of Simultaneous Ring maps to index 0 of BlastDialList.
        BlastDialForwardingRow row1 = (BlastDialForwardingRow) activity.findViewById(R.id.blast_dial_forward_row_1);
        row1.getEditText().performClick();
        Dialog d = forwardDialog();
        select((Spinner) d.findViewById(R.id.forwarding_types_spinner), "Extension");
        select((Spinner) d.findViewById(R.id.forwarding_numbers_spinner), "5551230101 - Ann Lee");
        d.findViewById(R.id.ok_button).performClick();
        TestSupport.settle();
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        JsonObject first = feature("12", "forwarding").getAsJsonArray("BlastDialList").get(0).getAsJsonObject();
        assertEquals("5551230101", str(first, "number"));
        assertEquals("Extension", str(first, "fwdType"));
        edit("Simultaneous Ring");
        row1 = (BlastDialForwardingRow) activity.findViewById(R.id.blast_dial_forward_row_1);
        // As with Direct Forward, the row shows the entry's name rather than its number.
        assertEquals("Ann Lee", row1.getEditText().getText().toString());
    }

    @Test
    public void F6_doNotDisturbModesAndLists() {
        // openFeature waits for the Block list row before the loop starts tapping modes.
        openFeature("12", "Do Not Disturb", "Block list");
        // Titles pair with the DNDType codes D, W, 0 and B, and the en dash in the first title
        // must match the label exactly. The loop ends on B, the mode that is edited next.
        String[][] modes = {{"Do Not Disturb – all calls", "D"}, {"Allow list", "W"}, {"Do Not Disturb Off", "0"}, {"Block list", "B"}};
        for (String[] m : modes) {
            radio(m[0]).performClick();
            TestSupport.idleUntil(() -> m[1].equals(activity.getCurrentLine().getDNDInfo().getDNDType()));
            assertEquals(m[1], str(feature("12", "dnd"), "DNDType"));
            // DNDSet is 0 only when DNDType is "0"; for D, W and B it is 1.
            assertEquals(m[1].equals("0") ? 0 : 1, feature("12", "dnd").get("DNDSet").getAsInt());
            assertTrue(radio(m[0]).isChecked());
        }

        edit("Block list");
        // The toll-free switch writes at once, without Save, so the wait is on the server value.
        activity.findViewById(R.id.dnd_list_settings_block_toll_free).performClick();
        TestSupport.idleUntil(() -> feature("12", "dnd").get("DNDBlockTF").getAsInt() == 1);
        assertEquals(1, feature("12", "dnd").get("DNDBlockTF").getAsInt());
        // Tab 1 holds the numbers list, which starts with one seeded entry.
        tab(1);
        ListView list = (ListView) activity.findViewById(R.id.dnd_list_numbers_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        // A number containing letters is refused with BadAddressDialog and nothing reaches the
        // server: BLK stays at one entry.
        addNumber(R.id.dnd_list_numbers_add_button, R.id.dnd_list_numbers_add_number, R.id.dnd_list_numbers_add_description, "12ab", "Bad");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof VoicemailNotificationsBox.AddressListDialog.BadAddressDialog);
        assertEquals(1, feature("12", "dndLists").getAsJsonArray("BLK").size());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
        TestSupport.settle();
        // A valid number is appended, so this one becomes BLK index 1, after the seeded entry.
        addNumber(R.id.dnd_list_numbers_add_button, R.id.dnd_list_numbers_add_number, R.id.dnd_list_numbers_add_description, "5557654321", "Spam");
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("5557654321", str(feature("12", "dndLists").getAsJsonArray("BLK").get(1).getAsJsonObject(), "callerid"));
        addNumber(R.id.dnd_list_numbers_add_button, R.id.dnd_list_numbers_add_number, R.id.dnd_list_numbers_add_description, "5557654322", "Spam 2");
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        // The first two rows deleted: the second row's delete is tapped before the first delete's answer
        // arrives, and confirmed after it.
        list.getChildAt(0).findViewById(R.id.dnd_list_delete).performClick();
        TestSupport.settle();
        // Delete confirmations live in the child fragment manager of the "dnd_black" fragment, not
        // in the activity's manager.
        FragmentManager dialogs = activity.getSupportFragmentManager().findFragmentByTag("dnd_black").getChildFragmentManager();
        ((AlertDialog) ((DialogFragment) dialogs.findFragmentByTag("dialog")).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row indices are read before the list refreshes. With rows seed, 5557654321 and
        // 5557654322, child 1 at this moment is 5557654321, so 5557654322 is left once both
        // deletes finish.
        list.getChildAt(1).findViewById(R.id.dnd_list_delete).performClick();
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        confirm(dialogs, "dialog");
        // Waits until both the server list and the shown list are down to one entry.
        TestSupport.idleUntil(() -> feature("12", "dndLists").getAsJsonArray("BLK").size() == 1 && list.getChildCount() == 1);
        assertEquals("5557654322", str(feature("12", "dndLists").getAsJsonArray("BLK").get(0).getAsJsonObject(), "callerid"));
        assertEquals("5557654322", ((TextView) list.getChildAt(0).findViewById(R.id.dnd_list_number)).getText().toString());

        // Back on tab 0, the send-to-voicemail option is a setting that is stored, as dndBLAction
        // "V", only after save().
        tab(0);
        activity.findViewById(R.id.dnd_list_settings_send_to_vm_rb).performClick();
        save();
        TestSupport.idleUntil(() -> find("Allow list") != null);
        assertEquals("V", str(feature("12", "dnd"), "dndBLAction"));
        edit("Block list");
        assertTrue(((RadioButton) activity.findViewById(R.id.dnd_list_settings_send_to_vm_rb)).isChecked());
        // Toll-free blocking, set earlier without Save, is still on after the reload.
        assertTrue(((CompoundButton) activity.findViewById(R.id.dnd_list_settings_block_toll_free)).isChecked());
    }

    @Test
    public void F7_outboundModesSwitchesListAndCallerId() {
        openFeature("12", "OutboundControls ", "Outbound block list");
        // The loop ends on N, so the reopen below must show Outbound Control Off checked.
        String[][] modes = {{"Outbound block list", "B"}, {"Outbound allow list", "W"}, {"Outbound Control Off", "N"}};
        for (String[] m : modes) {
            radio(m[0]).performClick();
            TestSupport.idleUntil(() -> m[1].equals(activity.getCurrentLine().getOutboundInfo().getOutboundType()));
            assertEquals(m[1], str(feature("12", "outRestr"), "OutRestrType"));
            assertTrue(radio(m[0]).isChecked());
        }
        Spinner callerIds = (Spinner) activity.findViewById(R.id.outboundNumberSpinner);
        // Waits until the caller-ID spinner has more than one entry before selecting from it.
        TestSupport.idleUntil(() -> callerIds.getCount() > 1);
        select(callerIds, "5551230101");
        save();
        TestSupport.idleUntil(() -> str(feature("12", "outRestr"), "callerId").equals("5551230101"));
        assertEquals("5551230101", str(feature("12", "outRestr"), "callerId"));

        back();
        edit("OutboundControls ");
        // callerIds(activity) looks the spinner up again because the screen was rebuilt; the
        // callerIds local still points at the old view.
        TestSupport.idleUntil(() -> find("Outbound block list") != null && callerIds(activity).getCount() > 1);
        assertTrue(radio("Outbound Control Off").isChecked());
        assertEquals("5551230101", callerIds(activity).getSelectedItem());

        edit("Outbound block list");
        CompoundButton intl = (CompoundButton) activity.findViewById(R.id.outbound_list_settings_block_international);
        CompoundButton tollFree = (CompoundButton) activity.findViewById(R.id.outbound_list_settings_block_toll_free);
        // International blocking starts on. One tap turns it off while the other two taps turn
        // their settings on, giving intlBlackOn 0, tfnBlackOn 1 and internalOnly 1.
        assertTrue(intl.isChecked());
        intl.performClick();
        tollFree.performClick();
        activity.findViewById(R.id.outbound_list_settings_block_outside).performClick();
        // three separate requests, which may complete in any order
        TestSupport.idleUntil(() -> feature("12", "outRestr").get("internalOnly").getAsInt() == 1
                && feature("12", "outRestr").get("tfnBlackOn").getAsInt() == 1
                && feature("12", "outRestr").get("intlBlackOn").getAsInt() == 0);
        assertEquals(0, feature("12", "outRestr").get("intlBlackOn").getAsInt());
        assertEquals(1, feature("12", "outRestr").get("tfnBlackOn").getAsInt());
        assertEquals(1, feature("12", "outRestr").get("internalOnly").getAsInt());
        tab(1);
        ListView list = (ListView) activity.findViewById(R.id.outbound_list_numbers_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        // The list starts with one seeded entry, and the add makes two; deleting child 0 leaves
        // the new number at BLK index 0. Outbound entries keep the number under "number", where
        // DND lists use "callerid".
        addNumber(R.id.outbound_list_numbers_add_button, R.id.outbound_list_numbers_add_number, R.id.outbound_list_numbers_add_description, "9005550199", "Chat line");
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, feature("12", "outLists").getAsJsonArray("BLK").size());
        list.getChildAt(0).findViewById(R.id.outbound_list_delete).performClick();
        TestSupport.settle();
        // Again the confirm dialog is in a child manager, this time that of "outbound_black".
        confirm(activity.getSupportFragmentManager().findFragmentByTag("outbound_black").getChildFragmentManager(), "dialog");
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("9005550199", str(feature("12", "outLists").getAsJsonArray("BLK").get(0).getAsJsonObject(), "number"));
    }

    @Test
    public void F8_voicemailSettingsPinAndAddresses() {
        openFeature("12", "Voicemail", "Notifications");
        // The address dialogs open under the tag "dialog" in fm, and their own add and delete
        // dialogs open under the same tag in the dialogs' child managers.
        FragmentManager fm = activity.getSupportFragmentManager();
        // E-mail addresses: add one, remove the seeded one.
        activity.findViewById(R.id.voicemail_notifications_email_addresses).performClick();
        TestSupport.settle();
        DialogFragment emails = (DialogFragment) fm.findFragmentByTag("dialog");
        emails.getDialog().findViewById(R.id.voicemail_add_address_button).performClick();
        TestSupport.settle();
        Dialog add = ((DialogFragment) emails.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) add.findViewById(R.id.voicemail_add_email_address)).setText("ann@example.test");
        ((AlertDialog) add).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list holds the seeded address and reaches two entries after the add; deleting child
        // 0 removes the seeded one and leaves only the new address.
        ListView addresses = (ListView) emails.getDialog().findViewById(R.id.voicemail_notifications_address_list);
        TestSupport.idleUntil(() -> addresses.getChildCount() == 2);
        addresses.getChildAt(0).findViewById(R.id.vm_address_delete).performClick();
        TestSupport.settle();
        confirm(emails.getChildFragmentManager(), "dialog");
        TestSupport.idleUntil(() -> addresses.getChildCount() == 1);
        // Compared as the JSON text of the whole array, so a leftover or duplicate address fails
        // the check.
        assertEquals("[\"ann@example.test\"]", feature("12", "voicemail").getAsJsonArray("emailsAddresses").toString());
        ((AlertDialog) emails.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();

        // Text numbers: three digit groups and a carrier.
        activity.findViewById(R.id.voicemail_notifications_text_addresses).performClick();
        TestSupport.settle();
        DialogFragment texts = (DialogFragment) fm.findFragmentByTag("dialog");
        texts.getDialog().findViewById(R.id.voicemail_add_address_button).performClick();
        TestSupport.settle();
        add = ((DialogFragment) texts.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) add.findViewById(R.id.voicemail_add_text_address1)).setText("555");
        ((EditText) add.findViewById(R.id.voicemail_add_text_address2)).setText("123");
        ((EditText) add.findViewById(R.id.voicemail_add_text_address3)).setText("4567");
        // The three groups are joined into ten digits, and the carrier picked here supplies the
        // part after the @ in the stored address.
        select((Spinner) add.findViewById(R.id.voicemail_add_text_address_sp), "Verizon");
        ((AlertDialog) add).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the one stored text address, since the add has no save step of its own.
        TestSupport.idleUntil(() -> feature("12", "voicemail").getAsJsonArray("txtAddresses").size() == 1);
        assertEquals("5551234567@vtext.com", feature("12", "voicemail").getAsJsonArray("txtAddresses").get(0).getAsString());
        ((AlertDialog) texts.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();

        // Settings: rings and time zone, saved.
        tab(1);
        // Rings is picked as the text "6" and stored as the number 6; the time zone entry "PST
        // Pacific" is stored as "PST".
        select((Spinner) activity.findViewById(R.id.voicemail_settings_num_rings), "6");
        select((Spinner) activity.findViewById(R.id.voicemail_settings_timezone), "PST Pacific");
        save();
        // After save the screen returns to the controls list, where Call Waiting shows.
        TestSupport.idleUntil(() -> find("Call Waiting") != null);
        assertEquals(6, feature("12", "voicemail").get("rings").getAsInt());
        assertEquals("PST", str(feature("12", "voicemail"), "TimeZone"));

        // Read again, then the PIN.
        edit("Voicemail");
        TestSupport.idleUntil(() -> TestSupport.visible(activity, R.id.voicemail_settings_num_rings));
        assertEquals("6", ((Spinner) activity.findViewById(R.id.voicemail_settings_num_rings)).getSelectedItem());
        assertEquals("PST Pacific", ((Spinner) activity.findViewById(R.id.voicemail_settings_timezone)).getSelectedItem());
        // The PIN dialog opens under the tag "dialog" in the activity's manager, and both fields
        // must hold the same value.
        activity.findViewById(R.id.voicemail_settings_change_pin).performClick();
        TestSupport.settle();
        Dialog pin = ((DialogFragment) fm.findFragmentByTag("dialog")).getDialog();
        ((EditText) pin.findViewById(R.id.voicemail_settings_change_pin)).setText("4321");
        ((EditText) pin.findViewById(R.id.voicemail_settings_confirm_pin)).setText("4321");
        ((AlertDialog) pin).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The PIN is stored directly under the line's features object, not inside the voicemail
        // object.
        TestSupport.idleUntil(() -> "4321".equals(str(line("12").getAsJsonObject("features"), "vmPin")));
        assertEquals("4321", str(line("12").getAsJsonObject("features"), "vmPin"));
    }

    @Test
    public void F9_callGroupStatusAndExtensions() {
        open("13");
        CompoundButton status = (CompoundButton) activity.findViewById(R.id.header_feature_switch);
        RecyclerView exts = (RecyclerView) activity.findViewById(R.id.ext_list);
        // The header switch being shown and the list having two children together mean that both
        // the settings and the extensions have loaded.
        TestSupport.idleUntil(() -> status.isShown() && exts.getChildCount() == 2);
        assertTrue(status.isChecked());
        assertEquals("Sales Group", ((TextView) activity.findViewById(R.id.itp_layout_header_text_value)).getText().toString());
        // The second extension starts logged out; tapping it stores loggedIn as the string "1".
        CompoundButton second = (CompoundButton) exts.getChildAt(1).findViewById(R.id.extStatus);
        assertFalse(second.isChecked());
        second.performClick();
        TestSupport.idleUntil(() -> str(extension("5551230102"), "loggedIn").equals("1"));
        assertEquals("1", str(extension("5551230102"), "loggedIn"));

        // Off, then Cancel in the dialog: the group stays on, on screen and on the server.
        status.performClick();
        // Turning the header off first asks in "confirmChangeFragment", whose cgOffNumber text is
        // checked before cancelling.
        DialogFragment confirm = callGroupDialog();
        assertEquals("Calls ring the remaining members.", ((TextView) confirm.getDialog().findViewById(R.id.cgOffNumber)).getText().toString());
        confirm.getDialog().findViewById(R.id.callgroup_dialog_btn_cancel).performClick();
        TestSupport.settle();
        // Cancel must leave Status 1 on the server and put the switch back on.
        TestSupport.idleUntil(() -> feature("13", "callGroup").get("Status").getAsInt() == 1);
        assertTrue(status.isChecked());
        assertEquals(1, feature("13", "callGroup").get("Status").getAsInt());

        // Off, then OK.
        status.performClick();
        callGroupDialog().getDialog().findViewById(R.id.callgroup_dialog_btn_ok).performClick();
        TestSupport.idleUntil(() -> feature("13", "callGroup").get("Status").getAsInt() == 0);
        assertEquals(0, feature("13", "callGroup").get("Status").getAsInt());
        assertFalse(status.isChecked());
        // cgOffLine shows once the group is off.
        assertTrue(TestSupport.visible(activity, R.id.cgOffLine));

        // Left before the settings and extensions arrive: their replies reach a detached screen.
        synchronized (server) {
            // A second activity is built from the same intent and destroyed while the server's
            // monitor is held, so any server code synchronized on that object waits until this
            // screen is gone.
            Robolectric.buildActivity(LineFeaturesActivity.class, activity.getIntent()).setup().pause().stop().destroy();
        }
        // Reopened, the screen shows the stored state: the group off and the second extension
        // logged in.
        open("13");
        RecyclerView again = (RecyclerView) activity.findViewById(R.id.ext_list);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.header_feature_switch).isShown() && again.getChildCount() == 2);
        assertFalse(((CompoundButton) activity.findViewById(R.id.header_feature_switch)).isChecked());
        assertTrue(((CompoundButton) again.getChildAt(1).findViewById(R.id.extStatus)).isChecked());
    }

    @Test
    public void F10_appCallerIdAndRingSlider() {
        openFeature("16", "App Controls", "Use this caller ID");
        SeekBar slider = (SeekBar) activity.findViewById(R.id.sliderRing);
        assertEquals(0, slider.getProgress());
        assertEquals("Off", ((TextView) activity.findViewById(R.id.txtRingSetting)).getText().toString());
        // setProgress(2) writes a link under account 1001's links object, which starts empty.
        slider.setProgress(2);
        TestSupport.idleUntil(() -> server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonObject("links").size() > 0);
        JsonObject links = server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonObject("links");
        // Maps every link's value to an int: exactly one link must exist, with the value 1, even
        // though the slider sits at 2.
        assertEquals("[1]", links.entrySet().stream().map(e -> e.getValue().getAsInt()).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("On", ((TextView) activity.findViewById(R.id.txtRingSetting)).getText().toString());

        activity.findViewById(R.id.use_specified_caller_id_option).performClick();
        select((Spinner) activity.findViewById(R.id.account_caller_ids_spinner), "5551230101");
        save();
        // Save here closes the activity, so the wait is on isFinishing rather than on a list row.
        TestSupport.idleUntil(() -> activity.isFinishing());
        // cIDChoice "4" goes with the specified-caller-ID option, and callerID holds the chosen
        // number.
        assertEquals("4", str(feature("16", "appCallerId"), "cIDChoice"));
        assertEquals("5551230101", str(feature("16", "appCallerId"), "callerID"));

        // The reopened screen must show the saved choice, the saved number and slider position 2.
        openFeature("16", "App Controls", "Use this caller ID");
        Spinner ids = (Spinner) activity.findViewById(R.id.account_caller_ids_spinner);
        TestSupport.idleUntil(() -> "5551230101".equals(ids.getSelectedItem()) && ((SeekBar) activity.findViewById(R.id.sliderRing)).getProgress() == 2);
        assertTrue(((RadioButton) activity.findViewById(R.id.use_specified_caller_id_option)).isChecked());
        assertEquals("5551230101", ids.getSelectedItem());
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.sliderRing)).getProgress());
        activity.findViewById(R.id.use_default_caller_id_option).performClick();
        save();
        TestSupport.idleUntil(() -> activity.isFinishing());
        // The default option stores cIDChoice "5".
        assertEquals("5", str(feature("16", "appCallerId"), "cIDChoice"));
    }

    // ---- the rules the jobs rest on

    /** A virtual line: its one control opens at once; direct forwarding offers number or voicemail. */
    @Test
    public void virtualLineDirectForwardToVoicemailOrNumber() {
        open("15");
        TestSupport.idleUntil(() -> find("Direct Forward") != null && !TestSupport.visible(activity, R.id.spinner));
        assertNull("no-answer/busy is not offered on a virtual line", find("No Answer / Busy"));
        edit("Direct Forward");
        RadioButton number = (RadioButton) activity.findViewById(R.id.direct_forwarding_number_rb);
        assertTrue(number.isShown() && number.isChecked());
        activity.findViewById(R.id.direct_forwarding_number).performClick();
        // Choosing the type Voicemail makes the field show "Voicemail" rather than a number.
        select((Spinner) forwardDialog().findViewById(R.id.forwarding_types_spinner), "Voicemail");
        // forwardDialog is called again to fetch the same dialog by its tag.
        forwardDialog().findViewById(R.id.ok_button).performClick();
        TestSupport.settle();
        assertEquals("Voicemail", ((EditText) activity.findViewById(R.id.direct_forwarding_number)).getText().toString());
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        assertEquals("Voicemail", str(feature("15", "forwarding"), "fwdAlwaysType"));
        // Turning Direct Forward on with a voicemail target stores fwdActive 1 and fwdAlways
        // "*97", asserted exactly as given.
        radio("Direct Forward").performClick();
        TestSupport.idleUntil(() -> "DIRECT".equals(activity.getCurrentLine().getForwardingInfo().getForwardType()));
        assertEquals(1, feature("15", "forwarding").get("fwdActive").getAsInt());
        assertEquals("*97", str(feature("15", "forwarding"), "fwdAlways"));

        edit("Direct Forward");
        // The reopened editor selects the voicemail option from the stored type.
        assertTrue(((RadioButton) activity.findViewById(R.id.direct_forwarding_voicemail_rb)).isChecked());
        activity.findViewById(R.id.direct_forwarding_number).performClick();
        // A typed number switches the stored type back to Phone Number and the selected option
        // back to number.
        pickNumber(forwardDialog(), "5559876543");
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        assertEquals("Phone Number", str(feature("15", "forwarding"), "fwdAlwaysType"));
        edit("Direct Forward");
        assertTrue(((RadioButton) activity.findViewById(R.id.direct_forwarding_number_rb)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.direct_forwarding_voicemail_rb)).isChecked());
    }

    /** A line whose forwarding holds follow-me and simultaneous-ring lists still parcels. */
    @Test
    public void lineWithForwardingListsParcels() {
        open("12");
        TestSupport.idleUntil(() -> find("Forwarding") != null);
        // The first BlastDialList entry is changed on the server before Forwarding is opened, so
        // the line the screen loads carries the change.
        JsonObject first = feature("12", "forwarding").getAsJsonArray("BlastDialList").get(0).getAsJsonObject();
        first.addProperty("number", "5559876543");
        first.addProperty("fwdType", "Phone Number");
        edit("Forwarding");
        TestSupport.idleUntil(() -> find("Direct Forward") != null && !TestSupport.visible(activity, R.id.spinner));
        // As in the intent ManageLineFragment builds, written out and read back.
        Intent intent = new Intent().putExtra(LineFeaturesActivity.LINE_PARCELABLE, Parcels.wrap(activity.getCurrentLine()));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The extras are unparcelled with the loader that loaded AccountLine, so the app's wrapped
        // classes can be found.
        back.setExtrasClassLoader(AccountLine.class.getClassLoader());
        AccountLine copy = Parcels.unwrap(back.getParcelableExtra(LineFeaturesActivity.LINE_PARCELABLE));
        // Both lists survive the round trip: the changed first entry and all 3 follow-me entries.
        assertEquals("5559876543", copy.getForwardingInfo().getBlastDialList().get(0).getNumber());
        assertEquals(3, copy.getForwardingInfo().getFollowMeList().size());
    }

    /** The header's Logout on a feature screen logs out and returns to the login screen. */
    @Test
    public void headerLogoutReturnsToLogin() {
        open("12");
        // The logout confirmation opens under the tag "dialog" in the activity's manager.
        activity.findViewById(R.id.itp_layout_header_logout_button).performClick();
        TestSupport.settle();
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.nextStarted(LoginActivity.class) != null));
        assertTrue(activity.isFinishing());
    }

    /** Started without a line, the screen closes at once. */
    @Test
    public void withoutLineTheScreenCloses() {
        // The intent carries no LINE_PARCELABLE extra.
        LineFeaturesActivity a = Robolectric.buildActivity(LineFeaturesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LineFeaturesActivity.class)).setup().get();
        assertTrue(a.isFinishing());
    }

    private JsonObject extension(String number) {
        for (JsonElement e : feature("13", "callGroup").getAsJsonArray("exts")) {
            if (str(e.getAsJsonObject(), "number").equals(number)) return e.getAsJsonObject();
        }
        throw new AssertionError("no extension " + number);
    }

    /**
     * Waits for the dialog fragment, then settles so that its Dialog and views exist before the
     * caller reads them.
     */
    private DialogFragment callGroupDialog() {
        FragmentManager fm = activity.getSupportFragmentManager();
        TestSupport.idleUntil(() -> fm.findFragmentByTag("confirmChangeFragment") != null);
        TestSupport.settle();
        return (DialogFragment) fm.findFragmentByTag("confirmChangeFragment");
    }

    /**
     * Looked up on each call, so it finds the spinner of the screen shown now.
     */
    private static Spinner callerIds(Activity a) {
        return (Spinner) a.findViewById(R.id.outboundNumberSpinner);
    }

    /** The line's controls list, then the Edit of control, until text shows. */
    private void openFeature(String lineId, String control, String text) {
        open(lineId);
        TestSupport.idleUntil(() -> find(control) != null);
        edit(control);
        // Both the text and a hidden loading spinner are required before the caller acts.
        TestSupport.idleUntil(() -> find(text) != null && !TestSupport.visible(activity, R.id.spinner));
    }

    private void tab(int index) {
        // Robolectric's TabHost shadow keeps the indicators out of the TabWidget: select by index.
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Settles so the selected tab's views are attached before the caller looks them up.
        TestSupport.settle();
    }

    /** Add button, the number and description typed into the add dialog, its positive button. */
    private void addNumber(int addButton, int numberField, int descField, String number, String desc) {
        activity.findViewById(addButton).performClick();
        TestSupport.settle();
        // The add dialog is taken from the activity's manager under "dialog". This works only for
        // dialogs opened there, unlike the delete confirmations, which sit in child managers.
        Dialog d = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) d.findViewById(numberField)).setText(number);
        ((EditText) d.findViewById(descField)).setText(desc);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /**
     * Waits for the tagged dialog in the given manager, presses its positive button, then settles.
     */
    private static void confirm(FragmentManager fm, String tag) {
        TestSupport.idleUntil(() -> fm.findFragmentByTag(tag) != null);
        ((AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** In the forwarding dialog: type "Phone Number", a number typed in, OK. */
    private void pickNumber(Dialog d, String number) {
        select((Spinner) d.findViewById(R.id.forwarding_types_spinner), "Phone Number");
        ((EditText) d.findViewById(R.id.manual_forwarding_number_edit_text)).setText(number);
        // Settles after typing so the dialog has taken in the text before OK is pressed.
        TestSupport.settle();
        d.findViewById(R.id.ok_button).performClick();
        TestSupport.settle();
    }

    private void save() {
        // Settles after the tap so the caller's checks see the result of the save request.
        activity.findViewById(R.id.feature_save_button).performClick();
        TestSupport.settle();
    }

    private void openForwarding(String lineId) {
        // Waits for the Forwarding row, presses its Edit, then waits until a mode row shows and
        // the loading spinner is hidden.
        open(lineId);
        TestSupport.idleUntil(() -> find("Forwarding") != null);
        edit("Forwarding");
        TestSupport.idleUntil(() -> find("Direct Forward") != null && !TestSupport.visible(activity, R.id.spinner));
    }

    /** Taps the Edit button of the row or control titled title. */
    private void edit(String title) {
        // The walk up from the matched label stops at the first FeatureRow or FeatureControl, and
        // that view's own Edit button is pressed.
        View v = find(title);
        assertNotNull("no row " + title, v);
        while (!(v instanceof FeatureRow) && !(v instanceof FeatureControl)) v = (View) v.getParent();
        (v instanceof FeatureRow ? ((FeatureRow) v).getEditButton() : ((FeatureControl) v).getFeatureEdit()).performClick();
        TestSupport.settle();
    }

    private RadioButton radio(String title) {
        // Walks up from the label to its FeatureRadioButton and returns the inner RadioButton,
        // which the tests click and read.
        View v = find(title);
        assertNotNull("no row " + title, v);
        while (!(v instanceof FeatureRadioButton)) v = (View) v.getParent();
        return ((FeatureRadioButton) v).getRadioButton();
    }

    private void back() {
        // Pops the fragment back stack at once rather than queueing the pop, then settles so the
        // previous screen is shown.
        activity.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.settle();
    }

    private Dialog forwardDialog() {
        // Fails with a message if the "forward" fragment never appears, and settles so the Dialog
        // is created before it is returned.
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("forward") != null);
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("forward");
        assertNotNull("no forwarding dialog", f);
        TestSupport.settle();
        return f.getDialog();
    }

    /** Picks the spinner entry showing text, the way a tap in its drop-down does. */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // String.valueOf compares any adapter item by its text, and compares a null item as
            // "null".
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                TestSupport.settle();
                return;
            }
        }
        // On no match, every entry is listed in the error, each followed by "|", for example "no
        // entry 4 in 1|2|3|".
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) all.append(spinner.getItemAtPosition(i)).append("|");
        throw new AssertionError("no entry " + text + " in " + all);
    }

    private static String str(JsonObject o, String key) {
        // Throws a NullPointerException when the key is missing, since JsonObject.get returns
        // null; a JSON number comes back as its text.
        return o.get(key).getAsString();
    }

    private int controlValue(String lineId, String name) {
        for (JsonElement e : line(lineId).getAsJsonObject("features").getAsJsonArray("controls")) {
            // Names are trimmed before comparing, so a stored name with surrounding spaces still
            // matches, and the first match wins.
            if (e.getAsJsonObject().get("feature").getAsString().trim().equals(name)) return e.getAsJsonObject().get("value").getAsInt();
        }
        throw new AssertionError("no control " + name);
    }

    private FeatureControl control(String name) {
        // Walks up from the label to the FeatureControl that holds it, whose switch and Edit
        // button the tests use.
        View v = find(name);
        assertNotNull("no control " + name, v);
        while (!(v instanceof FeatureControl)) v = (View) v.getParent();
        return (FeatureControl) v;
    }

    private Fragment controlScreen() {
        // Read fresh on each call, since the Control tab and the menu taps swap the fragment in
        // this container.
        return main.getSupportFragmentManager().findFragmentById(R.id.manage_container_main);
    }

    /** The row of a manage list that shows text: its button. */
    private static void tapRow(View list, String text) {
        ((View) find(list, text).getParent()).findViewById(R.id.btnMenu).performClick();
        // The btnMenu is looked up in the label's direct parent, so the label and the button must
        // share that parent; settling then runs the tap's effects before the caller checks for
        // them.
        TestSupport.settle();
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestSupport.settle();
    }

    private View find(String text) {
        // Searches the whole window of the activity stored last.
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        // Depth-first search that returns the first shown TextView whose full text equals text;
        // partial matches and hidden views are skipped, and null means no match. Buttons and
        // EditTexts are TextViews, so they can match too.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}

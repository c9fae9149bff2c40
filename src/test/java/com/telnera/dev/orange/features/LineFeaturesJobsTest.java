package com.telnera.dev.orange.features;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.LineFeaturesActivity;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.models.ApiRequest.LoginRequest;
import com.telnera.dev.orange.models.Login;
import com.telnera.dev.orange.models.LoginApp;
import com.telnera.dev.orange.standin.BackendServer;
import com.telnera.dev.orange.widgets.BlastDialForwardingRow;
import com.telnera.dev.orange.widgets.FeatureControl;
import com.telnera.dev.orange.widgets.FollowMeForwardingRow;
import com.telnera.dev.orange.widgets.VoicemailNotificationsBox;
import com.telnera.dev.orange.widgets.FeatureRadioButton;
import com.telnera.dev.orange.widgets.FeatureRow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = LineFeaturesJobsTest.DevApp.class)
public class LineFeaturesJobsTest {
    /** DEV ONLY: starts the stand-in before the app reads BuildConfig. */
    public static class DevApp extends ItpApp {
        @Override
        public void onCreate() {
            BackendServer.shared();
            super.onCreate();
        }
    }
    private static final String USER = "owner@example.test";
    private BackendServer server;
    private LineFeaturesActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        devSignIn();
    }

    // DEV ONLY: stands for TestSupport.logIn until that one runs here.
    private void devSignIn() {
        ItpApp app = (ItpApp) RuntimeEnvironment.getApplication();
        LineFeaturesFragment probe = new LineFeaturesFragment();
        app.getAppComponent().inject(probe);
        Object[] out = new Object[2];
        probe.getApiClient().login(new LoginRequest(app, "-1", USER, USER, "secret", "Android", "5551230199", 0, "", "", "uuid-1"), new Callback<LoginApp>() {
            public void success(LoginApp l, Response r) { out[0] = l; out[1] = r; }
            public void failure(RetrofitError e) { out[0] = e; }
        });
        TestSupport.idleUntil(() -> out[0] != null);
        if (out[0] instanceof RetrofitError) throw new AssertionError("login: " + ((RetrofitError) out[0]).getUrl(), (RetrofitError) out[0]);
        String cookie = null;
        for (Header h : ((Response) out[1]).getHeaders()) if ("Set-Cookie".equals(h.getName())) cookie = h.getValue();
        probe.getAccount().populateFromLogin(new Login(USER, USER, "5551230199", cookie.substring(0, cookie.indexOf("; path")), "secret", (LoginApp) out[0]));
    }

    /** LineFeaturesActivity as ManageLineFragment starts it for the line (from the server's line list). */
    private LineFeaturesActivity open(String lineId) {
        JsonObject l = line(lineId).deepCopy();
        l.remove("features");
        AccountLine line = new com.google.gson.GsonBuilder().setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(l, AccountLine.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineFeaturesActivity.class)
                .putExtra(LineFeaturesActivity.LINE_PARCELABLE, Parcels.wrap(line));
        activity = Robolectric.buildActivity(LineFeaturesActivity.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private JsonObject line(String id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonArray("lines")) {
            if (e.getAsJsonObject().get("line_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no line " + id);
    }

    private JsonObject feature(String lineId, String name) {
        return line(lineId).getAsJsonObject("features").getAsJsonObject(name);
    }

    @Test
    public void F1_openLineAndToggleControl() {
        open("12");
        TestSupport.idleUntil(() -> find("Call Waiting") != null);
        dump(activity.getWindow().getDecorView(), "");
        FeatureControl cw = control("Call Waiting");
        assertTrue(cw.getFeatureSwitch().isChecked());
        cw.getFeatureSwitch().performClick();
        TestSupport.settle();
        assertFalse(cw.getFeatureSwitch().isChecked());
        assertEquals(0, controlValue("12", "Call Waiting"));
    }

    @Test
    public void F2_forwardingModes() {
        openForwarding("12");
        String[][] modes = {{"Direct Forward", "DIRECT"}, {"Follow Me", "FOLLOWME"}, {"Simultaneous Ring", "BLASTDIAL"},
                {"No Answer / Busy", "BUSY"}, {"Forwarding Off", "OFF"}, {"Simultaneous Ring", "BLASTDIAL"}};
        for (String[] m : modes) {
            radio(m[0]).performClick();
            TestSupport.idleUntil(() -> m[1].equals(activity.getCurrentLine().getForwardingInfo().getForwardType()));
            assertEquals(m[1], str(feature("12", "forwarding"), "ForwardType"));
            assertEquals(m[1].equals("OFF") ? 0 : 1, feature("12", "forwarding").get("fwdActive").getAsInt());
            assertTrue(radio(m[0]).isChecked());
            assertFalse(radio(m[0].equals("Forwarding Off") ? "Follow Me" : "Forwarding Off").isChecked());
        }
        back();
        edit("Forwarding");
        TestSupport.idleUntil(() -> find("Simultaneous Ring") != null);
        assertTrue(radio("Simultaneous Ring").isChecked());
        assertFalse(radio("Forwarding Off").isChecked());
    }

    @Test
    public void F3_directForwardTargetPickedAndSaved() {
        openForwarding("12");
        edit("Direct Forward");
        EditText field = (EditText) activity.findViewById(R.id.direct_forwarding_number);
        assertEquals("", field.getText().toString());
        field.performClick();
        Dialog d = forwardDialog();
        dump(d.getWindow().getDecorView(), "");
        select((Spinner) d.findViewById(R.id.forwarding_types_spinner), "Extension");
        select((Spinner) d.findViewById(R.id.forwarding_numbers_spinner), "5551230101 - Ann Lee");
        d.findViewById(R.id.ok_button).performClick();
        TestSupport.settle();
        assertEquals("Ann Lee", field.getText().toString());
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        assertEquals("5551230101", str(feature("12", "forwarding"), "fwdAlways"));
        assertEquals("Extension", str(feature("12", "forwarding"), "fwdAlwaysType"));
        edit("Direct Forward");
        assertEquals("Ann Lee", ((EditText) activity.findViewById(R.id.direct_forwarding_number)).getText().toString());
    }

    @Test
    public void F4_noAnswerBusyAndNoRegistration() {
        openForwarding("12");
        edit("No Answer / Busy");
        activity.findViewById(R.id.forward_no_answer_switch).performClick();
        save();
        DialogFragment refused = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("blankNoAnswer");
        assertNotNull("None target not refused", refused);
        assertEquals(0, feature("12", "forwarding").get("fwdNoAnsOn").getAsInt());
        refused.getDialog().findViewById(R.id.imgMsgBtnYes).performClick();
        TestSupport.settle();

        activity.findViewById(R.id.forward_no_answer_number).performClick();
        pickNumber(forwardDialog(), "5559876543");
        select((Spinner) activity.findViewById(R.id.forward_no_answer_num_rings), "3");
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        JsonObject fwd = feature("12", "forwarding");
        assertEquals("5559876543", str(fwd, "fwdNoAns"));
        assertEquals("Phone Number", str(fwd, "fwdNoAnsType"));
        assertEquals(1, fwd.get("fwdNoAnsOn").getAsInt());
        assertEquals("3", str(fwd, "numRings"));

        // Read again, and a save without changes keeps the ring count.
        edit("No Answer / Busy");
        assertEquals("(555) 987-6543", ((EditText) activity.findViewById(R.id.forward_no_answer_number)).getText().toString());
        assertEquals("3", ((Spinner) activity.findViewById(R.id.forward_no_answer_num_rings)).getSelectedItem());
        save();
        TestSupport.idleUntil(() -> find("Follow Me") != null);
        assertEquals("3", str(feature("12", "forwarding"), "numRings"));

        back();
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
        assertEquals(4, list.get(1).getAsJsonObject().get("rings").getAsInt());
        assertEquals("Phone Number", str(list.get(1).getAsJsonObject(), "fwdType"));
        edit("Follow Me");
        assertTrue(((CheckBox) activity.findViewById(R.id.ring_line_first_checkbox)).isChecked());
        row2 = (FollowMeForwardingRow) activity.findViewById(R.id.follow_me_forward_row_2);
        assertEquals("(555) 987-6543", row2.getEditText().getText().toString());
        assertEquals("4", row2.getSpinner().getSelectedItem());
        back();

        edit("Simultaneous Ring");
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
        assertEquals("Ann Lee", row1.getEditText().getText().toString());
    }

    @Test
    public void F6_doNotDisturbModesAndLists() {
        openFeature("12", "Do Not Disturb", "Block list");
        String[][] modes = {{"Do Not Disturb – all calls", "D"}, {"Allow list", "W"}, {"Do Not Disturb Off", "0"}, {"Block list", "B"}};
        for (String[] m : modes) {
            radio(m[0]).performClick();
            TestSupport.idleUntil(() -> m[1].equals(activity.getCurrentLine().getDNDInfo().getDNDType()));
            assertEquals(m[1], str(feature("12", "dnd"), "DNDType"));
            assertEquals(m[1].equals("0") ? 0 : 1, feature("12", "dnd").get("DNDSet").getAsInt());
            assertTrue(radio(m[0]).isChecked());
        }

        edit("Block list");
        activity.findViewById(R.id.dnd_list_settings_block_toll_free).performClick();
        TestSupport.idleUntil(() -> feature("12", "dnd").get("DNDBlockTF").getAsInt() == 1);
        assertEquals(1, feature("12", "dnd").get("DNDBlockTF").getAsInt());
        tab(1);
        ListView list = (ListView) activity.findViewById(R.id.dnd_list_numbers_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        addNumber(R.id.dnd_list_numbers_add_button, R.id.dnd_list_numbers_add_number, R.id.dnd_list_numbers_add_description, "12ab", "Bad");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof VoicemailNotificationsBox.AddressListDialog.BadAddressDialog);
        assertEquals(1, feature("12", "dndLists").getAsJsonArray("BLK").size());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
        TestSupport.settle();
        addNumber(R.id.dnd_list_numbers_add_button, R.id.dnd_list_numbers_add_number, R.id.dnd_list_numbers_add_description, "5557654321", "Spam");
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("5557654321", str(feature("12", "dndLists").getAsJsonArray("BLK").get(1).getAsJsonObject(), "callerid"));
        list.getChildAt(0).findViewById(R.id.dnd_list_delete).performClick();
        TestSupport.settle();
        confirm(activity.getSupportFragmentManager().findFragmentByTag("dnd_black").getChildFragmentManager(), "dialog");
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(1, feature("12", "dndLists").getAsJsonArray("BLK").size());
        assertEquals("5557654321", ((TextView) list.getChildAt(0).findViewById(R.id.dnd_list_number)).getText().toString());

        tab(0);
        activity.findViewById(R.id.dnd_list_settings_send_to_vm_rb).performClick();
        save();
        TestSupport.idleUntil(() -> find("Allow list") != null);
        assertEquals("V", str(feature("12", "dnd"), "dndBLAction"));
        edit("Block list");
        assertTrue(((RadioButton) activity.findViewById(R.id.dnd_list_settings_send_to_vm_rb)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.dnd_list_settings_block_toll_free)).isChecked());
    }

    @Test
    public void F7_outboundModesSwitchesListAndCallerId() {
        openFeature("12", "OutboundControls ", "Outbound block list");
        String[][] modes = {{"Outbound block list", "B"}, {"Outbound allow list", "W"}, {"Outbound Control Off", "N"}};
        for (String[] m : modes) {
            radio(m[0]).performClick();
            TestSupport.idleUntil(() -> m[1].equals(activity.getCurrentLine().getOutboundInfo().getOutboundType()));
            assertEquals(m[1], str(feature("12", "outRestr"), "OutRestrType"));
            assertTrue(radio(m[0]).isChecked());
        }
        Spinner callerIds = (Spinner) activity.findViewById(R.id.outboundNumberSpinner);
        TestSupport.idleUntil(() -> callerIds.getCount() > 1);
        select(callerIds, "5551230101");
        save();
        TestSupport.idleUntil(() -> str(feature("12", "outRestr"), "callerId").equals("5551230101"));
        assertEquals("5551230101", str(feature("12", "outRestr"), "callerId"));

        back();
        edit("OutboundControls ");
        TestSupport.idleUntil(() -> find("Outbound block list") != null && callerIds(activity).getCount() > 1);
        assertTrue(radio("Outbound Control Off").isChecked());
        assertEquals("5551230101", callerIds(activity).getSelectedItem());

        edit("Outbound block list");
        CompoundButton intl = (CompoundButton) activity.findViewById(R.id.outbound_list_settings_block_international);
        CompoundButton tollFree = (CompoundButton) activity.findViewById(R.id.outbound_list_settings_block_toll_free);
        assertTrue(intl.isChecked());
        intl.performClick();
        tollFree.performClick();
        TestSupport.idleUntil(() -> feature("12", "outRestr").get("tfnBlackOn").getAsInt() == 1);
        assertEquals(0, feature("12", "outRestr").get("intlBlackOn").getAsInt());
        assertEquals(1, feature("12", "outRestr").get("tfnBlackOn").getAsInt());
        tab(1);
        ListView list = (ListView) activity.findViewById(R.id.outbound_list_numbers_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        addNumber(R.id.outbound_list_numbers_add_button, R.id.outbound_list_numbers_add_number, R.id.outbound_list_numbers_add_description, "9005550199", "Chat line");
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, feature("12", "outLists").getAsJsonArray("BLK").size());
        list.getChildAt(0).findViewById(R.id.outbound_list_delete).performClick();
        TestSupport.settle();
        confirm(activity.getSupportFragmentManager().findFragmentByTag("outbound_black").getChildFragmentManager(), "dialog");
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("9005550199", str(feature("12", "outLists").getAsJsonArray("BLK").get(0).getAsJsonObject(), "number"));
    }

    private static Spinner callerIds(Activity a) {
        return (Spinner) a.findViewById(R.id.outboundNumberSpinner);
    }

    /** The line's controls list, then the Edit of control, until text shows. */
    private void openFeature(String lineId, String control, String text) {
        open(lineId);
        TestSupport.idleUntil(() -> find(control) != null);
        edit(control);
        TestSupport.idleUntil(() -> find(text) != null && !TestSupport.visible(activity, R.id.spinner));
    }

    private void tab(int index) {
        TabHost th = (TabHost) activity.findViewById(android.R.id.tabhost);
        System.out.println("TABS " + th.getTabWidget().getTabCount() + " " + th.getTabWidget().getChildCount() + " " + th.getTabWidget().getParent());
        if (th.getTabWidget().getChildTabViewAt(index) == null) dump(th, "");
        th.getTabWidget().getChildTabViewAt(index).performClick();
        TestSupport.settle();
    }

    /** Add button, the number and description typed into the add dialog, its positive button. */
    private void addNumber(int addButton, int numberField, int descField, String number, String desc) {
        activity.findViewById(addButton).performClick();
        TestSupport.settle();
        Dialog d = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) d.findViewById(numberField)).setText(number);
        ((EditText) d.findViewById(descField)).setText(desc);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    private static void confirm(FragmentManager fm, String tag) {
        TestSupport.idleUntil(() -> fm.findFragmentByTag(tag) != null);
        ((AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** In the forwarding dialog: type "Phone Number", a number typed in, OK. */
    private void pickNumber(Dialog d, String number) {
        select((Spinner) d.findViewById(R.id.forwarding_types_spinner), "Phone Number");
        ((EditText) d.findViewById(R.id.manual_forwarding_number_edit_text)).setText(number);
        TestSupport.settle();
        d.findViewById(R.id.ok_button).performClick();
        TestSupport.settle();
    }

    private void save() {
        activity.findViewById(R.id.feature_save_button).performClick();
        TestSupport.settle();
    }

    private void openForwarding(String lineId) {
        open(lineId);
        TestSupport.idleUntil(() -> find("Forwarding") != null);
        edit("Forwarding");
        TestSupport.idleUntil(() -> find("Direct Forward") != null && !TestSupport.visible(activity, R.id.spinner));
    }

    /** Taps the Edit button of the row or control titled title. */
    private void edit(String title) {
        View v = find(title);
        assertNotNull("no row " + title, v);
        while (!(v instanceof FeatureRow) && !(v instanceof FeatureControl)) v = (View) v.getParent();
        (v instanceof FeatureRow ? ((FeatureRow) v).getEditButton() : ((FeatureControl) v).getFeatureEdit()).performClick();
        TestSupport.settle();
    }

    private RadioButton radio(String title) {
        View v = find(title);
        assertNotNull("no row " + title, v);
        while (!(v instanceof FeatureRadioButton)) v = (View) v.getParent();
        return ((FeatureRadioButton) v).getRadioButton();
    }

    private void back() {
        activity.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.settle();
    }

    private Dialog forwardDialog() {
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("forward") != null);
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("forward");
        assertNotNull("no forwarding dialog", f);
        TestSupport.settle();
        return f.getDialog();
    }

    /** Picks the spinner entry showing text, the way a tap in its drop-down does. */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                TestSupport.settle();
                return;
            }
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) all.append(spinner.getItemAtPosition(i)).append("|");
        throw new AssertionError("no entry " + text + " in " + all);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private int controlValue(String lineId, String name) {
        for (com.google.gson.JsonElement e : line(lineId).getAsJsonObject("features").getAsJsonArray("controls")) {
            if (e.getAsJsonObject().get("feature").getAsString().trim().equals(name)) return e.getAsJsonObject().get("value").getAsInt();
        }
        throw new AssertionError("no control " + name);
    }

    private FeatureControl control(String name) {
        View v = find(name);
        assertNotNull("no control " + name, v);
        while (!(v instanceof FeatureControl)) v = (View) v.getParent();
        return (FeatureControl) v;
    }

    private View find(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void dump(View v, String in) {
        if (!v.isShown()) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        if (v instanceof CompoundButton) t += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
        String id = v.getId() > 0 ? " #" + safeName(v) : "";
        System.out.println(in + v.getClass().getSimpleName() + id + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "" + v.getId(); }
    }
}

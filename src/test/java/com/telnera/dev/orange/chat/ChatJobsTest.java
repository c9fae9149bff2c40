/*
 * Runs the chat and SMS scenarios end to end against the backend server from TestSupport: the
 * owner's app logs in, waits for chat connection 501, and is driven through its screens. Messages
 * from the other side are created through server.chat(). The pushes the server logs are read with
 * pushesTo and fed to ITPGcmListenerService by deliver, which flags each one so that a later
 * pushesTo call skips it; this makes the order of send, read and deliver matter. Screens are built
 * from the intents the app started, and every outcome is checked either on the views or on the
 * server's state JSON.
 */
package com.telnera.dev.orange.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.DeviceContacts;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.ChatActivity;
import com.telnera.dev.orange.activity.GroupChatWizardActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.adapters.ChatMessageAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.ChatContact;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.telnera.dev.orange.fragments.ChatFragment;
import com.telnera.dev.orange.gcm.ITPGcmListenerService;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.ApiRequest.CallSQLProcedure;
import com.telnera.dev.orange.models.ChatGroup;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.PendingMessageQueue;
import com.telnera.dev.orange.standin.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chat and SMS jobs (M1-M9) as the owner (chat user 501) chatting with Ann (502) of the seed.
 * What the owner's app sends, the stand-in stores; what "Ann's device" sends goes through the
 * stand-in's chat service, and the pushes the backend logs are delivered to the app's push service
 * the way FCM would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Id of the private dialog between users 501 and 502 that the tests rely on; M2 checks that a
     * sent message carries it as chat_dialog_id.
     */
    static final String PRIVATE = "665d00000000000000000003";
    /**
     * ANN_CELL is user 502's phone number and SMS_LINE is the owner's SMS line: smsPush addresses
     * pushes to it, and M5 expects outgoing SMS from it. OUTSIDE is a number that has no chat
     * user.
     */
    static final String ANN_CELL = "5551230188", SMS_LINE = "5551230101", OUTSIDE = "5557770001";
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test reads the server afresh; logIn is left to each test, so a test such as M2 can
        // install device contacts before it.
        server = TestSupport.server();
    }

    @Test
    public void M1_chatTabListsNewestFirstWithBadgesMuteAndDelete() throws Exception {
        logIn();
        server.chat().sendChat(502, PRIVATE, "Lunch at noon?");
        deliver(pushesTo(501, "chat"));
        // Sleeping past a full second gives the SMS a later time than the chat message, so the
        // newest-first list puts the SMS dialog on top.
        Thread.sleep(1100);
        deliver(smsPush("m1-sms", OUTSIDE, "Your table is ready"));
        RecyclerView list = chatTab();
        // Expected order, newest first: the SMS from OUTSIDE, the chat from 502 shown by its
        // formatted number, and the Office group last.
        assertEquals(Arrays.asList("555-777-0001", "555-123-0188", "Office"), rowTexts(list, R.id.chat_dialog_name));
        assertEquals("1", rowText(list, 0, R.id.chat_dialog_new_message_count));
        assertEquals("1", rowText(list, 1, R.id.chat_dialog_new_message_count));
        ((EditText) main.findViewById(R.id.chat_dialog_filter)).setText("0188");
        TestSupport.settle();
        assertEquals(Arrays.asList("555-123-0188"), rowTexts(list, R.id.chat_dialog_name));
        ((EditText) main.findViewById(R.id.chat_dialog_filter)).setText("");
        TestSupport.settle();

        // Muting asks for confirmation, so answerYes follows; unmuting below needs only a settle.
        row(list, 1).performLongClick();
        shadowOf(main).clickMenuItem(R.id.action_mute);
        answerYes(main);
        assertTrue(row(list, 1).findViewById(R.id.chat_muted_icon).isShown());
        row(list, 1).performLongClick();
        shadowOf(main).clickMenuItem(R.id.action_unmute);
        TestSupport.settle();
        assertFalse(row(list, 1).findViewById(R.id.chat_muted_icon).isShown());

        // Deleting the top row, the SMS dialog, leaves the other two rows in their order.
        row(list, 0).performLongClick();
        shadowOf(main).clickMenuItem(R.id.action_delete);
        answerYes(main);
        assertEquals(Arrays.asList("555-123-0188", "Office"), rowTexts(list, R.id.chat_dialog_name));
    }

    @Test
    public void M2_chatFromContactSendsTextAndTicksChange() {
        // The contact must be installed on the device before login so that the contact picker
        // opened from the chat tab lists it.
        DeviceContacts.install();
        DeviceContacts.add("Ann Lee", ANN_CELL, null);
        logIn();
        chatTab();
        main.findViewById(R.id.menu_chat_contact).performClick();
        clickText(main.getWindow().getDecorView(), "Ann Lee");
        ChatActivity chat = openStarted();
        assertTrue("chat ready", TestSupport.idleUntil(() -> chat.findViewById(R.id.message_edit).isShown()));
        assertEquals("Ann Lee", ((TextView) chat.getSupportActionBar().getCustomView().findViewById(R.id.chat_action_bar_title)).getText().toString());
        // The text includes a non-ASCII character, so the server copy and the push data are
        // compared with it intact.
        send(chat, "Hi Ann, café?");
        JsonObject m = waitForServerMessage("Hi Ann, café?");
        assertEquals(PRIVATE, m.get("chat_dialog_id").getAsString());
        assertEquals(501, m.get("sender_id").getAsInt());
        // Sending also logs a chat push to user 502 whose data carries the message text.
        assertTrue(pushesTo(502, "chat").get(0).get("data").getAsString().contains("Hi Ann, café?"));
        // No delivery receipt is delivered in this test, so after the send callback runs the tick
        // stays at "sending".
        TestSupport.idleUntil(() -> tick(chat, "Hi Ann, café?") == R.drawable.chat_status_sending);
        assertEquals(R.drawable.chat_status_sending, tick(chat, "Hi Ann, café?"));
    }

    @Test
    public void M3_pushedChatAndSmsCreateDialogsRaiseUnreadNotifyAndAck() throws Exception {
        logIn();
        JsonObject m = server.chat().sendChat(502, PRIVATE, "Lunch at noon?");
        deliver(pushesTo(501, "chat"));
        server.chat().sendChat(502, PRIVATE, "Or at one?");
        deliver(pushesTo(501, "chat"));
        Thread.sleep(1100);
        deliver(smsPush("m3-sms", OUTSIDE, "Parcel arrives today"));

        RecyclerView list = chatTab();
        // messageReceived (per chat push) and SMSAck are separate requests, finishing in any order
        TestSupport.idleUntil(() -> message(m.get("_id").getAsString()).getAsJsonArray("delivered_ids").toString().contains("501")
                && pushesTo(502, "delivered").size() == 2
                && server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonArray("smsAcks").toString().contains("m3-sms,"));
        assertEquals(Arrays.asList("555-777-0001", "555-123-0188", "Office"), rowTexts(list, R.id.chat_dialog_name));
        // The two chat pushes from 502 give that dialog an unread count of 2, and its last message
        // is the later one.
        assertEquals("2", rowText(list, 1, R.id.chat_dialog_new_message_count));
        assertEquals("Or at one?", rowText(list, 1, R.id.chat_dialog_last_message));
        assertEquals("Parcel arrives today", rowText(list, 0, R.id.chat_dialog_last_message));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The incoming messages raise a notification with id 10, the same id that
        // notificationTappedWhileChatOpenSwitchesToItsDialog reads.
        assertNotNull(shadowOf(nm).getNotification(10));
        assertTrue(message(m.get("_id").getAsString()).getAsJsonArray("delivered_ids").toString().contains("501"));
        assertEquals("a delivered receipt per message", 2, pushesTo(502, "delivered").size());
        assertTrue(server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonArray("smsAcks").toString().contains("m3-sms,"));
    }

    @Test
    public void M4_receiptsChangeTicksAndReadingSendsMessageRead() {
        logIn();
        ChatActivity chat = startChat(contact("Ann Lee", ANN_CELL, 502));
        send(chat, "Are we on?");
        String id = waitForServerMessage("Are we on?").get("_id").getAsString();
        // the send callback must have run before the receipt, or it would set "sending" again
        TestSupport.idleUntil(() -> tick(chat, "Are we on?") == R.drawable.chat_status_sending);
        // The receipt is first marked on the server, and delivering the resulting push is what
        // moves the tick from "sending" to "sent", and later to "read".
        server.chat().mark(id, "delivered_ids", 502);
        deliver(pushesTo(501, "delivered"));
        assertEquals(R.drawable.chat_status_sent, tick(chat, "Are we on?"));
        server.chat().mark(id, "read_ids", 502);
        deliver(pushesTo(501, "read"));
        assertEquals(R.drawable.chat_status_read, tick(chat, "Are we on?"));

        // With the chat screen open, the reply is marked read for 501 on the server, and exactly
        // one read push goes back to 502.
        JsonObject reply = server.chat().sendChat(502, PRIVATE, "Yes we are");
        deliver(pushesTo(501, "chat"));
        assertNotNull(rowShowing(chat, "Yes we are"));
        assertTrue(TestSupport.idleUntil(() -> message(reply.get("_id").getAsString()).getAsJsonArray("read_ids").toString().contains("501")));
        assertEquals(1, pushesTo(502, "read").size());

        // A text sent in another chat (an SMS to a shop) leaves Ann's chat showing only her messages.
        Contact shop = contact("Shop", OUTSIDE, -1);
        // A mobile-type contact with no chat id opens an SMS chat, as
        // contactWithoutChatIdIsFoundByLoginOrChattedBySms shows.
        shop.setType(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        ChatActivity other = startChat(shop);
        send(other, "Table for two");
        assertTrue(TestSupport.idleUntil(() -> tick(other, "Table for two") == R.drawable.chat_status_sending));
        // The message sent in the second screen must not appear in the first screen's list, while
        // 502's reply still does.
        assertNull(rowShowing(chat, "Table for two"));
        assertNotNull(rowShowing(chat, "Yes we are"));
    }

    @Test
    public void M5_smsChatToPhoneNumber() {
        DeviceContacts.install();
        DeviceContacts.add("Ann Lee", ANN_CELL, null);
        logIn();
        chatTab();
        main.findViewById(R.id.menu_chat_contact).performClick();
        // A one-element array lets the lambda below keep the row it found.
        View[] row = new View[1];
        assertTrue(TestSupport.idleUntil(() -> (row[0] = find(main.getWindow().getDecorView(), "Ann Lee")) != null));
        while (row[0].findViewById(R.id.contact_smsChat) == null) row[0] = (View) row[0].getParent();
        row[0].findViewById(R.id.contact_smsChat).performClick();
        ChatActivity chat = openStarted();
        // The contact opened through its SMS button still resolves to chat user 502.
        assertEquals("Ann has a chat id", 502, chat.getIntent().getIntExtra(ChatActivity.EXTRA_OPPONENT_ID, -1));
        send(chat, "Text me back");
        TestSupport.idleUntil(() -> smsOut().size() > 0);
        JsonObject sms = last(smsOut());
        // The outgoing SMS goes from the owner's SMS line to 502's number and is not stored as a
        // chat message.
        assertEquals(SMS_LINE, sms.get("from").getAsString());
        assertEquals(ANN_CELL, sms.get("to").getAsString());
        assertEquals("Text me back", sms.get("txt").getAsString());
        assertNull("an SMS chat is not a chat message", serverMessage("Text me back"));

        // An SMS coming back from the same number shows up in the open SMS chat.
        deliver(smsPush("m5-sms", ANN_CELL, "Texting back"));
        assertNotNull(rowShowing(chat, "Texting back"));
    }

    @Test
    public void M6_photoAndVoiceNoteSentReceivedAndDownloaded() throws Exception {
        logIn();
        ChatActivity chat = startChat(contact("Ann Lee", ANN_CELL, 502));
        // The upload carries the file's bytes as they are, so any bytes will do; the server copy
        // must match them exactly.
        byte[] photo = "not really a jpeg, but bytes to carry".getBytes();
        File picked = new File(chat.getCacheDir(), "beach.jpg");
        Files.write(picked.toPath(), photo);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = picked.getAbsolutePath();
        // The gallery menu item starts a pick for a result; feeding that same intent back with a
        // content URI plays the part of the gallery's answer.
        shadowOf(chat).clickMenuItem(R.id.action_new_attachment_gallery);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        JsonObject sent = waitForServerMessage(ChatDialogManager.NEW_ATTACHMENT_IMAGE);
        assertArrayEquals(photo, server.chat().file(attachment(sent).get("url").getAsString()));

        View voice = chat.findViewById(R.id.btnVoiceNote);
        assertTrue(voice.isShown());
        // Press and hold for 200 ms records a voice note; releasing sends it as an audio/x-wav
        // attachment whose file begins with the WAV "RIFF" header.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        SystemClock.sleep(200);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        JsonObject note = waitForServerMessage(ChatDialogManager.NEW_ATTACHMENT_AUDIO);
        assertEquals("audio/x-wav", attachment(note).get("content_type").getAsString());
        assertEquals("RIFF", new String(server.chat().file(attachment(note).get("url").getAsString()), 0, 4));

        byte[] hers = "Ann's photo bytes".getBytes();
        // The incoming image from 502 is expected to be downloaded into Pictures/ITP on external
        // storage.
        server.chat().sendFile(502, PRIVATE, ChatDialogManager.NEW_ATTACHMENT_IMAGE, "sunset.jpg", "image/jpeg", hers);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ITP");
        RecyclerView list = chat.findViewById(R.id.messages_container);
        // Her message is marked downloaded only after its file is written, and the tap reads that mark.
        assertTrue("the photo Ann sent is downloaded", TestSupport.idleUntil(() -> savedCopy(dir, hers) && downloadedAt(list) >= 0));
        // Each new message redraws the list, cancelling the previews still loading: no failed download.
        for (int k = 0; k < 3; k++) {
            list.getAdapter().notifyDataSetChanged();
            row(list, 0);
        }
        TestSupport.settle();
        int hersAt = downloadedAt(list);
        assertTrue("still downloaded after the list is redrawn", hersAt >= 0);

        // With no viewer app on the phone, tapping a photo says so instead of doing nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(list, hersAt).findViewById(R.id.chat_message_attachment_preview_overlay).performClick();
        assertEquals("Error Opening File...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void M7_groupCreateEditLeaveDeleteAndSystemGroup() throws Exception {
        DeviceContacts.install();
        DeviceContacts.add("Ann Lee", ANN_CELL, null);
        DeviceContacts.add("Harriet Home", "5551230177", null);
        logIn();
        RecyclerView list = chatTab();
        // Before any group is made, the chat tab lists only the Office group.
        assertEquals(Arrays.asList("Office"), rowTexts(list, R.id.chat_dialog_name));

        shadowOf(main).clickMenuItem(R.id.action_new_group_chat);
        GroupChatWizardActivity wizard = openStarted(GroupChatWizardActivity.class);
        // Picking one contact and setting a title creates a dialog on the server whose occupants
        // are 502 and then 501.
        pickContacts(wizard, "Ann Lee");
        ((EditText) wizard.findViewById(R.id.group_chat_title)).setText("Lunch crew");
        wizard.findViewById(R.id.btnDone).performClick();
        ChatActivity group = openStarted();
        JsonObject created = dialogNamed("Lunch crew");
        assertEquals("[502,501]", created.get("occupants_ids").toString());
        // the private dialog as CreateNewDialog asks the backend for it, answered with its occupants
        CallSQLProcedure create = new CallSQLProcedure();
        create.requestNewChatGroup("1001", "owner@example.test", "501,502", "Private", "CreateNewDialog");
        ChatGroup[] made = new ChatGroup[1];
        ((ApiClient) field(cdm(), "apiClient")).callSqlProcedure_CreateChatGroup(create, new Callback<ChatGroup>() {
            public void success(ChatGroup g, Response r) { made[0] = g; }
            public void failure(RetrofitError e) { }
        });
        assertTrue(TestSupport.idleUntil(() -> made[0] != null));
        assertEquals(ANN_CELL, made[0].getOccupants().get(1).getPhoneNumber());
        // The server's chat inbox then holds a message whose notification_type is "1".
        assertTrue("Ann's device is told of the group",
                server.state().getAsJsonObject("chat").getAsJsonObject("inbox").toString().contains("\"notification_type\":\"1\""));

        shadowOf(group).clickMenuItem(R.id.action_group_info);
        GroupChatWizardActivity edit = openStarted(GroupChatWizardActivity.class);
        edit.findViewById(R.id.group_chat_add_contacts).performClick();
        // Adding the second device contact puts user 503 into the group, and the wizard's own
        // tile, id -1, must not become an occupant.
        pickContacts(edit, "Harriet Home");
        edit.findViewById(R.id.btnDone).performClick();
        assertTrue(TestSupport.idleUntil(() -> dialogNamed("Lunch crew").get("occupants_ids").toString().contains("503")));
        assertFalse("the wizard's own tile is no occupant", dialogNamed("Lunch crew").get("occupants_ids").toString().contains("-1"));

        // Leaving removes 501 from the dialog on the server and swaps the message input for the
        // no-new-message view.
        shadowOf(group).clickMenuItem(R.id.action_leave_group);
        assertFalse("the owner left on the service", dialogNamed("Lunch crew").get("occupants_ids").toString().contains("501"));
        assertFalse(group.findViewById(R.id.message_edit).isShown());
        assertTrue(group.findViewById(R.id.chat_view_no_new_message).isShown());
        group.onBackPressed();
        TestSupport.settle();

        // The chat tab is fetched again because chatTab resumes its fragment, and that reloads the
        // list.
        list = chatTab();
        // The group the owner left is still listed, after Office, until it is deleted below.
        assertEquals(Arrays.asList("Office", "Lunch crew"), rowTexts(list, R.id.chat_dialog_name));
        row(list, 1).performLongClick();
        shadowOf(main).clickMenuItem(R.id.action_delete);
        answerYes(main);
        assertEquals(Arrays.asList("Office"), rowTexts(list, R.id.chat_dialog_name));

        // A system group renamed keeps its prefix, and the list shows the new name.
        row(list, 0).performClick();
        ChatActivity office = openStarted();
        shadowOf(office).clickMenuItem(R.id.action_group_info);
        GroupChatWizardActivity rename = openStarted(GroupChatWizardActivity.class);
        ((EditText) rename.findViewById(R.id.group_chat_title)).setText("Front Office");
        rename.findViewById(R.id.group_chat_update_group).performClick();
        office.onBackPressed();
        TestSupport.settle();
        assertEquals(Arrays.asList("Front Office"), rowTexts(chatTab(), R.id.chat_dialog_name));
    }

    @Test
    public void M8_pendingMessageResentOnResumeThenSentAsSmsWhenAppIsGone() throws Exception {
        logIn();
        ActivityController<ChatActivity> controller = startChatController(contact("Ann Lee", ANN_CELL, 502));
        ChatActivity chat = controller.get();
        // The port is kept so the server can come back at the address the app already uses.
        int port = server.port();
        server.stop();
        send(chat, "Are you there?");
        // With the server down, the send fails and the message waits with the "pending" tick.
        TestSupport.idleUntil(() -> tick(chat, "Are you there?") == R.drawable.chat_status_pending);
        assertEquals(R.drawable.chat_status_pending, tick(chat, "Are you there?"));
        server.start(port);
        // Pausing and resuming the chat screen is what resends the pending message once the server
        // is back.
        controller.pause().resume();
        JsonObject resent = waitForServerMessage("Are you there?");
        assertEquals(501, resent.get("sender_id").getAsInt());
        assertTrue(TestSupport.idleUntil(() -> tick(chat, "Are you there?") == R.drawable.chat_status_sending));

        // No delivery receipt for 30 s, and Ann no longer has the app: the message goes as an SMS.
        for (JsonElement l : server.state().getAsJsonArray("logins")) {
            // The server now reports that 502 has no app, so the next retry can fall back to SMS.
            if (l.getAsJsonObject().get("chatUserID").getAsInt() == 502) l.getAsJsonObject().addProperty("isAppInstalled", 0);
        }
        PendingMessageQueue queue = field(cdm(), "pendingMessageQueue");
        // The date is in seconds. Moving it back 31 s puts the message past the 30 s wait for a
        // receipt, so the next resume sends it as an SMS.
        queue.get(502).get(0).setDateSent(System.currentTimeMillis() / 1000 - 31);
        controller.pause().resume();
        assertTrue("the pending message went out as an SMS", TestSupport.idleUntil(() -> smsOut().size() > 0));
        JsonObject sms = last(smsOut());
        assertEquals(ANN_CELL, sms.get("to").getAsString());
        assertEquals("Are you there?", sms.get("txt").getAsString());
    }

    @Test
    public void M8_waitingMessageToContactWithoutAppGoesAsOneSms() throws Exception {
        logIn();
        ActivityController<ChatActivity> controller = startChatController(contact("Ann Lee", ANN_CELL, 502));
        int port = server.port();
        server.stop();
        send(controller.get(), "Pick up milk");
        assertTrue(TestSupport.idleUntil(() -> tick(controller.get(), "Pick up milk") == R.drawable.chat_status_pending));
        // Meanwhile the app has learnt that Ann has no app.
        for (JsonElement l : server.state().getAsJsonArray("logins")) {
            if (l.getAsJsonObject().get("chatUserID").getAsInt() == 502) l.getAsJsonObject().addProperty("isAppInstalled", 0);
        }
        // Both the cached contact and its database row are updated, so the app already holds "no
        // app" when the queued message is retried.
        ChatContact ann = cdm().getChatContact(502);
        ann.setAppInstalled(false);
        new DB(RuntimeEnvironment.getApplication()).getDao(ChatContact.class).update(ann);
        server.start(port);
        controller.pause().resume();
        assertTrue("sent as an SMS", TestSupport.idleUntil(() -> smsOut().size() > 0));

        // Sent as an SMS, it is no longer pending: 30 s on, it does not go out again.
        PendingMessageQueue queue = field(cdm(), "pendingMessageQueue");
        // The entry may already have left the queue once it was sent as an SMS, hence the null
        // check. Any remaining entry is aged past 30 s.
        if (queue.get(502) != null) for (ChatMessageEntry m : queue.get(502)) m.setDateSent(m.getDateSent() - 31);
        controller.pause().resume();
        // This wait is expected to time out; the assertion after it requires that still only one
        // SMS went out.
        TestSupport.idleUntil(() -> smsOut().size() > 1);
        assertEquals(1, smsOut().size());
    }

    @Test
    public void M9_pushTokenStoredAndSentAtLogin() {
        // A new FCM token is stored in the default preferences under GCM_REGISTRATION_TOKEN_KEY
        // before anyone logs in.
        ITPGcmListenerService service = Robolectric.setupService(ITPGcmListenerService.class);
        service.onNewToken("fcm-token-501");
        assertEquals("fcm-token-501", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("GCM_REGISTRATION_TOKEN_KEY", ""));
        // another login used the app before (S9): the owner's login must not reuse its chat session
        TestSupport.logIn("home@example.test");
        assertTrue(TestSupport.idleUntil(() -> server.state().getAsJsonObject("chat").getAsJsonObject("connections").has("503")));
        logIn();
        // The stored token is sent with the owner's device registration and then used as the
        // target of pushes to 501.
        assertTrue(server.state().getAsJsonObject("devices").toString().contains("\"pushToken\":\"fcm-token-501\""));
        server.chat().sendChat(502, PRIVATE, "Token check");
        assertEquals("fcm-token-501", pushesTo(501, "chat").get(0).get("token").getAsString());
        // A group that 502 creates with 501 must reach the owner's dialog list, which shows the
        // push was taken as 501.
        JsonObject d = server.chat().createGroup(502, "Ann's team", 502, 501);
        ChatDialogs dialogs = field(cdm(), "dialogs");
        assertTrue("received as the owner", TestSupport.idleUntil(() -> dialogs.getDialogByDialogId(d.get("_id").getAsString()) != null));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void emptyMessageIsNotSent() {
        logIn();
        ChatActivity chat = startChat(contact("Ann Lee", ANN_CELL, 502));
        // The send button is disabled while the input is empty; the forced click below must still
        // add nothing.
        assertFalse(chat.findViewById(R.id.chat_send_message).isEnabled());
        chat.findViewById(R.id.chat_send_message).performClick();
        TestSupport.settle();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.messages_container)).getAdapter().getItemCount());
        // No new message is stored: the server's message list still holds a single entry.
        assertEquals(1, server.state().getAsJsonObject("chat").getAsJsonArray("messages").size());
    }

    @Test
    public void sendFailureMarksMessageNotSent() {
        logIn();
        ChatActivity chat = startChat(contact("Ann Lee", ANN_CELL, 502));
        int port = server.port();
        server.stop();
        // The finally block restarts the server even when an assertion fails, because the check
        // after it, and any later test, read the server's state.
        try {
            send(chat, "Nobody hears this");
            TestSupport.idleUntil(() -> tick(chat, "Nobody hears this") == R.drawable.chat_status_pending);
            assertEquals(R.drawable.chat_status_pending, tick(chat, "Nobody hears this"));
        } finally {
            server.start(port);
        }
        assertNull(serverMessage("Nobody hears this"));
    }

    @Test
    public void contactWithoutChatIdIsFoundByLoginOrChattedBySms() {
        logIn();
        // A contact with chat id -1 is matched by the login behind its number, so the chat opens
        // with opponent 502.
        cdm().StartChat(contact("Ann Lee", ANN_CELL, -1), main);
        ChatActivity chat = openStarted();
        assertEquals(502, chat.getIntent().getIntExtra(ChatActivity.EXTRA_OPPONENT_ID, -1));
        chat.finish();
        Contact stranger = contact("Shop", OUTSIDE, -1);
        // A mobile number with no chat user opens in SMS mode instead.
        stranger.setType(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        cdm().StartChat(stranger, main);
        ChatActivity sms = openStarted();
        assertEquals("SMS", sms.getIntent().getStringExtra(ChatActivity.EXTRA_MODE));
    }

    @Test
    public void notificationTappedWhileChatOpenSwitchesToItsDialog() {
        logIn();
        ActivityController<ChatActivity> controller = startChatController(contact("Ann Lee", ANN_CELL, 502));
        deliver(smsPush("tap-sms", OUTSIDE, "Switch to me"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap intent is the one saved in notification 10's content intent. Handing it to the
        // chat that is already open, through newIntent, must switch the screen to the SMS dialog.
        Intent tap = shadowOf(shadowOf(nm).getNotification(10).contentIntent).getSavedIntent();
        controller.newIntent(tap).pause().resume();
        TestSupport.settle();
        assertNotNull(rowShowing(controller.get(), "Switch to me"));
    }

    @Test
    public void groupCreatedByAnotherUserArrivesAsSystemMessage() {
        logIn();
        JsonObject d = server.chat().createGroup(502, "Ann's team", 502, 501);
        ChatDialogs dialogs = field(cdm(), "dialogs");
        assertTrue(TestSupport.idleUntil(() -> dialogs.getDialogByDialogId(d.get("_id").getAsString()) != null));
        RecyclerView list = chatTab();
        assertEquals(Arrays.asList("Ann's team", "Office"), rowTexts(list, R.id.chat_dialog_name));
        // A group made by another user shows the system text "Group created" as its last message,
        // and sorts above Office.
        assertEquals("Group created", rowText(list, 0, R.id.chat_dialog_last_message));
    }

    // ------------------------------------------------------------------ helpers

    private void logIn() {
        // Logs in as the owner and waits until the server shows chat connection 501, so that later
        // sends and pushes have a session.
        main = TestSupport.logIn("owner@example.test");
        assertTrue("chat login", TestSupport.idleUntil(() ->
                server.state().getAsJsonObject("chat").getAsJsonObject("connections").has("501")));
    }

    /**
     * Creates and starts a push-service instance and returns its chatDialogManager field; each
     * call builds a new service.
     */
    private ChatDialogManager cdm() {
        return field(Robolectric.setupService(ITPGcmListenerService.class), "chatDialogManager");
    }

    /**
     * A chatUserId of -1 is how the tests express a contact that has no chat id.
     */
    private static Contact contact(String name, String number, int chatUserId) {
        Contact c = new Contact(-1, number, number, name, null, true, -1, -1);
        c.setChatUserId(chatUserId);
        return c;
    }

    private ChatActivity startChat(Contact contact) {
        return startChatController(contact).get();
    }

    private ActivityController<ChatActivity> startChatController(Contact contact) {
        cdm().StartChat(contact, main);
        Intent[] next = new Intent[1];
        // The lambda keeps the started intent in next[0]; StartChat can wait on the server, so the
        // check repeats until the start appears.
        assertTrue(TestSupport.idleUntil(() -> (next[0] = TestSupport.nextStarted(ChatActivity.class)) != null));
        // The built controller is returned so that callers such as M8 can pause, resume or hand a
        // new intent to the same screen.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, next[0]).setup();
        // The dialog is made on the server first; its name in the bar shows that the screen is set up.
        assertTrue("chat ready", TestSupport.idleUntil(() -> c.get().findViewById(R.id.message_edit).isShown()
                && ((TextView) c.get().findViewById(R.id.chat_action_bar_title)).length() > 0));
        return c;
    }

    private ChatActivity openStarted() {
        return openStarted(ChatActivity.class);
    }

    /**
     * Same wait as startChatController, but for any activity class, and without waiting for the
     * dialog name.
     */
    private <T extends Activity> T openStarted(Class<T> cls) {
        Intent[] next = new Intent[1];
        assertTrue("started " + cls.getSimpleName(), TestSupport.idleUntil(() -> (next[0] = TestSupport.nextStarted(cls)) != null));
        T a = Robolectric.buildActivity(cls, next[0]).setup().get();
        TestSupport.settle();
        return a;
    }

    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_edit)).setText(text);
        chat.findViewById(R.id.chat_send_message).performClick();
        TestSupport.settle();
    }

    /** The chat list of the Chat tab. */
    private RecyclerView chatTab() {
        // Finds the visible "Chat" label and climbs to the clickable tab around it.
        View tab = find(main.getWindow().getDecorView(), "Chat");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        TestSupport.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                // Calling onResume on the fragment reloads the dialog list, so rows reflect the
                // latest pushes.
                f.onResume();
                TestSupport.settle();
                return f.getView().findViewById(R.id.dialogs_list);
            }
        }
        throw new AssertionError("no chat list");
    }

    private static View row(RecyclerView list, int i) {
        // A measure and a layout of 1000×4000 px make the layout manager bind rows.
        // findViewByPosition returns null for any position that this layout did not place.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Fails with a NullPointerException if row i or the view with that id is missing.
     */
    private static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(rowText(list, i, id));
        return out;
    }

    /** The chat screen's row showing text, or null. */
    private static View rowShowing(ChatActivity chat, String text) {
        // Only laid-out children are searched, so a message outside the 4000 px height counts as
        // not shown.
        TestSupport.settle();
        RecyclerView list = chat.findViewById(R.id.messages_container);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The position of the incoming attachment marked downloaded, or -1. */
    private static int downloadedAt(RecyclerView list) {
        // Returns the first incoming message with a finished file attachment; outgoing attachments
        // and unfinished downloads are skipped.
        ChatMessageAdapter adapter = (ChatMessageAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChatMessageEntry m = adapter.getItem(i);
            if (m.isIncoming() && m.hasAttachments() && m.getFileAttachment().isFinished()) return i;
        }
        return -1;
    }

    /** The status icon beside a message. */
    private static int tick(ChatActivity chat, String text) {
        View row = rowShowing(chat, text);
        assertNotNull("no row shows " + text, row);
        // Index 2 of getCompoundDrawables is the right-hand drawable; its source resource id tells
        // which status icon is shown.
        return shadowOf(((TextView) row.findViewById(R.id.chat_message_info)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static void answerYes(MainActivity main) {
        // Both the confirmation dialog, tagged "msgDialog", and its Yes button must exist, or the
        // cast or the lookup fails.
        TestSupport.settle();
        ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("msgDialog"))
                .getDialog().findViewById(R.id.imgMsgBtnYes).performClick();
        TestSupport.settle();
    }

    /** Picks contacts in the wizard's contact popup and hands them over with its Next button. */
    private static void pickContacts(GroupChatWizardActivity wizard, String... names) {
        TestSupport.settle();
        // The contact picker is the dialog fragment tagged "Contact". Each name is clicked inside
        // its window before Next hands the picks to the wizard.
        View popup = ((DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("Contact")).getDialog().getWindow().getDecorView();
        for (String name : names) clickText(popup, name);
        popup.findViewById(R.id.btnNext).performClick();
        TestSupport.settle();
    }

    /** Waits for a view showing text and clicks it (or its clickable parent). */
    private static void clickText(View root, String text) {
        // Unlike the static find, this waits until the text appears, because lists can fill after
        // network answers.
        View[] v = new View[1];
        assertTrue("no view shows " + text, TestSupport.idleUntil(() -> (v[0] = find(root, text)) != null));
        View target = v[0];
        while (!target.isClickable()) target = (View) target.getParent();
        target.performClick();
        TestSupport.settle();
    }

    private JsonObject dialogNamed(String name) {
        // The first dialog with that exact name is returned, and a missing one fails the test.
        for (JsonElement e : server.state().getAsJsonObject("chat").getAsJsonArray("dialogs")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        throw new AssertionError("no dialog " + name);
    }

    /**
     * Returns null when no stored message has the id; the callers inside idleUntil then throw
     * until it arrives.
     */
    private JsonObject message(String id) {
        for (JsonElement e : server.state().getAsJsonObject("chat").getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject serverMessage(String text) {
        // Matches the exact message text; M6 uses the attachment markers in ChatDialogManager as
        // the text.
        for (JsonElement e : server.state().getAsJsonObject("chat").getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("message").getAsString().equals(text)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject waitForServerMessage(String text) {
        assertTrue("the server holds " + text, TestSupport.idleUntil(() -> serverMessage(text) != null));
        return serverMessage(text);
    }

    private com.google.gson.JsonArray smsOut() {
        // The SMS the app sent for account 1001, in the order the server logged them; last() takes
        // the newest.
        return server.state().getAsJsonObject("accounts").getAsJsonObject("1001").getAsJsonArray("smsOut");
    }

    private static JsonObject attachment(JsonObject message) {
        return message.getAsJsonArray("attachments").get(0).getAsJsonObject();
    }

    private static JsonObject last(com.google.gson.JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * Compares file contents, because the saved name is not known; a missing directory gives
     * false, and an unreadable file is skipped.
     */
    private static boolean savedCopy(File dir, byte[] bytes) {
        File[] files = dir.listFiles();
        if (files == null) return false;
        for (File f : files) {
            try {
                if (Arrays.equals(Files.readAllBytes(f.toPath()), bytes)) return true;
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /** The pushes the backend logged for a chat user, of a type, not yet delivered by this test. */
    private List<JsonObject> pushesTo(int user, String type) {
        // Only pushes without the delivered flag that deliver sets are returned, so each push is
        // handed to the app at most once.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("pushes")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("to").getAsInt() == user && p.get("type").getAsString().equals(type) && !p.has("delivered")) out.add(p);
        }
        return out;
    }

    /** An SMS from a phone to the owner's SMS line, as the backend pushes it. */
    private static List<JsonObject> smsPush(String id, String from, String text) {
        // Builds one SMS record, addressed to SMS_LINE, and wraps it as a JSON array string in the
        // push's data field, the way a single pushed SMS is delivered.
        JsonObject sms = new JsonObject();
        sms.addProperty("txt", text);
        sms.addProperty("messageID", id);
        sms.addProperty("from", from);
        sms.addProperty("to", SMS_LINE);
        sms.addProperty("msgType", 2);
        JsonObject p = new JsonObject();
        p.addProperty("token", "");
        p.addProperty("type", "sms");
        p.addProperty("data", "[" + sms + "]");
        return Arrays.asList(p);
    }

    /** Delivers pushes to the app's push service the way FCM does. */
    private void deliver(List<JsonObject> pushes) {
        // An empty list fails the test at once, so a push that was never logged shows up as a
        // failure here rather than as a wait further on.
        assertFalse("no push to deliver", pushes.isEmpty());
        for (JsonObject p : pushes) {
            p.addProperty("delivered", true);
            // Each push goes to a freshly created service, as each FCM message would; type and
            // data are copied into the RemoteMessage data.
            ITPGcmListenerService service = Robolectric.setupService(ITPGcmListenerService.class);
            service.onMessageReceived(new RemoteMessage.Builder(p.get("token").getAsString() + "@fcm.googleapis.com")
                    .addData("type", p.get("type").getAsString()).addData("data", p.get("data").getAsString()).build());
        }
        TestSupport.settle();
    }

    static View find(View v, String text) {
        // Depth-first, and only shown TextViews with exactly that text match, so hidden rows and
        // partial matches are passed over.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, not at superclasses;
            // any reflection failure fails the test.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The gallery's media provider: a picked image's row gives its file path (_data). */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the pick is answered, since the provider instance is created
         * separately.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg, so the picked file is treated as a photo.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

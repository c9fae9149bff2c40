package com.telnera.dev.orange.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.TestSupport;
import com.telnera.dev.orange.activity.ChatActivity;
import com.telnera.dev.orange.activity.MainActivity;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.gcm.ITPGcmListenerService;
import com.telnera.dev.orange.standin.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    static final String PRIVATE = "665d00000000000000000003", OFFICE = "665d00000000000000000001";
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.server();
        main = TestSupport.logIn("owner@example.test");
    }

    @Test
    public void M3_pushedChatAndSmsCreateDialogsNotifyAndAck() {
        server.chat().sendChat(502, PRIVATE, "Lunch at noon?");
        deliver(pushesTo(501, "chat"));
        System.out.println(server.state().get("pushes"));
        System.out.println(server.state().getAsJsonObject("chat").getAsJsonArray("messages"));
    }

    // ------------------------------------------------------------------ helpers

    /** The pushes the backend logged for a chat user, of a type, not yet delivered by this test. */
    private List<JsonObject> pushesTo(int user, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("pushes")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("to").getAsInt() == user && p.get("type").getAsString().equals(type) && !p.has("delivered")) out.add(p);
        }
        return out;
    }

    /** Delivers logged pushes to the app's push service the way FCM does. */
    private void deliver(List<JsonObject> pushes) {
        assertFalse("no push to deliver", pushes.isEmpty());
        for (JsonObject p : pushes) {
            p.addProperty("delivered", true);
            ITPGcmListenerService service = Robolectric.setupService(ITPGcmListenerService.class);
            service.onMessageReceived(new RemoteMessage.Builder(p.get("token").getAsString() + "@fcm.googleapis.com")
                    .addData("type", p.get("type").getAsString()).addData("data", p.get("data").getAsString()).build());
        }
        TestSupport.settle();
    }
}

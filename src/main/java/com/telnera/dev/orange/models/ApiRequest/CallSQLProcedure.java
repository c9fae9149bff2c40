/*
 * Builds the body for the generic callProcedure command. cmd is fixed in the constructor. Each
 * helper packs its arguments into named pairs, turns them into a JSON object string with
 * buildParamString, and stores that string and a procedure name through setValues. The params
 * field therefore holds JSON text, which Gson escapes again as a string when the whole object is
 * serialized. One instance describes one call, so a second helper call overwrites every field the
 * first one set.
 */
package com.telnera.dev.orange.models.ApiRequest;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.app.injection.Account;

import java.util.HashMap;

public class CallSQLProcedure {

    @SerializedName("cmd")
    private String cmd;

    @SerializedName("accountNum")
    private String accountNum;

    @SerializedName("user")
    private String user;

    @SerializedName("proc")
    private String proc;

    @SerializedName("params")
    private String params;

    /**
     * Only cmd is set here; accountNum, user, proc and params stay null until setValues or a
     * helper runs.
     */
    public CallSQLProcedure() {
        this.cmd = "callProcedure";
    }

    /**
     * Replaces all four call fields at once; param is expected to be the JSON text from
     * buildParamString.
     */
    public void setValues(String accountNum, String user, String proc, String param) {
        this.accountNum = accountNum;
        this.user = user;
        this.proc = proc;
        this.params = param;
    }

    /**
     * Pairs go into a HashMap, so a later pair with the same key replaces an earlier one, and key
     * order in the output is not fixed; for example ("legId","7") gives {"legId":"7"}.
     */
    private String buildParamString(Pair<String, String>... params) {
        HashMap<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        for (Pair p : params) {
            map.put((String) p.first, (String) p.second);
        }
        String json = gson.toJson(map);
        return json;
    }

    public void rejectLeg(String accountNum, String user, String legID) {
        String param = buildParamString(new Pair<>("legId", legID));
        setValues(accountNum, user, "app_rejectCall", param);
    }

    public void sendChatGroupMessage(String accountNum, String user, String from, String to, String msg, String msgID, String itpAppNumber, String chatDialogID) {
        // non-ASCII characters are sent as \\uXXXX escapes
        StringBuilder builder = new StringBuilder();
        int len = msg.length();
        for (int i = 0; i < len; i++) {
            char ch = msg.charAt(i);
            if (ch < 128) {
                builder.append(String.format("%c", (int) ch));
            } else {
                builder.append(String.format("\\u%04x", (int) ch));
            }
        }
        // The escaped text then passes through Gson twice, once in buildParamString and once as
        // the params string. After both layers are parsed, txt still holds the literal escape text
        // rather than the original character.
        msg = builder.toString();
        Pair<String, String> p1 = new Pair<>("from", from);
        Pair<String, String> p2 = new Pair<>("to", to);
        Pair<String, String> p3 = new Pair<>("txt", msg);
        Pair<String, String> p4 = new Pair<>("msgID", msgID);
        // The itpAppNumber argument travels under the key mac.
        Pair<String, String> p5 = new Pair<>("mac", itpAppNumber);
        Pair<String, String> p6 = new Pair<>("msgType", "GROUP");
        Pair<String, String> p7 = new Pair<>("dialogID", chatDialogID);
        String param = buildParamString(p1, p2, p3, p4, p5, p6, p7);

        setValues(accountNum, user, "app_SendChat", param);
    }

    public void getChatSettings(Account account, String qbToken, String uuid, String pushId) {
        Pair<String, String> mac = new Pair("mac", account.getLastAvailableMAC());
        Pair<String, String> p1 = new Pair("ip", qbToken);
        Pair<String, String> p2 = new Pair("UUID", uuid);
        Pair<String, String> p3 = new Pair("chatUserID", String.valueOf(account.getChatUserId()));
        Pair<String, String> p4 = new Pair("mac", account.getPhoneNumber());
        Pair<String, String> p5 = new Pair("pushToken", pushId);
        // Pairs are passed as p1 to p5 and then mac. Since a later pair with an equal key wins in
        // buildParamString, this order decides which "mac" value is sent; qbToken goes under the
        // key ip.
        String param = buildParamString(p1, p2, p3, p4, p5, mac);
        setValues(account.getAccountNum(), account.getUsername(), "getChatServer", param);
    }

    /**
     * Same three keys as sendMessageRead, with procedure messageDelivered; the from argument is
     * sent as to and chatDialogID as mac.
     */
    public void sendMessageReceived(String accountNum, String user, String from, String msgID, String chatDialogID) {
        Pair<String, String> p1 = new Pair("to", from);
        Pair<String, String> p2 = new Pair("msgID", msgID);
        Pair<String, String> p3 = new Pair("mac", chatDialogID);
        String param = buildParamString(p1, p2, p3);
        setValues(accountNum, user, "messageDelivered", param);

    }

    public void sendMessageRead(String accountNum, String user, String from, String msgID, String chatDialogID) {
        Pair<String, String> p1 = new Pair("to", from);
        Pair<String, String> p2 = new Pair("msgID", msgID);
        Pair<String, String> p3 = new Pair("mac", chatDialogID);
        String param = buildParamString(p1, p2, p3);
        setValues(accountNum, user, "messageRead", param);
    }

    /**
     * The argument order differs from the JSON: groupName becomes dialogName and dialogType
     * becomes type. chatUsers is passed through as one string in whatever format the caller built.
     */
    public void requestNewChatGroup(String accountNum, String login, String chatUsers, String dialogType, String groupName) {
        Pair<String, String> p1 = new Pair("chatUsers", chatUsers);
        Pair<String, String> p2 = new Pair("dialogName", groupName);
        Pair<String, String> p3 = new Pair("type", dialogType);
        String param = buildParamString(p1, p2, p3);
        setValues(accountNum, login, "app_CreateChatGroup", param);
    }
}

/*
 * Request body for smsSendMsg. Sender, recipient, text and message ID come from the caller, cmd is
 * fixed, and mac is read from the device; Gson writes each under its annotated key.
 */
package com.telnera.dev.orange.models.ApiRequest;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.portsip.Network;

public class SMSSendMsgRequest {
    @SerializedName("cmd")
    String cmd;
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("user")
    String user;
    @SerializedName("mac")
    String mac;
    @SerializedName("from")
    String from;
    @SerializedName("to")
    String to;
    @SerializedName("txt")
    String txt;
    @SerializedName("msgID")
    String msgID;
    @SerializedName("media")
    String media;

    public SMSSendMsgRequest(Context context, String accountNum, String user, String from, String to, String txt, String msgID) {
        cmd = "smsSendMsg";
        this.accountNum = accountNum;
        this.user = user;
        // The MAC is fetched through Network from the Context at construction, and the Context is
        // used only here and not kept.
        this.mac = new Network(context).getMacAddress();
        this.from = from;
        this.to = to;
        this.txt = txt;
        this.msgID = msgID;
    }
}

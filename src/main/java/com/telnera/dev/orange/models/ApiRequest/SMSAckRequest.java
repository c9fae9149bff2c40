/*
 * Request body for smsAck carrying a message ID plus account and user. The constructor fixes cmd
 * and fills mac itself.
 */
package com.telnera.dev.orange.models.ApiRequest;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.portsip.Network;

public class SMSAckRequest {
    @SerializedName("cmd")
    String cmd;
    @SerializedName("accountNum")
    String accountNum;
    @SerializedName("user")
    String user;
    @SerializedName("mac")
    String mac;
    @SerializedName("msgID")
    String msgID;

    public SMSAckRequest(String accountNum, String user, String msgID, Context context) {
        cmd = "smsAck";
        this.accountNum = accountNum;
        this.user = user;
        // Reads the MAC through Network once, at construction, so the context must be usable when
        // the request is built.
        this.mac = new Network(context).getMacAddress();
        this.msgID = msgID;
    }
}

/*
 * Carries an SMS delivered through a push payload, parsed by Gson through its SerializedName keys;
 * the getters smooth over missing values so callers get an empty dialog id and a usable sender
 * number.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.app.injection.ChatMessageEntry;

public class SMSFromPush {

    @SerializedName(value = "txt")
    String txt;

    @SerializedName(value = "messageID")
    String messageID;

    @SerializedName(value = "from")
    String from;

    @SerializedName(value = "to")
    String to;

    @SerializedName(value = "dialogID")
    String dialogID;

    int msgType;

    @SerializedName(value = "senderNumber")
    String senderNumber;

    /**
     * msgType has no SerializedName, so it starts as the SMS chat type here and changes only
     * through setMsgType or a msgType key in the JSON.
     */
    public SMSFromPush() {
        setMsgType(ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS);
    }

    public String getTxt() {
        return this.txt;
    }

    public String getMessageID() {
        return this.messageID;
    }

    public String getFrom() {
        return this.from;
    }

    public String getTo() { return this.to; }

    public String getDialogID() { return this.dialogID == null ? "" : this.dialogID; }

    public int getMsgType() { return this.msgType; }

    public void setMsgType(int msgType) { this.msgType = msgType; }

    /**
     * Falls back to from when senderNumber is null or empty.
     */
    public String getSenderNumber() { return this.senderNumber != null && this.senderNumber.length() > 0 ? this.senderNumber : this.from; }
}

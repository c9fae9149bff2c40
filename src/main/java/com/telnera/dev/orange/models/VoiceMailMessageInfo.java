/*
 * Describes one voicemail message, filled either by Gson from snake_case JSON keys or by the
 * constructor, and is Serializable so the whole object can go through Java serialization; the
 * getters return the stored strings unchanged.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoiceMailMessageInfo implements Serializable {

    @SerializedName(value="filename")
    private String filename;

    @SerializedName(value="from")
    private String from;

    @SerializedName(value="to")
    private String to;

    @SerializedName(value="time")
    private String time;

    @SerializedName(value="callback_number")
    private String callback_number;

    @SerializedName(value="mb_id")
    private String mb_id;

    @SerializedName(value="msg_id")
    private String msg_id;

    @SerializedName(value="ani")
    private String ani;

    @SerializedName(value="message_status")
    private String message_status;

    @SerializedName(value="web_status")
    private String web_status;

    @SerializedName(value="mailbox")
    private String mailbox;

    /**
     * Unlike the other fields this is an int, so it reads 0 when the key is missing or the
     * constructor built the object.
     */
    @SerializedName(value="new_vm")
    private int new_vm;

    @SerializedName(value="duration")
    private String duration;


    /**
     * Sets eight of the thirteen fields; to, message_status, mailbox, new_vm and duration stay
     * null or 0, so getStatus and getMailbox return null for objects made here.
     */
    public VoiceMailMessageInfo(String filename, String from, String time, String callback_number, String mb_id, String msg_id, String ani, String web_status) {
        this.filename = filename;
        this.from = from;
        this.time = time;
        this.callback_number = callback_number;
        this.mb_id = mb_id;
        this.msg_id = msg_id;
        this.ani = ani;
        this.web_status = web_status;
    }

    public String getFileName() {
        return this.filename;
    }

    public String getVMFrom() {
        return this.from;
    }

    public String getANI() {
        return this.ani;
    }

    public String getVMTime() {
        return this.time;
    }

    public String getCallBackNum() {
        return this.callback_number;
    }

    /**
     * Returns message_status, a separate field from the web_status that getWebStatus returns.
     */
    public String getStatus() {
        return this.message_status;
    }

    public String getWebStatus() {
        return this.web_status;
    }

    public String getMbID() {
        return this.mb_id;
    }

    public String getMsgID() {
        return this.msg_id;
    }

    public String getMailbox() {
        return this.mailbox;
    }


}

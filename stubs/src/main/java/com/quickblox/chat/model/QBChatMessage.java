/*
 * The id and dateSent are fixed when the object is built, from the device clock in whole seconds.
 * The properties map and attachment list are returned as they are, so callers change the message
 * through them.
 */
package com.quickblox.chat.model;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for QuickBlox's QBChatMessage (SDK not served). A new message gets a unique 24-hex id
 * at once (4 bytes of seconds, 5 random bytes per process, a 3-byte counter), as the SDK does;
 * dates are in seconds.
 */
public class QBChatMessage {
    private static final AtomicInteger COUNTER = new AtomicInteger(new SecureRandom().nextInt());
    private static final String PROCESS = String.format("%010x", new SecureRandom().nextLong() & 0xffffffffffL);

    private String id;
    private String dialogId;
    private String body;
    private Integer recipientId;
    private Integer senderId;
    private boolean saveToHistory;
    private boolean markable;
    private boolean read;
    private long dateSent;
    private final Map<String, String> properties = new HashMap<>();
    private final Collection<QBAttachment> attachments = new ArrayList<>();

    public QBChatMessage() {
        id = String.format("%08x", System.currentTimeMillis() / 1000) + PROCESS
                + String.format("%06x", COUNTER.incrementAndGet() & 0xffffff);
        dateSent = System.currentTimeMillis() / 1000;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSaveToHistory(boolean saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    public boolean isMarkable() {
        return markable;
    }

    public void setMarkable(boolean markable) {
        this.markable = markable;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }
}

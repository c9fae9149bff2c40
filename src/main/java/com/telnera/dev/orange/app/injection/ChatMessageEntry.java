/*
 * Holds one chat, SMS or MMS message as an ORMLite row in table itp_message_entry, and Gson reads
 * and writes it under the same snake-case names. An entry is built empty, from ids, from full chat
 * fields, or from an SMSFromPush. Its whole delivery state lives in one int, read, which the
 * setters move between -1 (not sent), 0 (sent), 1 (delivered) and 2 (read). The direction string
 * decides which party is the opponent and how a default SMS dialog id is ordered. Times are stored
 * in seconds and turned into milliseconds only when formatted.
 */
package com.telnera.dev.orange.app.injection;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.telnera.dev.orange.models.FileAttachment;
import com.telnera.dev.orange.models.SMSFromPush;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quickblox.chat.model.QBChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "itp_message_entry")
public class ChatMessageEntry {
    public static final String DIRECTION_OUTGOING = "OUTGOING";
    public static final String DIRECTION_INCOMING = "INCOMING";

    /**
     * ORMLite primary key; CopyMessage leaves it untouched, so a copied entry keeps its own row
     * identity.
     */
    @SerializedName("message_id")
    @DatabaseField(id = true)
    private String message_id;
    @SerializedName("dialog_id")
    @DatabaseField
    private String dialog_id;
    @SerializedName("body")
    @DatabaseField
    private String body;
    @SerializedName("senderId")
    @DatabaseField
    private int senderId;
    @SerializedName("recipientId")
    @DatabaseField
    private int recipientId;

    /**
     * Seconds since the epoch, as the SMS constructor and isMessageSentError assume; both
     * formatters multiply by 1000.
     */
    @SerializedName("date_sent")
    @DatabaseField
    private long date_sent;
    /**
     * A delivery state, not a plain flag: -1 not sent, 0 sent, 1 delivered, 2 or more read.
     */
    @SerializedName("read")
    @DatabaseField
    private int read;
    /**
     * Holds DIRECTION_INCOMING or DIRECTION_OUTGOING; after the no-argument constructor it is
     * null, and isIncoming and isOutgoing then throw NullPointerException.
     */
    @SerializedName("direction")
    @DatabaseField
    private String direction;
    @SerializedName("markable")
    @DatabaseField
    private boolean markable;
    /**
     * JSON text of a single FileAttachment; null, empty or "[]" all mean there is no attachment.
     */
    @SerializedName("attachments")
    @DatabaseField
    private String attachments;
    @SerializedName("save_to_history")
    @DatabaseField
    private boolean save_to_history;
    @SerializedName("lock")
    @DatabaseField
    private boolean lock;
    @SerializedName("message_from")
    @DatabaseField
    private String message_from;
    @SerializedName("message_to")
    @DatabaseField
    private String message_to;
    @SerializedName("message_type")
    @DatabaseField
    private int message_type;

    /**
     * Values for message_type; the eleven-argument constructor always sets
     * CHAT_MESSAGE_TYPE_CHAT_MESSAGE, while the SMS constructor copies the push's type.
     */
    public static int CHAT_MESSAGE_TYPE_NOT_SET = 0;
    public static int CHAT_MESSAGE_TYPE_CHAT_MESSAGE = 1;
    public static int CHAT_MESSAGE_TYPE_SMS = 2;
    public static int CHAT_MESSAGE_TYPE_MMS = 3;

    QBChatMessage qbMessage;

    /**
     * Copies every stored field except message_id, dialog_id and lock, so this entry keeps its key
     * and dialog but takes the other entry's content and state.
     */
    public void CopyMessage(ChatMessageEntry chatMessageEntry) {
        this.date_sent = chatMessageEntry.date_sent;
        this.body = chatMessageEntry.body;
        this.read = chatMessageEntry.read;

        this.recipientId = chatMessageEntry.recipientId;
        this.senderId = chatMessageEntry.senderId;

        this.direction = chatMessageEntry.direction;
        this.markable = chatMessageEntry.markable;
        this.attachments = chatMessageEntry.attachments;
        this.save_to_history = chatMessageEntry.save_to_history;
        this.message_from = chatMessageEntry.message_from;
        this.message_to = chatMessageEntry.message_to;
        this.message_type = chatMessageEntry.message_type;
    }

    public ChatMessageEntry() {
    }

    /**
     * A null or empty dialog id leaves dialog_id null.
     */
    public ChatMessageEntry(String msgId, String dlgId) {
        message_id = msgId;
        if (dlgId != null && !"".equals(dlgId))
            dialog_id = dlgId;
    }

    public ChatMessageEntry(String msgId, String dlgId, long date, String msgBody, boolean read, int recipientId, int senderId, String direction,
                            boolean markable, String attachments, boolean save_to_history) {
        this.message_id = msgId;
        this.dialog_id = dlgId;
        this.date_sent = date;
        this.body = msgBody;
        // A true flag stores 1 (delivered), so isDelivered is true but isRead, which needs 2, is
        // false.
        this.read = read ? 1 : 0;
        this.recipientId = recipientId;
        this.senderId = senderId;
        this.direction = direction;
        this.markable = markable;
        this.attachments = attachments;
        this.save_to_history = save_to_history;
        this.message_type = CHAT_MESSAGE_TYPE_CHAT_MESSAGE;

    }

    /**
     * Direction is set first, and message_from and message_to are filled, because
     * getDefaultSMSDialogID, called last, reads all three.
     */
    public ChatMessageEntry(SMSFromPush sms) {
        setDirectionIncoming();
        message_id = sms.getMessageID();
        message_to = sms.getTo();
        // Only chat-type pushes carry a numeric sender id; Integer.parseInt throws
        // NumberFormatException if that value is not a whole number.
        if (sms.getMsgType() == CHAT_MESSAGE_TYPE_CHAT_MESSAGE) {
            senderId = Integer.parseInt(sms.getFrom());
        }
        message_from = sms.getSenderNumber();
        message_type = sms.getMsgType();
        // The time of arrival on this device, in seconds, not a time taken from the push.
        date_sent = new Date().getTime() / 1000;
        body = sms.getTxt();
        // getDialogID must not be null, since equalsIgnoreCase is called on it; an empty id falls
        // back to the derived SMS dialog id.
        dialog_id = sms.getDialogID().equalsIgnoreCase("") ? getDefaultSMSDialogID() : sms.getDialogID();
    }

    /**
     * The number on the far side goes first in both directions: an incoming SMS from A to B and an
     * outgoing one from B to A both give DLG_A-B, so both sides of a conversation share one dialog
     * id.
     */
    private String getDefaultSMSDialogID() {
        String defPart;
        if (isIncoming()) {
            defPart = Utils.normalizePhoneNumberOnly(message_from) + "-" + Utils.normalizePhoneNumberOnly(message_to);
        } else {
            defPart = Utils.normalizePhoneNumberOnly(message_to) + "-" + Utils.normalizePhoneNumberOnly(message_from);
        }
        return "DLG_" + defPart;
    }

    public String getMessageId() {
        return message_id;
    }

    public String getDialogId() {
        return dialog_id;
    }

    public String getBody() {
        return body;
    }

    public int getSenderId() {
        return senderId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    /**
     * For an outgoing message the other party is the recipient; otherwise it is the sender.
     */
    public int getOpponentId() {
        return isOutgoing() ? getRecipientId() : getSenderId();
    }

    public void setDateSent(long date) {
        this.date_sent = date;
    }

    public long getDateSent() {
        return date_sent;
    }

    public void setDirectionIncoming() {
        this.direction = DIRECTION_INCOMING;
    }

    public void setDirectionOutgoing() {
        this.direction = DIRECTION_OUTGOING;
    }

    /**
     * Any direction other than INCOMING counts as outgoing, and isIncoming mirrors this, so an
     * unexpected string makes both true.
     */
    public boolean isOutgoing() {
        return !this.direction.equals(DIRECTION_INCOMING);
    }

    public boolean isIncoming() {
        return !this.direction.equals(DIRECTION_OUTGOING);
    }

    /**
     * true moves the state to 2; false leaves it as it was, so nothing here clears the read state.
     */
    public void setRead(boolean read) {
        this.read = read ? 2 : this.read;
    }

    public boolean isRead() {
        return read >= 2;
    }

    /**
     * true stores 1 whatever the state was before; false leaves it unchanged.
     */
    public void setDelivered(boolean delivered) {
        this.read = delivered ? 1 : this.read;
    }

    /**
     * Marks a send failure with -1, which isSent and isMessageSentError test for.
     */
    public void setMessageNotSent() {
        this.read = -1;
    }

    public void setMessageSent() {
        // Resets only the -1 failure mark to 0; delivered and read states stay as they are.
        this.read = this.read == -1 ? 0 : this.read;
    }

    /**
     * Example: with date_sent 1000 and the current time at 4700 seconds, 3700 > 3600, so a
     * still-unsent message is an error; at 4500 it is not yet one.
     */
    public boolean isMessageSentError() {
        long ms = System.currentTimeMillis() / 1000;
        // unsent for more than an hour
        return (!isSent() && (((ms - getDateSent()) > 3600L)));
    }

    public boolean isSent() {
        // Only -1 counts as not sent; 0, 1 and 2 all count as sent.
        return this.read == -1 ? false : true;
    }

    public boolean isDelivered() {
        return this.read >= 1;
    }

    /**
     * Compares ids ignoring case; throws NullPointerException when this entry has no message_id.
     */
    public boolean isSameEntry(ChatMessageEntry entry) {
        return getMessageId().equalsIgnoreCase(entry.getMessageId()) ? true : false;
    }

    public String getAttachments() {
        return attachments;
    }

    public boolean hasAttachments() {
        return !TextUtils.isEmpty(attachments) && !attachments.equalsIgnoreCase("[]");
    }

    public void updateAttachment(FileAttachment att) {
        this.attachments = att.toGson();

    }

    /**
     * Uses the same emptiness test as hasAttachments, then parses the text as one FileAttachment
     * object; returns null when there is none.
     */
    public FileAttachment getFileAttachment() {
        if (!TextUtils.isEmpty(attachments) && !attachments.equalsIgnoreCase("[]")) {
            return new Gson().fromJson(attachments, FileAttachment.class);
        }

        return null;
    }


    /**
     * Formats the full month name, day and year in the default locale and time zone, then
     * upper-cases it; a date_sent of 0 or below gives an empty string.
     */
    public String getDateSentString() {
        if (date_sent > 0) {

            SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy");
            /** Creating date from milliseconds
             * using Date() constructor */
            Date result = new Date(date_sent * 1000);
            return sdf.format(result).toUpperCase();

        } else {
            return "".toUpperCase();
        }
    }

    /**
     * Gives 12-hour time with an AM/PM marker in the default locale and time zone; an unset date
     * gives an empty string.
     */
    public String getDateSentTime() {
        if (date_sent > 0) {

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            /** Creating date from milliseconds
             * using Date() constructor */
            Date result = new Date(date_sent * 1000);
            return sdf.format(result);

        } else {
            return "";
        }

    }

    public boolean getLock() {
        return this.lock;
    }

    public void setLock(boolean value) {
        this.lock = value;
    }

    /**
     * Never returns null: a missing number becomes an empty string.
     */
    public String getMessageFrom() {
        return message_from == null ? "" : message_from;
    }

    public String getMessageTo() {
        return message_to == null ? "" : message_to;
    }

    public int getMessageType() {
        return message_type;
    }

    public void setMessageType(int type) {
        this.message_type = type;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }
}

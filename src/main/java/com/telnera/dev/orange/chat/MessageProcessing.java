/*
 * Handles chat and SMS traffic for an account: processMessages acknowledges a batch of pushed
 * messages to the server and hands each one to the dialog manager, while ProcessOutgoingMessage
 * builds a new outgoing entry, stores it and sends it. Outgoing entries are saved as not sent,
 * routed by chat type to the SMS or chat-group send, and later marked sent or not sent by the
 * asynchronous Retrofit callbacks. Those callbacks reload the row by message ID, so the row must
 * already exist in the database before the send starts. Each result posts a
 * RefreshChatMessageEvent for the dialog so listeners can reload its messages.
 */
package com.telnera.dev.orange.chat;

import android.content.Context;
import android.util.Log;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.chat.RefreshChatMessageEvent;
import com.telnera.dev.orange.models.ApiRequest.CallSQLProcedure;
import com.telnera.dev.orange.models.ApiRequest.SMSAckRequest;
import com.telnera.dev.orange.models.ApiRequest.SMSSendMsgRequest;
import com.telnera.dev.orange.models.FileAttachment;
import com.telnera.dev.orange.models.SMSFromPush;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.utils.ITPLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.staticbloc.events.Events;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessageProcessing {


    /**
     * Sends a single acknowledgement for the whole batch and then queues every message locally.
     * The ack is asynchronous, so messages are handed to the dialog manager without waiting for
     * its result, and a failed ack still lets them show.
     */
    public void processMessages(ArrayList<SMSFromPush> messages,final Context context, final Account account, final ApiClient apiClient, final ChatDialogManager chatDialogManager) {

        ITPLog.Log(Log.INFO,"MessageProcessing: processMessages start");

        // Defaults to SMS so that an empty batch takes the SMS ack path, with an empty ID string
        // and nothing queued afterwards.
        int msgType = ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS;

        StringBuilder sb = new StringBuilder();
        // Builds a comma-terminated ID list; for IDs 5 and 7 the string is "5,7,". Each pass
        // overwrites msgType, so the last message's type alone picks the ack route for the batch.
        for (SMSFromPush i : messages) {
            sb.append(i.getMessageID());
            sb.append(",");
            msgType = i.getMsgType();
        }

        // so we have the list of IDs we see in a string
        String messageIDs = sb.toString();

        // Chat messages are confirmed through a stored-procedure call carrying the chat user ID
        // and the account's last available MAC; every other type goes through the SMS ack request.
        if (msgType == ChatMessageEntry.CHAT_MESSAGE_TYPE_CHAT_MESSAGE) {

            ITPLog.Log(Log.INFO,"MessageProcessing: [processMessages] calling messageReceived");

            CallSQLProcedure cs = new CallSQLProcedure();
            cs.sendMessageReceived(account.getAccountNum(), account.getUsername(), String.valueOf(account.getChatUserId()), messageIDs,account.getLastAvailableMAC());

            // send via retrofit

            apiClient.callSqlProcedure(cs, new Callback<UpdateResponse>() {
                @Override
                public void success(UpdateResponse updateResponse, Response response2) {

                    ITPLog.Log(Log.INFO,"processMessages:processMessages:messageReceived:success");
                    // everything ok. the messages was accepted
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    // something went wrong. it does not matter at the moment still can show the messages
                    ITPLog.Log(Log.INFO, "processMessages:processMessages:messageReceived:failed");
                }
            });
        }
        else
        {
            ITPLog.Log(Log.INFO,"MessageProcessing: [SMS processMessages] calling SMSAck");

            // send via retrofit
            SMSAckRequest smsAckRequest = new SMSAckRequest(account.getAccountNum(), account.getUsername(), messageIDs,context);

            apiClient.SMSAck(smsAckRequest, new Callback<Object>() {
                @Override
                public void success(Object o, Response response2) {

                    ITPLog.Log(Log.INFO,"MessageProcessing: [SMS processMessages] ack success");
                    // everything ok. the messages was accepted
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    ITPLog.Log(Log.INFO,"MessageProcessing: [SMS processMessages] ack failed");
                    // something went wrong. it does not matter at the moment still can show the messages
                }
            });
        }


        // Each push item is wrapped in a new ChatMessageEntry before it is given to the dialog
        // manager, whatever the ack outcome.
        for (SMSFromPush i : messages)
        {
            // now process the message itself
            // added to list of chats
            chatDialogManager.processIncomingSMS(new ChatMessageEntry(i));
        }

        return;
    }




    /**
     * Dispatches on chatType, ignoring case: "SMS" goes to the SMS sender, and "GROUP" or
     * "PRIVATE" go to the chat-group sender. Any other type sends nothing, and true is returned in
     * every case, whatever the senders report.
     */
    private boolean sendMessage(final Context context, final Account account, ChatMessageEntry newMessage, String chatType, boolean reQueue, ChatDialogs chatDialogs , DB db, ApiClient apiClient)
    {
        if (chatType.equalsIgnoreCase("SMS"))
        {
            SendMessage_SMS( context,  account,  newMessage,  reQueue, chatDialogs ,  db,  apiClient);
        }
        else if (chatType.equalsIgnoreCase("GROUP") || chatType.equalsIgnoreCase("PRIVATE"))
        {
            SendMessage_ChatGroup( context,  account,  newMessage,  reQueue, chatDialogs ,  db,  apiClient);
        }

        // else we do not handle this

        return true;
    }


    /**
     * Returns false only if building or enqueuing the request throws; the server's answer arrives
     * later in the callback and cannot change this result.
     */
    private boolean SendMessage_ChatGroup(final Context context, final Account account, final ChatMessageEntry newMessage, boolean reAddToQueue, final ChatDialogs chatDialogs , final DB db, ApiClient apiClient)
    {
        String userId=Integer.toString(account.getChatUserId());
        final String dialogID=newMessage.getDialogId();
        final String pak=account.getLastAvailableMAC();

        boolean bError=false;

        try
        {

            CallSQLProcedure css=new CallSQLProcedure();
            final String messageID=newMessage.getMessageId();
            // The dialog ID is passed in two argument positions of the procedure call, with the
            // message's own UUID so the server result can be matched to the stored row.
            css.sendChatGroupMessage(account.getAccountNum(), account.getUsername(), userId, dialogID, newMessage.getBody(), messageID, pak,dialogID);

            apiClient.callSqlProcedure(css, new Callback<UpdateResponse>() {
                @Override
                public void success(UpdateResponse updateResponse, Response response2) {

                    ITPLog.Log(Log.INFO,"MessageProcessing: SendMessage_ChatGroup: response:" + updateResponse.getResponse() );

                    // Only a response equal to "Error", ignoring case, marks the message not sent;
                    // any other response text counts as delivered.
                    if (updateResponse.getResponse().equalsIgnoreCase("Error"))
                    {
                        // inform that it was error with this message. need to allow retry
                        MessageSendError(newMessage.getMessageId(), db, dialogID);
                    }
                    else
                    {
                        // processing is done here now
                        MessageSendSuccess(messageID,db, dialogID);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A transport failure is only logged, so the stored entry keeps the not-sent
                    // state it was created with.
                    ITPLog.Log(Log.INFO,"MessageProcessing: SendMessage_ChatGroup: failed");

                }
            });

        }
        catch (Exception e)
        {
            bError=true;
            ITPLog.Log(Log.INFO,"MessageProcessing: SendMessage_ChatGroup: exception");
        }

        return (bError==false);
    }

    /**
     * Resolves the sender and recipient numbers from the cached dialog, then sends over the SMS
     * API. A missing dialog or an empty phone-number list throws inside the try, so false is
     * returned and nothing is sent.
     */
    private boolean SendMessage_SMS(final Context context, final Account account, final ChatMessageEntry newMessage, boolean reAddToQueue ,final ChatDialogs chatDialogs , final DB db, ApiClient apiClient)
    {
        boolean bError = false;

        try
        {
            String phoneNumber="";
            String smsNumber="";
            String myNumber="";

            ChatDialogEntry chatDialogEntry =  chatDialogs.getDialogByDialogId(newMessage.getDialogId());

            // The recipient is the first phone number stored on the dialog.
            phoneNumber=chatDialogEntry.getPhoneNumbers().get(0);


            chatDialogEntry = chatDialogs.getDialogByDialogId(newMessage.getDialogId());
            smsNumber=chatDialogEntry.getSmsNumber();


            // When the dialog has no SMS number yet, the account's SMS chat username for its
            // account number is used, then saved on the dialog and persisted so later sends reuse
            // it.
            if (smsNumber.equalsIgnoreCase("")) {
                smsNumber = account.getChatSettings().getSmsChatUsername(account.getAccountNum());
                chatDialogEntry.setSmsNumber(smsNumber);

                UpdateDialogInDB(chatDialogEntry, db, chatDialogs);
                ITPLog.Log(Log.INFO,"ChatDialogManager: SendMessage_SMS: number was not yet set for the dialog");
            }



            // The dialog's SMS number, or the fallback just stored, becomes the sender number in
            // the request.
            myNumber = smsNumber;

            ITPLog.Log(Log.INFO,"ChatDialogManager: SendMessage_SMS: mynumber :" + myNumber + " opponentPhoneNumber:" + phoneNumber ) ;

            SMSSendMsgRequest smsSendMsgRequest = new SMSSendMsgRequest(context, account.getAccountNum(), account.getUsername(), myNumber, phoneNumber, newMessage.getBody(), newMessage.getMessageId());

            apiClient.SMSSend(smsSendMsgRequest, new Callback<UpdateResponse>() {
                @Override
                public void success(UpdateResponse updateResponse, Response response2) {

                    ITPLog.Log(Log.INFO,"ChatDialogManager: SendMessage_SMS: response:" + updateResponse.getResponse());

                    // Same rule as the group path: "Error" in any case means not sent, anything
                    // else means sent.
                    if (updateResponse.getResponse().equalsIgnoreCase("Error")) {
                        // inform that it was error with this message. need to allow retry
                        MessageSendError(newMessage.getMessageId(), db, newMessage.getDialogId());
                    }
                    else
                    {
                        // processing is done here now
                        MessageSendSuccess(newMessage.getMessageId(),db,newMessage.getDialogId());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    // As with group sends, a network failure leaves the entry's state unchanged
                    // and only logs.
                    ITPLog.Log(Log.INFO,"ChatDialogManager: SendMessage_SMS: failed");
                }
            });
        }
        catch (Exception e)
        {
            bError=true;
            ITPLog.Log(Log.INFO,"SendMessage_SMS: exception");
        }

        return (bError==false);
    }

    /**
     * Reloads the entry by ID inside a transaction and flags it sent. The refresh event is posted
     * even if the database step throws SQLException, so listeners always get a chance to reload.
     */
    private void MessageSendSuccess(String messageID, DB db, String dialogID)
    {
        try
        {
            final Dao<ChatMessageEntry, String> dao = db.getDao(ChatMessageEntry.class);

            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            // The row is read fresh from the database rather than using the
                            // caller's object, so the entry returned by ProcessOutgoingMessage
                            // does not change in memory.
                            ChatMessageEntry entry = dao.queryForId(messageID);
                            entry.setMessageSent();
                            dao.update(entry);

                            return null;
                        }
                    });

        } catch (SQLException e) {
            e.printStackTrace();
        }

        Events.getDefault().post(new RefreshChatMessageEvent(dialogID));
    }

    /**
     * Mirror of MessageSendSuccess that flags the stored entry not sent, which the comments in the
     * send callbacks tie to allowing a retry.
     */
    private void MessageSendError(String messageID, DB db, String dialogID)
    {
        try
        {
            final Dao<ChatMessageEntry, String> dao = db.getDao(ChatMessageEntry.class);

            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            ChatMessageEntry entry = dao.queryForId(messageID);
                            entry.setMessageNotSent();
                            dao.update(entry);

                            return null;
                        }
                    });

        } catch (SQLException e) {
            e.printStackTrace();
        }

        Events.getDefault().post(new RefreshChatMessageEvent(dialogID));
    }

    /**
     * Writes the dialog back only while the in-memory dialog list still holds a dialog with the
     * same ID, so one missing from that list is not written.
     */
    private void UpdateDialogInDB(final ChatDialogEntry updatedDialog, DB db,final ChatDialogs dialogs)
    {
        try {
            final Dao<ChatDialogEntry, String> dao = db.getDao(ChatDialogEntry.class);
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {

                            if(dialogs.getDialogByDialogId(updatedDialog.getDialogId())!=null)
                            {
                                dao.update(updatedDialog);
                            }

                            return null;
                        }
                    });

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    private ChatMessageEntry dbGetChatEntry(DB db, final ChatDialogs dialogs)
    {
        try {
            final ChatMessageEntry messageEntry = null;
            final Dao<ChatDialogEntry, String> dao = db.getDao(ChatDialogEntry.class);
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            ChatDialogEntry chatDialogEntry = dao.queryForId(messageEntry.getDialogId());
                            if (chatDialogEntry != null) {
                                chatDialogEntry.setLastMessage(messageEntry.getBody());
                                chatDialogEntry.setLastMessageDateSent(messageEntry.getDateSent());

                                dao.update(chatDialogEntry);
                                dialogs.UpdateDialog(chatDialogEntry);
                            }

                            return null;
                        }
                    });

        } catch (SQLException e) {
            e.printStackTrace();
        }


        return null;
    }



    /**
     * Runs two separate transactions: first the dialog's last-message text and time are updated in
     * both the database and the in-memory dialog list, then the message row is inserted. An
     * SQLException in the first transaction skips the insert, because both share one try block.
     */
    private void dbInsertChatMessage(final ChatMessageEntry messageEntry, DB db, final ChatDialogs dialogs)
    {
        // first we need to update the chatentry being sent. and when that goes through we add the message
        try {
            final Dao<ChatDialogEntry, String> dao = db.getDao(ChatDialogEntry.class);
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            ChatDialogEntry chatDialogEntry = dao.queryForId(messageEntry.getDialogId());
                            // A message whose dialog is not stored is still inserted; only the
                            // dialog summary update is skipped.
                            if (chatDialogEntry != null) {
                                chatDialogEntry.setLastMessage(messageEntry.getBody());
                                chatDialogEntry.setLastMessageDateSent(messageEntry.getDateSent());

                                dao.update(chatDialogEntry);
                                dialogs.UpdateDialog(chatDialogEntry);
                            }

                            return null;
                        }
                    });


            // add the message in to the database
            final Dao<ChatMessageEntry, String> daoMessage = db.getDao(ChatMessageEntry.class);

            TransactionManager.callInTransaction(daoMessage.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {

                            // createIfNotExists leaves an existing row with the same message ID
                            // untouched instead of overwriting it.
                            daoMessage.createIfNotExists(messageEntry);

                            ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: message created in db");

                            return null;
                        }
                    });

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates, stores and sends one outgoing message, returning the new entry as soon as the send
     * is enqueued. The caller gets it still marked not sent; only the stored row is updated when
     * the server answers.
     */
    public ChatMessageEntry ProcessOutgoingMessage(final Context context, final Account account, final String dialogID, int mediaType, final String body, final FileAttachment file, String chatType, boolean isRetry, ChatMessageEntry oldEntry , DB db, final ChatDialogs dialogs, ApiClient apiClient)
    {
        // Time is kept in whole seconds; for example 12,345 ms becomes 12 through integer
        // division.
        long DateSent=new Date().getTime() / (1000);
        // A fresh random UUID is the message ID, so a retry creates a new row rather than reusing
        // the old one.
        String messageID = UUID.randomUUID().toString();
        int fromAccountNum = account.getChatUserId();


        // The sender is the account's chat user ID, and the entry is tagged as outgoing.
        final ChatMessageEntry newMessage=new ChatMessageEntry(messageID,dialogID,DateSent,body,false,mediaType,fromAccountNum,"OUTGOING",true,"[]",true);
        // Starting as not sent means a lost response or a transport failure leaves the message
        // marked undelivered.
        newMessage.setMessageNotSent();

        if (chatType.equalsIgnoreCase("SMS"))
        {
            newMessage.setMessageType(ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS);
        }
        else
        {
            newMessage.setMessageType(ChatMessageEntry.CHAT_MESSAGE_TYPE_CHAT_MESSAGE);
        }

        // For a retry, the old entry's message type overrides the one derived from chatType, so
        // oldEntry must be non-null whenever isRetry is true.
        if (isRetry==true)
        {
            // since this is a retry, use the old entry's message type
            newMessage.setMessageType(oldEntry.getMessageType());
        }

        // attach the message to the dialog in the database
        dbInsertChatMessage(newMessage, db, dialogs);

        // live message , queueID false
        sendMessage(context, account,newMessage, chatType, false, dialogs , db, apiClient);

        // The database insert finishes before sendMessage enqueues the request, so the callbacks'
        // queryForId can find the row.
        return newMessage;
    }

}

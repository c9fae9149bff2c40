/*
 * Runs the app's chat layer, joining the chat service's XMPP sessions (private and group) with a
 * local ORMLite store and the app's REST API. init builds two lookup maps: chatContact, keyed by
 * chat user id, and phoneContact, keyed by normalized number. It then loads stored dialogs into
 * the shared ChatDialogs registry, subscribes to events and signs in. checkQBSession installs
 * incomingMessageListener, which sends system notifications to ProcessNotification and ordinary
 * messages to ProcessIncomingMessage. Outgoing text and uploads go through ProcessOutgoingMessage,
 * which saves a not-sent row, queues it in pendingMessageQueue, sends by XMPP or SMS and records
 * the result. Every change is posted on the Events bus for the UI, and most methods expect init to
 * have filled the maps first.
 */
package com.telnera.dev.orange.app.injection;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.ChatActivity;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.chat.QBProcsWrapper;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.chat.ChatContactAppInstalledUpdated;
import com.telnera.dev.orange.events.chat.ChatDialogReadyEvent;
import com.telnera.dev.orange.events.chat.ChatFileDownloadEvent;
import com.telnera.dev.orange.events.chat.ChatFileUploadEvent;
import com.telnera.dev.orange.events.chat.ChatMessageStatusEvent;
import com.telnera.dev.orange.events.chat.GroupChatUpdateEvent;
import com.telnera.dev.orange.events.chat.MessageReadEvent;
import com.telnera.dev.orange.events.chat.NewChatMessageEvent;
import com.telnera.dev.orange.events.chat.NewGroupChatDialogEvent;
import com.telnera.dev.orange.events.chat.NewIncomingFileDownloadEvent;
import com.telnera.dev.orange.events.chat.RefreshChatMessageEvent;
import com.telnera.dev.orange.loaders.LoaderUtils;
import com.telnera.dev.orange.models.ApiRequest.CallSQLProcedure;
import com.telnera.dev.orange.models.ApiRequest.CheckAppInstalledResponse;
import com.telnera.dev.orange.models.ApiRequest.CheckUserAppInstalledRequest;
import com.telnera.dev.orange.models.ApiRequest.HomeSmartUsersRequest;
import com.telnera.dev.orange.models.ApiRequest.LoginsInfoRequest;
import com.telnera.dev.orange.models.ApiRequest.SMSSendMsgRequest;
import com.telnera.dev.orange.models.ChatGroup;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.FileAttachment;
import com.telnera.dev.orange.models.HomeSmartUser;
import com.telnera.dev.orange.models.LoginsInfo;
import com.telnera.dev.orange.models.Occupant;
import com.telnera.dev.orange.models.PendingMessageQueue;
import com.telnera.dev.orange.models.SystemDialog;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.network.NetworkState;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.quickblox.auth.model.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBGroupChat;
import com.quickblox.chat.QBGroupChatManager;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.QBSettings;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.request.QBRequestUpdateBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds mutable state shared by UI callbacks, chat-library callbacks and worker threads: the two
 * contact maps, the dialog registry, the send queue and one current private and group chat
 * instance. Most database work runs inside TransactionManager.callInTransaction, and SQL failures
 * are only printed, so callers carry on with in-memory state that may not match the database.
 */
public class ChatDialogManager {

    /**
     * These placeholders become the body of an attachment message in StartUpload.
     * newChatMsgNotification compares them case-insensitively and turns them into the short words
     * Image, Video and Voice.
     */
    public static final String NEW_ATTACHMENT_VIDEO = "[NEW ATTACHMENT VIDEO]";
    public static final String NEW_ATTACHMENT_AUDIO = "[NEW ATTACHMENT VOICENOTE]";
    public static final String NEW_ATTACHMENT_IMAGE = "[NEW ATTACHMENT IMAGE]";
    /**
     * Keys of the custom properties read from incoming QBChatMessage objects. sender_login holds a
     * hashed phone number that Utils.unHashPhoneNumber turns back into a number.
     */
    private static final String PROPERTY_SENDER_LOGIN = "sender_login";
    private static final String PROPERTY_DIALOG_OCCUPANTS_IDS = "occupants_ids";
    private static final String PROPERTY_DIALOG_TYPE = "type";
    private static final String PROPERTY_DIALOG_NAME = "name";
    private static final String PROPERTY_DIALOG_ID = "_id";
    private static final String PROPERTY_DIALOG_NOTIFICATION_TYPE = "notification_type";
    private static final String PROPERTY_DIALOG_ROOM_JID = "room_jid";
    /**
     * Values of the notification_type property matched by ProcessNotification with
     * equalsIgnoreCase. The dialog-list type carries a JSON array of system dialogs in the message
     * body, and the other three describe a group being created, left or updated.
     */
    private static final String NOTIFICATION_TYPE_DIALOG_LIST = "4";
    private static final String DIALOG_NOTIFICATION_TYPE_LEAVE = "2";
    private static final String DIALOG_NOTIFICATION_TYPE_UPDATE = "3";
    private static final String DIALOG_NOTIFICATION_TYPE_CREATE = "1";
    /**
     * The same request code is used for every chat notification. With FLAG_UPDATE_CURRENT, a new
     * PendingIntent replaces the extras of the previous one, so tapping the single notification
     * opens the most recently notified dialog.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 2001;
    /**
     * Set to "1" on each outgoing message alongside setSaveToHistory(true).
     */
    private static final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
    /**
     * ProcessFileUpload matches these suffixes with endsWith against the lowercased path, without
     * a dot, so "photo.PNG" counts as an image. png and gif also appear in
     * imageExtensionsNeedConvert and are re-encoded as JPEG before upload.
     */
    private final String[] imageExtensions = {"jpg", "png", "gif", "jpeg"};
    private final String[] audioExtensions = {"wav"};
    private final String[] imageExtensionsNeedConvert = {"png", "gif"};
    /**
     * The in-memory dialog registry. Several writers decide between creating and updating a
     * database row by whether the dialog id is already registered here, so the order of registry
     * and database updates matters.
     */
    private ChatDialogs dialogs;
    private DB db;
    /**
     * Maps chat user id to ChatContact. init replaces it with the ConcurrentHashMap built by
     * getChatContact. Most lookups assume it is non-null, which only holds after init.
     */
    private Map<Integer, ChatContact> chatContact;
    /**
     * Maps normalized phone number to the device contact. It is loaded lazily by getChatContact or
     * safePhoneContact and stays null if the contacts query threw.
     */
    private Map<String, Contact> phoneContact;
    private ApiClient apiClient;
    private Account account;
    /**
     * Each chat-library manager is fetched lazily from QBChatService. groupChat and privateChat
     * each hold the one chat the last prepare step pointed at, and the send helpers use whatever
     * instance is current.
     */
    private QBGroupChatManager groupChatManager;
    private QBGroupChat groupChat;
    private QBPrivateChatManager chatManager;
    private QBPrivateChat privateChat;
    private ItpApp app;
    /**
     * Together with currentDialogId, this tells processIncomingSMS whether the incoming dialog is
     * already on screen, so no notification is needed. It also tells ProcessOutgoingMessage
     * whether a refresh event is useful.
     */
    private boolean isChatActivityRunning = false;
    /**
     * The re-entry guard for ResendPendingMessages. The last start time is kept in seconds, and -1
     * means never.
     */
    private boolean isResendingMessages = false;
    private long lastTimeReSendMessages = -1;
    private String currentDialogId = "";
    private String intentDialogId = "";
    /**
     * Column order is relied on by getPhoneContacts: index 0 is the id, 1 the number, 2 the name,
     * 3 the photo URI. Index 4 is the last-updated timestamp and exists only from API 18. TYPE is
     * looked up by name, so both layouts work.
     */
    private String[] projection = Build.VERSION.SDK_INT >= 18 ?
            new String[]{
                    ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP,
                    ContactsContract.CommonDataKinds.Phone.TYPE,
            } : new String[]{
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
            ContactsContract.CommonDataKinds.Phone.TYPE,
    };
    /**
     * Outgoing chat messages waiting for delivery confirmation. ProcessMessageDelivered removes
     * confirmed ones, and processPendingMessageQueue falls back to SMS for opponents whose
     * messages expired.
     */
    private PendingMessageQueue pendingMessageQueue;
    public void setChatActivityRunning(boolean chatActivityRunning) {
        isChatActivityRunning = chatActivityRunning;
    }
    public boolean isChatActivityRunning() {return  isChatActivityRunning;}
    /**
     * Set by the chat screen to the dialog it shows. Compared case-insensitively with incoming and
     * outgoing dialog ids.
     */
    public void setCurrentDialogId(String dialogId) {currentDialogId = dialogId;}
    public String getCurrentDialogId() {return currentDialogId;}
    public void setIntentDialogId(String intentDialogId) {this.intentDialogId = intentDialogId;}
    public String getIntentDialogId() {return intentDialogId;}
    /**
     * Leaves every field null, including pendingMessageQueue, so none of the chat methods can be
     * used on an instance made this way.
     */
    public ChatDialogManager() { }
    /**
     * Only stores collaborators and creates the pending queue; no contacts, dialogs or chat
     * session exist until init is called.
     */
    public ChatDialogManager(ItpApp app, ChatDialogs dialogs, Account account, DB db, ApiClient apiClient) {
        this.app = app;
        this.dialogs = dialogs;
        this.account = account;
        this.db = db;
        this.apiClient = apiClient;
        this.pendingMessageQueue = new PendingMessageQueue();
    }

    /**
     * Asks for a non-forced session check. Success needs no action here, because checkQBSession
     * already registers the message listener, and errors are only logged.
     */
    private void signInQBUser() {
        checkQBSession(false, new CheckQBSessionCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(List<String> errors) {
                ITPLog.Log(Log.ERROR, "signInQBUser: error " + errors.toString());
            }
        });
    }

    /**
     * Reports the result of checkQBSession; onError receives the chat library's error strings
     * unchanged.
     */
    public interface CheckQBSessionCallBack {
        void onSuccess();
        void onError(List<String> errors);

    }

    /**
     * Reuses a live chat login when it belongs to this account, unless force is true. Otherwise it
     * creates a new session, loads chat contacts and then reports success.
     */
    public void checkQBSession(boolean force, final CheckQBSessionCallBack callBack) {
        // Runs on every call, before the logged-in check, so the wrapper always holds the current
        // account and settings.
        QBProcsWrapper.init(account, QBSettings.getInstance(), app.getApplicationContext());
        // A live chat login is reused only when it is this account's chat user.
        if (!force && QBChatService.getInstance().isLoggedIn() && QBChatService.getInstance().getUser().getId() == account.getChatUserId()) {
            // The listener is added again on the reuse path so incoming messages reach this
            // manager even when the login was made elsewhere. QB_initChatContactFromQB adds it on
            // the new-session path.
            QBChatService.getInstance().addMessageListener(incomingMessageListener);
            callBack.onSuccess();
            return;
        }
        QBProcsWrapper.QBCreateSession(new QBEntityCallbackImpl<QBSession>() {
            @Override
            public void onSuccess(QBSession session, Bundle params) {
                // Needs phoneContact to be loaded already; init does this through getChatContact
                // before signInQBUser runs.
                QB_initChatContactFromQB();
                callBack.onSuccess();
            }

            @Override
            public void onError(List<String> errors) {
                callBack.onError(errors);
            }
        });
    }

    /**
     * Sets up the manager in a fixed order. Contacts come first, because dialog names are resolved
     * from them. Then stored dialogs are loaded, the family-chat check is scheduled, event
     * handlers are subscribed, and sign-in comes last.
     */
    public void init()
    {

        // The empty map is replaced at once. getChatContact also loads phoneContact as a side
        // effect, which loadLocalDialogHistory and QB_initChatContactFromQB depend on.
        chatContact = new HashMap<>();
        chatContact = getChatContact();

        try
        {
            // A failure here is only printed, leaving the registry with whatever was added before
            // the exception.
            loadLocalDialogHistory();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        // Handler() binds to the calling thread's Looper, so init must run on a thread that has
        // one, such as the main thread. The task starts 5000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Fetches the logged-in user's role flags, which decide
                                    // whether this device takes part in the family chat.
                                    LoginsInfoRequest l = new LoginsInfoRequest(account.getAccountNum(), account.getUsername());

                                    apiClient.getLoginsInfo(l, new Callback<LoginsInfo>()
                                    {
                                        @Override
                                        public void success(LoginsInfo loginsInfo, Response response) {

                                            // check whether I should be in the family chat
                                            boolean amIOwner = loginsInfo.getIsOwner() == 1;
                                            boolean amIFullAdmin = loginsInfo.getIsAdmin() == 1;
                                            // The family chat only applies to non-business
                                            // accounts whose plan allows more than one user, and
                                            // only when this user is owner or full admin.
                                            if (!account.isBusiness() && (account.getSettingFlags().getMaxUsers() > 1) && (amIOwner || amIFullAdmin))
                                            {
                                                ITPLog.Log(Log.INFO, "Family Chat: Start");
                                                Utils.getFamilyDialog(account.getAccountNum(), false, db);
                                                HomeSmartUsersRequest hs = new HomeSmartUsersRequest(account.getAccountNum(), account.getUsername(), account.getSipConfig().getUsername());
                                                // Fetches the account's extension users, each with a
                                                // phone number and extension name, and matches them
                                                // to chat users below.
                                                apiClient.getHomeSmartUsers(hs, new Callback<ArrayList<HomeSmartUser>>()
                                                {
                                                    @Override
                                                    public void success(final ArrayList<HomeSmartUser> homeSmartUsers, Response response)
                                                    {
                                                        // Moved off the main thread because
                                                        // findNumberInContacts and QB_GetUserLoginByUserId
                                                        // block; the latter makes a synchronous network
                                                        // request.
                                                        AsyncTask.execute(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ArrayList<Contact> contactList = new ArrayList<Contact>();
                                                                ArrayList<Integer> contactIDs = new ArrayList<Integer>();
                                                                for (HomeSmartUser h : homeSmartUsers)
                                                                {
                                                                    Contact contact = Utils.findNumberInContacts(account.getAccountNum(), h.getPhoneNumber(), db, app.getApplicationContext());
                                                                    // Only users without a known positive chat id are
                                                                    // resolved. The number is normalized and searched in
                                                                    // chatContact, and -1 means no match.
                                                                    if ((contact == null) || contact.getChatUserId() <= 0) {
                                                                        int chatUserId = getChatUserId(Utils.normalizePhoneNumberOnly(h.getPhoneNumber()));
                                                                        // A match builds a contact from the extension data,
                                                                        // with the chat id taken from the matching
                                                                        // ChatContact.
                                                                        if (chatUserId >= 0) {
                                                                            contact = new Contact();
                                                                            contact.setDisplayName(h.getExtName());
                                                                            contact.setNumber(h.getPhoneNumber());
                                                                            contact.setNumberForCalling(h.getPhoneNumber());
                                                                            contact.setChatUserId(chatContact.get(chatUserId).getUserId());
                                                                        }
                                                                        // Still unresolved after the map search. A positive
                                                                        // id found by a later path is stored as a new
                                                                        // ChatContact, while -1 and 0 only give an in-memory
                                                                        // contact.
                                                                        if ((contact == null) || contact.getChatUserId() <= 0) {
                                                                            contact = new Contact();
                                                                            contact.setDisplayName(h.getExtName());
                                                                            contact.setNumber(h.getPhoneNumber());
                                                                            contact.setNumberForCalling(h.getPhoneNumber());
                                                                            contact.setChatUserId(chatUserId);
                                                                            if (chatUserId > 0) {
                                                                            // The login is fetched synchronously by user id, and
                                                                            // the cached name is the extension name. The contact
                                                                            // is added to the shared map before being written to
                                                                            // the database.
                                                                            final ChatContact cc = new ChatContact(chatUserId, QB_GetUserLoginByUserId(chatUserId), h.getPhoneNumber(), -1, h.getExtName(), 0);
                                                                            chatContact.put(chatUserId, cc);
                                                                            try {
                                                                                final Dao daoChatContact = db.getDao(ChatContact.class);
                                                                                TransactionManager.callInTransaction(daoChatContact.getConnectionSource(), new Callable<Object>() {
                                                                                    @Override
                                                                                    public Object call() throws Exception {
                                                                                        daoChatContact.createOrUpdate(cc);
                                                                                        return null;
                                                                                    }
                                                                                });
                                                                            } catch (SQLException e1) {
                                                                                e1.printStackTrace();
                                                                            }
                                                                            }
                                                                        }
                                                                    }

                                                                    contactList.add(contact);
                                                                    int chatID = contact.getChatUserId();
                                                                    // A contact still at -1 is looked up once more, by
                                                                    // its own number.
                                                                    if (chatID == -1) {
                                                                        chatID = getChatUserId(Utils.normalizePhoneNumberOnly(contact.getNumber()));
                                                                        contact.setChatUserId(chatID);
                                                                    }
                                                                    // Only ids of at least 0 are collected into
                                                                    // contactIDs.
                                                                    if (chatID > -1)
                                                                        contactIDs.add(chatID);
                                                                }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error)
                                        {
                                        }
                                    });
                                }
                            }

                , 5000);

        // Runs the same account checks as the family-chat task, but without the role check, and
        // looks up stored dialogs whose display name begins with the family dialog name.
        if (!account.isBusiness() && (account.getSettingFlags().getMaxUsers() > 1))
        {
            try
            {
                final Dao dao = (Dao) db.getDao(ChatDialogEntry.class);
                TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Objects>()
                {
                    @Override
                    public Objects call() throws Exception
                    {
                        QueryBuilder<ChatDialogEntry, Integer> statement = dao.queryBuilder();
                        // The pattern is the family dialog name followed by "%", so any display
                        // name that starts with that name matches.
                        statement.setWhere(statement.where().like("display_name", Utils.getFamilyDialogName(account.getAccountNum()) + "%"));
                        PreparedQuery<ChatDialogEntry> preparedQuery = statement.prepare();
                        List<ChatDialogEntry> chatDialogEntries = dao.query(preparedQuery);

                        if (chatDialogEntries.size() == 0)
                            return null;

                        for (ChatDialogEntry chatDialogEntry : chatDialogEntries)
                        {
                        }
                        return null;
                    }
                });
            } catch (
                    SQLException e
                    )
            {
                e.printStackTrace();
            }
        }

        // Handlers are registered by method-name string and run on the main thread. Renaming
        // onChatContactAppInstalledUpdated or onNewIncomingFileDownloadEvent requires changing
        // these strings too.
        Events.

                getDefault().

                subscribe(this,

                        new MethodRegistration(ChatContactAppInstalledUpdated.class, "onChatContactAppInstalledUpdated",

                                RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(NewIncomingFileDownloadEvent.class, "onNewIncomingFileDownloadEvent", RunType.MAIN));
        // Sign-in starts only after the contact maps and dialog registry are filled, so
        // QB_initChatContactFromQB and the message listener find them ready.
        signInQBUser();
    }

    /**
     * Downloads an incoming attachment from its URL on a worker thread and saves it. Runs on the
     * main thread after the message row has been stored.
     */
    public void onNewIncomingFileDownloadEvent(NewIncomingFileDownloadEvent event)
    {
        final FileAttachment attachment = event.getAttachment();
        // URL.openStream does blocking network I/O, so the download runs on its own thread and not
        // on the main thread that delivers the event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // ProcessSaveFile closes the stream itself, on both success and failure.
                    ProcessSaveFile(new URL(attachment.getUrl()).openStream(), attachment);
                } catch (IOException e) {
                    // If the connection cannot be opened, the attachment is marked STATUS_ERROR
                    // and saved. UpdateMessageAttachment then posts a NewChatMessageEvent so the
                    // message shows the error.
                    ITPLog.Log(Log.ERROR, "onNewIncomingFileDownloadEvent: " + e.getMessage());
                    attachment.setStatus(FileAttachment.STATUS_ERROR);
                    UpdateMessageAttachment(attachment);
                }
            }
        }).start();
    }

    public void onChatContactAppInstalledUpdated(ChatContactAppInstalledUpdated event)
    {
        ITPLog.Log(Log.INFO, "onChatContactAppInstalledUpdated: start");
        ITPLog.Log(Log.INFO, "onChatContactAppInstalledUpdated: finished");
    }

    public void QB_CheckServerMessageHistory() {
        ITPLog.Log(Log.DEBUG, "QB_CheckServerMessageHistory: start");
    }

    public int QB_GetUserIdByPhoneNumber(String phoneNumber) {
        int QBID = -1;
        Log.w("ITP", "Query all users from QB.");

        return QBID;
    }

    /**
     * Blocks until the chat service answers, so it must not run on the main thread. It returns the
     * login of the single requested user, or an empty string when no user matches or the request
     * fails.
     */
    public String QB_GetUserLoginByUserId(int userId)
    {
        String userLogin = "";
        Log.w("ITP", "Query all users from QB.");

        ArrayList<Integer> usersQBID = new ArrayList<Integer>();
        usersQBID.add(userId);

        // One page sized to the one requested id is enough to hold the answer.
        QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        pagedRequestBuilder.setPage(1);
        pagedRequestBuilder.setPerPage(usersQBID.size());
        try {
            ArrayList<QBUser> users = QBUsers.getUsersByIDs(usersQBID, pagedRequestBuilder);
            if (users.size() > 0)
                userLogin = users.get(0).getLogin();
        } catch (QBResponseException e) {
            ITPLog.Log(Log.ERROR, "QB_GetUserLoginByUserId: " + e.getMessage());
        }

        return userLogin;
    }

    /**
     * Reloads the chat users of one registered dialog and returns that dialog through the
     * callback. If the id is not registered, it only logs and neither callback method is called.
     */
    public void QB_RefreshDialogContacts(String dialogId, final RefreshDialogContactsCallBack callBack)
    {
        Log.w("ITP", "Query all users from QB.");

        final ChatDialogEntry dialogEntry = dialogs.getDialogByDialogId(dialogId);

        if(dialogEntry == null)
        {
            ITPLog.Log(Log.WARN, "QB_RefreshDialogContacts: did not find dialog id=" + dialogId);
            return;
        }

        ArrayList<Integer> usersQBID = dialogEntry.getOccupantsIds();
        final QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        pagedRequestBuilder.setPage(1);
        pagedRequestBuilder.setPerPage(usersQBID.size());
        // The lookup is asynchronous. Found users are first passed to chatUsersFoundCallback,
        // which creates or refreshes each ChatContact, and only then is the caller told.
        QBUsers.getUsersByIDs(usersQBID, pagedRequestBuilder, new QBEntityCallbackImpl<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle params) {
                chatUsersFoundCallback.onSuccess(users, params);
                callBack.onSuccess(dialogEntry);
            }

            @Override
            public void onError(List<String> errors) {
                callBack.onError(errors);
            }
        });
    }

    /**
     * Finds which device contacts are chat users by looking up their hashed numbers as logins. It
     * then caches the chat managers, installs the message listener and announces that dialogs are
     * ready. It always returns true, and the lookups complete later.
     */
    public boolean QB_initChatContactFromQB() {
        ITPLog.Log(Log.DEBUG, "QB_initChatContactFromQB Start");
        final QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        // One page of 100 matches the batch size used below, so each request can return every user
        // in its batch.
        pagedRequestBuilder.setPerPage(100);

        final ArrayList<String> usersPhoneNumbers = new ArrayList<String>();

        ITPLog.Log(Log.DEBUG, "Number of contacts=" + phoneContact.values().size());
        int contactCounter = 0;
        // Hashed numbers are collected and each batch is sent as a copy, because the list is
        // cleared straight after the asynchronous call. For example, 250 contacts give requests of
        // 100, 100 and 50, and an empty phone book sends nothing.
        for (Contact contact : phoneContact.values())
        {
            usersPhoneNumbers.add(Utils.HashPhoneNumber(contact.getNumber()));
            contactCounter++;
            // hashed numbers are collected in batches of 100
            if (usersPhoneNumbers.size() == 100 || phoneContact.values().size() == contactCounter)
            {
                QBUsers.getUsersByLogins(new ArrayList<String>(usersPhoneNumbers), pagedRequestBuilder, chatUsersFoundCallback);
                usersPhoneNumbers.clear();
            }
        }

        // Cached here so later prepare steps and getGroupChatManager need not ask the service
        // again.
        chatManager = QBChatService.getInstance().getPrivateChatManager();
        groupChatManager = QBChatService.getInstance().getGroupChatManager();
        QBChatService.getInstance().addMessageListener(incomingMessageListener);

        // Posted as soon as the batch requests have been started, before their answers arrive,
        // with the dialogs loaded by loadLocalDialogHistory.
        Events.getDefault().post(new ChatDialogReadyEvent(dialogs.getDialogs()));

        return true;
    }

    // the chat users found among the phone contacts become chat contacts
    private final QBEntityCallbackImpl<ArrayList<QBUser>> chatUsersFoundCallback = new QBEntityCallbackImpl<ArrayList<QBUser>>() {
        @Override
        public void onSuccess(ArrayList<QBUser> users, Bundle params) {
            // Each login is a hashed phone number. Un-hashing it gives the number used as the
            // phoneContact key in UpdateChatContact. A database failure for one user is printed,
            // and the loop goes on with the rest.
            for (QBUser user : users) {
                try {
                    UpdateChatContact(user.getId(), Utils.unHashPhoneNumber(user.getLogin()));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(List<String> errors) {
            ITPLog.Log(Log.ERROR, "QB_initChatContactFromQB: " + errors.toString());
        }
    };

    // chat messages and system messages (notification_type) arriving from the chat service
    private final QBMessageListener<QBChatService> incomingMessageListener = new QBMessageListener<QBChatService>() {
        @Override
        public void processMessage(QBChatService sender, QBChatMessage message) {
            // The mere presence of the notification_type property makes the message a system
            // notification. Its value is only checked inside ProcessNotification.
            if (message.getProperty(PROPERTY_DIALOG_NOTIFICATION_TYPE) != null)
                ProcessNotification(message);
            else
                ProcessIncomingMessage(message.getDialogId(), message);
        }
    };

    /**
     * Looks up one contact by its hashed number as a login. The callback gets the first matching
     * user's id, or -1 when nobody matches; service errors are passed through.
     */
    public void QB_GetUserId(final Contact contact, final CheckQBUserCallback callBack) {
        final QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        pagedRequestBuilder.setPerPage(100);

        final ArrayList<String> usersPhoneNumbers = new ArrayList<String>();
        usersPhoneNumbers.add(Utils.HashPhoneNumber(contact.getNumber()));
        QBUsers.getUsersByLogins(usersPhoneNumbers, pagedRequestBuilder, new QBEntityCallbackImpl<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle params) {
                callBack.onSuccess(users.size() > 0 ? users.get(0).getId() : -1);
            }

            @Override
            public void onError(List<String> errors) {
                callBack.onError(errors);
            }
        });
    }

    /**
     * The reverse lookup: one user by id, returning the un-hashed login as a phone number. An
     * empty result is reported through onError with a message naming the id.
     */
    public void QB_GetUserPhoneNumber(final int userId, final CheckUserPhoneNumberCallback callBack)
    {
        final QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        pagedRequestBuilder.setPerPage(100);

        final ArrayList<Integer> userIds = new ArrayList<Integer>();
        userIds.add(userId);
        QBUsers.getUsersByIDs(userIds, pagedRequestBuilder, new QBEntityCallbackImpl<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle params) {
                if (users.size() > 0)
                    callBack.onSuccess(Utils.unHashPhoneNumber(users.get(0).getLogin()));
                else
                    callBack.onError(Arrays.asList("no chat user " + userId));
            }

            @Override
            public void onError(List<String> errors) {
                callBack.onError(errors);
            }
        });
    }

    public void QB_DeleteUser(final int userId) {
        ITPLog.Log(Log.DEBUG, "QB_DeleteUser: start");
        ITPLog.Log(Log.DEBUG, "QB_DeleteUser: Getting the user to delete");
    }

    /**
     * Rebuilds the registry from the ChatDialogEntry table in one transaction. Family dialogs that
     * are not system groups are deleted. The others get their contacts and private display names
     * refreshed and are then registered.
     */
    private void loadLocalDialogHistory() throws SQLException
    {

        final Dao dao = db.getDao(ChatDialogEntry.class);

        TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Objects>()
        {

            @Override
            public Objects call() throws Exception
            {
                List<ChatDialogEntry> chatDialogEntries = dao.queryForAll();
                ITPLog.Log(Log.DEBUG, "loadLocalDialogHistory: got " + chatDialogEntries.size() + " dialogs");
                for (ChatDialogEntry chatDialogEntry : chatDialogEntries)
                {
                    if (!chatDialogEntry.isDialogASystemGroup())
                    {
                        //Delete existing Family Dialogs
                        if (chatDialogEntry.isDialogAFamilyGroup())
                        {
                            // DeleteDialog opens its own transactions inside this one and also
                            // removes the dialog's messages. continue keeps the deleted entry out
                            // of the registry.
                            DeleteDialog(chatDialogEntry.getDialogId());
                            continue;
                        }
                    }

                    // update occupants
                    final int mychatuserID = account.getChatUserId();
                    for (int occupantID : chatDialogEntry.getOccupantsIds())
                    {
                        if (occupantID == mychatuserID)
                            continue;
                        // chatContact is still null when this runs before init has assigned it,
                        // for example from processIncomingSMS on a fresh instance, so it is loaded
                        // on demand.
                        if (chatContact == null) // no point in checking if we have none loaded
                        {
                            chatContact = getChatContact();
                        }
                        chatContact.containsKey(occupantID);
                    }

                    // update phone numbers
                    ITPLog.Log(Log.DEBUG, "loadLocalDialogHistory: b4 phone number loop");
                    // Each stored number is matched against contacts. A match with a callable
                    // number is attached as it is and its photo becomes the dialog photo, so with
                    // several matches the last one wins. Otherwise a number-only contact with id
                    // -1 and a pretty-printed name is attached, named from the contact when one
                    // exists.
                    for (String phoneNumber : chatDialogEntry.getPhoneNumbers())
                    {
                        Contact contact = Utils.findNumberInContacts(account.getAccountNum(), phoneNumber, db, app.getApplicationContext());
                        if (contact != null && contact.getNumberForCalling() != null && !contact.getNumberForCalling().isEmpty())
                        {
                            chatDialogEntry.addContact(contact);
                            chatDialogEntry.setPhoto(contact.getPhotoUri());
                            continue;
                        }
                        Contact numberContact = new Contact(-1, phoneNumber, phoneNumber, Utils.prettyPhoneNumber(phoneNumber), null, true, -1, -1);
                        if (contact != null && contact.getDisplayName() != null && !contact.getDisplayName().isEmpty())
                            numberContact.setDisplayName(contact.getDisplayName());
                        chatDialogEntry.addContact(numberContact);
                    }

                    // set display name
                    ITPLog.Log(Log.DEBUG, "loadLocalDialogHistory: check for private dialog");
                    // For private dialogs, the display name is recomputed from the first occupant
                    // that is not this user and written back. An opponent id of -1 or 0 keeps the
                    // stored name.
                    if (chatDialogEntry.isDialogTypePrivate())
                    {
                        int opponentId = getOpponentId(chatDialogEntry);
                        if (opponentId > 0)
                        {
                            String displayName = getOpponentDisplayName(opponentId, chatDialogEntry.getDialogId());
                            chatDialogEntry.setDisplayName(displayName);
                            dao.createOrUpdate(chatDialogEntry);
                        }
                    }
                    // Every entry that was not deleted is registered, system groups included.
                    dialogs.addDialog(chatDialogEntry);
                }
                return null;
            }
        });
    }

    /**
     * Writes the dialog only when its id is still registered, so a dialog deleted from the
     * registry is not written back. It uses update, not create, so a registered dialog without a
     * row is not inserted.
     */
    private void UpdateDialogInDB(final ChatDialogEntry updatedDialog)
    {
        try
        {
            final Dao dao = db.getDao(ChatDialogEntry.class);

            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    if (dialogs.getDialogByDialogId(updatedDialog.getDialogId()) != null)
                        dao.update(updatedDialog);
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate inserts or overwrites by dialog id, so the same entry can be passed again
     * after changes.
     */
    public void CreateDialogInDB(final ChatDialogEntry newDialog)
    {
        try
        {
            final Dao dao = db.getDao(ChatDialogEntry.class);

            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    dao.createOrUpdate(newDialog);
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new map from every stored ChatContact on each call and writes every row back. Rows
     * whose number is no longer a device contact are flagged deleted. The rest get the current
     * contact name and id. Flagged rows are still returned. If the transaction fails, the map
     * holds whatever was added before the error.
     */
    private Map<Integer, ChatContact> getChatContact() {
        if (phoneContact == null)
            phoneContact = getPhoneContacts();
        // A ConcurrentHashMap, because the map becomes the shared chatContact field that listener
        // callbacks and worker threads read and write.
        final Map<Integer, ChatContact> returnChatContact = new ConcurrentHashMap<>();

        /* use the phone contact list to clean up any chat contact entries */
        try {
            final Dao dao = db.getDao(ChatContact.class);

            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    List<ChatContact> chatContacts = (List<ChatContact>) dao.queryForAll();
                    for (ChatContact contact : chatContacts) {
                        if (!phoneContact.containsKey(contact.getPhoneNumber())) {
                            contact.setDeleted(1);
                            dao.update(contact);
                        }
                        else
                        {
                            contact.setCachedName(phoneContact.get(contact.getPhoneNumber()).getDisplayName());
                            contact.setPhoneContactId(phoneContact.get(contact.getPhoneNumber()).getId());
                            dao.update(contact);
                        }
                        returnChatContact.put(contact.getUserId(), contact);
                    }
                    return null;
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return returnChatContact;
    }

    /**
     * Marks a device contact as an app line on the network with the given chat id. The Contact
     * table is keyed by number. A number not yet stored is inserted from the given contact, with
     * numberForCalling set to its normalized number plus "APP", so "123" becomes "123APP".
     */
    private void setITPContactChatContact(final Contact contact, final int contactUserId)
    {
        try
        {
            final Dao dao = db.getDao(Contact.class);

            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    Contact existingContact = (Contact) dao.queryForId(contact.getNumber());
                    if (existingContact != null)
                    {
                        existingContact.setOnNetwork(true);
                        existingContact.setIsAppLine(true);
                        existingContact.setChatUserId(contactUserId);
                        dao.update(existingContact);
                    }
                    else
                    {
                        contact.setOnNetwork(true);
                        contact.setIsAppLine(true);
                        contact.setNumberForCalling(Utils.normalizePhoneNumberOnly(contact.getNumber()) + "APP");
                        dao.create(contact);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates or refreshes the ChatContact for one chat user. The decision is made by whether the
     * id is already in the shared map, not by the table, so a new contact is written with
     * createOrUpdate and also put into the map. Both branches first mark the matching device
     * contact as an app line when any of its three flags differ.
     */
    private void UpdateChatContact(final int userId, final String phoneNumber) throws SQLException
    {
        final Dao dao = db.getDao(ChatContact.class);

        TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
        {
            @Override
            public Object call() throws Exception
            {
                if (!chatContact.containsKey(userId))
                {
                    // The defaults, -1 and an empty name, stay when the number is not a device
                    // contact. The new ChatContact then has no cached name.
                    long phoneContactId = -1;
                    String cachedName = "";
                    Contact updateContact = phoneContact.get(phoneNumber);
                    if (updateContact != null)
                    {
                        cachedName = updateContact.getDisplayName();
                        phoneContactId = updateContact.getId();
                        if (!updateContact.isOnNetwork() || !updateContact.isAppLine() || updateContact.getChatUserId() != userId)
                        {
                            ITPLog.Log(Log.DEBUG, "UpdateChatContact: update contact " + updateContact.getDisplayName() + " old values: isOnNetwork=" + updateContact.isOnNetwork() + " appline=" + updateContact.isAppLine() + " ChatUserId=" + updateContact.getChatUserId() + " New Chat ID =" + userId);

                            updateContact.setIsAppLine(true);
                            updateContact.setOnNetwork(true);

                            setITPContactChatContact(updateContact, userId);
                        }
                    }
                    ChatContact newChatContact = new ChatContact(userId, Utils.HashPhoneNumber(phoneNumber), phoneNumber, phoneContactId, cachedName, 0);
                    dao.createOrUpdate(newChatContact);
                    chatContact.put(newChatContact.getUserId(), newChatContact);
                }
                else // chat contact exists
                {
                    // For an existing chat user, the cached name and contact id are overwritten on
                    // each call. A number no longer in the phone book resets them to an empty name
                    // and -1.
                    long phoneContactId = -1;
                    String cachedName = "";
                    Contact updateContact = phoneContact.get(phoneNumber);
                    if (updateContact != null)
                    {
                        cachedName = updateContact.getDisplayName();
                        phoneContactId = updateContact.getId();
                        if (!updateContact.isOnNetwork() || !updateContact.isAppLine() || updateContact.getChatUserId() != userId)
                        {
                            ITPLog.Log(Log.DEBUG, "UpdateChatContact: update contact " + updateContact.getDisplayName() + " old values: isOnNetwork=" + updateContact.isOnNetwork() + " appline=" + updateContact.isAppLine() + " ChatUserId=" + updateContact.getChatUserId() + " New Chat ID =" + userId);

                            updateContact.setIsAppLine(true);
                            updateContact.setOnNetwork(true);

                            setITPContactChatContact(updateContact, userId);
                        }
                    }
                    ChatContact existingChatContact = chatContact.get(userId);
                    existingChatContact.setCachedName(cachedName);
                    existingChatContact.setPhoneContactId(phoneContactId);
                    dao.update(existingChatContact);
                }
                return null;
            }
        });
    }

    /**
     * Reads every phone number on the device, sorted by name, into a map keyed by normalized
     * number. When several rows have the same number, the later row wins. A bad row is skipped
     * quietly, while a failed query returns null; the cursor is always closed.
     */
    private Map<String, Contact> getPhoneContacts() {
        Map<String, Contact> phoneToContactMap = new HashMap<String, Contact>();
        Cursor cursor = null;
        try {
            cursor = app.getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            long contactId = cursor.getLong(cursor.getColumnIndexOrThrow(projection[0]));
                            String phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                            String normalizePhoneNumber = Utils.normalizePhoneNumberOnly(phoneNumber);
                            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                            String photoUri = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
                            int phoneLabel = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                            // Long.MAX_VALUE stays as the timestamp when the platform is older
                            // than API 18 or the column is absent.
                            long lastUpdatedTimeStamp = Long.MAX_VALUE;
                            if (Build.VERSION.SDK_INT >= 18) {
                                int column = cursor.getColumnIndex(projection[4]);
                                if (column != -1) {
                                    lastUpdatedTimeStamp = cursor.getLong(column);
                                }
                            }
                            // Skips short service codes: a normalized number of at most 4
                            // characters whose name starts with "#". A 10-digit number is never
                            // skipped, whatever its name.
                            if (!(normalizePhoneNumber.length() <= 4 && displayName.startsWith("#"))) {
                                Contact contact = new Contact(contactId, normalizePhoneNumber, normalizePhoneNumber, displayName, photoUri, false, lastUpdatedTimeStamp, phoneLabel);
                                phoneToContactMap.put(normalizePhoneNumber, contact);
                            }
                        } catch (Exception e) {
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception t) {
            Log.e("TelneRa", "Got an error loading the contacts", t);
            phoneToContactMap = null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return phoneToContactMap;
    }

    /**
     * Resolves in two steps, from chat id to the ChatContact's number and from that number to the
     * device contact. It returns null if either step misses. Needs phoneContact to be loaded
     * whenever the chat id is found.
     */
    private Contact getPhoneContactByUserId(int userId) {
        if(chatContact != null)
        {
            if (chatContact.containsKey(userId)) {
                ChatContact cc = chatContact.get(userId);
                String phoneNumber = cc.getPhoneNumber();
                if (phoneContact.containsKey(phoneNumber)) {
                    return phoneContact.get(phoneNumber);
                }
            }
        }
        return null;
    }

    public Contact getPhoneContactByNumber(String phoneNumber) {
        if(phoneContact != null)
        {
            if (phoneContact.containsKey(phoneNumber)) {
                return phoneContact.get(phoneNumber);
            }
        }
        return null;
    }

    /**
     * Returns the stored messages of one dialog in the order the database yields them, with no
     * sorting. After a database error, the list holds whatever was read, possibly nothing.
     */
    public ArrayList<ChatMessageEntry> getChatMessagesByDialogId(final String dialogId) {
        final ArrayList<ChatMessageEntry> returnMessages = new ArrayList<>();

        try {
            final Dao daoMessage = db.getDao(ChatMessageEntry.class);

            TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<ArrayList<ChatMessageEntry>>() {
                @Override
                public ArrayList<ChatMessageEntry> call() throws Exception {
                    List<ChatMessageEntry> messages = daoMessage.queryForEq("dialog_id", dialogId);
                    for (ChatMessageEntry message : messages) {
                        returnMessages.add(message);
                    }
                    return returnMessages;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return returnMessages;
    }

    /**
     * Saves a changed attachment into the message row with the same id and posts
     * NewChatMessageEvent so the row is redrawn. An attachment without a message id, or whose
     * message row is missing, changes nothing.
     */
    public void UpdateMessageAttachment(final FileAttachment newAttachment) {
        final String messageId = newAttachment.getMessageId();
        if(TextUtils.isEmpty(messageId))
        {
            return;
        }

        try {
            final Dao daoMessage = db.getDao(ChatMessageEntry.class);

            TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    ChatMessageEntry chatMessageEntry = (ChatMessageEntry) daoMessage.queryForId(messageId);
                    if (chatMessageEntry != null) {
                        chatMessageEntry.updateAttachment(newAttachment);
                        daoMessage.update(chatMessageEntry);
                        Events.getDefault().post(new NewChatMessageEvent(chatMessageEntry));
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a private dialog from its opponent. Occupants are stored as "opponent,me", so opponent
     * 42 and user 7 give "42,7". Without a contact, the phone number and display name become empty
     * strings.
     */
    private ChatDialogEntry prepareDialog(ChatDialogEntry chatDialogEntry, Contact opponentContact, int opponentId) {
        final int currentUserId = account.getChatUserId();
        String occupantIdsString = opponentId + "," + currentUserId;
        String phoneNumbers = "";
        String displayName = "";
        if (opponentContact != null) {
            phoneNumbers = opponentContact.getNumber();
            displayName = opponentContact.getDisplayName();
            chatDialogEntry.addContact(opponentContact);
        }
        chatDialogEntry.setOccupantsIds(occupantIdsString);
        chatDialogEntry.setOccupantsPhoneNumbers(phoneNumbers);

        chatDialogEntry.setDisplayName(displayName);
        return chatDialogEntry;
    }

    /**
     * Asks the server, through a stored procedure, for a private chat group between this user and
     * the contact's chat user. A returned id already in the registry reuses that entry, otherwise
     * a new one is made. The result is registered, saved and handed to the callback. A failure
     * passes the error text through String.valueOf, so a missing message arrives as "null".
     */
    public void CreateNewDialog(final Contact opponentContact, final CreateNewDialogCallback callBack) {
        final int opponentId = opponentContact.getChatUserId();
        CallSQLProcedure p = new CallSQLProcedure();
        // Participants are sent as "me,opponent", the reverse of the order prepareDialog stores
        // locally.
        String chatParticipants = String.valueOf(account.getChatUserId()) + "," + String.valueOf(opponentId);
        p.requestNewChatGroup(account.getAccountNum(), account.getUsername(), chatParticipants, "Private", "CreateNewDialog");

        apiClient.callSqlProcedure_CreateChatGroup(p, new Callback<ChatGroup>() {
            @Override
            public void success(ChatGroup newDialog, Response response) {
                ITPLog.Log(Log.INFO, "CreateNewDialog:success");
                ChatDialogEntry dialogEntry = dialogs.getDialogByDialogId(newDialog.getDialogID());
                if (dialogEntry == null) {
                    dialogEntry = new ChatDialogEntry();
                    dialogEntry.setDialogId(newDialog.getDialogID());
                } else {
                    ITPLog.Log(Log.INFO, "ChatDialogManager.CreateNewDialog", "Found an existing dialog with ID = " + dialogEntry.getDialogId());
                }
                dialogEntry.setDialogTypePrivate();
                dialogEntry = prepareDialog(dialogEntry, opponentContact, opponentId);
                dialogs.addDialog(dialogEntry);
                CreateDialogInDB(dialogEntry);
                callBack.onSuccess(dialogEntry);
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.INFO, "processMessages:processMessages:messageReceived:failed");
                callBack.onError(Arrays.asList(String.valueOf(error.getMessage())));
            }
        });
    }

    /**
     * The same as the contact variant, except that the opponent contact is found from the chat id.
     * It may be null, in which case the dialog gets an empty name and number.
     */
    public void CreateNewDialog(final int opponentId, final CreateNewDialogCallback callBack) {

        CallSQLProcedure p = new CallSQLProcedure();
        String chatParticipants = String.valueOf(account.getChatUserId()) + "," + String.valueOf(opponentId);
        p.requestNewChatGroup(account.getAccountNum(), account.getUsername(), chatParticipants, "Private", "CreateNewDialog");

        apiClient.callSqlProcedure_CreateChatGroup(p, new Callback<ChatGroup>() {
            @Override
            public void success(ChatGroup newDialog, Response response) {
                ITPLog.Log(Log.INFO, "CreateNewDialog:success");
                ChatDialogEntry dialogEntry = dialogs.getDialogByDialogId(newDialog.getDialogID());
                if (dialogEntry == null) {
                    dialogEntry = new ChatDialogEntry();
                    dialogEntry.setDialogId(newDialog.getDialogID());
                } else {
                    ITPLog.Log(Log.INFO, "ChatDialogManager.CreateNewDialog", "Found an existing dialog with ID = " + dialogEntry.getDialogId());
                }
                dialogEntry.setDialogTypePrivate();
                Contact opponentContact = getPhoneContactByUserId(opponentId);

                dialogEntry = prepareDialog(dialogEntry, opponentContact, opponentId);
                dialogs.addDialog(dialogEntry);
                CreateDialogInDB(dialogEntry);
                callBack.onSuccess(dialogEntry);
            }

            @Override
            public void failure(RetrofitError error) {
                ITPLog.Log(Log.INFO, "processMessages:processMessages:messageReceived:failed");
                callBack.onError(Arrays.asList(String.valueOf(error.getMessage())));
            }
        });
    }

    /**
     * Makes sure the group chat manager has been fetched before returning it; the result is null
     * if fetching failed.
     */
    private QBGroupChatManager getGroupChatManager()
    {
        prepareGroupChat();
        return groupChatManager;
    }

    /**
     * Creates a group on the chat service, then registers and stores it and joins its room. The
     * caller's list is changed: a contact for this user is appended to it.
     */
    public void CreateNewGroupChat(final ArrayList<Contact> groupContacts, final String groupName, final CreateNewDialogCallback callBack)
    {
        ITPLog.Log(Log.DEBUG, "ChatDialogManager CreateNewGroupChat: start");
        String currentPhoneNumber = Utils.normalizePhoneNumberOnly(account.getPhoneNumber());

        final ArrayList<Integer> opponentList = new ArrayList<>();
        final ArrayList<Integer> opponentTempList = new ArrayList<>();
        final ArrayList<String> groupPhoneNumbers = new ArrayList<String>();

        // Each member adds its chat id and normalized calling number in the same order, so
        // position n of both joined strings describes the same person.
        for (Contact contact : groupContacts)
        {
            opponentList.add(contact.getChatUserId());
            groupPhoneNumbers.add(Utils.normalizePhoneNumberOnly(contact.getNumberForCalling()));
        }

        opponentList.add(account.getChatUserId());
        groupPhoneNumbers.add(currentPhoneNumber);

        Contact me = new Contact(-1, currentPhoneNumber, currentPhoneNumber, Utils.prettyPhoneNumber(currentPhoneNumber), null, true, -1, -1);
        groupContacts.add(me);

        QBDialog qbDialog = new QBDialog();
        qbDialog.setName(groupName);
        qbDialog.setType(QBDialogType.GROUP);
        qbDialog.setOccupantsIds(opponentList);
        qbDialog.setUserId(account.getChatUserId());

        // Joined without spaces, for example ids 5, 9 and 7 give "5,9,7". This user is always
        // last, because the account was appended after the loop.
        final String finalOccupantsIds = TextUtils.join(",", opponentList);
        final String finalOccupantsPhones = TextUtils.join(",", groupPhoneNumbers);

        getGroupChatManager().createDialog(qbDialog, new QBEntityCallback<QBDialog>() {
            @Override
            public void onSuccess(QBDialog qbDialog, Bundle bundle) {
                ITPLog.Log(Log.DEBUG, "ChatDialogManager CreateNewGroupChat: success");

                // The local entry is built from the dialog the service returned, so it carries the
                // server-assigned id and room JID.
                final ChatDialogEntry itpDialog = new ChatDialogEntry(qbDialog);
                for (Contact contact : groupContacts)
                    itpDialog.addContact(contact);
                itpDialog.setOccupantsIds(finalOccupantsIds);
                itpDialog.setOccupantsPhoneNumbers(finalOccupantsPhones);
                itpDialog.setDisplayName(groupName);
                itpDialog.setDialogTypeGroup();

                dialogs.addDialog(itpDialog);


                try {
                    final Dao dao = db.getDao(ChatDialogEntry.class);

                    TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // create, not createOrUpdate: an id already stored makes this fail,
                            // and the failure is only printed.
                            dao.create(itpDialog);
                            return null;
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Replaces the shared groupChat, so later group sends go to this room until
                // another room is prepared.
                groupChat = getGroupChatManager().createGroupChat(qbDialog.getRoomJid());

                // maxStanzas 0 asks the room for no past messages on join, so existing history is
                // not delivered again as new.
                DiscussionHistory history = new DiscussionHistory();
                int maxStanzas = 0;
                history.setMaxStanzas(maxStanzas);

                try {
                    groupChat.join(history);
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (SmackException e) {
                    e.printStackTrace();
                }


                // Listeners get the joined chat object. The event is posted, and the callback told
                // of success, even when the join threw.
                Events.getDefault().post(new NewGroupChatDialogEvent(groupChat));

                callBack.onSuccess(itpDialog);

            }

            // The no-argument success form carries no dialog and is ignored.
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(List<String> errors) {

                ITPLog.Log(Log.ERROR, "ChatDialogManager CreateNewGroupChat: error " + errors.toString());

                callBack.onError(errors);
            }
        });
    }

    /**
     * Removes the dialog row and its registry entry in one transaction, then deletes each message
     * of the dialog. The message cleanup runs in a separate try, so it still happens if the first
     * step fails.
     */
    public void DeleteDialog(final String dialogId)
    {
        try
        {
            final Dao dao = db.getDao(ChatDialogEntry.class);
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    ChatDialogEntry chatDialogEntry = (ChatDialogEntry) dao.queryForId(dialogId);
                    dao.delete(chatDialogEntry);
                    dialogs.deleteDialog(dialogId);

                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        // clean up messages
        try
        {
            final Dao daoMessage = db.getDao(ChatMessageEntry.class);

            TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    List<ChatMessageEntry> messages = daoMessage.queryForEq("dialog_id", dialogId);
                    for (ChatMessageEntry message : messages)
                    {
                        // DeleteMessage opens its own transaction for each message and also
                        // deletes downloaded files of incoming attachments.
                        DeleteMessage(message.getMessageId());
                    }
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one message row. For an incoming message with an attachment, the local file saved by
     * ProcessSaveFile is also removed, and the result of File.delete is ignored.
     */
    public void DeleteMessage(final String messageId)
    {
        try
        {
            final Dao dao = db.getDao(ChatMessageEntry.class);

            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    ChatMessageEntry message = (ChatMessageEntry) dao.queryForId(messageId);

                    if (message.isIncoming() && message.hasAttachments())
                    {
                        FileAttachment messageAttachment = message.getFileAttachment();
                        if (!TextUtils.isEmpty(messageAttachment.getOriginalUri()))
                        {
                            File attachmentFile = new File(messageAttachment.getOriginalUri());
                            attachmentFile.delete();
                        }
                    }

                    dao.delete(message);
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles a system message by its notification_type value. Every property it reads must be
     * present, since each is turned into a string without a null check. It returns false only when
     * a leave or update refers to an unregistered dialog. An unknown type does nothing and returns
     * true.
     */
    public boolean ProcessNotification(final QBChatMessage notificationMessage)
    {
        if (notificationMessage.getProperty(PROPERTY_DIALOG_NOTIFICATION_TYPE).toString().equalsIgnoreCase(NOTIFICATION_TYPE_DIALOG_LIST))
        {
            // The body is a JSON array of SystemDialog objects. A body that is not such an array
            // makes Gson throw here.
            Gson gson=new Gson();
            String mjson = notificationMessage.getBody();
            SystemDialog[] systemDialogs =gson.fromJson(mjson, SystemDialog[].class);
            processSystemDialogs(new ArrayList<SystemDialog>(Arrays.asList(systemDialogs)));

            // When both display properties are present, the notification also appears in the named
            // dialog as an incoming message whose body is the display text.
            if(notificationMessage.getProperty("display") != null && notificationMessage.getProperty("displayDialogID") != null)
            {
                notificationMessage.setBody(notificationMessage.getProperty("display").toString());
                ProcessIncomingMessage(notificationMessage.getProperty("displayDialogID").toString(), notificationMessage);
            }
        }
        else if (notificationMessage.getProperty(PROPERTY_DIALOG_NOTIFICATION_TYPE).toString().equalsIgnoreCase(DIALOG_NOTIFICATION_TYPE_CREATE))
        {
            // The create notification describes a group that this user was added to. The dialog is
            // built from its properties, with the sender as owner.
            final String dialogId = notificationMessage.getProperty(PROPERTY_DIALOG_ID).toString();
            final String dialogName = notificationMessage.getProperty(PROPERTY_DIALOG_NAME).toString();
            final String dialogRoomJid = notificationMessage.getProperty(PROPERTY_DIALOG_ROOM_JID).toString();
            final String OccupantIDs = notificationMessage.getProperty(PROPERTY_DIALOG_OCCUPANTS_IDS).toString();

            final String senderLogin = notificationMessage.getProperty(PROPERTY_SENDER_LOGIN).toString();
            final String senderPhoneNumber = Utils.unHashPhoneNumber(senderLogin);

            // create the chat dialog entry for the dialog in local db
            final ChatDialogEntry newChatDialog = new ChatDialogEntry();
            newChatDialog.setDialogTypeGroup();
            newChatDialog.setDialogId(dialogId);
            newChatDialog.setDisplayName(dialogName);
            newChatDialog.setRoomJid(dialogRoomJid);
            newChatDialog.setOccupantsIds(OccupantIDs);
            newChatDialog.setUserId(notificationMessage.getSenderId());

            // The occupant ids parsed from the comma string are also passed one by one to
            // AddOccupant.
            for(Integer occupantId: newChatDialog.getOccupantsIds())
                newChatDialog.AddOccupant(occupantId);

            dialogs.addDialog(newChatDialog);
            CreateDialogInDB(newChatDialog);

            // Joins the new room with no history and makes it the shared groupChat.
            groupChat = getGroupChatManager().createGroupChat(dialogRoomJid);
            DiscussionHistory history = new DiscussionHistory();
            int maxStanzas = 0;
            history.setMaxStanzas(maxStanzas);

            try
            {
                groupChat.join(history);
                Events.getDefault().post(new NewGroupChatDialogEvent(groupChat));

                // The notification is stored as the dialog's first message only when the join
                // succeeds. The update event below is posted either way.
                notificationMessage.setDialogId(dialogId);
                ProcessIncomingMessage(dialogId, notificationMessage);
            } catch (XMPPException e)
            {
                e.printStackTrace();
            } catch (SmackException e)
            {
                e.printStackTrace();
            }

            Events.getDefault().post(new GroupChatUpdateEvent(dialogId));

        }
        else if (notificationMessage.getProperty(PROPERTY_DIALOG_NOTIFICATION_TYPE).toString().equalsIgnoreCase(DIALOG_NOTIFICATION_TYPE_LEAVE))
        {

            final String dialogId = notificationMessage.getProperty(PROPERTY_DIALOG_ID).toString();
            final String dialogRoomJid = notificationMessage.getProperty(PROPERTY_DIALOG_ROOM_JID).toString();
            final String OccupantIDs = notificationMessage.getProperty(PROPERTY_DIALOG_OCCUPANTS_IDS).toString();
            final String senderLogin = notificationMessage.getProperty(PROPERTY_SENDER_LOGIN).toString();
            final String senderPhoneNumber = Utils.unHashPhoneNumber(senderLogin);

            ChatDialogEntry existingDialog = dialogs.getDialogByDialogId(dialogId);
            if (existingDialog == null)
                return false;

                // Each comma-separated id is parsed. An empty or non-numeric piece, such as the
                // single "" an empty property splits into, throws NumberFormatException out of
                // this method.
                ArrayList<Integer> occupantsIds = new ArrayList<Integer>();

                // derive
                for (String userId : OccupantIDs.split(","))
                    occupantsIds.add(Integer.parseInt(userId));

                if(occupantsIds.size() > 0)
                {
                    for (int occupant : occupantsIds)
                    {
                        String occupantNumber;
                        // An occupant without a ChatContact is matched by the sender's number, so
                        // a user leaving on their own is still recognised.
                        if(!chatContact.containsKey(occupant))
                            occupantNumber = senderPhoneNumber;
                        else
                            occupantNumber = chatContact.get(occupant).getPhoneNumber();

                        // The same notification is stored once for each listed occupant that
                        // isOccupantCurrentlyInGroup accepts, and that occupant is then removed
                        // from the dialog.
                        if(existingDialog.isOccupantCurrentlyInGroup(occupant, occupantNumber))
                        {
                            notificationMessage.setDialogId(dialogId);
                            ProcessIncomingMessage(dialogId, notificationMessage);
                            existingDialog.RemoveOccupant(occupant);
                        }
                    }

                    // Written through UpdateDialogInDB, which only updates dialogs still in the
                    // registry.
                    UpdateDialogInDB(existingDialog);
                }

            Events.getDefault().post(new GroupChatUpdateEvent(dialogId));

        }
        else if (notificationMessage.getProperty(PROPERTY_DIALOG_NOTIFICATION_TYPE).toString().equalsIgnoreCase(DIALOG_NOTIFICATION_TYPE_UPDATE))
        {
            final String dialogId = notificationMessage.getProperty(PROPERTY_DIALOG_ID).toString();
            final String dialogRoomJid = notificationMessage.getProperty(PROPERTY_DIALOG_ROOM_JID).toString();
            final String dialogName = notificationMessage.getProperty(PROPERTY_DIALOG_NAME).toString();
            final String OccupantIDs = notificationMessage.getProperty(PROPERTY_DIALOG_OCCUPANTS_IDS).toString();

            ChatDialogEntry existingDialog = dialogs.getDialogByDialogId(dialogId);
            if (existingDialog == null)
                return false;

            ArrayList<Integer> occupantsIds = new ArrayList<Integer>();

            // derive
            for (String userId : OccupantIDs.split(","))
                occupantsIds.add(Integer.parseInt(userId));

            if (!TextUtils.isEmpty("Group info updated"))
            {
                // The notification body is replaced with a fixed text before it is stored as an
                // incoming message, so the dialog shows that the group changed.
                notificationMessage.setBody("Group info updated");
                ProcessIncomingMessage(dialogId, notificationMessage);
            }
            // updateRemote is false, so a change that came from the server is applied and stored
            // locally only.
            ProcessGroupChatUpdate(existingDialog, dialogName, occupantsIds, false);
        }

        return true;
    }

    /**
     * Fetches the group chat manager once. If that throws, the error is logged and the field stays
     * null.
     */
    private void prepareGroupChat() {
        try {
            if (groupChatManager == null) {
                groupChatManager = QBChatService.getInstance().getGroupChatManager();
            }
        } catch (Exception e) {
            ITPLog.Log(Log.ERROR, "error prepareGroupChat: " + e.getMessage());
        }
    }

    /**
     * Points the shared privateChat at the given user. It is reused when already aimed at that
     * participant. Otherwise the manager's existing chat is used, or a new one created. An
     * exception is only logged and leaves privateChat unchanged.
     */
    private void preparePrivateChat(int dialogUserId) {
        try {
            if (chatManager == null) {
                chatManager = QBChatService.getInstance().getPrivateChatManager();
            }
            if( privateChat == null || privateChat.getParticipant() != dialogUserId)
            {
                privateChat = chatManager.getChat(dialogUserId);
                if (privateChat == null) {
                    privateChat = chatManager.createChat(dialogUserId, null);
                }
            }
        } catch (Exception e) {
            ITPLog.Log(Log.ERROR, "error preparePrivateChat: " + e.getMessage());
        }
    }

    /**
     * Stores an incoming chat message and updates or creates its dialog. It then posts events that
     * start the attachment download and refresh the UI. It always returns true, and database
     * errors are only printed.
     */
    public boolean ProcessIncomingMessage(final String dialogId, final QBChatMessage message)
    {
        // For a markable message, the shared privateChat is repointed at the sender, which also
        // changes the target of the next private send.
        if(message.isMarkable())
            preparePrivateChat(message.getSenderId());

        ArrayList<Integer> occupantsIds = new ArrayList<>();

        final ChatDialogEntry newChatDialog = dialogs.getDialogByDialogId(dialogId);
        // The sender's number comes from the hashed sender_login property, or stays empty and is
        // looked up by id below.
        String sendingPhoneNumber = message.getProperty("sender_login") != null ? Utils.unHashPhoneNumber(message.getProperty("sender_login").toString()) : "";

        // All times here are whole seconds since the epoch, the unit getDateSent uses.
        long current_time_stamp = new Date().getTime() / 1000;

        // in case the sender's device time stamp is off, the message time stamp is set to system time stamp
        long message_time_stamp = message.getDateSent();
        if(message_time_stamp > current_time_stamp)
        {
            message.setDateSent(current_time_stamp);
        }
        else if(newChatDialog != null)
        {
            // A message older than the dialog's latest message is also re-stamped with the current
            // time, so it sorts last. For example, with the last message at 1000, a message at 990
            // and now at 1005, it is stored at 1005.
            if(message_time_stamp < newChatDialog.getLastMessageDateSent())
            {
                message.setDateSent(current_time_stamp);
            }
        }

        boolean newDialog = false;

        String displayName = "";

        ChatDialogEntry chatDialogEntry = newChatDialog;

        // this is the first message in the dialog, so we need to add it now and init it.
        if (newChatDialog == null) {
            newDialog = true;

            // check if contact exist for the sender ID
            Contact senderContact = getPhoneContactByUserId(message.getSenderId());
            if(senderContact == null)
            {
                String senderPhone = sendingPhoneNumber;
                if(TextUtils.isEmpty(senderPhone))
                {
                    // The fallback lookup is synchronous and blocks the thread delivering the
                    // message until the chat service answers.
                    senderPhone = Utils.unHashPhoneNumber(QB_GetUserLoginByUserId(message.getSenderId()));
                }

                // if chat contact does not exist for opponent id, we try to create it.
                if (!chatContact.containsKey(message.getSenderId()))
                {
                    try
                    {
                        UpdateChatContact(message.getSenderId(), senderPhone);
                    } catch (SQLException e)
                    {
                        e.printStackTrace();
                    }
                }

                // After the update attempt, the display name is the ChatContact's cached name.
                // Without one it falls back to the pretty-printed sender number.
                ChatContact cc = chatContact.get(message.getSenderId());
                if(cc != null)
                    displayName = cc.getCachedName();
                else
                    displayName = Utils.prettyPhoneNumber(senderPhone);

                senderContact = new Contact(-1, senderPhone, senderPhone, displayName, null, true, -1, -1);
            }

            // A new private dialog stores its occupants as "sender,recipient", for example "42,7".
            final String occupants = message.getSenderId()+","+ message.getRecipientId();

            String phoneNumber = "";
            if (senderContact != null) {
                phoneNumber = senderContact.getNumber();
                displayName = senderContact.getDisplayName();
            }

            // The new entry starts from this message: its body and time become the last message,
            // and the photo is the sender's photo URI or an empty string.
            ChatDialogEntry entry = new ChatDialogEntry(dialogId,
                    message.getBody(),
                    message.getDateSent(),
                    senderContact.getPhotoUri() != null ? senderContact.getPhotoUri() : "",
                    QBChatService.getInstance().getUser().getId().intValue(),
                    1,
                    occupants,
                    phoneNumber,
                    displayName,
                    message.getDateSent(),
                    1,
                    "");

            if (senderContact != null) {
                entry.addContact(senderContact);
            }

            chatDialogEntry = entry;
        }
        else
        {
            // An existing dialog gets the new preview and time, and its unread count rises by one.
            chatDialogEntry.setLastMessage(message.getBody());
            chatDialogEntry.setLastMessageDateSent(message.getDateSent());
            chatDialogEntry.setDialogId(dialogId);
            chatDialogEntry.setNewMessageCount(chatDialogEntry.getNewMessageCount()+1);
        }

        FileAttachment newAttachment = null;

        String attachmentJson = "";

        // The attachment and its JSON form come from the message itself; a message with no
        // attachments stores an empty string.
        if (message.getAttachments().size() > 0)
        {
            newAttachment = new FileAttachment(message);
            attachmentJson = newAttachment.toGson();
        }
        // The row is marked INCOMING and keeps the chat message id as its key, so
        // ProcessMessageDelivered and the read handlers can find it by that id.
        final ChatMessageEntry updatedMessageEntry = new ChatMessageEntry(
                message.getId(),
                dialogId,
                message.getDateSent(),
                message.getBody(),
                message.isRead(),
                message.getRecipientId(),
                message.getSenderId(),
                "INCOMING",
                message.isMarkable(),
                attachmentJson,
                true);

        try
        {
            final Dao dao = db.getDao(ChatDialogEntry.class);
            final ChatDialogEntry updatedDialogEntry = chatDialogEntry;

            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    // Whether to create or update is decided by registry membership. A new dialog
                    // is not registered until after this block, so its row is created here.
                    if (dialogs.getDialogByDialogId(updatedDialogEntry.getDialogId()) != null)
                        dao.update(updatedDialogEntry);
                    else
                        dao.create(updatedDialogEntry);
                    return null;
                }
            });

            final Dao daoMessage = db.getDao(ChatMessageEntry.class);
            TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    // A second delivery with the same message id makes create fail. The error is
                    // printed and the events below are still posted.
                    daoMessage.create(updatedMessageEntry);
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        // Registering after the write keeps the create-or-update test above choosing create for a
        // brand-new dialog.
        if (newDialog)
                dialogs.addDialog(chatDialogEntry);

        // Image attachments are shown as downloading at once. The download itself starts from the
        // event posted next.
        if (message.getAttachments().size() > 0 && newAttachment.isAttachmentImage())
        {
            newAttachment.setStatus(FileAttachment.STATUS_DOWNLOADING);
            updatedMessageEntry.updateAttachment(newAttachment);
        }

        // Every attachment except video is downloaded by onNewIncomingFileDownloadEvent; video
        // stays as a remote URL.
        if (newAttachment != null && !newAttachment.isAttachmentVideo())
            Events.getDefault().post(new NewIncomingFileDownloadEvent(newAttachment));

        Events.getDefault().post(new NewChatMessageEvent(updatedMessageEntry));

        return true;
    }

    /**
     * Sends again every stored chat message whose read column is -1, except SMS rows. An empty
     * dialogId means all dialogs, otherwise only that dialog. Nothing happens when offline or when
     * no dialogs are loaded.
     */
    public void ResendPendingMessages(final String dialogId) throws SQLException {

        if (NetworkState.isConnected() == false)
            return;

        // Runs before the other checks, so expired messages fall back to SMS even when the resend
        // below is skipped.
        processPendingMessageQueue();

        if (dialogs == null || dialogs.getDialogs().size() == 0)
            return;

        // A resend marked as running blocks new ones for up to 1800 seconds. A run started at
        // 10000 blocks a call at 11000 but not one at 12000. If the transaction throws, the flag
        // stays set and only this timeout clears it.
        if (isResendingMessages == true && (System.currentTimeMillis()/1000L - lastTimeReSendMessages) <= 1800L)
            return;

        isResendingMessages = true;
        lastTimeReSendMessages = System.currentTimeMillis()/1000L;

        final Dao daoMessage = db.getDao(ChatMessageEntry.class);
        TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
        {
            @Override
            public Object call() throws Exception
            {
                QueryBuilder<ChatMessageEntry, Integer> statement = daoMessage.queryBuilder();
                // Selects rows with read equal to -1 whose message_type is not SMS; and(2) joins
                // the two conditions.
                statement.where().eq("read", -1).ne("message_type", ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS).and(2);
                PreparedQuery<ChatMessageEntry> preparedQuery = statement.prepare();
                List<ChatMessageEntry> messages = daoMessage.query(preparedQuery);

                long timeNow = System.currentTimeMillis()/1000L;

                for (ChatMessageEntry message : messages)
                {
                    // Rows already flagged as send errors are left alone; only messages still
                    // pending are sent again.
                    if(message.isMessageSentError())
                        continue;

                    ChatDialogEntry dialog = dialogs.getDialogByDialogId(message.getDialogId() );

                    if (dialog == null)
                        continue;

                    if(dialogId.equalsIgnoreCase("") == false && (!dialogId.equalsIgnoreCase(dialog.getDialogId())))
                        continue;

                    String Dialog_Type = dialog.isDialogTypeGroup() ? "GROUP" : "PRIVATE";
                    // The stored row is passed as messagePendingSend, so a successful resend can
                    // delete it once the new row is saved.
                    ProcessOutgoingMessage(message.getDialogId(), message.getRecipientId(), message.getBody(), message.getFileAttachment(), Dialog_Type, true, message);
                }
                isResendingMessages = false;
                return null;
            }
        });
    }

    /**
     * Builds and saves a not-sent outgoing message, queues it for delivery tracking, and sends it
     * privately, to a group room or as SMS. It then records the result and, for chat channels,
     * checks asynchronously that the server stored it. It returns the new entry whatever the send
     * result, and null only when an exception escapes.
     */
    public ChatMessageEntry ProcessOutgoingMessage(final String dialogId, int opponentId, final String body, FileAttachment newAttachment, String Dialog_Type, boolean retrySendMessage, ChatMessageEntry messagePendingSend)
    {
        ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: start");
        try {
            // A fresh copy is read from the database so the recipient's app-installed flag is
            // current. It shadows the shared field for the rest of the method.
            final Map<Integer, ChatContact> chatContact = getChatContact();

            // Null when the opponent has no ChatContact, as with a group dialog's -1 or an unknown
            // user. Null counts as a chat user in the channel choice below.
            final ChatContact recipientContact = chatContact.get(opponentId);
            final QBChatMessage message = new QBChatMessage();
            message.setSaveToHistory(true);
            message.setDialogId(dialogId);
            message.setBody(body);
            message.setRecipientId(opponentId);
            message.setProperty(PROPERTY_SAVE_TO_HISTORY, "1");
            long current_time_stamp = new Date().getTime() / 1000;

            message.setMarkable(true);

            // "[]" is stored when there is no attachment; an attachment replaces it with its own
            // JSON.
            String attachmentJson = "[]"; //nothing attached

            if (newAttachment != null)
            {
                QBAttachment incommingAttachment = new QBAttachment(newAttachment.getContentType());
                incommingAttachment.setId(String.valueOf(newAttachment.getFileId()));
                incommingAttachment.setUrl(newAttachment.getUrl());
                incommingAttachment.setName(newAttachment.getName());
                incommingAttachment.setSize(newAttachment.getSize());
                incommingAttachment.setContentType(newAttachment.getContentType());

                message.addAttachment(incommingAttachment);

                // The message takes the id that ProcessFileUpload gave the attachment. The
                // outgoing row and the attachment then share one id, which later
                // UpdateMessageAttachment calls rely on.
                message.setId(newAttachment.getMessageId());
                attachmentJson = newAttachment.toGson();
            }

            ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: prepare chat");
            // The chat instance is prepared before anything is stored. An unregistered group
            // dialog throws here and makes the method return null.
            if( Dialog_Type.equalsIgnoreCase("PRIVATE"))
            {
                preparePrivateChat(opponentId);
            }
            else if (Dialog_Type.equalsIgnoreCase("GROUP"))
            {
                ChatDialogEntry dialog = dialogs.getDialogByDialogId(dialogId);
                String roomJID = dialog.getRoomJid();

                // Each group send creates and joins the room again with no history and makes it
                // the shared groupChat that QB_SendMessage_GroupChat uses.
                groupChat = getGroupChatManager().createGroupChat(roomJID);
                DiscussionHistory history = new DiscussionHistory();
                int maxStanzas = 0;
                history.setMaxStanzas(maxStanzas);

                try
                {
                    groupChat.join(history);

                } catch (XMPPException e)
                {
                    e.printStackTrace();
                } catch (SmackException e)
                {
                    e.printStackTrace();
                }
                Events.getDefault().post(new NewGroupChatDialogEvent(groupChat));
            }

            ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: create message");
            // Stamped with local time and marked OUTGOING from this user. The row starts as not
            // sent, and the branches below change that.
            final ChatMessageEntry messageEntry = new ChatMessageEntry(
                    message.getId(),
                    message.getDialogId(),
                    current_time_stamp,
                    message.getBody(),
                    false,
                    message.getRecipientId(),
                    account.getChatUserId(),
                    "OUTGOING",
                    true,
                    attachmentJson,
                    true);

                messageEntry.setMessageNotSent(); // this will be updated later if the message was correctly sent

            // A retry keeps the original row's type, so a message already moved to SMS stays SMS.
            if(retrySendMessage == true)
                messageEntry.setMessageType(messagePendingSend.getMessageType());
            // The row is stored as SMS when the channel is SMS, or when a private recipient is
            // known not to have the app.
            if(Dialog_Type.equalsIgnoreCase("SMS") || (Dialog_Type.equalsIgnoreCase("PRIVATE") && recipientContact != null && !recipientContact.isAppInstalled() ))
            {
                messageEntry.setMessageType(ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS);
            }

            try {
                final Dao daoDialog = db.getDao(ChatDialogEntry.class);
                TransactionManager.callInTransaction(daoDialog.getConnectionSource(), new Callable<Object>()
                {
                    @Override
                    public Object call() throws Exception
                    {
                        // The dialog preview is refreshed from the stored row, which is then saved
                        // and copied into the registry.
                        ChatDialogEntry outgoingMessageDialog = (ChatDialogEntry) daoDialog.queryForId(messageEntry.getDialogId());
                        if (outgoingMessageDialog != null)
                        {
                            outgoingMessageDialog.setLastMessage(messageEntry.getBody());
                            outgoingMessageDialog.setLastMessageDateSent(messageEntry.getDateSent());
                            daoDialog.update(outgoingMessageDialog);
                            dialogs.UpdateDialog(outgoingMessageDialog);
                        }
                        return null;
                    }
                });


                final Dao daoMessage = db.getDao(ChatMessageEntry.class);
                TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
                {
                    @Override
                    public Object call() throws Exception
                    {
                        // createIfNotExists leaves any row with the same id untouched. Every
                        // message is then queued, and the queue entry is only removed by
                        // ProcessMessageDelivered or by the SMS fallback.
                        daoMessage.createIfNotExists(messageEntry);
                        ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: message created in db");
                        pendingMessageQueue.add(messageEntry);
                        return null;
                    }
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }

            boolean messageSent = false;
            ITPLog.Log(Log.DEBUG, "Checking Dialog Type: " +Dialog_Type);
            ITPLog.Log(Log.DEBUG, "ProcessOutgoingMessage: start sending chat message");


            // The channel choice has four cases. Private to an unknown or app-installed recipient
            // goes over XMPP. Group goes to the shared room. SMS, or private to a recipient
            // without the app, goes through the SMS API. Any other type is logged, and the message
            // counts as not sent.
            if( Dialog_Type.equalsIgnoreCase("PRIVATE") && (recipientContact == null || recipientContact.isAppInstalled() == true))
            {
                ITPLog.Log(Log.DEBUG, "ProcessOutgoingMessage: start sending private chat message");
                messageSent = QB_SendMessage_PrivateChat(message, true);
                ITPLog.Log(Log.DEBUG, "ProcessOutgoingMessage: finish sending private chat message");
            }
            else if (Dialog_Type.equalsIgnoreCase("GROUP"))
            {
                ITPLog.Log(Log.DEBUG, "ProcessOutgoingMessage: start sending group chat message");
                messageSent = QB_SendMessage_GroupChat(message, true);
                ITPLog.Log(Log.DEBUG, "ProcessOutgoingMessage: finish sending group chat message");
            }
            else if (Dialog_Type.equalsIgnoreCase("SMS") || (Dialog_Type.equalsIgnoreCase("PRIVATE") && recipientContact != null && recipientContact.isAppInstalled() == false))
            {
                ITPLog.Log(Log.DEBUG, "ProcessOutgoingMessage: sending sms chat message ");
                // Counts as sent once the API request is started. A failure reported later is
                // written back by MessageSendError and does not change this result.
                messageSent = SendMessage_SMS(message, true);
            }
            else
                ITPLog.Log(Log.ERROR, "ProcessOutgoingMessage: error invalid dialog type " + Dialog_Type);


            if (messageSent)
            {
                ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: update message to sent " + messageEntry.getMessageId());
                messageEntry.setMessageSent();

                // SMS has no read receipt, so a sent SMS is marked read at once.
                if(Dialog_Type.equalsIgnoreCase("SMS")) // assume SMS delivered
                    messageEntry.setRead(true);

                try {
                    final Dao daoMessage = db.getDao(ChatMessageEntry.class);
                    TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            daoMessage.createOrUpdate(messageEntry);
                            // On a retry, the older pending row is deleted once the new row is
                            // saved, when it was never sent or the retry went out as SMS. An open
                            // chat screen showing that dialog is told to reload.
                            if((retrySendMessage==true && messagePendingSend.isSent()==false) || (retrySendMessage==true && Dialog_Type.equalsIgnoreCase("SMS")))
                            {
                                daoMessage.delete(messagePendingSend);
                                if(isChatActivityRunning() && currentDialogId.equalsIgnoreCase(messageEntry.getDialogId()))
                                {
                                    Events.getDefault().post(new RefreshChatMessageEvent(messageEntry.getDialogId()));
                                }

                            }
                            return null;
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // A failed retry deletes only the row just created, so the original pending row
                // remains for the next resend.
                if ( retrySendMessage == true)
                {
                    ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: is sent message");
                    final Dao daoMessage = db.getDao(ChatMessageEntry.class);
                    TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
                    {
                        @Override
                        public Object call() throws Exception
                        {
                            daoMessage.delete(messageEntry);
                            return null;
                        }
                    });
               }
               else
                {
                    // A failed first attempt keeps its not-sent row and tells the UI through
                    // ChatMessageStatusEvent.
                    ITPLog.Log(Log.DEBUG, "ProcessOutgoingMessage: notify message not sent");
                    messageEntry.setMessageNotSent();
                    Events.getDefault().post(new ChatMessageStatusEvent(messageEntry));
                }
            }

            ITPLog.Log(Log.DEBUG, "", "ProcessOutgoingMessage: finished, message sent error: " + messageEntry.isMessageSentError());
            try {
                // Runs for group and app-to-app private messages, whether or not the send reported
                // success. It asks the server for this message id in the dialog.
                if( !Dialog_Type.equalsIgnoreCase("SMS") && (!Dialog_Type.equalsIgnoreCase("PRIVATE") || recipientContact == null || recipientContact.isAppInstalled() == true))
                {

                    ITPLog.Log(Log.DEBUG, "", "start to check if message is on server or not.");
                    QBDialog requestDialog = new QBDialog(dialogId);
                    QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
                    requestBuilder.setPagesLimit(100);
                    requestBuilder.in("_id", messageEntry.getMessageId());

                    final ChatMessageEntry final_msg = messageEntry;

                    QBChatService.getDialogMessages(requestDialog, requestBuilder, new QBEntityCallback<ArrayList<QBChatMessage>>() {
                        @Override
                        public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
                            ITPLog.Log(Log.DEBUG, "", "QBChatService.getDialogMessages: success");

                            if (messages.size() > 0) {
                                ITPLog.Log(Log.DEBUG, "", "QBChatService.getDialogMessages: message on server");
                            } else {
                                ITPLog.Log(Log.DEBUG, "", "QBChatService.getDialogMessages: message NOT on server");
                                // When the server does not have the message, the entry is marked
                                // not sent and the UI is told. The row is overwritten only if it
                                // still exists, since a retry may already have deleted it.
                                final_msg.setMessageNotSent();
                                Events.getDefault().post(new ChatMessageStatusEvent(final_msg));

                                try {
                                    final Dao daoMessage = db.getDao(ChatMessageEntry.class);
                                    TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>() {
                                        @Override
                                        public Object call() throws Exception {
                                            ChatMessageEntry chatMessage = (ChatMessageEntry) daoMessage.queryForId(final_msg.getMessageId());
                                            if (chatMessage != null) {
                                                ITPLog.Log(Log.DEBUG, "QBChatService.getDialogMessages: update db message not sent");
                                                daoMessage.createOrUpdate(final_msg);
                                            }
                                            return null;
                                        }
                                    });
                                } catch (SQLException e) {
                                    ITPLog.Log(Log.DEBUG, "QBChatService.getDialogMessages: error updating message not sent");
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(List<String> errors) {
                            ITPLog.Log(Log.ERROR, "", "QBChatService.getDialogMessages: error - " + errors.toString());
                            ITPLog.Log(Log.ERROR, "QBChatService.getDialogMessages: notify message not sent");
                            // A failed check is treated as not sent in the UI, but the stored row
                            // is left as it was.
                            final_msg.setMessageNotSent();
                            Events.getDefault().post(new ChatMessageStatusEvent(final_msg));
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // Exceptions from the verification step go to the crash log and do not change the
                // returned entry.
                ItpApp.getCrashlytics().log(e.toString());
            }

            return messageEntry;

        } catch (Exception e)
        {
            ITPLog.Log(Log.ERROR, "error ProcessOutgoingMessage:" + e.getMessage());
        }
        return null;
    }

    /**
     * Sends through whichever room groupChat currently holds. Any exception, including a null
     * room, counts as failure. With retrySendMessage true, it tries once more immediately;
     * otherwise it reports the result.
     */
    private boolean QB_SendMessage_GroupChat(QBChatMessage message, boolean retrySendMessage)
    {
        boolean sendMessageError = false;
        try
        {
            groupChat.sendMessage(message);
        } catch (XMPPException e)
        {
            sendMessageError = true;
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e)
        {
            sendMessageError = true;
            e.printStackTrace();
        } catch (Exception e)
        {
                sendMessageError = true;
        }

        if (sendMessageError)
        {
            if (retrySendMessage)
                return QB_SendMessage_GroupChat(message, false);
            return false;
        }
        return true;
    }

    /**
     * Sends an SMS through the app's API from this account's SMS number to the dialog's first
     * phone number. A dialog without its own SMS number takes the account setting and stores it in
     * the dialog. It returns true once the request is started and false only if an exception
     * happens first, such as an unregistered dialog.
     */
    private boolean SendMessage_SMS(QBChatMessage newMessage, boolean retrySendMessage) {

        boolean sendMessageError = false;
        try {
            final String opponentPhoneNumber = dialogs.getDialogByDialogId(newMessage.getDialogId()).getPhoneNumbers().get(0);
            ChatDialogEntry chatDialog = dialogs.getDialogByDialogId(newMessage.getDialogId());
            String myNumber = chatDialog.getSmsNumber();
            if(myNumber.equalsIgnoreCase(""))
            {
                myNumber = account.getChatSettings().getSmsChatUsername(account.getAccountNum());
                // the number has not yet been set for this chat dialog
                chatDialog.setSmsNumber(myNumber);
                UpdateDialogInDB(chatDialog);
                ITPLog.Log(Log.INFO, "ChatDialogManager: SendMessage_SMS: number was not yet set for the dialog");
            }

            ITPLog.Log(Log.INFO, "ChatDialogManager: SendMessage_SMS: mynumber :" + myNumber + " opponentPhoneNumber:" + opponentPhoneNumber);

            SMSSendMsgRequest smSsend =new SMSSendMsgRequest(app.getApplicationContext(), account.getAccountNum(), account.getUsername(), myNumber, opponentPhoneNumber,
                    newMessage.getBody(), newMessage.getId());
            apiClient.SMSSend(smSsend, new Callback<UpdateResponse>() {
                @Override
                public void success(UpdateResponse updateResponse, Response response) {
                    ITPLog.Log(Log.INFO, "ChatDialogManager: SendMessage_SMS: response:" + updateResponse.getResponse());
                    // The server can report failure in a successful HTTP response, with the word
                    // Error; that is handled like a network failure.
                    if (updateResponse.getResponse().equalsIgnoreCase("Error")) {
                        MessageSendError(newMessage.getId());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    ITPLog.Log(Log.INFO, "ChatDialogManager: SendMessage_SMS: failed");
                    MessageSendError(newMessage.getId());

                }
            });

        } catch (Exception e) {
            sendMessageError = true;
            ITPLog.Log(Log.INFO, "SendMessage_SMS: exception");
        }

        return !sendMessageError;
    }

    /**
     * Sends through the shared privateChat, which preparePrivateChat must have aimed at the
     * recipient. It retries once immediately and returns true only when a send call completes
     * without throwing.
     */
    private boolean QB_SendMessage_PrivateChat(QBChatMessage message, boolean retrySendMessage) {
        boolean sendMessageError = false;
        ITPLog.Log(Log.DEBUG, "QB_SendMessage_PrivateChat: start message " + message.getBody());
        try {
            privateChat.sendMessage(message);
        } catch (XMPPException e) {
            sendMessageError = true;
            e.printStackTrace();
            ITPLog.Log(Log.ERROR, "QB_SendMessage_PrivateChat: XMPPException error -- " + e.getMessage());
        } catch (SmackException.NotConnectedException e) {
            sendMessageError = true;
            e.printStackTrace();
            ITPLog.Log(Log.ERROR, "QB_SendMessage_PrivateChat: SmackException error -- " + e.getMessage());
        } catch (Exception e) {
                sendMessageError = true;
                ITPLog.Log(Log.ERROR, "QB_SendMessage_PrivateChat: Exception error -- " + e.getMessage());
        }

        if (sendMessageError) {
            if (retrySendMessage)
            {
                ITPLog.Log(Log.DEBUG, "QB_SendMessage_PrivateChat: retrying... ");
                return QB_SendMessage_PrivateChat(message, false);
            }
            ITPLog.Log(Log.ERROR, "QB_SendMessage_PrivateChat: error return false");
            return false;
        }
        ITPLog.Log(Log.DEBUG, "QB_SendMessage_PrivateChat: success");
        return true;
    }

    /**
     * Marks one message read in this app. The dialog's unread count drops for messages with a
     * positive sender id and for SMS. Only positive sender ids also send a read receipt to the
     * server and set the read flag. Both rows are then saved, and it returns false if the dialog
     * is not registered.
     */
    public boolean ProcessMessageRead(final ChatMessageEntry message)
    {
        final int opponentUserId = message.getSenderId();

        final ChatDialogEntry dialog = dialogs.getDialogByDialogId(message.getDialogId());
        if (dialog == null)
            return false;

        if (opponentUserId > 0 || message.getMessageType() == ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS)
            dialog.subtractNewMessageCount();

        if (opponentUserId > 0)
        {
            CallSQLProcedure p = new CallSQLProcedure();
            p.sendMessageRead(account.getAccountNum(), account.getUsername(), String.valueOf(account.getChatUserId()), message.getMessageId(), account.getLastAvailableMAC());

            apiClient.callSqlProcedure(p, new Callback<UpdateResponse>()
            {
                @Override
                public void success(UpdateResponse updateResponse, Response response)
                {
                    ITPLog.Log(Log.INFO, "processMessages:processMessages:messageReceived:success");
                }

                @Override
                public void failure(RetrofitError error)
                {
                    ITPLog.Log(Log.INFO, "processMessages:processMessages:messageReceived:failed");
                }
            });
            // Set locally right after the request starts, without waiting for the server's answer.
            message.setRead(true);
        }

        try
        {
            final Dao daoMessage = db.getDao(ChatMessageEntry.class);
            TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    daoMessage.update(message);
                    return null;
                }
            });

            final Dao daoDialog = db.getDao(ChatDialogEntry.class);
            TransactionManager.callInTransaction(daoDialog.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    daoDialog.update(dialog);
                    return null;
                }
            });

        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Records a delivery receipt. A message already read is not downgraded to delivered. The
     * message is removed from pendingMessageQueue, so it no longer triggers the SMS fallback. It
     * returns false when the id is unknown or the database fails.
     */
    public boolean ProcessMessageDelivered(final String MessageId)
    {
        try
        {
            final Dao daoMessage = db.getDao(ChatMessageEntry.class);
            boolean result = TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Boolean>()
            {
                @Override
                public Boolean call() throws Exception
                {

                    ChatMessageEntry messageEntry = (ChatMessageEntry) daoMessage.queryForId(MessageId);
                    if (messageEntry == null)
                        return false;

                    if(!messageEntry.isRead())
                        messageEntry.setDelivered(true);

                    daoMessage.update(messageEntry);
                    // The same MessageReadEvent is used for delivery, so the UI redraws the status
                    // from the stored flags.
                    Events.getDefault().post(new MessageReadEvent(messageEntry));
                    pendingMessageQueue.remove(messageEntry);
                    return true;
                }
            });
            return result;
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Marks a message read after the other side reported reading it. It returns false when the id
     * is unknown or the database fails.
     */
    public boolean ProcessMessageReadFromRemote(final String message_id)
    {
        try
        {
            final Dao daoMessage = db.getDao(ChatMessageEntry.class);
            boolean result = TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Boolean>()
            {
                @Override
                public Boolean call() throws Exception
                {
                    ChatMessageEntry messageEntry = (ChatMessageEntry) daoMessage.queryForId(message_id);
                    if (messageEntry == null)
                        return false;

                    messageEntry.setRead(true);
                    daoMessage.update(messageEntry);

                    Events.getDefault().post(new MessageReadEvent(messageEntry));

                    return true;
                }
            });
            return result;
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves a downloaded attachment to public storage and records where it went. Images go to
     * Pictures/ITP, video to Movies/ITP and audio to Music/ITP. Other types are not written. The
     * input stream is closed on every path.
     */
    public void ProcessSaveFile(InputStream stream, FileAttachment newAttachment)
    {
        boolean streamClosed = false;
        try
        {
        Log.w("ITP", "start ProcessFileDownload");

        // processing image
        File fileDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ITP");
        File video_DownloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ITP");
        File voicenote_DownloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "ITP");

        String fileUrl = "";
        String contentType = newAttachment.getContentType();
        // fileUrl starts empty, so the file always gets a random UUID name with an extension from
        // the content type. "image/png" gives ".png", any type containing jpeg gives ".jpeg", and
        // "image/jpg" gives ".jpg".
        if (TextUtils.isEmpty(fileUrl))
        {
            fileUrl = UUID.randomUUID().toString();
            if (newAttachment.isAttachmentImage())
            {
                fileUrl = fileUrl + (contentType.contains("jpeg") ? ".jpeg" : "." + contentType.substring(contentType.indexOf("/") + 1, contentType.length()));
            }
            else if (newAttachment.isAttachmentVideo())
            {
                fileUrl = fileUrl + (contentType.contains("mp4") ? ".mp4" : "." + contentType.substring(contentType.indexOf("/") + 1, contentType.length()));
                fileDirectory = video_DownloadDir;
            }
            else if (newAttachment.isAttachmentAudio())
            {
                fileUrl = fileUrl + (contentType.contains("wav") ? ".wav" : "." + contentType.substring(contentType.indexOf("/") + 1, contentType.length()));
                fileDirectory = voicenote_DownloadDir;
            }
            else
            {
                fileDirectory = null;
            }

            // The attachment's name becomes the generated file name, replacing the name it was
            // sent with.
            newAttachment.setName(fileUrl);
        }
        else
        {
            fileDirectory = null;
        }

        if (fileDirectory != null)
        {
            fileDirectory.mkdirs();

            File file = null;
            file = new File(fileDirectory, fileUrl);

            if (newAttachment != null)
            {
                // The absolute path is stored as the original URI. DeleteMessage later deletes the
                // file at that path.
                newAttachment.setOriginalUri(file.getAbsolutePath());
                Log.w("ITP", "file downloaded uri: " + newAttachment.getOriginalUri());
            }

            // If the file cannot be opened, output stays null and the copy below fails, which the
            // catch turns into STATUS_ERROR.
            OutputStream output = null;
            try
            {
                output = new FileOutputStream(file);
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }

            InputStream inputFile = new BufferedInputStream(stream, 1024);

            try
            {
                try
                {
                    // Copies in 1024-byte chunks until read returns -1. The output file is closed
                    // even when a read fails.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = inputFile.read(data, 0, 1024)) != -1)
                    {
                        output.write(data, 0, count);
                    }
                } finally
                {
                    output.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                newAttachment.setStatus(FileAttachment.STATUS_ERROR);
                UpdateMessageAttachment(newAttachment);
                // On a copy failure, the error status is saved and the method returns; the finally
                // block closes the input stream.
                return;
            }

            // The flag is set before closing, so the finally block does not close the stream a
            // second time.
            streamClosed = true;
            try
            {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Progress is set to 100 and ChatFileDownloadEvent is posted before the row is saved;
            // the save then posts NewChatMessageEvent.
            newAttachment.setStatus(FileAttachment.STATUS_FINISHED);
            newAttachment.setProgress(100);
            Events.getDefault().post(new ChatFileDownloadEvent(newAttachment));

            UpdateMessageAttachment(newAttachment);
        }
        }
        finally
        {
            if (!streamClosed)
            {
                try
                {
                    stream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads a file to the chat service's content storage, with progress reported as
     * ChatFileUploadEvent. On success, the attachment takes the server's id, URL, name, type and
     * size, and a placeholder message carrying it is sent with retry off. Upload errors are only
     * logged, so the attachment keeps its last uploading state.
     */
    private void StartUpload(final File file, final FileAttachment newAttachment, final ChatDialogEntry dialog, final String Dialog_Type) {
        QBContent.uploadFileTask(file, false, "Gallery", new QBEntityCallbackImpl<QBFile>() {

            @Override
            public void onSuccess(QBFile qbFile, Bundle params) {
                // send the attachment message to the opponent
                String fileUrl = qbFile.getPublicUrl();
                int id = qbFile.getId();

                newAttachment.setFileId(String.valueOf(id));
                newAttachment.setStatus(FileAttachment.STATUS_FINISHED);
                newAttachment.setUrl(fileUrl);
                newAttachment.setName(qbFile.getName());
                newAttachment.setContentType(qbFile.getContentType());
                newAttachment.setCaption("");
                newAttachment.setProgress(100);
                newAttachment.setSize(qbFile.getSize());
                Events.getDefault().post(new ChatFileUploadEvent(newAttachment));

                Log.w("ITP", "Upload Success URL: " + fileUrl + " file_id:" + id);

                // The body is the image, video or voice placeholder matching the attachment, or
                // "[attachment]" for anything else.
                String messageBody = newAttachment.isAttachmentImage() ? NEW_ATTACHMENT_IMAGE :
                        newAttachment.isAttachmentVideo() ? NEW_ATTACHMENT_VIDEO :
                                newAttachment.isAttachmentAudio() ? NEW_ATTACHMENT_AUDIO : "[attachment]";

                // For a group dialog this is the first occupant other than this user. The group
                // send ignores it, but the message still carries it as recipient.
                int opponentID = getOpponentId(dialog);

                ProcessOutgoingMessage(dialog.getDialogId(), opponentID, messageBody, newAttachment, Dialog_Type, false, null);
            }

            @Override
            public void onError(List<String> errors) {
                Log.w("ITP", "Upload Error: " + errors.toString());
            }
        }, new QBProgressCallback() {
            @Override
            public void onProgressUpdate(int progress) {
                // Progress events are throttled to multiples of 5 that differ from the stored
                // value. Reports of 3, 5, 5, 7 and 10 give events only at 5 and 10.
                if (progress % 5 == 0 && newAttachment.getProgress() != progress) {
                    Log.w("ITP", String.format("Uploading: %d..", progress));
                    newAttachment.setStatus(FileAttachment.STATUS_UPLOADING);
                    newAttachment.setProgress(progress);
                    Events.getDefault().post(new ChatFileUploadEvent(newAttachment));
                }
            }
        });
    }

    /**
     * Starts an upload for a local file path. The suffix decides the path: PNG and GIF images are
     * re-encoded as JPEG first, other images and files are uploaded directly, and WAV files are
     * labelled audio/x-wav. A null path does nothing.
     */
    public void ProcessFileUpload(final String fileUrlPath, final ChatDialogEntry dialog, final String Dialog_Type)
    {
        // This message is never sent; it only supplies the id given to the attachment, which
        // ProcessOutgoingMessage later reuses as the outgoing message id.
        final QBChatMessage message = new QBChatMessage();

        Log.w("ITP", "File Uri String:" + fileUrlPath);

        if (fileUrlPath == null)
            return;

        boolean isImage = false;
        boolean isAudio = false;
        boolean needsImageConversion = false;

        // "photo.PNG" is lowercased to "photo.png" and matches png, so it is an image that needs
        // conversion. "clip.wav" matches only the audio list.
        for (String extension : imageExtensions)
        {
            if (fileUrlPath.toLowerCase().endsWith(extension))
            {
                isImage = true;
                break;
            }
        }
        for (String extension : audioExtensions)
        {
            if (fileUrlPath.toLowerCase().endsWith(extension))
            {
                isAudio = true;
                break;
            }
        }

        if(isImage)
        {
            for (String extension : imageExtensionsNeedConvert)
            {
                if (fileUrlPath.toLowerCase().endsWith(extension))
                {

                    needsImageConversion = true;
                    break;
                }
            }
        }

        final File imageFile = new File(fileUrlPath);

        if (isImage)
        {
            if (!needsImageConversion)
            {
                // directly upload the image file
                final FileAttachment newAttachment = new FileAttachment(fileUrlPath);
                newAttachment.setMessageId(message.getId());
                newAttachment.setDialogId(dialog.getDialogId());
                if(isAudio)
                    newAttachment.setContentType("audio/x-wav");
                Events.getDefault().post(new ChatFileUploadEvent(newAttachment));
                StartUpload(imageFile, newAttachment, dialog, Dialog_Type);
            }
            else
            {
                // convert to jpeg and upload file
                Builders.Any.B loader = Ion
                        .with(app.getApplicationContext())
                        .load(imageFile);

                loader.asBitmap()
                        .setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap bitmap)
                            {
                                if(bitmap == null)
                                {
                                    Log.w("ITP", fileUrlPath);
                                    e.printStackTrace();
                                    return;
                                }

                                File myFile = null;
                                try
                                {

                                    // Re-encoded as JPEG at quality 80 into a temporary file. The
                                    // attachment still records the original path, while the
                                    // converted file is what gets uploaded.
                                    myFile = File.createTempFile("ITP", ".jpeg");
                                    myFile.deleteOnExit();

                                    FileOutputStream out = new FileOutputStream(myFile);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                    out.flush();
                                    out.close();
                                } catch (IOException e1)
                                {
                                    e1.printStackTrace();
                                }

                                final FileAttachment newAttachment = new FileAttachment(fileUrlPath);
                                newAttachment.setMessageId(message.getId());
                                newAttachment.setDialogId(dialog.getDialogId());
                                Events.getDefault().post(new ChatFileUploadEvent(newAttachment));
                                StartUpload(myFile, newAttachment, dialog, Dialog_Type);
                            }
                        });
            }
        }
        else if (isAudio)
        {
            // directly upload the audio file
            final FileAttachment newAttachment = new FileAttachment(fileUrlPath);
            newAttachment.setMessageId(message.getId());
            newAttachment.setDialogId(dialog.getDialogId());
            newAttachment.setContentType("audio/x-wav");
            Events.getDefault().post(new ChatFileUploadEvent(newAttachment));
            StartUpload(imageFile, newAttachment, dialog, Dialog_Type);
        }
        else
        {
            // directly upload the file
            final FileAttachment newAttachment = new FileAttachment(fileUrlPath);
            newAttachment.setMessageId(message.getId());
            newAttachment.setDialogId(dialog.getDialogId());
            Events.getDefault().post(new ChatFileUploadEvent(newAttachment));
            StartUpload(imageFile, newAttachment, dialog, Dialog_Type);
        }

    }

    /**
     * Resolves a content URI to a file path through the _data column, then follows the path-based
     * flow.
     */
    public void ProcessFileUpload(final Uri fileUri, final ChatDialogEntry dialog, final String Dialog_Type) {

        final String fileUrlPath = getRealPathFromURI(fileUri);
        ProcessFileUpload(fileUrlPath,dialog,Dialog_Type);
    }

    /**
     * Opens the chat screen in SMS mode. The dialog id is the contact's normalized calling number,
     * so SMS dialogs are keyed by phone number.
     */
    public boolean StartSMSChat(final Contact contact, FragmentActivity a) {
        Log.w("ITP", contact.getNumber());

        Bundle b = new Bundle();
        b.putString("mode", "SMS");
        b.putInt("opponent", contact.getChatUserId());
        b.putString("dialog", Utils.normalizePhoneNumberOnly(contact.getNumberForCalling()));
        ChatActivity.start(app.getApplicationContext(), b);

        return true;
    }
    /**
     * Opens a chat with a contact. If the contact has no chat id, it first asks the chat service
     * for one. A user found there gets a private chat. Otherwise the contact gets an SMS chat when
     * the account allows SMS and the number is mobile, and an app invitation otherwise. It always
     * returns true, before any lookup has finished.
     */
    public boolean StartChat(final Contact contact, final FragmentActivity a) {
        ITPLog.Log(Log.DEBUG, "StartChat: with contact " + contact.getDisplayName() + " " + contact.getNumber() + " chatID:" + contact.getChatUserId());
        if (contact.getChatUserId() < 0)
        {
            QB_GetUserId(contact, new CheckQBUserCallback()
            {
                @Override
                public void onSuccess(int userId)
                {
                    // An id of 0 is handled like not found, since only positive ids open a private
                    // chat.
                    if (!(userId > 0))
                    {
                        if(account.smsEnabled() && contact.isContactMobile()) {
                            StartSMSChat(contact, a);
                        }
                        else
                        {
                                sendInvite(a, contact.getNumber());
                        }
                    }
                    else
                    {
                        Bundle b = new Bundle();
                        b.putString("mode", "PRIVATE");
                        b.putInt("opponent", userId);
                        ChatActivity.start(app.getApplicationContext(), b);
                    }
                }
                @Override
                public void onError(List<String> error)
                {
                    ITPLog.Log(Log.ERROR, "StartChat: error calling QB_GetUserId message: " + error.toString());
                    Toast.makeText(app.getApplicationContext(), app.getApplicationContext().getString(R.string.generic_chat_error), Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        }
        else
        {
            Bundle b = new Bundle();
            b.putString("mode", "PRIVATE");
            b.putInt("opponent", contact.getChatUserId());
            // With a known chat id, the contact itself is passed to the chat screen, so it need
            // not be looked up again.
            b.putSerializable("opponent_contact", contact);
            ChatActivity.start(app.getApplicationContext(), b);
        }
        return true;
    }

    public boolean StartGroupChat(final String dialogId) {
        Bundle b = new Bundle();
        b.putString("mode", "GROUP");
        b.putString("dialog", dialogId);
        ChatActivity.start(app.getApplicationContext(), b);
        return true;
    }

    /**
     * Leaves a group room and removes this user from the local dialog. Family and system groups
     * are refused with a message and return false. The dialog stays registered and is saved
     * through UpdateDialogInDB.
     */
    public boolean LeaveGroup(String dialogId)
    {
        ChatDialogEntry dialog = dialogs.getDialogByDialogId(dialogId);
        if (dialog == null)
            return false;

        if(dialog.isDialogAFamilyGroup() || dialog.isDialogASystemGroup())
        {
            ITPLog.Log(Log.INFO, "Attempting to leave a family/system chat: " + dialog.getDisplayName() + ". Returning");
            Toast.makeText(app.getApplicationContext(), "This is a default group. It cannot be deleted", Toast.LENGTH_LONG).show();
            return false;
        }

        // A new chat object for the room is created only to call leave; the shared groupChat is
        // not changed.
        QBGroupChat leaveGroupChat = getGroupChatManager().createGroupChat(dialog.getRoomJid());

        if (leaveGroupChat != null)
        {
            try {leaveGroupChat.leave();} catch (XMPPException e) {e.printStackTrace();} catch (SmackException.NotConnectedException e) {    e.printStackTrace();}
        }

        dialog.RemoveOccupant(account.getChatUserId());

        UpdateDialogInDB(dialog);
        return true;
    }

    public void UpdateChatDialog(final ChatDialogEntry updatedDialog2)
    {
        UpdateDialogInDB(updatedDialog2);
    }

    /**
     * Saves a changed message row, then saves its dialog. The dialog update only takes effect
     * while the dialog is registered.
     */
    public void UpdatePrivateChatMessage(final ChatMessageEntry updatedMessageEntry2)
    {
        ChatDialogEntry updatedDialog2 = dialogs.getDialogByDialogId(updatedMessageEntry2.getDialogId());
        // update message
        final ChatMessageEntry updatedMessageEntry = updatedMessageEntry2;
        try
        {
            final Dao daoMessage = db.getDao(ChatMessageEntry.class);
            TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    daoMessage.update(updatedMessageEntry);
                    return null;
                }
            });

            UpdateDialogInDB(updatedDialog2);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Turns the member list chosen in the UI into chat ids, with this user first, and applies it
     * with a server update. For example, user 7 and contacts with ids 12, -1 and 15 give [7, 12,
     * 15]. It returns false if the dialog is not registered.
     */
    public boolean UpdateGroupChat(String dialogId, String groupName, ArrayList<Contact> users)
    {
        ChatDialogEntry existingDialog = dialogs.getDialogByDialogId(dialogId);
        if (existingDialog == null)
            return false;

        //Add the owner as well.
        ArrayList<Integer> occupantsIds = new ArrayList<>();
        occupantsIds.add(account.getChatUserId());
        for (Contact contact : users)
        {
            // The wizard's "You" tile has no chat id (-1): the owner is added above.
            if (contact.getChatUserId() >= 0)
                occupantsIds.add(contact.getChatUserId());
        }

        ProcessGroupChatUpdate(existingDialog, groupName, occupantsIds, true);
        return true;
    }

    /**
     * Brings a dialog's members and name in line with a wanted list. Members are changed only for
     * groups that are not system groups, while the name is always set. The row is saved and an
     * update event posted, and with updateRemote the same changes go to the chat service. For
     * example, members [7, 12, 20] and wanted [7, 12, 15] pull 20 and push 15.
     */
    private void ProcessGroupChatUpdate(ChatDialogEntry existingDialog, String groupName, ArrayList<Integer> occupantsIds, boolean updateRemote)
    {
        QBRequestUpdateBuilder updateBuilder = new QBRequestUpdateBuilder();

        if(!existingDialog.isDialogASystemGroup()) {

            //old users that need to be removed from group chat
            for (Integer occupant : existingDialog.getOccupantsIds())
            {
                if (!occupantsIds.contains(new Integer(occupant)))
                {
                    updateBuilder.pullAll("occupants_ids", occupant);
                    existingDialog.RemoveOccupant(occupant);
                }

            }

            //new users that need to be added to group chat
            for (Integer occupant : occupantsIds)
            {
                if (!existingDialog.getOccupantsIds().contains(new Integer(occupant)))
                {
                    updateBuilder.push("occupants_ids", occupant);
                    existingDialog.AddOccupant(occupant);
                }
            }
        }

        existingDialog.setDisplayName(groupName);

        try
        {
            final ChatDialogEntry updatedDialog = existingDialog;
            final Dao daoUpdatedDialog = db.getDao(ChatDialogEntry.class);

            TransactionManager.callInTransaction(daoUpdatedDialog.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    daoUpdatedDialog.update(updatedDialog);
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        // send data back to qb
        if(updateRemote)
        {
            QBDialog dialog = new QBDialog(existingDialog.getDialogId());
            dialog.setOccupantsIds(occupantsIds);
            dialog.setName(groupName);
            // The server's answer is ignored either way; the local change has already been saved.
            getGroupChatManager().updateDialog(dialog, updateBuilder, new QBEntityCallbackImpl<QBDialog>()
            {
                @Override
                public void onSuccess(QBDialog qbDialog, Bundle bundle)
                {
                }

                @Override
                public void onError(List<String> errors)
                {
                }
            });
        }

        Events.getDefault().post(new GroupChatUpdateEvent(existingDialog.getDialogId()));
    }

    /**
     * Scans every chat contact and compares its normalized number with the argument. The argument
     * must already be normalized. It returns the first match in map order, or -1.
     */
    public int getChatUserId(String phoneNumber) {
        for (ChatContact contact : chatContact.values()) {
            if (Utils.normalizePhoneNumberOnly(contact.getPhoneNumber()).equalsIgnoreCase(phoneNumber)) {
                return contact.getUserId();
            }
        }
        return -1;
    }

    /**
     * Loads the _data column synchronously through the CursorLoader and returns the value from the
     * first row.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        String[] proj = new String[]{"_data"};
        CursorLoader loader = new CursorLoader(app.getApplicationContext(), contentURI, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Returns the first occupant id that is not this user, or -1 when the dialog lists only this
     * user or nobody.
     */
    private int getOpponentId(ChatDialogEntry dialog) {
        int currentUserId = account.getChatUserId();
        if (currentUserId < 0)
            currentUserId = account.getChatUserId();

        for (int opponentID : dialog.getOccupantsIds()) {
            if (opponentID != currentUserId) {
                return opponentID;
            }
        }
        return -1;
    }

    /**
     * Finds the stored device contact for a private dialog's opponent. The opponent must have a
     * ChatContact. Every stored Contact is scanned for one on the network whose normalized calling
     * number equals the ChatContact's number. Without a match, an id -1 contact named by the
     * pretty-printed number is returned.
     */
    public Contact getOpponentContact(ChatDialogEntry dialog)
    {
        final int opponentId = getOpponentId(dialog);
        final String opponentLogin = chatContact.get(opponentId).getPhoneNumber();

        Contact returnContact = null;
        try {

            final Dao daoPhoneContact = db.getDao(Contact.class);
            returnContact = TransactionManager.callInTransaction(daoPhoneContact.getConnectionSource(), new Callable<Contact>() {
                @Override
                public Contact call() throws Exception {

                    List<Contact> contacts = (List<Contact>)daoPhoneContact.queryForAll();
                    for (Contact contact : contacts)
                    {
                        if (contact.isOnNetwork() && Utils.normalizePhoneNumberOnly(contact.getNumberForCalling()).equalsIgnoreCase(opponentLogin))
                            return contact;
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (returnContact == null) {
            returnContact = new Contact(-1, opponentLogin, opponentLogin, Utils.prettyPhoneNumber(opponentLogin), "", false, -1, -1);
        }

        return returnContact;
    }

    /**
     * Returns "You" for this user, the cached name for a known chat contact, and an empty string
     * otherwise.
     */
    public String getOpponentName(int opponentId)
    {
        if(opponentId == account.getChatUserId())
            return "You";
        else
        {
            ChatContact cc = chatContact.containsKey(opponentId) ? chatContact.get(opponentId) : null;
            if (cc != null)
                return cc.getCachedName();
        }

        return "";
    }

    /**
     * Decides the name shown for an occupant in one dialog. This user is "You". In an unregistered
     * dialog the cached name is used, and in a system group the system name. A contact with a
     * calling number gives its name. A missing contact or blank name gives the raw number;
     * otherwise the contact's name is used.
     */
    public String getOpponentDisplayName(int opponentId, String dialogId)
    {
        String cachedName = getOpponentName(opponentId);

        final ChatDialogEntry currentDialog = dialogs.getDialogByDialogId(dialogId);

        if(currentDialog == null)
            return cachedName;

        if(opponentId == account.getChatUserId())
            return "You";
        else
        {
            ChatContact cc = chatContact.containsKey(opponentId) ? chatContact.get(opponentId) : null;
            if (cc != null)
            {
                if(currentDialog.isDialogASystemGroup())
                    return cc.getSystemname();

                // otherwise going through the regular process

                String opponentNumber = cc.getPhoneNumber();

                Contact contact = Utils.findNumberInContacts(account.getAccountNum(), opponentNumber, db, app.getApplicationContext());
                if (contact != null)
                {
                    if (contact.getNumberForCalling() != null && contact.getNumberForCalling().isEmpty() == false)
                        return contact.getDisplayName();
                }

                if (contact == null || contact.getDisplayName() == null || contact.getDisplayName().isEmpty())
                    return opponentNumber;
                else
                    return contact.getDisplayName();
            }
        }

        return cachedName;
    }

    /**
     * Returns the private chat manager, fetching it on first use the same way preparePrivateChat
     * does.
     */
    private QBPrivateChatManager chatManagerGet()
    {
        if (chatManager == null)
            chatManager = QBChatService.getInstance().getPrivateChatManager();

        return chatManager;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) app.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Handles opponents whose queued messages expired without a delivery receipt. For each one,
     * the server is asked whether the opponent's app line is installed. If not, the contact is
     * marked uninstalled and removed from the chat service, and each queued message is sent again
     * as SMS. The opponent leaves the queue only after a successful answer, so a failed check
     * keeps it queued.
     */
    public void processPendingMessageQueue()
    {
        ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] start");
        if (pendingMessageQueue == null || pendingMessageQueue.size() == 0)
        {
            ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] no pending messages");
            ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] finished");
            return;
        }

        for (final Integer opponent : pendingMessageQueue.popOpponentsFromExpiredMessages())
        {
            ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] checking opponent " + opponent.toString());
            ChatContact cc = getChatContact().get(opponent);
            if (cc != null)
            {
                String phoneNumber = cc.getPhoneNumber();
                // The app line is the stored number plus "APP", so "123" becomes "123APP". A
                // number already ending in app, in any case, is left as it is.
                if (!phoneNumber.toLowerCase().endsWith("app"))
                    phoneNumber += "APP";

                ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] found ITPNumber " + phoneNumber + " for opponent " + opponent.toString());

                CheckUserAppInstalledRequest request = new CheckUserAppInstalledRequest(account.getAccountNum(), account.getUsername(), phoneNumber);

                apiClient.checkAppInstalled(request, new Callback<CheckAppInstalledResponse>() {
                    @Override
                    public void success(CheckAppInstalledResponse output, Response response) {
                        if (!output.isAppInstalled()) {

                            ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] mark chat contact as uninstalled");
                            try {
                                final Dao daoChatContact = db.getDao(ChatContact.class);
                                TransactionManager.callInTransaction(daoChatContact.getConnectionSource(), new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        // ChatContactAppInstalledUpdated is posted so screens can
                                        // show the contact as SMS-only. The chat-user removal runs
                                        // on its own thread.
                                        final ChatContact contact = (ChatContact) daoChatContact.queryForId(opponent);
                                        contact.setAppInstalled(false);
                                        daoChatContact.update(contact);
                                        Events.getDefault().post(new ChatContactAppInstalledUpdated(contact));

                                        // delete user from QB
                                        (new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                QB_DeleteUser(contact.getUserId());
                                            }
                                        })).start();

                                        return null;
                                    }
                                });

                                if (getChatContact() != null && getChatContact().get(opponent) != null) {
                                    getChatContact().get(opponent).setAppInstalled(false);
                                }
                            } catch (SQLException e) {
                                ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] error update chat contact " + opponent.toString() + ", exception " + e.getMessage());
                                e.printStackTrace();
                            }

                            ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] opponent " + opponent.toString() + ",app not installed on device");
                            // Each queued message is copied, retyped as SMS and sent through
                            // ProcessOutgoingMessage with retry on. A successful SMS then deletes
                            // the copied row that the original shared its id with.
                            for (ChatMessageEntry message : pendingMessageQueue.get(opponent)) {
                                ChatMessageEntry copiedMessage = new ChatMessageEntry(message.getMessageId(), message.getDialogId());
                                copiedMessage.CopyMessage(message);
                                copiedMessage.setMessageType(ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS);
                                ProcessOutgoingMessage(copiedMessage.getDialogId(), copiedMessage.getOpponentId(), copiedMessage.getBody(), copiedMessage.getFileAttachment(), "SMS", true, copiedMessage);
                            }
                        } else {
                            ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] opponent " + opponent.toString() + ",app is on device");
                        }

                        pendingMessageQueue.remove(opponent);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ITPLog.Log(Log.ERROR, "ChatDialogManager: [processPendingMessageQueue] opponent " + opponent.toString() + ",error checking " + error.getMessage());
                    }
                });
            } else {
                ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] can not find phone number for opponent " + opponent.toString());
            }
        }

        ITPLog.Log(Log.INFO, "ChatDialogManager: [processPendingMessageQueue] finished");
    }

    /**
     * Stores an SMS or chat row delivered outside the chat session and creates its dialog if
     * needed. It is the SMS twin of ProcessIncomingMessage, with the same timestamp rule. A
     * notification is shown unless the chat screen is showing this dialog, and it always returns
     * true.
     */
    public boolean processIncomingSMS(final ChatMessageEntry updatedMessageEntry)
    {
        ITPLog.Log(Log.INFO, "ChatDialogManager: [processIncomingMessage] start... dialog=" + updatedMessageEntry.getDialogId());

        ArrayList<Integer> occupantsIds = new ArrayList<>();

        // An empty registry means dialogs were never loaded in this process, so they are read from
        // the database first.
        if(dialogs.size() == 0)
        {
            try {
                    loadLocalDialogHistory();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        final ChatDialogEntry newChatDialog = dialogs.getDialogByDialogId(updatedMessageEntry.getDialogId());

        long current_time_stamp = new Date().getTime() / 1000;

        // in case the sender's device time stamp is off, the message time stamp is set to system time stamp
        long message_time_stamp = updatedMessageEntry.getDateSent();
        if(message_time_stamp > current_time_stamp)
        {
            updatedMessageEntry.setDateSent(current_time_stamp);
        }
        else if(newChatDialog != null)
        {
            if(message_time_stamp < newChatDialog.getLastMessageDateSent())
            {
                updatedMessageEntry.setDateSent(current_time_stamp);
            }
        }

        boolean newDialog = false;
        ChatDialogEntry finalDialog = newChatDialog;

        // this is the first message in the dialog, so we need to add it now and init it.
        if (newChatDialog == null)
        {
            ITPLog.Log(Log.INFO, "ChatDialogManager: [processIncomingMessage] create new dialog");

            newDialog = true;

            // check if contact exist for the sender number
            Contact senderContact = safePhoneContact().get(Utils.normalizePhoneNumberOnly(updatedMessageEntry.getMessageFrom()));

            String displayName = senderContact == null ? Utils.prettyPhoneNumber(updatedMessageEntry.getMessageFrom()) : senderContact.getDisplayName();
            // The new dialog gets type value 1 for chat-message rows and 3 for everything else.
            // Only chat-message rows also get this user and the sender as occupants.
            int dialog_type = (updatedMessageEntry.getMessageType() == ChatMessageEntry.CHAT_MESSAGE_TYPE_CHAT_MESSAGE) ? 1 : 3;

            ChatDialogEntry entry = new ChatDialogEntry(updatedMessageEntry.getDialogId(),
                    updatedMessageEntry.getBody(),
                    updatedMessageEntry.getDateSent(),
                    "",
                    account.getChatUserId(),
                    1,
                    "",
                    updatedMessageEntry.getMessageFrom(),
                    displayName,
                    updatedMessageEntry.getDateSent(),
                    dialog_type,
                    "");

            if (updatedMessageEntry.getMessageType() == ChatMessageEntry.CHAT_MESSAGE_TYPE_CHAT_MESSAGE)
            {
                entry.AddOccupant(account.getChatUserId());
                entry.AddOccupant(updatedMessageEntry.getSenderId());
            }

            if(senderContact != null) {
                entry.addContact(senderContact);
            }

            finalDialog = entry;
        }
        else
        {
            finalDialog.setLastMessage(updatedMessageEntry.getBody());
            finalDialog.setLastMessageDateSent(updatedMessageEntry.getDateSent());
            finalDialog.setDialogId(updatedMessageEntry.getDialogId());
            finalDialog.setNewMessageCount(finalDialog.getNewMessageCount()+1);
        }

        // A dialog without its own SMS number takes the number the message was sent to. Replies
        // then go from that number, as SendMessage_SMS reads it from the dialog.
        if("".equals(finalDialog.getSmsNumber()))
        {
            finalDialog.setSmsNumber(updatedMessageEntry.getMessageTo());
            // For a brand-new dialog this update does nothing, because it is not registered yet.
            // The number is saved by the create below.
            UpdateDialogInDB(finalDialog);
        }


        ITPLog.Log(Log.INFO, "ChatDialogManager: [processIncomingMessage] update local db record");
        try
        {
            final Dao dao = db.getDao(ChatDialogEntry.class);
            final ChatDialogEntry updatedDialogEntry = finalDialog;

            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    if (dialogs.getDialogByDialogId(updatedDialogEntry.getDialogId()) != null)
                        dao.update(updatedDialogEntry);
                    else
                        dao.create(updatedDialogEntry);
                    return null;
                }
            });

            final Dao daoMessage = db.getDao(ChatMessageEntry.class);
            TransactionManager.callInTransaction(daoMessage.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    daoMessage.create(updatedMessageEntry);
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        if (newDialog)
            dialogs.addDialog(finalDialog);

        ITPLog.Log(Log.INFO, "ChatDialogManager: [processIncomingMessage] post NewChatMessageEvent");
        Events.getDefault().post(new NewChatMessageEvent(updatedMessageEntry));

        // Reduces to: notify unless the chat screen is running and showing this exact dialog.
        if( !isChatActivityRunning() || (isChatActivityRunning()  && !getCurrentDialogId().equalsIgnoreCase(updatedMessageEntry.getDialogId())))
        {
                newChatMsgNotification(updatedMessageEntry);
        }

        ITPLog.Log(Log.INFO, "ChatDialogManager: [processIncomingMessage] done");

        return true;
    }

    /**
     * Shows one combined notification for all dialogs with unread messages. Each such dialog adds
     * an inbox line with its name and last message. The title counts all unread messages: dialogs
     * with 2 and 1 unread give "You have 3 new messages". The fixed id 10 replaces the previous
     * notification.
     */
    private void newChatMsgNotification(final ChatMessageEntry message)
    {
        ITPLog.Log(Log.DEBUG, "NotifyNewMessage: message_id " + message.getMessageId());

        Context context = app.getApplicationContext();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("dialog", message.getDialogId());
        // FLAG_IMMUTABLE is set because recent Android versions require every PendingIntent to
        // declare whether it is mutable.
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        String notification_text = "";
        int total_messages = 0;

        for (ChatDialogEntry entry : dialogs.getDialogs())
        {
            int count = entry.getNewMessageCount();
            if (count > 0) {
                total_messages += count;

                String text = entry.getLastMessage();
                if(text.equalsIgnoreCase(NEW_ATTACHMENT_IMAGE))
                    text = "Image";
                else if(text.equalsIgnoreCase(NEW_ATTACHMENT_VIDEO))
                    text = "Video";
                else if(text.equalsIgnoreCase(NEW_ATTACHMENT_AUDIO))
                    text = "Voice";

                inboxStyle.addLine(entry.getFirstDisplayName() + ": " + text);

                // The collapsed text shows the line of the last unread dialog in registry order,
                // not necessarily the one that just arrived.
                notification_text = entry.getFirstDisplayName() + ": " + text;
            }
        }
        String plural_message = total_messages > 1 ? "messages" : "message";
        inboxStyle.setBigContentTitle("New Message");
        inboxStyle.setSummaryText(String.format("%d new %s", total_messages, plural_message));

        ChatDialogEntry entry = dialogs.getDialogByDialogId(message.getDialogId());

        // The dialog must be registered; processIncomingSMS registers it before calling. A value
        // of -1 turns notifications off for that dialog, and any other value is passed to
        // setDefaults.
        int notification = entry.getNotification();

        ITPLog.Log(Log.DEBUG, "NotifyNewMessage: notification: " + notification_text);

        if(notification != -1) {
            NotificationCompat.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, notifications need a channel; its id comes from a string
                // resource.
                builder = new NotificationCompat.Builder(context, app.getString(R.string.chat_notification_id));
            } else {
                builder = new NotificationCompat.Builder(context);
            }

            builder.setContentIntent(pi)
                    .setContentTitle(String.format("You have %s new %s", total_messages, plural_message))
                    .setContentText(notification_text)
                    .setSmallIcon(R.drawable.ic_stat_call_white)
                    .setProgress(0, 0, false)
                    .setDefaults(notification)
                    .setAutoCancel(true);

                builder.setStyle(inboxStyle);

            getNotificationManager().notify(10, builder.build());
        }
    }

    /**
     * Marks a stored message as not sent. Called when the SMS API reports an error after
     * ProcessOutgoingMessage already counted the message as sent.
     */
    public void MessageSendError(final String msgId)
    {
        try
        {
            final Dao dao = db.getDao(ChatMessageEntry.class);
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    ChatMessageEntry newMessagePending = (ChatMessageEntry) dao.queryForId(msgId);
                    newMessagePending.setMessageNotSent();
                    dao.update(newMessagePending);
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the SMS app with the invitation text from resources, addressed to the given number.
     */
    public static void sendInvite(Context context, String phoneNumber) {
        String invite_message = context.getString(R.string.share_itp_app);
        openSmsApp(context, phoneNumber, invite_message);
    }

    public static void openSmsApp(Context context) {
        openSmsApp(context, "");
    }

    public static void openSmsApp(Context context, String phoneNumber) {
        openSmsApp(context, phoneNumber, "");
    }

    /**
     * From API 19, a SENDTO intent with an encoded smsto: address is tied to the default SMS app
     * when one is set. Older versions use the generic mms-sms VIEW intent. An empty number just
     * opens a blank message.
     */
    public static void openSmsApp(Context context, String phoneNumber, String messageBody) {
        Intent smsIntent = null;
        if (Build.VERSION.SDK_INT >= 19) {
            String smsAppPackage = Telephony.Sms.getDefaultSmsPackage(context);
            smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber)));
            smsIntent.putExtra("sms_body", messageBody);
            if (smsAppPackage != null)
                smsIntent.setPackage(smsAppPackage);
        } else {
            smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", phoneNumber);
            smsIntent.putExtra("sms_body", messageBody);
        }
        context.startActivity(smsIntent);
    }

    /**
     * Loads phoneContact on first use; it can still be null when the contacts query failed.
     */
    private Map<String, Contact> safePhoneContact() {
        if (phoneContact == null)
            phoneContact = getPhoneContacts();
        return phoneContact;
    }

    /**
     * Mirrors a system dialog's occupants into the Contact and ChatContact tables. Each Contact is
     * keyed by "chatId:dialogId", so 42 in dialog abc gives "42:abc" and the same person gets one
     * row per system group. Stored contacts of this dialog that are no longer listed are deleted.
     * This user's entry is named "You".
     */
    public void updateSystemChatContacts(ArrayList<Occupant> allOccupantsList, String dialogID)
    {
        try {

            final ArrayList<Occupant> occupantList = allOccupantsList;
            final String finalDialogID = dialogID;

            final Dao daoChatContact = db.getDao(ChatContact.class);
            final Dao daoContact = db.getDao(Contact.class);

            TransactionManager.callInTransaction(daoChatContact.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                for (Occupant occupant : occupantList)
                {
                    String phoneNumber = (occupant.getQbChatUserId() + ":" + finalDialogID);
                    Contact newContact = new Contact(-1, phoneNumber, occupant.getPhoneNumber(), occupant.getDisplayName(), null, true, -1, -1);

                    newContact.setIsAppLine(true);
                    newContact.setChatUserId(occupant.getQbChatUserId());
                    newContact.setFavoriteSource("SYS_GROUP_CHAT");

                    if (occupant.getQbChatUserId() == account.getChatUserId())
                        newContact.setDisplayName("You");

                    newContact.setChatGroupID(finalDialogID);
                    daoContact.createOrUpdate(newContact);

                        // The ChatContact is looked up by the id as a string. A new one is created
                        // with the occupant's name as system name; an existing one only gets the
                        // new system name.
                        ChatContact contact = (ChatContact)daoChatContact.queryForId(String.valueOf(occupant.getQbChatUserId()));
                        String number = Utils.normalizePhoneNumberOnly(occupant.getPhoneNumber());
                        String qbDisplayName = occupant.getDisplayName();

                        // The normalized occupant number is compared with the account number as
                        // stored, so "You" is only set when the stored account number is already
                        // normalized.
                        if (number.equalsIgnoreCase(account.getPhoneNumber()))
                            qbDisplayName = "You";

                        if (contact == null)
                        {
                            contact = new ChatContact(occupant.getQbChatUserId(), Utils.HashPhoneNumber(number), number, -1, occupant.getDisplayName(), 0, qbDisplayName);
                        }
                        else
                        {
                            contact.setSystemname(qbDisplayName);
                            ITPLog.Log(Log.INFO, "ChatDialogManager.processSystemDialogs", "update contact chatID = " + contact.getUserId() + " systemName=" + qbDisplayName);
                        }
                        contact.setCachedName(occupant.getDisplayName());
                        daoChatContact.createOrUpdate(contact);

                    }



                    List<Contact> databaseOccupantList = new ArrayList<Contact>();
                    // Reads the Contact rows recorded for this system dialog, to drop members who
                    // left it.
                    databaseOccupantList = Utils.getSystemChatContactList(null, finalDialogID, db);

                    for (Contact occupant : databaseOccupantList)
                    {
                        Boolean foundContact = false;
                        for(Occupant currentOccupant :occupantList)
                        {
                            if(occupant.getChatUserId() == currentOccupant.getQbChatUserId())
                                foundContact = true;
                        }
                        if(!foundContact) // delete old entry from DB
                        {
                            daoContact.delete(occupant);
                        }
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the full list of system dialogs. Each one is found or created as a group, its
     * occupants are mirrored, and its name, system flag, account and members are set before it is
     * saved, registered and announced. Afterwards, any registered system dialog missing from the
     * list turns back into a normal group, so an empty list turns back all of them.
     */
    public void processSystemDialogs(ArrayList<SystemDialog> finalSystemDialogs)
    {
        if (finalSystemDialogs == null)
        {
            ITPLog.Log(Log.INFO, "ChatDialogManager.processSystemDialogs", "systemDialogs is null");
            return;
        }

        ITPLog.Log(Log.INFO, "ChatDialogManager.processSystemDialogs", "Begin processing " + finalSystemDialogs.size() + " system dialog" + (finalSystemDialogs.size() == 1 ? "" : "s"));
        ChatDialogEntry chatDialogEntry;

        if (finalSystemDialogs.size() > 0)
        {
            for (SystemDialog sysDialog : finalSystemDialogs)
            {
                chatDialogEntry = dialogs.getDialogByDialogId(sysDialog.getQuickBloxDialogID());
                if (chatDialogEntry == null)
                {
                    chatDialogEntry = new ChatDialogEntry();
                    chatDialogEntry.setDialogId(sysDialog.getQuickBloxDialogID());
                    chatDialogEntry.setRoomJid(sysDialog.getQuickBloxRoomJID());
                    chatDialogEntry.setDialogTypeGroup();
                } else {
                    ITPLog.Log(Log.INFO, "ChatDialogManager.processSystemDialogs", "Found an existing dialog with ID = " + chatDialogEntry.getDialogId());
                    chatDialogEntry.setDialogTypeGroup();
                }

                // store the occupants for the specific dialog
                updateSystemChatContacts(sysDialog.getOccupants(), sysDialog.getQuickBloxDialogID());
                chatDialogEntry.setDisplayName(sysDialog.getDialogName());
                chatDialogEntry.setSystemGroupType();
                chatDialogEntry.setAccountNum(sysDialog.getAccountNum());
                chatDialogEntry.setOccupantsIds(sysDialog.getOccupants());
                chatDialogEntry.setOccupantsPhoneNumbers(sysDialog.getOccupants());

                CreateDialogInDB(chatDialogEntry);
                dialogs.addDialog(chatDialogEntry);
                Events.getDefault().post(new GroupChatUpdateEvent(chatDialogEntry.getDialogId()));
                ITPLog.Log(Log.INFO, "ChatDialogManager.processSystemDialogs", "New chatDialogEntry " + chatDialogEntry);
            }
        }
        else
        {
            ITPLog.Log(Log.INFO, "ChatDialogManager.processSystemDialogs", "No system dialogs to process. systemDialogs.size() == 0");
        }


        // unmark system dialogs that are no longer in the received list
        for (ChatDialogEntry entry : dialogs.getDialogs())
        {
            if(entry.isDialogASystemGroup())
            {
                String dialogId = entry.getDialogId();

                SystemDialog existingSysDialog = getSystemDialogByDialogId(finalSystemDialogs, dialogId);

                if (existingSysDialog == null)
                {
                    entry.setSystemGroupType(false);    // reverts the system dialog entry to a regular group chat
                    CreateDialogInDB(entry);
                }
            }
        }
    }

    /**
     * Finds a system dialog by id, ignoring case; returns null when none matches.
     */
    private SystemDialog getSystemDialogByDialogId(ArrayList<SystemDialog> sysDialogList, String dialogId)
    {
        for (SystemDialog entry : sysDialogList)
        {
            if (entry.getQuickBloxDialogID().equalsIgnoreCase(dialogId))
                    return entry;
        }
        return null;
    }

    /**
     * Builds a comma-separated list, without spaces, of each occupant's first name. Other
     * occupants need a ChatContact for their number. The occupant whose number equals
     * senderPhoneNumber is called "You". System groups take names from the stored system contacts;
     * other groups use the same contact rules as getOpponentDisplayName.
     */
    public String getGroupOccupantsDisplayNames(ChatDialogEntry dialog, String senderPhoneNumber)
    {
        String occupantNames = "";

        for (int currentOccupant : dialog.getOccupantsIds())
        {
            String occupantNumber = currentOccupant == account.getChatUserId() ? Utils.normalizePhoneNumberOnly(account.getPhoneNumber()) : chatContact.get(currentOccupant).getPhoneNumber();

            String displayName = "";

            if(occupantNumber.equalsIgnoreCase(senderPhoneNumber))
                displayName = "You";
            else
            {
                String accountNum = account.getAccountNum();

                Contact contact;
                if(dialog.isDialogASystemGroup())
                {
                    contact = Utils.getSystemChatContact(dialog.getAccountNum(), currentOccupant, dialog.getDialogId(), db);
                    displayName = contact.getDisplayName();
                }
                else
                {
                    contact = Utils.findNumberInContacts(accountNum, occupantNumber, db, app.getApplicationContext());
                    if (contact != null && contact.getNumberForCalling() != null && contact.getNumberForCalling().isEmpty() == false)
                    {
                        displayName = contact.getDisplayName();
                    }

                    else if (contact == null || contact.getDisplayName() == null || contact.getDisplayName().isEmpty())
                        displayName = Utils.normalizePhoneNumberOnly(occupantNumber);
                    else
                        displayName = contact.getDisplayName();
                }

                ITPLog.Log(Log.DEBUG, "", "getGroupOccupantsDisplayNames dialogName:" + dialog.getDisplayName()+" account:"+ (dialog.getAccountNum() == null ? "null":dialog.getAccountNum()) + " opponentId:" + currentOccupant +
                        " phoneNumber:"+ occupantNumber +" cachedName:"+displayName + " contact:"+
                        ((contact != null) ? "found contact":"null"));

            }

            occupantNames += ((occupantNames.length() > 0 ? ",": "") + (Utils.firstName(displayName)));
        }
        return occupantNames;
    }

    public ChatContact getChatContact(int userId)
    {
        return chatContact.get(userId);
    }

    /**
     * Removes a chat id from storage. Contact rows using it are reset to -1, and ChatContact rows
     * with it are deleted. These are separate writes with no transaction, and the in-memory
     * chatContact map is not changed.
     */
    public void clearChatUserID(int tempChatId)
    {
        final int userID = tempChatId;
        ITPLog.Log(Log.DEBUG,"clearChatUserID: userID:"+userID);
        try
        {
            final Dao daoContact = db.getDao(Contact.class);
            final List<Contact> contactsToUpdate = (List<Contact>)daoContact.queryForEq("chat_user_id", userID);
            for(Contact c: contactsToUpdate)
            {
                c.setChatUserId(-1);
                daoContact.update(c);
            }

            final Dao daoChatContact = db.getDao(ChatContact.class);
            final List<ChatContact> contactsToDelete = (List<ChatContact>) daoChatContact.queryForEq("user_id", userID);
            for(ChatContact c: contactsToDelete)
            {
                daoChatContact.delete(c);
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Starts a new single-thread executor on each call. It passes the device contacts to
     * LoaderUtils.updateLocalContact in batches of 100, keyed by number. For example, 230 contacts
     * give batches of 100, 100 and 30. Any failure, including a phoneContact that was never
     * loaded, is only logged.
     */
    void getChatUserIds()
    {
        final ChatDialogManager chatDialogManager = this;
        Executors.newSingleThreadExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Map<String, Contact> contactBatch = new HashMap<>();
                    int contactCounter = 0;
                    ITPLog.Log(Log.DEBUG, "Number of contacts=" + phoneContact.values().size());
                    for (Contact contact : phoneContact.values())
                    {
                        contactBatch.put(contact.getNumber(), contact);
                        contactCounter++;
                        // update the local contacts in batches of 100
                        if (contactBatch.size() == 100 || phoneContact.values().size() == contactCounter)
                        {
                            LoaderUtils.updateLocalContact(apiClient, account, db, chatDialogManager, contactBatch.values(), contactBatch);
                            contactBatch.clear();
                        }
                    }
                } catch (SQLException e)
                {
                    e.printStackTrace();
                    ITPLog.Log(Log.DEBUG, "Exception getting chatuserids:=" + e);
                } catch (Exception e)
                {
                    ITPLog.Log(Log.DEBUG, "Exception getting chatuserids:=" + e);
                }
            }
        });
    }

    /**
     * The four callback interfaces below share one shape: a success method with the result and an
     * error method with the list of error strings.
     */
    public interface RefreshDialogContactsCallBack
    {
        void onSuccess(ChatDialogEntry entry);
        void onError(List<String> errors);
    }

    public interface CheckQBUserCallback
    {
        /**
         * Receives the chat user id, or -1 when no chat user matched.
         */
        void onSuccess(int user);
        void onError(List<String> errors);
    }

    public interface CheckUserPhoneNumberCallback
    {
        void onSuccess(String phoneNumber);
        void onError(List<String> errors);
    }

    public interface CreateNewDialogCallback
    {
        void onSuccess(ChatDialogEntry entry);
        void onError(List<String> errors);
    }
}

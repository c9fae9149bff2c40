/*
 * Shows one chat conversation and lets the user send text, voice notes and gallery media in it.
 * HandleActivityStart picks an existing dialog or creates one from the intent extras, and
 * initActivity then binds that dialog to the action bar, the input row and a ChatMessageAdapter
 * with click, play and seek callbacks. While the activity is resumed, bus handlers registered by
 * method name add new messages, upload and download progress, read receipts and refreshes,
 * filtered by the current dialog id. One shared MediaPlayer, a 200 ms progress runnable and the
 * last-played row drive voice playback. Leaving through startMainActivity deletes private or SMS
 * dialogs still marked -1 as having no messages.
 */
package com.telnera.dev.orange.activity;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.adapters.ChatMessageAdapter;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.chat.MessageProcessing;
import com.telnera.dev.orange.databinding.ChatActivityBinding;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.events.chat.ChatFileDownloadEvent;
import com.telnera.dev.orange.events.chat.ChatFileUploadEvent;
import com.telnera.dev.orange.events.chat.ChatMessageStatusEvent;
import com.telnera.dev.orange.events.chat.MessageReadEvent;
import com.telnera.dev.orange.events.chat.NewChatMessageEvent;
import com.telnera.dev.orange.events.chat.NewIncomingFileDownloadEvent;
import com.telnera.dev.orange.events.chat.RefreshChatMessageEvent;
import com.telnera.dev.orange.fragments.FreeCustomerNotificationFragment;
import com.telnera.dev.orange.fragments.messageDialogFragment;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.FileAttachment;
import com.telnera.dev.orange.utils.AudioRecorder;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.ImageLoader;
import com.telnera.dev.orange.utils.Utils;
import com.telnera.dev.orange.widgets.RoundedImageView;
import com.staticbloc.events.Events;
import com.staticbloc.events.MethodRegistration;
import com.staticbloc.events.RunType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps one resolved dialogEntry plus the message list and adapter built for it; most handlers
 * dereference dialogEntry, so they rely on HandleActivityStart having set it first.
 */
public class ChatActivity extends ItpActivity {
    /**
     * Intent extra keys read by HandleActivityStart: the opponent id is an int with -1 when
     * absent, the contact is a serializable Contact, and dialog id and mode are strings; the mode
     * is compared case-insensitively with SMS, GROUP and PRIVATE.
     */
    public static final String EXTRA_OPPONENT_ID = "opponent";
    public static final String EXTRA_OPPONENT_CONTACT = "opponent_contact";
    public static final String EXTRA_DIALOG_ID = "dialog";
    public static final String EXTRA_MODE = "mode";
    /**
     * Request code for the gallery picker; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int SELECT_GALLERY = 1;
    /**
     * Milliseconds refreshListView waits before it scrolls to the last message.
     */
    private static final long DEFAULT_REFRESH_DELAY = 300L;
    ChatActivityBinding view;
    private ChatMessageAdapter adapter;
    /**
     * Reassigned from chat in initActivity and onRefreshChatMessageEvent; the delete and clear
     * menu actions walk this list by index.
     */
    private ArrayList<ChatMessageEntry> messages;
    /**
     * Null when the intent has no EXTRA_MODE; initActivity fills it from the dialog type only when
     * it is null or empty.
     */
    private String dialogMode = "";
    @Inject
    Handler handler;
    @Inject
    ApiClient apiClient;
    @Inject
    ItpApp app;
    @Inject
    ChatDialogManager chat;
    @Inject
    DB db;
    @Inject
    Account account;
    @Inject
    ChatDialogs dialogs;
    @Inject
    Lines lines;
    /**
     * A new recorder is made on each press of the voice note button, so this holds only the latest
     * recording.
     */
    private AudioRecorder recorder = null;
    /**
     * One player reused for every audio row; created lazily in StartPlaying and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Self-reposting progress runnable; it must be removed from handler before playback switches
     * rows or the activity is destroyed.
     */
    private Runnable mediaPlayerTrack = null;
    /**
     * Row and file of the last started playback; a tap on the same row with the same URI resumes
     * instead of restarting, and the completion listener clears the URI so the next tap plays
     * again.
     */
    private ChatMessageAdapter.ViewHolder prevMediaPlayerHolder = null;
    private Uri prevMediaPlayerUri = null;

    /**
     * Null until a dialog is found or created; for new dialogs that happens inside a
     * CreateNewDialog callback.
     */
    private ChatDialogEntry dialogEntry;
    /**
     * True only between onResume and onPause; onNewChatMessageEvent marks arriving messages read
     * only while it is set.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set by onCreate so the first onResume does not start the dialog a second time; that resume
     * clears it.
     */
    private boolean isCreate = false;
    /**
     * Menu captured in onCreateOptionsMenu; menuDisplay waits and retries until this is set.
     */
    private Menu myMenu;

    /**
     * Disabling also dims the icon: alpha 255 is fully opaque, 100 is the dimmed look.
     */
    private void setButtonEnabled(ImageButton btn, Boolean enabled) {
        btn.setImageAlpha(enabled ? 255 : 100);
        btn.setEnabled(enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.view = ChatActivityBinding.inflate(getLayoutInflater());
        setContentView(this.view.getRoot());
        // Injection has to run before HandleActivityStart, which reads the injected dialogs, chat
        // and account.
        getItpApp().getAppComponent().inject(this);
        // Null means the dialog id is taken from the launching intent.
        HandleActivityStart(null);
        isCreate = true;
        ITPLog.Log(Log.DEBUG,"","ChatActivity onCreate");
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification with id 10; onResume clears the same id again.
        manager.cancel(10);
    }

    /**
     * Resolves which dialog to show and starts it, trying in order: a known dialog id, refusal of
     * a chat with oneself, creation from a passed Contact, creation from a positive opponent id,
     * and a locally built SMS dialog; anything else toasts an error and finishes. Each successful
     * route ends in initActivity, directly or from the creation callback. It also replaces
     * messages and adapter, so it is safe to call again when onResume switches dialogs.
     */
    public void HandleActivityStart(@Nullable String newDialogId) {
        ActionBar actionBar = getSupportActionBar();
        //Remove default title:
        actionBar.setDisplayShowTitleEnabled(false);
        //Hide home/back button
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        //Set Action Bar Layout view:
        actionBar.setDisplayShowCustomEnabled(true);
        // Custom action bar layout; initActivity fills in its photo, title, subtitle and back
        // button.
        final View actionBarView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_activitiry_action_bar, null);
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        actionBar.getCustomView().setPadding(0,0,0,0);

        Intent activityIntent = getIntent();
        // May be null; later checks use "SMS".equalsIgnoreCase or a null test to cope with that.
        dialogMode = activityIntent.getStringExtra(EXTRA_MODE);
        String dialogId = activityIntent.getStringExtra(EXTRA_DIALOG_ID);
        // A dialog id handed over by onResume after onNewIntent wins over the id in the intent.
        if (newDialogId != null){
            dialogId = newDialogId;
        }
        // An empty list and adapter are attached straight away so the RecyclerView has an adapter
        // while a new dialog is still being created; initActivity swaps in the real ones.
        messages = new ArrayList<>();
        adapter = new ChatMessageAdapter(this, app, messages, chat, dialogMode,null);
        adapter.sort();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.view.messagesContainer.setLayoutManager(layoutManager);
        this.view.messagesContainer.setAdapter(adapter);
        // Keeps up to 100 off-screen rows bound instead of rebinding them when scrolled back into
        // view.
        this.view.messagesContainer.setItemViewCacheSize(100);

        // A dialog id that dialogs already knows is shown immediately, without creating anything.
        if (dialogId != null && dialogs.getDialogByDialogId(dialogId) != null) {
            /* Dialog already exists, use it */
            dialogEntry = dialogs.getDialogByDialogId(dialogId);
            initActivity(actionBarView,dialogId);
            chat.checkQBSession(false, new ChatDialogManager.CheckQBSessionCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(List<String> errors) {
                }
            });
        } else {
            // -1 stands for a missing extra; the id branch below needs a value above 0.
            final int opponentId = activityIntent.getIntExtra(EXTRA_OPPONENT_ID, -1);
            final Contact opponentContact = (Contact) activityIntent.getSerializableExtra(EXTRA_OPPONENT_CONTACT);

            //verify that opponentId is not our current user
            if (opponentId == account.getChatUserId()) {
                // Starting a chat with one's own chat user id ends the activity before any dialog
                // is created.
                ITPLog.Log(Log.ERROR,"ChatActivity: chatID matches my chatID. cant start chat");
                Toast errorMessage = Toast.makeText(getApplicationContext(), getString(R.string.generic_chat_error_self_not_allowed), Toast.LENGTH_SHORT);
                errorMessage.show();
                finish();
                return;
            }
            /* If opponentContact is set, create dialog with this user */
            else if (opponentContact != null) {
                // A passed Contact takes precedence over a bare opponent id.
                ITPLog.Log(Log.DEBUG,"ChatActivity: Create new dialog with passed in opponent contact: " + opponentId);
                chat.CreateNewDialog(opponentContact, new ChatDialogManager.CreateNewDialogCallback() {
                    @Override
                    public void onSuccess(@NonNull ChatDialogEntry dialogEntry) {
                        ChatActivity.this.dialogEntry = dialogEntry;
                        ArrayList<ChatMessageEntry> editmessages = chat.getChatMessagesByDialogId(dialogEntry.getDialogId());
                        // A dialog with no stored messages gets last-sent -1, which
                        // startMainActivity reads to delete it if the user leaves without any
                        // message.
                        if(editmessages.size()== 0){
                            ChatActivity.this.dialogEntry.setLastMessageDateSent(-1);
                        }
                        // menuDisplay runs before initActivity so the options menu reflects the
                        // new dialog; it waits for the menu if the menu does not exist yet.
                        menuDisplay();
                        initActivity(actionBarView, dialogEntry.getDialogId());
                    }
                    @Override
                    public void onError(List<String> errors) {
                        ITPLog.Log(Log.ERROR,"ChatActivity: HandleActivityStart error creating dialog message: " + errors.toString());
                        chat.clearChatUserID(opponentId);
                        Toast errorMessage = Toast.makeText(getApplicationContext(), getString(R.string.generic_chat_error), Toast.LENGTH_SHORT);
                        errorMessage.show();
                        finish();
                    }
                });
            }
            /* otherwise try to create dialog with the specified chat opponent. Create dialog only if opponentId is valid */
            else if (opponentId > 0 && !"SMS".equalsIgnoreCase(dialogMode)) {
                ITPLog.Log(Log.DEBUG,"ChatActivity: Create new dialog for opponent: " + opponentId);
                chat.CreateNewDialog(opponentId, new ChatDialogManager.CreateNewDialogCallback() {
                    @Override
                    public void onSuccess(@NonNull ChatDialogEntry dialogEntry) {
                        ChatActivity.this.dialogEntry = dialogEntry;
                        ArrayList<ChatMessageEntry> editmessages = chat.getChatMessagesByDialogId(dialogEntry.getDialogId());
                        if(editmessages.size()== 0){
                            ChatActivity.this.dialogEntry.setLastMessageDateSent(-1);
                        }
                        menuDisplay();
                        initActivity(actionBarView, dialogEntry.getDialogId());
                    }
                    @Override
                    public void onError(List<String> errors) {
                        ITPLog.Log(Log.ERROR,"ChatActivity: HandleActivityStart error creating dialog message: " + errors.toString());
                        chat.clearChatUserID(opponentId);
                        Toast errorMessage = Toast.makeText(getApplicationContext(), getString(R.string.generic_chat_error), Toast.LENGTH_SHORT);
                        errorMessage.show();
                        finish();
                    }
                });
            } else if (dialogMode != null && dialogMode.equalsIgnoreCase("SMS")) {
                // Here EXTRA_DIALOG_ID carries the remote phone number, and the dialog id is
                // derived from it and the user's own SMS username.
                String myNumber = account.getChatSettings().getSmsChatUsername(account.getAccountNum());
                String smsDialogNumber =Utils.normalizePhoneNumberOnly(dialogId);

                // Example: numbers normalising to 5551234 (remote) and 5559876 (own) give
                // "DLG_5551234-5559876".
                String smsDialogId = "DLG_" + smsDialogNumber + "-" + Utils.normalizePhoneNumberOnly(myNumber);
                ITPLog.Log(Log.ERROR,"ChatActivity: HandleActivityStart Starting an SMS Chat mynumber =" + myNumber + " Dialog=" + smsDialogId);
                Contact phoneContact = chat.getPhoneContactByNumber(dialogId);
                // Falls back to the raw number as the display name when no phone contact matches.
                String phoneContactName = dialogId;
                if (phoneContact != null) {
                    phoneContactName = phoneContact.getDisplayName();
                }
                // The SMS dialog is built locally, with no server call, then added to the
                // in-memory dialogs and to the DB before it is shown.
                dialogEntry = new ChatDialogEntry(smsDialogId, "", (long) 0, "", 0, 0, "", dialogId, phoneContactName, (long) 0, 3, "");
                if (phoneContact != null){
                    dialogEntry.addContact(phoneContact);
                }
                // Marked as having no messages so leaving without sending removes it again.
                dialogEntry.setLastMessageDateSent(-1);
                dialogs.addDialog(dialogEntry);
                chat.CreateDialogInDB(dialogEntry);
                menuDisplay();
                initActivity(actionBarView, dialogEntry.getDialogId());
            }
            /* unknown error */
            else {
                // Reached with no known dialog id, no contact, no usable opponent id and a mode
                // other than SMS.
                ITPLog.Log(Log.ERROR,"ChatActivity: HandleActivityStart can not create dialog, invalid opponentId");
                Toast errorMessage = Toast.makeText(getApplicationContext(), getString(R.string.generic_chat_error), Toast.LENGTH_SHORT);
                errorMessage.show();
                finish();
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ITPLog.Log(Log.DEBUG, "", "ChatActivity onNewIntent");
        // The intent and its dialog id are stored here. The dialog change itself is picked up in
        // onResume through chat.getIntentDialogId(). HandleActivityStart then reads the mode and
        // other extras from this stored intent.
        this.setIntent(intent);
        // Only an intent carrying a dialog id schedules a switch; without one, only getIntent() is
        // replaced.
        if (intent.getStringExtra(EXTRA_DIALOG_ID) != null)
            chat.setIntentDialogId(intent.getStringExtra(EXTRA_DIALOG_ID));
    }
    /**
     * Binds a resolved dialog to the screen: marks it current in chat, sets up the input row,
     * action bar, voice note button, message adapter and its callbacks, then scrolls to the end.
     * It expects dialogs to hold dialogId and the field dialogEntry to be the same dialog, since
     * it reads both.
     */
    private void initActivity(@NonNull final View actionBarView, final @NonNull String dialogId) {
        chat.setCurrentDialogId(dialogId);
        final ChatDialogEntry dialogById = dialogs.getDialogByDialogId(dialogId);

        // Keeps the send button enabled only while the input has text.
        this.view.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonEnabled(view.chatSendMessage, s.length() > 0);
            }
        });
        // Sets the starting state, because the watcher only reacts to later edits.
        setButtonEnabled(this.view.chatSendMessage, this.view.messageEdit.length() > 0);

        //Only allow chat in group messages if the user is part of the group:
        if (dialogById.isOccupantCurrentlyInGroup(account.getChatUserId(),account.getPhoneNumber())){
            this.view.chatViewNoNewMessage.setVisibility(View.GONE);
            this.view.messageEdit.setVisibility(View.VISIBLE);
            this.view.chatSendMessage.setVisibility(View.VISIBLE);
        }
        else if (dialogById.isDialogTypeSMS()){
            this.view.chatViewNoNewMessage.setVisibility(View.GONE);
            this.view.messageEdit.setVisibility(View.VISIBLE);
            this.view.chatSendMessage.setVisibility(View.VISIBLE);
        }
        else{
            this.view.chatViewNoNewMessage.setVisibility(View.VISIBLE);
            this.view.messageEdit.setVisibility(View.GONE);
            this.view.chatSendMessage.setVisibility(View.GONE);
        }
        if (dialogById != null) {
            RoundedImageView itp_chat_photo = actionBarView.findViewById(R.id.chat_action_bar_user_icon);
            Resources r = getApplicationContext().getResources();
            float size = r.getDimension(R.dimen.chat_contact_photo_size);
            // When the dialog has no photo the loader receives the fixed value "T" along with the
            // default drawable chosen below.
            String photoUri = "T";
            if (dialogById.getPhoto() != null && !dialogById.getPhoto().isEmpty()) {
                photoUri = dialogById.getPhoto();
            }
            /* default photo according to dialog type */
            int defaultPhoto = R.drawable.default_contact_icon;
            if (dialogById.isDialogTypeGroup()) {
                if (dialogById.isDialogASystemGroup()) {
                    defaultPhoto = R.drawable.group_icon_usergroup;
                } else {
                    defaultPhoto = R.drawable.group_icon;
                }
            }
            // The dimension is converted to pixels by Resources and truncated to int for the
            // loader.
            ImageLoader.getInstance().load(itp_chat_photo, photoUri, defaultPhoto, (int) size);
        }

        //for default group, no users are displayed. show popup with message. this default group cannot be deleted
        if (dialogEntry.isDialogASystemGroup() && dialogEntry.getContacts().size() <= 1) {
            messageDialogFragment.newInstance(false, true, false, true, "YOU HAVE NOT ADDED ANY USERS.", "", false,null,false, R.drawable.btn_yes,R.drawable.ok_chat_button).show(getSupportFragmentManager(), "msgDialog");
        }
        this.view.messageLabelMe.setText("Me");
        this.view.messageLabelCompanion.setText(dialogEntry.getFirstDisplayName());
        final TextView actionBarTitle = actionBarView.findViewById(R.id.chat_action_bar_title);
        final TextView actionBarSubtitle = actionBarView.findViewById(R.id.chat_action_bar_subtitle);

        // The back arrow goes through startMainActivity so empty private or SMS dialogs are
        // cleaned up on the way out.
        actionBarView.findViewById(R.id.chat_action_bar_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });

        // Press and hold records a voice note: ACTION_DOWN starts a new recorder and shows the
        // progress bar, ACTION_UP or ACTION_CANCEL stops it if still recording and uploads its
        // file into this dialog. Returning true for DOWN is what makes the view deliver the later
        // UP; other actions return false.
        this.view.btnVoiceNote.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ChatActivity.this.view.btnVoiceNote.setSelected(true);
                    recorder = new AudioRecorder();
                    recorder.startRecording();
                    view.messageProgressBar.setVisibility(View.VISIBLE);
                    view.messageProgressBar.bringToFront();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ChatActivity.this.view.btnVoiceNote.setSelected(false);
                    if (recorder.isRecording){
                        recorder.stopRecording();
                    }
                    // The recorded file is uploaded even when the press was very short; the upload
                    // path receives the current dialog and mode.
                    chat.ProcessFileUpload(recorder.getFilePath(), dialogEntry, dialogMode);
                    view.messageProgressBar.setVisibility(View.GONE);
                    return true;
                } else {
                    return false;
                }
            }
        });

        actionBarTitle.setText(dialogEntry.getNormalizedDisplayName());
        if (dialogEntry.isDialogTypeGroup()) {
            String myNumber = Utils.normalizePhoneNumberOnly(account.getPhoneNumber());
            actionBarSubtitle.setText(dialogEntry.getOccupantsNames(myNumber));
            actionBarSubtitle.setText(chat.getGroupOccupantsDisplayNames(dialogEntry, myNumber));
        } else {
            // Non-group dialogs show a fixed subtitle rather than a presence status.
            actionBarSubtitle.setText("Online");
        }
        ITPLog.Log(Log.DEBUG,"","ChatActivity start to get chat messages");
        // Reloads the dialog's messages from chat; this list backs the adapter created below.
        this.messages = chat.getChatMessagesByDialogId(dialogId);
        // Example: a dialog opened without EXTRA_MODE whose type is SMS gets mode "SMS", which
        // later hides attachments in the menu and selects the SMS send path.
        if (TextUtils.isEmpty(this.dialogMode)){
            if (dialogById.isDialogTypeGroup()){
                this.dialogMode = "GROUP";
            }
            else if (dialogById.isDialogTypeSMS()){
                this.dialogMode = "SMS";
            }else {
                this.dialogMode = "PRIVATE";
            }
        }
        // Replaces the placeholder adapter; its listener handles attachment taps, the long-press
        // menu and audio playback for every row.
        this.adapter = new ChatMessageAdapter(this, app, messages, chat, this.dialogMode,new ChatMessageAdapter.OnClickedListener(){
            @Override
            public void onClicked(ChatMessageEntry message,ChatMessageAdapter.ViewHolder holder){
                // An attachment that is not yet downloaded (still init with no local URI) or that
                // failed is requested through NewIncomingFileDownloadEvent; a downloaded one is
                // opened in an external viewer, except audio, which plays through onPlayClicked.
                if (message.hasAttachments()){
                    FileAttachment mFileAttachment = message.getFileAttachment();
                    if ((mFileAttachment.isInit()) && (TextUtils.isEmpty(mFileAttachment.getOriginalUri()))) {
                        Toast.makeText(getApplicationContext(), "Start Downloading...", Toast.LENGTH_SHORT).show();
                        Events.getDefault().post(new NewIncomingFileDownloadEvent(mFileAttachment));
                    } else if ((mFileAttachment.isError())) {
                        Toast.makeText(getApplicationContext(), "Start Downloading...", Toast.LENGTH_SHORT).show();
                        Events.getDefault().post(new NewIncomingFileDownloadEvent(mFileAttachment));
                    } else {
                        try {
                            String fileUri = mFileAttachment.getOriginalUri();
                            File videoFile = new File(fileUri);
                            Uri videoURI = Uri.fromFile(videoFile);
                            if (mFileAttachment.isAttachmentImage()) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                // The activity is started from the application context, which
                                // Android allows only with FLAG_ACTIVITY_NEW_TASK.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(videoURI, "image/*");//you can set here filetype for which you want to open intent
                                app.startActivity(intent);
                            } else if (mFileAttachment.isAttachmentVideo()) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(videoURI, "video/*");//you can set here filetype for which you want to open intent
                                app.startActivity(intent);
                            }else if (mFileAttachment.isAttachmentAudio()){}
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Error Opening File...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onLongClick(ChatMessageEntry message,View v){
                PopupMenu popup = new PopupMenu(ChatActivity.this, v, Gravity.CENTER);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.chat_message_popup_menu, popup.getMenu());
                if (message.hasAttachments()) {
                    popup.getMenu().getItem(2).setVisible(false);
                }else{
                    popup.getMenu().getItem(2).setVisible(true);
                }
                popup.getMenu().findItem(R.id.action_lock_message).setVisible(false);
                popup.getMenu().findItem(R.id.action_unlock_message).setVisible(false);
                if (!message.getLock()){
                    popup.getMenu().findItem(R.id.action_lock_message).setVisible(true);
                }else{
                    popup.getMenu().findItem(R.id.action_unlock_message).setVisible(true);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Deletes from storage and from the list shown on screen.
                        if (item.getItemId() == R.id.action_delete_message) {
                            chat.DeleteMessage(message.getMessageId());
                            adapter.remove(message);
                        }
                        else if (item.getItemId() == R.id.action_email_message) {

                        }
                        else if (item.getItemId() == R.id.action_resend_message){
                            // Resend creates a fresh outgoing copy of the body; an original that
                            // never went out is then deleted so only the copy remains, while an
                            // already sent original is kept.
                            ChatMessageEntry outgoingMessage = chat.ProcessOutgoingMessage(dialogId, getOpponentId(dialogEntry), message.getBody(), null,dialogMode,false,null);
                            if (outgoingMessage != null) {
                                Log.d("ITP","new Out Message:"+ outgoingMessage.getMessageId());
                                adapter.UpdateMessages(outgoingMessage);
                                if (!message.isSent()){
                                    chat.DeleteMessage(message.getMessageId());
                                    adapter.remove(message);
                                }
                                refreshListView(DEFAULT_REFRESH_DELAY);
                            }
                        }
                        else if (item.getItemId() == R.id.action_copy_message){
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies only the text body, under the clip label "ITP Message".
                            ClipData clip = ClipData.newPlainText("ITP Message", message.getBody());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getApplicationContext(), "Message copied", Toast.LENGTH_SHORT).show();
                        }
                        else if (item.getItemId() == R.id.action_lock_message){
                            // Locked messages are kept by clear and delete chat unless the user
                            // also ticks the locked-messages box.
                            message.setLock(true);
                            chat.UpdatePrivateChatMessage(message);
                            adapter.notifyDataSetChanged();
                        }
                        else if (item.getItemId() == R.id.action_unlock_message){
                            message.setLock(false);
                            chat.UpdatePrivateChatMessage(message);
                            adapter.notifyDataSetChanged();
                        }
                        return false;
                    }
                });
                popup.show();
            }

            @Override
            public void onPlayClicked(ChatMessageEntry message,ChatMessageAdapter.ViewHolder holder){
                if (message.hasAttachments()) {
                    FileAttachment mFileAttachment = message.getFileAttachment();
                    if ((mFileAttachment.isInit()) && (TextUtils.isEmpty(mFileAttachment.getOriginalUri()))) {
                        Toast.makeText(getApplicationContext(), "Error Playing Audio...", Toast.LENGTH_SHORT).show();
                    } else if ((mFileAttachment.isError())) {
                        Toast.makeText(getApplicationContext(), "Error Playing Audio...", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String fileUri = mFileAttachment.getOriginalUri();
                            File videoFile = new File(fileUri);
                            Uri videoURI = Uri.fromFile(videoFile);
                            if (mFileAttachment.isAttachmentAudio()){
                                boolean isSameTrack = prevMediaPlayerHolder == holder && videoURI.equals(prevMediaPlayerUri);
                                CheckPreviousTrackPlaying(holder);
                                if (!isSameTrack) {
                                    StartPlaying(videoURI,holder,-1);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Error Playing Audio...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onPauseClicked(ChatMessageEntry message,ChatMessageAdapter.ViewHolder holder){
                // Pausing also stops progress updates, because the progress runnable reposts
                // itself only while the player is playing.
                mediaPlayer.pause();
            }
            @Override
            public void onSeekBarChanged(ChatMessageEntry message,ChatMessageAdapter.ViewHolder holder,String state,int progress,boolean ischanged){
                switch(state){
                    case "onStartTrackingTouch":
                        handler.removeCallbacks(mediaPlayerTrack);
                        if (prevMediaPlayerHolder == holder){
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();
                            }
                        } else if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            }
                        }
                        break;
                    case "onStopTrackingTouch":
                        handler.removeCallbacks(mediaPlayerTrack);
                        FileAttachment mFileAttachment = message.getFileAttachment();
                        String fileUri = mFileAttachment.getOriginalUri();
                        File videoFile = new File(fileUri);
                        Uri videoURI = Uri.fromFile(videoFile);
                        CheckPreviousTrackPlaying(holder);
                        StartPlaying(videoURI,holder,progress);
                        break;
                }

            }
            // For the row last played this resumes the player and restarts progress updates, then
            // returns. For any other row it clears the old row's controls and stops and resets the
            // player, ready for a new data source; state errors are only printed.
            private void CheckPreviousTrackPlaying(ChatMessageAdapter.ViewHolder holder){
                if (prevMediaPlayerHolder == holder){
                    mediaPlayer.start();
                    handler.postDelayed(mediaPlayerTrack, 200);
                    return;
                }
                try {
                    if (mediaPlayer != null) {
                        handler.removeCallbacks(mediaPlayerTrack);
                        if (prevMediaPlayerHolder != null) {
                            prevMediaPlayerHolder.setAudioPlayerStateInit("");
                        }
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // The first playback creates an already prepared player for the URI; later ones reuse
            // it, stopping and resetting it if it is playing before setDataSource and prepare.
            // Those two calls work only on a reset player, and their errors are printed rather
            // than rethrown.
            private void StartPlaying(Uri videoURI,ChatMessageAdapter.ViewHolder holder,int progress){
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), videoURI);
                }else{
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    try {
                        mediaPlayer.setDataSource(getApplicationContext(),videoURI);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                }
                mediaPlayer.setLooping(false);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // A bar position of 0 starts from the beginning without seeking; a larger one is
                // converted to a time with the track duration before seeking.
                if (progress > 0){
                    // forward or backward to certain seconds
                    int currentPosition = Utils.progressToTimer(progress, mediaPlayer.getDuration());
                    mediaPlayer.seekTo(currentPosition);
                }
                mediaPlayer.start();
                // Updating progress bar
                mediaPlayerTrack = new Runnable() {
                    public void run() {
                        // display current progress
                        if (mediaPlayer!= null && mediaPlayer.isPlaying() ) {
                            try {
                                UpdateTrackProgress(holder);
                                handler.postDelayed(this, 200);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                handler.postDelayed(mediaPlayerTrack, 200);
                // Remembered so the next tap can tell a resume from a new track.
                prevMediaPlayerHolder = holder;
                prevMediaPlayerUri = videoURI;
                // On completion the row's controls are reset and the player returns to idle, ready
                // for the next setDataSource; a new tap on the row plays the track again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        holder.setAudioPlayerStateInit("");
                        arg0.stop();
                        arg0.reset();
                        prevMediaPlayerUri = null;
                    }
                });
            }
            // Reads duration and position in milliseconds, shows both as timer text and moves the
            // seek bar to the position as a share of the duration.
            private void UpdateTrackProgress(ChatMessageAdapter.ViewHolder holder) {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();

                // Displaying Total Duration time
                holder.audioPlayerTotal.setText(""+ Utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                holder.audioPlayerCurrent.setText(""+ Utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = (int) (Utils.getProgressPercentage(currentDuration, totalDuration));
                holder.audioPlayerSeekBar.setProgress(progress);

            }
        });
        // The real adapter gets its own layout manager, replacing the placeholder setup made in
        // HandleActivityStart.
        this.view.messagesContainer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.view.messagesContainer.setAdapter(this.adapter);

        // Tapping or focusing the input scrolls to the newest message after the default delay.
        this.view.messageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshListView(DEFAULT_REFRESH_DELAY);
            }
        });

        this.view.messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    refreshListView(DEFAULT_REFRESH_DELAY);
                }
            }
        });
        // An empty input offers the voice note button when the account enables it; any text
        // switches to the send button.
        this.view.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (view.messageEdit.getText().length() == 0){
                    showVoiceNote();
                }
                else{
                    hideVoiceNote();
                }
            }
        });
        // Text messages go through a new MessageProcessing instance, unlike resend, which goes
        // through chat. Empty input only logs a warning.
        this.view.chatSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITPLog.Log(Log.DEBUG,"","send button pressed");
                String comment = view.messageEdit.getText().toString();
                ITPLog.Log(Log.DEBUG,"","message: "+ comment);
                if (!TextUtils.isEmpty(comment)) {
                    ITPLog.Log(Log.DEBUG,"",String.format("Chat Activity: before call ProcessOutgoingMessage dialog: %s opponent: %s dialogMode: %s",dialogId,getOpponentId(dialogEntry),dialogMode));
                    MessageProcessing processing = new MessageProcessing();
                    ChatMessageEntry outgoingMessage =  processing.ProcessOutgoingMessage(getApplicationContext(),
                            account, dialogId,getOpponentId(dialogEntry), comment, null, dialogMode,false, null,
                    db,dialogs,apiClient);
                    ITPLog.Log(Log.DEBUG,"", "Chat Activity: after call ProcessOutgoingMessage");
                    if (outgoingMessage != null) {
                        // Clearing the input also fires both text watchers, which disable send and
                        // bring back the voice note button; a null result leaves the text in
                        // place.
                        view.messageEdit.setText("");
                        adapter.UpdateMessages(outgoingMessage);
                        refreshListView(DEFAULT_REFRESH_DELAY);
                        ITPLog.Log(Log.DEBUG, "","new outgoing message: " + outgoingMessage.getMessageId());
                    } else {
                        ITPLog.Log(Log.ERROR, "","error, outgoing message is null");
                    }
                }
                else{
                    ITPLog.Log(Log.WARN, "","message is empty");
                }
            }
        });
        this.view.messageProgressBar.setVisibility(View.GONE);
        // A delay of 0 scrolls to the last message immediately instead of posting.
        refreshListView(0);
    }
    /**
     * A voice note setting of 1 swaps the send button for the voice note button; any other value
     * keeps the send button.
     */
    private void showVoiceNote(){
        if (account.getVoiceNote() == 1){
            this.view.btnVoiceNote.setVisibility(View.VISIBLE);
            this.view.chatSendMessage.setVisibility(View.GONE);
        }
        else{
            this.view.btnVoiceNote.setVisibility(View.GONE);
            this.view.chatSendMessage.setVisibility(View.VISIBLE);
        }
    }
    private void hideVoiceNote(){
        this.view.btnVoiceNote.setVisibility(View.GONE);
        this.view.chatSendMessage.setVisibility(View.VISIBLE);
    }
    /**
     * Returns the first occupant id that is not the current user's chat id, or -1 when none is
     * found. Example: occupants [42, 7] with own id 42 give 7; for groups this is only the first
     * other member.
     */
    private int getOpponentId(ChatDialogEntry message) {

        int id = -1;
        for (Integer userId: message.getOccupantsIds()){
            if (userId != account.getChatUserId()){
                id = userId;
                break;
            }

        }

        return id;
    }
    /**
     * With delay 0 scrolls at once; otherwise posts the scroll on handler so it reads the
     * adapter's item count when it runs.
     */
    private void refreshListView(long delay) {
        if (delay == 0){
            this.view.messagesContainer.scrollToPosition(this.adapter.getItemCount() - 1);
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.messagesContainer.scrollToPosition(adapter.getItemCount() - 1);
                }
            }, delay);
        }
    }
	
    public void hideSoftKeyboard() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }
	
    /**
     * Runs on the main thread once onResume has subscribed it; only messages of the open dialog,
     * compared case-insensitively, are added, and they are marked read only while the screen is
     * visible.
     */
    public void onNewChatMessageEvent(NewChatMessageEvent event){
        ITPLog.Log(Log.DEBUG, "","ChatActivity: onNewChatMessageEvent");
        if (adapter != null) {
            ChatMessageEntry message = event.getNewMessage();
            if (message.getDialogId().equalsIgnoreCase(dialogEntry.getDialogId())) {
                adapter.UpdateMessages(message);
                refreshListView(DEFAULT_REFRESH_DELAY);
                if (isVisibleToUser) chat.ProcessMessageRead(event.getNewMessage());
            }
        }
    }
    /**
     * Turns upload progress into an outgoing message row carrying the attachment's message id,
     * with the send time in seconds. It scrolls only at the start and end of an upload: progress 5
     * or 100 scrolls, 50 does not.
     */
    public void onChatFileUploadEvent(ChatFileUploadEvent event){
        FileAttachment attachment = event.getAttachment();
        if (attachment.getDialogId().equalsIgnoreCase(dialogEntry.getDialogId()) ) {
            ChatMessageEntry message = new ChatMessageEntry(attachment.getMessageId(),attachment.getDialogId());
            message.setDirectionOutgoing();
            message.updateAttachment(attachment);
            message.setDateSent(new Date().getTime()/1000);
            adapter.UpdateMessages(message);
            if ((attachment.getProgress() <  10) || (attachment.getProgress() == 100)) {
                refreshListView(DEFAULT_REFRESH_DELAY);
            }
        }

    }
    /**
     * Same as uploads but incoming; only progress below 10 scrolls, so a finished download does
     * not pull the list down.
     */
    public void onChatFileDownloadEvent(ChatFileDownloadEvent event){
        FileAttachment attachment = event.getAttachment();
        if (attachment.getDialogId().equalsIgnoreCase(dialogEntry.getDialogId()) ) {
            ChatMessageEntry message = new ChatMessageEntry(attachment.getMessageId(),attachment.getDialogId());
            message.setDirectionIncoming();
            message.updateAttachment(attachment);
            message.setDateSent(new Date().getTime()/1000);
            adapter.UpdateMessages(message);
            if (attachment.getProgress() <  10) {
                refreshListView(DEFAULT_REFRESH_DELAY);
            }
        }
    }

    /**
     * Reloads the whole message list from chat for the open dialog and hands it to the adapter; it
     * also checks that dialogEntry is set.
     */
    public void onRefreshChatMessageEvent(RefreshChatMessageEvent event){
        String dialogId = event.getDialogId();
        ITPLog.Log(Log.DEBUG, "","ChatActivity: onRefreshChatMessageEvent");
        if (dialogEntry != null && dialogEntry.getDialogId().equalsIgnoreCase(dialogId)) {
            messages = chat.getChatMessagesByDialogId(dialogId);
            adapter.refreshMessages(messages);
        }
    }
    public void onChatMessageStatusEvent(ChatMessageStatusEvent event){
        ChatMessageEntry message = event.getMessage();
        ITPLog.Log(Log.DEBUG, "","ChatActivity: onChatMessageStatusEvent");
        if (message.getDialogId().equalsIgnoreCase(dialogEntry.getDialogId()) ){
            if (message.isSent()){

            }
        }
    }

    /**
     * Passes read receipts for the open dialog to the adapter.
     */
    public void onMessageReadEvent(MessageReadEvent event){
        ChatMessageEntry message = event.getNewMessage();
        if (message.getDialogId().equalsIgnoreCase(dialogEntry.getDialogId()) ){
            adapter.UpdateMessageRead(message);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        ITPLog.Log(Log.DEBUG,"","ChatActivity onPause");
		chat.setChatActivityRunning(false);
        chat.setCurrentDialogId("");
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
		chat.setChatActivityRunning(true);
        if (dialogEntry != null) chat.setCurrentDialogId(dialogEntry.getDialogId());
        ITPLog.Log(Log.DEBUG,"","ChatActivity onResume current chat="+chat.getCurrentDialogId());
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(10);
        showVoiceNote();
		Events.getDefault().subscribe(this, new MethodRegistration(NewChatMessageEvent.class, "onNewChatMessageEvent", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(ChatFileUploadEvent.class, "onChatFileUploadEvent", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(ChatFileDownloadEvent.class, "onChatFileDownloadEvent", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(MessageReadEvent.class, "onMessageReadEvent", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(ChatMessageStatusEvent.class, "onChatMessageStatusEvent", RunType.MAIN));
        Events.getDefault().subscribe(this, new MethodRegistration(RefreshChatMessageEvent.class, "onRefreshChatMessageEvent", RunType.MAIN));
        isVisibleToUser = true;
        // Switches dialogs when onNewIntent left a non-empty id that differs from the current
        // dialog, except on the first resume after onCreate. Example: showing dialog A and a
        // notification for B arrives, so B is started and the pending id is cleared.
        if ((!chat.getIntentDialogId().equalsIgnoreCase("")) && ((dialogEntry == null) || (!chat.getIntentDialogId().equalsIgnoreCase(dialogEntry.getDialogId()))) && !isCreate) {
            ITPLog.Log(Log.DEBUG,"","ChatActivity Changing dialog to " + chat.getIntentDialogId());
            HandleActivityStart(chat.getIntentDialogId());
            chat.setIntentDialogId("");
            ReadAllMessages();
            ResendPendingMessages();
        }else{
            // Both paths mark unread incoming messages read and resend pending ones for the dialog
            // that ends up shown.
            isCreate = false;
            ReadAllMessages();
            ResendPendingMessages();
        }
    }
    /**
     * Errors from resending are logged and swallowed so they cannot break onResume.
     */
    private void ResendPendingMessages(){
        try {
            if (dialogEntry != null){
                chat.ResendPendingMessages(dialogEntry.getDialogId());
            }
        }catch (Exception e) {
            ITPLog.Log(Log.ERROR, "error ResendPendingMessages: " + e.getMessage());
        }
    }
    /**
     * Marks every incoming message that is not yet read in the current list as read.
     */
    private void ReadAllMessages(){
        if (messages != null){
            for (ChatMessageEntry message:messages){
                if (message.isIncoming()){
                    if (!message.isRead()){
                        chat.ProcessMessageRead(message);
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        ITPLog.Log(Log.DEBUG,"","ChatActivity: onDestroy");
        super.onDestroy();
        if (mediaPlayerTrack != null) {
            handler.removeCallbacks(mediaPlayerTrack);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
		Events.getDefault().unsubscribe(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        myMenu=menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat_activity_tab, menu);
        if (dialogEntry != null) {
            menuDisplay();
        }
        //adjust menu items for the group chat
        if ((dialogMode != null) && (dialogMode.equalsIgnoreCase("GROUP")))
        {
            menu.findItem(R.id.action_new_call).setVisible(false);
        }
        return true;
    }

    //this function called to set toolbar items depending on the current situation
    private void menuDisplay() {
        if (myMenu == null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    menuDisplay();
                }
            }, 200);
            return;
        }
        myMenu.clear();
        getMenuInflater().inflate(R.menu.chat_activity_tab, myMenu);
        myMenu.setGroupVisible(R.id.all_items,false);
        myMenu.findItem(R.id.action_clear_chat).setVisible(true);
        if (dialogEntry.getMute()){
            myMenu.findItem(R.id.action_unmute_chat).setVisible(true);
        }else{
            myMenu.findItem(R.id.action_mute_chat).setVisible(true);
        }

        if ("GROUP".equalsIgnoreCase(dialogMode))
        {
            myMenu.findItem(R.id.action_group_info).setVisible(true);
            if (!dialogEntry.isDialogASystemGroup()){
                if (dialogEntry.isOccupantCurrentlyInGroup(account.getChatUserId(),account.getPhoneNumber())){
                    myMenu.findItem(R.id.action_leave_group).setVisible(true);
                }
                else{
                    myMenu.findItem(R.id.action_delete_chat).setVisible(true);
                }
            }
        }
        else
        {
            myMenu.findItem(R.id.action_delete_chat).setVisible(true);
        }

        //hide attachments in SMS mode
        if ((dialogMode != null) && (dialogMode.equalsIgnoreCase("SMS")))
        {
            myMenu.findItem(R.id.action_new_attachment).setVisible(false);
        }
        //change the menu items color
        for (int i = 0; i < myMenu.size(); i++) {
            MenuItem mi = myMenu.getItem(i);
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_text)), 0, s.length(), 0);
            mi.setTitle(s);
        }
    }

    /**
     * Actions ending in break fall through to the shared tail that rebuilds the menu and redraws
     * the list; actions that return early skip it, and mute does the same work in its listener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_mute_chat:{
                messageDialogFragment dialog = messageDialogFragment.newInstance(false, false, true, true, "MUTE CHAT FOR...", "",true,"Show notifications",true,R.drawable.ok_chat_button,R.drawable.cancel_chat_button);
                messageDialogFragment.OnMessageDialogFragmentBtnListener listener = new messageDialogFragment.OnMessageDialogFragmentBtnListener() {
                    public void onYesClicked(int which, boolean includeLocked) {
                        // Mute ends 8 hours, 1 week or 1 year from now. If which matches none of
                        // these the end time is left unchanged, but the dialog is still muted.
                        Calendar cal= Calendar.getInstance();
                        if (which == R.id.mute_8_hours){
                            cal.add(Calendar.HOUR, 8);
                            dialogEntry.setMuteFor(cal.getTimeInMillis());
                        }
                        else if (which == R.id.mute_1_week){
                            cal.add(Calendar.WEEK_OF_YEAR, 1);
                            dialogEntry.setMuteFor(cal.getTimeInMillis());
                        }

                        else if (which == R.id.mute_1_year){
                            cal.add(Calendar.YEAR, 1);
                            dialogEntry.setMuteFor(cal.getTimeInMillis());
                        }

                        // In this dialog the checkbox value arrives as includeLocked and sets
                        // whether notifications still show while muted.
                        dialogEntry.setShowNotifWhileMuted(includeLocked);
                        dialogEntry.setMute(true);
                        chat.UpdateChatDialog(dialogEntry);

                        supportInvalidateOptionsMenu();
                        adapter.notifyDataSetChanged();
                    }
                    public void onNoClicked() {
                        supportInvalidateOptionsMenu();
                        adapter.notifyDataSetChanged();
                    }
                };
                dialog.setListener(listener);
                dialog.show(getSupportFragmentManager(), "msgDialog");
                return true;
            }
            case R.id.action_unmute_chat:{
                dialogEntry.setMute(false);
                chat.UpdateChatDialog(dialogEntry);
                break;
            }
            case R.id.action_unblock_chat:
            case R.id.action_block_chat:{
                break;
            }
            // Delete chat offers a "Delete locked messages" box only when a locked message exists.
            // Ticking it removes the whole dialog; otherwise only unlocked messages go, and the
            // dialog itself is deleted only if nothing is left.
            case R.id.action_delete_chat:{
                boolean anyMessageLocked = false;
                for(int x = messages.size()-1; x >=0; x--){
                    if (messages.get(x).getLock()){
                        anyMessageLocked = true;
                        break;
                    }
                }
                messageDialogFragment dialog = null;
                if (anyMessageLocked) {
                    dialog = messageDialogFragment.newInstance(false, true, true, true, "ONE CONVERSATION WILL BE DELETED.", "", false,"Delete locked messages",false, R.drawable.delete_chat_button,R.drawable.cancel_chat_button);
                }
                else{
                    dialog = messageDialogFragment.newInstance(false, true, true, true, "ONE CONVERSATION WILL BE DELETED.", "", false,null,false, R.drawable.delete_chat_button,R.drawable.cancel_chat_button);
                }
                messageDialogFragment.OnMessageDialogFragmentBtnListener listener = new messageDialogFragment.OnMessageDialogFragmentBtnListener()
                {
                    public void onYesClicked(int which, boolean includeLocked) {
                        if (includeLocked) {
                            //Delete dialog from db
                            chat.DeleteDialog(dialogEntry.getDialogId());
                            startMainActivity();
                        }
                        else {
                            // Runs from the end so the remaining indices stay valid if removals
                            // shrink messages.
                            for(int x = messages.size()-1; x >=0; x--){
                                if (!messages.get(x).getLock()){
                                    chat.DeleteMessage(messages.get(x).getMessageId());
                                    adapter.remove(messages.get(x));
                                }
                            }
                            if(messages.size() == 0){
                              startMainActivity();
                              chat.DeleteDialog(dialogEntry.getDialogId());
                            }
                        }
                    }
                    public void onNoClicked() {

                    }
                };
                dialog.setListener(listener);
                dialog.show(getSupportFragmentManager(), "msgDialog");
                break;
            }

            // Clear chat deletes unlocked messages, or every message when the locked box is
            // ticked, and stays on this screen.
            case R.id.action_clear_chat:{
                boolean anyMessageLocked = false;
                for(int x = messages.size()-1; x >=0; x--){
                    if (messages.get(x).getLock()){
                        anyMessageLocked = true;
                        break;
                    }
                }
                messageDialogFragment dialog = null;
                messageDialogFragment.OnMessageDialogFragmentBtnListener listener = new messageDialogFragment.OnMessageDialogFragmentBtnListener()
                {
                    public void onYesClicked(int which, boolean includeLocked) {
                        for(int x = messages.size()-1; x >=0; x--){
                            if (!messages.get(x).getLock() || includeLocked){
                                chat.DeleteMessage(messages.get(x).getMessageId());
                                adapter.remove(messages.get(x));
                            }
                        }
                    }
                    public void onNoClicked() {

                    }
                };
                if (anyMessageLocked)
                {
                    dialog = messageDialogFragment.newInstance(false, true, true, true, "ONE CONVERSATION WILL BE CLEARED.", "", false,"Clear locked messages",false, R.drawable.clear_chat_button,R.drawable.cancel_chat_button);
                }
                else{
                    dialog = messageDialogFragment.newInstance(false, true, true, true,"ONE CONVERSATION WILL BE CLEARED.", "", false,null,false, R.drawable.clear_chat_button,R.drawable.cancel_chat_button);
                }
                dialog.setListener(listener);
                dialog.show(getSupportFragmentManager(), "msgDialog");
                break;
            }
            case R.id.action_group_info:{
                //show activity with the group information
                Bundle bundle = new Bundle();
                // The key "dialog" is the same as EXTRA_DIALOG_ID.
                bundle.putString("dialog", dialogEntry.getDialogId());
                GroupChatWizardActivity.start(app.getApplicationContext(), bundle);
                break;
            }
            // Family and system groups cannot be left and only get a popup; leaving any other
            // group switches the screen to read-only.
            case R.id.action_leave_group:{
                //for default group, show popup with message. this group cannot be deleted
                if (dialogEntry.isDialogAFamilyGroup() || dialogEntry.isDialogASystemGroup()) {
                    messageDialogFragment dialog= messageDialogFragment.newInstance(false, true, false, true, "THIS IS A DEFAULT GROUP. IT CANNOT BE DELETED.", "", false,null,false, R.drawable.btn_yes,R.drawable.ok_chat_button);
                    dialog.show(getSupportFragmentManager(), "msgDialog");
                    break;
                }
                else{
                    chat.LeaveGroup(dialogEntry.getDialogId());
                    this.view.chatViewNoNewMessage.setVisibility(View.VISIBLE);
                    this.view.messageEdit.setVisibility(View.GONE);
                    this.view.chatSendMessage.setVisibility(View.GONE);
                    break;
                }
            }
            case R.id.action_new_attachment_gallery: {
                Log.w("ITP", "new attachment picture");
                // The picked URI comes back through onActivityResult with SELECT_GALLERY.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*,video/*");
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Image/Video"), SELECT_GALLERY);
                return true;
            }
            // Calling needs a SIP configuration, needs an on-network contact when the account is
            // on-net only, and needs a registered line. Otherwise a toast or notice appears; when
            // registered the call screen starts and a toast names the contact.
            case R.id.action_new_call:{
                if (!account.hasSipConfig()) {
                    Toast errorMessage = Toast.makeText(this, getString(R.string.generic_register_needed_error), Toast.LENGTH_SHORT);
                    errorMessage.show();
                    break;
                }
                Contact contact = chat.getOpponentContact(dialogEntry);
                if (account.getSipConfig().isOnnetOnly()) {
                    if (!contact.isOnNetwork()) {
                        new FreeCustomerNotificationFragment().newInstance("Message", getString(R.string.generic_onnet_only_error), account, apiClient,null).show(getSupportFragmentManager(), "FreeCustomer");
                        break;
                    }
                }
                if (lines.isRegistered())
                {
                    PhoneCallActivity.startPhoneCall(getApplicationContext(), contact.getDisplayName(), contact.getNumberForCalling(), contact.getPhotoUri());
                    if (contact.isOnNetwork() && contact.getNumberForCalling().endsWith("app"))
                    {
                        Toast.makeText(this, String.format("Calling %s", contact.getDisplayName()), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Example: number "1234APP" is toasted as "Dialing 1234".
                        Toast.makeText(this, String.format("Dialing %s", contact.getNumber().replace("APP","")), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(this, getString(R.string.generic_register_needed_error) + " (0100)", Toast.LENGTH_SHORT).show();

                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        // Shared tail for the actions that break: rebuilds the options menu and redraws the
        // message list.
        supportInvalidateOptionsMenu();
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_GALLERY) {
                Uri originalUri = data.getData();
                chat.ProcessFileUpload(originalUri,dialogEntry,dialogMode);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities open a chat.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Leaves the chat for MainActivity. A private or SMS dialog still marked -1 as having no
     * messages is deleted first; group dialogs are kept.
     */
    public void startMainActivity(){
        if (dialogEntry != null && (dialogEntry.isDialogTypePrivate() || dialogEntry.isDialogTypeSMS())){
            if (dialogEntry.getLastMessageDateSent() == -1){
                ITPLog.Log(Log.INFO,"No messages sent or received. Deleting dialog");
                chat.DeleteDialog(dialogEntry.getDialogId());
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("FROM_CHAT_ACTIVITY", true);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        startMainActivity();

    }
}

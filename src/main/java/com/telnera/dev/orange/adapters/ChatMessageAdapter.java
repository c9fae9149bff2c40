/*
 * Binds a list of chat message entries to rows of a RecyclerView, one shared row layout per
 * message, with parts shown or hidden per message. Callers change the list through remove,
 * refreshMessages, UpdateMessages and UpdateMessageRead, which sort it by send time and rebind
 * every row. onBindViewHolder reads each entry together with the one before it to choose bubble
 * shape, side and date headers, so it relies on that sorted order. It then picks the attachment
 * view for the message direction and transfer state, and setThumbnail loads image and video
 * previews through Ion, falling back to MediaStore or file thumbnails when the load cannot start.
 * User input on a row goes to a single OnClickedListener, which receives the entry found by the
 * holder's position at the moment of the event.
 */
package com.telnera.dev.orange.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.telnera.dev.orange.models.FileAttachment;
import com.telnera.dev.orange.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Rows are only correct in time order, since a row's look depends on the entry before it. Every
 * mutator here except the two add methods sorts the list and calls notifyDataSetChanged.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter's list are the same
     * object. Sorting and removing here reorder and shrink the caller's list too. A null list
     * reads as zero rows, but add, remove and sort need a real list.
     */
    private List<ChatMessageEntry> chatMessages;
    private OnClickedListener listener;
    private ItpApp app;
    /**
     * Only getAudioFileLengthDisplay assigns this, each time to a new player that exists just long
     * enough to read a file's duration.
     */
    private MediaPlayer mediaPlayer;
    private ChatDialogManager chat;
    /**
     * Compared case-insensitively with "GROUP" on every bind to decide whether sender names show,
     * so it must not be null.
     */
    private String dialogType;
    /**
     * Pixel size read once from resources. It is cast to int when applied to the play and pause
     * buttons, so the fraction is dropped: 48.75 becomes 48.
     */
    private float audioPlayerSize;
    private Context mContext;

    /**
     * Reads the button dimension through app, so app must be non-null here. The list is not sorted
     * yet, so it shows in the given order until a method that calls sort() runs.
     */
    public ChatMessageAdapter(Context mContext, ItpApp app, List<ChatMessageEntry> chatMessages, ChatDialogManager dialog, String type, OnClickedListener listener) {
        this.app = app;
        this.chatMessages = chatMessages;
        this.chat = dialog;
        this.listener = listener;
        this.dialogType = type;
        this.audioPlayerSize = app.getApplicationContext().getResources().getDimension(R.dimen.audio_player_button_size);
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty adapter rather than failing.
        return (chatMessages != null) ? chatMessages.size() : 0;
    }

    /**
     * Returns null only when there is no list. An index outside the list throws
     * IndexOutOfBoundsException from List.get.
     */
    public ChatMessageEntry getItem(int i) {
        ChatMessageEntry entry = null;
        if (chatMessages != null) {
            entry = chatMessages.get(i);
        }
        return entry;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the row slot, not the message. After a
        // sort the same message can carry a different id.
        return position;
    }

    /**
     * List.remove(Object) drops only the first element equal to e and does nothing when none
     * matches. The list is then re-sorted and every row rebound.
     */
    public void remove(ChatMessageEntry e) {
        chatMessages.remove(e);
        sort();
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list itself and sorts it in place, so the caller sees its own list
     * reordered. The list must be non-null, because sort passes it to Collections.sort.
     */
    public void refreshMessages(List<ChatMessageEntry> entry) {
        this.chatMessages = entry;
        sort();
        notifyDataSetChanged();
    }

    @Override
    public ChatMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here, not per bind. Each one therefore looks up
        // its entry by the holder's current position when the event fires instead of capturing an
        // entry.
        final ChatMessageAdapter.ViewHolder holder = new ChatMessageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_entry, parent, false));

        // Without a listener the rows still render, but long presses, overlay clicks, audio
        // buttons and seek bar moves get no handlers at all.
        if (listener != null) {
            holder.holder.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(getItem(holder.getPosition()), v);
                    // Returning false leaves the long press unconsumed. On the overlay, releasing
                    // the finger can therefore also fire the click listener set below.
                    return false;
                }
            });

            holder.attachmentPreviewOverlay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(getItem(holder.getPosition()), v);
                    return false;
                }
            });

            holder.attachmentPreviewOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClicked(getItem(holder.getPosition()), holder);
                }
            });

            holder.audioPlayerPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, then the holder switches to the pause button and
                    // current-position text regardless of what the listener did.
                    listener.onPlayClicked(getItem(holder.getPosition()), holder);
                    holder.setAudioPlayerStatePlaying();
                }
            });

            holder.audioPlayerPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPauseClicked(getItem(holder.getPosition()), holder);
                    // Mirrors the play handler: it notifies the listener, then shows the play
                    // button with the current-position text still visible.
                    holder.setAudioPlayerStatePaused();
                }
            });

            // All three seek bar events go to one listener method, told apart only by the source
            // string that names the callback.
            holder.audioPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                //Method 1: It is called when the SeekBar value has been changed
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress set from code also arrives here with fromUser false, for example
                    // setProgress in setAudioPlayerStateInit, whenever the value actually changes.
                    listener.onSeekBarChanged(getItem(holder.getPosition()), holder,"onProgressChanged", progress, fromUser);
                }

                //Method 2: It is called when user touches the SeekBar
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    listener.onSeekBarChanged(getItem(holder.getPosition()), holder,"onStartTrackingTouch", seekBar.getProgress(), true);
                }

                //Method 3: It is called when the finger is released from the SeekBar
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    listener.onSeekBarChanged(getItem(holder.getPosition()), holder,"onStopTrackingTouch", seekBar.getProgress(), true);
                    // Releasing the thumb always leaves the row in the playing look, even if audio
                    // was paused before the drag.
                    holder.setAudioPlayerStatePlaying();
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ChatMessageAdapter.ViewHolder holder, int position) {
        // The previous entry drives both the date header and bubble grouping, which is why the
        // list must be sorted by send time.
        ChatMessageEntry item = getItem(position);
        // The first row has no predecessor. The null tells setAlignment to use the standalone
        // bubble and is never dereferenced below.
        ChatMessageEntry previous = (position == 0) ? null : getItem(position - 1);

        setAlignment(holder, item, previous);

        /**
         * Show the lock icon if the message is locked.
         */
        if ( item.getLock() ){
            holder.messageLock.setVisibility(View.VISIBLE);
        }else{
            holder.messageLock.setVisibility(View.GONE);
        }

        /**
         * Message has an attachment: hide the text body
         */
        if ( item.hasAttachments() ){
            holder.txtMessage.setVisibility(View.GONE);
            // The text is cleared as well as hidden so a recycled holder carries no old body.
            // Outgoing audio still uploading turns it back on later in this method with
            // "Sending...".
            holder.txtMessage.setText("");
        }else{
            holder.txtMessage.setVisibility(View.VISIBLE);
            holder.txtMessage.setText(item.getBody());
        }

        /**
         * In group dialogs show the sender's first name on incoming messages
         */
        if(dialogType.equalsIgnoreCase("GROUP") && item.isIncoming()){
            // The full display name comes from the chat manager by sender and dialog id, and Utils
            // then cuts it down to the first name.
            String s = Utils.firstName(chat.getOpponentDisplayName(item.getSenderId(), item.getDialogId()));
            holder.senderText.setText(s);
            holder.senderText.setVisibility(View.VISIBLE);
        }else{
            holder.senderText.setText("");
            holder.senderText.setVisibility(View.GONE);
        }

        // The status icon uses the first flag that is true, in this order: read, delivered, sent,
        // error, else pending. A message flagged both read and error therefore shows read. Passing
        // 0 for all four drawables on incoming rows clears an icon left by a recycled outgoing
        // row.
        holder.txtInfo.setText(item.getDateSentTime());
        if (item.isIncoming()) {
            holder.txtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (item.isRead()) {
                holder.txtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_read, 0);
            } else if (item.isDelivered()) {
                holder.txtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_sent, 0);
            } else if (item.isSent()) {
                holder.txtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_sending, 0);
            } else if (item.isMessageSentError()) {
                holder.txtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_error, 0);
            } else {
                holder.txtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_pending, 0);
            }
        }

        // Audio rows carry their own time line inside the player. Its status check has only three
        // levels: read, delivered, else sending.
        if ( item.hasAttachments() && item.getFileAttachment().isAttachmentAudio()){
            holder.audioPlayerMessageInfo.setText(item.getDateSentTime());
            if ( item.isIncoming() ){
                holder.audioPlayerMessageInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }else {
                if (item.isRead()) {
                    holder.audioPlayerMessageInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_read, 0);
                } else if (item.isDelivered()) {
                    holder.audioPlayerMessageInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_sent, 0);
                } else {
                    holder.audioPlayerMessageInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_status_sending, 0);
                }
            }
        }

        // A header shows on the first row and wherever the day string differs, case-insensitively,
        // from the row before. For day strings A, A, B, headers appear on rows one and three.
        if (position-1 < 0) {
            holder.dateSeparator.setVisibility(View.VISIBLE);
            holder.separatorText.setText(item.getDateSentString());
        } else {
            // previous is non-null here because position is at least 1. Both day strings must be
            // non-null for equalsIgnoreCase.
            if (!previous.getDateSentString().equalsIgnoreCase(item.getDateSentString())){
                holder.dateSeparator.setVisibility(View.VISIBLE);
                holder.separatorText.setText(item.getDateSentString());
            }else {
                holder.dateSeparator.setVisibility(View.GONE);
                holder.separatorText.setText("");
            }
        }

        // Each branch below sets visibility for the views it uses, because holders are recycled
        // between text, image, video and audio rows.
        if ( item.hasAttachments() ){
            FileAttachment fileAttachment = item.getFileAttachment();
            holder.txtInfo.setVisibility(View.VISIBLE);
            holder.attachmentContainer.setVisibility(View.VISIBLE);
            // Audio has no picture preview. The non-audio path resets the overlay image so
            // setThumbnail can add a video frame afresh.
            if ( fileAttachment.isAttachmentAudio() ){
                holder.attachmentPreview.setVisibility(View.GONE);
                holder.attachmentPreviewOverlay.setVisibility(View.GONE);
            }else {
                holder.attachmentPreview.setVisibility(View.VISIBLE);
                holder.attachmentPreviewOverlay.setImageResource(0);
                holder.attachmentPreviewOverlay.setVisibility(View.VISIBLE);
                holder.attachmentPreviewOverlay.setBackgroundResource(R.drawable.tab_background_general);
            }
            // The progress text starts hidden. Only the incoming downloading branch makes it
            // visible again, and the other branches just change its text.
            holder.attachmentProgress.setVisibility(View.GONE);
            if (item.isIncoming()) {
                if ( fileAttachment.isAttachmentAudio()){
                    holder.audioPlayer.setVisibility(View.VISIBLE);
                }else{
                    holder.audioPlayer.setVisibility(View.GONE);
                }
                // For incoming files the state is checked in order: init, downloading, finished,
                // error. Passing a non-zero resource to setThumbnail shows that drawable instead
                // of loading the file, which is not on the device yet.
                if (fileAttachment.isInit()) {
                    if ((fileAttachment.isAttachmentVideo() || fileAttachment.isAttachmentImage())) {
                        setThumbnail(holder, fileAttachment, R.drawable.video_frame_start);
                    } else if (fileAttachment.isAttachmentAudio()) {
                        holder.attachmentPreview.setVisibility(View.GONE);
                        holder.attachmentPreviewOverlay.setVisibility(View.GONE);
                    } else {
                        setThumbnail(holder, fileAttachment, R.drawable.image_frame_retry);
                    }
                } else if (fileAttachment.isDownloading()) {
                    holder.attachmentProgress.setVisibility(View.VISIBLE);
                    // With progress 42 this yields "Downloading... 42%". %d needs an integer
                    // value, and a floating value would throw IllegalFormatConversionException.
                    holder.attachmentProgress.setText(String.format("Downloading..." + " %d%%", fileAttachment.getProgress()));
                    if ((fileAttachment.isAttachmentVideo() || fileAttachment.isAttachmentImage())) {
                        setThumbnail(holder, fileAttachment, R.drawable.video_frame_downloading);
                    }else if (fileAttachment.isAttachmentAudio()) {
                        holder.attachmentPreview.setVisibility(View.GONE);
                        holder.attachmentPreviewOverlay.setVisibility(View.GONE);
                    } else {
                        setThumbnail(holder, fileAttachment, R.drawable.image_frame_downloading);
                    }
                } else if (fileAttachment.isFinished()) {
                    holder.attachmentProgress.setText("");
                    if ((fileAttachment.isAttachmentImage() || fileAttachment.isAttachmentVideo())) {
                        // Resource 0 tells setThumbnail to load the downloaded file itself.
                        setThumbnail(holder, fileAttachment, 0);
                    } else if (fileAttachment.isAttachmentAudio()) {
                        holder.attachmentPreview.setVisibility(View.GONE);
                        holder.attachmentPreviewOverlay.setVisibility(View.GONE);
                        holder.audioPlayer.setVisibility(View.VISIBLE);
                        // Both buttons get audioPlayerSize as width and height. The LayoutParams
                        // are edited and then set again so the change triggers a new layout.
                        ViewGroup.LayoutParams paramsPlay = holder.audioPlayerPlay.getLayoutParams();
                        paramsPlay.height = (int) audioPlayerSize;
                        paramsPlay.width = (int) audioPlayerSize;
                        holder.audioPlayerPlay.setLayoutParams(paramsPlay);
                        ViewGroup.LayoutParams paramsPause = holder.audioPlayerPause.getLayoutParams();
                        paramsPause.height = (int) audioPlayerSize;
                        paramsPause.width = (int) audioPlayerSize;
                        holder.audioPlayerPause.setLayoutParams(paramsPause);
                        // The general info line is hidden because the player's own info line
                        // already shows the time and status.
                        holder.txtInfo.setVisibility(View.GONE);
                        // The duration is read from the local file on every bind. Any failure
                        // shows "0:00".
                        holder.audioPlayerTotal.setText(getAudioFileLengthDisplay(fileAttachment));
                    }
                } else if (fileAttachment.isError()) {
                    // Failed images and videos show the retry frame. Every other kind, audio
                    // included, shows the player area instead of a preview.
                    if ((fileAttachment.isAttachmentImage() || fileAttachment.isAttachmentVideo())) {
                        setThumbnail(holder, fileAttachment, R.drawable.image_frame_retry);
                    } else {
                        holder.attachmentPreview.setVisibility(View.GONE);
                        holder.attachmentPreviewOverlay.setVisibility(View.GONE);
                        holder.audioPlayer.setVisibility(View.VISIBLE);
                    }
                }
            } else if (item.isOutgoing()) {
                if ( fileAttachment.isAttachmentAudio()){
                    holder.audioPlayer.setVisibility(View.GONE);
                }else{
                    holder.audioPlayer.setVisibility(View.GONE);
                }
                if (fileAttachment.isInit()) {
                    // An outgoing audio message that is not uploaded yet has no player. The
                    // message text is switched back on to show "Sending...", undoing the hide done
                    // earlier in this method.
                    holder.attachmentProgress.setText("Start ".concat("Uploading..."));
                    if (fileAttachment.isAttachmentImage() || fileAttachment.isAttachmentVideo()) {
                        setThumbnail(holder, fileAttachment, 0);
                    } else if (fileAttachment.isAttachmentAudio()) {
                        holder.attachmentPreview.setVisibility(View.GONE);
                        holder.attachmentPreviewOverlay.setVisibility(View.GONE);
                        holder.audioPlayer.setVisibility(View.GONE);
                        holder.txtMessage.setVisibility(View.VISIBLE);
                        holder.txtMessage.setText("Sending...");
                    }
                } else if (fileAttachment.isUploading()) {
                    // With progress 7 this gives "Uploading... 7%", written to the progress text,
                    // which stays hidden on outgoing rows.
                    holder.attachmentProgress.setText(String.format("Uploading..." + " %d%%", fileAttachment.getProgress()));
                    if ( (fileAttachment.isAttachmentImage() || fileAttachment.isAttachmentVideo())) {
                        setThumbnail(holder, fileAttachment, 0);
                    } else if (fileAttachment.isAttachmentAudio()) {
                        holder.attachmentPreview.setVisibility(View.GONE);
                        holder.attachmentPreviewOverlay.setVisibility(View.GONE);
                        holder.audioPlayer.setVisibility(View.GONE);
                        holder.txtMessage.setVisibility(View.VISIBLE);
                        holder.txtMessage.setText("Sending...");
                    }
                } else if (fileAttachment.isFinished()) {
                    holder.attachmentProgress.setText("");
                    if ((fileAttachment.isAttachmentImage() || fileAttachment.isAttachmentVideo())) {
                        // Outgoing images and videos always load from the local original, whatever
                        // the upload state.
                        setThumbnail(holder, fileAttachment, 0);
                    } else if (fileAttachment.isAttachmentAudio()) {
                        holder.attachmentPreview.setVisibility(View.GONE);
                        holder.attachmentPreviewOverlay.setVisibility(View.GONE);
                        holder.audioPlayer.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams paramsPlay = holder.audioPlayerPlay.getLayoutParams();
                        paramsPlay.height = (int) audioPlayerSize;
                        paramsPlay.width = (int) audioPlayerSize;
                        holder.audioPlayerPlay.setLayoutParams(paramsPlay);
                        ViewGroup.LayoutParams paramsPause = holder.audioPlayerPause.getLayoutParams();
                        paramsPause.height = (int) audioPlayerSize;
                        paramsPause.width = (int) audioPlayerSize;
                        holder.audioPlayerPause.setLayoutParams(paramsPause);
                        holder.txtInfo.setVisibility(View.GONE);
                        holder.audioPlayerTotal.setText(getAudioFileLengthDisplay(fileAttachment));
                    }
                } else if (fileAttachment.isError()) {
                }
            }
        } else {
            holder.attachmentPreview.setVisibility(View.GONE);
            holder.attachmentPreviewOverlay.setVisibility(View.GONE);
            holder.attachmentProgress.setVisibility(View.GONE);
            holder.attachmentContainer.setVisibility(View.GONE);
            holder.audioPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a file Uri from the stored path and asks MediaPlayer.create for a prepared player. It
     * reads the duration in milliseconds, releases the player and formats the value with
     * Utils.milliSecondsToTimer. A null player and the two caught exceptions all end in "0:00". A
     * null path makes the File constructor throw NullPointerException, which is not caught.
     */
    private String getAudioFileLengthDisplay(FileAttachment fileAttachment){
        try{
            Uri uri = Uri.fromFile(new File(fileAttachment.getOriginalUri()));
            mediaPlayer = MediaPlayer.create(app.getApplicationContext(), uri);
            if (mediaPlayer == null) {
                return "0:00";
            }
            int totalDuration = mediaPlayer.getDuration();
            // Released right after the duration is read, so each bind of a finished audio row
            // opens and prepares the file once.
            mediaPlayer.release();
            return Utils.milliSecondsToTimer(totalDuration);
        }catch(IllegalArgumentException iex){
            iex.printStackTrace();
        }catch(IllegalStateException ise){
            ise.printStackTrace();
        }
        return "0:00";
    }

    /**
     * An errorResource above 0 shows that drawable instead of loading, while 0 loads the file at
     * getOriginalUri. Any exception while building the URL or starting the load is caught, and the
     * method falls back to getThumbnail.
     */
    private void setThumbnail(ChatMessageAdapter.ViewHolder holder, FileAttachment fileAttachment, int errorResource) {
        try {
            if (fileAttachment.isAttachmentVideo()) {
                if (errorResource > 0) {
                    holder.attachmentPreview.setImageResource(errorResource);
                    holder.attachmentPreviewOverlay.setImageResource(0);
                } else {
                    Ion.with(app.getApplicationContext()).load(new URI("file:///" + fileAttachment.getOriginalUri()).toURL().toString()).withBitmap().resize(350, 350).centerCrop().intoImageView(holder.attachmentPreview);
                    holder.attachmentPreviewOverlay.setImageResource(R.drawable.video_frame_full);
                }
            } else if (fileAttachment.isAttachmentImage()) {
                if (errorResource > 0) {
                    holder.attachmentPreview.setImageResource(errorResource);
                } else {
                    // Images are scaled to 350 px wide. On a load error the attachment is marked
                    // STATUS_ERROR with progress 0, written back to the entry, and the retry frame
                    // is shown. A load cancelled because the row was bound again is no error.
                    final ChatMessageEntry entry = getItem(holder.getPosition());
                    Ion.with(app.getApplicationContext()).load(new URI("file:///" + fileAttachment.getOriginalUri()).toURL().toString()).withBitmap().resizeWidth(350).intoImageView(holder.attachmentPreview).setCallback(new FutureCallback<ImageView>() {
                        @Override
                        public void onCompleted(Exception e, ImageView result) {
                            if (e != null && !(e instanceof CancellationException)) {
                                // The entry is captured when the load starts, so the error
                                // status lands on the message this load belongs to.
                                FileAttachment fa = entry.getFileAttachment();
                                fa.setStatus(FileAttachment.STATUS_ERROR);
                                fa.setProgress(0);
                                entry.updateAttachment(fa);

                                // The holder may be showing another message by the time the load
                                // fails. The retry frame is drawn only if its position is in range
                                // and still holds the very same entry object, compared with ==.
                                int pos = holder.getPosition();
                                if (pos >= 0 && pos < getItemCount() && getItem(pos) == entry) {
                                    holder.attachmentPreview.setImageResource(R.drawable.image_frame_retry);
                                }
                            }
                        }
                    });
                }
            } else if (fileAttachment.isAttachmentAudio() ){
                // Audio uses the same convention: a resource above 0 replaces the preview and
                // clears the overlay, while 0 sets only the overlay frame.
                if (errorResource > 0) {
                    holder.attachmentPreview.setImageResource(errorResource);
                    holder.attachmentPreviewOverlay.setImageResource(0);
                }else{
                    holder.attachmentPreviewOverlay.setImageResource(R.drawable.video_frame_full);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // getThumbnail returns null for kinds other than image and video, and
                // setImageBitmap(null) then leaves the preview empty.
                Bitmap thumbnailBitmap = getThumbnail(app.getContentResolver(), fileAttachment);
                holder.attachmentPreview.setVisibility(View.VISIBLE);
                holder.attachmentPreview.setImageBitmap(thumbnailBitmap);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the stored path and returns its MINI_KIND
     * thumbnail. With no row it works from the file: images are decoded with BitmapFactory and
     * cropped by extractThumbnail, and videos go through createVideoThumbnail. The provider query
     * and disk reads run on the calling thread. Other kinds return null.
     */
    public static Bitmap getThumbnail(ContentResolver cr, FileAttachment fileAttachment) throws Exception {
        String filePath = fileAttachment.getOriginalUri();
        if (fileAttachment.isAttachmentImage()) {
            String[] projection = {MediaStore.Images.Media._ID};
            // Match on the file path
            String selection = MediaStore.Images.Media.DATA + " = ?";
            String[] selectionArgs = new String[]{filePath};
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used, and its _ID is read as an int. The cursor
                // is closed before the thumbnail call on both paths.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                cursor.close();
                return MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            } else {
                if (cursor != null) cursor.close();
                // extractThumbnail scales the image to cover 500 by 384 and crops the center. For
                // example, 2000 by 1000 is scaled by 0.384 to 768 by 384, then cropped to 500 by
                // 384.
                return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath), 500, 384);
            }
        } else if (fileAttachment.isAttachmentVideo()) {
            String[] projection = {MediaStore.Video.VideoColumns._ID};
            String selection = MediaStore.Video.VideoColumns.DATA + " = ?";
            String[] selectionArgs = new String[]{filePath};
            Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                cursor.close();
                return MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            } else {
                if (cursor != null) cursor.close();
                return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
        } else {
            return null;
        }
    }

    /**
     * Appends without sorting or notifying. The caller must do both before the rows and date
     * headers reflect the new entry.
     */
    public void add(ChatMessageEntry entry) {
        chatMessages.add(entry);
    }

    /**
     * Copies only the delivered and read flags onto the first entry that isSameEntry matches, and
     * changes nothing when none does. Every row is then rebound so the status icons refresh.
     */
    public void UpdateMessageRead(ChatMessageEntry message) {

        for (ChatMessageEntry e : chatMessages) {
            if (e.isSameEntry(message)) {
                e.setDelivered(message.isDelivered());
                e.setRead(message.isRead());
                break;
            }
        }

        sort();
        notifyDataSetChanged();
    }

    /**
     * Works as an upsert. A matching entry takes the new data through CopyMessage and keeps its
     * own object, while an unmatched message is appended as the given object itself.
     */
    public void UpdateMessages(ChatMessageEntry message) {

        // check if a previous saved message entry
        boolean last = true;
        for (ChatMessageEntry e : chatMessages) {
            if (e.isSameEntry(message)) {
                last = false;
                e.CopyMessage(message);
                break;
            }
        }

        if (last) {
            chatMessages.add(message);
        }

        sort();

        notifyDataSetChanged();
    }


    /**
     * Sorts ascending by getDateSent: send times 30, 10, 20 become 10, 20, 30. Explicit
     * comparisons instead of subtraction keep large long values from overflowing the int result.
     * Collections.sort is stable, so messages with equal send times keep their current order.
     */
    public void sort() {
        Collections.sort(chatMessages, new Comparator<ChatMessageEntry>() {
            @Override
            public int compare(ChatMessageEntry o1, ChatMessageEntry o2) {

                long sec1 = o1.getDateSent();
                long sec2 = o2.getDateSent();

                if (sec1 > sec2) {
                    return 1;
                } else if (sec1 < sec2) {
                    return -1;
                } else {
                    return 0;
                }

            }
        });

    }

    /**
     * Like the single add, this appends the entries in their given order and neither sorts nor
     * notifies.
     */
    public void add(List<ChatMessageEntry> entries) {
        chatMessages.addAll(entries);
    }

    /**
     * Sets both preview views to 80% of the screen width, so 1080 px gives 864. It then chooses
     * bubble shape and side: outgoing rows go right, incoming rows left. A row directly after one
     * with the same direction, day string and sender gets the follow-on bubble, and any other row
     * gets the round one.
     */
    private void setAlignment(ViewHolder holder, ChatMessageEntry chatMessage, ChatMessageEntry previous) {

        boolean isMe = chatMessage.isOutgoing();

        /**
         * Set attachment width
         */
        float deviceWidth = app.getResources().getDisplayMetrics().widthPixels;
        // The casts require the preview views to sit inside a FrameLayout in the row layout, or
        // they throw ClassCastException.
        FrameLayout.LayoutParams paramsAttachmentPreview = (FrameLayout.LayoutParams) holder.attachmentPreview.getLayoutParams();
        paramsAttachmentPreview.width = (int) (deviceWidth * 0.8);
        holder.attachmentPreview.setLayoutParams(paramsAttachmentPreview);
        FrameLayout.LayoutParams paramsAttachmentOverlay = (FrameLayout.LayoutParams) holder.attachmentPreviewOverlay.getLayoutParams();
        paramsAttachmentOverlay.width = (int) (deviceWidth * 0.8);
        holder.attachmentPreviewOverlay.setLayoutParams(paramsAttachmentOverlay);

        /**
         * Set background colors
         */
        if (isMe) {
            // Grouping needs all three conditions at once. A change of day breaks a run of
            // messages from the same sender into a new round bubble.
            if (previous != null && previous.isOutgoing() && previous.getDateSentString().equalsIgnoreCase(chatMessage.getDateSentString()) && previous.getSenderId() == chatMessage.getSenderId()) {
                holder.contentWithBG.setBackgroundResource(R.drawable.chat_bubble_opponent_second);
            } else {
                holder.contentWithBG.setBackgroundResource(R.drawable.chat_bubble_opponent_round);
            }

            LinearLayout.LayoutParams layoutParamsBG = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            // Outgoing bubbles sit at the right edge of their LinearLayout parent.
            layoutParamsBG.gravity = Gravity.RIGHT;
            holder.contentWithBG.setLayoutParams(layoutParamsBG);
            // The SMS label gets its own copy of these LayoutParams, so a later change to its
            // gravity doesn't reach the bubble. The position line shares the bubble's instance.
            holder.lblSMSMessage.setLayoutParams(new LinearLayout.LayoutParams(layoutParamsBG));
            holder.chat_message_position.setLayoutParams(layoutParamsBG);

            if ( chatMessage.getMessageType() == ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS ) {
                holder.lblSMSMessage.setVisibility(View.VISIBLE);
            }else {
                holder.lblSMSMessage.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams layoutParamsHolder = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            // addRule with 0 removes the left rule a previous incoming bind may have left on this
            // recycled holder. Without it both parent-edge rules would be set at once.
            layoutParamsHolder.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParamsHolder.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(layoutParamsHolder);

        }else{

            if (previous != null && previous.isIncoming() && previous.getDateSentString().equalsIgnoreCase(chatMessage.getDateSentString()) && previous.getSenderId() == chatMessage.getSenderId()) {
                holder.contentWithBG.setBackgroundResource(R.drawable.chat_bubble_me_second);
            } else {
                holder.contentWithBG.setBackgroundResource(R.drawable.chat_bubble_me_round);
            }

            if ( chatMessage.getMessageType() == ChatMessageEntry.CHAT_MESSAGE_TYPE_SMS ) {
                holder.lblSMSMessage.setVisibility(View.VISIBLE);
            }else {
                holder.lblSMSMessage.setVisibility(View.GONE);
            }

            // Incoming rows keep the SMS label on the right while the bubble moves left. This
            // edits whichever LayoutParams instance the label currently holds, including a copy
            // made by an outgoing bind.
            LinearLayout.LayoutParams layoutParamssms = (LinearLayout.LayoutParams) holder.lblSMSMessage.getLayoutParams();
            layoutParamssms.gravity = Gravity.RIGHT;
            holder.lblSMSMessage.setLayoutParams(layoutParamssms);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.contentWithBG.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParamsHolder = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            // Mirrors the outgoing case: the right rule is cleared before the left one is added so
            // the row is not pinned to both edges.
            layoutParamsHolder.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParamsHolder.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(layoutParamsHolder);

        }

    }

    /**
     * Treats getDateSent as seconds and converts it to milliseconds, so 90 becomes 90000. The
     * 1000L makes the multiplication long.
     */
    private String getTimeText(ChatMessageEntry chatMessage) {
        long timestamp = chatMessage.getDateSent() * 1000L;
        return Utils.getTimestamp(timestamp);
    }

    /**
     * Looks up every child view once per holder. Each cast must match the layout's view type or
     * construction throws ClassCastException. The fields are public, so the listener, which
     * receives the holder, can update the same player views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout holder;
        public TextView txtMessage;
        public TextView txtInfo;
        public ImageView messageLock;
        public LinearLayout content;
        public LinearLayout contentWithBG;
        public LinearLayout attachmentContainer;
        public ImageView attachmentPreview;
        public ImageView attachmentPreviewOverlay;
        public TextView attachmentProgress;

        public LinearLayout dateSeparator;
        public TextView separatorText;
        public TextView senderText;

        public LinearLayout audioPlayer;
        public SeekBar audioPlayerSeekBar;
        public ImageView audioPlayerPlay;
        public ImageView audioPlayerPause;
        public TextView audioPlayerTotal;
        public TextView audioPlayerCurrent;
        public TextView audioPlayerMessageInfo;

        public RelativeLayout lblSMSMessage;
        public TextView txtSmsMessage;

        public LinearLayout chat_message_position;

        public ViewHolder(View v) {
            super(v);
            holder = (RelativeLayout) v.findViewById(R.id.chat_message_entry_holder);
            txtMessage = (TextView) v.findViewById(R.id.chat_message_message);
            txtInfo = (TextView) v.findViewById(R.id.chat_message_info);
            messageLock = (ImageView)v.findViewById(R.id.chat_message_lock);
            content = (LinearLayout) v.findViewById(R.id.chat_message_content);
            contentWithBG = (LinearLayout) v.findViewById(R.id.chat_message_content_bg);
            attachmentContainer = (LinearLayout) v.findViewById(R.id.chat_message_attachment_container);
            attachmentPreview = (ImageView) v.findViewById(R.id.chat_message_attachment_preview);
            attachmentPreviewOverlay = (ImageView) v.findViewById(R.id.chat_message_attachment_preview_overlay);
            attachmentProgress = (TextView) v.findViewById(R.id.chat_message_attachment_progress);

            dateSeparator = (LinearLayout) v.findViewById(R.id.chat_separator_container);
            separatorText= (TextView) v.findViewById(R.id.chat_separator_text);
            senderText= (TextView) v.findViewById(R.id.chat_message_sender);

            audioPlayer = (LinearLayout) v.findViewById(R.id.chat_message_audio_player);
            audioPlayerSeekBar = (SeekBar) v.findViewById(R.id.audio_player_seekbar);
            audioPlayerPlay = (ImageView) v.findViewById(R.id.audio_player_play);
            audioPlayerPause = (ImageView) v.findViewById(R.id.audio_player_pause);
            audioPlayerTotal = (TextView) v.findViewById(R.id.audio_player_total_duration);
            audioPlayerCurrent = (TextView) v.findViewById(R.id.audio_player_current_position);
            audioPlayerMessageInfo = (TextView) v.findViewById(R.id.audio_player_message_info);

            lblSMSMessage = (RelativeLayout) v.findViewById(R.id.lblSMSMessage);
            txtSmsMessage = (TextView) v.findViewById(R.id.txtSmsMessage);

            chat_message_position = (LinearLayout) v.findViewById(R.id.chat_message_position);

        }

        /**
         * There are three audio looks. Playing shows pause and the current position, paused shows
         * play and the current position, and init shows play and the total duration. The total is
         * hidden in the first two.
         */
        public void setAudioPlayerStatePlaying(){
            this.audioPlayerPlay.setVisibility(View.GONE);
            this.audioPlayerPause.setVisibility(View.VISIBLE);
            this.audioPlayerTotal.setVisibility(View.GONE);
            this.audioPlayerCurrent.setVisibility(View.VISIBLE);
        }
        public void setAudioPlayerStatePaused(){
            this.audioPlayerPlay.setVisibility(View.VISIBLE);
            this.audioPlayerPause.setVisibility(View.GONE);
            this.audioPlayerTotal.setVisibility(View.GONE);
            this.audioPlayerCurrent.setVisibility(View.VISIBLE);
        }
        /**
         * Returns the player to its start: play button, total duration shown, current position
         * reset to "0:00" and seek bar at 0. A null duration throws NullPointerException at the
         * check below.
         */
        public void setAudioPlayerStateInit(String duration){
            this.audioPlayerPlay.setVisibility(View.VISIBLE);
            this.audioPlayerPause.setVisibility(View.GONE);
            this.audioPlayerTotal.setVisibility(View.VISIBLE);
            this.audioPlayerCurrent.setVisibility(View.GONE);
            // An empty duration leaves the total text as it was last set, for example by
            // onBindViewHolder from the file length.
            if ( !duration.equalsIgnoreCase("") ) {
                this.audioPlayerTotal.setText(duration);
            }
            this.audioPlayerCurrent.setText("0:00");
            this.audioPlayerSeekBar.setProgress(0);
        }
    }

    /**
     * Each callback receives the entry at the holder's position when the event fired. The click
     * and audio callbacks also get the holder so they can change that row's player. The seek bar
     * source is one of "onProgressChanged", "onStartTrackingTouch" or "onStopTrackingTouch".
     */
    public interface OnClickedListener {
        public void onLongClick(ChatMessageEntry entry, View view);
        public void onClicked(ChatMessageEntry entry, ChatMessageAdapter.ViewHolder holder);
        public void onPlayClicked(ChatMessageEntry entry, ChatMessageAdapter.ViewHolder holder);
        public void onPauseClicked(ChatMessageEntry entry, ChatMessageAdapter.ViewHolder holder);
        public void onSeekBarChanged(ChatMessageEntry entry, ChatMessageAdapter.ViewHolder holder, String source, int progress, boolean fromUser);
    }
}

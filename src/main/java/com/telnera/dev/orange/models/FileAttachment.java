/*
 * Holds one chat file's identity, local copy and transfer state, built either from a local path
 * before upload or from the first attachment of an incoming QuickBlox message before download.
 * Callers move it through the STATUS_* codes with setStatus and read it back through the is*
 * checks, while the isAttachment* checks read only the MIME prefix in contentType. toGson writes
 * every non-static field with a plain Gson, so a field added here also becomes part of the stored
 * JSON.
 */
package com.telnera.dev.orange.models;

import com.google.gson.Gson;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;

import java.io.File;

/**
 * A chat message's file: the uploaded or downloadable file (fileId, url, name, size, contentType)
 * plus the local copy (originalUri) and the transfer state. Stored as JSON in
 * ChatMessageEntry.attachments.
 */
public class FileAttachment {
    /**
     * Transfer states; status holds exactly one of them at a time, and nothing here limits which
     * state may follow which.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ERROR = 4;

    private String messageId;
    private String dialogId;
    private String fileId;
    private String url;
    private String name;
    private String contentType;
    private int size;
    private int progress;
    /**
     * Both constructors leave this default, so a new attachment reports isInit until a caller
     * moves it on.
     */
    private int status = STATUS_INIT;
    private String originalUri;
    private String caption;

    /**
     * Sets nothing, so every field keeps its default and status stays STATUS_INIT until set.
     */
    public FileAttachment() {
    }

    /**
     * A local file about to be uploaded; the content type follows the file extension.
     */
    public FileAttachment(String localPath) {
        originalUri = localPath;
        name = new File(localPath).getName();
        // Lower-cased only for the extension test, so "IMG_1.JPG" gives contentType "image/jpeg"
        // while name keeps "IMG_1.JPG".
        String lower = localPath.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            contentType = "image/jpeg";
        } else if (lower.endsWith(".png")) {
            contentType = "image/png";
        } else if (lower.endsWith(".gif")) {
            contentType = "image/gif";
        } else if (lower.endsWith(".mp4")) {
            contentType = "video/mp4";
        } else if (lower.endsWith(".wav")) {
            // Any other extension leaves contentType null, so the image, video and audio checks
            // all return false.
            contentType = "audio/x-wav";
        }
    }

    /**
     * The first attachment of an incoming message, not downloaded yet.
     */
    public FileAttachment(QBChatMessage message) {
        // The message must carry at least one attachment, because an empty collection makes next()
        // throw; any attachments after the first are ignored.
        QBAttachment attachment = message.getAttachments().iterator().next();
        messageId = message.getId();
        dialogId = message.getDialogId();
        fileId = attachment.getId();
        url = attachment.getUrl();
        name = attachment.getName();
        // Narrowed to int, so the size is exact only up to Integer.MAX_VALUE.
        size = (int) attachment.getSize();
        contentType = attachment.getContentType();
    }

    public boolean isInit() {
        return status == STATUS_INIT;
    }

    public boolean isUploading() {
        return status == STATUS_UPLOADING;
    }

    public boolean isDownloading() {
        return status == STATUS_DOWNLOADING;
    }

    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }

    public boolean isError() {
        return status == STATUS_ERROR;
    }

    public boolean isAttachmentImage() {
        // A null contentType, from an unknown extension or a server attachment without one, counts
        // as not an image.
        return contentType != null && contentType.startsWith("image/");
    }

    public boolean isAttachmentVideo() {
        return contentType != null && contentType.startsWith("video/");
    }

    public boolean isAttachmentAudio() {
        return contentType != null && contentType.startsWith("audio/");
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Builds a fresh default Gson on each call, so transfer fields such as status, progress and
     * originalUri go into the JSON along with the server fields.
     */
    public String toGson() {
        return new Gson().toJson(this);
    }
}

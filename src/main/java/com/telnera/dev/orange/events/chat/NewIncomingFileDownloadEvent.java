/*
 * Event carrying the FileAttachment of an incoming file to download, with a null id; getAttachment
 * returns that attachment.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.models.FileAttachment;
import com.staticbloc.events.Event;

public class NewIncomingFileDownloadEvent extends Event<FileAttachment> {
    public NewIncomingFileDownloadEvent(FileAttachment extra) {
        super(null, extra);
    }

    public FileAttachment getAttachment() {
        return getExtra();
    }
}

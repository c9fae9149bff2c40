/*
 * Event carrying one FileAttachment for a chat download, with a null id; getAttachment returns the
 * attachment passed in.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.models.FileAttachment;
import com.staticbloc.events.Event;

public class ChatFileDownloadEvent extends Event<FileAttachment> {
    public ChatFileDownloadEvent(FileAttachment extra) {
        super(null, extra);
    }

    public FileAttachment getAttachment() {
        return getExtra();
    }
}

/*
 * Event carrying one FileAttachment for a chat upload, with a null id; getAttachment returns the
 * attachment passed in.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.models.FileAttachment;
import com.staticbloc.events.Event;

public class ChatFileUploadEvent extends Event<FileAttachment> {
    public ChatFileUploadEvent(FileAttachment extra) {
        super(null, extra);
    }

    public FileAttachment getAttachment() {
        return getExtra();
    }
}

package com.quickblox.content.model;

/**
 * Stand-in for QuickBlox's QBFile (SDK not served): an uploaded file of the chat service and the
 * public URL it is downloaded from.
 */
public class QBFile {
    private final int id;
    private final String name;
    private final String contentType;
    private final int size;
    private final String publicUrl;

    public QBFile(int id, String name, String contentType, int size, String publicUrl) {
        this.id = id;
        this.name = name;
        this.contentType = contentType;
        this.size = size;
        this.publicUrl = publicUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public int getSize() {
        return size;
    }

    public String getPublicUrl() {
        return publicUrl;
    }
}

package com.quickblox.chat.model;

/**
 * Stand-in for QuickBlox's QBAttachment (SDK not served): a file carried by a chat message (its
 * blob id, public URL, name, size and content type).
 */
public class QBAttachment {
    private final String type;
    private String id;
    private String url;
    private String name;
    private double size;
    private String contentType;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

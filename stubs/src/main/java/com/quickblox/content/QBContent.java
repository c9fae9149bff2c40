package com.quickblox.content;

import com.google.gson.JsonObject;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.Rest;

import java.io.File;
import java.net.URLConnection;

/**
 * Stand-in for QuickBlox's QBContent (SDK not served): uploads a file to the chat service's blob
 * store (POST /blobs on the backend stand-in), reporting progress, then hands back its QBFile.
 * publicAccess and tags are not used by the stand-in: every file is readable at its public URL.
 */
public class QBContent {
    public static void uploadFileTask(final File file, boolean publicAccess, String tags,
                                      QBEntityCallback<QBFile> callback, final QBProgressCallback progress) {
        Rest.async(() -> {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.getName().toLowerCase().endsWith(".wav")) type = "audio/x-wav";
            JsonObject f = Rest.upload(file, type == null ? "application/octet-stream" : type, progress);
            return new QBFile(f.get("id").getAsInt(), f.get("name").getAsString(), f.get("content_type").getAsString(),
                    f.get("size").getAsInt(), f.get("public_url").getAsString());
        }, callback);
    }
}

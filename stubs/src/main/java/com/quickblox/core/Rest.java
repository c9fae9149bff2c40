package com.quickblox.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Part of the com.quickblox stand-in (the QuickBlox SDK is not served): the HTTP client of the
 * chat routes of the backend stand-in (base URL from QBSettings), the session token, and the
 * delivery of callbacks on the main thread as the SDK does.
 */
public final class Rest {
    static final Gson GSON = new Gson();
    private static volatile String token;

    /** A reply other than 2xx: code is the HTTP status. */
    public static class Failure extends IOException {
        public final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Rest() {
    }

    public static void setToken(String sessionToken) {
        token = sessionToken;
    }

    public static boolean hasToken() {
        return token != null;
    }

    public static JsonElement call(String method, String path, JsonElement body) throws IOException {
        return call(method, path, body, token);
    }

    /** A call with the given session token (a connection keeps the token it was opened with). */
    public static JsonElement call(String method, String path, JsonElement body, String sessionToken) throws IOException {
        byte[] bytes = body == null ? null : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return exchange(method, path, "application/json; charset=UTF-8", bytes == null ? null : new java.io.ByteArrayInputStream(bytes),
                bytes == null ? 0 : bytes.length, null, sessionToken);
    }

    public static String getToken() {
        return token;
    }

    /** Uploads a file as raw bytes, reporting 0..100 percent as it goes. */
    public static JsonObject upload(File file, String contentType, QBProgressCallback progress) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return exchange("POST", "/blobs?name=" + URLEncoder.encode(file.getName(), "UTF-8"), contentType, in,
                    file.length(), progress, token).getAsJsonObject();
        }
    }

    private static JsonElement exchange(String method, String path, String type, InputStream body, long length,
                                        final QBProgressCallback progress, String sessionToken) throws IOException {
        String base = QBSettings.getInstance().getApiEndpoint();
        if (base == null) throw new Failure(0, "QBSettings has no API endpoint");
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(20000);
        c.setRequestMethod(method);
        if (sessionToken != null) c.setRequestProperty("QB-Token", sessionToken);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.setFixedLengthStreamingMode(length);
            try (OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[4096];
                long sent = 0;
                int last = -1;
                for (int n; (n = body.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    final int percent = (int) (sent * 100 / Math.max(1, length));
                    if (progress != null && percent != last) {
                        last = percent;
                        onMain(() -> progress.onProgressUpdate(percent));
                    }
                }
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (code >= 300) throw new Failure(code, text);
        return JsonParser.parseString(text);
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Runs work off the main thread, then calls back on the main thread, unless the app that asked
     * is gone (another application has initialised the SDK since).
     */
    public static <T> void async(final Callable<T> work, final QBEntityCallback<T> callback) {
        final Object app = QBSettings.getInstance().getApplication();
        new Thread(() -> {
            try {
                final T result = work.call();
                onMain(() -> {
                    if (app == QBSettings.getInstance().getApplication()) callback.onSuccess(result, new Bundle());
                });
            } catch (Exception e) {
                onMain(() -> {
                    if (app == QBSettings.getInstance().getApplication()) callback.onError(Collections.singletonList(String.valueOf(e.getMessage())));
                });
            }
        }, "quickblox-standin").start();
    }
}

package com.telnera.dev.orange.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the company's AppSite servers and the QuickBlox chat service,
 * neither of which can be had here). A small HTTP/1.1 server on a JDK ServerSocket, with Gson. (The
 * JDK's com.sun.net.httpserver rewrites header names to "Set-cookie", and the app looks for
 * "Set-Cookie" with equals.) Routes, with or without the "/AppSite" prefix and in any letter case:
 * POST /applookupJSON.aspx (login, re-login), POST /appcommandJSON.aspx (every command, picked by
 * cmd, then dataType or proc; see Commands), GET /testPing.aspx, GET /vm/&lt;msgId&gt;.wav (voicemail
 * audio: a tone as long as the message's duration) and /chat/... (the chat service used by the
 * com.quickblox replacement; see ChatService).
 * All state is one JsonObject loaded from a seed file (--seed F, the system property standin.seed,
 * or the class-path default standin/seed.json); every write changes it, so later reads show it.
 * Run alone: java -cp ... com.telnera.dev.orange.standin.BackendServer --port 8080 --seed F
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static BackendServer shared;

    private final String seedFile;
    private JsonObject state;
    private ServerSocket socket;
    private ExecutorService executor;
    private final Commands commands = new Commands(this);
    private final ChatService chat = new ChatService(this);

    /** seedFile: a JSON file path, or null for the default seed on the class path. */
    public BackendServer(String seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /**
     * One server per class loader, started on a free loopback port, with the JVM property
     * BASE_API_URL pointing at it (set before the app's BuildConfig is first read).
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            // The port of a loopback BASE_API_URL set before the app started (the build sets one), else a free one
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^http://127\\.0\\.0\\.1:(\\d+)/")
                    .matcher(System.getProperty("BASE_API_URL", ""));
            shared = new BackendServer(System.getProperty("standin.seed")).start(m.find() ? Integer.parseInt(m.group(1)) : 0);
        }
        System.setProperty("BASE_API_URL", shared.url());
        return shared;
    }

    public synchronized BackendServer start(int port) {
        try {
            socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket listening = socket;
        executor.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    final Socket s = listening.accept();
                    executor.execute(() -> serve(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return this;
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            executor.shutdownNow();
            socket = null;
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The value for BASE_API_URL, e.g. http://127.0.0.1:8080/AppSite */
    public String url() {
        return "http://127.0.0.1:" + port() + "/AppSite";
    }

    /** The live state (logins, accounts, sessions, chat store, logs). Lock on the server to edit it. */
    public synchronized JsonObject state() {
        return state;
    }

    /** Reloads the seed, dropping every write and session. */
    public synchronized void reset() {
        try (InputStream in = seedFile != null ? Files.newInputStream(Paths.get(seedFile))
                : BackendServer.class.getResourceAsStream("/standin/seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read seed " + seedFile, e);
        }
        for (String k : new String[]{"sessions", "devices"}) {
            Json.obj(state, k);
        }
    }

    /** Marks every session expired: the next command gets a 401, as after a server-side timeout. */
    public synchronized void expireSessions() {
        for (Map.Entry<String, JsonElement> e : Json.obj(state, "sessions").entrySet()) {
            e.getValue().getAsJsonObject().addProperty("expired", true);
        }
    }

    public ChatService chat() {
        return chat;
    }

    static String newId(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** One request and its reply; header names are kept as written. */
    static final class Exchange {
        String method;
        String path;
        String query;
        final Map<String, String> requestHeaders = new HashMap<>();
        byte[] body;
        int code = 200;
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        byte[] reply = new byte[0];

        String header(String name) {
            return requestHeaders.get(name.toLowerCase());
        }
    }

    /** Reads one request (Content-Length or chunked body), answers it and closes the connection. */
    private void serve(Socket s) {
        try (Socket c = s; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            String[] request = line(in).split(" ");
            if (request.length < 2) return;
            Exchange ex = new Exchange();
            ex.method = request[0];
            int q = request[1].indexOf('?');
            ex.path = q < 0 ? request[1] : request[1].substring(0, q);
            ex.query = q < 0 ? null : request[1].substring(q + 1);
            for (String h; !(h = line(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) ex.requestHeaders.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(ex.header("Transfer-Encoding"))) {
                for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(readN(in, n));
                line(in);
            } else if (ex.header("Content-Length") != null) {
                body.write(readN(in, Integer.parseInt(ex.header("Content-Length"))));
            }
            ex.body = body.toByteArray();
            handle(ex);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + ex.code + (ex.code < 400 ? " OK" : " Error") + "\r\n");
            for (Map.Entry<String, String> h : ex.responseHeaders.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            head.append("Content-Length: ").append(ex.reply.length).append("\r\nConnection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(ex.reply);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is not HTTP
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) {
            if (b != '\r') sb.append((char) b);
        }
        return sb.toString();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, r; off < n; off += r) {
            if ((r = in.read(b, off, n - off)) < 0) throw new IOException("body cut short");
        }
        return b;
    }

    private void handle(Exchange ex) {
        try {
            String path = ex.path;
            String p = path.toLowerCase();
            if (p.startsWith("/appsite/")) {
                path = path.substring(8);
                p = p.substring(8);
            }
            String origin = "http://" + ex.header("Host");
            if (p.equals("/testping.aspx")) {
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (p.startsWith("/vm/") && p.endsWith(".wav")) {
                int seconds;
                synchronized (this) {
                    seconds = commands.voicemailSeconds(p.substring(4, p.length() - 4));
                }
                if (seconds >= 0) send(ex, 200, "audio/x-wav", Wav.tone(400, seconds));
                else json(ex, 404, Json.of("error", "no message " + p));
            } else if (p.equals("/applookupjson.aspx")) {
                JsonObject reply;
                String[] cookie = new String[1];
                synchronized (this) {
                    reply = commands.login(parse(ex.body), cookie);
                }
                if (cookie[0] != null) ex.responseHeaders.put("Set-Cookie", cookie[0] + "; path=/; HttpOnly");
                json(ex, 200, reply);
            } else if (p.equals("/appcommandjson.aspx")) {
                JsonElement reply;
                synchronized (this) {
                    JsonObject session = session(ex.header("Cookie"));
                    reply = session == null ? null : commands.run(parse(ex.body), session, origin);
                }
                if (reply == null) {
                    json(ex, 401, Json.of("session", "expired"));
                } else {
                    json(ex, 200, reply);
                }
            } else if (p.startsWith("/chat/")) {
                chat.handle(ex, path.substring(5), origin);
            } else {
                json(ex, 404, Json.of("error", "no route " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, Json.of("error", String.valueOf(e)));
        }
    }

    /** The session named by the Cookie header, or null when it is missing, unknown or expired. */
    private JsonObject session(String cookieHeader) {
        if (cookieHeader == null) return null;
        JsonObject sessions = Json.obj(state, "sessions");
        for (String part : cookieHeader.split(";")) {
            JsonElement s = sessions.get(part.trim());
            if (s != null && !s.getAsJsonObject().get("expired").getAsBoolean()) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static void json(Exchange ex, int code, JsonElement reply) {
        send(ex, code, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void send(Exchange ex, int code, String type, byte[] bytes) {
        ex.code = code;
        ex.responseHeaders.put("Content-Type", type);
        ex.reply = bytes;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 8080;
        String seed = System.getProperty("standin.seed");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--seed")) seed = args[i + 1];
        }
        BackendServer server = new BackendServer(seed).start(port);
        System.out.println("Backend stand-in listening: BASE_API_URL=" + server.url());
        Thread.currentThread().join();
    }

    /** Small helpers over Gson's tree, shared by the handlers. */
    static final class Json {
        static JsonObject of(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
            return o;
        }

        static String s(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static int i(JsonObject o, String k) {
            String v = s(o, k).trim();
            try {
                return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        static JsonObject obj(JsonObject o, String k) {
            if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
            return o.getAsJsonObject(k);
        }

        static JsonArray arr(JsonObject o, String k) {
            if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
            return o.getAsJsonArray(k);
        }

        /** The first object in a whose key k equals v (ignoring case), or null. */
        static JsonObject find(JsonArray a, String k, String v) {
            for (JsonElement e : a) {
                if (s(e.getAsJsonObject(), k).equalsIgnoreCase(v)) return e.getAsJsonObject();
            }
            return null;
        }
    }

    /** PCM WAV files for voicemail audio. */
    static final class Wav {
        static byte[] tone(int hz, double seconds) {
            int rate = 8000, n = (int) (rate * seconds);
            byte[] b = new byte[44 + n * 2];
            java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            bb.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
            for (int k = 0; k < n; k++) bb.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * k / rate)));
            return b;
        }
    }
}

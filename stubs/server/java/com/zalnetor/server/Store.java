package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The backend's data, all in memory: the seed files of the data directory (read again by
 * reset()), the login tokens, the uploaded files and every record the app has sent.
 */
public class Store {

    /** An uploaded file, served back at its url. */
    public static class StoredFile {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] data;

        StoredFile(String id, String name, String contentType, byte[] data) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static class Session {
        final String userId;
        final long expiresAt;

        Session(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    // Seconds a login token stays valid.
    public static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private final Path dataDir;
    private final Map<String, JsonElement> seeds = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> tokenOfUser = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    Store(Path dataDir) {
        this.dataDir = dataDir;
        reset();
    }

    /** Forgets everything the app sent and reads the seed files again. */
    public synchronized void reset() {
        seeds.clear();
        sessions.clear();
        tokenOfUser.clear();
        records.clear();
        files.clear();
    }

    /** A seed file of the data directory ("users" reads users.json), read once per reset. */
    public synchronized JsonElement seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            Path file = dataDir.resolve(n + ".json");
            try {
                return new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read seed data " + file.toAbsolutePath(), e);
            }
        });
    }

    public JsonArray seedArray(String name) {
        return seed(name).getAsJsonArray();
    }

    /** The first object of seed array `name` whose `key` equals value, or null. */
    public JsonObject find(String name, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : seedArray(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    // ---- login tokens ----

    /** A new token for the user; the user's earlier token stops working. */
    public synchronized String newToken(String userId) {
        String old = tokenOfUser.remove(userId);
        if (old != null) {
            sessions.remove(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(userId, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        tokenOfUser.put(userId, token);
        return token;
    }

    public synchronized void dropToken(String token) {
        Session s = sessions.remove(token);
        if (s != null) {
            tokenOfUser.remove(s.userId);
        }
    }

    /** The seed user the token belongs to, or null for a missing, unknown or expired token. */
    public synchronized JsonObject userOfToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            return null;
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            dropToken(token);
            return null;
        }
        return find("users", "userId", s.userId);
    }

    // ---- records the app sent ----

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Keeps a record under `kind`, stamped with an id, the user and the upload time. */
    public synchronized JsonObject add(String kind, JsonObject record, JsonObject user) {
        JsonObject r = record.deepCopy();
        r.addProperty("id", newId());
        if (user != null) {
            r.addProperty("userId", user.get("userId").getAsString());
            r.addProperty("userName", user.get("name").getAsString());
            r.addProperty("deptId", user.get("deptId").getAsString());
        }
        r.addProperty("uploadTime", now());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
        return r;
    }

    /** The records kept under `kind`, oldest first. */
    public synchronized List<JsonObject> stored(String kind) {
        return Collections.unmodifiableList(new ArrayList<>(records.getOrDefault(kind, Collections.emptyList())));
    }

    public synchronized boolean remove(String kind, String id) {
        List<JsonObject> list = records.get(kind);
        return list != null && list.removeIf(r -> id.equals(r.get("id").getAsString()));
    }

    // ---- files ----

    public synchronized StoredFile addFile(String name, String contentType, byte[] data) {
        StoredFile f = new StoredFile(newId(), name, contentType, data);
        files.put(f.id, f);
        return f;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

// Stand-in for OkGo 3.x's response cache: raw reply bodies kept in memory and, once
// OkGo.init(app) has run, in files under the app's cache folder.
package com.lzy.okgo.cache;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps reply bodies in a memory map and in one file per key, named by the SHA-1 hex of the key,
 * under the cache folder's okgo_cache directory; OkGo itself keeps its cache in an SQLite table.
 */
public final class CacheStore {

    /** One stored reply. */
    public static final class Entry {
        public final String key;
        public final long time;
        public final String contentType;
        public final byte[] data;

        Entry(String key, long time, String contentType, byte[] data) {
            this.key = key;
            this.time = time;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Map<String, Entry> MEMORY = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static void put(String key, String contentType, byte[] data) {
        Entry entry = new Entry(key, System.currentTimeMillis(), contentType == null ? "" : contentType, data);
        MEMORY.put(key, entry);
        File file = fileFor(key);
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(entry.key);
            out.writeLong(entry.time);
            out.writeUTF(entry.contentType);
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The stored reply for the key, or null when there is none or it has expired. */
    public static Entry get(String key) {
        Entry entry = MEMORY.get(key);
        if (entry == null) {
            entry = readFile(key);
            if (entry != null) MEMORY.put(key, entry);
        }
        if (entry == null) return null;
        long cacheTime = OkGo.getInstance().getCacheTime();
        // A negative cache time means entries never expire.
        if (cacheTime >= 0 && System.currentTimeMillis() - entry.time > cacheTime) {
            MEMORY.remove(key);
            File file = fileFor(key);
            if (file != null) file.delete();
            return null;
        }
        return entry;
    }

    private static Entry readFile(String key) {
        File file = fileFor(key);
        if (file == null || !file.isFile()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            String storedKey = in.readUTF();
            long time = in.readLong();
            String contentType = in.readUTF();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            // Two keys with the same digest: treat as a miss.
            return storedKey.equals(key) ? new Entry(key, time, contentType, data) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static File fileFor(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null || context.getCacheDir() == null) return null;
        return new File(new File(context.getCacheDir(), "okgo_cache"), digest(key));
    }

    private static String digest(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}

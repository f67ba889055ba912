// Stand-in for Hikvision's formatconversion library: turns recorded stream data into a file. The
// stand-in writes the stream data it is given into the file as it is (no remuxing).
package com.hikvision.formatconversion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class HikFormatConversion {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    // Open handles; a handle has an output stream once start() succeeded.
    private static final Map<Long, OutputStream> HANDLES = new HashMap<>();

    private HikFormatConversion() {
    }

    /** A new conversion handle, or -1 when none can be made. */
    public static synchronized long createHandle() {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, null);
        return handle;
    }

    /** Opens the target file of the handle and writes the stream header into it. */
    public static synchronized boolean start(long handle, byte[] header, String path) {
        if (!HANDLES.containsKey(handle) || HANDLES.get(handle) != null || path == null) {
            return false;
        }
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            OutputStream out = new FileOutputStream(file);
            if (header != null) {
                out.write(header);
            }
            HANDLES.put(handle, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Appends size bytes of stream data to the handle's file. */
    public static synchronized boolean inputSourceData(long handle, byte[] data, int size) {
        OutputStream out = HANDLES.get(handle);
        if (out == null || data == null || size < 0 || size > data.length) {
            return false;
        }
        try {
            out.write(data, 0, size);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Finishes the handle's file. */
    public static synchronized boolean stop(long handle) {
        OutputStream out = HANDLES.get(handle);
        if (out == null) {
            return false;
        }
        try {
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            HANDLES.put(handle, null);
        }
    }

    /** Frees the handle, closing its file if it is still open. */
    public static synchronized boolean destroyHandle(long handle) {
        if (!HANDLES.containsKey(handle)) {
            return false;
        }
        OutputStream out = HANDLES.remove(handle);
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // the handle is gone either way
            }
        }
        return true;
    }
}

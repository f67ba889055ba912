package com.zalnetor.common.utils.GZip;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs the track points for upload: the UTF-8 text is gzipped and the bytes are sent as Base64
 * text (no line breaks), so the compressed points travel inside a JSON string.
 */
public class GZipUtil {

    private GZipUtil() {
    }

    /** gzip + Base64 of the text; an empty or null text gives "". */
    public static String compress(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(StandardCharsets.UTF_8));
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The text compress() packed; an empty, null or damaged input gives "". */
    public static String uncompress(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            byte[] packed = Base64.decode(str, Base64.NO_WRAP);
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(packed));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            gzip.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }
}

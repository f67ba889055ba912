// Stand-in for OkGo 3.x's DBCookieStore: cookies kept in memory, the persistent ones also in
// SharedPreferences so they outlive the process until they expire.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Persistent cookies are kept in SharedPreferences and read back when the store is built, whereas
 * OkGo's DBCookieStore keeps its cookies in the library's SQLite database.
 */
public class DBCookieStore {

    private static final String PREFS = "okgo_cookie_store";

    private final SharedPreferences prefs;
    /** Keyed by name|domain|path, the identity of a cookie. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        prefs = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(entry.getValue());
            if (cookie != null) cookies.put(entry.getKey(), cookie);
        }
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            String key = cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
            // A cookie sent already expired deletes the stored one.
            if (cookie.expiresAt() <= now) {
                cookies.remove(key);
                editor.remove(key);
                continue;
            }
            cookies.put(key, cookie);
            if (cookie.persistent()) {
                editor.putString(key, encode(cookie));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = null;
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() <= now) {
                it.remove();
                if (editor == null) editor = prefs.edit();
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) editor.apply();
        return result;
    }

    /** The domain, path and security go in front so the cookie can be parsed back. */
    private static String encode(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "\n" + cookie;
    }

    private static Cookie decode(Object stored) {
        if (!(stored instanceof String)) return null;
        String text = (String) stored;
        int split = text.indexOf('\n');
        if (split < 0) return null;
        HttpUrl url = HttpUrl.parse(text.substring(0, split));
        return url == null ? null : Cookie.parse(url, text.substring(split + 1));
    }
}

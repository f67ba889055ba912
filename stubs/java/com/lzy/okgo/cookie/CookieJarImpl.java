// Stand-in for OkGo 3.x's CookieJarImpl: an OkHttp CookieJar that keeps cookies in a store.
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.DBCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {

    private final DBCookieStore cookieStore;

    public CookieJarImpl(DBCookieStore cookieStore) {
        // Takes only a DBCookieStore here, whereas OkGo's CookieJarImpl accepts any CookieStore.
        if (cookieStore == null) throw new IllegalArgumentException("cookieStore can not be null");
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }

    public DBCookieStore getCookieStore() {
        return cookieStore;
    }
}

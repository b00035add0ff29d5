/*
 * Stand-in for OkGo 3's com.lzy.okgo.cookie.store.SPCookieStore: cookies kept per host in the
 * SharedPreferences file "okgo_cookie" (one entry per host, one cookie per line in its
 * Set-Cookie form), so a session survives a restart. Expired cookies are dropped.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {

    private static final String COOKIE_PREFS = "okgo_cookie";

    private final SharedPreferences cookiePrefs;

    public SPCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = read(url);
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : stored) {
            if (isExpired(cookie)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(cookie.toString());
        }
        cookiePrefs.edit().putString(url.host(), sb.toString()).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            if (!isExpired(cookie) && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String saved = cookiePrefs.getString(url.host(), null);
        if (saved == null || saved.isEmpty()) {
            return cookies;
        }
        HttpUrl hostUrl = new HttpUrl.Builder().scheme(url.scheme()).host(url.host()).build();
        for (String line : saved.split("\n")) {
            Cookie cookie = Cookie.parse(hostUrl, line);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}

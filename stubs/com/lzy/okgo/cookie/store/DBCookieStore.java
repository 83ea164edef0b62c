// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): a persistent cookie store. Instead of
// OkGo's database it keeps the cookies in SharedPreferences ("okgo_cookie"), so a session
// survives a restart until the cookie expires.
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

public class DBCookieStore implements CookieStore {
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(e.getValue()));
            if (cookie != null) {
                cookies.put(e.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                // Each cookie is stored as the scheme, the domain and the cookie's own Set-Cookie
                // text, which decode parses back against a url built from the first two. OkGo's
                // store instead writes serialized cookie objects to its database.
                editor.putString(key, (cookie.secure() ? "https" : "http") + "\t" + cookie.domain() + "\t" + cookie);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() <= System.currentTimeMillis()) {
                it.remove();
                editor = editor == null ? prefs.edit() : editor;
                editor.remove(e.getKey());
            } else if (e.getValue().matches(url)) {
                result.add(e.getValue());
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    /** Stored form: scheme, domain and the cookie's Set-Cookie text, separated by tabs. */
    private static Cookie decode(String stored) {
        String[] parts = stored.split("\t", 3);
        HttpUrl url = parts.length == 3 ? HttpUrl.parse(parts[0] + "://" + parts[1] + "/") : null;
        return url == null ? null : Cookie.parse(url, parts[2]);
    }
}

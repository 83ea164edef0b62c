// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): the global setup and the request
// factories the app calls. The HTTP work is handed to OkHttp 3 (see request.base.Request).
// Responses are not cached: setCacheMode is kept for the app's setup call only, so a failed
// request always reaches onError.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private CacheMode cacheMode;
    private int retryCount = 3;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /** Times a request that timed out is sent again before it fails. */
    public OkGo setRetryCount(int count) {
        retryCount = Math.max(0, count);
        return this;
    }

    /** Cancels the queued and running calls tagged with {@code tag}; they deliver no callback. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public int getRetryCount() {
        return retryCount;
    }
}

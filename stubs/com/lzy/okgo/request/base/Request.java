// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): the part GET and POST requests share.
// Every request starts with OkGo's common headers and params; execute() sends it with OkHttp
// (asynchronously), converts the reply on OkHttp's thread with the callback, and delivers
// onSuccess/onError and then onFinish on the main thread. A request that timed out is resent up
// to OkGo's retry count; HTTP 404 and 5xx fail without conversion; cancelled calls deliver nothing.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Unlike OkGo's Request, this one has no per-request headers, cache mode or retry count. Every
 * request carries OkGo's common headers and uses the global retry count.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
        headers.headersMap.putAll(OkGo.getInstance().getCommonHeaders().headersMap);
        params.put(OkGo.getInstance().getCommonParams());
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
        }
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Builds the OkHttp request (method, url, body) from the params. */
    protected abstract okhttp3.Request generateRequest() throws Exception;

    protected okhttp3.Request.Builder requestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /**
     * No onStart callback is made before the call is sent, unlike OkGo, whose callbacks get
     * onStart on the main thread first. If the request cannot be built, the exception goes
     * straight to onError and then onFinish, without any call being made.
     */
    public void execute(AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            deliver(null, callback, Response.<T>error(e, null));
            return;
        }
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, 0);
    }

    private void enqueue(Call call, AbsCallback<T> callback, int retried) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) {
                    return;
                }
                if (e instanceof SocketTimeoutException && retried < OkGo.getInstance().getRetryCount()) {
                    enqueue(c.clone(), callback, retried + 1);
                    return;
                }
                deliver(c, callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (raw.code() == 404 || raw.code() >= 500) {
                        result = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                    } else {
                        result = Response.success(callback.convertResponse(raw), raw);
                    }
                } catch (Throwable t) {
                    result = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                deliver(c, callback, result);
            }
        });
    }

    private void deliver(Call call, AbsCallback<T> callback, Response<T> result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call != null && call.isCanceled()) {
                return;
            }
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }
}

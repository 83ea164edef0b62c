package com.jallatec.duoduo.callback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jallatec.duoduo.model.LzyResponse;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.ResponseBody;

/**
 * Parses the reply with Gson into the type argument of the anonymous subclass
 * ({@code new JsonCallback<LzyResponse<ListBean<X>>>() {...}}; a raw {@code LzyResponse} gives an
 * untyped retval). A reply whose code is not 1000 goes to onError with an {@link ApiException}
 * whose getMessage() is the code as a string, so onSuccess only ever sees successful replies.
 * By default onError shows the server's msg (or a network notice) as a toast.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    public static final int CODE_SUCCESS = 1000;
    private static final Gson GSON = new Gson();

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String json = body == null ? "" : body.string();
        Object parsed = GSON.fromJson(json, bodyType());
        if (parsed == null) {
            throw new IllegalStateException("empty reply from " + response.request().url());
        }
        if (parsed instanceof LzyResponse) {
            LzyResponse<?> reply = (LzyResponse<?>) parsed;
            if (reply.code != CODE_SUCCESS) {
                throw new ApiException(reply.code, reply.msg);
            }
        }
        return (T) parsed;
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e instanceof ApiException) {
            String msg = ((ApiException) e).msg;
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        } else if (e instanceof IOException) {
            LogUtils.w(e);
            ToastUtils.showShort("网络连接失败，请稍后重试");
        } else {
            LogUtils.e(e);
            ToastUtils.showShort("数据解析失败");
        }
    }

    /** The type argument given to JsonCallback by the (anonymous) subclass. */
    private Type bodyType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != JsonCallback.class) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            if (!(arg instanceof TypeVariable)) {
                return arg;
            }
        }
        return LzyResponse.class;
    }

    /** A reply with a code other than 1000. getMessage() is the code as a string. */
    public static class ApiException extends IllegalStateException {
        public final int code;
        public final String msg;

        public ApiException(int code, String msg) {
            super(String.valueOf(code));
            this.code = code;
            this.msg = msg;
        }
    }
}

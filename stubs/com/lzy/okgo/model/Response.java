// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): the result handed to the callbacks,
// either a converted body or the exception that ended the request.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** The OkHttp response (its body is already consumed), or null when no reply arrived. */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}

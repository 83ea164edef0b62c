// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): an OkHttp interceptor that logs each
// request and reply through java.util.logging (logger named by the tag, at the colour level).
// BODY logs the request line, headers and text bodies; NONE logs nothing.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    /**
     * Only two levels exist here, so BODY is the only setting that logs anything. OkGo's own
     * interceptor also has BASIC and HEADERS between these two.
     */
    public enum Level {
        NONE, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        out.append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null) {
            if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                out.append(buffer.readString(UTF8));
            } else {
                out.append("(").append(body.contentType()).append(" body omitted)");
            }
        }
        logger.log(colorLevel, out.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000;
        StringBuilder in = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(ms).append("ms)\n").append(response.headers());
        if (response.body() != null && isText(response.body().contentType())) {
            in.append(response.peekBody(MAX_LOGGED_BODY).string());
        }
        logger.log(colorLevel, in.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}

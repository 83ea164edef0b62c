// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): a GET request; params (common ones
// included) are appended to the url's query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            urlBuilder.setQueryParameter(e.getKey(), e.getValue());
        }
        return requestBuilder().url(urlBuilder.build()).get().build();
    }
}

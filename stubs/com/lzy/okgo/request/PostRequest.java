// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): a POST request. Params (common ones
// included) go as form fields; once a file is added the body is multipart/form-data with the
// fields and the files as parts.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
                File file = e.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        return requestBuilder().url(url).post(body).build();
    }
}

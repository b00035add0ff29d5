/*
 * Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest. The body is, in this order of choice:
 * the RequestBody given to upRequestBody, the JSON given to upJson, a multipart form when files
 * were added (parameters as fields, files as parts), else a url-encoded form of the parameters.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private RequestBody requestBody;
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        if (requestBody != null) {
            body = requestBody;
        } else if (json != null) {
            body = RequestBody.create(MEDIA_TYPE_JSON, json);
        } else if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) {
                    multipart.addFormDataPart(e.getKey(), v);
                }
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File f : e.getValue()) {
                    // Every file goes as application/octet-stream, where OkGo guesses each part's
                    // type from its file name.
                    multipart.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MEDIA_TYPE_STREAM, f));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) {
                    form.add(e.getKey(), v);
                }
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(body).build();
    }
}

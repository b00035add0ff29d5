/*
 * Stand-in for OkGo 3's com.lzy.okgo.request.GetRequest: the parameters go into the query string.
 */
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) {
                builder.addQueryParameter(e.getKey(), v);
            }
        }
        // Only the URL, the tag and the GET method are set here, while OkGo also copies the
        // request's headers onto the built request.
        return new okhttp3.Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}

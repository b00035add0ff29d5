/*
 * Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: the common part of GetRequest and
 * PostRequest. execute sends the request asynchronously through OkGo's OkHttp client, sends it
 * again after an I/O failure up to OkGo's retry count, and calls the callback on the main thread:
 * onSuccess for a 2xx reply, onError otherwise.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final StringCallback callback) {
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliver(callback, new Response<String>(null, -1, null, e), false);
            return;
        }
        enqueue(request, callback, 0);
    }

    private void enqueue(final okhttp3.Request request, final StringCallback callback, final int attempt) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any I/O failure is sent again, whereas OkGo retries only timeouts; a cancelled
                // call is not retried but still reaches onError, where OkGo reports nothing for
                // it.
                if (!call.isCanceled() && attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(request, callback, attempt + 1);
                    return;
                }
                deliver(callback, new Response<String>(null, -1, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    String body = raw.body() == null ? null : raw.body().string();
                    if (raw.isSuccessful()) {
                        deliver(callback, new Response<>(body, raw.code(), raw.message(), null), true);
                    } else {
                        deliver(callback, new Response<String>(null, raw.code(), raw.message(),
                                new IOException("HTTP " + raw.code() + " " + raw.message())), false);
                    }
                } catch (IOException e) {
                    deliver(callback, new Response<String>(null, raw.code(), null, e), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}

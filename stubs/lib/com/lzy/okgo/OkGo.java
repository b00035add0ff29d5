/*
 * Stand-in for OkGo 3 (com.lzy.okgo.OkGo, no longer served by any registry): the shared entry
 * point that holds one OkHttp 3 client and hands out GET and POST requests. Callbacks are
 * delivered on the Android main thread, as OkGo does.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private int mRetryCount = 3;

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

    public Application getContext() {
        return context;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Only NO_CACHE is used: nothing is cached. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    /** How many times a request that failed with an I/O error is sent again. */
    public OkGo setRetryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }
}

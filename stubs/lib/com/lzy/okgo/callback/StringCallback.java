/*
 * Stand-in for OkGo 3's com.lzy.okgo.callback.StringCallback: receives the body as a String on
 * the main thread. onError is called for I/O failures and for HTTP codes other than 2xx.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}

/*
 * Checks for a newer version of the app. No update source is configured, so a check finds none
 * and reports success with no update (null).
 */
package com.midenix.app.sdk.utils;

import android.content.Context;

import com.midenix.app.sdk.callback.IRequestCallBack;

public class UpdateManager {

    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate(IRequestCallBack callBack) {
        callBack.onSuccess(null);
    }
}

/*
 * Holds the application context for the library's helpers (ToastUtil, SPUtil, adapters); set once
 * by the Application's onCreate.
 */
package com.midenix.smartlifelibrary.base;

import android.content.Context;

public class AppContext {
    private static AppContext instance;
    public Context mContext;

    private AppContext(Context context) {
        this.mContext = context;
    }

    public static void init(Context context) {
        instance = new AppContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static AppContext getInstance() {
        return instance;
    }
}

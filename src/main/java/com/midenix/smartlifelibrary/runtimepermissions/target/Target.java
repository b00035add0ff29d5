package com.midenix.smartlifelibrary.runtimepermissions.target;

import android.content.Context;
import android.content.Intent;

/**
 * <p>Display page entity interface.</p>
 */
public interface Target{

    /**
     * Whether you should display a permission rationale interface, replace {@link android.app.Activity#shouldShowRequestPermissionRationale(String)}.
     *
     * @param permissions the requested permissions.
     *
     * @return {@code true}, otherwise is {@code false}.
     */
    boolean shouldShowRationalePermissions(String... permissions);

    /**
     * Start an activity from this page.
     *
     * @param intent {@link Intent}.
     */
    void startActivity(Intent intent);

    /**
     * Start an activity from this page and receive its result.
     *
     * @param intent {@link Intent}.
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * Found page context.
     *
     * @return {@link Context}.
     */
    Context getContext();

}

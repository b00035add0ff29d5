package com.midenix.smartlifelibrary.runtimepermissions;

/**
 * <p>Request permission.</p>
 */
public interface Request<T extends Request> {

    /**
     * Set unique flag.
     *
     * @param requestCode For identify.
     *
     * @return {@link Request}.
     */
    T requestCode(int requestCode);

    /**
     * Set the permissions you want to request, with the ability to request various permissions at the same time.
     *
     * @param permissions Manifest.permission
     *
     * @return {@link Request}.
     */
    T permission(String... permissions);

    /**
     * Request callback.
     *
     * @param callback {@link PermissionListener} or other callback object.
     *
     * @return {@link Request}.
     */
    T callback(Object callback);

    /**
     * Start request permissions.
     */
    void start();

    /**
     * Use start instead.
     *
     * @see #start()
     */
    @Deprecated
    void send();

}

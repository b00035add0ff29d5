package com.midenix.smartlifelibrary.runtimepermissions;

/**
 * <p>Interception listener of permission request.</p>
 */
public interface RationaleListener{

    /**
     * This permission must be explained that the user agrees to continue to request the permissions.
     * To display a display interface is recommended.
     * If you agree, call {@link Rationale#resume()},
     * If not, invoke {@link Rationale#cancel()}.
     *
     * @param requestCode the request code currently requesting permission.
     *
     * @param rationale {@link Rationale}.
     */
    void showRequestPermissionRationale(int requestCode, Rationale rationale);

}

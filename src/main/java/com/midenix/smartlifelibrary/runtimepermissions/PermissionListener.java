package com.midenix.smartlifelibrary.runtimepermissions;

import java.util.List;

/**
 * <p>Permission result listener.</p>
 */
public interface PermissionListener{

    /**
     * Granted.
     *
     * @param requestCode request sign.
     */
    void onSucceed(int requestCode, List<String> grantedPermissions);

    /**
     * Denied.
     *
     * @param requestCode request sign.
     */
    void onFailed(int requestCode, List<String> deniedPermissions);

}

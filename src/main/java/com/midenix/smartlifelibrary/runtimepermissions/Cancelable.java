package com.midenix.smartlifelibrary.runtimepermissions;

/**
 * <p>Request cancelable.</p>
 */
public interface Cancelable{

    /**
     * Cancel request permission.
     */
    void cancel();

}

package com.midenix.smartlifelibrary.runtimepermissions;

/**
 * <p>Request rationale.</p>
 */
public interface Rationale extends Cancelable{

    /**
     * Continue request permission.
     */
    void resume();

}

package com.midenix.smartlifelibrary.runtimepermissions;

/**
 * <p>Valid when is requesting permissions.</p>
 */
public interface RationaleRequest extends Request<RationaleRequest>{

    /**
     * Set to intercept the listener of authorization: explain to the user why you need this authorization, you can use it on the prompt interface to guide users already denied by permissions.
     *
     * @param listener {@link RationaleListener}
     *
     * @return {@link RationaleRequest}.
     */
    RationaleRequest rationale(RationaleListener listener);

}

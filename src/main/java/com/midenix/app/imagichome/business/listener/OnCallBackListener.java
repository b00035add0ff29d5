/*
 * Callback that reports a single boolean selection state to its caller.
 */
package com.midenix.app.imagichome.business.listener;

public interface OnCallBackListener {
    public void callback(final boolean isSel);
}

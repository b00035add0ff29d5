/*
 * Observer given each block of bytes the proxy sends upstream or receives from upstream.
 */
package com.midenix.core;

public interface ICSProxyMonitor {
    void onSendData(byte[] data);
    void onReceiveData(byte[] data);
}

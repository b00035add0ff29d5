/*
 * Named proxy that sends raw bytes, failing with IOException when the write fails.
 */
package com.midenix.core;

import java.io.IOException;

public interface IKLWComunicatorProxy {

    public void send(byte[] data) throws IOException;
    public String getProxyName();
    public void setProxyName(String name);

}

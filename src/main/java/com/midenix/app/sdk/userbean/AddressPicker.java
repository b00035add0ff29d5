/*
 * A gateway host and port to try, in the order they are picked.
 */
package com.midenix.app.sdk.userbean;


public class AddressPicker {

    private String host;
    private int port;

    public AddressPicker(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}

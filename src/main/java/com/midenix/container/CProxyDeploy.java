package com.midenix.container;

/** Where KLWCommunicaterCProxy connects (gateway host, port, password) and the local port it serves. */
public class CProxyDeploy {
    private String host;
    private int port;
    private String gwpwd;
    private int proxyPort;

    public CProxyDeploy(String host, int port, String gwpwd, int proxyPort) {
        this.host = host;
        this.port = port;
        this.gwpwd = gwpwd;
        this.proxyPort = proxyPort;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getGwpwd() {
        return gwpwd;
    }

    public int getProxyPort() {
        return proxyPort;
    }
}

package com.midenix.container;

/** The local port that KLWCommunicaterSProxy/SXProxy serve, and the gateway's sid and token for the relay. */
public class SProxyDeploy {
    private int port;
    private String sid;
    private String token;

    public SProxyDeploy(int port, String sid, String token) {
        this.port = port;
        this.sid = sid;
        this.token = token;
    }

    public int getPort() {
        return port;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }
}

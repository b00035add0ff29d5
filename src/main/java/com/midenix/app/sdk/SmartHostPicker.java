/*
 * Chooses which host for a KLWAddress answers on its port by trying a plain TCP connection to each
 * one in turn. Candidates are tried in order: an optional preferred host, then the local IP, the
 * DNS name and the WAN IP, skipping nulls. Each try can block for up to about three seconds, so
 * calls belong off the UI thread.
 */
package com.midenix.app.sdk;

import com.midenix.app.sdk.globalbean.KLWAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址挑选器
 */
public class SmartHostPicker {

    /**
     * The preferred host wins if it connects. Otherwise this falls back to the full local, DNS,
     * WAN search, which may try the same host again.
     */
    public String getLivingHost(KLWAddress klwAddress, String priorityHost) {
        if (isReachable(priorityHost, klwAddress.getPort())) {
            return priorityHost;
        }
        return getLivingHost(klwAddress);
    }

    /**
     * Returns the first reachable candidate in the order local IP, DNS, WAN IP, or null when none
     * answers or all three are null.
     */
    public String getLivingHost(KLWAddress klwAddress) {
        List<String> addresses = new ArrayList<>();
        if (klwAddress.getLocalip() != null) {
            addresses.add(klwAddress.getLocalip());
        }
        if (klwAddress.getDns() != null) {
            addresses.add(klwAddress.getDns());
        }
        if (klwAddress.getWanip() != null) {
            addresses.add(klwAddress.getWanip());
        }
        for (String address : addresses) {
            if (isReachable(address, klwAddress.getPort())) {
                System.out.println("address:" + address + " is reachable!");
                return address;
            } else {
                System.out.println("address:" + address + " not reachable,test next one!");
            }
        }
        return null;
    }

    /**
     * Reachable means a TCP connect to address:port succeeded within 3000 ms. A host name that
     * does not resolve, a refused connection or a timeout all return false, as does an interrupt
     * during the 50 ms pause after closing.
     */
    public boolean isReachable(String address, int port) {
        if (address == null) {
            return false;
        }
        Socket socket = new Socket();
        boolean port_open = false;
        try {
            InetSocketAddress endpointSocketAddr = new InetSocketAddress(
                    InetAddress.getByName(address), port);
            socket.setReceiveBufferSize(10000);
            socket.connect(endpointSocketAddr, 3000);
            socket.close();

            Thread.sleep(50);
            port_open = true;
        } catch (IOException e) {
            // treated as not reachable
        } catch (InterruptedException e) {
            // treated as not reachable
        }
        return port_open;
    }
}

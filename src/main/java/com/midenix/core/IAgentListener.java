/*
 * Callback pair for relayed client bytes and for a named client going offline.
 */
package com.midenix.core;

public interface IAgentListener {
    void onReceive(byte[] message);
    void onOffline(String clientName);
}

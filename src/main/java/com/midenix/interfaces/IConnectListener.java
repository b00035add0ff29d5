package com.midenix.interfaces;

/** Told when the gateway link comes up (living true) or goes down. */
public interface IConnectListener {
    void onStatusChange(boolean living);
}

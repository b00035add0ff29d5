/*
 * Refreshes the network snapshot of the intercom SDK when connectivity changes (registered by
 * SipMessageManager); NetworkMonitor then tells the SIP engine.
 */
package com.belvalix.mobile.libcommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmeVan.NetworkMonitor;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkMonitor monitor = NetworkMonitor.getInstance(context);
        if (monitor != null) {
            monitor.refreshNetwork();
        }
    }
}

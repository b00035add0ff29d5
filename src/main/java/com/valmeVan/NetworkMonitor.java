/*
 * Tracks the device's network state in a NetData snapshot. refreshNetwork runs at initialize and
 * under the self lock. It records whether a connection is active and, when it is, reads the Wi-Fi
 * MAC, parses a route prefix out of "ip route show", reads DNS properties, and starts a thread
 * that runs refreshAddresses. refreshAddresses fills the IPv4 and IPv6 addresses from the network
 * interfaces and decides isIpv4. It then posts a network-changed message to the SIP model if one
 * exists.
 */
package com.valmeVan;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belvalix.mobile.libcommon.bean.NetData;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.MSG_PHONE_TO_SIP;
import com.belvalix.mobile.libcommon.wrapper.jni.SipMobileWrap;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetworkMonitor extends NetworkBase {
    public NetworkInfo networkInfo = null;
    
    public static NetworkMonitor instance = null;
    
    /**
     * Returns null if the first call passes a null context.
     */
    public synchronized static NetworkMonitor getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }
    public NetData netData = null;

    public NetworkMonitor(Context context) {
        initialize(context);
    }

    @Override
    public final int initialize(Context context) {
        // A null context makes NetworkBase.initialize return -1 with connectivityManager still
        // null, so refreshNetwork is skipped.
        if (super.initialize(context) != 0) {
            return -1;
        }
        refreshNetwork();
        return 0;
    }

    public final void refreshNetwork() {
        synchronized (this.self) {
            // netData is created once and then updated in place, so holders of the object see
            // later refreshes.
            if (this.netData == null) {
                this.netData = new NetData();
            }
            this.networkInfo = this.connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not connected, only clears isEnable; the other
            // fields keep their previous values.
            if (this.networkInfo == null || ! this.networkInfo.isConnected()) {
                this.netData.isEnable = false;
            } else {
                this.netData.isEnable = true;
                WifiManager wifiManager = (WifiManager) this.appContext.getApplicationContext().getSystemService("wifi");
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                this.netData.mac = connectionInfo.getMacAddress();
                String macStr = NetUtils.runCommand("ip route show");
                AddressRefresher refresher = new AddressRefresher();
                 // The address scan runs on its own thread, so refreshNetwork returns without
                 // waiting and ipAddr may still be unset when the log line below runs.
                 final Thread th = new Thread(refresher);
                th.start();
                Matcher matcher = Pattern.compile("(\\d{1,3}\\.){3}\\d{1,3}/\\d{1,2}").matcher(macStr);
                if (matcher.find()) {
                    String group = matcher.group(0);
                    String[] split = group.split("/");
                    this.netData.netmask = prefixToNetmask(Integer.parseInt(split[1]));
                }
                Matcher gatewayMatcher = Pattern.compile("default via ((\\d{1,3}\\.){3}\\d{1,3})").matcher(macStr);
                if (gatewayMatcher.find()) {
                    this.netData.gateway = gatewayMatcher.group(1);
                }
                
                // Each DNS value is the raw output of getprop as returned by NetUtils.runCommand.
                this.netData.priDns = NetUtils.runCommand("getprop net.dns1");
                this.netData.bakDns = NetUtils.runCommand("getprop net.dns2");
                this.netData.priDnsIpv6 = NetUtils.runCommand("getprop net.dns1");
                this.netData.bakDnsIpv6 = NetUtils.runCommand("getprop net.dns2");
                Log.e(this.netData.toString());
            }
        }
    }
    public final class AddressRefresher implements Runnable {
        @Override
        public final void run() {
            try {
                refreshAddresses(NetworkMonitor.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts by clearing both address fields, so a failed interface lookup leaves them null and
     * isIpv4 true.
     */
    public static void refreshAddresses(NetworkMonitor networkMonitor) {
        Enumeration<InetAddress> inetAddresses;
        networkMonitor.netData.ipAddr = null;
        networkMonitor.netData.ipAddrIpv6 = null;
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        boolean isIpv4 = true;
        if (networkInterfaces != null) {
            int ipv6Count = 0;
            boolean foundIpv4 = false;
            while (networkInterfaces.hasMoreElements()) {
                inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address;
                    address = inetAddresses.nextElement();
                    // Addresses whose host name contains localhost or begins with "f" or ":" are
                    // skipped; of the rest, the first IPv4 and the first IPv6 address found are
                    // kept.
                    if (address.getHostName().contains("localhost") || address.getHostName().startsWith("f") || address.getHostName().startsWith(":")) {
                    } else if ((address instanceof Inet4Address) && !foundIpv4) {
                        Log.e("ipv4 here!");
                        Log.e("ipv4 here!" + address.getHostAddress());
                        networkMonitor.netData.ipAddr = address.getHostAddress();
                        foundIpv4 = true;
                    } else if (address instanceof Inet6Address) {
                        Log.e("ipv6 here!");
                        if (ipv6Count == 0) {
                            networkMonitor.netData.ipAddrIpv6 = address.getHostAddress();
                            ipv6Count++;
                        }
                    }
                }
            }
        }
        // isIpv4 becomes false only when no IPv4 address was found but an IPv6 one was.
        if (NetUtils.isEmpty(networkMonitor.netData.ipAddr) && !NetUtils.isEmpty(networkMonitor.netData.ipAddrIpv6)) {
            isIpv4 = false;
        }
        networkMonitor.netData.isIpv4 = isIpv4;
        // Getting the SipModelHolder may create it; the message is sent only when its sipModel is
        // set.
        SipMobileWrap sipMobileWrap = SipModelHolder.getInstance(networkMonitor.appContext).sipModel;
        if (sipMobileWrap != null) {
            sipMobileWrap.addMsg(SipModelHolder.packMessage(MSG_PHONE_TO_SIP.MSG_P2S_NETWORK_CHANGED, 0), 0, 0);
        }
    }
}

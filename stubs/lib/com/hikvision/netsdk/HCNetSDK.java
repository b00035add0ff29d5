/*
 * Stand-in for the Hikvision device network SDK's com.hikvision.netsdk.HCNetSDK (a JNI library
 * that no registry serves). A camera is a device, so this computes no video: login opens a TCP
 * connection to the camera's address and port to see that it answers (error 7 when it does not)
 * and keeps a session; real play sends one NET_DVR_SYSHEAD packet and then stream packets to the
 * callback from its own thread until it is stopped; the channel layout is one analog channel; PTZ
 * is answered for a logged-in session. Handles count from 0, as the SDK's do.
 */
package com.hikvision.netsdk;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class HCNetSDK {

    public static final int NET_DVR_SYSHEAD = 1;
    public static final int NET_DVR_STREAMDATA = 2;
    public static final int NET_DVR_GET_IPPARACFG_V40 = 1062;
    public static final int TILT_UP = 21;
    public static final int TILT_DOWN = 22;
    public static final int PAN_LEFT = 23;
    public static final int PAN_RIGHT = 24;

    private static final int NET_DVR_NOERROR = 0;
    private static final int NET_DVR_NOINIT = 3;
    private static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    private static final int NET_DVR_PARAMETER_ERROR = 17;
    private static final int NET_DVR_USERNOTEXIST = 47;

    private static final int CONNECT_TIMEOUT = 3000;
    private static final int HEADER_SIZE = 40;
    private static final int PACKET_SIZE = 4096;
    private static final int PACKET_INTERVAL = 100;

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private boolean initialized;
    private volatile int lastError = NET_DVR_NOERROR;
    private int nextUserId;
    private int nextPlayHandle;
    private final Map<Integer, String> sessions = new HashMap<>();
    private final Map<Integer, RealPlay> plays = new HashMap<>();
    private ExceptionCallBack exceptionCallBack;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return true;
    }

    public synchronized boolean NET_DVR_Cleanup() {
        for (RealPlay play : plays.values()) {
            play.active = false;
        }
        plays.clear();
        sessions.clear();
        initialized = false;
        return true;
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    /**
     * Stored but never called, so no exception such as a lost connection is ever reported; the SDK
     * calls it for those events.
     */
    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        if (!initialized) {
            lastError = NET_DVR_NOINIT;
            return false;
        }
        exceptionCallBack = callBack;
        return true;
    }

    public int NET_DVR_Login_V30(final String ip, final int port, String user, String password,
                                 NET_DVR_DEVICEINFO_V30 deviceInfo) {
        synchronized (this) {
            if (!initialized) {
                lastError = NET_DVR_NOINIT;
                return -1;
            }
        }
        // The password is ignored and the user is only checked for null, so any credentials log in
        // where the SDK would refuse a wrong password; deviceInfo is left unfilled, though the SDK
        // writes the device's description into it.
        if (ip == null || ip.isEmpty() || port <= 0 || user == null || deviceInfo == null) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return -1;
        }
        // The device is reached from a thread of its own, as the native SDK does.
        final boolean[] reached = new boolean[1];
        Thread connect = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    reached[0] = true;
                } catch (IOException e) {
                    reached[0] = false;
                }
            }
        }, "HCNetSDK-login");
        connect.start();
        try {
            connect.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            if (!reached[0]) {
                lastError = NET_DVR_NETWORK_FAIL_CONNECT;
                return -1;
            }
            int userId = nextUserId++;
            sessions.put(userId, ip + ":" + port);
            lastError = NET_DVR_NOERROR;
            return userId;
        }
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        if (sessions.remove(userId) == null) {
            lastError = NET_DVR_USERNOTEXIST;
            return false;
        }
        for (Map.Entry<Integer, RealPlay> e : plays.entrySet()) {
            if (e.getValue().userId == userId) {
                e.getValue().active = false;
            }
        }
        return true;
    }

    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel,
                                                     NET_DVR_IPPARACFG_V40 config) {
        if (!sessions.containsKey(userId)) {
            lastError = NET_DVR_USERNOTEXIST;
            return false;
        }
        if (command != NET_DVR_GET_IPPARACFG_V40 || config == null) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return false;
        }
        // This layout is the same whatever the device or channel, where the SDK reads it from the
        // device.
        config.dwAChanNum = 1;
        config.dwStartDChan = 33;
        return true;
    }

    public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO clientInfo,
                                                 RealPlayCallBack callBack, boolean blocked) {
        if (!sessions.containsKey(userId)) {
            lastError = NET_DVR_USERNOTEXIST;
            return -1;
        }
        // Only channel 1 plays, and the link mode and the blocked flag are ignored; the SDK plays
        // any channel the device has.
        if (clientInfo == null || clientInfo.lChannel != 1 || callBack == null) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return -1;
        }
        int handle = nextPlayHandle++;
        RealPlay play = new RealPlay(handle, userId, callBack);
        plays.put(handle, play);
        new Thread(play, "HCNetSDK-RealPlay-" + handle).start();
        return handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int playHandle) {
        RealPlay play = plays.remove(playHandle);
        if (play == null) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return false;
        }
        play.active = false;
        return true;
    }

    public synchronized boolean NET_DVR_PTZControl_Other(int userId, int channel, int command, int stop) {
        if (!sessions.containsKey(userId)) {
            lastError = NET_DVR_USERNOTEXIST;
            return false;
        }
        // Arguments are only checked and nothing is sent to the device; zoom and other PTZ
        // commands outside these four fail here, though the SDK takes them.
        if (channel != 1 || command < TILT_UP || command > PAN_RIGHT || (stop != 0 && stop != 1)) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return false;
        }
        return true;
    }

    /** Delivers the stream of one real play until it is stopped. */
    private static final class RealPlay implements Runnable {
        final int handle;
        final int userId;
        final RealPlayCallBack callBack;
        volatile boolean active = true;

        RealPlay(int handle, int userId, RealPlayCallBack callBack) {
            this.handle = handle;
            this.userId = userId;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            byte[] header = new byte[HEADER_SIZE];
            header[0] = 'H';
            header[1] = 'C';
            header[2] = 'S';
            header[3] = 'H';
            callBack.fRealDataCallBack(handle, NET_DVR_SYSHEAD, header, header.length);
            byte[] packet = new byte[PACKET_SIZE];
            while (active) {
                try {
                    Thread.sleep(PACKET_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
                if (active) {
                    callBack.fRealDataCallBack(handle, NET_DVR_STREAMDATA, packet, packet.length);
                }
            }
        }
    }
}

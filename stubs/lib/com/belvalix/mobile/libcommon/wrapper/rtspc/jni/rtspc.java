/*
 * Stand-in for the native RTSP client library of the intercom (SWIG module rtspc).
 * START_MONITOR connects to the door station named by the URL, runs DESCRIBE, SETUP (audio and
 * video, with local RTP ports) and PLAY, and reports the established monitor with its MONITOR_DATA
 * to the registered callback. STOP_MONITOR sends TEARDOWN and reports the monitor finished.
 */
package com.belvalix.mobile.libcommon.wrapper.rtspc.jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class rtspc {
    private static IRtspcCb callback;
    private static final Map<Integer, Session> sessions = new HashMap<>();
    private static int nextPort = 30000;

    private static final class Session {
        Socket socket;
        BufferedReader in;
        String url;
        String id;
        int cseq = 1;
    }

    public static int rtspcInit() {
        return 0;
    }

    public static synchronized int rtspcDeinit() {
        for (Session s : sessions.values()) {
            close(s);
        }
        sessions.clear();
        return 0;
    }

    public static synchronized int registerRtspcCb(IRtspcCb cb) {
        callback = cb;
        return 0;
    }

    public static int rtspSendMsg(int msg, long w, long l, RTSPC_WRAP_DATA data) {
        if (data == null || data.getUrl() == null) {
            return -1;
        }
        if (msg == RTSPC_WRAP_SEND_MSG.RTSPC_WRAP_SEND_MSG_START_MONITOR) {
            Thread t = new Thread(() -> start(data), "rtspc");
            t.setDaemon(true);
            t.start();
            return 0;
        } else if (msg == RTSPC_WRAP_SEND_MSG.RTSPC_WRAP_SEND_MSG_STOP_MONITOR) {
            Session s;
            synchronized (rtspc.class) {
                s = sessions.remove(data.getNMid());
            }
            if (s == null) {
                return -1;
            }
            try {
                request(s, "TEARDOWN", s.url, "");
            } catch (Exception ignored) {
                // the door station may already have gone
            }
            close(s);
            report(RTSPC_WRAP_RECV_MSG.RTSPC_WRAP_RECV_MSG_MONITOR_FINISHED, data.getNMid(), null);
            return 0;
        }
        return -1;
    }

    private static void start(RTSPC_WRAP_DATA data) {
        Session s = new Session();
        s.url = data.getUrl();
        try {
            URI uri = URI.create(s.url);
            s.socket = new Socket(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554);
            s.in = new BufferedReader(new InputStreamReader(s.socket.getInputStream(), "UTF-8"));
            Map<String, String> describe = request(s, "DESCRIBE", s.url,
                    "Accept: application/sdp\r\nX-User-Account: " + data.getUserAccount() + "\r\n");
            if (!"200".equals(describe.get(":status"))) {
                close(s);
                return;
            }
            MONITOR_DATA md = new MONITOR_DATA();
            md.setNMid(data.getNMid());
            md.setRemote_ipaddr(uri.getHost());
            String media = "";
            for (String row : describe.getOrDefault(":body", "").split("\r?\n")) {
                if (row.startsWith("c=IN IP4 ")) {
                    md.setRemote_ipaddr(row.substring(9).trim());
                } else if (row.startsWith("m=")) {
                    String[] f = row.substring(2).split(" ");
                    media = f[0];
                    if ("audio".equals(media)) {
                        md.setAudio_payload(Integer.parseInt(f[3]));
                    } else if ("video".equals(media)) {
                        md.setVideo_payload(Integer.parseInt(f[3]));
                    }
                } else if (row.startsWith("a=rtpmap:")) {
                    String[] f = row.substring(9).split("[ /]");
                    if ("audio".equals(media)) {
                        md.setAudio_dec_name(f[1]);
                        md.setCodec_rate(Integer.parseInt(f[2]));
                    } else if ("video".equals(media)) {
                        md.setVideo_dec_name(f[1]);
                    }
                }
            }
            int audio;
            int video;
            synchronized (rtspc.class) {
                audio = nextPort;
                video = nextPort + 2;
                nextPort += 4;
            }
            md.setLocal_rtp_audioport(audio);
            md.setRemote_rtp_audioport(serverPort(request(s, "SETUP", s.url + "/audio",
                    "Transport: RTP/AVP;unicast;client_port=" + audio + "-" + (audio + 1) + "\r\n")));
            md.setLocal_rtp_videoport(video);
            md.setRemote_rtp_videoport(serverPort(request(s, "SETUP", s.url + "/video",
                    "Transport: RTP/AVP;unicast;client_port=" + video + "-" + (video + 1) + "\r\n")));
            md.setProfile_level(3);
            md.setPacketization_mode(1);
            md.setVideo_max_br(2048);
            md.setVideo_max_mbps(40500);
            if (!"200".equals(request(s, "PLAY", s.url, "").get(":status"))) {
                close(s);
                return;
            }
            synchronized (rtspc.class) {
                sessions.put(data.getNMid(), s);
            }
            report(RTSPC_WRAP_RECV_MSG.RTSPC_WRAP_RECV_MSG_MONITOR_ESTABLISHED, data.getNMid(), md);
        } catch (Exception e) {
            e.printStackTrace();
            close(s);
        }
    }

    private static int serverPort(Map<String, String> reply) {
        String t = reply.getOrDefault("transport", "");
        int i = t.indexOf("server_port=");
        if (i < 0) {
            return 0;
        }
        String p = t.substring(i + 12).split("[-;]")[0];
        return Integer.parseInt(p.trim());
    }

    private static Map<String, String> request(Session s, String method, String url, String headers) throws Exception {
        StringBuilder sb = new StringBuilder(method + " " + url + " RTSP/1.0\r\nCSeq: " + s.cseq++ + "\r\n");
        if (s.id != null) {
            sb.append("Session: ").append(s.id).append("\r\n");
        }
        sb.append(headers).append("\r\n");
        OutputStream out = s.socket.getOutputStream();
        out.write(sb.toString().getBytes("UTF-8"));
        out.flush();
        Map<String, String> reply = new HashMap<>();
        String status = s.in.readLine();
        reply.put(":status", status == null ? "" : status.split(" ")[1]);
        String row;
        while ((row = s.in.readLine()) != null && !row.isEmpty()) {
            int c = row.indexOf(':');
            if (c > 0) {
                reply.put(row.substring(0, c).trim().toLowerCase(), row.substring(c + 1).trim());
            }
        }
        if (reply.containsKey("session")) {
            s.id = reply.get("session").split(";")[0];
        }
        int length = Integer.parseInt(reply.getOrDefault("content-length", "0"));
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = s.in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        reply.put(":body", new String(body, 0, read));
        return reply;
    }

    private static void report(int msg, int mid, MONITOR_DATA data) {
        IRtspcCb cb;
        synchronized (rtspc.class) {
            cb = callback;
        }
        if (cb != null) {
            cb.onMessage(msg, mid, 0, data);
        }
    }

    private static void close(Session s) {
        try {
            if (s.socket != null) {
                s.socket.close();
            }
        } catch (Exception ignored) {
            // already closed
        }
    }
}

/*
 * Stand-in for the native SIP engine library of the intercom (SWIG proxy SipMobileWrap).
 * A small SIP user agent over UDP. On CONFIG_CHANGED it reads the account through ICbMobileConfig,
 * registers with the SIP server it is given (digest authentication) and reports the line state
 * with setInt(CFG_ID_STATUS, STATUS_KEY_ACCOUNT_01 + line, state) and MSG_S2P_LINE_STATUS. INVITE,
 * ANSWER and HANGUP place, answer and end calls; incoming, established and finished calls are
 * reported to ICbMobileIpc with their CALL_DATA and the media negotiated by SDP; a finished call's
 * CALL_DATA carries the reason (BYE, CANCEL or the SIP status) as its remote display name.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;

public class SipMobileWrap {
    private ICbMobileIpc ipc;
    private ICbMobileConfig config;
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final Line[] lines = new Line[sipConstants.SIP_ACCOUNT_NUM_MAX];
    private final Map<Integer, Call> calls = new HashMap<>();
    private int nextIncomingId = 64;
    private int nextRtpPort = 20000;

    public int jniInit() {
        return 0;
    }

    public int registerCB(ICbMobileIpc ipc, ICbDevctrl devctrl, ICbMobileConfig config, Object reserved) {
        this.ipc = ipc;
        this.config = config;
        return 0;
    }

    public int start() {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    queue.take().run();
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "sip-engine");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public int addMsg(int msgId, int w, int l) {
        return addMsg(msgId, w, l, null);
    }

    public int addMsg(int msgId, int w, int l, INVITE_DATA data) {
        final int base = msgId & ((1 << sipConstants.MSG_ACCOUNT_ID_BITOFFSET) - 1);
        final int account = msgId >>> sipConstants.MSG_ACCOUNT_ID_BITOFFSET;
        queue.add(() -> handle(base, account, w, l, data));
        return 0;
    }

    private void handle(int msg, int account, int w, int l, INVITE_DATA data) {
        if (msg == MSG_PHONE_TO_SIP.MSG_P2S_CONFIG_CHANGED) {
            configure(w - sipConstants.CFG_ID_ACCOUNT_01);
        } else if (msg == MSG_PHONE_TO_SIP.MSG_P2S_NETWORK_CHANGED) {
            for (Line line : lines) {
                if (line != null && line.server != null) {
                    register(line, null);
                }
            }
        } else if (msg == MSG_PHONE_TO_SIP.MSG_P2S_INVITE) {
            invite(account, w, data);
        } else if (msg == MSG_PHONE_TO_SIP.MSG_P2S_ANSWER) {
            answer(w, l);
        } else if (msg == MSG_PHONE_TO_SIP.MSG_P2S_HANGUP) {
            hangup(w, l);
        }
    }

    // ---- lines and registration ----

    private static final class Line {
        int index;
        String user, authName, password, display, server;
        int port;
        DatagramSocket socket;
        String callId;
        int cseq = 1;
        int state = -1;
        boolean authSent;
    }

    private void configure(int index) {
        if (index < 0 || index >= lines.length || config == null) {
            return;
        }
        int cat = sipConstants.CFG_ID_ACCOUNT_01 + index;
        boolean enabled = config.getInt(cat, sipConstants.ACCOUNT_KEY_GENERAL_ENABLE, 0) == sipConstants.TRUE;
        String user = config.getString(cat, sipConstants.ACCOUNT_KEY_GENERAL_USERNAME, null);
        String server = config.getString(cat, sipConstants.ACCOUNT_KEY_SIP_SERVER, null);
        Line line = lines[index];
        if (!enabled || user == null || user.isEmpty() || server == null || server.isEmpty()) {
            if (line != null && line.socket != null) {
                line.socket.close();
            }
            lines[index] = null;
            setLineState(index, enabled && user != null && !user.isEmpty()
                    ? LINE_STATE.LINE_STATE_REGISTER_FAIL : LINE_STATE.LINE_STATE_DISABLE);
            return;
        }
        if (line == null) {
            line = new Line();
            line.index = index;
            lines[index] = line;
        }
        line.user = user;
        line.authName = config.getString(cat, sipConstants.ACCOUNT_KEY_GENERAL_AUTHNAME, user);
        line.password = config.getString(cat, sipConstants.ACCOUNT_KEY_GENERAL_PWD, "");
        line.display = config.getString(cat, sipConstants.ACCOUNT_KEY_GENERAL_DISPLAYNAME, user);
        line.server = server;
        line.port = config.getInt(cat, sipConstants.ACCOUNT_KEY_SIP_PORT, sipConstants.SIP_SERVER_PORT_DEFAULT);
        if (line.socket == null) {
            line.socket = openSocket(config.getInt(cat, sipConstants.ACCOUNT_KEY_SIP_LISTENPORT_MIN, 0),
                    config.getInt(cat, sipConstants.ACCOUNT_KEY_SIP_LISTENPORT_MAX, 0));
            final Line l = line;
            Thread rx = new Thread(() -> receive(l), "sip-line-" + index);
            rx.setDaemon(true);
            rx.start();
        }
        line.callId = token() + "@" + localHost();
        register(line, null);
    }

    private static DatagramSocket openSocket(int min, int max) {
        for (int p = min; p > 0 && p <= max; p++) {
            try {
                return new DatagramSocket(new InetSocketAddress("127.0.0.1", p));
            } catch (Exception ignored) {
                // try the next port of the range
            }
        }
        try {
            return new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void setLineState(int index, int state) {
        Line line = index >= 0 && index < lines.length ? lines[index] : null;
        if (line != null) {
            line.state = state;
        }
        if (config != null) {
            config.setInt(sipConstants.CFG_ID_STATUS, sipConstants.STATUS_KEY_ACCOUNT_01 + index, state);
        }
        if (ipc != null) {
            ipc.onMessage(MSG_SIP_TO_PHONE.MSG_S2P_LINE_STATUS, index, state, null);
        }
    }

    private void register(Line line, String authorization) {
        if (authorization == null) {
            setLineState(line.index, LINE_STATE.LINE_STATE_REGISTERING);
        }
        line.authSent = authorization != null;
        String uri = "sip:" + line.server;
        StringBuilder sb = new StringBuilder();
        sb.append("REGISTER ").append(uri).append(" SIP/2.0\r\n");
        headers(sb, line, "<sip:" + line.user + "@" + line.server + ">", "<sip:" + line.user + "@" + line.server + ">;tag=" + line.index,
                line.callId, line.cseq++ + " REGISTER");
        sb.append("Expires: 3600\r\n");
        if (authorization != null) {
            sb.append("Authorization: ").append(authorization).append("\r\n");
        }
        send(line, sb.append("Content-Length: 0\r\n\r\n").toString(), line.server, line.port);
        final int cseq = line.cseq;
        Thread timer = new Thread(() -> {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ignored) {
                return;
            }
            queue.add(() -> {
                if (line.cseq == cseq && line.state == LINE_STATE.LINE_STATE_REGISTERING) {
                    setLineState(line.index, LINE_STATE.LINE_STATE_REGISTER_FAIL);
                }
            });
        });
        timer.setDaemon(true);
        timer.start();
    }

    private void headers(StringBuilder sb, Line line, String to, String from, String callId, String cseq) {
        sb.append("Via: SIP/2.0/UDP ").append(localHost()).append(':').append(line.socket.getLocalPort())
                .append(";branch=z9hG4bK").append(token()).append("\r\n");
        sb.append("From: \"").append(line.display).append("\" ").append(from).append("\r\n");
        sb.append("To: ").append(to).append("\r\n");
        sb.append("Call-ID: ").append(callId).append("\r\n");
        sb.append("CSeq: ").append(cseq).append("\r\n");
        sb.append("Contact: <sip:").append(line.user).append('@').append(localHost()).append(':')
                .append(line.socket.getLocalPort()).append(">\r\n");
        sb.append("User-Agent: ").append(config != null ? config.getUserAgent() : "").append("\r\n");
    }

    // ---- calls ----

    private static final class Call {
        int id, account, videoMode;
        Line line;
        boolean incoming, established;
        String sipCallId, remoteUser, remoteDisplay, from, to, via, cseqInvite;
        String peerHost;
        int peerPort;
        Map<String, String> remoteSdp;
        int localAudio, localVideo;
    }

    private void invite(int account, int callId, INVITE_DATA data) {
        if (data == null) {
            return;
        }
        Line line = account >= 0 && account < lines.length ? lines[account] : null;
        if (line == null) {
            line = lines[0];
        }
        if (line == null) {
            finished(callId, account, "no line");
            return;
        }
        Call call = new Call();
        call.id = callId;
        call.account = account;
        call.line = line;
        call.videoMode = data.getNVideoMode();
        call.remoteUser = data.getSzCallNum();
        call.remoteDisplay = call.remoteUser;
        call.sipCallId = token() + "@" + localHost();
        boolean direct = account == sipConstants.SIP_ACCOUNT_ID_DIRECTIP;
        call.peerHost = direct ? call.remoteUser.replace('*', '.') : line.server;
        call.peerPort = direct ? sipConstants.SIP_SERVER_PORT_DEFAULT : line.port;
        String uri = "sip:" + call.remoteUser + (direct ? "" : "@" + line.server);
        call.to = "<" + uri + ">";
        call.from = "<sip:" + line.user + "@" + line.server + ">;tag=" + token();
        call.cseqInvite = "1 INVITE";
        allocatePorts(call);
        calls.put(callId, call);
        String sdp = sdp(call);
        StringBuilder sb = new StringBuilder("INVITE " + uri + " SIP/2.0\r\n");
        headers(sb, line, call.to, call.from, call.sipCallId, call.cseqInvite);
        sb.append("Content-Type: application/sdp\r\nContent-Length: ").append(sdp.length()).append("\r\n\r\n").append(sdp);
        send(line, sb.toString(), call.peerHost, call.peerPort);
    }

    private void answer(int callId, int videoMode) {
        Call call = calls.get(callId);
        if (call == null || !call.incoming || call.established) {
            return;
        }
        call.videoMode = videoMode;
        allocatePorts(call);
        String sdp = sdp(call);
        respond(call, "200 OK", "Content-Type: application/sdp\r\n", sdp);
    }

    private void hangup(int callId, int reason) {
        Call call = calls.remove(callId);
        if (call == null) {
            return;
        }
        if (call.incoming && !call.established) {
            respond(call, reason + " Busy Here", "", "");
        } else {
            request(call, call.established ? "BYE" : "CANCEL", call.established ? "2 BYE" : "1 CANCEL");
        }
    }

    private void allocatePorts(Call call) {
        if (call.localAudio == 0) {
            call.localAudio = nextRtpPort;
            call.localVideo = nextRtpPort + 2;
            nextRtpPort += 4;
        }
    }

    private String sdp(Call call) {
        String ip = localHost();
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\no=- 1 1 IN IP4 ").append(ip).append("\r\ns=call\r\nc=IN IP4 ").append(ip).append("\r\nt=0 0\r\n");
        sb.append("m=audio ").append(call.localAudio).append(" RTP/AVP 0 101\r\na=rtpmap:0 PCMU/8000\r\na=rtpmap:101 telephone-event/8000\r\n");
        if (call.videoMode == CALL_VIDEO_MODE.CALL_VIDEO_MODE_VIDEO_WITH_AUDIO) {
            sb.append("m=video ").append(call.localVideo).append(" RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n");
        }
        return sb.toString();
    }

    private void respond(Call call, String status, String extra, String body) {
        StringBuilder sb = new StringBuilder("SIP/2.0 " + status + "\r\n");
        sb.append("Via: ").append(call.via).append("\r\nFrom: ").append(call.from).append("\r\nTo: ").append(call.to)
                .append("\r\nCall-ID: ").append(call.sipCallId).append("\r\nCSeq: ").append(call.cseqInvite)
                .append("\r\nContact: <sip:").append(call.line.user).append('@').append(localHost()).append(':')
                .append(call.line.socket.getLocalPort()).append(">\r\n").append(extra)
                .append("Content-Length: ").append(body.length()).append("\r\n\r\n").append(body);
        send(call.line, sb.toString(), call.peerHost, call.peerPort);
    }

    private void request(Call call, String method, String cseq) {
        // the dialog's From/To as this side sees them: for an incoming call the roles swap
        String from = call.incoming ? call.to : call.from;
        String to = call.incoming ? call.from : call.to;
        StringBuilder sb = new StringBuilder(method + " sip:" + call.remoteUser + "@" + call.peerHost + " SIP/2.0\r\n");
        sb.append("Via: SIP/2.0/UDP ").append(localHost()).append(':').append(call.line.socket.getLocalPort())
                .append(";branch=z9hG4bK").append(token()).append("\r\nFrom: ").append(from).append("\r\nTo: ").append(to)
                .append("\r\nCall-ID: ").append(call.sipCallId).append("\r\nCSeq: ").append(cseq)
                .append("\r\nContent-Length: 0\r\n\r\n");
        send(call.line, sb.toString(), call.peerHost, call.peerPort);
    }

    private CALL_DATA callData(Call call, int status) {
        CALL_DATA data = new CALL_DATA();
        data.setAid(call.account);
        data.setCid(call.id);
        data.setStatus(status);
        data.setType(call.incoming ? 2 : sipConstants.CALL_TYPE_DIALOUT);
        data.setRemote_username(call.remoteUser);
        data.setRemote_displayname(call.remoteDisplay);
        data.setVideo_mode(call.videoMode);
        data.setFlag(sipConstants.CALLDATA_FLAG_SHOW);
        rl_time_val tv = new rl_time_val();
        long now = System.currentTimeMillis();
        tv.setSec((int) (now / 1000));
        tv.setMsec((int) (now % 1000));
        data.setTime(tv);
        if (call.remoteSdp != null) {
            Map<String, String> sdp = call.remoteSdp;
            VOICE_PARAMS v = new VOICE_PARAMS();
            v.setRemote_ipaddr(sdp.getOrDefault("ip", call.peerHost));
            v.setLocal_rtp_port(call.localAudio);
            v.setRemote_rtp_port(parseInt(sdp.get("audio"), 0));
            v.setDec_name(sdp.getOrDefault("audioName", "PCMU"));
            v.setEnc_name(v.getDec_name());
            v.setDec_payload(parseInt(sdp.get("audioPt"), 0));
            v.setEnc_payload(v.getDec_payload());
            v.setCodec_rate(8000);
            v.setDtmf_payload(parseInt(sdp.get("dtmfPt"), 101));
            v.setVideo_mode(call.videoMode);
            v.setPreview(sipConstants.FALSE);
            v.setSend_recv(4);
            if (sdp.containsKey("video") && call.videoMode == CALL_VIDEO_MODE.CALL_VIDEO_MODE_VIDEO_WITH_AUDIO) {
                v.setLocal_rtp_videoport(call.localVideo);
                v.setRemote_rtp_videoport(parseInt(sdp.get("video"), 0));
                v.setVideo_dec_name(sdp.getOrDefault("videoName", "H264"));
                v.setVideo_enc_name(v.getVideo_dec_name());
                v.setVideo_dec_payload(parseInt(sdp.get("videoPt"), 96));
                v.setVideo_enc_payload(v.getVideo_dec_payload());
                v.setProfile_level(PROFILE_LEVEL.PROFILE_LEVEL_VGA);
                v.setPacketization_mode(1);
                v.setVideo_max_br(2048);
                v.setFramerate(30);
                v.setMtu(1400);
            }
            data.setVoice(v);
        }
        return data;
    }

    private void established(Call call) {
        if (call.established) {
            return;
        }
        call.established = true;
        if (ipc != null) {
            ipc.onMessage(MSG_SIP_TO_PHONE.MSG_S2P_CALL_ESTABLISHED, call.id, 0, callData(call, CALL_STATUS.CALL_STATUS_TALKING));
        }
    }

    private void finished(int callId, int account, String reason) {
        Call call = calls.remove(callId);
        if (ipc != null) {
            CALL_DATA data = call != null ? callData(call, CALL_STATUS.CALL_STATUS_FINISHED) : new CALL_DATA();
            data.setCid(callId);
            data.setAid(account);
            data.setRemote_displayname(reason);
            ipc.onMessage(MSG_SIP_TO_PHONE.MSG_S2P_CALL_FINISHED, callId, 0, data);
        }
    }

    // ---- receiving ----

    private void receive(Line line) {
        byte[] buf = new byte[8192];
        DatagramSocket socket = line.socket;
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), "UTF-8");
                String host = p.getAddress().getHostAddress();
                int port = p.getPort();
                queue.add(() -> onPacket(line, text, host, port));
            } catch (Exception e) {
                return;
            }
        }
    }

    private void onPacket(Line line, String text, String host, int port) {
        int split = text.indexOf("\r\n\r\n");
        String head = split < 0 ? text : text.substring(0, split);
        String body = split < 0 ? "" : text.substring(split + 4);
        String[] rows = head.split("\r\n");
        Map<String, String> h = new HashMap<>();
        for (int i = 1; i < rows.length; i++) {
            int c = rows[i].indexOf(':');
            if (c > 0) {
                h.put(rows[i].substring(0, c).trim().toLowerCase(), rows[i].substring(c + 1).trim());
            }
        }
        String sipCallId = h.getOrDefault("call-id", "");
        String cseq = h.getOrDefault("cseq", "");
        if (rows[0].startsWith("SIP/2.0")) {
            int code = parseInt(rows[0].split(" ")[1], 500);
            if (cseq.endsWith("REGISTER")) {
                if (code == 401 || code == 407) {
                    String challenge = h.getOrDefault(code == 401 ? "www-authenticate" : "proxy-authenticate", "");
                    if (!line.authSent && !challenge.isEmpty()) {
                        register(line, digest(line, challenge, "REGISTER", "sip:" + line.server));
                    } else {
                        setLineState(line.index, LINE_STATE.LINE_STATE_REGISTER_FAIL);
                    }
                } else if (code >= 200 && code < 300) {
                    setLineState(line.index, LINE_STATE.LINE_STATE_REGISTERED);
                } else if (code >= 300) {
                    setLineState(line.index, LINE_STATE.LINE_STATE_REGISTER_FAIL);
                }
                return;
            }
            Call call = findCall(sipCallId);
            if (call == null || !cseq.endsWith("INVITE")) {
                return;
            }
            if (code >= 200 && code < 300) {
                call.to = h.getOrDefault("to", call.to);
                call.remoteSdp = parseSdp(body);
                request(call, "ACK", "1 ACK");
                established(call);
            } else if (code >= 300) {
                request(call, "ACK", "1 ACK");
                finished(call.id, call.account, rows[0].substring(8));
            }
            return;
        }
        String method = rows[0].split(" ")[0];
        Call call = findCall(sipCallId);
        if ("INVITE".equals(method) && call == null) {
            call = new Call();
            call.id = nextIncomingId++;
            call.account = line.index;
            call.line = line;
            call.incoming = true;
            call.sipCallId = sipCallId;
            call.via = h.get("via");
            call.from = h.get("from");
            call.to = h.get("to") + ";tag=" + token();
            call.cseqInvite = cseq;
            call.peerHost = host;
            call.peerPort = port;
            call.remoteUser = user(call.from);
            call.remoteDisplay = display(call.from, call.remoteUser);
            call.remoteSdp = parseSdp(body);
            call.videoMode = call.remoteSdp.containsKey("video")
                    ? CALL_VIDEO_MODE.CALL_VIDEO_MODE_VIDEO_WITH_AUDIO : CALL_VIDEO_MODE.CALL_VIDEO_MODE_AUDIO_ONLY;
            calls.put(call.id, call);
            respond(call, "180 Ringing", "", "");
            if (ipc != null) {
                ipc.onMessage(MSG_SIP_TO_PHONE.MSG_S2P_CALL_INCOMING, call.id, call.videoMode, callData(call, CALL_STATUS.CALL_STATUS_RINGING));
            }
        } else if ("ACK".equals(method) && call != null && call.incoming) {
            established(call);
        } else if (("BYE".equals(method) || "CANCEL".equals(method)) && call != null) {
            StringBuilder sb = new StringBuilder("SIP/2.0 200 OK\r\n");
            sb.append("Via: ").append(h.get("via")).append("\r\nFrom: ").append(h.get("from")).append("\r\nTo: ")
                    .append(h.get("to")).append("\r\nCall-ID: ").append(sipCallId).append("\r\nCSeq: ").append(cseq)
                    .append("\r\nContent-Length: 0\r\n\r\n");
            send(line, sb.toString(), host, port);
            finished(call.id, call.account, method);
        }
    }

    private Call findCall(String sipCallId) {
        for (Call c : calls.values()) {
            if (c.sipCallId.equals(sipCallId)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, String> parseSdp(String body) {
        Map<String, String> m = new HashMap<>();
        String media = "";
        for (String row : body.split("\r?\n")) {
            if (row.startsWith("c=IN IP4 ")) {
                m.put("ip", row.substring(9).trim());
            } else if (row.startsWith("m=")) {
                String[] f = row.substring(2).split(" ");
                media = f[0];
                m.put(media, f[1]);
                if (f.length > 3) {
                    m.put(media + "Pt", f[3]);
                }
            } else if (row.startsWith("a=rtpmap:")) {
                String[] f = row.substring(9).split("[ /]");
                if ("telephone-event".equals(f[1])) {
                    m.put("dtmfPt", f[0]);
                } else if (f[0].equals(m.get(media + "Pt"))) {
                    m.put(media + "Name", f[1]);
                }
            }
        }
        return m;
    }

    private static String user(String nameAddr) {
        int s = nameAddr.indexOf("sip:");
        if (s < 0) {
            return nameAddr;
        }
        int e = s + 4;
        while (e < nameAddr.length() && "@>;".indexOf(nameAddr.charAt(e)) < 0) {
            e++;
        }
        return nameAddr.substring(s + 4, e);
    }

    private static String display(String nameAddr, String fallback) {
        int q1 = nameAddr.indexOf('"');
        int q2 = q1 < 0 ? -1 : nameAddr.indexOf('"', q1 + 1);
        return q2 > q1 ? nameAddr.substring(q1 + 1, q2) : fallback;
    }

    private static String digest(Line line, String challenge, String method, String uri) {
        String realm = param(challenge, "realm");
        String nonce = param(challenge, "nonce");
        String ha1 = md5(line.authName + ":" + realm + ":" + line.password);
        String ha2 = md5(method + ":" + uri);
        return "Digest username=\"" + line.authName + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + uri + "\", response=\"" + md5(ha1 + ":" + nonce + ":" + ha2) + "\", algorithm=MD5";
    }

    private static String param(String header, String name) {
        int i = header.indexOf(name + "=\"");
        if (i < 0) {
            return "";
        }
        int s = i + name.length() + 2;
        return header.substring(s, header.indexOf('"', s));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(Line line, String text, String host, int port) {
        try {
            byte[] b = text.getBytes("UTF-8");
            line.socket.send(new DatagramPacket(b, b.length, InetAddress.getByName(host), port));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String localHost() {
        return "127.0.0.1";
    }

    private static String token() {
        return Long.toHexString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}

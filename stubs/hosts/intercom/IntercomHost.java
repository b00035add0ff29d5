/*
 * Stand-in for the door intercom's hosts, on 127.0.0.1 only:
 *  - the intercom cloud over HTTP (AKUService / AKUPushService): login, user info with the SIP
 *    account and the door stations, family members, offline push subscriptions;
 *  - the SIP server list (RPS, GET /get_sipserver_list?client_id=), ciphered as AuthUtils opens it
 *    (Base64 of AES/ECB/PKCS5 under MD5(client_id));
 *  - the OAuth pages (/Auth/Login.html, /Auth/callback.html);
 *  - the SIP side of a door station over UDP: a registrar with digest authentication that can ring
 *    a registered account (ring), answers calls to the door, hangs up, and reads RFC 2833 DTMF on
 *    its audio port to open the relay whose code it gets;
 *  - the door station's camera over RTSP (DESCRIBE, SETUP, PLAY, TEARDOWN).
 * Run: java intercom.IntercomHost [httpPort] [sipPort] [rtspPort]  (0 = any free port; defaults
 * 18300 5060 8554). What happened is kept in events() for tests.
 */
package intercom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Imitates the door intercom's cloud over HTTP, its SIP server list, its OAuth pages, a door
 * station's SIP registrar and call handling, and its RTSP camera, all on loopback, and logs each
 * step as an event string. Where it follows public protocols, it covers only a small part of them.
 * It keeps a single call, in the dialog field, that any new call replaces. Its camera answers RTSP
 * requests but never streams media. DTMF is read from any packet of at least 16 bytes on the audio
 * port.
 */
public class IntercomHost {
    public static final String ADMIN_ACCOUNT = "admin@door.test";
    public static final String ADMIN_PASSWORD = "admin123";
    public static final String DOOR_SIP = "8001";
    public static final String DOOR_NAME = "Front door";
    public static final String DOOR_DTMF = "1";
    private static final String REALM = "intercom";

    /** A cloud account: the admin or a family member, each with its own SIP account. */
    public static final class Account {
        public final int id;
        public final String account;
        public final String password;
        public final String firstName;
        public final String lastName;
        public final String sip;
        public final String sipPassword;

        Account(int id, String account, String password, String firstName, String lastName) {
            this.id = id;
            this.account = account;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.sip = String.valueOf(6000 + id);
            this.sipPassword = "sip" + id + "pw";
        }
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, InetSocketAddress> contacts = new HashMap<>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private int nextId = 1;

    private HttpServer http;
    private DatagramSocket sip;
    private DatagramSocket rtp;
    private ServerSocket rtsp;
    private volatile boolean running;
    /** The current call of the door station. */
    private Dialog dialog;

    private static final class Dialog {
        String callId, from, to, via, cseq, user;
        InetSocketAddress peer;
    }

    public IntercomHost() {
        Account admin = new Account(nextId++, ADMIN_ACCOUNT, ADMIN_PASSWORD, "Admin", "");
        accounts.put(admin.id, admin);
    }

    public static IntercomHost start(int httpPort, int sipPort, int rtspPort) throws IOException {
        IntercomHost host = new IntercomHost();
        host.open(httpPort, sipPort, rtspPort);
        return host;
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18300;
        int sipPort = args.length > 1 ? Integer.parseInt(args[1]) : 5060;
        int rtspPort = args.length > 2 ? Integer.parseInt(args[2]) : 8554;
        IntercomHost host = start(httpPort, sipPort, rtspPort);
        System.out.println("intercom cloud http://127.0.0.1:" + host.httpPort() + ", SIP udp 127.0.0.1:" + host.sipPort()
                + ", RTSP rtsp://127.0.0.1:" + host.rtspPort() + "/live; admin " + ADMIN_ACCOUNT + " / " + ADMIN_PASSWORD);
        while (true) {
            String event = host.events.take();
            System.out.println(event);
        }
    }

    public void open(int httpPort, int sipPort, int rtspPort) throws IOException {
        running = true;
        sip = new DatagramSocket(new InetSocketAddress("127.0.0.1", sipPort));
        rtp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        rtsp = new ServerSocket();
        rtsp.bind(new InetSocketAddress("127.0.0.1", rtspPort));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::http);
        http.start();
        daemon(this::sipLoop, "intercom-sip");
        daemon(this::rtpLoop, "intercom-rtp");
        daemon(this::rtspLoop, "intercom-rtsp");
    }

    public void close() {
        running = false;
        http.stop(0);
        sip.close();
        rtp.close();
        try {
            rtsp.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int sipPort() {
        return sip.getLocalPort();
    }

    public int rtspPort() {
        return rtsp.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** Everything the host saw, in order ("login admin@door.test", "register 6002", "dtmf 1", ...). */
    public List<String> events() {
        return log;
    }

    /** Waits for an event that starts with prefix; returns it, or null after the timeout. */
    public String await(String prefix, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (String e : log) {
            if (e.startsWith(prefix)) {
                return e;
            }
        }
        while (System.currentTimeMillis() < end) {
            String e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (e != null && e.startsWith(prefix)) {
                return e;
            }
        }
        return null;
    }

    public synchronized List<Account> members() {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (!ADMIN_ACCOUNT.equals(a.account)) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized Account addMember(String account, String firstName, String lastName) {
        Account a = new Account(nextId, account, "pw" + nextId + Integer.toHexString(ThreadLocalRandom.current().nextInt(0x1000, 0xFFFF)),
                firstName, lastName);
        nextId++;
        accounts.put(a.id, a);
        return a;
    }

    private void event(String e) {
        log.add(e);
        events.add(e);
    }

    // ---- intercom cloud, RPS and OAuth over HTTP ----

    private void http(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject in = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        try {
            if (path.equals("/get_sipserver_list")) {
                String clientId = query == null ? "" : query.replaceFirst(".*client_id=([^&]*).*", "$1");
                event("rps " + clientId);
                JSONObject list = new JSONObject();
                list.put("result", clientId.isEmpty() ? 1 : 0);
                list.put("message", clientId.isEmpty() ? "no client id" : "ok");
                JSONArray servers = new JSONArray();
                servers.add("127.0.0.1:" + sipPort());
                list.put("sip_server_list", servers);
                reply(ex, 200, "text/plain", cipher(list.toJSONString(), clientId));
                return;
            }
            if (path.startsWith("/Auth/")) {
                reply(ex, 200, "text/html", oauthPage(path, query));
                return;
            }
            if (path.equals("/api/login")) {
                Account a = find(in.getString("account"));
                if (a == null || !a.password.equals(in.getString("passwd"))) {
                    event("login-refused " + in.getString("account"));
                    fail(ex, 1001, "账号或密码错误");
                    return;
                }
                String token = Long.toHexString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
                synchronized (this) {
                    tokens.put(token, a);
                }
                event("login " + a.account);
                JSONObject data = new JSONObject();
                data.put("token", token);
                ok(ex, data);
                return;
            }
            Account me;
            synchronized (this) {
                me = tokens.get(ex.getRequestHeaders().getFirst("Authorization"));
            }
            if (me == null) {
                fail(ex, 401, "未登录");
                return;
            }
            switch (path) {
                case "/api/user_info": {
                    JSONObject user = new JSONObject();
                    user.put("user_sip", me.sip);
                    user.put("display_name", (me.firstName + " " + me.lastName).trim());
                    user.put("sip_passwd", me.sipPassword);
                    user.put("sip_server", "127.0.0.1:" + sipPort());
                    JSONObject relay = new JSONObject();
                    relay.put("dtmf", DOOR_DTMF);
                    relay.put("door_name", DOOR_NAME);
                    // the door's first relay has no DTMF code: it can't be opened from a call
                    JSONObject noCode = new JSONObject();
                    noCode.put("dtmf", "");
                    noCode.put("door_name", "Side gate");
                    JSONObject door = new JSONObject();
                    door.put("location", DOOR_NAME);
                    door.put("sip", DOOR_SIP);
                    door.put("rtsp", "rtsp://127.0.0.1:" + rtspPort() + "/live");
                    door.put("relay", new JSONArray(List.of(noCode, relay)));
                    JSONObject data = new JSONObject();
                    data.put("user", user);
                    data.put("dev_list", new JSONArray(List.of(door)));
                    event("user_info " + me.account);
                    ok(ex, data);
                    return;
                }
                case "/api/family_members": {
                    JSONArray list = new JSONArray();
                    for (Account a : members()) {
                        JSONObject m = new JSONObject();
                        m.put("ID", String.valueOf(a.id));
                        m.put("account", a.account);
                        m.put("first_name", a.firstName);
                        m.put("last_name", a.lastName);
                        list.add(m);
                    }
                    ok(ex, list);
                    return;
                }
                case "/api/family_members/add": {
                    if (find(in.getString("account")) != null) {
                        fail(ex, 1002, "账号已存在");
                        return;
                    }
                    Account a = addMember(in.getString("account"), in.getString("first_name"), in.getString("last_name"));
                    event("member-added " + a.id + " " + a.account);
                    JSONObject data = new JSONObject();
                    data.put("id", a.id);
                    data.put("account", a.account);
                    data.put("passwd", a.password);
                    ok(ex, data);
                    return;
                }
                case "/api/family_members/delete": {
                    Account removed;
                    synchronized (this) {
                        Account a = accounts.get(Integer.parseInt(in.getString("id")));
                        removed = a == null || ADMIN_ACCOUNT.equals(a.account) ? null : accounts.remove(a.id);
                    }
                    if (removed == null) {
                        fail(ex, 1003, "成员不存在");
                        return;
                    }
                    event("member-deleted " + removed.id);
                    ok(ex, null);
                    return;
                }
                case "/api/push/subscribe":
                    event("push-subscribe " + me.account + " " + in.getString("token"));
                    ok(ex, null);
                    return;
                case "/api/push/unsubscribe":
                    event("push-unsubscribe " + me.account);
                    ok(ex, null);
                    return;
                default:
                    fail(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            fail(ex, 500, String.valueOf(e));
        }
    }

    private synchronized Account find(String account) {
        for (Account a : accounts.values()) {
            if (a.account.equals(account)) {
                return a;
            }
        }
        return null;
    }

    private synchronized Account findSip(String user) {
        for (Account a : accounts.values()) {
            if (a.sip.equals(user)) {
                return a;
            }
        }
        return null;
    }

    private static String oauthPage(String path, String query) {
        if (path.endsWith("callback.html")) {
            return "<html><body><p>code: " + (query == null ? "" : query) + "</p></body></html>";
        }
        return "<html><body><form action='/Auth/callback.html'><input name='code' value='login-code'/>"
                + "<button>Login</button></form><button onclick='AkTalkOAuth.openCamera()'>Scan</button>"
                + "<script>function scanLogin(t){location.href='/Auth/callback.html?code='+encodeURIComponent(t);}</script>"
                + "</body></html>";
    }

    private static void ok(HttpExchange ex, Object data) throws IOException {
        JSONObject out = new JSONObject();
        out.put("result", 0);
        out.put("message", "ok");
        out.put("data", data);
        reply(ex, 200, "application/json", out.toJSONString());
    }

    private static void fail(HttpExchange ex, int code, String message) throws IOException {
        JSONObject out = new JSONObject();
        out.put("result", code);
        out.put("message", message);
        reply(ex, 200, "application/json", out.toJSONString());
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Base64(AES/ECB/PKCS5(text)) with the key MD5(clientId), as AuthUtils.decrypt opens it. */
    public static String cipher(String text, String clientId) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(clientId.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- SIP: registrar and door station ----

    /** Rings the registered SIP account user from the door station; false if it is not registered. */
    public boolean ring(String user) {
        InetSocketAddress contact;
        synchronized (this) {
            contact = contacts.get(user);
        }
        if (contact == null) {
            return false;
        }
        Dialog d = new Dialog();
        d.user = user;
        d.peer = contact;
        d.callId = token() + "@127.0.0.1";
        d.from = "\"" + DOOR_NAME + "\" <sip:" + DOOR_SIP + "@127.0.0.1>;tag=" + token();
        d.to = "<sip:" + user + "@127.0.0.1>";
        d.cseq = "1 INVITE";
        d.via = "SIP/2.0/UDP 127.0.0.1:" + sipPort() + ";branch=z9hG4bK" + token();
        synchronized (this) {
            dialog = d;
        }
        String sdp = sdp();
        send("INVITE sip:" + user + "@" + contact.getHostString() + ":" + contact.getPort() + " SIP/2.0\r\nVia: " + d.via
                + "\r\nFrom: " + d.from + "\r\nTo: " + d.to + "\r\nCall-ID: " + d.callId + "\r\nCSeq: " + d.cseq
                + "\r\nContact: <sip:" + DOOR_SIP + "@127.0.0.1:" + sipPort() + ">\r\nContent-Type: application/sdp\r\nContent-Length: "
                + sdp.length() + "\r\n\r\n" + sdp, contact);
        event("ring " + user);
        return true;
    }

    private String sdp() {
        return "v=0\r\no=door 1 1 IN IP4 127.0.0.1\r\ns=door\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\n"
                + "m=audio " + rtp.getLocalPort() + " RTP/AVP 0 101\r\na=rtpmap:0 PCMU/8000\r\na=rtpmap:101 telephone-event/8000\r\n"
                + "m=video " + (rtp.getLocalPort() + 2) + " RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n";
    }

    private void sipLoop() {
        byte[] buf = new byte[8192];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                sip.receive(p);
                onSip(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8),
                        new InetSocketAddress(p.getAddress(), p.getPort()));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void onSip(String text, InetSocketAddress from) {
        int split = text.indexOf("\r\n\r\n");
        String[] rows = (split < 0 ? text : text.substring(0, split)).split("\r\n");
        Map<String, String> h = new HashMap<>();
        // Headers are matched only by their full lower-cased names, so the compact forms that RFC
        // 3261 allows ("i" for Call-ID, "f" for From, "t" for To, "v" for Via) are not recognised
        // here. When a header appears more than once, such as several Via rows, the last one wins.
        for (int i = 1; i < rows.length; i++) {
            int c = rows[i].indexOf(':');
            if (c > 0) {
                h.put(rows[i].substring(0, c).trim().toLowerCase(), rows[i].substring(c + 1).trim());
            }
        }
        String first = rows[0];
        if (first.startsWith("SIP/2.0")) {
            int code = Integer.parseInt(first.split(" ")[1]);
            Dialog d;
            synchronized (this) {
                d = dialog;
            }
            if (d == null || !d.callId.equals(h.get("call-id"))) {
                return;
            }
            if (code == 180) {
                event("ringing " + d.user);
            } else if (code >= 200 && code < 300 && h.getOrDefault("cseq", "").endsWith("INVITE")) {
                d.to = h.getOrDefault("to", d.to);
                send("ACK sip:" + d.user + "@127.0.0.1 SIP/2.0\r\nVia: SIP/2.0/UDP 127.0.0.1:" + sipPort() + ";branch=z9hG4bK" + token()
                        + "\r\nFrom: " + d.from + "\r\nTo: " + d.to + "\r\nCall-ID: " + d.callId + "\r\nCSeq: 1 ACK\r\nContent-Length: 0\r\n\r\n", d.peer);
                event("answered " + d.user);
            } else if (code >= 300 && h.getOrDefault("cseq", "").endsWith("INVITE")) {
                synchronized (this) {
                    dialog = null;
                }
                event("rejected " + d.user + " " + code);
            }
            return;
        }
        String method = first.split(" ")[0];
        if ("REGISTER".equals(method)) {
            register(h, from);
        } else if ("INVITE".equals(method)) {
            String callee = user(first.split(" ")[1]);
            if (!DOOR_SIP.equals(callee)) {
                respond(h, from, "404 Not Found", "", "");
                return;
            }
            Dialog d = new Dialog();
            d.user = user(h.getOrDefault("from", ""));
            d.peer = from;
            d.callId = h.get("call-id");
            d.from = h.get("from");
            d.to = h.get("to") + ";tag=" + token();
            d.via = h.get("via");
            d.cseq = h.get("cseq");
            synchronized (this) {
                dialog = d;
            }
            event("call-from " + d.user);
            String sdp = sdp();
            respond(h, from, "200 OK", "To: " + d.to + "\r\nContent-Type: application/sdp\r\n", sdp);
        } else if ("ACK".equals(method)) {
            Dialog d;
            synchronized (this) {
                d = dialog;
            }
            if (d != null && d.callId.equals(h.get("call-id"))) {
                event("established " + d.user);
            }
        } else if ("BYE".equals(method) || "CANCEL".equals(method)) {
            synchronized (this) {
                if (dialog != null && dialog.callId.equals(h.get("call-id"))) {
                    dialog = null;
                }
            }
            respond(h, from, "200 OK", "", "");
            event("hangup " + user(h.getOrDefault("from", "")));
        }
    }

    private void register(Map<String, String> h, InetSocketAddress from) {
        String user = user(h.getOrDefault("to", ""));
        Account account = findSip(user);
        String auth = h.get("authorization");
        if (account == null) {
            respond(h, from, "404 Not Found", "", "");
            event("register-unknown " + user);
            return;
        }
        if (auth == null) {
            respond(h, from, "401 Unauthorized", "WWW-Authenticate: Digest realm=\"" + REALM + "\", nonce=\"" + token()
                    + "\", algorithm=MD5\r\n", "");
            return;
        }
        String nonce = param(auth, "nonce");
        String uri = param(auth, "uri");
        // The nonce is read back from the client's own Authorization header and never compared
        // with the one sent in the 401, so any nonce passes, unlike an RFC 2617 server, which
        // checks the nonce it issued. The hash is the form without qop, which matches the
        // challenge here because that challenge offers no qop.
        String expected = md5(md5(param(auth, "username") + ":" + REALM + ":" + account.sipPassword) + ":" + nonce + ":" + md5("REGISTER:" + uri));
        if (!account.sip.equals(param(auth, "username")) || !expected.equals(param(auth, "response"))) {
            respond(h, from, "403 Forbidden", "", "");
            event("register-refused " + user);
            return;
        }
        synchronized (this) {
            // The binding is the packet's source address, not the Contact header's URI that an RFC
            // 3261 registrar stores. It has no expiry, and a REGISTER with Expires 0 does not
            // remove it.
            contacts.put(user, from);
        }
        // Expires is always 3600, whatever the client asked for.
        respond(h, from, "200 OK", "Expires: 3600\r\n", "");
        event("register " + user);
    }

    private void respond(Map<String, String> h, InetSocketAddress to, String status, String extra, String body) {
        String toHeader = extra.startsWith("To: ") ? "" : "To: " + h.get("to") + "\r\n";
        send("SIP/2.0 " + status + "\r\nVia: " + h.get("via") + "\r\nFrom: " + h.get("from") + "\r\n" + toHeader
                + "Call-ID: " + h.get("call-id") + "\r\nCSeq: " + h.get("cseq") + "\r\n" + extra
                + "Contact: <sip:" + DOOR_SIP + "@127.0.0.1:" + sipPort() + ">\r\nContent-Length: " + body.length() + "\r\n\r\n" + body, to);
    }

    private void send(String text, InetSocketAddress to) {
        try {
            byte[] b = text.getBytes(StandardCharsets.UTF_8);
            sip.send(new DatagramPacket(b, b.length, to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** DTMF on the door's audio port (RFC 2833 telephone-event): the relay's code opens the door. */
    private void rtpLoop() {
        byte[] buf = new byte[1500];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                rtp.receive(p);
                if (p.getLength() >= 16) {
                    // Byte 12 is taken as the RFC 2833 event code without checking the payload
                    // type or the end bit. RFC 2833 senders repeat packets for each key press, so
                    // one press here gives several dtmf events and, for the relay code, several
                    // door-opened events. Events 12 to 15, which RFC 2833 defines as A to D, show
                    // here as "?".
                    int digit = buf[12] & 0xFF;
                    String key = digit <= 9 ? String.valueOf(digit) : digit == 10 ? "*" : digit == 11 ? "#" : "?";
                    event("dtmf " + key);
                    if (DOOR_DTMF.equals(key)) {
                        event("door-opened " + DOOR_NAME);
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- RTSP: the door camera ----

    private void rtspLoop() {
        while (running) {
            try {
                Socket s = rtsp.accept();
                daemon(() -> rtspSession(s), "intercom-rtsp-session");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void rtspSession(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            String session = token();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] req = line.split(" ");
                Map<String, String> h = new HashMap<>();
                String row;
                while ((row = in.readLine()) != null && !row.isEmpty()) {
                    int c = row.indexOf(':');
                    if (c > 0) {
                        h.put(row.substring(0, c).trim().toLowerCase(), row.substring(c + 1).trim());
                    }
                }
                String cseq = h.getOrDefault("cseq", "0");
                String head = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\nSession: " + session + "\r\n";
                String body = "";
                switch (req[0]) {
                    case "DESCRIBE":
                        if (!req[1].endsWith("/live")) {
                            head = "RTSP/1.0 404 Not Found\r\nCSeq: " + cseq + "\r\n";
                            break;
                        }
                        body = "v=0\r\no=door 1 1 IN IP4 127.0.0.1\r\ns=door\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\n"
                                + "m=audio 0 RTP/AVP 0\r\na=rtpmap:0 PCMU/8000\r\n"
                                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n";
                        head += "Content-Type: application/sdp\r\n";
                        event("rtsp-describe " + h.getOrDefault("x-user-account", ""));
                        break;
                    case "SETUP":
                        // The server_port pair (the audio socket's port plus 10 for audio, or plus
                        // 12 for video) is only advertised; this host opens no socket on those
                        // ports.
                        int port = rtp.getLocalPort() + (req[1].endsWith("/video") ? 12 : 10);
                        head += "Transport: " + h.getOrDefault("transport", "") + ";server_port=" + port + "-" + (port + 1) + "\r\n";
                        break;
                    // PLAY returns 200 OK but no RTP is ever sent, unlike an RTSP server, which
                    // streams media after PLAY. TEARDOWN also leaves the connection open for more
                    // requests.
                    case "PLAY":
                        event("rtsp-play");
                        break;
                    case "TEARDOWN":
                        event("rtsp-teardown");
                        break;
                    default:
                        head = "RTSP/1.0 405 Method Not Allowed\r\nCSeq: " + cseq + "\r\n";
                }
                out.write((head + "Content-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    // ---- helpers ----

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static String user(String uri) {
        int s = uri.indexOf("sip:");
        if (s < 0) {
            return uri;
        }
        int e = s + 4;
        while (e < uri.length() && "@>;:".indexOf(uri.charAt(e)) < 0) {
            e++;
        }
        return uri.substring(s + 4, e);
    }

    private static String param(String header, String name) {
        int i = header.indexOf(name + "=\"");
        if (i < 0) {
            return "";
        }
        int s = i + name.length() + 2;
        return header.substring(s, header.indexOf('"', s));
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token() {
        return Long.toHexString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
    }
}

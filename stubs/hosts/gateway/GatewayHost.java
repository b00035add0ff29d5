/*
 * Stand-in for the home gateway on the LAN (and for the relay server in front of it), on 127.0.0.1
 * only. It keeps the state of the devices, scenes, sensors, meters and clocks of its configuration
 * (gateway.conf beside this file, whose header gives the format) and speaks the 8-byte frame
 * protocol of com.midenix.core.KLWCommunicater after one of three logins:
 *  - plain (port): answers the version query 3D with 3E and checks the F3 83 password frames (F3 82);
 *  - encrypted local (secure-port): the 37-byte "ZL(N" challenge, answer checked under key (command 05);
 *  - relay (relay-port): the RN nonce, then sid.token.APP|TEMP.<HMAC-SHA256> or .DEBUG.<MD5>, SUCCESS,
 *    AUTHERR or OFFLINE.
 * It also answers the UDP LAN search (search-port) with its address, secure port and sid.
 * Every command frame is echoed as it came, then its answer or the new state follows; state changes
 * go to every logged-in connection.
 * Run: java -cp target/test-classes:target/classes gateway.GatewayHost [file.conf] [name=value ...]
 */
package gateway;

import com.midenix.command.Instruction;
import com.midenix.security.rsa.BackSHA;
import com.midenix.utils.MD5;
import com.vallefen.hotel.unit.AuthenticationMessage;
import com.vallefen.hotel.unit.AuthenticationUnit;
import com.vallefen.hotel.unit.RandomCode;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewayHost {

    static final class Device {
        int floor, room, no, type, d6, d7;
        /** An AC's humidity set-point, reported as F3 CB f r 4 v; -1 for none. */
        int humidity;
    }

    static final class Scene {
        int floor, room, no;
        boolean on;
    }

    static final class Sensor {
        int floor, room, code, value;
    }

    static final class Meter {
        int id, watts;
        long daily;
    }

    static final class Water {
        /** total and flow in 1/10000 (m³ and m³/h) */
        int id, total, flow;
    }

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Scene> scenes = new ArrayList<>();
    private final List<Sensor> sensors = new ArrayList<>();
    private final List<Meter> meters = new ArrayList<>();
    private final List<Water> waters = new ArrayList<>();
    /** Clock frames 23 id f r d op+HH MM, keyed by their seven bytes. */
    private final Map<String, Instruction> clocks = new LinkedHashMap<>();
    /** 0xBF armed, 0xC0 disarmed, 0xC1 rooms armed (as MGSecurityeService reads them); armed zones as "floor-room". */
    private int security = 0xC0;
    private final List<String> armed = new ArrayList<>();
    private Duration clockOffset = Duration.ZERO;

    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final List<ServerSocket> servers = new ArrayList<>();
    private DatagramSocket searchSocket;
    private volatile boolean running;

    /** The configuration read from reader: settings and state. */
    public GatewayHost(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        for (String line; (line = in.readLine()) != null; ) {
            int hash = line.indexOf('#');
            String[] f = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
            if (f[0].isEmpty()) {
                continue;
            }
            switch (f[0]) {
                case "device": {
                    Device d = new Device();
                    d.floor = num(f[1]); d.room = num(f[2]); d.no = num(f[3]); d.type = num(f[4]);
                    d.d6 = f.length > 5 ? num(f[5]) : 0;
                    d.d7 = f.length > 6 ? num(f[6]) : 0;
                    d.humidity = f.length > 7 ? num(f[7]) : -1;
                    devices.put(d.floor + "-" + d.room + "-" + d.no, d);
                    break;
                }
                case "scene": {
                    Scene s = new Scene();
                    s.floor = num(f[1]); s.room = num(f[2]); s.no = num(f[3]);
                    s.on = f.length > 4 && "on".equals(f[4]);
                    scenes.add(s);
                    break;
                }
                case "sensor": {
                    Sensor s = new Sensor();
                    s.floor = num(f[1]); s.room = num(f[2]); s.code = num(f[3]); s.value = num(f[4]);
                    sensors.add(s);
                    break;
                }
                case "meter": {
                    Meter m = new Meter();
                    m.id = num(f[1]); m.daily = num(f[2]); m.watts = num(f[3]);
                    meters.add(m);
                    break;
                }
                case "water": {
                    Water w = new Water();
                    w.id = num(f[1]);
                    w.total = (int) Math.round(Double.parseDouble(f[2]) * 10000);
                    w.flow = (int) Math.round(Double.parseDouble(f[3]) * 10000);
                    waters.add(w);
                    break;
                }
                case "clock": {
                    String[] hm = f[6].split(":");
                    Instruction c = new Instruction(0x23, num(f[1]), num(f[2]), num(f[3]), num(f[4]),
                            (num(f[5]) << 6) + bcd(Integer.parseInt(hm[0])), bcd(Integer.parseInt(hm[1])));
                    clocks.put(c.getInstructionString(), c);
                    break;
                }
                default:
                    settings.put(f[0], f.length > 1 ? f[1] : "");
            }
        }
    }

    /** The gateway.conf shipped beside this class. */
    public static GatewayHost withDefaultConfig() throws IOException {
        return new GatewayHost(new InputStreamReader(
                GatewayHost.class.getResourceAsStream("gateway.conf"), StandardCharsets.UTF_8));
    }

    public GatewayHost set(String name, Object value) {
        settings.put(name, String.valueOf(value));
        return this;
    }

    public String get(String name) {
        return settings.get(name);
    }

    /** A command frame of a logged-in connection, with the time it came (System.currentTimeMillis). */
    public static final class Received {
        public final long at;
        public final String frame;

        Received(long at, Instruction frame) {
            this.at = at;
            this.frame = frame.getInstructionString();
        }
    }

    /** The command frames received since the start, in the order they came. */
    public List<Received> received() {
        return received;
    }

    public int port() { return servers.get(0).getLocalPort(); }
    public int securePort() { return servers.get(1).getLocalPort(); }
    public int relayPort() { return servers.get(2).getLocalPort(); }
    public int searchPort() { return searchSocket.getLocalPort(); }

    public synchronized GatewayHost start() throws IOException {
        running = true;
        InetAddress lo = InetAddress.getLoopbackAddress();
        String[] kinds = {"port", "secure-port", "relay-port"};
        for (int i = 0; i < kinds.length; i++) {
            final ServerSocket server = new ServerSocket(num(get(kinds[i])), 50, lo);
            servers.add(server);
            final int kind = i;
            thread("gateway-" + kinds[i], () -> {
                while (running) {
                    try {
                        Socket socket = server.accept();
                        socket.setTcpNoDelay(true);
                        Connection c = new Connection(socket, kind);
                        thread("gateway-connection", c::run);
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        }
        searchSocket = new DatagramSocket(num(get("search-port")), lo);
        thread("gateway-search", this::answerSearches);
        return this;
    }

    public synchronized void stop() {
        running = false;
        for (ServerSocket s : servers) {
            try { s.close(); } catch (IOException ignored) { }
        }
        if (searchSocket != null) {
            searchSocket.close();
        }
        for (Connection c : connections) {
            c.close();
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    static int num(String s) {
        return s.startsWith("0x") || s.startsWith("0X") ? Integer.parseInt(s.substring(2), 16) : Integer.parseInt(s);
    }

    static int bcd(int v) {
        return (v / 10) * 16 + v % 10;
    }

    static int unbcd(int b) {
        return (b >> 4) * 10 + (b & 0x0F);
    }

    // ---- LAN search -------------------------------------------------------------------------

    private void answerSearches() {
        byte[] buf = new byte[256];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                searchSocket.receive(p);
                if (p.getLength() >= 2 && buf[0] == 'Z' && buf[1] == 'L') {
                    byte[] r = searchReply();
                    searchSocket.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The 170-byte reply: IP 3-6, TCP port 19-20, UDP port 21-22, work mode 23, MAC 34-39, name 41-51, version 106, group 108-111, security mode 113. */
    byte[] searchReply() {
        byte[] r = new byte[170];
        r[0] = 'Z';
        r[1] = 'L';
        byte[] ip = InetAddress.getLoopbackAddress().getAddress();
        System.arraycopy(ip, 0, r, 3, 4);
        int tcp = securePort();
        r[19] = (byte) (tcp >> 8);
        r[20] = (byte) tcp;
        r[21] = (byte) (searchPort() >> 8);
        r[22] = (byte) searchPort();
        r[23] = 1;
        String sid = get("sid");
        for (int i = 0; i < 6; i++) {
            r[34 + i] = (byte) Integer.parseInt(sid.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] name = get("name").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, r, 41, Math.min(name.length, 11));
        r[106] = (byte) 156;
        byte[] group = {(byte) 230, 90, 76, 1};
        System.arraycopy(group, 0, r, 108, 4);
        r[113] = 0x04;
        return r;
    }

    // ---- connections ------------------------------------------------------------------------

    final class Connection {
        final Socket socket;
        final int kind;
        DataInputStream in;
        OutputStream out;
        boolean loggedIn;
        final StringBuilder password = new StringBuilder();

        Connection(Socket socket, int kind) {
            this.socket = socket;
            this.kind = kind;
        }

        void run() {
            connections.add(this);
            try {
                in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                if (kind == 1 && !zlnLogin() || kind == 2 && !relayLogin()) {
                    return;
                }
                // versions below 2.69 (0x27 reads as 2.7) take no password
                loggedIn = kind != 0 || Integer.parseInt(Integer.toHexString(num(get("version")))) < 27;
                byte[] f = new byte[8];
                while (running) {
                    in.readFully(f);
                    Instruction ins = new Instruction(f);
                    if (ins.getInst()[7] == f[7]) {
                        send(ins);
                        try {
                            handle(this, ins);
                        } catch (RuntimeException e) {
                            // a date or value out of range: echoed, nothing changes
                        }
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                close();
            }
        }

        /** The challenge alone in one write, then the answer's code checked, then the result (byte 21: 1 = accepted). */
        boolean zlnLogin() throws Exception {
            RandomCode code = new AuthenticationUnit().getRandomCodeAndEncrypt(16, get("key"));
            int session = new SecureRandom().nextInt(65535);
            write(zln(1, session, code.getOriginalCode()));
            byte[] answer = new byte[37];
            in.readFully(answer);
            boolean ok = answer[4] == 4 && Arrays.equals(code.getEncryptCode(), Arrays.copyOfRange(answer, 21, 37));
            byte[] result = new byte[16];
            result[0] = (byte) (ok ? 1 : 0);
            write(zln(5, session, result));
            return ok;
        }

        byte[] zln(int cmd, int session, byte[] data) throws Exception {
            AuthenticationMessage m = new AuthenticationMessage();
            m.setCmdNo(cmd);
            m.setZlsessionId(session);
            m.setDevId(get("sid"));
            m.setRandomCode(data);
            return m.getAuthMessage();
        }

        /** RN:<13 chars> in one write, then one line sid.token.KIND.signature. */
        boolean relayLogin() throws IOException {
            String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
            SecureRandom random = new SecureRandom();
            StringBuilder nonce = new StringBuilder();
            for (int i = 0; i < 13; i++) {
                nonce.append(chars.charAt(random.nextInt(chars.length())));
            }
            write(("RN:" + nonce).getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != '\n'; ) {
                if (b < 0 || line.size() > 512) {
                    return false;
                }
                line.write(b);
            }
            String[] p = line.toString("US-ASCII").trim().split("\\.");
            String reply;
            if (p.length != 4) {
                reply = "AUTHERR";
            } else if (!p[0].equals(get("sid"))) {
                reply = "OFFLINE";
            } else {
                String base = p[0] + "." + p[1] + "." + p[2];
                String key = "_[" + nonce.substring(0, 4) + p[0] + "]_";
                String expected = "DEBUG".equals(p[2])
                        ? MD5.getMD5(base + "." + key, 32).toUpperCase()
                        : BackSHA.hmacSHA256Base64(base, key);
                boolean ok = p[1].equals(get("token")) && expected.equals(p[3])
                        && ("APP".equals(p[2]) || "TEMP".equals(p[2]) || "DEBUG".equals(p[2]));
                reply = ok ? "SUCCESS" : "AUTHERR";
            }
            write(reply.getBytes(StandardCharsets.US_ASCII));
            return "SUCCESS".equals(reply);
        }

        synchronized void write(byte[] data) throws IOException {
            out.write(data);
            out.flush();
        }

        /** Whole frames, all in one write. */
        void send(List<Instruction> frames) {
            if (frames.isEmpty()) {
                return;
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (Instruction i : frames) {
                b.write(i.getInst(), 0, 8);
            }
            try {
                write(b.toByteArray());
            } catch (IOException e) {
                close();
            }
        }

        void send(Instruction frame) {
            send(List.of(frame));
        }

        void close() {
            connections.remove(this);
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    private void broadcast(List<Instruction> frames) {
        for (Connection c : connections) {
            if (c.loggedIn) {
                c.send(frames);
            }
        }
    }

    // ---- the protocol -----------------------------------------------------------------------

    synchronized void handle(Connection c, Instruction ins) {
        int d1 = ins.getD1(), d2 = ins.getD2(), d3 = ins.getD3(), d4 = ins.getD4(), d5 = ins.getD5(), d6 = ins.getD6(), d7 = ins.getD7();
        if (d1 == 0x3D) {
            c.send(new Instruction(0x3E, 1, 1, 0x2B, num(get("version")), 2, 0));
            return;
        }
        if (d1 == 0xF3 && d2 == 0x83) {
            checkPassword(c, d3, new int[] {d4, d5, d6, d7});
            return;
        }
        if (!c.loggedIn) {
            return;
        }
        received.add(new Received(System.currentTimeMillis(), ins));
        List<Instruction> changed = new ArrayList<>();
        if (d1 == 0x26) {
            List<Instruction> found = new ArrayList<>();
            for (Instruction clock : clocks.values()) {
                if (d7 == 0 || clock.getD2() == d7) {
                    found.add(clock);
                }
            }
            c.send(found);
        } else if (d1 == 0x23) {
            clocks.put(ins.getInstructionString(), ins);
            changed.add(ins);
        } else if (d1 == 0x25) {
            changed.add(ins);
            if (d2 == 0xFF && d3 == 0xFF && d4 == 0xFF && d5 == 0xFF && d6 == 0xFF && d7 == 0xFF) {
                clocks.clear();
            } else {
                clocks.remove(new Instruction(0x23, d2, d3, d4, d5, d6, d7).getInstructionString());
            }
        } else if (d1 == 0xED) {
            for (Scene s : scenes) {
                if (s.floor == d2 && s.room == d3 && s.no == d4) {
                    s.on = !s.on;
                    changed.add(frame(s));
                }
            }
        } else if (d1 == 0x13) {
            List<Instruction> room = new ArrayList<>();
            for (Device d : devices.values()) {
                if (d.floor == d2 && d.room == d3) room.addAll(state(d));
            }
            c.send(room);
        } else if (d1 == 0x70) {
            changed.add(new Instruction(0xFA, d2, d3, d4, d5, d6, d7));
        } else if (d1 == 0xF3) {
            switch (d2) {
                case 0xA6: case 0xD8: {
                    List<Instruction> all = new ArrayList<>();
                    for (Device d : devices.values()) all.addAll(state(d));
                    for (Scene s : scenes) all.add(frame(s));
                    c.send(all);
                    break;
                }
                case 0xA8: {
                    List<Instruction> all = new ArrayList<>();
                    for (Sensor s : sensors) all.add(frame(s));
                    c.send(all);
                    break;
                }
                case 0xB4: c.send(securityFrames()); break;
                case 0x6E: c.send(meterFrames()); break;
                case 0x70: c.send(meterHistory(d3, d4, d5)); break;
                case 0x8E: c.send(waterHistory(d3, d4, d5)); break;
                case 0xD0: {
                    Device d = devices.get(d3 + "-" + d4 + "-" + d5);
                    if (d != null && isAC(d.no)) {
                        d.humidity = d6;
                        changed.addAll(state(d));
                    }
                    break;
                }
                case 0xCE: c.send(timeFrame()); break;
                case 0xCF: {
                    LocalDateTime set = LocalDateTime.of(2000 + unbcd(d3), unbcd(d4 & 0x1F), unbcd(d5), unbcd(d6), unbcd(d7));
                    clockOffset = Duration.between(LocalDateTime.now(), set);
                    changed.add(timeFrame());
                    break;
                }
                case 0xA9: case 0xAA: case 0xAB: {
                    if (d2 == 0xAB) {
                        if (!armed.contains(d3 + "-" + d4)) armed.add(d3 + "-" + d4);
                    } else {
                        armed.clear();
                        if (d2 == 0xA9) {
                            for (Sensor s : sensors) if (isZone(s)) armed.add(s.floor + "-" + s.room);
                        }
                    }
                    security = d2 == 0xAA ? 0xC0 : d2 == 0xA9 ? 0xBF : 0xC1;
                    changed.addAll(securityFrames());
                    break;
                }
                case 0xA5:
                    if (d5 == 3 && d7 != 0x88) {
                        // music source in D7: 1 AU1, 2 TF, 3 AU2, 4 FM (0x88 in D7 is a volume)
                        for (Device d : devices.values()) {
                            if (d.floor == d3 && d.room == d4 && d.no == 3) {
                                d.d7 = d6;
                                changed.add(frame(d));
                            }
                        }
                        break;
                    }
                    changed.addAll(act(d2, d3, d4, d5, d6));
                    break;
                default: changed.addAll(act(d2, d3, d4, d5, d6));
            }
        }
        broadcast(changed);
    }

    private void checkPassword(Connection c, int chunk, int[] digits) {
        if (chunk == 1) {
            c.password.setLength(0);
        }
        boolean end = false;
        for (int v : digits) {
            if (v == 0xFF) {
                end = true;
                break;
            }
            c.password.append(v);
        }
        if (end) {
            c.loggedIn = c.password.toString().equals(get("password"));
            c.send(new Instruction(0xF3, 0x82, c.loggedIn ? 0 : 1, 0, 0, 0, 0));
        }
    }

    static boolean isCurtain(int no) { return no == 15 || no == 28 || (no >= 101 && no <= 119); }
    static boolean isAC(int no) { return no == 4 || (no >= 81 && no <= 89) || no == 191 || no == 192; }
    static boolean isLight(int no) {
        return no == 17 || no == 24 || no == 25 || (no >= 30 && no <= 33) || (no >= 61 && no <= 80)
                || (no >= 90 && no <= 98) || (no >= 201 && no <= 227) || (no >= 239 && no <= 247);
    }

    /** The devices that the class byte of a group command (0 lights, 4 AC, 15 curtains) selects. */
    static boolean ofClass(Device d, int cls) {
        return cls == 4 ? isAC(d.no) : cls == 15 ? isCurtain(d.no) : isLight(d.no);
    }

    boolean isOn(Device d) {
        return d.type == 0xC9 ? (d.d6 & 0x80) != 0 : (d.d7 & 1) != 0;
    }

    void setOn(Device d, boolean on) {
        if (d.type == 0xC9) {
            d.d6 = on ? d.d6 | 0x80 : d.d6 & 0x7F;
        } else {
            d.d7 = on ? d.d7 | 1 : d.d7 & ~1;
            if (isCurtain(d.no)) {
                d.d6 = on ? 10 : 0;
            }
        }
    }

    /** Device commands F3 sub floor room device value; returns the state frames of the devices changed. */
    private List<Instruction> act(int sub, int floor, int room, int no, int value) {
        List<Instruction> changed = new ArrayList<>();
        for (Device d : devices.values()) {
            boolean one = d.floor == floor && d.room == room && d.no == no;
            boolean before = isOn(d);
            int level = d.d6;
            switch (sub) {
                case 0x9A: if (one) setOn(d, true); break;
                case 0x9E: if (one) setOn(d, false); break;
                case 0x9F: if (one) setOn(d, !isOn(d)); break;
                case 0x97: case 0x9B: if (ofClass(d, no)) setOn(d, sub == 0x97); break;
                case 0x98: case 0x9C: if (d.floor == floor && isLight(d.no)) setOn(d, sub == 0x98); break;
                case 0x99: case 0x9D: if (d.floor == floor && d.room == room && ofClass(d, no)) setOn(d, sub == 0x99); break;
                case 0xA0: case 0xA1: if (one) d.d6 = Math.max(0, Math.min(255, d.d6 + (sub == 0xA0 ? 1 : -1))); break;
                case 0xA5:
                    if (one && isAC(d.no)) {
                        d.d6 = value + 20;
                    } else if (one) {
                        d.d6 = d.type == 0xC9 ? (d.d6 & 0x80) | (value & 0x7F) : value;
                        if (isLight(d.no)) setOn(d, value > 0);
                    }
                    break;
                case 0xA4:
                    if (one && isAC(d.no)) d.d7 = acKey(d.d7, value);
                    if (one && isCurtain(d.no)) {
                        if (value == 3 || value == 4) setOn(d, value == 3);
                        if (value >= 6 && value <= 16) { d.d6 = value - 6; d.d7 = value > 6 ? d.d7 | 1 : d.d7 & ~1; }
                    }
                    break;
                default:
                    break;
            }
            if (one && (sub == 0xA4 || sub == 0xBB) || isOn(d) != before || d.d6 != level) {
                changed.add(frame(d));
            }
        }
        return changed;
    }

    /** An AC key (F3 A4 f r d key) in D7: bit 3 auto, bits 4-5 mode (hot 00, cold 01, wet 10, swing 11, bit 4 first), bits 6-7 fan (low 00, mid 01, high 10). */
    static int acKey(int d7, int key) {
        switch (key) {
            case 17: return d7 & ~0x30 | 0x10;
            case 18: return d7 & ~0x30;
            case 4: return d7 & ~0x30 | 0x20;
            case 27: return d7 | 0x30;
            case 22: return d7 | 0x08;
            case 23: return d7 & ~0x08;
            case 19: return d7 & ~0xC0;
            case 20: return d7 & ~0xC0 | 0x40;
            case 21: return d7 & ~0xC0 | 0x80;
            default: return d7;
        }
    }

    Instruction frame(Device d) {
        return new Instruction(0xF3, d.type, d.floor, d.room, d.no, d.d6, d.d7);
    }

    /** A device's state frame, and an AC's humidity set-point after it. */
    List<Instruction> state(Device d) {
        List<Instruction> frames = new ArrayList<>(List.of(frame(d)));
        if (isAC(d.no) && d.humidity >= 0) {
            frames.add(new Instruction(0xF3, 0xCB, d.floor, d.room, 4, d.humidity, 0));
        }
        return frames;
    }

    Instruction frame(Scene s) {
        return new Instruction(0xF3, 0x81, s.floor, s.room, s.no, s.on ? 0x80 : 0, 0);
    }

    static boolean isZone(Sensor s) {
        return s.code == 0xC2 || s.code == 0xC3;
    }

    Instruction frame(Sensor s) {
        if (s.code >= 20 && s.code <= 22) {
            return new Instruction(0xF3, 0xC6, s.floor, s.room, s.value, s.code, 0);
        }
        if (isZone(s)) {
            return new Instruction(0xF3, s.code, s.floor, s.room, s.value, armed.contains(s.floor + "-" + s.room) ? 1 : 0, 0);
        }
        return new Instruction(0xF3, s.code, s.floor, s.room, s.value & 0xFF, (s.value >> 8) & 0xFF, (s.value >> 16) & 0xFF);
    }

    private List<Instruction> securityFrames() {
        List<Instruction> frames = new ArrayList<>();
        frames.add(new Instruction(0xF3, security, 0, 0, 0, 0, 0));
        for (Sensor s : sensors) {
            if (isZone(s)) frames.add(frame(s));
        }
        return frames;
    }

    LocalDateTime now() {
        return LocalDateTime.now().plus(clockOffset);
    }

    /** F3 CD YY (weekday << 5) + MM DD hh mm in BCD, weekday 1 = Sunday. */
    Instruction timeFrame() {
        LocalDateTime t = now();
        int wday = t.getDayOfWeek() == DayOfWeek.SUNDAY ? 1 : t.getDayOfWeek().getValue() + 1;
        return new Instruction(0xF3, 0xCD, bcd(t.getYear() - 2000), (wday << 5) + bcd(t.getMonthValue()),
                bcd(t.getDayOfMonth()), bcd(t.getHour()), bcd(t.getMinute()));
    }

    /** A date of the frames (no year in them): one later than today is last year's. */
    private LocalDate date(int month, int day) {
        LocalDate today = now().toLocalDate(), date = LocalDate.of(today.getYear(), month, day);
        return date.minusYears(date.isAfter(today) ? 1 : 0);
    }

    /** The count since 1 January of last year. */
    private long reading(Meter m, int month, int day) {
        return m.daily * (date(month, day).toEpochDay() - LocalDate.of(now().getYear() - 1, 1, 1).toEpochDay() + 1);
    }

    /** kWh (id + 0x10) and W (id + 0x30) of each meter, big-endian in D4..D7. */
    private List<Instruction> meterFrames() {
        List<Instruction> frames = new ArrayList<>();
        for (Meter m : meters) {
            long kwh = reading(m, now().getMonthValue(), now().getDayOfMonth());
            frames.add(new Instruction(0xF3, 0x6F, 0x10 + m.id, (int) (kwh >> 24) & 0xFF, (int) (kwh >> 16) & 0xFF, (int) (kwh >> 8) & 0xFF, (int) kwh & 0xFF));
            frames.add(new Instruction(0xF3, 0x6F, 0x30 + m.id, (m.watts >> 24) & 0xFF, (m.watts >> 16) & 0xFF, (m.watts >> 8) & 0xFF, m.watts & 0xFF));
        }
        // water totals F3 8D (0x10 + id) and flows (0x20 + id) as BCD digits: 1234.5678 is 12 34 56 78
        for (Water w : waters) {
            frames.add(new Instruction(0xF3, 0x8D, 0x10 + w.id, bcd(w.total / 1000000 % 100), bcd(w.total / 10000 % 100), bcd(w.total / 100 % 100), bcd(w.total % 100)));
            frames.add(new Instruction(0xF3, 0x8D, 0x20 + w.id, bcd(w.flow / 1000000 % 100), bcd(w.flow / 10000 % 100), bcd(w.flow / 100 % 100), bcd(w.flow % 100)));
        }
        return frames;
    }

    /** The reading on a date (BCD month and day): low 16 bits under the meter id, high 16 bits under id + 0x80. */
    private List<Instruction> meterHistory(int id, int month, int day) {
        List<Instruction> frames = new ArrayList<>();
        for (Meter m : meters) {
            if (m.id == id) {
                long v = reading(m, unbcd(month), unbcd(day));
                frames.add(new Instruction(0xF3, 0x71, id, month, day, (int) (v >> 8) & 0xFF, (int) v & 0xFF));
                frames.add(new Instruction(0xF3, 0x71, id + 0x80, month, day, (int) (v >> 24) & 0xFF, (int) (v >> 16) & 0xFF));
            }
        }
        return frames;
    }

    /** A water meter's reading on a date (BCD month and day), its total less 24 h of its flow a day before today:
     *  the BCD fraction digits under the meter id, the whole ones under id + 0x80, in D6 D7. */
    private List<Instruction> waterHistory(int id, int month, int day) {
        List<Instruction> frames = new ArrayList<>();
        for (Water w : waters) {
            if (w.id == id) {
                long days = now().toLocalDate().toEpochDay() - date(unbcd(month), unbcd(day)).toEpochDay();
                int v = (int) Math.max(0, w.total - 24L * w.flow * days);
                frames.add(new Instruction(0xF3, 0x8F, id, month, day, bcd(v / 100 % 100), bcd(v % 100)));
                frames.add(new Instruction(0xF3, 0x8F, id + 0x80, month, day, bcd(v / 1000000 % 100), bcd(v / 10000 % 100)));
            }
        }
        return frames;
    }

    public static void main(String[] args) throws Exception {
        int first = args.length > 0 && !args[0].contains("=") ? 1 : 0;
        GatewayHost host = first == 1 ? new GatewayHost(new FileReader(args[0], StandardCharsets.UTF_8)) : withDefaultConfig();
        for (int i = first; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            host.set(kv[0], kv[1]);
        }
        host.start();
        System.out.println("gateway stand-in on 127.0.0.1: plain " + host.port() + ", secure " + host.securePort()
                + ", relay " + host.relayPort() + ", search (UDP) " + host.searchPort() + ", sid " + host.get("sid"));
        Thread.currentThread().join();
    }
}

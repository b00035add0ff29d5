/*
 * Stand-in for the app's cloud (APIService, base URL = string server_base) and for the outside
 * HTTP hosts the app names: the weather/city host (string weather_base), the location host
 * (string location_base) and the Ezviz open API that the Ezviz SDK stand-in calls (string
 * ezviz_api_base). Plain HTTP on 127.0.0.1 only; state is kept in memory.
 *  - cloud: sign-up/in/out (session cookie, {"code":403} without it), user detail with groupinfo
 *    pointing at the gateway stand-in, family members, permissions, alarm mappers, alarms,
 *    data sync, image store, Ezviz account (SMS, open, token), doorbell bindings, debug token;
 *  - POST /imagichome/gateway/alarm {sid, title, color}: a gateway reports an alarm for its home;
 *  - Ezviz open API: /api/lapp/device/add, /api/lapp/camera/list, /api/lapp/device/ptz/start|stop;
 *  - weather: /Ecalender/api/city?keyword=, /Ecalender/api/v2/weather?citykey=;
 *  - location: POST /api/device/info/getLocation.
 * Run: java cloud.CloudHost [port] [key=value ...]   (port 0 = any free port; default 18080)
 * Settings (the gateway stand-in gateway.GatewayHost): gw.host 127.0.0.1, gw.port 4002 (plain TCP),
 * gw.relay.port 19519 (relay, gwtype 1), gw.token 7f3c9e21d4b8, gw.pwd 123456 (gateway password),
 * location.cityid 101010100. Sign-up type "server" gives gwtype 0, type "client" gwtype 1.
 */
package cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.security.SDKSecurity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class CloudHost {
    private final Map<String, String> settings = new HashMap<>();
    private HttpServer http;
    private int nextId = 1000;
    /** Accounts by name: userid, name, pwd (MD5, upper case), level, groupid, status, member lists. */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Homes by groupid: "info" (the groupinfo), "sk", synced data, bell and debug token. */
    private final Map<String, JSONObject> groups = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** Ezviz accounts by phone: open, sms, smsTime, token, expire, devices (channels). */
    private final Map<String, JSONObject> ezviz = new HashMap<>();
    private final List<String> events = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Map<String, String> s = new HashMap<>();
        int port = 18080;
        for (String a : args) {
            if (a.contains("=")) s.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
            else port = Integer.parseInt(a);
        }
        CloudHost host = start(port, s);
        System.out.println("app cloud stand-in http://127.0.0.1:" + host.port());
    }

    public static CloudHost start(int port, Map<String, String> settings) throws IOException {
        CloudHost host = new CloudHost();
        host.settings.put("gw.host", "127.0.0.1");
        host.settings.put("gw.port", "4002");
        host.settings.put("gw.relay.port", "19519");
        host.settings.put("gw.token", "7f3c9e21d4b8");
        host.settings.put("gw.pwd", "123456");
        host.settings.put("location.cityid", "101010100");
        host.settings.putAll(settings);
        host.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host.http.createContext("/", host::handle);
        host.http.start();
        return host;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** What the hosts did that no reply shows (sign-ins, SMS codes sent, PTZ moves). */
    public synchronized List<String> events() { return new ArrayList<>(events); }

    public synchronized int signIns() { return (int) events.stream().filter(e -> e.startsWith("signin ")).count(); }

    /** An alarm reported by the gateway with this sid, as POST /imagichome/gateway/alarm does. */
    public synchronized JSONObject alarm(String sid, String title, String color) {
        JSONObject in = new JSONObject();
        in.put("sid", sid);
        in.put("title", title);
        in.put("color", color);
        return gatewayAlarm(in);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/imagichome/images/")) {
                byte[] img = images.get(path.substring(19));
                send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img, "image/png");
                return;
            }
            reply = route(ex, path, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = err(-1, String.valueOf(e));
        }
        send(ex, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JSONObject route(HttpExchange ex, String path, byte[] body) throws Exception {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8);
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ctype.startsWith("application/x-www-form-urlencoded")) q.putAll(form(text));
        JSONObject in = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        switch (path) {
            case "/imagichome/security/signup": return signup(in);
            case "/imagichome/security/signin": return signin(ex, q.get("username"), q.get("password"));
            case "/imagichome/security/signout":
                sessions.remove(cookie(ex));
                return ok(null);
            case "/imagichome/gateway/alarm": return gatewayAlarm(in);
            case "/Ecalender/api/city": return cities(q.get("keyword"));
            case "/Ecalender/api/v2/weather": return weather(q.get("citykey"));
            case "/api/device/info/getLocation":
                // Unlike a real location lookup, the deviceuid plays no part in the answer. Every
                // request gets the city set by location.cityid (101010100 by default), and
                // deviceuid is only copied back into the reply.
                JSONObject loc = city(settings.get("location.cityid"));
                loc.put("deviceuid", in.getString("deviceuid"));
                return ok(loc);
        }
        if (path.startsWith("/api/lapp/")) return ezvizApi(path.substring(10), q);
        JSONObject user = users.get(sessions.get(cookie(ex)));
        if (user == null) return err(403, "没有授权");
        JSONObject group = groups.get(user.getString("groupid"));
        String[] p = path.split("/");
        if (path.startsWith("/imagichome/api/v1/imagestore/")) {
            String url = saveImage(ex, ctype, body);
            if (url == null) return err(-1, "没有图片");
            if (p[5].equals("upload_avatar")) user.put("avatarUrl", url);
            JSONObject d = new JSONObject();
            d.put("url", url);
            return ok(d);
        }
        if (path.startsWith("/imagichome/api/v1/datasync/")) return datasync(user, group, p[5], p[6], text);
        if (path.startsWith("/imagichome/api/v1/user/member/")) return member(user, group, p, in);
        if (path.startsWith("/imagichome/api/v1/camera/")) return ezvizAccount(p[5], in);
        if (path.startsWith("/imagichome/api/v1/bell/")) return bell(user, group, p[5], p[6], in);
        switch (path) {
            case "/imagichome/api/v1/user/detail": return ok(detail(user, group));
            case "/imagichome/api/v1/alarm/list": return ok(user.getJSONArray("alarms"));
            case "/imagichome/api/v1/debug/getDebugToken":
                JSONObject t = group.getJSONObject("debug");
                return ok(t != null && t.getLongValue("expired") > System.currentTimeMillis() ? t : null);
            case "/imagichome/api/v1/debug/setDebugtoken":
                t = new JSONObject();
                t.put("token", String.format("%08d", ThreadLocalRandom.current().nextInt(100000000)));
                t.put("expired", System.currentTimeMillis() + in.getIntValue("expried") * 3600000L);
                group.put("debug", t);
                return ok(t);
            case "/imagichome/api/v1/debug/delDebugtoken":
                group.remove("debug");
                return ok(null);
        }
        if (path.startsWith("/imagichome/api/v1/alarm/delete/")) {
            int id = Integer.parseInt(p[6]);
            user.getJSONArray("alarms").removeIf(a -> ((JSONObject) a).getIntValue("alarmid") == id);
            return ok(null);
        }
        return err(404, "没有找到服务接口");
    }

    private JSONObject signup(JSONObject in) throws Exception {
        String name = in.getString("username"), type = in.getString("type"), sid = in.getString("deviceId");
        if (isEmpty(name) || isEmpty(in.getString("password")) || isEmpty(sid)) return err(1, "用户名、密码和网关编号不能为空");
        if (!"server".equals(type) && !"client".equals(type)) return err(1, "未知的注册类型");
        if ("client".equals(type) && isEmpty(in.getString("sk"))) return err(1, "缺少网关密钥");
        if (users.containsKey(name)) return err(1, "用户名已存在");
        String gid = String.valueOf(nextId++);
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        String host = settings.get("gw.host");
        info.put("groupid", gid);
        info.put("groupname", name);
        info.put("sysname", sid);
        info.put("sid", sid);
        info.put("ip", host);
        info.put("locip", host);
        info.put("dns", "server".equals(type) && !isEmpty(in.getString("dns")) ? in.getString("dns") : host);
        info.put("port", Integer.parseInt(settings.get("gw.port")));
        info.put("gwtype", "server".equals(type) ? 0 : 1);
        info.put("gwtoken", settings.get("gw.token"));
        info.put("gwtcpip1", host);
        info.put("gwtcpport1", Integer.parseInt(settings.get("gw.relay.port")));
        info.put("gwtcpip2", host);
        info.put("gwtcpport2", Integer.parseInt(settings.get("gw.relay.port")));
        info.put("maxsubuser", 6);
        info.put("gwpwd", SDKSecurity.encode(settings.get("gw.pwd")));
        JSONObject group = new JSONObject();
        group.put("info", info);
        group.put("sk", in.getString("sk"));
        for (String k : new String[]{"floor", "room", "device", "scene", "sensor"}) group.put(k, new JSONObject(new LinkedHashMap<>()));
        groups.put(gid, group);
        JSONObject user = newUser(name, md5(in.getString("password")), gid, 1);
        users.put(name, user);
        return err(0, "注册成功");
    }

    private JSONObject newUser(String name, String pwd, String gid, int level) {
        JSONObject u = new JSONObject(new LinkedHashMap<>());
        u.put("userid", nextId++);
        u.put("name", name);
        u.put("pwd", pwd);
        u.put("alias", null);
        u.put("level", level);
        u.put("userType", 1);
        u.put("status", 1);
        u.put("avatarUrl", null);
        u.put("groupid", gid);
        u.put("workmodel", 0);
        u.put("networkType", 0);
        u.put("expirationTime", 0L);
        u.put("alarms", new JSONArray());
        return u;
    }

    private JSONObject signin(HttpExchange ex, String name, String password) throws Exception {
        JSONObject u = name == null ? null : users.get(name);
        if (u == null) return err(40401, "该用户在服务器上不存在");
        if (password == null || !md5(password).equals(u.getString("pwd"))) return err(1001, "用户名或密码错误");
        if (u.getIntValue("status") != 1) return err(40402, "该用户账号被禁用");
        long exp = u.getLongValue("expirationTime");
        if (exp > 0 && exp < System.currentTimeMillis()) return err(40403, "该服务器账号超过有效期");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, name);
        events.add("signin " + name);
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + sid + "; Path=/; HttpOnly");
        return ok(null);
    }

    private JSONObject detail(JSONObject u, JSONObject group) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"userid", "name", "alias", "level", "userType", "status", "avatarUrl", "groupid", "workmodel", "networkType"}) d.put(k, u.get(k));
        d.put("groupinfo", group.getJSONObject("info"));
        return d;
    }

    private JSONObject member(JSONObject user, JSONObject group, String[] p, JSONObject in) throws Exception {
        String gid = user.getString("groupid"), op = p[6];
        if (op.equals("permission")) return ok(user.containsKey("permissions") ? user.getJSONArray("permissions") : new JSONArray());
        if (op.equals("alarmmaper")) {
            JSONArray a = new JSONArray();
            String[] kinds = {"门磁报警", "人体感应报警", "烟雾报警", "燃气报警"};
            for (int i = 0; i < kinds.length; i++) {
                JSONObject m = new JSONObject();
                m.put("aid", i + 1);
                m.put("name", kinds[i]);
                a.add(m);
            }
            return ok(a);
        }
        if (op.equals("myself_password")) {
            if (!user.getString("pwd").equalsIgnoreCase(in.getString("oldpassword"))) return err(1, "原密码错误");
            user.put("pwd", in.getString("newpassword").toUpperCase());
            return ok(null);
        }
        if (user.getIntValue("level") != 1) return err(401, "该用户不支持此操作");
        if (op.equals("list")) {
            JSONArray a = new JSONArray();
            for (JSONObject m : users.values()) {
                if (gid.equals(m.getString("groupid")) && m.getIntValue("level") == 0) a.add(child(m));
            }
            return ok(a);
        }
        if (op.equals("child_password")) {
            JSONObject m = users.get(in.getString("name"));
            if (m == null || !gid.equals(m.getString("groupid")) || m.getIntValue("level") != 0) return err(40401, "该用户在服务器上不存在");
            m.put("pwd", in.getString("password").toUpperCase());
            return ok(null);
        }
        if (op.equals("create")) {
            String name = in.getString("userName");
            if (isEmpty(name) || isEmpty(in.getString("password"))) return err(1, "用户名和密码不能为空");
            if (users.containsKey(name)) return err(1, "用户名已存在");
            long n = users.values().stream().filter(m -> gid.equals(m.getString("groupid")) && m.getIntValue("level") == 0).count();
            if (n >= group.getJSONObject("info").getIntValue("maxsubuser")) return err(1, "子用户数量已达上限");
            // the app sends a member's password as its MD5 (upper case), as it signs in with the plain one
            JSONObject m = newUser(name, in.getString("password").toUpperCase(), gid, 0);
            users.put(name, m);
            copyMember(m, in);
            return ok(child(m));
        }
        JSONObject m = null;
        for (JSONObject u : users.values()) {
            int id = op.equals("update") ? in.getIntValue("userId") : Integer.parseInt(op);
            if (u.getIntValue("userid") == id && gid.equals(u.getString("groupid")) && u.getIntValue("level") == 0) m = u;
        }
        if (m == null) return err(40401, "该用户在服务器上不存在");
        switch (op.equals("update") ? "update" : p[7]) {
            case "update":
                copyMember(m, in);
                if (!isEmpty(in.getString("password"))) m.put("pwd", in.getString("password").toUpperCase());
                return ok(child(m));
            case "available": m.put("status", 1); return ok(null);
            case "disable": m.put("status", 0); return ok(null);
            case "delete": users.remove(m.getString("name")); return ok(null);
            case "expiretime": m.put("expirationTime", in.getLongValue("expiretime")); return ok(null);
        }
        return err(404, "没有找到服务接口");
    }

    private static final String[] MEMBER_LISTS = {"appAlarmMapers", "permissions", "devices", "scenes", "sensors", "amMeters", "waterMeters"};

    private void copyMember(JSONObject m, JSONObject in) {
        m.put("alias", in.getString("alias"));
        if (in.getString("avatar") != null) m.put("avatarUrl", in.getString("avatar"));
        m.put("relationship", in.getString("relationship"));
        m.put("expirationTime", in.getLongValue("expirationTime"));
        for (String k : MEMBER_LISTS) m.put(k, in.getJSONArray(k) == null ? new JSONArray() : in.getJSONArray(k));
    }

    private JSONObject child(JSONObject m) {
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.put("userId", m.getIntValue("userid"));
        c.put("groupId", m.getIntValue("groupid"));
        c.put("userName", m.getString("name"));
        c.put("alias", m.getString("alias"));
        c.put("avatar", m.getString("avatarUrl"));
        c.put("status", m.getIntValue("status"));
        c.put("relationship", m.getString("relationship"));
        c.put("expirationTime", m.getLongValue("expirationTime"));
        for (String k : MEMBER_LISTS) c.put(k, m.getJSONArray(k));
        return c;
    }

    /** Keys of the synced objects, per kind. */
    private static String key(String kind) {
        switch (kind) {
            case "floor": return "floorid";
            case "room": return "rid";
            case "scene": return "sid";
            default: return "uid";
        }
    }

    private JSONObject datasync(JSONObject user, JSONObject group, String path, String op, String text) {
        if (path.equals("resource")) {
            if (user.getIntValue("level") != 1) return err(401, "该用户不支持此操作");
            for (String k : new String[]{"floor", "room", "device", "scene", "sensor"}) group.getJSONObject(k).clear();
            return ok(null);
        }
        String kind = path.replaceAll("s$", "");
        JSONObject store = group.getJSONObject(kind);
        if (store == null) return err(404, "没有找到服务接口");
        if (op.equals("createOrUpdate")) {
            Object data = JSON.parse(text);
            JSONArray items = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
            if (data instanceof JSONObject) items.add(data);
            for (Object o : items) store.put(((JSONObject) o).getString(key(kind)), o);
            return ok(null);
        }
        JSONArray a = new JSONArray();
        JSONArray allowed = user.getJSONArray(kind + "s");
        for (Object o : store.values()) {
            String k = ((JSONObject) o).getString(key(kind));
            boolean filtered = user.getIntValue("level") == 0 && allowed != null && !kind.equals("floor") && !kind.equals("room");
            if (!filtered || allowed.stream().anyMatch(x -> k.equals(((JSONObject) x).getString(key(kind))))) a.add(o);
        }
        return ok(a);
    }

    /** Every account of the homes on the gateway with this sid gets the alarm. */
    private JSONObject gatewayAlarm(JSONObject in) {
        int id = nextId++, n = 0;
        for (JSONObject u : users.values()) {
            JSONObject info = groups.get(u.getString("groupid")).getJSONObject("info");
            if (info.getString("sid").equals(in.getString("sid"))) {
                n++;
                JSONObject a = new JSONObject(new LinkedHashMap<>());
                a.put("alarmid", id);
                a.put("title", in.getString("title"));
                a.put("color", in.getString("color") == null ? "#FF0000" : in.getString("color"));
                a.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                u.getJSONArray("alarms").add(0, a);
            }
        }
        return n > 0 ? ok(id) : err(40401, "没有绑定该网关的账号");
    }

    private JSONObject bell(JSONObject user, JSONObject group, String who, String op, JSONObject in) {
        if (who.equals("admin")) {
            if (op.equals("info")) return ok(group.getJSONObject("bell"));
            if (user.getIntValue("level") != 1) return err(401, "该用户不支持此操作");
            if (op.equals("binding")) group.put("bell", account(in));
            else group.remove("bell");
            return ok(null);
        }
        JSONObject subs = group.getJSONObject("bells");
        if (subs == null) group.put("bells", subs = new JSONObject());
        String id = in.getString("userid");
        if (op.equals("info")) return ok(subs.getJSONObject(id));
        if (op.equals("binding")) subs.put(id, account(in));
        else subs.remove(id);
        return ok(null);
    }

    private static JSONObject account(JSONObject in) {
        JSONObject a = new JSONObject();
        a.put("account", in.getString("account"));
        a.put("pwd", in.getString("pwd"));
        return a;
    }

    /** The cloud's Ezviz account calls; the reply's data holds the Ezviz API's "result". */
    private JSONObject ezvizAccount(String op, JSONObject in) {
        String phone = in.getString("phone");
        JSONObject acc = ezviz.computeIfAbsent(phone, k -> new JSONObject());
        JSONObject result = new JSONObject();
        result.put("code", 200);
        if (op.equals("sendSMSService")) {
            if (System.currentTimeMillis() - acc.getLongValue("smsTime") < 60000) {
                result.put("code", 1041);
                result.put("msg", "获取验证码过于频繁");
            } else {
                acc.put("sms", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                acc.put("smsTime", System.currentTimeMillis());
                // Unlike the Ezviz service, no SMS is sent. The code goes only to the events list
                // and to standard output, so a caller reads it from events() before calling
                // openService.
                events.add("sms " + phone + " " + acc.getString("sms"));
                System.out.println("Ezviz SMS code for " + phone + ": " + acc.getString("sms"));
            }
        } else if (op.equals("openService")) {
            if (acc.getBooleanValue("open")) result.put("code", 10012);
            else if (acc.getString("sms") != null && acc.getString("sms").equals(in.getString("smsCode"))) acc.put("open", true);
            else {
                result.put("code", 10011);
                result.put("msg", "短信验证码错误");
            }
        } else if (acc.getBooleanValue("open")) {
            acc.put("token", "at." + UUID.randomUUID().toString().replace("-", ""));
            acc.put("expire", System.currentTimeMillis() + 7 * 86400000L);
            if (!acc.containsKey("devices")) acc.put("devices", new JSONArray());
            JSONObject data = new JSONObject();
            data.put("accessToken", acc.getString("token"));
            data.put("expireTime", acc.getLongValue("expire"));
            result.put("data", data);
        } else {
            result.put("code", 10002);
            result.put("msg", "萤石服务未开通");
        }
        JSONObject d = new JSONObject();
        d.put("result", result);
        return ok(d);
    }

    /** The Ezviz open API: {"code":"200","data":…}; 10001 = access token not valid. */
    private JSONObject ezvizApi(String op, Map<String, String> q) {
        JSONObject acc = null;
        for (JSONObject a : ezviz.values()) {
            if (a.getString("token") != null && a.getString("token").equals(q.get("accessToken")) && a.getLongValue("expire") > System.currentTimeMillis()) acc = a;
        }
        JSONObject r = new JSONObject();
        r.put("code", acc == null ? "10001" : "200");
        r.put("msg", acc == null ? "accessToken过期或异常" : "操作成功");
        if (acc == null) return r;
        JSONArray channels = acc.getJSONArray("devices");
        String serial = q.get("deviceSerial");
        if (op.equals("device/add")) {
            for (JSONObject a : ezviz.values()) {
                JSONArray ch = a.getJSONArray("devices");
                if (ch != null && ch.stream().anyMatch(c -> ((JSONObject) c).getString("deviceSerial").equals(serial))) {
                    r.put("code", "20017");
                    r.put("msg", "设备已被添加");
                    return r;
                }
            }
            int n = q.get("channelNum") == null ? 1 : Integer.parseInt(q.get("channelNum"));
            for (int i = 1; i <= n; i++) {
                JSONObject c = new JSONObject(new LinkedHashMap<>());
                c.put("deviceSerial", serial);
                c.put("deviceName", q.getOrDefault("deviceName", serial));
                c.put("channelNo", i);
                c.put("channelName", q.getOrDefault("deviceName", serial) + " " + i);
                c.put("status", 1);
                c.put("isShared", "0");
                // Unlike the Ezviz service, any serial is accepted and the validateCode is not
                // checked against a device. It only sets isEncrypt, which is 1 when a code is sent
                // and 0 otherwise.
                c.put("isEncrypt", isEmpty(q.get("validateCode")) ? 0 : 1);
                channels.add(c);
            }
        } else if (op.equals("camera/list")) {
            int start = Integer.parseInt(q.getOrDefault("pageStart", "0")), size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
            r.put("data", new JSONArray(channels.subList(Math.min(start * size, channels.size()), Math.min((start + 1) * size, channels.size()))));
        } else if (op.startsWith("device/ptz/")) {
            if (channels.stream().noneMatch(c -> ((JSONObject) c).getString("deviceSerial").equals(serial))) {
                r.put("code", "20018");
                r.put("msg", "该用户不拥有该设备");
            } else {
                // Unlike the Ezviz service, no camera moves. A start or stop for a serial this
                // account owns is only logged. For example, device/ptz/start with channelNo 1 and
                // direction 0 logs "ptz start SERIAL 1 0".
                events.add("ptz " + op.substring(11) + " " + serial + " " + q.get("channelNo") + " " + q.get("direction"));
            }
        } else {
            r.put("code", "404");
        }
        return r;
    }

    private static final String[][] CITIES = {
            {"101010100", "北京", "Beijing", "北京", "Beijing", "中国", "China", "12"},
            {"101020100", "上海", "Shanghai", "上海", "Shanghai", "中国", "China", "16"},
            {"101280101", "广州", "Guangzhou", "广东", "Guangdong", "中国", "China", "23"},
            {"101280601", "深圳", "Shenzhen", "广东", "Guangdong", "中国", "China", "24"},
            {"101320101", "香港", "Hong Kong", "", "", "中国", "China", "24"},
    };
    private static final String[] CITY_KEYS = {"cityid", "name", "name_en", "prov", "prov_en", "country", "country_en"};

    private JSONObject city(String id) {
        for (String[] c : CITIES) {
            if (!c[0].equals(id)) continue;
            JSONObject o = new JSONObject(new LinkedHashMap<>());
            for (int i = 0; i < CITY_KEYS.length; i++) o.put(CITY_KEYS[i], c[i]);
            return o;
        }
        return null;
    }

    private JSONObject cities(String keyword) {
        JSONArray a = new JSONArray();
        String k = keyword == null ? "" : keyword.toLowerCase();
        for (String[] c : CITIES) {
            if (!k.isEmpty() && (c[1].contains(k) || c[2].toLowerCase().contains(k))) a.add(city(c[0]));
        }
        JSONObject r = new JSONObject();
        r.put("status", 1000);
        r.put("data", a);
        return r;
    }

    /** Weather of a city: its mean temperature, varied by the day of the year. */
    private JSONObject weather(String cityId) {
        JSONObject c = city(cityId);
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        if (c == null) {
            r.put("status", 1002);
            return r;
        }
        int mean = 0;
        for (String[] x : CITIES) if (x[0].equals(cityId)) mean = Integer.parseInt(x[7]);
        // Unlike a live weather service, nothing here is observed. Every figure comes from the
        // count of whole days since the epoch in UTC, so calls made on the same day agree. For
        // example, Beijing's mean of 12 with day % 5 = 3 gives temp 12 + 3 - 2 = 13, high 17 and
        // low 9 for that day.
        long day = System.currentTimeMillis() / 86400000L;
        JSONObject meta = new JSONObject();
        meta.put("citykey", cityId);
        meta.put("city", c.getString("name"));
        meta.put("up_time", new SimpleDateFormat("HH:mm").format(new Date()));
        r.put("status", 1000);
        r.put("meta", meta);
        JSONObject observe = new JSONObject();
        observe.put("temp", mean + (int) (day % 5) - 2);
        observe.put("shidu", (40 + day % 30) + "%");
        observe.put("wd", new String[]{"北风", "东风", "南风", "西风"}[(int) (day % 4)]);
        observe.put("wp", (1 + day % 4) + "级");
        r.put("observe", observe);
        JSONArray forecast = new JSONArray();
        for (int i = -1; i < 5; i++) {
            JSONObject f = new JSONObject(new LinkedHashMap<>());
            f.put("date", new SimpleDateFormat("yyyyMMdd").format(new Date((day + i) * 86400000L)));
            f.put("high", mean + 4 + (int) ((day + i) % 5) - 2);
            f.put("low", mean - 4 + (int) ((day + i) % 5) - 2);
            forecast.add(f);
        }
        r.put("forecast", forecast);
        JSONObject evn = new JSONObject();
        evn.put("aqi", 30 + day % 70);
        evn.put("quality", day % 70 < 20 ? "优" : "良");
        evn.put("suggest", "适宜户外活动");
        r.put("evn", evn);
        return r;
    }

    private String saveImage(HttpExchange ex, String ctype, byte[] body) {
        int b = ctype.indexOf("boundary=");
        if (b < 0) return null;
        byte[] sep = ("--" + ctype.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String s = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(s))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
            String head = part.substring(0, h);
            String ext = head.matches("(?s).*filename=\"[^\"]*(\\.\\w+)\".*") ? head.replaceAll("(?s).*filename=\"[^\"]*(\\.\\w+)\".*", "$1") : "";
            String data = part.substring(h + 4, part.length() - 2);
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            images.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            return "http://" + ex.getRequestHeaders().getFirst("Host") + "/imagichome/images/" + name;
        }
        return null;
    }

    private static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("code", 0);
        r.put("data", data);
        return r;
    }

    private static JSONObject err(int code, String error) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("code", code);
        r.put("error", error);
        return r;
    }

    private static String cookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String c : h.split(";")) {
                if (c.trim().startsWith("SESSION=")) return c.trim().substring(8);
            }
        }
        return null;
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
        return b.toString();
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

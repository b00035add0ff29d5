/*
 * Relays bytes between one TCP connection to a remote gateway (host:port) and any number of local
 * clients accepted on serverPort. connect() opens the gateway socket and startProxy() starts the
 * Receiver and HeartBeatSender threads; the receiver first runs a handshake (nonce, HMAC reply,
 * SUCCESS or OFFLINE) and, once authed, copies every received chunk to all local clients and the
 * monitor. startServer() runs ProxyServer, which registers a SocketHandler per client in the
 * shared clients map; each handler's bytes reach the gateway through agentListener, which writes
 * them only while authed. The clients map is always locked on itself, and stopServer() tears down
 * the socket, threads and clients.
 */
package com.midenix.core;

import com.midenix.command.Instruction;
import com.midenix.container.SProxyDeploy;
import com.midenix.exception.MidenixConnException;
import com.midenix.security.rsa.BackSHA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * KL网关
 */
public class KLWCommunicaterSProxy implements IKLWComunicatorProxy {

    protected String host = null;
    protected int port = 19519;
    /**
     * Set true only by a SUCCESS reply; cleared by connect(), an OFFLINE reply and receiver exit.
     * It decides whether incoming data is handshake text or payload, and whether client bytes go
     * upstream.
     */
    protected boolean authed = false;
    /**
     * Filled from the RN: message; auth() uses its first four characters, so a shorter nonce makes
     * substring throw, which ends the receiver loop.
     */
    protected String nonceCode = null;
    /**
     * Starts at -1 until the gateway sends its first handshake message.
     */
    protected int status = -1;//设备状态  0 未授权 1在线  2离线
    protected String proxyName;//proxy名

    protected int serverPort;//proxy服务器监听端口
    protected ICSProxyMonitor monitor;//监视器

    protected Socket socket;
    protected OutputStream out;
    protected InputStream in;
    protected String sid;
    protected String token;
    protected ServerSocket server;
    /**
     * Keyed by handler thread name; every access synchronizes on this map.
     */
    private Map<String, SocketHandler> clients = new HashMap<>();

    /**
     * Names are random, so a repeated name would replace the earlier handler in clients.
     */
    private String getThreadId() {
        return "Client." + new Random().nextDouble();
    }

    public boolean isAuthed() {
        return authed;
    }

    public int getStatus() {
        return status;
    }

    public ICSProxyMonitor getMonitor() {
        return monitor;
    }

    public void setMonitor(ICSProxyMonitor monitor) {
        this.monitor = monitor;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getNonceCode() {
        return nonceCode;
    }

    public void setNonceCode(String nonceCode) {
        this.nonceCode = nonceCode;
    }

    /**
     * 清理不连接的客户端
     */
    class ClientCleaner extends Thread {
        private volatile boolean isKilled = false;

        public void kill() {
            // No interrupt here, so the thread may take up to one more 5 second sleep to exit.
            isKilled = true;
        }

        public void run() {
            while (!isKilled) {

                try {
                    sleep(5000);
                    synchronized (clients) {
                        Iterator<Map.Entry<String, SocketHandler>> it = clients.entrySet().iterator();
                        List<String> list = new ArrayList<String>();
                        while (it.hasNext()) {
                            SocketHandler h = it.next().getValue();
                            if (h.isHeartStopped()) {
                                h.close();

                                list.add(h.getName());
                            }
                        }
                        for (String s : list) {
                            clients.remove(s);
                        }
                    }
                } catch (InterruptedException ex) {
                    // An interrupt is only logged and the loop goes on; only kill() ends it.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes only the listen port, sid and token; the gateway host and port come from the setters
     * and must be set before connect().
     */
    public KLWCommunicaterSProxy(SProxyDeploy SProxyDeploy) {

        this.serverPort =SProxyDeploy.getPort();
        this.sid = SProxyDeploy.getSid();
        this.token = SProxyDeploy.getToken();

    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getProxyName() {
        return proxyName;
    }

    @Override
    public void setProxyName(String proxyName) {
        this.proxyName = proxyName;
    }

    /**
     * Sends one line "sid.token.TEMP.<hmac>", where the HMAC-SHA256 of "sid.token.TEMP" is keyed
     * by "_[" + first four nonce chars + sid + "]_". Example: sid g1, token t, nonce abcd9 gives
     * message g1.t.TEMP and key _[abcdg1]_.
     */
    protected void auth() {
        try {
            String pass = sid + "." + token + ".TEMP";
            pass += "." + BackSHA.hmacSHA256Base64(pass, "_[" + nonceCode.substring(0, 4) + sid + "]_");
            pass += "\n";

            System.out.println("正在连接网关:" + this.sid);
            out.write(pass.getBytes());
            out.flush();

        } catch (IOException ex) {
            // A write failure is only logged, leaving authed false with no retry.
            ex.printStackTrace();
        }


    }


    /**
     * connect() either returns true or throws, so a connection failure propagates as
     * MidenixConnException. The thread objects are created once per instance, so calling this
     * twice makes start() throw IllegalThreadStateException.
     */
    public void startProxy() throws MidenixConnException {

        if (connect()) {

            receiver.start();
            heartBeatSender.start();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接到服务器
     */
    public boolean connect() throws MidenixConnException {

        try {
            // Reset so data arriving on the new socket is parsed as handshake text again.
            authed = false;

            socket = new Socket();
            synchronized (socket) {
                InetSocketAddress serveraddress = new InetSocketAddress(InetAddress.getByName(host), port);
                // Set before connect(), so the requested buffer size is in place when the
                // connection is made.
                socket.setReceiveBufferSize(1000000);
                if (socket.isConnected()) {
                    return true;
                }
                // Fails with an IOException if the gateway does not accept within 8000 ms.
                socket.connect(serveraddress, 8000);

                out = socket.getOutputStream();
                in = socket.getInputStream();

            }

            System.out.println("connect midenix successful :" + host + ":" + port);

            return true;
        } catch (UnknownHostException ex) {
            throw new MidenixConnException("无法解析未知的DNS/IP:" + host + ":" + port);
        } catch (IOException ex) {
            throw new MidenixConnException("IO异常DNS/IP:" + host + ":" + port);
        } catch (Exception ex) {
            throw new MidenixConnException("Sorry,Connect fail!cause by :" + ex.getMessage());

        }

    }

    /**
     * 接收器
     */
    class Receiver extends Thread {

        protected volatile boolean run = true;

        public void kill() {
            run = false;
            interrupt();
        }

        /**
         * Reads at most 1024 bytes at a time and treats each read chunk as one message, so the
         * handshake checks depend on a keyword arriving at the start of a chunk.
         */
        public void run() {

            byte[] buff = new byte[1024];
            int num;
            // 读取结束或出错即视为连接断开，停止接收并置为离线
            while (run) {
                try {
                    while ((num = in.read(buff)) != -1) {
                        // Copied because buff is reused by the next read.
                        byte[] b = new byte[num];
                        for (int i = 0; i < num; i++)
                            b[i] = buff[i];

                        dealReceiveData(b, num);
                    }
                    // End of stream and any exception both end the loop; there is no reconnect,
                    // and the connection is then marked offline.
                    run = false;
                } catch (Exception ex) {
                    run = false;
                } finally {
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {

                    }
                }
            }
            authed = false;
            status = 2;
            System.out.println("debug " + host + ",Reciver stopped.");
        }
    }

    ;

    /**
     * Writes each byte as an unsigned decimal value followed by a space, e.g. bytes 0x0A, 0xFF
     * give "10 255 ".
     */
    protected String getHexString(byte[] buff) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < buff.length; i++) {
            sb.append((buff[i] & 0x00ff) + " ");
        }

        return sb.toString();
    }

    /**
     * 处理接收数据
     */
    protected void dealReceiveData(byte[] b, int len) {
        if (authed) {

            translate(b, len);


        } else {

            // Before auth, chunks under 7 bytes are dropped, since the longest keyword checked
            // (SUCCESS, OFFLINE) is 7 bytes.
            if (len < 7)
                return;

            if (b[0] == 'R' && b[1] == 'N' && b[2] == ':') {
                // Only an exactly 16-byte RN chunk is used; "RN:0123456789abc" splits on ':' into
                // a 13-character nonce, and any extra colon-separated field is ignored.
                if (len == 16) {
                    byte[] cs = new byte[16];
                    for (int i = 0; i < 16; i++)
                        cs[i] = b[i];

                    String str = new String(cs);
                    String[] ts = str.split(":");

                    nonceCode = ts[1];
                    auth();
                    // 0 means the nonce arrived but the gateway has not yet confirmed
                    // authorization.
                    status = 0;
                }

            } else if (b[0] == 'S' && b[1] == 'U' && b[2] == 'C' && b[3] == 'C' && b[4] == 'E' && b[5] == 'S' && b[6] == 'S') {
                this.authed = true;
                System.out.println("连接认证成功");
                status = 1;//在线


            } else if (b[0] == 'O' && b[1] == 'F' && b[2] == 'F' && b[3] == 'L' && b[4] == 'I' && b[5] == 'N' && b[6] == 'E') {
                this.authed = false;
                status = 2;
                System.out.println("网关设备 " + sid + " 处在离线状态");
            }

        }
    }

    /**
     * Copies the chunk once and sends the same array to every client while holding the clients
     * lock, so ProxyServer and ClientCleaner cannot change the map mid-broadcast.
     */
    protected void translate(byte[] b, int len) {

        IAgentListener listener = agentListener;
        if (listener != null) {
            byte[] buff = newBuff(b, len);

            // Every received payload chunk is printed as decimal bytes.
            System.out.println(getHexString(b));
            synchronized (clients) {
                for (Map.Entry<String, SocketHandler> entry : clients.entrySet()) {

                    entry.getValue().send(buff);

                }
            }

            if (monitor != null)
                monitor.onReceiveData(buff);

        }

    }

    /**
     * Returns a new array of the first len bytes; len must not exceed b.length.
     */
    protected byte[] newBuff(byte[] b, int len) {
        byte[] buff = new byte[len];
        for (int i = 0; i < len; i++)
            buff[i] = b[i];
        return buff;
    }

    /**
     * 发送器
     */
    class HeartBeatSender extends Thread {

        private volatile boolean isKilled = false;

        public void kill() {
            isKilled = true;
            interrupt();
        }


        public void run() {
            long l = 1;
            while (isKilled == false) {
                try {
                    sleep(1000);
                    if (l % 8 == 0) {
                        if (authed) {
                            Instruction cmd = new Instruction(0xf3, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff);
                            out.write(cmd.getInst());
                            out.flush();
                        }
                    }
                    l++;

                } catch (Exception ex) {
                }
            }


            System.out.println("心跳停止发送");
        }
    }

    ;

    /**
     * Created with the instance, so each can be started only once.
     */
    protected Receiver receiver = new Receiver();
    protected HeartBeatSender heartBeatSender = new HeartBeatSender();

    /**
     * Unlike agentListener, this writes without checking authed; if the write throws, the monitor
     * is not notified.
     */
    @Override
    public void send(byte[] buff) throws IOException {

        out.write(buff);
        out.flush();

        ICSProxyMonitor l = monitor;
        if (l != null)
            l.onSendData(buff);

    }

    protected ProxyServer proxyServer;

    /**
     * Each call makes a new ProxyServer, but all share one ClientCleaner, which can only be
     * started once.
     */
    public void startServer() throws IOException {

        proxyServer = new ProxyServer();
        proxyServer.start();
    }

    private ClientCleaner clientCleaner = new ClientCleaner();

    public class ProxyServer extends Thread {
        private boolean running = true;

        public void kill() {
            running = false;
            interrupt();
        }

        public void run() {

            try {
                // A bind failure lands in the outer catch and ends the thread quietly, and the
                // cleaner is then never started.
                server = new ServerSocket(serverPort);
                System.out.println("代理端口:" + serverPort);
                clientCleaner.start();
                while (running) {
                    try {
                        // Once stopServer() closes the server socket, accept throws; that
                        // exception is swallowed and the loop ends when running is false.
                        Socket socket = server.accept();
                        SocketHandler h = new SocketHandler(socket);
                        // The handler's bytes go to the gateway through agentListener; it is added
                        // to clients only after it starts.
                        h.setListener(agentListener);
                        h.setName(getThreadId());
                        h.start();

                        synchronized (clients) {
                            clients.put(h.getName(), h);
                        }

                        System.out.println("客户端" + h.getName() + " 连接代理成功");

                    } catch (IOException ex) {

                    }

                }

            } catch (Exception ex) {

            }

            System.out.println("停止代理服务");
        }
    }

    private IAgentListener agentListener = new IAgentListener() {

        @Override
        public void onReceive(byte[] b) {
            try {
                // Client bytes are dropped while not authed, but the monitor is still told they
                // were sent.
                if (authed) {
                    out.write(b);
                    out.flush();
                }

                if (monitor != null) {
                    monitor.onSendData(b);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOffline(String name) {
            synchronized (clients) {
                clients.remove(name);
                System.out.println("客户端" + name + " 下线");
            }
        }
    };


    /**
     * Closing the gateway socket first makes the receiver's blocking read fail, so it exits and
     * marks the connection offline. A failure in one step is logged and the later steps still run.
     */
    public void stopServer() {

        try {
            socket.close();
            in.close();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (receiver != null)
                receiver.kill();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (heartBeatSender != null)
                heartBeatSender.kill();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (clientCleaner != null)
                clientCleaner.kill();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (server != null)
                server.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (proxyServer != null)
                proxyServer.kill();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            synchronized (clients) {
                // Iterates a copy of the handlers so the map can change while each is closed
                // without breaking the loop.
                for (SocketHandler h : new ArrayList<SocketHandler>(clients.values())) {
                    h.close();
                }
                clients.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

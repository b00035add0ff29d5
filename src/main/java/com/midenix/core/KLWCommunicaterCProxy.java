/*
 * Relays bytes between one upstream TCP connection and any number of local client sockets. connect
 * opens the upstream socket. Receiver reads from it and, once the handshake sets authed, translate
 * copies each read to every registered SocketHandler; bytes from clients come back through
 * agentListener and are written upstream only while authed. ProxyServer accepts clients on
 * serverPort into the clients map, which ClientCleaner prunes, and all threads touch that map only
 * while holding its lock. HeartBeatSender and Receiver both call connect again after failures, so
 * the in and out streams are swapped underneath them.
 */
package com.midenix.core;

import com.midenix.command.Instruction;
import com.midenix.container.CProxyDeploy;
import com.vallefen.security.ase.BackAES;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class KLWCommunicaterCProxy implements IKLWComunicatorProxy {
    /**
     * Set by Receiver when the handshake result frame reports success, and cleared on every
     * reconnect; HeartBeatSender and agentListener write upstream only while it is true.
     */
    protected boolean authed = false;
    private Socket client = new Socket();
    ServerSocket server;
    protected ProxyServer proxyServer;//代理服务线程
    protected Receiver receiver; //数据接收线程
    protected String host;
    protected int port;
    protected String gwpwd;
    protected String sid;
    protected ICSProxyMonitor monitor;
    protected String proxyName;
    /**
     * Keyed by each handler's thread name from getThreadId; every read or change synchronizes on
     * this map.
     */
    private Map<String, SocketHandler> clients = new HashMap<String, SocketHandler>();
    private ClientCleaner clientCleaner = new ClientCleaner();
    /**
     * Receives bytes from each accepted client. Upstream writes are skipped until authed, yet the
     * monitor is told of every message either way.
     */
    private IAgentListener agentListener = new IAgentListener() {
        public void onReceive(byte[] message) {
            try {
                if (authed) {
                    out.write(message);
                    out.flush();
                }
                if (monitor != null) {
                    monitor.onSendData(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        public void onOffline(String clientName) {
            synchronized (clients) {
                clients.remove(clientName);
                System.out.println("客户端" + clientName + " 下线");
            }
        }
    };
    /**
     * Created along with the instance, as clientCleaner is, so startProxy and startServer can each
     * run only once per object, because a Thread cannot be started twice.
     */
    protected HeartBeatSender heartBeatSender = new HeartBeatSender();


    public KLWCommunicaterCProxy(CProxyDeploy deploy) {
        this.host = deploy.getHost();
        this.port = deploy.getPort();
        this.gwpwd = deploy.getGwpwd();
        this.serverPort = deploy.getProxyPort();
    }

    public boolean isAuthed() {
        return authed;
    }

    public ICSProxyMonitor getMonitor() {
        return monitor;
    }

    public void setMonitor(ICSProxyMonitor monitor) {
        this.monitor = monitor;
    }

    public String getGwpwd() {
        return gwpwd;
    }
    public void setGwpwd(String gwpwd) {
        this.gwpwd = gwpwd;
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
    public String getSid() {
        return sid;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getProxyName() {
        return this.proxyName;
    }

    public void setProxyName(String name) {
        this.proxyName = name;

    }
    protected int serverPort;
    public int getServerPort() {
        return serverPort;
    }
    private InputStream in;
    /**
     * Closes any previous socket first, then opens a fresh one with a one-million-byte receive
     * buffer and a 3000 ms connect timeout. It returns true or throws. Because in and out are
     * replaced, threads that read those fields pick up the new streams on their next use.
     */
    public boolean connect() throws Exception {
        InetSocketAddress addr = new InetSocketAddress(InetAddress.getByName(host), port);
        client.close();
        client = new Socket();
        client.setReceiveBufferSize(1000000);
        client.connect(addr, 3000);
        out = client.getOutputStream();
        in = client.getInputStream();
        return true;
    }
    private OutputStream out;
    /**
     * Order matters: the connection must exist before Receiver starts reading from in. The
     * heartbeat starts next, and the method then pauses one second before returning.
     */
    public void startProxy() throws Exception {
        if (this.connect()) {
            this.go();
            heartBeatSender.start();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Binding happens on the ProxyServer thread, so a bind failure is never reported to this
     * caller.
     */
    public void startServer() throws IOException {
        this.proxyServer = new ProxyServer();
        this.proxyServer.start();
    }
    /**
     * Closes the upstream socket and its streams first, then stops each thread. Closing server
     * makes a blocked accept throw, which ends ProxyServer's loop. Each step has its own catch, so
     * one failure does not skip the rest.
     */
    public void stopServer() {
        try {
            this.client.close();
            this.in.close();
            this.out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.receiver != null) {
                this.receiver.kill();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.heartBeatSender != null) {
                this.heartBeatSender.kill();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.clientCleaner != null) {
                this.clientCleaner.kill();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.server != null) {
                this.server.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.proxyServer != null) {
                this.proxyServer.kill();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            synchronized (clients) {
                // Closes handlers from a snapshot, so any removal from the map during close does
                // not disturb the loop.
                for (SocketHandler h : new ArrayList<SocketHandler>(clients.values())) {
                    h.close();
                }
                clients.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Produces names such as Client.Server.0.4187…, and each name doubles as the handler's key in
     * clients.
     */
    private String getThreadId() {
        return "Client.Server." + new Random().nextDouble();
    }
    /**
     * Writes upstream whatever the value of authed, unlike agentListener.
     */
    public void send(byte[] message) throws IOException {
        out.write(message);
        out.flush();
        if (monitor != null) {
            monitor.onSendData(message);
        }
    }
    public void go() throws Exception {
        this.receiver = new Receiver();
        this.receiver.start();
    }

    class HeartBeatSender extends Thread {
        private volatile boolean isKilled = false;


        public void kill() {
            this.isKilled = true;
        }

        /**
         * Wakes every second and writes on every fifth tick (n = 5, 10, …), so roughly every five
         * seconds, and only while authed.
         */
        public void run() {
            long n = 1;
            while (!isKilled) {
                try {
                    this.sleep(1000);
                    if (n % 5 == 0) {
                        if (authed) {
                            Instruction ins=new Instruction(0xff,0xff,0xff,0xff,0xff,0xff,0xff);
                            out.write(ins.getInst());
                            out.flush();
                        }
                    }
                    n+=1;
                } catch (Exception e) {
                    e.printStackTrace();
                    authed = false;
                    try {
                        System.out.println("开始重连,,,");
                        connect();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            System.out.println("心跳停止发送");
        }
    }

    public class Receiver extends Thread {

        private volatile boolean isRuning = true;

        /**
         * The interrupt wakes the thread from a sleep. A blocked read ends only when the socket
         * closes, which stopServer does before calling this.
         */
        public void kill() {
            this.isRuning = false;
            this.interrupt();
        }

        public void run() {
            byte[] buffer = new byte[1024];
            while (isRuning) {
                try {
                    int count;
                    // Reads until the stream ends. While unauthenticated, a read is examined only
                    // when it returns exactly 37 bytes; reads of any other size are dropped.
                    while ((count = in.read(buffer)) != -1) {
                        if (authed) {
                            translate(buffer, count);
                            continue;
                        }
                        // 未认证时处理网关的37字节认证帧
                        if (count == 37) {
                            byte[] frame = new byte[37];
                            for (int i = 0; i < count; i++) {
                                frame[i] = buffer[i];
                            }
                            // When byte 4 is 0x01, the reply sets it to 0x04, replaces bytes 21 to
                            // 36 with their decryption under gwpwd, and sends the frame back.
                            if (frame[4] == 0x01) {
                                frame[4] = 0x04;
                                byte[] sign = new byte[16];
                                for (int i = 21; i < 37; i++) {
                                    sign[i - 21] = frame[i];
                                }
                                byte[] desSign = BackAES.decrypt(sign, gwpwd, 0);
                                for (int i = 21; i < 37; i++) {
                                    frame[i] = desSign[i - 21];
                                }
                                out.write(frame);
                                out.flush();
                            } else if (frame[4] == 0x05) {
                                if (frame[21] == 0x01) {
                                    System.out.println("连接成功");
                                    authed = true;
                                } else {
                                    authed = false;
                                    System.err.println("连接失败");
                                }
                            }
                        }
                    }
                    this.sleep(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // End of stream or an exception leads here. Unless the thread was killed, authed
                // is cleared, connect is retried after one second, and the outer loop resumes
                // reading from the new stream.
                if (isRuning) {
                    authed = false;
                    try {
                        this.sleep(1000);
                        connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            System.out.println("停止连接线程");
        }
    }
    /**
     * Copies the first length bytes so the reused read buffer can be overwritten by the next read
     * while clients still hold this data.
     */
    protected byte[] newBuff(byte[] buf, int length) {
        byte[] nbuf = new byte[length];
        for (int i = 0; i < length; i++) {
            nbuf[i] = buf[i];
        }
        return nbuf;
    }
    /**
     * Cuts buf into 8-byte groups; bytes past the last full group are ignored, so a length of 20
     * yields two groups.
     */
    private List<Instruction> splitInsts(byte[] buf, int length) {
        int sz = length / 8;
        List<Instruction> ins = new ArrayList<Instruction>();
        int offset = 0;
        for (int i = 0; i < sz; i++) {
            short b1 = (short) (buf[offset + 0] & 0xFF);
            short b2= (short) (buf[offset + 1] & 0xFF);
            short b3= (short) (buf[offset + 2] & 0xFF);
            short b4= (short) (buf[offset + 3] & 0xFF);
            short b5= (short) (buf[offset + 4] & 0xFF);
            short b6= (short) (buf[offset + 5] & 0xFF);
            short b7= (short) (buf[offset + 6] & 0xFF);
            short b8= (short) (buf[offset + 7] & 0xFF);
            Instruction ub= new Instruction(b1,b2,b3,b4,b5,b6,b7);
            // The check byte is bytes 1 to 7 weighted 8 down to 2, summed, mod 256. For example,
            // seven 0xff bytes give 255*35 = 8925, and 8925 % 256 = 221. A group whose eighth byte
            // differs is dropped.
            int calCrc=(b1 * 8 + b2*7+b3*6+b4*5+b5*4+b6*3+b7*2)%256;
            if(calCrc==b8) {
                ins.add(ub);
            }
            offset += 8;
        }
        return ins;
    }

    /**
     * Fans one read out to every registered client while holding the clients lock, then reports
     * the copy to the monitor.
     */
    protected void translate(byte[] buf, int length) {
        if (agentListener != null) {
            byte[] nbuf = this.newBuff(buf, length);
            synchronized (clients) {
                for (Map.Entry<String, SocketHandler> e : clients.entrySet()) {
                    SocketHandler cl = e.getValue();
                    cl.send(nbuf);
                }
            }
            if (monitor != null) {
                monitor.onReceiveData(nbuf);
            }
        }
    }

    public class ProxyServer extends Thread {
        private boolean running = true;
        public void kill() {
            this.running = false;
            this.interrupt();
        }
        /**
         * Binds serverPort, starts the cleaner, then accepts until an accept fails. Each accepted
         * socket gets a SocketHandler that is named, started and only then added to clients.
         */
        public void run() {
            try {
                server = new ServerSocket(serverPort);
                System.out.println("代理端口:"+serverPort);
                clientCleaner.start();
                while (running) {
                    try {
                        Socket asocket = server.accept();
                        SocketHandler cl = new SocketHandler(asocket);
                        cl.setListener(agentListener);
                        cl.setName(getThreadId());
                        cl.start();
                        synchronized (clients) {
                            clients.put(cl.getName(), cl);
                        }
                        System.out.println("客户端" + cl.getName() + " 连接代理成功");
                    } catch (IOException e) {
                        // An accept failure, such as the server socket being closed by stopServer,
                        // ends the accept loop.
                        running = false;
                    }
                }
            } catch (IOException e) {

            }
            System.out.println("停止代理服务");
        }
    }
    class ClientCleaner extends Thread {
        private volatile boolean isKilled = false;
        public void kill() {
            this.isKilled = true;
        }
        /**
         * Every five seconds, closes handlers whose heartbeat has stopped. Their names are
         * collected first and removed only after the iteration, so the map is not changed
         * mid-iteration.
         */
        public void run() {
            while (!isKilled) {
                try {
                    sleep(5000);
                    synchronized (clients) {
                        Iterator<Map.Entry<String, SocketHandler>> it = clients.entrySet().iterator();
                        List<String> stopedClients = new ArrayList<String>();
                        while (it.hasNext()) {
                            SocketHandler h = it.next().getValue();
                            boolean stoped = h.isHeartStopped();
                            if (stoped) {
                                h.close();
                                stopedClients.add(h.getName());
                            }
                        }
                        for (String key : stopedClients) {
                            clients.remove(key);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("清理线程停止");
        }
    }
    public static void main(String arg[]) {

    }
}

/*
 * Runs a local TCP proxy that relays bytes between clients accepted on serverPort and one upstream
 * gateway connection at host:port. connect opens the upstream socket, startProxy starts the
 * Receiver thread that reads it and the HeartBeatSender, and startServer starts ProxyServer, which
 * accepts clients and registers each SocketHandler in the shared clients map. Until authed is
 * true, upstream replies drive a nonce handshake in dealReceiveData; after that, upstream data is
 * copied to every registered client, and client data reaches the gateway through agentListener.
 * stopServer closes the upstream streams and stops every thread and client.
 */
package com.midenix.core;

import com.midenix.command.Instruction;
import com.midenix.container.SProxyDeploy;
import com.midenix.exception.MidenixConnException;
import com.midenix.utils.MyMD5;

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
 * 提取接口，统一管理
 */
public class KLWCommunicaterSXProxy implements IKLWComunicatorProxy {
	protected String proxyName;
	protected String sid;
	protected String token;
	/**
	 * Stays null until setHost; connect resolves it with InetAddress.getByName on each call.
	 */
	protected String host = null;
	protected int port = 19519;
	// 代理服务监听端口
	protected int serverPort;
	protected Socket socket;
	protected ServerSocket server;
	protected InputStream in;
	protected OutputStream out;

	/**
	 * Set by the Receiver thread from handshake replies and cleared on upstream loss; it gates
	 * both client-to-gateway forwarding and the heartbeat.
	 */
	protected boolean authed = false;
	/**
	 * Filled from the RN reply; auth uses its first four characters, so it must hold at least four
	 * by then.
	 */
	protected String nonceCode = null;
	// -1 未连接，0 已发送认证，1 认证成功，2 网关离线
	protected int status = -1;

	protected ICSProxyMonitor monitor;
	/**
	 * 客户端发来数据时在这里的回调被调用，数据转发给网关
	 */
	private IAgentListener agentListener = new IAgentListener() {
		@Override
		public void onReceive(byte[] data) {
			try {
				/**
				 * 发送到目标网关
				 */
				if (authed) {
					out.write(data);
					out.flush();
				}
			    if(monitor!=null){
			    	monitor.onSendData(data);
			    }
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onOffline(String name) {
			// Locks clients because ProxyServer, ClientCleaner, translate and stopServer touch the
			// same map from other threads.
			synchronized (clients) {
				clients.remove(name);
				System.out.println("客户端" + name + " 下线");
			}
		}
	};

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

	/**
	 * 每一个代理维持一个连接
	 */
	protected Receiver receiver = new Receiver();
	/**
	 * 心跳发送线程，发送心跳包
	 */
	protected HeartBeatSender heartBeatSender = new HeartBeatSender();
	/**
	 * 已连接的客户端
	 */
	private Map<String, SocketHandler> clients = new HashMap<String, SocketHandler>();
	// 清理线程
	private ClientCleaner clientCleaner = new ClientCleaner();

	/**
	 * host is not taken from config, so setHost must be called before connect.
	 */
	public KLWCommunicaterSXProxy(SProxyDeploy config) {
		this.serverPort = config.getPort();
		this.sid = config.getSid();
		this.token = config.getToken();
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
	 * The Receiver and heartbeat threads start only when connect returns true; connect throws
	 * otherwise, so nothing starts.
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
	 * Each call builds a new Socket and clears authed, so the nonce handshake has to run again
	 * after any reconnect. The connect timeout is 2 * 4000 = 8000 ms, and all failures are
	 * rethrown as MidenixConnException naming host:port.
	 */
	public boolean connect() throws MidenixConnException {
		try {
			authed = false;
			socket = new Socket();
			synchronized (socket) {
				InetSocketAddress ad = new InetSocketAddress(InetAddress.getByName(host), port);
				socket.setReceiveBufferSize(1000000);
				if (socket.isConnected())
					return true;

				socket.connect(ad, 2 * 4000);
				out = socket.getOutputStream();
				in = socket.getInputStream();
			}

			System.out.println("connect examplehome successful :" + host + ":" + port);
			return true;
		} catch (UnknownHostException eU) {
			throw new MidenixConnException("无法解析未知的DNS/IP:" + host + ":" + port);
		} catch (IOException ee) {
			throw new MidenixConnException("IO异常DNS/IP:" + host + ":" + port);
		} catch (Exception e) {
			throw new MidenixConnException("Sorry,Connect fail!cause by :" + e.getMessage());
		}
	}

	// 认证接口
	protected void auth() {
		try {
			// 说明此时连接已经可用了，用户发送认证信息
			String base = sid + "." + token + ".DEBUG";
			String spKey = "_[" + nonceCode.substring(0, 4) + sid + "]_";
			String secret = base + "." + (MyMD5.getInstance().encrypt(base + "." + spKey, 32).toUpperCase());
			String authStr = secret + "\n";
			System.out.println("正在连接网关:" + sid);
			out.write(authStr.getBytes());
			out.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private String getThreadId() {
		// Names come from a random double, so they are not guaranteed unique; a repeated name
		// would overwrite an earlier entry in clients.
		return "Client." + new Random().nextDouble();
	}

	/**
	 * 以下方法不使用控制实例，直接调用处理
	 * 
	 */
	@Override
	public void send(byte[] data) throws IOException {
		// Writes upstream with no authed check, unlike agentListener.
		out.write(data);
		out.flush();
		ICSProxyMonitor mon = this.monitor;
		if (mon != null) {
			mon.onSendData(data);
		}
	}

	/**
	 * 启动代理服务
	 */
	public void startServer() throws IOException {
		proxyServer = new ProxyServer();
		proxyServer.start();
	}

	protected ProxyServer proxyServer;

	/**
	 * Each shutdown step has its own try, so one failure does not skip the rest. Closing the
	 * socket first is what unblocks the Receiver's read, which interrupt alone does not do.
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
			if (this.receiver != null) {
				this.receiver.kill();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			if (this.heartBeatSender != null) {
				this.heartBeatSender.kill();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (this.clientCleaner != null) {
				this.clientCleaner.kill();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (this.server != null) {
				this.server.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (this.proxyServer != null) {
				this.proxyServer.kill();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			List<SocketHandler> handlers;
			// Copies and clears under the lock but closes outside it, so handler threads calling
			// onOffline, which also locks clients, do not wait on this loop.
			synchronized (clients) {
				handlers = new ArrayList<SocketHandler>(clients.values());
				clients.clear();
			}
			for (SocketHandler client : handlers) {
				client.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Despite the name, it prints unsigned decimal values, each followed by a space, e.g. byte -1
	 * becomes "255 ".
	 */
	protected String getHexString(byte[] b) {
		StringBuffer strBuffer = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			strBuffer.append((b[i] & 0xff) + " ");
		}
		return strBuffer.toString();
	}

	/**
	 * Each read chunk is handled as one whole message. Before auth, chunks shorter than 7 bytes
	 * are ignored, and only the first seven bytes are compared against the ASCII prefixes named
	 * below.
	 */
	protected void dealReceiveData(byte[] data, int length) {

		if (authed) {
			translate(data, length);
		}
		/**
		 * 认证之前，我们使用这种方法处理
		 */
		else {
			/**
			 * 准备鉴权，此时收到鉴权码 返回RN:零零零零
			 */
			if (length >= 7) {
				if (data[0] == 82 && data[1] == 78 && data[2] == 58) {
					// The nonce reply is accepted only at exactly 16 bytes. Example:
					// RN:0123456789abc splits at the colon into the 13-character nonce
					// 0123456789abc. auth is then sent at once and status becomes 0.
					if (length == 16) {
						byte[] bv = new byte[16];
						for (int i = 0; i < 16; i++) {
							bv[i] = data[i];
						}
						nonceCode = (new String(bv)).split(":")[1];
						auth();
						status = 0;
					}
				}
				/**
				 * 鉴权成功，返回SUCCESS
				 */
				else if (data[0] == 83 && data[1] == 85 && data[2] == 67 && data[3] == 67 && data[4] == 69
						&& data[5] == 83 && data[6] == 83) {
					authed = true;
					System.out.println("连接认证成功");
					status = 1;
				}
				/**
				 * 网关离线，返回OFFLINE
				 */
				else if (data[0] == 79 && data[1] == 70 && data[2] == 70 && data[3] == 76 && data[4] == 73
						&& data[5] == 78 && data[6] == 69) {
					authed = false;
					status = 2;
					System.out.println("网关设备 " + sid + " 处在离线状态");
				}
			}
		}
	}

	/**
	 * Copies the first length bytes into an exact-size array; a length above data.length throws.
	 */
	protected byte[] newBuff(byte[] data, int length) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++) {
			b[i] = data[i];
		}
		return b;
	}

	protected void translate(byte[] data, int length) {
		if (agentListener != null) {
			byte[] b = newBuff(data, length);
			System.out.println(">> " + getHexString(data));
			// 向所有客户端发送数据，这里遍历处理
			synchronized (clients) {
				for (Map.Entry<String, SocketHandler> cl : clients.entrySet()) {
					cl.getValue().send(b);
				}
			}
			ICSProxyMonitor mon = this.monitor;
			if (mon != null) {
				mon.onReceiveData(b);
			}
		}
	}

	/**
	 * Reads upstream in 1024-byte chunks, copying each into an array of the exact count. End of
	 * stream or an IOException marks the link unauthenticated with status -1 and ends the loop.
	 * Other exceptions are swallowed, and the loop reads again after 10 ms.
	 */
	class Receiver extends Thread {
		protected volatile boolean run = true;

		public void kill() {
			run = false;
			this.interrupt();
		}

		@Override
		public void run() {
			int cnt = 0;
			byte[] buff = new byte[1024];
			while (run) {
				try {
					while ((cnt = in.read(buff)) != -1) {
						byte[] data = new byte[cnt];
						for (int i = 0; i < cnt; i++) {
							data[i] = buff[i];
						}
						dealReceiveData(data, cnt);
					}
					authed = false;
					status = -1;
					run = false;
				} catch (IOException ex) {
					authed = false;
					status = -1;
					run = false;
				} catch (Exception ex) {

				} finally {
					try {
						sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
			System.out.println("debug " + host + ",Reciver stopped.");
		}
	}

	/**
	 * Ticks once a second and sends a fixed Instruction on every eighth tick (c = 8, 16, …) while
	 * authed. kill's interrupt wakes the sleep, so the loop sees isKilled at once.
	 */
	class HeartBeatSender extends Thread {
		private volatile boolean isKilled = false;

		public void kill() {
			this.isKilled = true;
			this.interrupt();
		}

		public void run() {
			long c = 1;
			while (!this.isKilled) {
				try {
					sleep(1000);
					if (c % 8 == 0) {
						if (authed) {
							Instruction inst = new Instruction(0xf3, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff);
							out.write(inst.getInst());
							out.flush();
						}
					}
					c++;
				} catch (Exception ex) {

				}
			}
			System.out.println("心跳停止发送");
		}
	}

	/**
	 * Every 5 s, closes and removes handlers that report isHeartStopped. Keys are gathered first
	 * because removing from the map while iterating entrySet would throw
	 * ConcurrentModificationException. kill does not interrupt, so exit can take up to 5 s.
	 */
	class ClientCleaner extends Thread {
		private volatile boolean isKilled = false;

		public void kill() {
			this.isKilled = true;
		}

		public void run() {
			while (!isKilled) {
				try {
					sleep(5 * 1000);
					synchronized (clients) {
						Iterator<Map.Entry<String, SocketHandler>> it = clients.entrySet().iterator();
						List<String> keyList = new ArrayList<String>();
						while (it.hasNext()) {
							Map.Entry<String, SocketHandler> ent = it.next();
							SocketHandler client = ent.getValue();
							if (client.isHeartStopped()) {
								client.close();
								keyList.add(client.getName());
							}
						}
						for (String key : keyList) {
							clients.remove(key);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * 服务，接收并转发
	 */
	public class ProxyServer extends Thread {
		@Override
		public void run() {
			/**
			 * 打开代理端口，等待客户端连接
			 */
			Socket socket;
			try {
				// A bind failure goes to the outer catch and ends the thread silently.
				// ClientCleaner is a single Thread object, so a second run would fail when
				// starting it again.
				server = new ServerSocket(serverPort);
				System.out.println("代理端口:" + serverPort);
				clientCleaner.start();
				while (running) {
					try {
						socket = server.accept();
						// The handler is started before it is put in clients, under the name it
						// keeps as its map key.
						SocketHandler handler = new SocketHandler(socket);
						handler.setListener(agentListener);
						handler.setName(getThreadId());
						handler.start();
						synchronized (clients) {
							clients.put(handler.getName(), handler);
						}
						System.out.println("客户端" + handler.getName() + " 连接代理成功");
					} catch (IOException e) {
					}
				}

			} catch (Exception ex) {
			}
			System.out.println("停止代理服务");
		}

		private boolean running = true;

		public void kill() {
			this.running = false;
			this.interrupt();
		}
	}

}

/*
 * Maintains one TCP connection to a gateway and exchanges fixed 8-byte instruction frames with it
 * over four worker threads. asynSend queues outgoing instructions in sendBuff, and the Sender
 * writes them one at a time, waiting for the matching echo or about 200 ms before moving on;
 * callbacks registered under an instruction's text fire on echo or timeout. The Receiver reads raw
 * bytes, translate checks each frame's weighted checksum and queues good frames in waitBuff, and
 * the DeviceCreater clears the pending instruction, fires callbacks and routes each frame into the
 * DeviceBuffer chosen by its command bytes. HeartBeatSender queues a keepalive about every 5 s,
 * marks the link dead after 7 s of silence and reconnects, after which login re-sends the password
 * frames whose outcome isLogined reads back from pwdbuffer.
 */
package com.midenix.core;

import com.midenix.command.Instruction;
import com.midenix.container.BitHolder;
import com.midenix.container.BufferType;
import com.midenix.container.CombineType;
import com.midenix.container.DeviceBuffer;
import com.midenix.exception.MidenixConnException;
import com.midenix.interfaces.ICRMInstructionCallBack;
import com.midenix.interfaces.IConnectListener;
import com.midenix.interfaces.IDeviceListner;
import com.midenix.interfaces.ILoger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * KLWCommunicater is a general communication class,it provides the basic functions to communicate with the gateway.
 * 				1.this class would try to reconnect when the socket was break.
 * 				2.most of the buffers support listener.
 */
public class KLWCommunicater {
	protected String host=null;
	protected int port=4002;

	/**
	 * Replaced on every connect; the Receiver and Sender read in and out from these fields on each
	 * pass, so they pick up the new streams after a reconnect.
	 */
	protected Socket socket;
	protected InputStream in;
	protected OutputStream out;
	protected HeartBeatSender heartbeat;
	protected Sender sender;
	protected Receiver receiver;
	protected DeviceCreater devicecreater;
	/**
	 * Outgoing queue capped at 100 entries; asynSend returns false once it is full, and the Sender
	 * removes entries only one at a time.
	 */
	protected LinkedBlockingQueue<Instruction> sendBuff = new LinkedBlockingQueue<Instruction>(100);
	/**
	 * Verified frames from translate wait here for the DeviceCreater, up to 10000 pending.
	 */
	protected LinkedBlockingQueue<Instruction> waitBuff = new LinkedBlockingQueue<Instruction>(10000);
	/**
	 * Milliseconds between Sender passes and between Receiver retries; five Sender passes, about
	 * 200 ms, is how long an instruction may wait for its echo.
	 */
	protected final int SENDINTERVAL = 40;
	/**
	 * 40 × 125 = 5000 ms, the same period at which HeartBeatSender queues a keepalive (100 passes
	 * of 50 ms).
	 */
	protected final int HEARTBEAT = SENDINTERVAL * 125;
	/**
	 * Time of the last read that returned data; -1 until the first bytes arrive, which keeps
	 * checkTime reporting the link as down.
	 */
	protected long LASTTIME = -1;
	/**
	 * Changed only through setALiving, so the connect listener sees each transition once.
	 */
	protected boolean isLiving = false;
	protected String statusDescr="";
	
	protected final int RECEVICELIVETIME = 100;
	protected final int DEVICECREATEINTERVAL = 3;
	protected final int DEVICECHECKINTERVAL = 2;
	protected final int CONNECTINTERVAL = (int) (SENDINTERVAL * 25);
	protected boolean sendlock = false;
	protected int DATAFETCHTIME = 10 * 1000;// 在多长时间范围内获取数据完整性
	protected DeviceBuffer devbuffer = new DeviceBuffer(0, BufferType.DEVICEBUFFER);
	protected DeviceBuffer scenebuffer = new DeviceBuffer(0, BufferType.SCENEBUFFER);
	protected DeviceBuffer sensorbuffer = new DeviceBuffer(0, BufferType.SENSORBUFFER);
	protected DeviceBuffer sensorextendbuffer = new DeviceBuffer(0, BufferType.SENSOREXBUFFER);
	protected DeviceBuffer securitybuffer = new DeviceBuffer(0, BufferType.SECURITYBUFFER);
	protected DeviceBuffer alarmhisbuffer = new DeviceBuffer(0, BufferType.ALARMBUFFER);
	protected DeviceBuffer timebuffer = new DeviceBuffer(BufferType.TIMEBUFFER);
	protected DeviceBuffer fmbuffer = new DeviceBuffer(BufferType.FMBUFFER);
	protected DeviceBuffer volbuffer = new DeviceBuffer(BufferType.VOLBUFFER);
	protected DeviceBuffer versionbuffer = new DeviceBuffer(BufferType.VERSIONBUFFER);
	protected DeviceBuffer gwbuffer = new DeviceBuffer(BufferType.GWBUFFER);
	protected DeviceBuffer clockbuffer = new DeviceBuffer(BufferType.CLOCKBUFFER);
	protected DeviceBuffer energybuffer = new DeviceBuffer(BufferType.ENERGYBUFFER);
	protected DeviceBuffer energyhistorybuffer = new DeviceBuffer(BufferType.ENERGYHISTORYBUFFER);
	protected DeviceBuffer watermeterbuffer = new DeviceBuffer(BufferType.WATERMETERBUFFER);
	protected DeviceBuffer watermeterhistorybuffer = new DeviceBuffer(BufferType.WATERMETERHISTORYBUFFER);
	protected DeviceBuffer rgbbuffer = new DeviceBuffer(BufferType.RGBBUFFER);
	protected DeviceBuffer counterbuffer = new DeviceBuffer(BufferType.COUNTERBUFFER);
	protected DeviceBuffer combinebuffer = new DeviceBuffer(BufferType.COMBINEBUFFER);
	protected DeviceBuffer pwdbuffer = new DeviceBuffer(BufferType.GWPASSWORDBUFFER);
	protected DeviceBuffer speakerbuffer = new DeviceBuffer(BufferType.SPEAKERBUFFER);
	protected DeviceBuffer cachebuffer = new DeviceBuffer(BufferType.CACHEBUFFER);
	protected DeviceBuffer f199buffer = new DeviceBuffer(BufferType.CACHEBUFFER);
	protected boolean isEngined = false;
	protected ILoger logger;
	protected final Map floors = new HashMap<>();
	protected final Map rooms = new HashMap<>();
    protected boolean received=false;
    protected boolean stop=false;
    protected double version=0;// 网关版本号
	/**
	 * Callbacks keyed by Instruction.toString(); an entry is removed when an equal frame is
	 * received or when the Sender times that instruction out, and a second pending instruction
	 * with the same text replaces the first one's callback.
	 */
	protected Map<String, ICRMInstructionCallBack> callbackMap=new ConcurrentHashMap<>();
	/**
	 * Instruction written and still awaiting its echo, shared by the Sender, which sets it and
	 * times it out, and the DeviceCreater, which clears it when the same frame comes back; while
	 * it is non-null nothing else is written.
	 */
	protected Instruction lastInst=null;
	protected IConnectListener connectListener;
	protected boolean showStopScense=true;
	/**
	 * The Sender writes only while this is true; connect clears it until the new streams are open.
	 */
	protected volatile boolean authed=true;// 客户端是否已经被网关验证通过
	protected String gwkey;// 网关认证密码
	/**
	 * Set by translate when a failed frame starts with the values 90 and 76; nothing here clears
	 * it again.
	 */
	protected boolean secure=false;
	protected ICRMInstructionCallBack loginTimerCallBack;
	/**
	 * Last failed frame that contained a 0xF3 byte, kept so its tail can be joined with the head
	 * of the next failed frame; null after any frame that checks out.
	 */
	protected Correcter lastcrt=null;

	/**
	 * Creates the four worker threads once; startEngine starts them, and since a Thread cannot be
	 * started twice, the engine can run only once per instance.
	 */
	public KLWCommunicater(String host, int port) {
		this.host = host;
		this.port = port;
		heartbeat = new HeartBeatSender();
		sender = new Sender();
		receiver = new Receiver();
		devicecreater = new DeviceCreater();
	}
	
	public boolean isSecure() {
		return secure;
	}
	/**
	 * 判断该连接是否处于繁忙状态
	 *
	 * @return
	 */
	public boolean isBusy() {
		// True for 3 s after the Receiver last got bytes, because LASTTIME is set on every
		// successful read.
		return System.currentTimeMillis() - this.LASTTIME < 3000;
	}
	
	public double getVersion() {
		return version;
	}
	/**
	 * 连接网关
	 *
	 * @return
	 */
	public boolean connect() throws MidenixConnException {
		// Once release has set stop, every later connect returns false, which also ends the
		// reconnect attempts made by HeartBeatSender.
		statusDescr="";
		if (stop) {
			return false;
		}
		try {
			// Closes the previous streams and socket first; closing in makes a Receiver blocked in
			// read fail, so after its 40 ms pause it reads from the new stream.
			checkRelease();
			authed=false;
			received=false;
			socket = new Socket();
			synchronized (socket) {
				InetSocketAddress endpoint = new InetSocketAddress(InetAddress.getByName(host), port);
				// Requests a receive buffer of 1,000,000 bytes before connecting so the setting
				// applies to the connection.
				socket.setReceiveBufferSize(1000000);
				if (socket.isConnected()) {
					return true;
				} else {
					// Waits at most 8000 ms for the TCP handshake; a timeout or refusal lands in
					// the IOException branch below.
					socket.connect(endpoint, 8000); // 8秒连接超时
					this.out = socket.getOutputStream();
					this.in = socket.getInputStream();
				}
			}
			// Re-enables writing by the Sender only after both streams are assigned.
			authed=true;
			System.out.println("connect acmehome successful :" + host + ":" + port);
			return true;
		} catch (UnknownHostException e) {
	    // Each failure records its text in statusDescr and rethrows it as a
	    // MidenixConnException, so callers and statusDescr both show why connect failed.
	    statusDescr="无法解析未知的DNS/IP:" + host + ":" + port;
		throw new MidenixConnException("无法解析未知的DNS/IP:" + host + ":" + port);
        } catch (IOException e) {
		statusDescr="IO异常DNS/IP:" + host + ":" + port;
		throw new MidenixConnException("IO异常DNS/IP:" + host + ":" + port);
        } catch (Exception e) {
		statusDescr="未知异常DNS/IP:" + host + ":" + port;
		throw new MidenixConnException("Sorry,Connect fail!cause by :" + e.getMessage());
        }
	}

	public boolean reconnect() throws MidenixConnException {
		// Sends the password frames only when the socket opened; the login result arrives later
		// through pwdbuffer.
		boolean con = connect();
		if (con) {
			login();
		}
		return con;
	}

	/**
	 * 向网关发送认证数据
	 */
	public void login() {
		auth();
	}

	/**
	 * 定时器回调登陆
	 */
	public void login(ICRMInstructionCallBack timerCallBack) {
		// Stores the callback for XTimer, queues the authentication frames and replaces any
		// running check timer, so only one timer reports a result.
		loginTimerCallBack = timerCallBack;
		auth();
		if (timer != null) {
			timer.invalidate();
			timer = null;
		}
		timer = new XTimer();
		timer.start();
	}
	/**
	 * 认证定时器
	 */
	protected XTimer timer;
	/**
	 * Polls isLogined every 300 ms: success or failure ends it at once, authentication is re-sent
	 * on the 15th and 30th pass (about 4.5 s and 9 s), and after 50 passes, about 15 s, it reports
	 * onTimeOut.
	 */
	class XTimer extends Thread {
	    protected long _loginCheckTimes = 0;
	    protected boolean isStop = false;

	    public void invalidate() {
			isStop = true;
			// Interrupting ends a sleep early so the loop re-checks isStop without waiting out the
			// 300 ms.
			this.interrupt();
	    }

	    @Override
	    public void run() {
			while (!isStop) {
				_loginCheckTimes++;
			if (_loginCheckTimes > 50) {
				if(loginTimerCallBack != null) {
					loginTimerCallBack.onTimeOut();
				}
				return;
			} else if (isLogined() == 1) {
				loginTimerCallBack.onSuccess();
				return;
			}else if(isLogined() == 0){
				loginTimerCallBack.onFail();
				return;
			} else if (_loginCheckTimes == 15 || _loginCheckTimes == 30) {
				auth();
	       	}
	    	try {
				sleep(300);
			} catch (InterruptedException e) {
				// An interrupt skips the rest of the pause and goes straight back to the isStop
				// check.
				continue;
	    	}
	    }
	 }
	}
	protected void auth() {
		// 判断版本
		if (version >= 2.69) {// 验证
			if (gwkey != null) {
				sendAuthInst();
			} else {
				System.out.println("warning:gateway password empty!");
			}
		} else {
			System.out.println("网关版本为:" + version + " 低于 V2.7");
			// 如果版本未知
			if (version == 0) {
				sendHardwareInstruction();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				sendAuthInst();
			}
		}
	}
	protected void sendAuthInst() {
		// Each chunk is queued separately, and with the Sender's stop-and-wait they go out in
		// order, one per echo or timeout.
		if (gwkey != null) {
			List list = getCRMKeyIns();
			for (Object obj : list) {
				Instruction inst = (Instruction) obj;
				asynSend(inst);
			}
		}
	}

	protected List getCRMKeyIns() {
		byte[] byttmp = null;
		int crmkeysize = 0;
		// Splits the password into 4-digit chunks, one frame each numbered i+1, so crmkeysize is
		// the length divided by 4, rounded up: "123456" gives 6/4+1 = 2 frames, [1,2,3,4] and
		// [5,6,FF,FF]; "1234" fills frame 1 completely, so the check below appends frame 2 of all
		// 0xFF to mark the end.
		if ((gwkey.length()) % 4 == 0) {
			byttmp = ascii2Hex(gwkey);
			crmkeysize = (gwkey.length()) / 4;
		} else {
			byttmp = ascii2Hex(gwkey);
			crmkeysize = ((gwkey.length()) / 4) + 1;
		}
		List list = (List) new ArrayList();
		for (int i = 0; i < crmkeysize; i++) {
			byte[] temp = new byte[4];
			// Positions beyond the converted digits are filled with 0xFF.
			temp[0] = byttmp.length > i * 4 + 0 ? byttmp[i * 4 + 0] : (byte) 0xff;
			temp[1] = byttmp.length > i * 4 + 1 ? byttmp[i * 4 + 1] : (byte) 0xff;
			temp[2] = byttmp.length > i * 4 + 2 ? byttmp[i * 4 + 2] : (byte) 0xff;
			temp[3] = byttmp.length > i * 4 + 3 ? byttmp[i * 4 + 3] : (byte) 0xff;
			list.add(
				new Instruction(
					243,
					131,
					(i + 1),
					temp[0],
					temp[1],
					temp[2],
					temp[3]));
			// 密码长度正好是4的倍数时补一条结束指令
			if (i == crmkeysize - 1 && temp[0] != (byte) 0xff && temp[1] != (byte) 0xff && temp[2] != (byte) 0xff && temp[3] != (byte) 0xff) {
				list.add(
						new Instruction(
							243,
							131,
							(i + 2),
							255,
							255,
							255,
							255));
			}
		}
		return list;
	}
	/**
	 * 把ascii数字字符转为数值
	 *
	 * @param pwd
	 * @return
	 */
	protected byte[] ascii2Hex(String pwd) {
		// Subtracts 48, the character code of '0', from each byte, so "7" becomes 7.
		byte[] tt = new byte[pwd.length()];
		byte[] ttS = pwd.getBytes();
		for (int i = 0; i < ttS.length; i++) {
			tt[i] = (byte) (ttS[i] - 48);
		}
		return tt;
	}
	/**
	 * 是否已经成功登录
	 *
	 * @return -1 权限验证中 | 0 失败 | 1 成功
	 */
	public int isLogined() {
		// Reads the gateway's reply from the first entry of pwdbuffer: D3 through D7 all zero
		// gives 1, anything else 0, and no entry yet -1; version 0 is judged the same way, while
		// any other version below 2.69 reports 1 without checking.
		if (version >= 2.69) {
			List list = pwdbuffer.getDeviceList();
			if (list.size() > 0) {
				CRMDevice dev = (CRMDevice) list.get(0);
				if ((dev.getD3() == 0) && (dev.getD4() == 0) && (dev.getD5() == 0) && (dev.getD6() == 0) && (dev.getD7() == 0)) {
					return 1;
				} else {
					return 0;
				}
			} else {
				return -1;
			}
		} else if (version == 0) {//不知道什么版本号的使用此方法
			List list = pwdbuffer.getDeviceList();
			if (list.size() > 0) {
				CRMDevice dev = (CRMDevice) list.get(0);
				if ((dev.getD3() == 0) && (dev.getD4() == 0) && (dev.getD5() == 0) && (dev.getD6() == 0) && (dev.getD7() == 0)) {
					return 1;
				} else {
					return 0;
				}
			} else {
				return -1;
			}
		} else {
			return 1;// 不需要密码
		}
	}
	/**
	 * 返回引擎是否已经启动
	 *
	 * @return
	 */
	public boolean isEngineStarted() {
		return isEngined;
	}
	/**
	 * 是否已接收信息
	 * @return
	 */
	public boolean isReceived() {
		return received;
	}
	protected void checkRelease() {
		// Clears authed first so the Sender stops writing while the streams are closed; each
		// resource has its own try, so a failure closing one still lets the others close.
		authed=false;
		if (in != null) {
			try {
				in.close();
				in = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (out != null) {
			try {
				out.close();
				out = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void setLogger(ILoger logger) {
		this.logger = logger;
	}
	public synchronized void setConnectListener(IConnectListener lnr){
		this.connectListener = lnr;
	}
	protected void Log(String level, String msg) {
		// Only the levels "debug" and "error" are forwarded; any other level, or no logger set,
		// drops the message.
		if (this.logger != null) {
			if ("debug".equalsIgnoreCase(level)) {
				this.logger.debug(msg);
			} else if ("error".equalsIgnoreCase(level)) {
				this.logger.error(msg);
			}
		}
	}
	protected void Log(String level, String msg, Throwable th) {
		if (this.logger != null) {
			if ("debug".equalsIgnoreCase(level)) {
				this.logger.debug(msg, th);
			} else if ("error".equalsIgnoreCase(level)) {
				this.logger.error(msg, th);
			}
		}
	}
	/**
	 * 关闭当前的连接
	 *
	 * @return
	 */
	public boolean release() {
		// Sets stop before the threads are killed, so connect refuses to run again; the buffers
		// and both instruction queues are emptied first.
		authed=false;
		isLiving = false;
		isEngined = false;
		clearCache();
		stop = true;
		stopEngine();
		if (socket != null && !socket.isClosed()) {
			try {
				socket.close();
				socket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (out != null) {
			try {
				out.close();
				out = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (in != null) {
			try {
				in.close();
				in = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	/**
	 * 清理所有包括设备名称缓存
	 */
	public void clearCache() {
		// Also empties sendBuff and waitBuff, so queued sends and unprocessed received frames are
		// lost.
		devbuffer.clear();
		scenebuffer.clear();
		sensorbuffer.clear();
		securitybuffer.clear();
		alarmhisbuffer.clear();
		timebuffer.clear();
		fmbuffer.clear();
		cachebuffer.clear();
		versionbuffer.clear();
		gwbuffer.clear();
		volbuffer.clear();
		sendBuff.clear();
		waitBuff.clear();
		energybuffer.clear();
		pwdbuffer.clear();
		energyhistorybuffer.clear();
		f199buffer.clear();
		speakerbuffer.clear();
		sensorextendbuffer.clear();
		combinebuffer.clear();
	}
	/**
	 * 只清理除设备名称缓存之外的所有缓存数据
	 */
	public void clearBuffer() {
		// Only the data goes: each buffer keeps its event thread and listeners (clear() would stop
		// them, and the meter buffers would take no more frames after a refresh); both queues are
		// emptied.
		devbuffer.dataClear();
		scenebuffer.dataClear();
		sensorbuffer.dataClear();
		securitybuffer.dataClear();
		alarmhisbuffer.dataClear();
		timebuffer.dataClear();
		fmbuffer.dataClear();
		cachebuffer.dataClear();
		speakerbuffer.dataClear();
		versionbuffer.dataClear();
		gwbuffer.dataClear();
		volbuffer.dataClear();
		energybuffer.dataClear();
		pwdbuffer.dataClear();
		energyhistorybuffer.dataClear();
		sendBuff.clear();
		waitBuff.clear();
		f199buffer.dataClear();
		sensorextendbuffer.dataClear();
		combinebuffer.dataClear();
	}
	/**
	 * System will execute it by default when gc
	 */
	@Override
	protected void finalize() throws Throwable {
		release();
	}
	public DeviceBuffer getDeviceBuffer() {
		return devbuffer;
	}
	public void addDeviceListener(String id, IDeviceListner lnr) {
		devbuffer.addListener(id, lnr);
	}
	public void removeDeviceListener(String id) {
		devbuffer.removeListener(id);
	}
	public void addSceneListener(String id, IDeviceListner lnr) {
		scenebuffer.addListener(id, lnr);
	}
	public void removeSceneListener(String id) {
		scenebuffer.removeListener(id);
	}
	public void addSensorListener(String id, IDeviceListner lnr) {
		sensorbuffer.addListener(id, lnr);
	}
	public void removeSensorListener(String id) {
		sensorbuffer.removeListener(id);
	}
	public void addSensorExtendListener(String id, IDeviceListner lnr) {
		sensorextendbuffer.addListener(id, lnr);
	}
	public void removeSensorExtendListener(String id) {
		sensorextendbuffer.removeListener(id);
	}
	/**
	 * 添加缓存事件监听器
	 *
	 * @param id
	 * @param lnr
	 */
	public void addCachebufferListener(String id, IDeviceListner lnr) {
		cachebuffer.addListener(id, lnr);
	}
	/**
	 * 移除缓存事件监听器
	 *
	 * @param id
	 */
	public void removeCachebufferListener(String id) {
		cachebuffer.removeListener(id);
	}
	/**
	 * 添加音乐盒监听器
	 *
	 * @param id
	 * @param lnr
	 */
	public void addSpeakerbufferListener(String id, IDeviceListner lnr) {
		speakerbuffer.addListener(id, lnr);
	}
	/**
	 * 移除音乐盒监听器
	 *
	 * @param id
	 */
	public void removeSpeakerbufferListener(String id) {
		speakerbuffer.removeListener(id);
	}
	public void addSecurityListener(String id, IDeviceListner lnr) {
		securitybuffer.addListener(id, lnr);
	}
	public void removeSecurityListener(String id) {
		securitybuffer.removeListener(id);
	}
	public void removeFmListener(String id) {
		fmbuffer.removeListener(id);
	}
	public void removeVolListener(String id) {
		volbuffer.removeListener(id);
	}
	public void removeClocktListener(String id) {
		clockbuffer.removeListener(id);
	}
	public void addEnergyListener(String id, IDeviceListner lnr) {
		energybuffer.addListener(id, lnr);
	}
	public void removeEnergyListener(String id) {
		energybuffer.removeListener(id);
	}
	public void addWaterMeterListener(String id, IDeviceListner lnr) {
		watermeterbuffer.addListener(id, lnr);
	}
	public void addCounterListener(String id, IDeviceListner lnr) {
		counterbuffer.addListener(id, lnr);
	}
	public void removeCounterListener(String id) {
		counterbuffer.removeListener(id);
	}
	public void addCombinebufferListener(String id,IDeviceListner lnr){
		combinebuffer.addListener(id, lnr);
	}
	public void removeCombinebufferListener(String id){
		combinebuffer.removeListener(id);
	}
	public void removeWaterMeterListener(String id) {
		watermeterbuffer.removeListener(id);
	}
	public void addEnergyHistoryListener(String id, IDeviceListner lnr) {
		energyhistorybuffer.addListener(id, lnr);
	}
	public void removeEnergyHistoryListener(String id) {
		energyhistorybuffer.removeListener(id);
	}
	public void addWaterMeterHistoryListener(String id, IDeviceListner lnr) {
		watermeterhistorybuffer.addListener(id, lnr);
	}
	public void removeWaterMeterHistoryListener(String id) {
		watermeterhistorybuffer.removeListener(id);
	}
	public void removeRGBListener(String id) {
		rgbbuffer.removeListener(id);
	}
	/**
	 * 添加报警事件监听器
	 *
	 * @param id
	 * @param lnr
	 */
	public void addAlarmListener(String id, IDeviceListner lnr) {
		alarmhisbuffer.addListener(id, lnr);
	}
	/**
	 * 移除报警事件监听器
	 *
	 * @param id
	 */
	public void removeAlarmListener(String id) {
		alarmhisbuffer.removeListener(id);
	}
	public void addTimeListener(String id, IDeviceListner lnr) {
		timebuffer.addListener(id, lnr);
	}
	public void removeTimeListener(String id) {
		timebuffer.removeListener(id);
	}
	public DeviceBuffer getScenebuffer() {
		return scenebuffer;
	}
	public DeviceBuffer getSensorbuffer() {
		return sensorbuffer;
	}
	public DeviceBuffer getSensorextendbuffer(){
		return sensorextendbuffer;
	}
	public DeviceBuffer getSecuritybuffer() {
		return securitybuffer;
	}
	/**
	 * 报警记录容器
	 *
	 * @return
	 */
	public DeviceBuffer getAlarmhisbuffer() {
		return alarmhisbuffer;
	}
	public DeviceBuffer getEnergybuffer() {
		return energybuffer;
	}
	public DeviceBuffer getEnergyHistorybuffer() {
		return energyhistorybuffer;
	}
	public DeviceBuffer getWatermeterbuffer() {
		return watermeterbuffer;
	}
	public DeviceBuffer getWatermeterHistorybuffer() {
		return watermeterhistorybuffer;
	}
	public DeviceBuffer getPwdbuffer() {
		return pwdbuffer;
	}
	public DeviceBuffer getFmbuffer() {
		return fmbuffer;
	}
	public DeviceBuffer getVolbuffer() {
		return volbuffer;
	}
	public DeviceBuffer getCachebuffer() {
		return cachebuffer;
	}
	public DeviceBuffer getVersionbuffer() {
		return versionbuffer;
	}
	public DeviceBuffer getGwbuffer() {
		return gwbuffer;
	}
	public DeviceBuffer getClockbuffer() {
		return clockbuffer;
	}
	public DeviceBuffer getCounterbuffer(){
		return counterbuffer;
	}
	public DeviceBuffer getTimebuffer() {
		return timebuffer;
	}
	public DeviceBuffer getRGBbuffer() {
		return rgbbuffer;
	}
	public String getHost() {
		return host;
	}
	public int getPort() {
		return port;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setPort(int port) {
		this.port = port;
	}
	/**
	 * 设置网关密码并清空密码验证结果 需要在调用login方法之前首先调用本方法
	 *
	 * @param key
	 */
	public void setGwkey(String key) {
		this.gwkey = key;
		// Clearing pwdbuffer makes isLogined report -1 until the gateway answers the new key.
		pwdbuffer.clear();
	}
	public String getGwkey() {
		return this.gwkey;
	}

	/**
	 * Only enqueues; the Sender writes the instruction later, and false means sendBuff already
	 * holds 100 instructions.
	 */
	public boolean asynSend(Instruction ins) {
		synchronized (sendBuff) {
			boolean ret = sendBuff.offer(ins);
			if (ret) {
				this.Log("debug", "♨ Wait(" + ins + ")");
				return true;
			}
			return false;
		}
	}
	/**
	 * 异步发送器，当ICRMInstructionCallBack不为null时，收到相同的返回指令后回调onSuccess，超时则回调onTimeOut
	 * @param ins
	 * @param f
	 * @return
	 */
	public boolean asynSend(Instruction ins,ICRMInstructionCallBack f) {
		synchronized (sendBuff) {
			boolean ret = sendBuff.offer(ins);
			if (ret) {
				if(f!=null) {
					// Registered only after the offer succeeds; the key is the instruction text,
					// which the received frame must reproduce for onSuccess to fire.
					callbackMap.put(ins.toString(), f);
				}
				this.Log("debug", "► Wait(" + ins + ")");
				return true;
			}
			else {
				if(f!=null) {
					// With a full queue and a callback given, the callback hears onFail and the
					// method still returns false.
					f.onFail();//放入send缓冲队列失败
				}else {
					return false;
				}
			}
			return false;
		}
	}
	/**
	 * 搜索所有的闹钟
	 */
	public void searchClocks() {
		asynSend(new Instruction(38, 0, 0, 0, 0, 0, 0));
	}
	/**
	 * 选中某一个指定的clock
	 * @param id
	 * @return
	 */
	public boolean selectClockByID(int id) {
		asynSend(new Instruction(38, 0, 0, 0, 0, 0, id));
		return true;
	}

	/**
	 * 清除闹钟缓存数据
	 */
	public void clearClockBuffer() {
		clockbuffer.dataClear();
	}
	/**
	 * Writes command 37 straight to the stream, outside sendBuff and the Sender's echo wait, then
	 * drops the local entry whose id is 35 (0x23, the clock command byte) followed by the six
	 * values.
	 */
	public void removeOneClock(int s,int fl,int ro,int d,int h,int m) {
		Instruction ins = new Instruction(37, s, fl, ro, d, h,  m);
		try {
			out.write(ins.getInst());
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String key=String.format("35-%d-%d-%d-%d-%d-%d", s,fl,ro,d,h,m);
		this.clockbuffer.removeDeviceById(key);
	}
	public void removeAllClock(){
		// Queues command 37 for each held clock, then one with all bytes 0xFF; a received 0x25
		// (37) frame of all 0xFF is what add2DeviceList treats as delete-all.
		List<CRMDevice> list = clockbuffer.getDeviceList();
		for (int i = 0; i < list.size(); i++) {
			final CRMDevice cd = list.get(i);
			asynSend(  (new Instruction(37, cd.getD2(), cd.getD3(), cd.getD4(), cd.getD5(), cd.getD6(), cd.getD7())));
		}
		asynSend(new Instruction(37, 255, 255, 255, 255, 255, 255));
		clearClockBuffer();
	}

	public void startEngine() {
		// Starts the Receiver, heartbeat, Sender and DeviceCreater in that order, then after a 200
		// ms pause runs doSomethingAfterStartEngine, which by default queues the version query.
		isEngined = true;
		startReceiver();
		this.startHeartBeat();
		startSender();
		this.startDeviceCreater();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.doSomethingAfterStartEngine();
	}

	/**
	 * 停止连接引擎
	 */
	protected void stopEngine() {
		// Each kill clears the thread's run flag and interrupts it, so blocking take and sleep
		// calls end; an exception from one kill does not stop the others.
		this.stop = true;
		this.Log("debug", "stopping engine");
			try {
				sender.kill();
			} catch (Exception e) {}
			try {
				receiver.kill();
			} catch (Exception e) {}
			try {
				heartbeat.kill();
			} catch (Exception e) {}
			try {
				devicecreater.kill();
			} catch (Exception e) {}
	}

	/**
	 * 子类可以覆写此方法定制一些自己的逻辑
	 */
	protected void doSomethingAfterStartEngine() {
		this.sendHardwareInstruction();
	}

	/**
	 * 发送需要返回信息的指令
	 */
	protected void sendHardwareInstruction() {
		// 61 is 0x3D, the query; the gateway answers with 0x3E, and add2DeviceList stores 0x3E
		// replies whose byte 1 is 1 and byte 5 is 2 in versionbuffer and parses version from them.
		asynSend(new Instruction(61, 1, 1, 43, 0, 2, 0));
	}

	/**
	 * 启动发送器
	 */
	protected void startSender() {
		sender.start();
	}

	protected void startReceiver() {
		receiver.start();
	}

	protected void startHeartBeat() {
		heartbeat.start();
	}
	/**
	 * 启动设备解析线程
	 */
	protected void startDeviceCreater() {
		this.devicecreater.start();
	}
	public void addFmListener(String id, IDeviceListner listner) {
		fmbuffer.addListener(id, listner);
	}
	public void addVolListener(String id, IDeviceListner listner) {
		volbuffer.addListener(id, listner);
	}
	public void addClockListener(String id, IDeviceListner listner) {
		clockbuffer.addListener(id, listner);
	}
	public void addRGBListener(String id, IDeviceListner listner) {
		rgbbuffer.addListener(id, listner);
	}
	protected boolean isAvalScene(int d) {
		// With showStopScense set, scene numbers 1 to 173 are accepted; otherwise only 128 to 173.
		if (showStopScense) {
			if ((d >= 1 && d <= 173)) {
				return true;
			}
		} else {
			if ((d >= 128 && d <= 173)) {
				return true;
			}
		}
		return false;
	}
	protected Instruction getNormalHeartBeat() {
		// Command 0xF3 with six 0xFF bytes; by the rule translate checks, its checksum is (243×8 +
		// 255×27) mod 256 = 8829 mod 256 = 125.
		Instruction in = null;
		in = new Instruction(243, 255, 255, 255, 255, 255, 255);
		this.Log("debug", "❤ heart("+in+")");
		return in;
	}
	/**
	 * 发送心跳
	 */
	protected void sendHeartBeat() {
		Instruction in=getNormalHeartBeat();
		asynSend(in);
	}
	protected void setALiving(boolean a) {
			// The listener is told only when the value changes, so the checkTime calls every 50 ms
			// do not repeat notifications.
			if (this.connectListener != null) {
				if (this.isLiving != a) {
					this.connectListener.onStatusChange(a);
				}
			}
			this.isLiving = a;
	}
	/**
	 * 判断是否连接正常
	 *
	 * @return
	 */
	public boolean isALiving() {
		return isLiving;
	}

	/**
	 * 将指令存到指令缓冲区
	 *
	 * @param in
	 */
	protected void saveInsToBuffer(Instruction in) {
		// The offer result is not checked; once 10000 frames are waiting, further frames are not
		// queued.
		waitBuff.offer(in);
		this.Log("debug", "@ Rev("+in.toString()+")");
	}
	protected void translate(byte[] buff, int bl) {
		// Processes whole 8-byte frames only: with bl = 20, count is 2 and the last 4 bytes are
		// neither examined nor kept for the next read.
		int count = bl / 8;
		int d = 0;
		for (int i = 0; i < count; i++) {
			int d0 = (d + 0) < buff.length ? (buff[d + 0] & 0x000000FF) : -1;
			int d1 = (d + 1) < buff.length ? (buff[d + 1] & 0x000000FF) : -1;
			int d2 = (d + 2) < buff.length ? (buff[d + 2] & 0x000000FF) : -1;
			int d3 = (d + 3) < buff.length ? (buff[d + 3] & 0x000000FF) : -1;
			int d4 = (d + 4) < buff.length ? (buff[d + 4] & 0x000000FF) : -1;
			int d5 = (d + 5) < buff.length ? (buff[d + 5] & 0x000000FF) : -1;
			int d6 = (d + 6) < buff.length ? (buff[d + 6] & 0x000000FF) : -1;
			int d7 = (d + 7) < buff.length ? (buff[d + 7] & 0x000000FF) : -1;
			// A frame starting with 0xF3 (243) is kept when byte 7 equals the weighted sum 8·d0 +
			// 7·d1 + … + 2·d6 mod 256, and dropped without any repair otherwise; for example F3 FF
			// FF FF FF FF FF needs byte 7 = 125.
			if (d0 == 243) {
				lastcrt=null;
				Instruction in = new Instruction((short) d0, (short) d1, (short) d2, (short) d3, (short) d4, (short) d5, (short) d6);
			  int xiaoyan2 = ((d0 * 8) + (d1 * 7) + (d2 * 6) + (d3 * 5) + (d4 * 4) + (d5 * 3) + (d6 * 2))%256;
			  if (xiaoyan2 == d7) {
				saveInsToBuffer(in);
			  } else {
			   this.Log("debug", in+"\t校验失败="+xiaoyan2);
			  }
			} else {
				// Other frames use the same checksum; a failed one is handed to Correcter, which
				// records where its first 0xF3 byte sits.
				Instruction in = new Instruction((short) d0, (short) d1, (short) d2, (short) d3, (short) d4, (short) d5, (short) d6);
				int xiaoyan3 = ((d0 * 8) + (d1 * 7) + (d2 * 6) + (d3 * 5) + (d4 * 4) + (d5 * 3) + (d6 * 2))%256;
				xiaoyan3 = xiaoyan3 % 256;
				if (xiaoyan3 == d7) {//若该消息是一条对的消息
					lastcrt=null;//清空错误消息缓存
					saveInsToBuffer(in);
				} else {//校验失败，说明消息有可能错了
					byte [] errbuff=new byte[8];
					errbuff[0]=buff[d + 0];
					errbuff[1]=buff[d + 1];
					errbuff[2]=buff[d + 2];
					errbuff[3]=buff[d + 3];
					errbuff[4]=buff[d + 4];
					errbuff[5]=buff[d + 5];
					errbuff[6]=buff[d + 6];
					errbuff[7]=buff[d + 7];
					//创建一个新的尝试进行修补的消息
					Correcter newcrt=new Correcter(errbuff);
					this.Log("debug", in+"\t校验失败="+xiaoyan3);
					// Repair is tried only when both the previous and this failed frame contain
					// 0xF3: the previous frame's bytes from its 0xF3 to the end are joined with
					// the first bytes of this frame to make 8, so 0xF3 at index 5 gives bytes 5–7
					// of the previous frame plus bytes 0–4 of this one.
					if(lastcrt!=null){
						if(lastcrt.getBegin()!=-1){
							if(newcrt.getBegin()!=-1){
								// 用上一条错误消息从0xF3开始的部分与本条消息的开头拼成一条指令
								byte[] lastbuff=lastcrt.getBuff();
								byte [] mb=new byte[8];
								int mbIndex=0;
								for(int ib=lastcrt.getBegin();ib<8;ib++){
									mb[mbIndex]=lastbuff[ib];
									mbIndex++;
								}
								for(int ib=0;ib<lastcrt.getNext();ib++){
									mb[mbIndex]=newcrt.getBuff()[ib];
									mbIndex++;
								}
								int ma0 = (mb[0] & 0x000000FF) ;
								int ma1 = (mb[1] & 0x000000FF) ;
								int ma2 = (mb[2] & 0x000000FF) ;
								int ma3 = (mb[3] & 0x000000FF) ;
								int ma4 = (mb[4] & 0x000000FF) ;
								int ma5 = (mb[5] & 0x000000FF) ;
								int ma6 = (mb[6] & 0x000000FF) ;
								int ma7 = (mb[7] & 0x000000FF) ;
								 Instruction tmpin =new Instruction((short) ma0, (short) ma1, (short) ma2, (short) ma3, (short) ma4, (short) ma5, (short) ma6);
								 this.Log("debug", tmpin+"开始重新校验");
								 int xiaoyantmp =((ma0 * 8) + (ma1 * 7) + (ma2 * 6) + (ma3 * 5) + (ma4 * 4) + (ma5 * 3) + (ma6 * 2))%256;
								 // A rebuilt frame is queued only if its own checksum holds.
								 if(xiaoyantmp==ma7){
								   this.Log("debug", "纠正指令成功啦.....");
								   saveInsToBuffer(tmpin);
								 }
									// This frame becomes the new pending fragment and translate
									// moves on to the frames after it in the same read.
									lastcrt=newcrt;
									d += 8;
									continue;
							}
						}
					}
					//如果当前消息有错而上一条消息却没有的时候，需要把之缓冲
					if(newcrt.getBegin()!=-1){
						lastcrt=newcrt;
					}
					else{
						lastcrt=null;
					}
					if(!this.secure){//防止处理错两次。
						// Only frames that failed the checksum are tested here, and only while
						// secure is still false.
						if(d0==90 && d1==76){
							System.out.println("对方网关为加密通讯");
							secure=true;
						}
					}
				}
			}
			d += 8;
		}
	}
	protected boolean isAvalExtendSensor(int stype){
		// Accepts sensor types 1 to 18 and 35 to 38.
		if((stype>=1&&stype<=18)||(stype>=35&&stype<=38)){
			return true;
		}
		return false;
	}
	/**
	 * Stop-and-wait writer running every 40 ms: it takes the next instruction only when lastInst
	 * is null, and ttE counts passes since the last write; after 5 passes, about 200 ms, without
	 * an echo, lastInst is dropped, its callback if any gets onTimeOut, and the queue can advance.
	 */
	class Sender extends Thread {
		protected boolean run = true;
		public void kill() {
			this.run = false;
			this.interrupt();
		}
		public void run() {
			long ttE = 0;
			while (run) {
				ttE++;
				try {
					// Peeks rather than polls so an instruction stays queued while the previous
					// one awaits its echo or out is missing.
					Instruction ins = sendBuff.peek();
					if (ins != null && out != null) {
						if (lastInst == null) {
							sendBuff.poll();
							ttE = 0;
							lastInst = ins;
							// While authed is false the instruction is still taken off the queue
							// and becomes lastInst without being written.
							if (authed) {
								Log("debug", "► send(" + ins + ")");
								out.write(ins.getInst());
								out.flush();
							}
						} else if (ttE % 5 == 0) {
								ttE = 0;
								Instruction to = lastInst;
								lastInst = null;
								ICRMInstructionCallBack iCallBack = to != null ? callbackMap.remove(to.toString()) : null;
								if (iCallBack != null) {
									System.out.println(to + " Timeout");
									iCallBack.onTimeOut();
								}
						}
					}
					else if (ttE % 5 == 0) {//此处防止自动重发 从而导致发一包返回多包
						// With nothing to send, a pending instruction still times out on the same
						// 5-pass schedule.
						Instruction to = lastInst;
						if (to != null) {
							ICRMInstructionCallBack iCallBack = callbackMap.remove(to.toString());
							if (iCallBack != null) {
								System.out.println(to + " Timeout");
								iCallBack.onTimeOut();
							}
						}
						lastInst = null;
					}
					sleep(SENDINTERVAL);
				} catch (IOException e) {
					// The Sender does not reconnect itself; after a write failure the link is
					// restored by HeartBeatSender once 7 s pass without data.
					e.printStackTrace();
					try {
						sleep(SENDINTERVAL);
					} catch (Exception ex) {
						if (run) {
							ex.printStackTrace();
						}
					}
				} catch (Exception e) {
					if (run) {
						e.printStackTrace();
					}
				}
			}
			Log("debug", host + ",Sender stopped.");
		}
	}
	/**
	 * Reads into a 512-byte buffer, refreshes LASTTIME and passes each read to translate; end of
	 * stream or any exception, such as from a stream closed by a reconnect, leaves the inner loop,
	 * and after 40 ms it reads again from the current in.
	 */
	class Receiver extends Thread {
		protected boolean run = true;
		long start = 0;
		public void kill() {
			this.run = false;
			this.interrupt();
		}
		public void run() {
			byte[] buff = new byte[512];
			while (run) {
				try {
					int bytesRead = in.read(buff);
					while (bytesRead != -1) {
						LASTTIME = System.currentTimeMillis();
						translate(buff, bytesRead);
						received=true;
						bytesRead = in.read(buff);
					}
				} catch (Exception ex) {
				} finally {
					try {
						sleep(SENDINTERVAL);
					} catch (InterruptedException e) {
					}
				}
			}
			Log("debug", host + ",Reciver stopped.");
		}
	} 
	/**
	 * Runs every 50 ms: every 100th pass, about 5 s, queues a keepalive, and every pass runs
	 * checkTime; an exception from either triggers a direct reconnect attempt.
	 */
	class HeartBeatSender extends Thread {
		protected boolean run = true;
		protected long connectCount = 0;
		public void kill() {
			this.run = false;
			this.interrupt();
		}
		public synchronized void run() {
			long count = 0;
			while (run) {
				count++;
				try {
					// 每100个周期(约5秒)发送一次心跳
					if (count % 100 == 0) {
						sendHeartBeat();
					}
					checkTime();
					sleep(50);
				} catch (Exception e) {
					try {
						if (run && reconnect()) {
							LASTTIME = System.currentTimeMillis();
						}
					} catch (MidenixConnException e1) {
						e1.printStackTrace();
					}
				}
			}
			Log("debug", host + ",HeartBeatSender stopped.");
		}
		/**
		 * 7秒内未收到任何数据则认为连接已断开，并定期尝试重连
		 */
		public void checkTime() {
			// connectCount rises once per 50 ms pass while the link is silent, so the reconnect
			// below is tried every 100 such passes, about every 5 s while the silence lasts.
			if (LASTTIME != -1) {
				long now = System.currentTimeMillis();
				if (now - LASTTIME > 7000) {
					setALiving(false);
					connectCount++;
					if (connectCount % 100 == 0) {
						Log("debug", "There were nothing received within 7s.Connect dead!" + now / 1000 + " s !");
						try {
							if (run && reconnect()) {
								// Resetting LASTTIME on success gives the gateway a fresh 7 s to
								// answer the keepalive before the link is judged dead again.
								LASTTIME = System.currentTimeMillis();
								asynSend(getNormalHeartBeat());
							}
						} catch (MidenixConnException e) {
						}
					}
				} else {
					setALiving(true);
				}
			} else {
				// Before any data has arrived LASTTIME is -1, so the link is reported down and no
				// reconnect is tried from here.
				setALiving(false);
			}
		}
	}
		/**
		 * Blocks on waitBuff.take for each received frame, then in order clears lastInst if the
		 * frame's text equals it, which lets the Sender write the next instruction, fires and
		 * removes the callback registered under that text, and routes the frame with
		 * add2DeviceList; kill interrupts the take and the exception ends the pass.
		 */
		class DeviceCreater extends Thread {
		protected boolean run = true;
		public void kill() {
			this.run = false;
			this.interrupt();
		}
		public void run() {
			while (run) {
				try {
					for (;;) {
						Instruction ins = waitBuff.take();
						if (ins == null) {
							break;
						}
						String inString = ins.toString();
						Instruction lsins = lastInst;
						if (lsins != null && inString.equals(lsins.toString())) {
							lastInst = null;
						   Log("debug", "✘ Clear(" +ins+ ")");
						}
						ICRMInstructionCallBack iCallBack = callbackMap.remove(inString);
						if (iCallBack != null) {
						   Log("debug", "◆ CallBack("+ins.toString()+")");
							System.out.println(lsins + " success");
							iCallBack.onSuccess();
						}
						Log("debug", "- remove("+ins.toString()+")");
						add2DeviceList(ins);
					}
					sleep(DEVICECREATEINTERVAL);
				} catch (Exception ex) {
					if (run) {
						ex.printStackTrace();
					}
				}
			}
			Log("debug", host + ",DeviceCreater stopped.");
		}
		public boolean isWelcomeCmd(Instruction ins) {
			// True for every frame whose first byte is not 0xED, so add2DeviceList drops 0xED
			// frames.
			return (ins.getInst()[0] & 0x000000FF) != 0xED;
		}

		public void add2DeviceList(Instruction ins) {
			// Frames are routed by byte 0, and 0xF3 frames further by byte 1 (fl); each branch
			// applies its own range checks before adding to a buffer.
			byte[] tt = ins.getInst();
			int s = (tt[0] & 0x000000FF);
			if (!isWelcomeCmd(ins)) {// 忽略以0xED开头的指令
				return;
			}
			int fl = (tt[1] & 0x000000FF);
			int ro = (tt[2] & 0x000000FF);
			// d and h both read byte 3, and ty and m both read byte 4; they are the same values
			// under two names.
			int d = (tt[3] & 0x000000FF);
			int h = (tt[3] & 0x000000FF);
			int ty = (tt[4] & 0x000000FF);
			int m = (tt[4] & 0x000000FF);
			int ch = (tt[5] & 0x000000FF);
			int c = (tt[6] & 0x000000FF);
			// Clock frames with bytes 1–5 all 0xFF are ignored; others are kept only when ch
			// masked with 0x3F is at most 35 and c masked with 0x7F is at most 89, so ch = 0x45
			// gives 5 and passes.
			if (s == 0X23) {// 闹钟
				if (fl == 255 && ro == 255 && h == 255 && m == 255 && ch == 255) {
				} else {
					if ((ch & (0x3F)) > 35
							|| (c & (0x7F)) > 89) {
						return;
					}
				clockbuffer.add(ins, new int[] { 0, 1, 2, 3, 4, 5, 6 });
				}
			}
			else if (s == 0X25) {// 取消闹钟
					// 全为FF表示全删除
					if (fl == 255 && ro == 255 && h == 255 && m == 255 && ch == 255 && c == 255) {
						clockbuffer.dataClear();
						return;
					} else {// 删除指定的闹钟
						if ((ch & (0x3F)) > 35
								|| (c & (0x7F)) > 89) {
							return;
						}
						// The id is 35, the decimal of 0x23, followed by bytes 1–6, the same form
						// removeOneClock builds.
						String k = String.format("35-%d-%d-%d-%d-%d-%d", fl, ro, h, m, ch, c);
						clockbuffer.removeDeviceById(k);
				}
			}
			else if (s == 0X3E) {// 版本
				if (fl == 1) {
					if (s == 0X3E && ch == 0X03) {
						gwbuffer.add(ins,new int[] { 0, 1, 2, 3, 4, 5, 6 });
					} else if (s == 0X3E && ch == 0X02) {
						versionbuffer.add(ins, new int[] { 0, 1, 2, 3, 4, 5, 6 });
						// The version is byte 4's hex digits read as a decimal number over ten: m
						// = 0x27 gives "27", so 2.7; a byte with a hex letter such as 0x2A fails
						// to parse and version keeps its value.
						String bin4 = Integer.toString(m, 16);
						try {
							version = Integer.valueOf(bin4, 10) / 10.0;
							Log("debug", "version="+version);
						} catch (Exception e) {
							Log("debug", "版本号获取失败,可能是旧版本的网关!");
						}
				}
			}
			}
			else if (s == 0XFA) {// RGB
				// Byte 3 must be a live device number and byte 1 a valid floor.
				if (isLiveDev(h)&& isAvalRoom(ro) && isAvalFloor(fl)) {
					rgbbuffer.add(ins, new int[] { 1, 2, 3 });
				}
			}
			else if (s == 0X7A) {// 计数器
				counterbuffer.add(ins, new int[] { 0 });
			}
			else if (s == 0XF3) {
				// F3指令中 fl为子命令, ro为楼层, d为房间, h为设备号
				if (fl == 0x62) {// 扩展传感器
		        // The type ch must be an extended-sensor type or lie in 0x65–0x78; the last two
		        // tests pair floor 0 only with room 0 and any other floor with a nonzero room, so
		        // floor 2 room 0 and floor 0 room 3 are both rejected.
		        if (isAvalRoom(d)
						&& isAvalFloor(ro)
						&& (isAvalExtendSensor(ch) || (ch >= 0x65 && ch <= 0x78))
						&& (ro <= 0 || d != 0) && (ro != 0 || d <= 0)) {
							sensorextendbuffer.add(ins, new int[] { 0, 1, 2, 3, 5 });
					}
				} else if (fl == 0x66) {
					volbuffer.add(ins, new int[] { 0, 1, 2, 3, 4 });
				}
				else if (fl == 0x6f || (fl >= 0x75 && fl <= 0x77)) {//电能
					energybuffer.add(ins, new int[] { 0, 1, 2 });
				}
				else if (fl == 0x71) {//电能历史
					energyhistorybuffer.add(ins, new int[] { 0, 1, 2, 3, 4 });
				}
				else if (fl == 0x81) {// 场景
					if (isAvalScene(ty) && isAvalFloor(ro) && isAvalRoom(d) && (ro <= 0 || d != 0) && (ro != 0 || d <= 0)) {
						scenebuffer.add(ins, new int[] { 2, 3, 4 });
					}
				}
				else if (fl == 0x82) {// 网关密码
					pwdbuffer.add(ins, new int[] { 0, 1 });
				}
				else if (fl == 0x87 || (fl >= 0x27 && fl <= 0x2D) || (fl >= 0x78 && fl <= 0x80)) {//传感器
					// Sub-commands 0x87, 0x27–0x2D and 0x78–0x80 go to sensorbuffer; 44 (0x2C) is
					// also stored in combinebuffer under floor, byte 3 and ROOMBRIGHTNESS.
					if (isAvalRoom(d) && isAvalFloor(ro)) {
							sensorbuffer.add(ins, new int[] { 0, 1, 2, 3 });
							if(fl == 44) {
								String k = ro + "-" + h + "-" + CombineType.ROOMBRIGHTNESS;
								combinebuffer.add(k, ins);
							}
						}
				}
				else if (fl == 0x8d) {// 表参数
					watermeterbuffer.add(ins, new int[] { 0, 1, 2 });
				}
				else if (fl == 0x8f) {//用水量
					watermeterhistorybuffer.add(ins, new int[] { 0, 1, 2, 3, 4 });
				}
				else if (fl == 0x90) {
					if (isAvalRoom(d) && isAvalFloor(ro)) {
						sensorbuffer.addBitHolder(ins, new int[] { 0, 1, 2, 3 },new BitHolder((byte) c, new int[] { 5 }));
					}
				}
				else if (fl == 0x93 || fl == 0x94) {
					speakerbuffer.justTrigerEvent(ins);
				}
				// 报警记录
				else if (fl == 0xB0) {
					// Alarm records are accepted only for c from 0 to 31; 0xB1 also needs ch from
					// 1 to 4.
					if (c >= 0 && c <= 31) {
						alarmhisbuffer.add(ins, new int[] { 0, 1, 2, 3, 4, 5, 6 });
					}
				}
				else if (fl == 0xB1) {
					if (c >= 0 && c <= 31 && ch >= 1 && ch <= 4) {
						alarmhisbuffer.add(ins, new int[] { 0, 1, 2, 3, 4, 5 });
					}
				}

				// 防区状态
				else if (fl == 0xBF || fl == 0xC0 || fl == 0xC1) {
					securitybuffer.add(ins, new int[] { 0 });
				}
				else if (fl == 0xC2 || fl == 0xC3) {
			   	// 0xC2 and 0xC3 always go to securitybuffer and, when the floor and room pair
			   	// passes, to sensorbuffer too.
			   	securitybuffer.add(ins, new int[] { 0, 2, 3 }, new int[] { 1, 4 });
					if (isAvalFloor(ro)&& isAvalRoom(d)&& (ro <= 0 || d != 0) && (ro != 0 || d <= 0)) {
						sensorbuffer.add(ins, new int[] { 0, 1, 2, 3});
					}
				}
				else if (fl == 0xC4 || fl == 0xC5) {
					if (isAvalRoom(d)&& isAvalFloor(ro)&& (ro <= 0 || d != 0) && (ro != 0 || d <= 0)) {
						sensorbuffer.add(ins, new int[] { 0, 1, 2, 3 });
					}
				}
				else if (fl == 0xC6) {
					// ch 0x14 to 0x16 selects sensorbuffer, with 21 (0x15) also added to
					// combinebuffer, and a mismatched floor and room pair returns; otherwise an
					// extended-sensor type goes to sensorextendbuffer.
					if (isAvalRoom(d)&& isAvalFloor(ro)
								&&(ch>=0x14&&ch<=0x16)) {
				       if((ro > 0 && d == 0)|| (ro == 0 && d > 0)){
							return;
						} else {
						    sensorbuffer.add(ins, new int[]{0,1,2,3,5});
						    //可能需要合并的设备
						    if(ch==21){
						    	String k=ro+"-"+h+"-"+CombineType.ROOMBRIGHTNESS;
						    	combinebuffer.add(k,ins);
						    }
						}
					}
					else if (isAvalRoom(d)&& isAvalFloor(ro)&& isAvalExtendSensor(ch)&& (ro <= 0 || d != 0)&& (ro != 0 || d <= 0)) {
						sensorextendbuffer.add(ins, new int[]{0,1,2,3,5});
					}
				}
				else if (fl == 0xC7) {
					// Requires a live device number in byte 4; the frame is stored in both
					// f199buffer and devbuffer.
					if (isLiveDev(m)&& isAvalRoom(d)&& isAvalFloor(ro)&& (ro <= 0 || d != 0)&& (ro != 0 || d <= 0)) {
						f199buffer.add(ins, new int[] { 1, 2, 3, 4 });
						devbuffer.add(ins, new int[] { 2, 3, 4 });
					}
				}
				else if (fl == 0xC8) {
					if (isAvalFloor(ro) && isLiveDev(m)&& isAvalRoom(d)&& isAvalableInfrared(ch, c)) {
						// k is 199 (0xC7) with the floor, byte 3 and byte 4; when f199buffer has
						// no entry under it the device goes into devbuffer with the plain add,
						// otherwise with the two extra true flags.
						String k = "199-" + ro + "-" + h + "-" + m;
						if (f199buffer.getDeviceById(k) == null) {
							f199buffer.add(ins, new int[] { 1, 2, 3, 4 });
							devbuffer.add(ins, new int[] { 2, 3, 4 });
						}
						else{
							f199buffer.add(ins, new int[] { 1, 2, 3, 4 });
							devbuffer.add(ins, new int[] { 2, 3, 4 }, true, true);
						}
					}
				}
 			   else if (fl == 0xC9) {
					if ( isLiveDev(m) && isAvalRoom(d)&& isAvalFloor(ro)&& (ro <= 0 || d != 0)&& (ro != 0 || d <= 0)) {
						devbuffer.add(ins, new int[] { 2, 3, 4 });
					}
				}
				else if (fl == 0xCC) {
					if (isLiveDev(m) && isAvalRoom(d)&& isAvalFloor(ro)&& (ro <= 0 || d != 0) && (ro != 0 || d <= 0)) {
						devbuffer.add(ins, new int[] { 2, 3, 4 });
					}
				}
				else if (fl == 0xCA) { // FM
				  // Below version 2.9 FM frames are added with the index list {0,1}, from 2.9 on
				  // with {0,1,2,3,4}.
				  if(version<2.9){
					  fmbuffer.add(ins, new int[] { 0, 1 });
				  }else{
					  fmbuffer.add(ins, new int[] { 0, 1, 2, 3,4 });
				  }
				}
				else if (fl == 0xCB) {
					// 还原缓存
					cachebuffer.add(ins, new int[] { 0, 1, 2, 3, 4 });
				}
				else if (fl == 0xCD) {// 日期时间
					timebuffer.add(ins, new int[] { 0, 1 });
				}
			}
		}

	}

	/**
	 * 判断楼层是否在0-99或201-209
	 *
	 * @param i
	 * @return
	 */
	protected boolean isAvalFloor(int i) {
		if ((i >= 0 && i <= 99) || (i >= 0xC9 && i <= 0xD1)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 房间号均视为合法
	 *
	 * @param i
	 * @return
	 */
	protected boolean isAvalRoom(int i) {
		return true;
	}
	protected boolean isAvalableInfrared(int d1, int d2) {
		// Rejects only when both values are 0.
		if (d1 == 0 && d2 == 0)
			return false;
		else
			return true;
	}
	protected boolean isLiveDev(int dn) {
		// Accepts device numbers 1–33, 61–119, 0xBF–0xC2 (191–194) and 0xC9–0xFE (201–254).
		if ((dn >= 1 && dn <= 33) || (dn >= 61 && dn <= 119) || (dn >= 0xBF && dn <= 0xC2) || (dn >= 0xC9 && dn <= 0xFE)) {
			return true;
		} else {
			return false;
		}
	}
    /**
     * Holds one failed 8-byte frame with the index of its first 0xF3 byte in begin; next starts
     * equal to begin and is how many bytes of the following frame translate borrows, and both stay
     * -1 when no 0xF3 is found, in which case translate does not keep the frame.
     */
    class Correcter{
        protected byte[] buff;
        protected int begin=-1;
        protected int next=-1;
        public Correcter(byte[] b){
            if(b.length==8){
                buff=b;
                boolean findbegin=false;
                for(int i=0;i<8;i++){
                    int b0=b[i]&0X000000FF;
                    if(243==b0){//找到第一个0xF3
                        begin=i;
                        next=i;
                        findbegin=true;
                        break;
                    }
                }
                if(!findbegin){
                    //无法修正的直接返回
                    begin=-1;
                    next=-1;
                    return;
                }
            }
        }
        public byte[] getBuff() {
            return buff;
        }
        public int getBegin() {
            return begin;
        }
        public int getNext() {
            return next;
        }
    }
}

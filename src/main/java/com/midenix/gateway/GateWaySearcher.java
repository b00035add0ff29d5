/*
 * Discovers gateways on the local network by broadcasting a fixed 170-byte search request over UDP
 * and parsing the replies on a background thread. One shared searcher owns a single
 * MulticastSocket. init creates that socket, joins a fixed multicast group and starts the
 * GateWayReceiver. The receiver loops on receive, decodes each reply into a UDPInfo at fixed byte
 * offsets, stores it in the gateways map keyed by sid and passes it to the current callback.
 * searchGateWay calls init itself, so no separate setup is needed before sending, and close stops
 * the receiver and releases the socket.
 */
package com.midenix.gateway;

import com.midenix.command.Instruction;
import com.midenix.utils.Tools;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网关搜索器。<br>
 */
public class GateWaySearcher {

	/**
	 * Lazily created single instance; getInstance builds it on the first call and returns the same
	 * object afterwards.
	 */
	private static GateWaySearcher gw;
	/**
	 * Keyed by sid, so a later reply from the same MAC replaces the earlier entry; filled by the
	 * receiver thread and handed out by reference from getGateways.
	 */
	private Map<String, UDPInfo> gateways = new ConcurrentHashMap<String, UDPInfo>();
	private GateWayReceiver receiver;// 广播数据包接收器
	private IGatewaySearchCallback discCallback;
	private MulticastSocket socket;
	/**
	 * Receive packet, assigned by the receiver thread when it starts and reused for every reply.
	 */
	private DatagramPacket ip;
	/**
	 * When true, searchGateWay also reports two fixed sample gateways to the callback after
	 * sending.
	 */
	private boolean isDebug = false;
	/**
	 * Where the search packet goes: the limited broadcast address and port 1092 unless set.
	 */
	private String searchHost = "255.255.255.255";
	private int searchPort = 1092;

	private GateWaySearcher() {
	}

	public void setSearchTarget(String host, int port) {
		this.searchHost = host;
		this.searchPort = port;
	}

	/**
	 * 获取网关搜索器唯一实例。<br>
	 * 
	 * @return
	 */
	public static GateWaySearcher getInstance() {
		if (gw == null) {
			gw = new GateWaySearcher();
		}
		return gw;
	}

	public boolean isDebug() {
		return isDebug;
	}

	/**
	 * 设置测试模式。<br>
	 * 
	 * @param isDebug
	 *            true为测试，能模拟搜索结果。
	 */
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	/**
	 * 初始化或再次连接。<br>
	 */
	public void init() {
		// The receiver doubles as the initialised flag, so once it exists later calls skip socket
		// setup. If any step throws, the error is printed and receiver stays null, so the next
		// call tries again.
		if (receiver == null) {
			try {
				socket = new MulticastSocket();
				InetAddress address = InetAddress.getByAddress(new byte[] { (byte) 230, (byte) 90, (byte) 76, (byte) 1 });
				// joined on the interface that the search goes out on (none is found for the broadcast address)
				NetworkInterface nif = NetworkInterface.getByInetAddress(InetAddress.getByName(searchHost));
				if (nif != null) {
					socket.joinGroup(new InetSocketAddress(address, 0), nif);
				} else {
					socket.joinGroup(address);
				}
				receiver = new GateWayReceiver();
				receiver.start();
			} catch (IOException e) {
				e.printStackTrace();
				if (socket != null) {
					socket.close();
					socket = null;
				}
			}
		}
	}

	/**
	 * 获取所有搜到的网关列表。<br>
	 * 
	 * @return
	 */
	public Map<String, UDPInfo> getGateways() {
		return gateways;
	}

	/**
	 * Hex-encodes each byte as two uppercase digits with no separator, e.g. {0x5A, 0x4D} gives
	 * "5A4D"; the receiver forms the sid this way from the six MAC bytes.
	 */
	public static String mac2handle(byte[] mac) {
		StringBuffer macHandle = new StringBuffer();
		for (byte b : mac) {
			macHandle.append(String.format("%02X", b));
		}
		return macHandle.toString();
	}

	public static void printBuffer(byte[] buffer) {
		int length = buffer.length;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			String str = String.format("%02X", buffer[i]);
			if (i % 8 == 0 && i % 16 != 0) {
				sb.append("- ");
			}
			if ((i % 16) == 0) {
				sb.append("\n");
				sb.append(i + ":\t");
			}
			sb.append(str + " ");
		}
	}

	/**
	 * 名称非法字符检查。<br>
	 * 
	 * @param nameBytes
	 * @return
	 */
	public static boolean checkDevName(byte[] nameBytes) {
		// Rejects bytes outside printable ASCII 0x21..0x7E but allows 0 as padding. Java bytes are
		// signed, so 0x80..0xFF are negative and fail the first test (0xE4 is -28). An empty array
		// returns true.
		for (byte b : nameBytes) {
			if (b < 0x21 && b != 0) {
				return false;
			}
			if (b > 0x7E) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 生成搜索参数。<br>
	 * 
	 * @return
	 */
	public byte[] searchParam() {
		// The request is 'Z', 'L' followed by 168 zero bytes; new Java arrays already start
		// zeroed, so the loop only restates that.
		byte[] data = new byte[170];
		data[0] = (byte) 'Z';
		data[1] = (byte) 'L';
		data[2] = (byte) 0;
		for (int i = 3; i < data.length; i++) {
			data[i] = 0;
		}
		return data;
	}

	/**
	 * 搜索中心网管。<br>
	 */
	public void searchGateWay() {
		// Keeps the current callback and prints send errors instead of throwing them.
		try {
			searchGateWay(null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clearCallback() {
		discCallback = null;
	}

	public void sendPackert(DatagramPacket ip) throws IOException {
		socket.send(ip);
	}

	public void setDiscCallback(IGatewaySearchCallback discCallback) {
		this.discCallback = discCallback;
	}

	/**
	 * 搜索中心网管。<br>
	 * 
	 * @throws IOException
	 */
	public void searchGateWay(IGatewaySearchCallback discCallback)
			throws IOException {
		init();
		if (receiver == null) {
			throw new IOException("multicast socket could not be set up");
		}
		// A null argument keeps any callback set earlier through setDiscCallback rather than
		// clearing it.
		if (discCallback != null) {
			this.discCallback = discCallback;
		}
		// 广播发送
		byte[] data = searchParam();
		// Sent to the search target (by default the limited broadcast address, port 1092). Replies
		// come back on the same socket and are handled by the receiver thread, so this method
		// returns without waiting for results.
		DatagramPacket ip = new DatagramPacket(data, data.length,
				InetAddress.getByName(searchHost), searchPort);
		socket.send(ip);
		// The samples go only to the callback and never into the gateways map.
		if (isDebug && this.discCallback != null) {// 为调试搜索提供样附加样例数据。
			UDPInfo info = new UDPInfo();
			info.setDevName("Testing");
			info.setLocIP("gateway.example");
			info.setMac("AB-CD-EF-00-11-22");
			info.setSid("ABCDEF001122");
			info.setLocPort("5888");
			info.setWorkmodel(0);
			info.setVersion("V1.539");
			this.discCallback.discoveryOneGateway(info);

			UDPInfo info2 = new UDPInfo();
			info2.setDevName("Apple");
			info2.setLocIP("192.168.0.101");
			info2.setMac("AB-CD-EF-00-11-23");
			info2.setSid("ABCDEF001123");
			info2.setLocPort("4196");
			info2.setWorkmodel(1);
			info2.setVersion("V1.539");
			this.discCallback.discoveryOneGateway(info2);
		}
	}

	/**
	 * 取消搜索监听并关闭搜索器。彻底退出App时用。<p>
	 */
	public void close() {
		// kill clears the loop flag and interrupts the thread. Closing the socket afterwards makes
		// a blocked receive throw, and the loop swallows that IOException, then sees isRun false
		// and exits.
		if (receiver != null) {
			receiver.kill();
		}
		if (socket != null && !socket.isClosed()) {
			socket.close();
		}
	}

	/**
	 * 接收搜索到的网关数据包。
	 * 该接收器由一个内循环一直在等数据包的到来，若到来，进行处理。
	 */
	class GateWayReceiver extends Thread {

		/**
		 * Loop flag, cleared by kill from another thread.
		 */
		boolean isRun = true;

		public void kill() {
			isRun = false;
			interrupt();
		}

		@Override
		public void run() {
			// One 200-byte buffer is reused for every packet, and all fields are read from fixed
			// offsets in it.
			byte[] buffer = new byte[200];
			ip = new DatagramPacket(buffer, buffer.length);
			while (isRun) {
				try {
					socket.receive(ip);
					int packetlength = ip.getLength();
					String comeIP = ip.getAddress().getHostAddress();
					String comePort = ip.getPort() + "";
					// 设备名称从下标41开始，最多11个字节，以0字节结束
					int nameLength = 0;
					// Counts bytes up to the first zero within 41..51, so nameLength is 0..11; a
					// zero at 41 gives an empty name.
					for (int i = 41; i <= 51; i++) {
						if (buffer[i] != 0) {
							nameLength++;
						} else {
							break;
						}
					}
					// 从下标3到下标6，共4个字节是设备的局域网IP
					String localIP = "";
					// Each byte is masked with 0xff so values above 127 print unsigned, e.g. bytes
					// C0 A8 00 65 give 192.168.0.101.
					for (int i = 3; i <= 6; i++) {
						if (i == 3) {
							localIP += (int) (buffer[i] & 0xff);
						} else {
							localIP += "." + (int) (buffer[i] & 0xff);
						}
					}
					String devNameHandle = new String(buffer, 41, nameLength);
					byte[] devnameBytes = new byte[nameLength];
					for (int i = 41; i < 41 + nameLength; i++) {
						devnameBytes[i - 41] = buffer[i];
					}
					// Decoded as UTF-8 from the copied name bytes and trimmed when stored.
					String devName = new String(devnameBytes, "UTF-8");
					byte[] macByte = new byte[6];
					for (int i = 34; i <= 39; i++) {
						macByte[i - 34] = buffer[i];
					}
					StringBuffer mac = new StringBuffer();
					// Builds six dash-separated uppercase hex pairs, e.g. AB-CD-EF-00-11-22, while
					// sid below holds the same bytes without dashes.
					for (int i = 0; i < 6; i++) {
						String temp = String.format("%02X", macByte[i]);
						if (i == 0) {
							mac.append(temp);
						} else {
							mac.append("-" + temp);
						}
					}
					// Reads two bytes big-endian through a hex string: 0x17 and 0x00 give "1700",
					// which parses to 5888.
					String sPort = String.format("%02X", buffer[19]) + String.format("%02X", buffer[20]);
					String localPort = "" + Integer.valueOf(sPort, 16);
					sPort = String.format("%02X", buffer[21]) + "" + String.format("%02X", buffer[22]);
					String destPort = Integer.valueOf(sPort, 16) + "";
					// UDP组播地址
					String groupip = (buffer[108] & 0xff) + "." + (buffer[109] & 0xff) + "." + (buffer[110] & 0xff) + "." + (buffer[111] & 0xff);
					// Byte 106 read unsigned plus 383, so a byte of 156 yields "V1.539".
					String versions = "V1." + ((buffer[106] & 0xff) + 383);
					byte workmodel = buffer[23];
					String sid = mac2handle(macByte);
					UDPInfo some = new UDPInfo();
					some.setDevName(devName.trim());
					some.setLocIP(localIP);
					some.setMac(mac.toString());
					some.setWanIP(comeIP);
					some.setSid(sid);
					some.setComePort(comePort);
					some.setDestPort(destPort);
					some.setLocPort(localPort);
					some.setGroupip(groupip);
					some.setWorkmodel(workmodel);
					some.setVersion(versions);
					some.setNetworkmodel(buffer[59]);
					some.setSecirutymodel(Tools.byte2bit(buffer[113] & 0xff)[2]);
					// Replies whose work-mode byte is outside 0..2 are logged and dropped after
					// parsing, so they never reach the map or the callback.
					if (workmodel < 0 || workmodel > 2) {
						System.out.println("放弃垃圾报文:\r\n" + some);
						continue;
					}
					// A 0xff marker at 118 means byte 119 holds a length and the bytes from 120
					// onward form an Instruction. The copy is capped at 8 bytes, unused slots stay
					// zero, and a negative length copies nothing.
					if ((buffer[118] & 0xff) == 0xff) {
						byte len = buffer[119];
						byte[] inss = new byte[8];
						int count = Math.min(len, inss.length);
						for (int i = 120; i < (count + 120); i++) {
							inss[i - 120] = buffer[i];
						}
						some.setIns(new Instruction(inss));
					}
					System.out.println("\n" + some);
					// Copies only the received length, so wholeBytes never includes leftover bytes
					// from an earlier, longer packet still in the shared buffer.
					byte[] data = new byte[packetlength];
					for (int i = 0; i < packetlength; i++) {
						data[i] = buffer[i];
					}
					some.setWholeBytes(data);
					gateways.put(some.getSid(), some);
					// The callback runs on the receiver thread.
					if (discCallback != null) {
						discCallback.discoveryOneGateway(some);
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Sends one search, waits a second for replies, then prints a single entry looked up by sid.
	 */
	public static void main(String[] args) throws InterruptedException  {
		GateWaySearcher.getInstance().searchGateWay();
		Thread.sleep(1000l);
		System.out.println(GateWaySearcher.getInstance().getGateways().get("5A4DE6077E36"));
		GateWaySearcher.getInstance().close();
	}
}

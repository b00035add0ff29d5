/*
 * Packs authentication fields into a fixed 37-byte frame. The frame holds a four-byte prefix, a
 * command byte, a little-endian session id, a 12-byte device id, a little-endian length fixed at
 * 16, and then the random code. Set every field through the setters before calling getAuthMessage,
 * which reads them all in one pass.
 */
package com.vallefen.hotel.unit;

public class AuthenticationMessage {
	
	/**
	 * 报文组成:
	 */
	//报文头统一为“ZL(N”
	private byte headPrefix[] = new byte[]{'Z','L','(','N'};
	
	//cmd_no
	private int cmdNo;
	
	//devId
	private String devId;
	
	//randomCode
	private byte[] randomCode;
	
	//zlsession_id
	private int zlsessionId;

	public int getCmdNo() {
		return cmdNo;
	}

	public void setCmdNo(int cmdNo) {
		this.cmdNo = cmdNo;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public byte[] getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(byte[] randomCode) {
		this.randomCode = randomCode;
	}

	public int getZlsessionId() {
		return zlsessionId;
	}

	public void setZlsessionId(int zlsessionId) {
		this.zlsessionId = zlsessionId;
	}
	
	/**
	 * Requires devId to encode, in the platform charset, to exactly 12 bytes. randomCode must hold
	 * at most 16 bytes, and a shorter code leaves the tail zero.
	 */
	public byte[] getAuthMessage() throws Exception{
		//消息体
		byte[] msgBody = new byte[37];
		//消息头:4字节长度
		for (int i = 0; i < 4; i++) {
			msgBody[i] = headPrefix[i];
		}
		//cmd_no:小端模式,一个字节
		msgBody[4] = (byte) cmdNo;
		//zlsession_id:小端模式,2个字节,
		int sessionId = zlsessionId % 65535;
		// The low byte goes first: session 256 is 0x0100, giving byte 5 = 0x00 and byte 6 = 0x01.
		msgBody[6] = (byte) ((0xFF00 & sessionId) >> 8);
		msgBody[5] = (byte) (sessionId & 0xFF);
		//devId
		byte[] devIds = this.devId.getBytes();
		if(devIds.length != 12){
			throw new Exception("DevId必须12字节字符串");
		}
		for (int i = 7; i < devIds.length + 7; i++) {
			msgBody[i] = devIds[i-7];
		}
		//PACKLen,小端模式,两个字节
		msgBody[19] = 16;
		msgBody[20] = 0;
		//randomCode
		for (int i = 21; i < randomCode.length + 21; i++) {
			msgBody[i] = randomCode[i - 21];
		}
		return msgBody;
	}
	
	 public static void main(String[] args) throws Exception {
		 AuthenticationMessage msg = new AuthenticationMessage();
		 msg.setCmdNo(1);
		 msg.setDevId("ABCDEF123456");
		 msg.setZlsessionId(256);
		 AuthenticationUnit ut = new AuthenticationUnit();
		 byte[] randomCode = ut.getRandomCode(16);
		 msg.setRandomCode(randomCode);
		 byte[] data = msg.getAuthMessage();
		 AuthenticationUnit.printHex(data);
	}

}

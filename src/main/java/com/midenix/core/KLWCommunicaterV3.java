/*
 * Adds a nonce-based login to the KLWCommunicater client. After connect, the server sends a nonce,
 * and auth waits for it, then replies with an HMAC-SHA256 credential. translate handles the
 * handshake replies until authed is set, then passes data to the parent. The status set from those
 * replies lets login(cb) tell a timeout from an offline target or a rejected login.
 */
package com.midenix.core;

import com.midenix.command.Instruction;
import com.midenix.exception.MidenixConnException;
import com.midenix.interfaces.ICRMInstructionCallBack;
import com.midenix.security.rsa.BackSHA;

import java.io.IOException;

/**
 * 三代新版通信器客户端
 */
public class KLWCommunicaterV3 extends KLWCommunicater {

	protected String sid;
	protected String token;
	/**
	 * volatile so that auth's polling loop sees the value written by translate.
	 */
	protected volatile String nonceCode = null;
	/**
	 * 0 means the nonce arrived or auth succeeded (and is also the default), 1 means the target is
	 * offline, and 2 means auth was rejected.
	 */
	protected volatile int status;
	public KLWCommunicaterV3(String h,int p) {
		super(h,p);
		authed = false;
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

	/**
	 * 连接后认证标记设为false
	 */
	@Override
	public boolean connect() throws MidenixConnException {
		nonceCode = null;
		boolean con = super.connect();
		authed = false;
		return con;
	}

	/**
	 * 重连，需要重新login
	 */
	@Override
	public boolean reconnect() throws MidenixConnException {
		boolean success = connect();
		if (success) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			login();
		}
		return success;
	}

	@Override
	protected void doSomethingAfterStartEngine() {
		
	}
	/**
	 * 认证前处理鉴权应答，认证后交给父类处理
	 */
	@Override
	protected void translate(byte[] data, int length) {
		if (authed) {
			super.translate(data, length);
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
					if (length == 16) {
						byte[] bv = new byte[16];
						for (int i = 0; i < 16; i++) {
							bv[i] = data[i];
						}
						String nonce=new String(bv);
						System.out.println(nonce);
						nonceCode = nonce.split(":")[1];
						status = 0;
					}
				}
				/**
				 * 鉴权成功，返回SUCCESS
				 */
				else if (data[0] == 83 && data[1] == 85 && data[2] == 67 && data[3] == 67 && data[4] == 69
						&& data[5] == 83 && data[6] == 83) {
					authed = true;
					status = 0;
					System.err.println("通讯链接认证成功");
					this.setALiving(true);
				}
				/**
				 * 目标设备离线，返回OFFLINE
				 */
				else if (data[0] == 79 && data[1] == 70 && data[2] == 70 && data[3] == 76 && data[4] == 73
						&& data[5] == 78 && data[6] == 69) {
					authed = false;
					System.err.println("连接的目标设备离线");
					this.setALiving(false);
					status = 1;
				}
				/**
				 * 鉴权失败 AUTHERR
				 */
				else if (data[0] == 65 && data[1] == 85 && data[2] == 84 && data[3] == 72 && data[4] == 69
						&& data[5] == 82 && data[6] == 82) {
					authed = false;
					System.err.println("目标设备鉴权失败");
					this.setALiving(false);
					status = 2;
				}
			}
		}
	}

	// 认证接口
	@Override
	protected void auth() {
		String secret = null;
		try {
			// 鉴权码RN:可能尚未到达，最多等待5秒
			for (int i = 0; i < 50 && nonceCode == null; i++) {
				Thread.sleep(100);
			}
			if (nonceCode == null) {
				return;
			}
			// 说明此时连接已经可用了，用户发送认证信息
			String base = sid + "." + token + ".APP";
			String spKey = "_[" + nonceCode.substring(0, 4) + sid + "]_";
			secret = BackSHA.hmacSHA256Base64(base, spKey);
			secret = base + "." + secret;
			String authStr = secret + "\n";
			System.out.println("发送认证信息:" + sid);
			out.write(authStr.getBytes());
			out.flush();
		} catch (IOException | InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void login() {
		auth();
	}

	@Override
	public void login(ICRMInstructionCallBack cb) {
		// 认证5秒超时处理
		try {
			login();
			for (int i = 0; i < 50; i++) {
				Thread.sleep(100);
				if (authed)
					break;
				if ((status == 1) || (status == 2)) {
					break;
				}
			}
			if (authed) {
				cb.onSuccess();
			} else {
				if (status == 0) {
					cb.onTimeOut();
				} else {
					cb.onFail();
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	// 重写心跳包方法，以适应当前Instruction的变化
	@Override
	protected void sendHeartBeat() {
		super.sendHeartBeat();
		asynSend(new Instruction(255, 251, 254, 252, 253, 249, 248));
	}

}

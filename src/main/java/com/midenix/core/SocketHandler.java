/*
 * Serves one accepted client socket on its own thread. run passes each chunk the client sends, up
 * to 1024 bytes, to the listener; at end of stream or on any error it closes the connection and
 * reports itself offline by thread name. Other threads write to the client through send, and a
 * failed write closes it.
 */
package com.midenix.core;

import com.midenix.command.Instruction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*
 * 服务，接收并转发，
 *  与目标连接对象相对应
 */
public class SocketHandler extends Thread {
	// 与客户端的连接
	private Socket socket;
	private InputStream is;
	private OutputStream os;
	private IAgentListener listener;
	private boolean stoped = false;
	public SocketHandler(Socket socket) {
		super();
		this.socket = socket;
	}
	public IAgentListener getListener() {
		return listener;
	}
	public void setListener(IAgentListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The stream is opened only inside run, so sending before the thread has started finds a null
	 * os.
	 */
	public void send(byte[] data){
		try {
			os.write(data);
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			close();
		}
	}
	
	public void send(Instruction inst){
		try {
			os.write(inst.getInst());
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			close();
		}
	}
	
	public void close() {
		stoped = true;
		try {
			interrupt();
		}
		catch(Exception ex) {
			ex.printStackTrace();
			
		}
		
		try {
			socket.close();
		} catch (IOException e) {
		}
		try {
			is.close();
		} catch (IOException e) {
		}
		try {
			os.close();
		} catch (IOException e) {
		}
	}
	protected long lastInteraction;
	public void run() {
		try {
			is = socket.getInputStream();
			os = socket.getOutputStream();
			Random r = new Random();
			
				lastInteraction = System.currentTimeMillis();
				byte[] buff = new byte[1024];
				int cnt = 0;
				while((cnt=is.read(buff))!=-1){
					byte[] data = new byte[cnt];
					for (int i = 0; i < cnt; i++) {
						data[i] = buff[i];
					}
					
					// The listener must be set before start; a null listener throws here, and the
					// outer catch ends the connection.
					listener.onReceive(data);
					lastInteraction = System.currentTimeMillis();
					System.out.println("<< " + printDataHex(data));
				}
		} catch (Exception ex) {
		}
		finally {
			// Runs after end of stream, after an error, or after another thread's close makes the
			// read throw; onOffline then lets the proxy drop its map entry.
			close();
			if(listener!=null){
				listener.onOffline(this.getName());
			}
		}
	}

	/**
	 * Two-digit uppercase hex per byte, e.g. byte -1 becomes "FF ".
	 */
	public String printDataHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (byte b : data) {
			sb.append(String.format("%02X", b)).append(" ");
		}
		return sb.toString();
	}

	private List<Instruction> translate(byte[] data, int len) {
		int iC = len / 8;
		List<Instruction> a = new ArrayList<Instruction>();
		int offset = 0;
		for (int f = 0; f < iC; f++) {
			boolean check = true;
			short s1 = (short) (data[0 + offset] & 0xff);
			short s2 = (short) (data[1 + offset] & 0xff);
			short s3 = (short) (data[2 + offset] & 0xff);
			short s4 = (short) (data[3 + offset] & 0xff);
			short s5 = (short) (data[4 + offset] & 0xff);
			short s6 = (short) (data[5 + offset] & 0xff);
			short s7 = (short) (data[6 + offset] & 0xff);

			short checkCode = (short) (data[offset + 7] & 0xff);
			short compX = (short) ((s1 * 8 + s2 * 7 + s3 * 6 + s4 * 5 + s5 * 4 + s6 * 3 + s7 * 2) % 256);
			if (compX != checkCode) {
				check = false;
			}
			Instruction inst = new Instruction(s1, s2, s3, s4, s5, s6, s7);
			if (check) {
				a.add(inst);
			}
			offset += 8;
		}
		return a;
	}

	/**
	 * Returns a constant false, so ClientCleaner never closes a handler through this check.
	 */
	public boolean isHeartStopped(){
		return false;
	}


}

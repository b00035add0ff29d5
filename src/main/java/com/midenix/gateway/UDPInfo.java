/*
 * Holds one gateway's discovery reply as strings and numbers set through setters, together with
 * the moment the object was created. toString builds a multi-line log view. equals compares device
 * name, local IP, MAC and source IP, treating two nulls as equal.
 */
package com.midenix.gateway;

import com.midenix.command.Instruction;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 从局域网内广播得到的网关数据包解析的对象。<br>
 */
public class UDPInfo implements Serializable {

	private String devName;
	/**
	 * mac is dash-separated hex pairs; sid is the same MAC written without dashes.
	 */
	private String locIP, wanIP, mac, sid, comePort, destPort, locPort, groupip;
	/**
	 * The searcher sets wholeBytes to a copy of the received reply bytes; data has only its
	 * accessors here.
	 */
	private byte[] wholeBytes, data;
	private int workmodel, networkmodel, secirutymodel;
	private Instruction ins;
	/**
	 * Milliseconds since the epoch for revdate, copied in the constructor.
	 */
	private long revtime = 0;
	private String version;
	/**
	 * Creation time, used as the reception time by formtime and toString.
	 */
	private Date revdate = new Date();

	/**
	 * Copies revdate's time so revtime and revdate record the same instant.
	 */
	public UDPInfo() {
		revtime = revdate.getTime();
	}

	/**
	 * ID shows revtime in milliseconds. Version, networkmodel, secirutymodel and wholeBytes are
	 * left out. A null field prints as "null", except ins, which prints empty.
	 */
	@Override
	public String toString() {
		StringBuffer sf = new StringBuffer();
		sf.append("ID:").append(revtime).append("\n");
		sf.append("DivceName:").append(devName).append("\n");
		sf.append("ComefromIP:").append(wanIP).append("\n");
		sf.append("ComefromPort:").append(comePort).append("\n");
		sf.append("LocalIP:").append(locIP).append("\n");
		sf.append("ServerPort:").append(locPort).append("\n");
		sf.append("UdpDestPort:").append(destPort).append("\n");
		sf.append("Mac:").append(mac).append("\n");
		sf.append("Sid:").append(sid).append("\n");
		sf.append("Workmodel:").append(workmodel).append("\n");
		sf.append("GroupIp:").append(groupip).append("\n");
		sf.append("Time:").append(this.formtime()).append("\n");
		sf.append("Ins:").append(ins != null ? ins.toString() : "").append("\n");
		sf.append("----------------------------------------------");
		return sf.toString();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLocPort() {
		return locPort;
	}

	public void setLocPort(String locPort) {
		this.locPort = locPort;
	}

	public String getDestPort() {
		return destPort;
	}

	public void setDestPort(String destPort) {
		this.destPort = destPort;
	}

	public String getGroupip() {
		return groupip;
	}

	public void setGroupip(String groupip) {
		this.groupip = groupip;
	}

	/**
	 * Builds a new SimpleDateFormat on each call and formats revdate in the default time zone.
	 */
	public String formtime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(revdate);
	}

	public byte[] getWholeBytes() {
		return wholeBytes;
	}

	public void setWholeBytes(byte[] wholeBytes) {
		this.wholeBytes = wholeBytes;
	}

	/**
	 * Each of the four compared fields matches only if both values are equal strings or both are
	 * null. Ports, sid, version and the remaining fields are ignored. A null argument or any
	 * non-UDPInfo object is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof UDPInfo) {
			UDPInfo some = (UDPInfo) obj;
			if (some.getDevName() != null && this.getDevName() != null) {
				if (!some.getDevName().equals(this.getDevName())) {
					return false;
				}
			} else if (some.getDevName() == null && this.getDevName() == null) {

			} else {
				return false;
			}
			if (some.getLocIP() != null && this.getLocIP() != null) {
				if (!some.getLocIP().equals(this.getLocIP())) {
					return false;
				}
			} else if (some.getLocIP() == null && this.getLocIP() == null) {

			} else {
				return false;
			}
			if (some.getMac() != null && this.getMac() != null) {
				if (!some.getMac().equals(this.getMac())) {
					return false;
				}
			} else if (some.getMac() == null && this.getMac() == null) {

			} else {
				return false;
			}
			if (some.getWanIP() != null && this.getWanIP() != null) {
				if (!some.getWanIP().equals(this.getWanIP())) {
					return false;
				}
			} else if (some.getWanIP() == null && this.getWanIP() == null) {

			} else {
				return false;
			}
			return true;
		} else {
			return false;
		}

	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getWanIP() {
		return wanIP;
	}

	public void setWanIP(String wanIP) {
		this.wanIP = wanIP;
	}

	public String getLocIP() {
		return locIP;
	}

	public void setLocIP(String locIP) {
		this.locIP = locIP;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getComePort() {
		return comePort;
	}

	public void setComePort(String comePort) {
		this.comePort = comePort;
	}

	public Instruction getIns() {
		return ins;
	}

	public void setIns(Instruction ins) {
		this.ins = ins;
	}

	/**
	 * Has no setter, so it stays fixed from construction.
	 */
	public long getRevtime() {
		return revtime;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getWorkmodel() {
		return workmodel;
	}

	public void setWorkmodel(int workmodel) {
		this.workmodel = workmodel;
	}

	public int getNetworkmodel() {
		return networkmodel;
	}

	public void setNetworkmodel(int networkmodel) {
		this.networkmodel = networkmodel;
	}

	public int getSecirutymodel() {
		return secirutymodel;
	}

	public void setSecirutymodel(int secirutymodel) {
		this.secirutymodel = secirutymodel;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}

/*
 * Kinds of buffer; each DeviceBuffer stores one and passes it with every listener callback, so
 * listeners can tell sources apart.
 */
package com.midenix.container;

public enum BufferType {
	/**
	 * 【通用类】
	 */
	GWBUFFER,
	VERSIONBUFFER,
	
	VOLBUFFER,
	DEVICEBUFFER,
	ALARMBUFFER,
	SECURITYBUFFER,
	FMBUFFER,
	SENSORBUFFER,
	TIMEBUFFER,
	CACHEBUFFER,
	CLOCKBUFFER,
	GWPASSWORDBUFFER,
	ENERGYBUFFER,
	ENERGYHISTORYBUFFER,
	SCENEBUFFER,
	RGBBUFFER,
	WATERMETERBUFFER,
	WATERMETERHISTORYBUFFER,
	SPEAKERBUFFER,
	SENSOREXBUFFER,
	
	/**
	 * 【计数器类】
	 */
	COUNTERBUFFER,
	
	/**
	 * 【组合类】
	 */
	COMBINEBUFFER
	;

}

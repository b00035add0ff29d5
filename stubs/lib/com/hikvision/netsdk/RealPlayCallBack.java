/*
 * Stand-in for the Hikvision device network SDK's com.hikvision.netsdk.RealPlayCallBack: receives
 * the live stream, first one NET_DVR_SYSHEAD packet, then stream packets.
 */
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}

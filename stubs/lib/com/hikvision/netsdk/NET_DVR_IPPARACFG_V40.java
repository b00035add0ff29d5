/*
 * Stand-in for the Hikvision device network SDK's com.hikvision.netsdk.NET_DVR_IPPARACFG_V40:
 * the channel layout of a device (analog channel count, first digital channel).
 */
package com.hikvision.netsdk;

public class NET_DVR_IPPARACFG_V40 {
    public int dwAChanNum;
    public int dwStartDChan;
}

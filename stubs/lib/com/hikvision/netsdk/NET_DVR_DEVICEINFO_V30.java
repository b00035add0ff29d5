/*
 * Stand-in for the Hikvision device network SDK's com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30:
 * the device description filled in at login (the app reads none of it).
 */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
}

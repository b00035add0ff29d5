/*
 * Stand-in for the Hikvision device network SDK's com.hikvision.netsdk.NET_DVR_CLIENTINFO: which
 * channel to play and how.
 */
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}

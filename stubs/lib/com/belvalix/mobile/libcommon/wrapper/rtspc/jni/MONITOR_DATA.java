/*
 * Stand-in for the native RTSP client library of the intercom (SWIG face com.belvalix.mobile.libcommon.wrapper.rtspc.jni.MONITOR_DATA).
 * The media of an established monitor, as negotiated with the door station (SDP and SETUP).
 */
package com.belvalix.mobile.libcommon.wrapper.rtspc.jni;

/**
 * Holds the negotiated media of a monitor as plain Java fields, with getters, setters and a copy
 * constructor, and every value starts at zero or null in this stub. A SWIG proxy instead forwards
 * each accessor to a native struct through JNI.
 */
public class MONITOR_DATA {
    private String remote_ipaddr;
    private int local_rtp_audioport;
    private int remote_rtp_audioport;
    private int audio_payload;
    private String audio_dec_name;
    private int local_rtp_videoport;
    private int remote_rtp_videoport;
    private int video_max_br;
    private int profile_level;
    private int packetization_mode;
    private int video_max_mbps;
    private int codec_rate;
    private String video_dec_name;
    private int video_payload;
    private int nMid;

    public String getRemote_ipaddr() { return remote_ipaddr; }
    public void setRemote_ipaddr(String v) { this.remote_ipaddr = v; }
    public int getLocal_rtp_audioport() { return local_rtp_audioport; }
    public void setLocal_rtp_audioport(int v) { this.local_rtp_audioport = v; }
    public int getRemote_rtp_audioport() { return remote_rtp_audioport; }
    public void setRemote_rtp_audioport(int v) { this.remote_rtp_audioport = v; }
    public int getAudio_payload() { return audio_payload; }
    public void setAudio_payload(int v) { this.audio_payload = v; }
    public String getAudio_dec_name() { return audio_dec_name; }
    public void setAudio_dec_name(String v) { this.audio_dec_name = v; }
    public int getLocal_rtp_videoport() { return local_rtp_videoport; }
    public void setLocal_rtp_videoport(int v) { this.local_rtp_videoport = v; }
    public int getRemote_rtp_videoport() { return remote_rtp_videoport; }
    public void setRemote_rtp_videoport(int v) { this.remote_rtp_videoport = v; }
    public int getVideo_max_br() { return video_max_br; }
    public void setVideo_max_br(int v) { this.video_max_br = v; }
    public int getProfile_level() { return profile_level; }
    public void setProfile_level(int v) { this.profile_level = v; }
    public int getPacketization_mode() { return packetization_mode; }
    public void setPacketization_mode(int v) { this.packetization_mode = v; }
    public int getVideo_max_mbps() { return video_max_mbps; }
    public void setVideo_max_mbps(int v) { this.video_max_mbps = v; }
    public int getCodec_rate() { return codec_rate; }
    public void setCodec_rate(int v) { this.codec_rate = v; }
    public String getVideo_dec_name() { return video_dec_name; }
    public void setVideo_dec_name(String v) { this.video_dec_name = v; }
    public int getVideo_payload() { return video_payload; }
    public void setVideo_payload(int v) { this.video_payload = v; }
    public int getNMid() { return nMid; }
    public void setNMid(int v) { this.nMid = v; }

    public MONITOR_DATA() {
    }

    public MONITOR_DATA(MONITOR_DATA o) {
        this.remote_ipaddr = o.remote_ipaddr;
        this.local_rtp_audioport = o.local_rtp_audioport;
        this.remote_rtp_audioport = o.remote_rtp_audioport;
        this.audio_payload = o.audio_payload;
        this.audio_dec_name = o.audio_dec_name;
        this.local_rtp_videoport = o.local_rtp_videoport;
        this.remote_rtp_videoport = o.remote_rtp_videoport;
        this.video_max_br = o.video_max_br;
        this.profile_level = o.profile_level;
        this.packetization_mode = o.packetization_mode;
        this.video_max_mbps = o.video_max_mbps;
        this.codec_rate = o.codec_rate;
        this.video_dec_name = o.video_dec_name;
        this.video_payload = o.video_payload;
        this.nMid = o.nMid;
    }
}

/*
 * Stand-in for the native SIP engine library of the intercom (SWIG face com.belvalix.mobile.libcommon.wrapper.jni.VOICE_PARAMS).
 * The media parameters that the engine negotiated for a call (addresses, RTP ports, codecs).
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

/**
 * Holds the negotiated media settings of a call as plain Java fields, each read and written
 * through its own getter and setter, and offers a copy constructor that takes over all of those
 * fields from another instance. In this stub every value lives only on the Java object and starts
 * at zero or null. A SWIG proxy instead keeps a pointer to a native struct, and its accessors read
 * and write that struct through JNI calls.
 */
public class VOICE_PARAMS {
    private String remote_ipaddr;
    private String dec_name;
    private String enc_name;
    private String video_dec_name;
    private String video_enc_name;
    private int local_rtp_port;
    private int remote_rtp_port;
    private int local_rtp_videoport;
    private int remote_rtp_videoport;
    private int dec_payload;
    private int enc_payload;
    private int video_dec_payload;
    private int video_enc_payload;
    private int codec_rate;
    private int echo_cancellation;
    private int cng;
    private int vad;
    private int agc_send;
    private int agc_recv;
    private int agc_target;
    private int filter_forget_factor;
    private int preview;
    private int send_recv;
    private int dtmf_payload;
    private int video_mode;
    private int video_max_br;
    private int video_max_mbps;
    private int profile_level;
    private int packetization_mode;
    private int framerate;
    private int mtu;
    private int hw_enc_accelerate;
    private int hw_dec_accelerate;
    private int nack;
    private int tmmbr;
    private int color_enh;
    private int image_quality;
    private int h264_profile;
    private int h264_level;
    private int h264_idr;
    private int h264_ratecontrol;

    public String getRemote_ipaddr() { return remote_ipaddr; }
    public void setRemote_ipaddr(String v) { this.remote_ipaddr = v; }
    public String getDec_name() { return dec_name; }
    public void setDec_name(String v) { this.dec_name = v; }
    public String getEnc_name() { return enc_name; }
    public void setEnc_name(String v) { this.enc_name = v; }
    public String getVideo_dec_name() { return video_dec_name; }
    public void setVideo_dec_name(String v) { this.video_dec_name = v; }
    public String getVideo_enc_name() { return video_enc_name; }
    public void setVideo_enc_name(String v) { this.video_enc_name = v; }
    public int getLocal_rtp_port() { return local_rtp_port; }
    public void setLocal_rtp_port(int v) { this.local_rtp_port = v; }
    public int getRemote_rtp_port() { return remote_rtp_port; }
    public void setRemote_rtp_port(int v) { this.remote_rtp_port = v; }
    public int getLocal_rtp_videoport() { return local_rtp_videoport; }
    public void setLocal_rtp_videoport(int v) { this.local_rtp_videoport = v; }
    public int getRemote_rtp_videoport() { return remote_rtp_videoport; }
    public void setRemote_rtp_videoport(int v) { this.remote_rtp_videoport = v; }
    public int getDec_payload() { return dec_payload; }
    public void setDec_payload(int v) { this.dec_payload = v; }
    public int getEnc_payload() { return enc_payload; }
    public void setEnc_payload(int v) { this.enc_payload = v; }
    public int getVideo_dec_payload() { return video_dec_payload; }
    public void setVideo_dec_payload(int v) { this.video_dec_payload = v; }
    public int getVideo_enc_payload() { return video_enc_payload; }
    public void setVideo_enc_payload(int v) { this.video_enc_payload = v; }
    public int getCodec_rate() { return codec_rate; }
    public void setCodec_rate(int v) { this.codec_rate = v; }
    public int getEcho_cancellation() { return echo_cancellation; }
    public void setEcho_cancellation(int v) { this.echo_cancellation = v; }
    public int getCng() { return cng; }
    public void setCng(int v) { this.cng = v; }
    public int getVad() { return vad; }
    public void setVad(int v) { this.vad = v; }
    public int getAgc_send() { return agc_send; }
    public void setAgc_send(int v) { this.agc_send = v; }
    public int getAgc_recv() { return agc_recv; }
    public void setAgc_recv(int v) { this.agc_recv = v; }
    public int getAgc_target() { return agc_target; }
    public void setAgc_target(int v) { this.agc_target = v; }
    public int getFilter_forget_factor() { return filter_forget_factor; }
    public void setFilter_forget_factor(int v) { this.filter_forget_factor = v; }
    public int getPreview() { return preview; }
    public void setPreview(int v) { this.preview = v; }
    public int getSend_recv() { return send_recv; }
    public void setSend_recv(int v) { this.send_recv = v; }
    public int getDtmf_payload() { return dtmf_payload; }
    public void setDtmf_payload(int v) { this.dtmf_payload = v; }
    public int getVideo_mode() { return video_mode; }
    public void setVideo_mode(int v) { this.video_mode = v; }
    public int getVideo_max_br() { return video_max_br; }
    public void setVideo_max_br(int v) { this.video_max_br = v; }
    public int getVideo_max_mbps() { return video_max_mbps; }
    public void setVideo_max_mbps(int v) { this.video_max_mbps = v; }
    public int getProfile_level() { return profile_level; }
    public void setProfile_level(int v) { this.profile_level = v; }
    public int getPacketization_mode() { return packetization_mode; }
    public void setPacketization_mode(int v) { this.packetization_mode = v; }
    public int getFramerate() { return framerate; }
    public void setFramerate(int v) { this.framerate = v; }
    public int getMtu() { return mtu; }
    public void setMtu(int v) { this.mtu = v; }
    public int getHw_enc_accelerate() { return hw_enc_accelerate; }
    public void setHw_enc_accelerate(int v) { this.hw_enc_accelerate = v; }
    public int getHw_dec_accelerate() { return hw_dec_accelerate; }
    public void setHw_dec_accelerate(int v) { this.hw_dec_accelerate = v; }
    public int getNack() { return nack; }
    public void setNack(int v) { this.nack = v; }
    public int getTmmbr() { return tmmbr; }
    public void setTmmbr(int v) { this.tmmbr = v; }
    public int getColor_enh() { return color_enh; }
    public void setColor_enh(int v) { this.color_enh = v; }
    public int getImage_quality() { return image_quality; }
    public void setImage_quality(int v) { this.image_quality = v; }
    public int getH264_profile() { return h264_profile; }
    public void setH264_profile(int v) { this.h264_profile = v; }
    public int getH264_level() { return h264_level; }
    public void setH264_level(int v) { this.h264_level = v; }
    public int getH264_idr() { return h264_idr; }
    public void setH264_idr(int v) { this.h264_idr = v; }
    public int getH264_ratecontrol() { return h264_ratecontrol; }
    public void setH264_ratecontrol(int v) { this.h264_ratecontrol = v; }

    public VOICE_PARAMS() {
    }

    /** Copies every negotiated value of another set. */
    public VOICE_PARAMS(VOICE_PARAMS o) {
        this.remote_ipaddr = o.remote_ipaddr;
        this.dec_name = o.dec_name;
        this.enc_name = o.enc_name;
        this.video_dec_name = o.video_dec_name;
        this.video_enc_name = o.video_enc_name;
        this.local_rtp_port = o.local_rtp_port;
        this.remote_rtp_port = o.remote_rtp_port;
        this.local_rtp_videoport = o.local_rtp_videoport;
        this.remote_rtp_videoport = o.remote_rtp_videoport;
        this.dec_payload = o.dec_payload;
        this.enc_payload = o.enc_payload;
        this.video_dec_payload = o.video_dec_payload;
        this.video_enc_payload = o.video_enc_payload;
        this.codec_rate = o.codec_rate;
        this.echo_cancellation = o.echo_cancellation;
        this.cng = o.cng;
        this.vad = o.vad;
        this.agc_send = o.agc_send;
        this.agc_recv = o.agc_recv;
        this.agc_target = o.agc_target;
        this.filter_forget_factor = o.filter_forget_factor;
        this.preview = o.preview;
        this.send_recv = o.send_recv;
        this.dtmf_payload = o.dtmf_payload;
        this.video_mode = o.video_mode;
        this.video_max_br = o.video_max_br;
        this.video_max_mbps = o.video_max_mbps;
        this.profile_level = o.profile_level;
        this.packetization_mode = o.packetization_mode;
        this.framerate = o.framerate;
        this.mtu = o.mtu;
        this.hw_enc_accelerate = o.hw_enc_accelerate;
        this.hw_dec_accelerate = o.hw_dec_accelerate;
        this.nack = o.nack;
        this.tmmbr = o.tmmbr;
        this.color_enh = o.color_enh;
        this.image_quality = o.image_quality;
        this.h264_profile = o.h264_profile;
        this.h264_level = o.h264_level;
        this.h264_idr = o.h264_idr;
        this.h264_ratecontrol = o.h264_ratecontrol;
    }
}

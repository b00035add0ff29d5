/*
 * Stand-in for the native SIP engine library of the intercom (SWIG face com.belvalix.mobile.libcommon.wrapper.jni.CALL_DATA).
 * One call as the engine reports it: account, call id, state, remote party and the negotiated media.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class CALL_DATA {
    private int aid;
    private int cid;
    private int status;
    private int type;
    private String remote_username;
    private String remote_displayname;
    private int video_mode;
    private int flag;
    private rl_time_val time;
    private VOICE_PARAMS voice;

    public int getAid() { return aid; }
    public void setAid(int v) { this.aid = v; }
    public int getCid() { return cid; }
    public void setCid(int v) { this.cid = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public String getRemote_username() { return remote_username; }
    public void setRemote_username(String v) { this.remote_username = v; }
    public String getRemote_displayname() { return remote_displayname; }
    public void setRemote_displayname(String v) { this.remote_displayname = v; }
    public int getVideo_mode() { return video_mode; }
    public void setVideo_mode(int v) { this.video_mode = v; }
    public int getFlag() { return flag; }
    public void setFlag(int v) { this.flag = v; }
    public rl_time_val getTime() { return time; }
    public void setTime(rl_time_val v) { this.time = v; }
    public VOICE_PARAMS getVoice() { return voice; }
    public void setVoice(VOICE_PARAMS v) { this.voice = v; }
}

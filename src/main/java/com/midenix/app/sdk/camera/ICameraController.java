/*
 * Contract for a camera player: video play, stop, pause and resume, sound, PTZ moves, recording,
 * talkback, video level and capture. It also covers queries for supported operations and play
 * status, with releaseResource ending its use.
 */
package com.midenix.app.sdk.camera;

import java.util.List;

public interface ICameraController{



	/**
	 * 播放,停止视频
	 */
	void playVideo();
	
	void stopVideo();
	void pauseVideo();
	void resumeVideo();
	/**
	 * 播放，停止声音
	 */
	void playSound();

	void stopSound();

	boolean isPlayingSound();

	/**
	 * 上，下，左，右
	 */
	void ptzUp();

	void ptzDown();

	void ptzLeft();

	void ptzRight();

	/**
	 * 录像
	 */
	void startRecord();

	void stopRecord();

	boolean isRecording();

	/**
	 * 对讲
	 */
	void startSpeak();

	void stopSpeak();

	boolean isSpeaking();

	void setVideoLevel(int iLevel);



	/**
	 * 拍照
	 */
	void capture();

	/**
	 * 获取支持的摄像头功能
	 */
	List<CameraOperation> getCameraSupport();

	/**
	 * 获取播放状态
	 */
	int getPlayStatus();

	void releaseResource();

}

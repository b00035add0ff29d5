/*
 * Base camera player that turns touches on the container into gestures. A double tap goes to the
 * click listener, and a swipe is sorted into one of four directions that calls the matching PTZ
 * method. Every ICameraController method is a no-op returning false, 0 or an empty list, so
 * subclasses override only what their camera supports.
 */
package com.midenix.app.sdk.camera;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.userbean.AppDevice;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoPlayer extends GestureDetector.SimpleOnGestureListener implements ICameraController, View.OnTouchListener {


	/**
	 * Compared with a strict greater-than, so any non-zero fling speed on the main axis passes and
	 * a speed of exactly 0 does not.
	 */
	protected static final int FLING_MIN_VELOCITY = 0; //滑动最小速度
	protected static final int FLING_MIN_Y_DISTANCE = 50; //滑动最小距离
	protected static final int FLING_MIN_X_DISTANCE = 50; 
	protected Activity context;
	protected ViewGroup cameraContainer;
	protected GestureDetector mGestureDetector; //手势检测器
	protected ICameraClickListener cameralickListener;
	protected boolean isPlaying = false; 
	protected AppDevice appDevice;
	/**
	 * One service per player; subclasses read camera settings through it while they are being
	 * constructed.
	 */
	protected MGCameraService cameraService = new MGCameraService();
	
	public LiveVideoPlayer(Activity ct, ViewGroup cameraContainer,
			AppDevice appDevice) {
		this.context = ct;
		this.cameraContainer = cameraContainer;
		this.appDevice = appDevice;
		mGestureDetector = new GestureDetector(this.context,this);
		// Replaces any touch listener already on the container.
		cameraContainer.setOnTouchListener(this);
		// Being long-clickable makes the container consume the down event even though onDown
		// returns false, so later move and up events still reach onTouch.
		cameraContainer.setLongClickable(true); 
	}

	@Override
	public List<CameraOperation> getCameraSupport() {
		return new ArrayList<CameraOperation>();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// The double tap is consumed even when no listener is set.
		if(cameralickListener !=null){
			cameralickListener.onDoubleClick(e); 
		} 
		return true;
	}

	@Override
	public void playVideo() {

	}

	@Override
	public void stopVideo() {

	}

	@Override
	public void pauseVideo() {

	}

	@Override
	public void resumeVideo() {

	}

	@Override
	public void playSound() {

	}

	@Override
	public void stopSound() {

	}

	@Override
	public boolean isPlayingSound() {
		return false;
	}

	@Override
	public void ptzUp() {

	}

	@Override
	public void ptzDown() {

	}

	@Override
	public void ptzLeft() {

	}

	@Override
	public void ptzRight() {

	}

	@Override
	public void startRecord() {

	}

	@Override
	public void stopRecord() {

	}

	@Override
	public boolean isRecording() {
		return false;
	}

	@Override
	public void startSpeak() {

	}

	@Override
	public void stopSpeak() {

	}

	@Override
	public boolean isSpeaking() {
		return false;
	}

	@Override
	public void setVideoLevel(int iLevel) {

	}
 
	@Override
	public void capture() {

	}

	@Override
	public int getPlayStatus() {
		return 0;
	}

	@Override
	public void releaseResource() {

	}

	/**
	 * Replaces any earlier listener; null turns off double-tap forwarding.
	 */
	public void setCameralickListener(ICameraClickListener cameralickListener) {
		this.cameralickListener = cameralickListener;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	} 

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * The axis that moved more picks the direction. For example, a fling from (200,100) to
	 * (100,130) moves X by 100, which is over 50, while |dy| 30 is below |dx| 100, so ptzLeft
	 * runs. A move of 50 px or less, or an exact diagonal, triggers nothing. The method always
	 * returns false, so the fling is not reported as consumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getX() - e2.getX() > FLING_MIN_X_DISTANCE // 向左滑
				&& e1.getX() > e2.getX()
				&& Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX()
						- e2.getX()) && Math.abs(velocityX)>FLING_MIN_VELOCITY) {
			System.out.println("向左");
			ptzLeft();
		}else if (e2.getX() - e1.getX() > FLING_MIN_X_DISTANCE //向右滑
				&& e2.getX() > e1.getX()
				&& Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX()
						- e2.getX()) && Math.abs(velocityX)>FLING_MIN_VELOCITY) {
			System.out.println("向右");
			ptzRight();
		}else if (e1.getY() - e2.getY() > FLING_MIN_Y_DISTANCE // 向上滑
				&& e1.getY() > e2.getY()
				&& Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX()
						- e2.getX()) && Math.abs(velocityY)>FLING_MIN_VELOCITY) {
			System.out.println("向上");
			ptzUp();
		} else if (e2.getY() - e1.getY() > FLING_MIN_Y_DISTANCE // 向下滑
				&& e2.getY() > e1.getY()
				&& Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX()
						- e2.getX()) && Math.abs(velocityY)>FLING_MIN_VELOCITY) {
			System.out.println("向下");
			ptzDown();
		}
		return false;
		
	}

	public AppDevice getAppDevice() {
		return appDevice;
	}

}

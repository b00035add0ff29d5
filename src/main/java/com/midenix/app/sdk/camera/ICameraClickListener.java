/*
 * Callbacks a camera view uses to report play taps and double taps.
 */
package com.midenix.app.sdk.camera;

import android.view.MotionEvent;

public interface ICameraClickListener {

	void onClickPlay();



	void onDoubleClick(MotionEvent e);




}

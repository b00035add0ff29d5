/*
 * Stand-in for the Ezviz open SDK's com.videogo.openapi.EZPlayer. A camera is a device, so this
 * player computes no video: startRealPlay asks the open API for the camera (EZOpenSDK) on a worker
 * thread and then reports to the Handler as the SDK does: 102 playing, or 103 with an ErrorInfo
 * (400902 access token not valid, 400901 device offline, 400035 verify code needed, 400034 other
 * failures). While playing it draws a plain frame on the surface and counts stream bytes at a
 * fixed rate. Voice talk reports 113 started, 114 failed, 115 stopped. A snapshot is a plain
 * picture of the frame's size; a local record is the file it names.
 */
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class EZPlayer {

    public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    public static final int MSG_REALPLAY_VOICETALK_SUCCESS = 113;
    public static final int MSG_REALPLAY_VOICETALK_FAIL = 114;
    public static final int MSG_REALPLAY_VOICETALK_STOP = 115;

    /** Bytes per second that a playing stream is counted to carry. */
    private static final long STREAM_RATE = 64 * 1024;
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 360;
    private static final int FRAME_COLOR = Color.rgb(40, 60, 80);

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;

    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private volatile boolean playing;
    private long playStartedAt;
    private long flowBeforeStart;
    private boolean soundOn;
    private boolean talkOpen;
    /** Half-duplex talk: true while the phone speaks, false while it listens. */
    private boolean talking;
    private File recordFile;
    private int playRequest;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized boolean setSurfaceHold(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (playing) {
            drawFrame();
        }
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public synchronized boolean startRealPlay() {
        final int request = ++playRequest;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int error = checkCamera();
                synchronized (EZPlayer.this) {
                    if (request != playRequest) {
                        return;
                    }
                    if (error == 0) {
                        playing = true;
                        playStartedAt = System.currentTimeMillis();
                        drawFrame();
                        send(MSG_REALPLAY_PLAY_SUCCESS, null);
                    } else {
                        send(MSG_REALPLAY_PLAY_FAIL, new ErrorInfo(error, "play failed"));
                    }
                }
            }
        }, "EZPlayer-" + deviceSerial).start();
        return true;
    }

    public synchronized boolean stopRealPlay() {
        playRequest++;
        if (playing) {
            flowBeforeStart = getStreamFlow();
            playing = false;
        }
        soundOn = false;
        stopVoiceTalk();
        return true;
    }

    public synchronized boolean openSound() {
        soundOn = playing;
        return soundOn;
    }

    public synchronized boolean closeSound() {
        soundOn = false;
        return true;
    }

    public synchronized boolean startVoiceTalk() {
        talkOpen = playing;
        if (playing) {
            send(MSG_REALPLAY_VOICETALK_SUCCESS, null);
        } else {
            send(MSG_REALPLAY_VOICETALK_FAIL, new ErrorInfo(400034, "not playing"));
        }
        return playing;
    }

    public synchronized boolean stopVoiceTalk() {
        if (talkOpen) {
            talkOpen = false;
            talking = false;
            send(MSG_REALPLAY_VOICETALK_STOP, null);
        }
        return true;
    }

    public synchronized void setVoiceTalkStatus(boolean talking) {
        this.talking = talking;
    }

    public synchronized boolean startLocalRecordWithFile(String path) {
        if (!playing || recordFile != null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        try {
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        recordFile = file;
        return true;
    }

    public synchronized boolean stopLocalRecord() {
        boolean wasRecording = recordFile != null;
        recordFile = null;
        return wasRecording;
    }

    /** A plain picture of the frame, or null when nothing plays. */
    public synchronized Bitmap capturePicture() {
        if (!playing) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(FRAME_COLOR);
        return bitmap;
    }

    /** Bytes received since the player was created. */
    public synchronized long getStreamFlow() {
        if (!playing) {
            return flowBeforeStart;
        }
        return flowBeforeStart + (System.currentTimeMillis() - playStartedAt) * STREAM_RATE / 1000;
    }

    /** The time shown on the picture, or null when nothing plays. */
    public synchronized Calendar getOSDTime() {
        return playing ? Calendar.getInstance() : null;
    }

    public synchronized void release() {
        stopRealPlay();
        recordFile = null;
        handler = null;
        surfaceHolder = null;
    }

    /** 0 when the camera can play, otherwise the play error code. */
    private int checkCamera() {
        EZDeviceInfo device;
        try {
            device = sdk.findDevice(deviceSerial);
        } catch (BaseException e) {
            return e.getErrorCode() == 110001 || e.getErrorCode() == 110002 ? 400902 : 400034;
        }
        if (device == null) {
            return 400034;
        }
        if (device.getStatus() != 1) {
            return 400901;
        }
        if (device.getIsEncrypt() == 1 && (verifyCode == null || verifyCode.isEmpty())) {
            return 400035;
        }
        return 0;
    }

    private void drawFrame() {
        SurfaceHolder holder = surfaceHolder;
        if (holder == null) {
            return;
        }
        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(FRAME_COLOR);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (RuntimeException e) {
            // the surface is not ready: the next setSurfaceHold draws again
        }
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what, obj).sendToTarget();
        }
    }
}

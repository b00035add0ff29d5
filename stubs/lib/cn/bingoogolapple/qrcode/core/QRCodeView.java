// Stand-in for BGAQRCode core (cn.bingoogolapple.qrcode.core, not served here): the scanner view. The
// camera is a device: here it opens as a blank preview that yields no frames, so scanning finds
// nothing; decodeQRCode decodes an image file it is given and reports to the delegate on the main
// thread (null when the image holds no code).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    protected boolean mCameraOpen;
    protected boolean mSpotting;
    protected boolean mFlashlightOn;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraOpen = false;
        mFlashlightOn = false;
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
        mFlashlightOn = mCameraOpen;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the code in the image file at picturePath off the main thread. */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = processBitmapData(picturePath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }, "QRCodeView-decode").start();
    }

    protected abstract String processBitmapData(String picturePath);
}

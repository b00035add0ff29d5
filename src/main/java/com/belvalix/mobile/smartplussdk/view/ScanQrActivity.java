/*
 * The preview surface drives the camera: it is opened and starts streaming frames when the surface
 * is created, and released when the surface is destroyed. Each frame is tried as a QR code, and
 * the first successful decode hands its text back and finishes. A camera error ends the screen
 * with RESULT_CANCELED.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belvalix.mobile.smartplussdk.defined.ConstantDefined;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midenix.app.imagichome.R;

/**
 * Reads a QR code with the camera and hands its text back to the page that asked
 * (OAUTH_SACN_RESULT_CODE, extra SCAN_RESULT).
 */
public class ScanQrActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_scan_qr);
        ((SurfaceView) findViewById(R.id.sv_scan_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none; the null then fails on the next line and lands in the catch.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The default preview format puts the luminance plane first, so the whole frame is read
        // from offset 0 with no crop or rotation.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            deliver(result.getText());
        } catch (Exception notFound) {
            // no code in this frame
        }
    }

    /**
     * Returns the text to the caller and closes.
     */
    public void deliver(String text) {
        // Releasing first removes the preview callback, so no later frame can deliver a second
        // result.
        releaseCamera();
        Intent data = new Intent();
        data.putExtra(ConstantDefined.SCAN_RESULT, text);
        setResult(ConstantDefined.OAUTH_SACN_RESULT_CODE, data);
        finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping so onPreviewFrame is not called on a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulling the field makes repeated calls harmless, as when deliver runs and
            // surfaceDestroyed follows.
            mCamera = null;
        }
    }
}

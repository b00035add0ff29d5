/*
 * QR code scanner that reads a JSON payload from the camera or from a gallery image; when the
 * payload holds sn and code, it opens CreateQRCloudUserActivity with them. The ZXingView is
 * started in onStart and stopped in onStop, and results arrive through the Delegate callbacks. The
 * success flag drops every result after the first one until the notice alert's OK clears it and
 * restarts scanning. The album button's pick returns through onActivityResult, which decodes the
 * image file with the same view, so its result also reaches onScanQRCodeSuccess.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.utils.GetPathFromUri4kitkat;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class QrcodeScanrActivity extends BaseActivity implements QRCodeView.Delegate {
    private ZXingView mZXingView;

    /**
     * The request code that onActivityResult matches to recognise the gallery pick.
     */
    protected final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * Set by the first handled result and cleared only from the notice alert; while it is true,
     * further scan results are ignored.
     */
    protected boolean success=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_create_user);
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        setMyTitle(R.string.search_smarthost_title);
        leftIconView.setTextSize(28);
    }

    @Override
    protected void titleRightTextView(IconfontNormal view) {
        super.titleRightTextView(view);
        view.setText(getString(R.string.icon_photo_album));
        view.setTextSize(28);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent innerIntent = new Intent(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                startActivityForResult(innerIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }
    protected void showNotifyAlert(){
        AlertView alertView = new AlertView("提示",
                "请扫描科力屋网关二维码!",
                null,
                null,
                new String[]{mContext.getResources().getString(R.string.alert_ok)}, QrcodeScanrActivity.this,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only a position other than -1 clears success and restarts the camera and
                        // spotting, so scanning resumes after OK.
                        if(position != -1) {
                            success = false;
                            mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
                            mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
                        }
                    }
                });
        alertView.show();
    }
    @Override
    public void onScanQRCodeSuccess(String result) {
        // The view can report results repeatedly, and only the first one per round is handled.
        if(success){
            return;
        }
        success=true;
        Log.i("", "result:" + result);
        setTitle("扫描结果为：" + result);
        if(result!=null){
            vibrate();
            mZXingView.startSpot(); // 开始识别
            // The camera is stopped so no further frames are scanned while this result is handled;
            // onStart restarts it when the activity comes back.
            mZXingView.stopCamera();
            try {
                // For example, {"sn":"A1","code":"B2"} starts the next screen with _sid=A1 and
                // _sk=B2. JSON missing either key shows the notice, and text that is not JSON
                // makes parseObject throw and shows the same notice from the catch.
                JSONObject jsonObject = JSONObject.parseObject(result);
                if(jsonObject!=null && jsonObject.get("sn")!=null && jsonObject.get("code")!=null){
                    Intent intent = new Intent(this, CreateQRCloudUserActivity.class);
                    intent.putExtra("_sid",jsonObject.getString("sn"));
                    intent.putExtra("_sk",jsonObject.getString("code"));
                    startActivity(intent);
                    success = false;
                }else{
                    showNotifyAlert();
                }
            }catch (Exception e){
                showNotifyAlert();
            }
        }else{
            success = false;
            Toast.makeText(this, "未检测到二维码信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The flashlight is switched on only when the view reports a dark scene.
        if (isDark) {
            mZXingView.openFlashlight(); // 打开闪光灯
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("", "打开相机出错");
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback that a code was detected.
        vibrator.vibrate(200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting restarts whatever the result, including a cancelled pick.
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // Converts the content Uri returned by the picker into a file path, which is what
            // decodeQRCode is given.
            String picturePath = GetPathFromUri4kitkat.getPath(this, data.getData());
            Log.i("photo", "" + picturePath);
            mZXingView.decodeQRCode(picturePath);
        }
    }
}

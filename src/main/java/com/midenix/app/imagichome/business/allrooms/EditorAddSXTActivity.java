/*
 * Form for adding a camera to a room. It reads the vender model and room from the intent, collects
 * IP, port, user name, password and the use-system-IP flag, and builds a camera object whose type
 * depends on the vender code. The camera is saved through MGCameraService, and the screen then
 * returns RESULT_OK to its caller.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.bo.CameraVenderModel;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.userbean.AppCameraHikvision;
import com.midenix.app.sdk.userbean.AppMJPEGCamera;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

public class EditorAddSXTActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private TextView mTvSave;
    private EditText mEtUsername;
    private EditText mEtPwd;
    private EditText mEtDuankou;
    private EditText mEtIp;
    private CheckBox mUsesystemIpCkbox;
    /**
     * Read from the "vender" extra; on save, its vender code decides which camera type is built.
     */
    private CameraVenderModel cameraVenderModel;
    /**
     * Read from the "approom" extra and passed unchanged to the camera service when saving.
     */
    private AppRoom appRoom;

    protected MGCameraService cameraService = new MGCameraService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_sxt);
        initView();

        mTvTitle.setText(getResources().getString(R.string.MJPEG_ADDED));
        CameraVenderModel vender = (CameraVenderModel) getIntent().getSerializableExtra("vender");
        cameraVenderModel = vender;
        AppRoom room = (AppRoom) getIntent().getSerializableExtra("approom");
        appRoom = room;

    }

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtIp = (EditText) findViewById(R.id.et_ip);
        mEtDuankou = (EditText) findViewById(R.id.et_duankou);
        mEtUsername = (EditText) findViewById(R.id.et_username);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
        mUsesystemIpCkbox = (CheckBox) findViewById(R.id.usesystem_ip_ckbox);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_save:
                // Only the port is required; IP, user name and password may be empty after
                // trimming.
                final String port = mEtDuankou.getText().toString().trim();
                if (TextUtils.isEmpty(port)) {
                    ToastUtil.showShort(getString(R.string.qingtianxieduankou));
                    return;
                }
                String ip = mEtIp.getText().toString().trim();
                String userName = mEtUsername.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                // Code 1 builds an AppCameraHikvision, and codes 6 and 7 build an AppMJPEGCamera.
                // Any other code saves nothing and the screen stays open.
                if (cameraVenderModel.getVender() == 1) {
                    AppCameraHikvision appCameraHikvision = new AppCameraHikvision();
                    appCameraHikvision.setIpaddress(ip);
                    appCameraHikvision.setLoginName(userName);
                    appCameraHikvision.setPassword(pwd);
                    // Integer.valueOf turns the trimmed port text into a number, for example
                    // "8000" into 8000; text that is not a number makes it throw
                    // NumberFormatException.
                    appCameraHikvision.setPort(Integer.valueOf(port));
                    // This camera type always gets camera number 1 here; the MJPEG branch sets no
                    // camera number.
                    appCameraHikvision.setCameraNo(1);
                    appCameraHikvision.setUseSystemIp(mUsesystemIpCkbox.isChecked());
                    cameraService.saveOrUpdateAppCameraHikvision(appRoom, cameraVenderModel, appCameraHikvision);
                    // The result intent carries no extras, so the caller learns of the save only
                    // from RESULT_OK. Its component is not launched, because setResult just hands
                    // the intent back.
                    Intent value = new Intent(mContext, AddSheXiangTouActivity.class);
                    setResult(RESULT_OK, value);
                    finish();
                } else if (cameraVenderModel.getVender() == 6 || cameraVenderModel.getVender() == 7) {
                    AppMJPEGCamera appMJPEGCamera = new AppMJPEGCamera();
                    appMJPEGCamera.setIpaddress(ip);
                    appMJPEGCamera.setLoginName(userName);
                    appMJPEGCamera.setPassword(pwd);
                    appMJPEGCamera.setPort(Integer.valueOf(port));
                    appMJPEGCamera.setUseSystemIp(mUsesystemIpCkbox.isChecked());
                    cameraService.saveOrUpdateAppMJPEGCamera(appRoom, cameraVenderModel, appMJPEGCamera);
                    Intent value = new Intent(mContext, AddSheXiangTouActivity.class);
                    setResult(RESULT_OK, value);
                    finish();
                }
                break;
        }
    }

}

/*
 * Entry screen that offers three ways to register: scanning a QR code, a cloud account or a local
 * account. The QR option needs the camera permission. If it is granted, the scanner opens
 * directly; otherwise an explanation dialog leads to a runtime request, and a refused request
 * leads to a dialog that opens the app's system settings. Cancelling the explanation closes this
 * screen.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RegisterHomeActivity extends BaseActivity {

    @BindView(R.id.reg1)
    RelativeLayout reg1;
    @BindView(R.id.reg2)
    RelativeLayout reg2;
    @BindView(R.id.reg3)
    RelativeLayout reg3;
    private boolean isFromPermissionSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_home);
        // Binding must follow setContentView so the reg views and the @OnClick handlers are found
        // in the inflated layout.
        ButterKnife.bind(this);
        setMyTitle(R.string.register_home_title);
    }

    @OnClick(R.id.reg1)
    protected void reg1Click(){
        checkPermissions();
    }

    @OnClick(R.id.reg2)
    protected void reg2Click(){
        startActivity(new Intent(RegisterHomeActivity.this,CreateCloudUserActivity.class));
    }

    @OnClick(R.id.reg3)
    protected void reg3Click(){
        startActivity(new Intent(RegisterHomeActivity.this,BendiyonghuzhuceActivity.class));
    }

    public void checkPermissions() {
        if (hasPermissions(RegisterHomeActivity.this, Manifest.permission.CAMERA)) {
            afterHasPermission();
        }else {
            showPermissionDialogEx();
        }
    }
    /**
     * Returns false at the first permission that is not granted; when no permissions are passed,
     * it returns true.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the Activity's checkSelfPermission and requestPermissions, which exist only from API
     * 23, and is reached only behind the Build.VERSION_CODES.M check in showPermissionDialogEx.
     */
    private void checkAndRequestPermission() {
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permissions.size() == 0) {
            afterHasPermission();
        } else {
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            // Request code 1000 is the value onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied entry, ends in the settings dialog.
        if (requestCode == 1000 && hasAllPermissionsGranted(grantResults)) {
            afterHasPermission();
        } else {//权限有缺陷提示开启
            try {
                showPermissionDialog();
            }catch (Exception e){e.printStackTrace();}
        }
    }
    private void showPermissionDialogEx() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("权限说明");
        builder.setMessage("我们需要您的相机权限，以便扫描二维码,请点击“允许”以继续使用该功能。");
        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Below API 23, permissions are granted at install time, so the scanner opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();//动态请求权限
                } else {
                    afterHasPermission();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Declining the explanation closes the whole registration screen, not just the
                // dialog.
                finish();
            }
        });
        builder.show();
    }
    private void showPermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("应用缺少[相机]的使用权限！请点击权限，打开所需要的权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isFromPermissionSetting = true;
                        dialog.dismiss();
                        // Opens this app's details page in system settings, identified by a
                        // package: Uri built from getPackageName.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
        // Only the buttons close this dialog; touches outside it are ignored.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    private void afterHasPermission() {
        startActivity(new Intent(RegisterHomeActivity.this,QrcodeScanrActivity.class));
    }
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // Any DENIED entry fails the check, and so does an empty array from an interrupted request.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}

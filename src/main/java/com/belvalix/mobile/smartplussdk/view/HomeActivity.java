/*
 * Home screen with three entries: the device list, door opening and face recognition. onCreate
 * requests the runtime permissions that fit the running Android version. Each entry opens its
 * screen only when the "is_auth" flag in the "app_conf" preferences is true. Door opening also
 * needs the Bluetooth permission set on Android 12 and later, and face recognition needs the
 * camera permission, which is requested on first tap. Permission results are not handled here, so
 * after granting, the user has to tap the entry again.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.smartplussdk.PermissionsChecker;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.belvalix.mobile.smartplussdk.utils.VolleyRequestTools;
import com.midenix.app.imagichome.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes identify which permission set a request was for; onRequestPermissionsResult
     * only forwards to the superclass, so none of them are branched on in this class.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 1;
    private static final int PERMISSION_REQUEST_CODE_12= 2;
    private static final int PERMISSION_REQUEST_CODE_13= 3;
    /**
     * Fallback set below API 31, where storage access is a runtime permission.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA
    };

    /**
     * API 31 to 32 set: RECORD_AUDIO plus the runtime Bluetooth permissions added in Android 12.
     */
    private static final String[] PERMISSIONS_12 = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE};
    /**
     * API 33 and later set: the Android 12 set plus POST_NOTIFICATIONS, which Android 13 made a
     * runtime permission.
     */
    private static final String[] PERMISSIONS_13 = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.POST_NOTIFICATIONS};

    TextView mTvBelvalix = null;
    TextView mTvOpenDoor = null;
    TextView mTvFaceRecognition = null;
    private PermissionsChecker mPermissionsChecker =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_home);
        initView();
        checkPermisson();
        VolleyRequestTools.getFcmToken(HomeActivity.this);
        if (null != mTvToolbarTitle) {
            mTvToolbarTitle.setText(R.string.app_name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView(){
        mTvBelvalix = (TextView)findViewById(R.id.tv_belvalix);
        mTvBelvalix.setOnClickListener(this);

        mTvOpenDoor = (TextView)findViewById(R.id.tv_open_door);
        mTvOpenDoor.setOnClickListener(this);

        mTvFaceRecognition = (TextView)findViewById(R.id.tv_face_recognition);
        mTvFaceRecognition.setOnClickListener(this);
    }

    private void checkPermisson(){
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(HomeActivity.this);
        }
        // Checked from newest to oldest, so API 33 and up take the first branch, 31 to 32 the
        // second, and everything older the last; for example API 32 requests PERMISSIONS_12.
        if(Build.VERSION.SDK_INT>=33){
            // Permissions
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS_13)) {
                ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS_13, PERMISSION_REQUEST_CODE_13);
            }
        }else if(Build.VERSION.SDK_INT>=31){
            // Permissions
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS_12)) {
                ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS_12, PERMISSION_REQUEST_CODE_12);
            }
        }else {
            // Permissions
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        }

    }

    private void onBelvalixClick(){
        if(getIsOauth()==true){
            Intent doorbellActivity = new Intent(this,DeviceActivity.class);
            doorbellActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(doorbellActivity);
        }
    }

    /**
     * Requests nothing itself; on API 31 and up it refuses with a "no operation permission" toast
     * while any PERMISSIONS_12 entry is missing, which on API 33 is the subset of PERMISSIONS_13
     * without notifications.
     */
    private void onOpenDoorClick(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if(mPermissionsChecker!=null && mPermissionsChecker.lacksPermissions(PERMISSIONS_12)){
                Toast.makeText(this,"无操作权限",Toast.LENGTH_SHORT).show();
                return;
            }
        }
       if(getIsOauth()==true){
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               Intent opendoorActivity = new Intent(this,OpenDoorActivity.class);
               opendoorActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(opendoorActivity);
           }
       }
    }

    /**
     * When authorised, the screen opens only if the camera is already granted; a missing
     * permission triggers a request and returns false, so nothing opens on that tap. When not
     * authorised, the camera permission is still requested, but the screen is never opened.
     */
    private void onFaceRecognitionClick(){
            if(getIsOauth()){
                boolean ret = requestCameraPermission();
                if(ret==true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent faceRecognitionActivity = new Intent(this, FaceRecognitionActivity.class);
                    faceRecognitionActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(faceRecognitionActivity);
                }
            }else{
                requestCameraPermission();
            }

    }

    /**
     * Returns true only when the camera is already granted; requesting it returns false
     * immediately, because the user's answer arrives later.
     */
    private boolean requestCameraPermission(){
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(HomeActivity.this);
        }
        if (mPermissionsChecker.lacksPermissions(PERMISSION_CAMERA)) {
            ActivityCompat.requestPermissions(HomeActivity.this, PERMISSION_CAMERA, PERMISSION_REQUEST_CODE_CAMERA);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_belvalix) {
            Log.e("AkuvoxTest=======click");
            onBelvalixClick();
        } else if (id == R.id.tv_open_door) {
            Log.e("OpenDoorTest=======click");
            onOpenDoorClick();
        } else if (id == R.id.tv_face_recognition) {
            Log.e("FaceRecognitionTest=======click");
            onFaceRecognitionClick();
        }
    }

    /**
     * Defaults to false when the flag was never written, so every entry stays closed until
     * "is_auth" is set to true.
     */
    private boolean getIsOauth() {
        return SharedPreferencesTools.getBoolean(HomeActivity.this, "app_conf", "is_auth", false);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessage(Message message) {

    }

}

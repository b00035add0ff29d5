/*
 * The launcher. A device without its activation certificate (stored by the activation screens,
 * see saveCertificate) goes to the activation screen; an activated one goes to the guide until
 * FIRST is set, then to the security-mode screen until ANQUAN is set, then to the phone or pad
 * login by platform.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.midenix.app.sdk.globalbean.Certificate;
import com.midenix.app.sdk.utils.PreferencesHelper;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        if (!isActivated(this)) {
            next = RuanJianJiHuoActivity.class;
        } else if (!SPUtil.getInstance(this).getBoolean(AppConstant.FIRST)) {
            next = GuideActivity.class;
        } else if (!SPUtil.getInstance(this).getBoolean(AppConstant.ANQUAN)) {
            next = AnQuanHuanJingActivity.class;
        } else if ("phone".equals(SDKEnvironment.getPlatform())) {
            next = LoginActivity.class;
        } else {
            next = PadLoginActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }

    //本机证书: 平台, 应用, 设备号, 激活码
    private static Certificate deviceCertificate(Context context, String code) {
        Certificate cert = new Certificate();
        cert.setPlatform(SDKEnvironment.getPlatform());
        cert.setApptype(context.getPackageName());
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        cert.setAndroidid(androidId == null ? "" : androidId);
        cert.setCode(code);
        return cert;
    }

    /**
     * Activated when the stored certificate was made on this device for this app and platform.
     */
    public static boolean isActivated(Context context) {
        Certificate old = SDKEnvironment.getOldcert();
        return old != null && deviceCertificate(context, old.getCode()).equals(old);
    }

    /**
     * Stores the certificate of a successful activation with its code.
     */
    public static void saveCertificate(Context context, String code) {
        Certificate cert = deviceCertificate(context, code);
        try {
            PreferencesHelper.saveCertificate(context, cert);
            SDKEnvironment.setNewcert(cert);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

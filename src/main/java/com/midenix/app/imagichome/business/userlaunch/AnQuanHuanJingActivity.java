/*
 * 安全环境: the sign-on mode. The user picks 1 automatic login with the saved password, 2 remember
 * the name only, or 3 manual login (no saved users shown); done stores it under SIGON and sets
 * ANQUAN. On the first run it then opens the phone or pad login; opened from the settings (extra
 * "setting") it just closes.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class AnQuanHuanJingActivity extends BaseActivity {

    @BindView(R.id.id_anquan_group)
    RadioGroup idAnquanGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_quan_huan_jing);
        ButterKnife.bind(this);
        setMyTitle(R.string.anquanhuanjing);
        int sigon = SPUtil.getInstance(mContext).getInteger(AppConstant.SIGON);
        if (sigon == 2) {
            idAnquanGroup.check(R.id.id_anquan_jizhuyonghu);
        } else if (sigon == 3) {
            idAnquanGroup.check(R.id.id_anquan_shoudong);
        } else {
            idAnquanGroup.check(R.id.id_anquan_zidong);
        }
    }

    @Override
    protected void titleRightTextView(IconfontNormal tv_right) {
        super.titleRightTextView(tv_right);
        tv_right.setText(getString(R.string.anquan_wancheng));
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checked = idAnquanGroup.getCheckedRadioButtonId();
                int sigon = checked == R.id.id_anquan_jizhuyonghu ? 2 : (checked == R.id.id_anquan_shoudong ? 3 : 1);
                SPUtil.getInstance(mContext).putInteger(AppConstant.SIGON, sigon);
                SPUtil.getInstance(mContext).putBoolean(AppConstant.ANQUAN, true);
                if (!getIntent().hasExtra("setting")) {
                    if ("phone".equals(SDKEnvironment.getPlatform())) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        startActivity(new Intent(mContext, PadLoginActivity.class));
                    }
                }
                finish();
            }
        });
    }
}

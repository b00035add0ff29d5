/*
 * Collects three inputs in fields bound by ButterKnife and formats the first one as dash-separated
 * groups while the user types. When the title bar's right-hand action is tapped, it checks that
 * all three fields are non-empty and saves the first one through LaunchActivity.saveCertificate.
 * It then picks the next screen from two stored preference flags and the SDK platform. onCreate
 * binds the views before it attaches the text watcher, because the watcher reads the bound fields.
 * titleRightTextView is a BaseActivity hook that sets the action's text, colour and click handler.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class ShouCiJiHuoActivity extends BaseActivity {

    @BindView(R.id.id_shoucishuru_shurujihuoma)
    EditText idShoucishuruShurujihuoma;
    @BindView(R.id.id_shoucishuru_jieshouhuizhiyouxiang)
    EditText idShoucishuruJieshouhuizhiyouxiang;
    @BindView(R.id.id_shoucishuru_shezhijihuomima)
    EditText idShoucishuruShezhijihuomima;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ci_ji_huo);
        // Until this runs, the @BindView fields are null, so it must come before any use of them
        // below.
        ButterKnife.bind(this);
        setMyTitle(R.string.shoucijihuo);
        setTitleLeftIconNormalBack();

        idShoucishuruShurujihuoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int before, int count) {
                // 19 characters is four groups of four plus three dashes (4*4+3), so a full code
                // moves focus to the next field.
                if (sequence.length() == 19) {

                    idShoucishuruShurujihuoma.clearFocus();
                    idShoucishuruJieshouhuizhiyouxiang.requestFocus();
                } else {

                    // Lengths 4, 9 and 14 each end a group. before == 0 means text was added, not
                    // deleted, so a dash is appended only while typing forward. For example, the
                    // fourth character gives length 4 and a dash, making length 5, and that
                    // re-entrant call adds nothing because 5 % 5 == 0. Deleting down to length 9
                    // has before 1, so no dash is added back.
                    if (sequence.length() % 5 == 4 && before == 0)
                        idShoucishuruShurujihuoma.append("-");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void titleRightTextView(IconfontNormal tv_right) {
        super.titleRightTextView(tv_right);
        tv_right.setText(getString(R.string.jihuo));
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are checked in order, and only the first empty one is reported.
                if (EmptyUtil.isEmpty(idShoucishuruShurujihuoma.getText().toString()))
                    ToastUtil.showShort(getString(R.string.qingshurjihuoma));
                else if (EmptyUtil.isEmpty(idShoucishuruJieshouhuizhiyouxiang.getText().toString()))
                    ToastUtil.showShort(getString(R.string.qingshuryouxiang));
                else if (EmptyUtil.isEmpty(idShoucishuruShezhijihuomima.getText().toString()))
                    ToastUtil.showShort(getString(R.string.qingshurjihuomima));
                else {

                    // The dialog is shown and dismissed inside this same click handler, with no
                    // background work in between.
                    LoadingDialog loadingDialog = new LoadingDialog(mContext);
                    loadingDialog.show();
                    // The saved text includes the dashes added by the watcher.
                    LaunchActivity.saveCertificate(mContext, idShoucishuruShurujihuoma.getText().toString());
                    // 根据是否是第一次打开来判断是直接登录还是先去引导界面
                    if (!SPUtil.getInstance(mContext).getBoolean(AppConstant.FIRST)) {
                        // 引导界面
                        startActivity(new Intent(mContext, GuideActivity.class));
                    } else if (!SPUtil.getInstance(mContext).getBoolean(AppConstant.ANQUAN)) {
                        // 安全环境
                        startActivity(new Intent(mContext, AnQuanHuanJingActivity.class));
                    } else if ("phone".equals(SDKEnvironment.getPlatform())) {
                        // phone 平台
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else startActivity(new Intent(mContext, PadLoginActivity.class));
                    // The success toast is shown whichever screen was started.
                    ToastUtil.showShort(getString(R.string.jihuochenggong));
                    loadingDialog.dismiss();
                }
            }
        });

    }
}

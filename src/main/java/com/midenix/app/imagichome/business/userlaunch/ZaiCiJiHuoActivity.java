/*
 * Collects an activation code and one more input, formatting the code as dash-separated groups
 * while the user types. When the title bar's right-hand action is tapped, it checks that both
 * fields are non-empty and saves the code through LaunchActivity.saveCertificate. It then either
 * opens GuideActivity or AnQuanHuanJingActivity, or, if both stored flags are already set, calls
 * TApplication's exit. ButterKnife.bind runs before the watcher is attached, because the watcher
 * uses the bound fields.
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
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

/**
 * 在次激活界面
 *
 */

public class ZaiCiJiHuoActivity extends BaseActivity {

    @BindView(R.id.id_shoucishuru_shurujihuoma)
    EditText idShoucishuruShurujihuoma;
    @BindView(R.id.id_shoucishuru_jihuomima)
    EditText idShoucishuruJihuomima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zai_ci_ji_huo);
        // Until this runs, the @BindView fields are null.
        ButterKnife.bind(this);
        setMyTitle(R.string.zaicijihuo);
        setTitleLeftIconNormalBack();
        // 监听激活码
        idShoucishuruShurujihuoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int before, int count) {
                // A full code of 19 characters (four groups of four plus three dashes) moves focus
                // to the second field.
                if (sequence.length() == 19) {
                    idShoucishuruShurujihuoma.clearFocus();
                    idShoucishuruJihuomima.requestFocus();
                } else {
                    // A dash is appended at lengths 4, 9 and 14, and only when before == 0, so
                    // deleting does not re-add one. The append itself re-enters this method at
                    // length 5, 10 or 15, where the remainder is 0, so no second dash is added.
                    if(sequence.length() % 5 == 4 && before == 0)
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
                // 判断激活码和激活密码是否为空
                if (EmptyUtil.isEmpty(idShoucishuruShurujihuoma.getText().toString()))
                    ToastUtil.showShort(getString(R.string.qingshurjihuoma));
                else if (EmptyUtil.isEmpty(idShoucishuruJihuomima.getText().toString()))
                    ToastUtil.showShort(getString(R.string.qingshurjihuomima));
                else {
                    LoadingDialog loadingDialog = new LoadingDialog(mContext);
                    loadingDialog.show();
                    // The stored text includes the dashes inserted by the watcher.
                    LaunchActivity.saveCertificate(mContext, idShoucishuruShurujihuoma.getText().toString());
                    // 根据是否是第一次打开和安全环境来判断是先去引导界面还是退出应用
                    if (!SPUtil.getInstance(mContext).getBoolean(AppConstant.FIRST)) {
                        // 引导界面
                        startActivity(new Intent(mContext, GuideActivity.class));
                    } else if (!SPUtil.getInstance(mContext).getBoolean(AppConstant.ANQUAN)) {
                        // 安全环境
                        startActivity(new Intent(mContext, AnQuanHuanJingActivity.class));
                    } else TApplication.getInstance().exit(mContext);
                    // This toast is reached in all three branches, including after exit is called.
                    ToastUtil.showShort(mContext.getString(R.string.huifujihuochenggong));
                    loadingDialog.dismiss();
                }
            }
        });
    }
}

/*
 * Lets the user rename a remote-control template passed in the intent. onCreate fills the edit box
 * with the current name; the save button validates the trimmed text, stores it on the template,
 * saves it through the service and returns RESULT_OK to the caller.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.ClearEditText;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

public class SaveRemoteNameActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_remotename)
    ClearEditText edRemotename;
    @BindView(R.id.tv_saveremote_name)
    TextView tvSaveremoteName;
    AppRCTemplate appRCTemplate;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_remote_name);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.Control_Setting);
        // The template is read from the intent as a serialized object and used right away to fill
        // the name box.
        appRCTemplate = (AppRCTemplate) getIntent().getSerializableExtra(AppConstant.APPRCTEMPLATE);
        edRemotename.setText(appRCTemplate.getRcname());
        // Puts the cursor after the trimmed name length; for a name with no outer spaces this is
        // the end of the text.
        edRemotename.setSelection(edRemotename.getText().toString().trim().length());
    }


    @OnClick({R.id.iv_toggle, R.id.tv_saveremote_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_saveremote_name:
                // Leading and trailing spaces are removed, so a name made only of spaces counts as
                // empty and is rejected with a toast.
                String edremotename = edRemotename.getText().toString().trim();
                if (TextUtils.isEmpty(edremotename)) {
                    ToastUtil.showShort(getString(R.string.qingtianxieyaokongqi));
                    return;
                }
                // Also stops the save when the template is missing, with its own toast.
                if (EmptyUtil.isEmpty(appRCTemplate)) {
                    ToastUtil.showShort(getString(R.string.yaokongqikong));
                    return;
                }
                // The name is changed on the template object, then the whole template is saved or
                // updated through a new service instance.
                appRCTemplate.setRcname(edremotename);
                new MGRCService().saveOrUpdateRCTemplate(appRCTemplate);
                // The result intent carries no extras; the caller gets only RESULT_OK.
                setResult(RESULT_OK, new Intent(mContext, CreateOrModifyRemoteControlActivity.class));
                finish();
                break;
        }
    }
}

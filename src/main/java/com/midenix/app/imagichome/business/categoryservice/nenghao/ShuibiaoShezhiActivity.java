/*
 * Lets the user edit a water meter's alias, use unit and speed unit, then save it. onCreate reads
 * the AppWaterMeter passed under AppConstant.PARAMS1 and fills three text fields from it. The
 * title-bar save button checks those fields, copies them back into the same object and hands it to
 * MGWaterMeterService.saveWaterMeter before closing the screen. initView must run after
 * setContentView, or its id lookups find nothing.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGWaterMeterService;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

/**
 * 水表设置
 */
public class ShuibiaoShezhiActivity extends BaseActivity {

    private EditText mIdDianbiaobieming;
    private EditText mIdXiaohaodanwei;
    private EditText mIdHaodiancanshu;

    /**
     * Used only by the save handler, to store the edited meter.
     */
    protected MGWaterMeterService waterMeterService = new MGWaterMeterService();

    /**
     * The launching screen must supply this extra, because onCreate reads from it straight away;
     * the save handler later changes this same object.
     */
    private AppWaterMeter waterMeter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neng_hao_shuibiao_shezhi);

        initView();

        ButterKnife.bind(this);
        setMyTitle(R.string.Water_Meter_Setting);

        waterMeter = (AppWaterMeter) getIntent().getSerializableExtra(AppConstant.PARAMS1);

        mIdDianbiaobieming.setText(waterMeter.getAlias());
        mIdXiaohaodanwei.setText(waterMeter.getUseUnit());
        mIdHaodiancanshu.setText(waterMeter.getSpeedUnit());
    }

    @Override
    protected void titleRightTextView(IconfontNormal right) {
        super.titleRightTextView(right);
        right.setText(R.string.title_button_save);
        right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fields are trimmed and checked in order, and the first empty one shows its
                // own toast and returns. Nothing is written unless all three have text: an alias
                // of "  " trims to "", and the units are never read.
                String deviceName = mIdDianbiaobieming.getText().toString().trim();
                if (TextUtils.isEmpty(deviceName)) {
                    ToastUtil.showShort(getString(R.string.dianbiaobieming));
                    return;
                }

                String consumptionUnit = mIdXiaohaodanwei.getText().toString().trim();
                if (TextUtils.isEmpty(consumptionUnit)) {
                    ToastUtil.showShort(getString(R.string.xiaohaodanwei));
                    return;
                }

                String workingSpeedUnit = mIdHaodiancanshu.getText().toString().trim();
                if (TextUtils.isEmpty(workingSpeedUnit)) {
                    ToastUtil.showShort(getString(R.string.shuibiao_sudu_danwei));
                    return;
                }

                // The object changes only after every check passes. The data screen fetches the
                // meter again by id in onResume, so the saved values show there when the user
                // returns.
                waterMeter.setAlias(deviceName);
                waterMeter.setUseUnit(consumptionUnit);
                waterMeter.setSpeedUnit(workingSpeedUnit);
                waterMeterService.saveWaterMeter(waterMeter);
                finish();
            }
        });
    }

    private void initView() {
        mIdDianbiaobieming = (EditText) findViewById(R.id.id_dianbiaobieming);
        mIdXiaohaodanwei = (EditText) findViewById(R.id.id_xiaohaodanwei);
        mIdHaodiancanshu = (EditText) findViewById(R.id.id_haodiancanshu);
    }
}

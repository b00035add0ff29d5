/*
 * Shows a screen with a back arrow, a title and a list view, and on creation fills appDeviceList
 * from MGACService.getAllAirConditions once the views have been looked up. The activity registers
 * itself as the arrow's click listener, so those clicks arrive in onClick.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

import java.util.List;

/**
 * 所有空调
 */
public class SouyouKongTiaoActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    //所有空调数据
    private List<AppDevice> appDeviceList;
    //设备业务相关
    protected MGACService mgAcService = new MGACService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_souyoukongtiao);
        initView();
        appDeviceList = mgAcService.getAllAirConditions();
    }

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        // Clicks on the arrow reach onClick below because the activity itself is the listener.
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}

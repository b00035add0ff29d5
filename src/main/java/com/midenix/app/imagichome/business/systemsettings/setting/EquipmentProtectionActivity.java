/*
 * Device protection: lists the scenes and devices of every unfiltered room, grouped under sticky
 * "floor room" headers, each with a switch that marks it as protected (isSecurity). The list is
 * loaded from SettingServiceData on an io thread; EquipmentItemAdapter saves each switch at once.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.EquipmentItemAdapter;
import com.midenix.app.imagichome.sdkdata.SettingServiceData;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.MyDecoration;
import com.midenix.smartlifelibrary.vo.DeviceProtectRes;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设备保护页面
 */
public class EquipmentProtectionActivity extends BaseActivity {

    private RecyclerView euqipmentList;
    private EquipmentItemAdapter equipmentItemAdapter;
    /**
     * Kept so that onDestroy can stop a load that has not finished yet.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_protection);
        IconfontLeftArrow ivToggle = findViewById(R.id.iv_toggle);
        TextView tvTitle = findViewById(R.id.tv_title);
        euqipmentList = findViewById(R.id.euqipment_list);
        tvTitle.setText(getResources().getString(R.string.shebeibaohu));
        ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts empty. setData fills it when the background load returns.
        equipmentItemAdapter = new EquipmentItemAdapter(new ArrayList<DeviceProtectRes>());
        // The divider decoration is added now. The sticky headers are added later, only after the
        // data has arrived.
        euqipmentList.addItemDecoration(new MyDecoration(this, 0));
        euqipmentList.setLayoutManager(linearLayoutManager);
        euqipmentList.setAdapter(equipmentItemAdapter);

        // Dismissed only in the success handler below.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // The empty string only starts the chain and is ignored. map runs getProtectObjects on an
        // io thread, and the result is delivered on the main thread.
        loadSubscription = Observable.just("")
                .map(new Func1<String, List<DeviceProtectRes>>() {
                    @Override
                    public List<DeviceProtectRes> call(String s) {
                        return SettingServiceData.getProtectObjects();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceProtectRes>>() {
                    @Override
                    public void call(List<DeviceProtectRes> list) {
                        // Order on the main thread: fill the adapter, build headers over the same
                        // list, then dismiss the dialog.
                        equipmentItemAdapter.setData(list);
                        initStickyDecoration(list);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (loadSubscription != null) {
            // Unsubscribing means a late result never reaches the views of a destroyed activity.
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Sticky headers "floor room" of each row's room.
     */
    private void initStickyDecoration(final List<DeviceProtectRes> list) {
        // The decoration groups rows by the name returned from getGroupName. For example, floor
        // "1F" and room "Kitchen" give the header "1F Kitchen". The sizes are given in dp and
        // converted to pixels.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Names come from the captured list object, not from the adapter. A
                        // position past its end returns null.
                        if (list.size() > position) {
                            DeviceProtectRes res = list.get(position);
                            // Every row needs both appFloor and appRoom to be non-null here.
                            return res.appFloor.getUseingName() + " " + res.appRoom.getUseingName();
                        }
                        return null;
                    }
                })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))
                .isAlignLeft(true)
                .build();
        // Adds a new decoration on each call. onCreate's load calls this once.
        euqipmentList.addItemDecoration(decoration);
    }
}

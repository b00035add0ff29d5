/*
 * Shows the air-conditioner rooms in a left-hand list and swaps a right-hand fragment to match the
 * selected entry. The first entry is "all rooms", followed by the rooms grouped under floor
 * headers. onCreate builds the flat list, binds it to the adapter and pins floor headers, then
 * selects entry 0 after a delay. While the activity is resumed, a status listener recounts how
 * many devices in each room are on and refreshes the list. Item clicks and the delayed startup
 * selection share selectPosition, selectView and the transaction field, and hideAll and
 * switchContent work on that transaction.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.DengguangAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangBean;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PadKongTiaoActivity extends BaseActivity {
    public DengguangAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Rows carry a type: 0 for the single "all rooms" entry at position 0, 1 for a floor name, and
     * 2 for a room whose AppRoomVo is the row's text.
     */
    protected List<DengguangBean> data = new ArrayList<>();
    List<AppRoomVo> appRoomVoList;
    protected MGACService mgAcService = new MGACService();
    FragmentTransaction transaction;
    FragmentManager manager;
    private final Handler handler = new Handler();
    PadAllKongTiaoFragment suoYouFragment;
    PadKongTiaoSingleFragment fangJianFragment;
    /**
     * Starts at -1 so the first tap on any position passes the repeat-tap check in the click
     * handler.
     */
    int selectPosition = -1;
    View selectView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_deng_guang);
        initView();
        String title = getIntent().getStringExtra(AppConstant.PARAMS1);
        setMyTitle(title);
        manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            FragmentTransaction restored = manager.beginTransaction();
            for (Fragment fragment : manager.getFragments()) {
                if (fragment.getId() == R.id.right_addlayout) restored.remove(fragment);
            }
            restored.commitNow();
        }
        mockData();
        initAdapter();
        initRecyclerView();
        selectAllRoomClick();
    }

    public void mockData() {
        data.add(new DengguangBean(0, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        String floorId = "";
        if (null != appRoomVoList && appRoomVoList.size() != 0) {
            for (AppRoomVo ro : appRoomVoList) {
                // A floor header is added whenever a room's floorId differs from the previous
                // room's. For example, rooms A(f1), B(f1), C(f2) give the rows: entry, f1, A, B,
                // f2, C. If floors are not contiguous, the same floor header appears again.
                if (!floorId.equals(ro.floorId)) {
                    floorId = ro.floorId;
                    data.add(new DengguangBean(1, ro.floorName));
                }
                data.add(new DengguangBean(2, ro));
            }
        }
    }

    protected void initRecyclerView() {
        // The builder is given 1, the same type value that mockData gives floor header rows.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create());
    }

    public void initAdapter() {
        adapter = new DengguangAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setItemclick(adapter);
    }

    /**
     * For each room, counts the devices whose buffered CRMDevice exists and whose SDKTool state is
     * 1, then stores that count as a string in usedNum. A room with no devices, or whose devices
     * are not in the buffer, gets "0".
     */
    protected void updateOnCountNum() {
        if (appRoomVoList == null) {
            return;
        }
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        for (AppRoomVo ro : appRoomVoList) {
            int onCount = 0;
            if (ro.devices != null) {
                for (AppDevice device : ro.devices) {
                    CRMDevice crmDevice = klwCommunicater.getDeviceBuffer().getDeviceById(device.getUid());
                    if (crmDevice != null
                            && SDKTool.getDeviceState(crmDevice) == 1) {
                        onCount++;
                    }
                }
            }
            ro.usedNum = onCount + "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateOnCountNum();
        // The listener is re-registered on each resume and removed in onPause. The recount and
        // adapter refresh are posted through runOnUiThread so the adapter is notified on the UI
        // thread.
        mgAcService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateOnCountNum();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Accepts every device and buffer type.
                return true;
            }
        });
        // Refreshes right away so the counts computed just above are shown before any status
        // change arrives.
        adapter.notifyDataSetChanged();
        if (selectPosition == -1) {
            selectAllRoomClick();
        }
    }

    @Override
    protected void onPause() {
        mgAcService.unregisterListener();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    public List<AppRoomVo> getData() {
        return AppAllServiceData.getAllAcList();
    }

    public void setItemclick(DengguangAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping the row that is already selected returns early, so no fragment is
                // rebuilt. Otherwise the old highlight is reset and the tapped view is marked.
                if (selectPosition != i) {
                    if (selectView != null) {
                        selectView.setBackgroundColor(getResources().getColor(R.color.title_color));
                    }
                    view.setBackgroundColor(getResources().getColor(R.color.anxia));
                    selectPosition = i;
                    selectView = view;
                } else {
                    return;
                }
                // Position 0 reuses one lazily created all-rooms fragment, while every other
                // position builds a new room fragment on each tap.
                if (i == 0) {
                    transaction = manager.beginTransaction();
                    hideAll();
                    if (suoYouFragment == null) {
                        suoYouFragment = PadAllKongTiaoFragment.newInstance();
                    }
                    switchContent(suoYouFragment);
                } else {
                    transaction = manager.beginTransaction();
                    // hideAll must run before fangJianFragment is reassigned, so that the previous
                    // room fragment is still the one being hidden.
                    hideAll();
                    if (fangJianFragment != null) {
                        transaction.remove(fangJianFragment);
                    }
                    fangJianFragment = PadKongTiaoSingleFragment.newInstance((AppRoomVo) data.get(i).getText());
                    switchContent(fangJianFragment);
                }
            }
        });
    }

    // Selects the "all rooms" entry once the list has had time to lay out.
    private void selectAllRoomClick() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                // getChildAt returns the first laid-out child, which at startup is the "all rooms"
                // row.
                View view = recyclerView.getChildAt(0);
                view.setBackgroundColor(getResources().getColor(R.color.anxia));
                selectPosition = 0;
                selectView = view;
                transaction = manager.beginTransaction();
                hideAll();
                if (suoYouFragment == null) {
                    suoYouFragment = PadAllKongTiaoFragment.newInstance();
                }
                switchContent(suoYouFragment);
            }
        }, 300);
    }

    /**
     * Only queues hide operations on the current transaction, so the caller must have begun one
     * first.
     */
    private void hideAll() {
        if (suoYouFragment != null) {
            transaction.hide(suoYouFragment);
        }
        if (fangJianFragment != null) {
            transaction.hide(fangJianFragment);
        }
    }

    private void switchContent(Fragment to) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The fragment is added to right_addlayout only the first time it is shown and is simply
        // shown after that. Each transaction is committed here, so every switch needs a new
        // beginTransaction.
        if (!to.isAdded()) {
            transaction.add(R.id.right_addlayout, to);
            transaction.show(to).commit();
        } else {
            transaction.show(to).commit();
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.fangjian_recyclerview);
    }
}

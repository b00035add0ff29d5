/*
 * Pad screen for lights, with a room list on the left and a detail fragment on the right. mockData
 * builds the left list from AppAllServiceData: a title row, then rooms grouped under floor
 * headers. A tap on a row highlights it and swaps the right-hand fragment inside one
 * FragmentTransaction that hideAll and switchContent share. Three hundred milliseconds after
 * creation the first row is selected on its own. While the activity is resumed, a light-service
 * listener recounts the lights that are on in each room and refreshes the list.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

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
import com.midenix.app.sdk.business.MGLightService;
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

public class PadDengGuangActivity extends BaseActivity {

    public DengguangAdapter adapter;
    /**
     * Left-list rows, one per item: type 0x00 is the title, 0x01 a floor header and 0x2 a room
     * whose text is an AppRoomVo.
     */
    protected List<DengguangBean> data = new ArrayList<>();
    List<AppRoomVo> appRoomVoList;
    RecyclerView recyclerView;
    /**
     * Begun fresh before each switch; hideAll adds hides to it and switchContent commits it.
     */
    FragmentTransaction transaction;
    FragmentManager manager;
    private final Handler handler = new Handler();
    private FrameLayout mRightAddlayout;

    /**
     * Created once and reused each time row 0 is selected.
     */
    PadDuangSuoyouFragment padDuangSuoyouFragment;
    /**
     * Replaced by a new instance every time a room row is tapped.
     */
    PadDuangFangJianFragment padDuangFangJianFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_deng_guang);
        initView();
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
        manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            FragmentTransaction restored = manager.beginTransaction();
            for (Fragment fragment : manager.getFragments()) {
                if (fragment.getId() == R.id.right_addlayout) restored.remove(fragment);
            }
            restored.commitNow();
        }
        // The rows must be built before initAdapter, because the adapter is given this same data
        // list.
        mockData();
        initAdapter();
        initRecyclerView();
        // Selects row 0 after a delay, so the right side is never empty at start.
        selectAllRoomClick();
    }

    private void initView() {
        mRightAddlayout = findViewById(R.id.right_addlayout);
        recyclerView = findViewById(R.id.fangjian_recyclerview);
    }

    public List<AppRoomVo> getData() {
        return AppAllServiceData.getLightService();
    }

    public void mockData() {
        // Position 0 is always this title row, which the click handler treats as the all-rooms
        // entry.
        data.add(new DengguangBean(0x00, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        String last = "";
        if (appRoomVoList != null && appRoomVoList.size() != 0) {
            for (AppRoomVo appRoomVo : appRoomVoList) {
                // A floor header is written before the first room and whenever a room's floorId
                // differs from the room before it. Rooms [r1 on F1, r2 on F1, r3 on F2] give:
                // title, F1, r1, r2, F2, r3. Rooms of one floor must therefore be adjacent, or the
                // floor header repeats.
                if (!last.equals(appRoomVo.floorId)) {
                    last = appRoomVo.floorId;
                    data.add(new DengguangBean(0x01, appRoomVo.floorName));
                }
                data.add(new DengguangBean(0x2, appRoomVo));
            }
        }
    }

    protected void initRecyclerView() {
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)  // 自定义分割线
                .enableDivider(true)// 开启分割线
                .disableHeaderClick(true)// 禁止点击头部
                .create();
        recyclerView.addItemDecoration(decoration);
    }

    public void initAdapter() {
        adapter = new DengguangAdapter(PadDengGuangActivity.this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setItemclick(adapter);
    }

    /**
     * Index and view of the highlighted row. -1 means nothing has been selected yet.
     */
    int selectPosition = -1;
    View selectView = null;

    public void setItemclick(DengguangAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing: no fragment change and no
                // color change.
                if (selectPosition != position) {
                    if (selectView != null) {
                        // The previous row goes back to title_color before the new row is marked
                        // with anxia.
                        selectView.setBackgroundColor(getResources().getColor(R.color.title_color));
                    }

                    view.setBackgroundColor(getResources().getColor(R.color.anxia));
                    //记录position
                    selectPosition = position;
                    selectView = view;
                    if (position == 0) {
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (padDuangSuoyouFragment == null) {
                            padDuangSuoyouFragment = PadDuangSuoyouFragment.newInstance(null, null);
                        }
                        switchContent(padDuangSuoyouFragment);
                    } else {
                        DengguangBean dengguangBean = data.get(position);
                        AppRoomVo item = (AppRoomVo) dengguangBean.getText();
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (padDuangFangJianFragment != null) {
                            transaction.remove(padDuangFangJianFragment);
                        }
                        // Before this new fragment is created, the room fragment the field pointed
                        // to is hidden and removed in this transaction.
                        padDuangFangJianFragment = PadDuangFangJianFragment.newInstance(item.appRoom, (ArrayList<AppDevice>) item.devices);
                        switchContent(padDuangFangJianFragment);
                    }

                }

            }
        });
    }


    private void selectAllRoomClick() {
        // The 300 ms delay lets the RecyclerView lay out its children, so getChildAt(0) returns
        // the view of the title row at the top.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View childAt = recyclerView.getChildAt(0);
                childAt.setBackgroundColor(getResources().getColor(R.color.anxia));
                //记录position
                selectPosition = 0;
                selectView = childAt;
                transaction = manager.beginTransaction();
                hideAll();
                if (padDuangSuoyouFragment == null) {
                    padDuangSuoyouFragment = PadDuangSuoyouFragment.newInstance(null, null);
                }
                switchContent(padDuangSuoyouFragment);
            }
        }, 300);

    }

    /**
     * One service used both to register and to unregister the listener, in onResume and onPause.
     */
    protected MGLightService lightService = new MGLightService();

    /**
     * For every room, counts the devices whose CRMDevice is in the device buffer and whose SDKTool
     * state is 1, and stores the count as text in usedNum. A room with three devices, two in state
     * 1 and one missing from the buffer, gets "2".
     */
    protected void updateOnCountNum() {
        //追加在线灯的数量
        if (appRoomVoList == null) {
            return;
        }
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        for (AppRoomVo roomVo : appRoomVoList) {
            int lightNum = 0;
            if (roomVo.devices != null) {
                for (AppDevice appDevice : roomVo.devices) {
                    CRMDevice crmdevice = klwCom.getDeviceBuffer().getDeviceById(appDevice.getUid());
                    if (crmdevice != null && SDKTool.getDeviceState(crmdevice) == 1) {
                        lightNum++;

                    }
                }
            }
            roomVo.usedNum = "" + lightNum;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateOnCountNum();

        // Registered on every resume and removed in onPause, so at most one listener is active at
        // a time. passFilter accepts every change, so each change triggers a full recount.
        lightService.registerListener(true, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                return true;
            }

            @Override
            public void onDataChange() {
                updateOnCountNum();
                // onDataChange may arrive off the main thread, so only the adapter refresh is
                // posted to the UI thread.
                PadDengGuangActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Shows the counts that were just computed at once, without waiting for the first change
        // event.
        adapter.notifyDataSetChanged();
        if (selectPosition == -1) {
            selectAllRoomClick();
        }
    }

    @Override
    protected void onPause() {
        lightService.unregisterListener();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }


    private void hideAll() {
        // Only the fragments currently referenced are hidden, and only within the transaction that
        // is already open.
        if (padDuangSuoyouFragment != null) {
            transaction.hide(padDuangSuoyouFragment);
        }
        if (padDuangFangJianFragment != null) {
            transaction.hide(padDuangFangJianFragment);
        }
    }

    // 提交fragment事务
    private void switchContent(Fragment fragment) {
        // 设置fragment的动画效果，参数一进入时的动画，参数二退出时的动画
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // 如果该fragment没被添加过
        if (!fragment.isAdded()) {
            // 往布局中添加fragment
            transaction.add(R.id.right_addlayout, fragment);
            // A fragment is added to right_addlayout only once; after that it is only shown. Both
            // paths commit the shared transaction.
            transaction.show(fragment).commit();
        } else {
            transaction.show(fragment).commit();
        }
    }
}

/*
 * Shows a tablet music screen: a left list of rooms grouped by floor, and a right pane that shows
 * either every music device or the devices of one room. mockData flattens the room list into rows
 * of three kinds: 0 is the single "all" entry, 1 is a floor header, and 2 is a room. A row click
 * highlights it and swaps the right-hand fragment. hideAll and switchContent share the transaction
 * field, so beginTransaction must run first and switchContent's commit closes it. While the screen
 * is resumed, a music listener recounts each room's devices that are on and redraws the list.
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
import com.midenix.app.sdk.business.MGMusicService;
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

/**
 * 音乐
 */
public class PadYinYueActivity extends BaseActivity {

    //音乐
    protected MGMusicService musicService;

    /**
     * Row list handed to the adapter; an adapter position indexes straight into it, which the
     * click handler relies on.
     */
    protected List<DengguangBean> data;
    private RecyclerView recyclerView;
    public DengguangAdapter adapter;
    /**
     * Rooms from AppAllServiceData; updateOnCountNum walks this list and writes each room's
     * usedNum.
     */
    List<AppRoomVo> appRoomVoList;
    FragmentManager manager;
    private final Handler handler = new Handler();
    /**
     * Opened fresh for each switch and committed inside switchContent, so it is only valid between
     * those two points.
     */
    FragmentTransaction transaction;
    /**
     * Replaced by a new instance on every room click; the previous one is hidden and removed before
     * the reference moves on.
     */
    PadYinYueFangjianFragment fangjianFragment;
    PadYinYueSuoYouFragment suoYouFragment;

    /**
     * data and musicService exist before onCreate, so mockData can append and onResume can
     * register.
     */
    public PadYinYueActivity(){
        data = new ArrayList<>();
        musicService = new MGMusicService();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This layout supplies both fangjian_recyclerview and the right_addlayout container used
        // by switchContent.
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
        // Order matters: initView finds recyclerView, mockData fills data, then initAdapter hands
        // that filled list to the adapter.
        mockData();
        initAdapter();
        initRecyclerView();
        //一加载就操作第一条
        selectAllRoomClick();
    }

    private void initView(){
        recyclerView=findViewById(R.id.fangjian_recyclerview);

    }

    public List<AppRoomVo> getData() {
        List<AppRoomVo> allMusicList = AppAllServiceData.getAllMusicList();
        return allMusicList;
    }

    public void mockData() {
        // Row 0 is always the "all" entry, which is why position 0 in the click handler opens the
        // all-devices fragment.
        data.add(new DengguangBean(0, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        // With no rooms, the list holds only row 0.
        if(appRoomVoList == null||appRoomVoList.size() == 0){
            return;
        }
        // Adds a header whenever floorId differs from the previous room's; for floors A, A, B the
        // rows become header A, room, room, header B, room, so rooms must arrive grouped by floor.
        String floorId = "";
        for (AppRoomVo r : appRoomVoList) {
            if (!floorId.equals(r.floorId)) {
                floorId = r.floorId;
                data.add(new DengguangBean(1, r.floorName));
            }
            data.add(new DengguangBean(2, r));
        }
    }

    // 初始化RecyclerView
    protected void initRecyclerView() {
        // Type 1 passed to the Builder matches the floor-header rows built in mockData, so those
        // rows pin at the top while scrolling.
        PinnedHeaderItemDecoration deco =
                new PinnedHeaderItemDecoration.Builder(1).
                                setDividerId(R.drawable.divider_line_h1_white).
                                        enableDivider(true).
                        disableHeaderClick(true).
                        create();
        recyclerView.addItemDecoration(deco);
    }

    // 初始化adapter
    public void initAdapter() {
        adapter = new DengguangAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setItemclick(adapter);
    }

    public void setItemclick(DengguangAdapter adapter){
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Clicking the already selected row does nothing, so its fragment is not rebuilt.
                if(selectPosition == i){
                    return;
                }
                // Restores the previous row's colour before highlighting the new one.
                if(selectView != null){
                    selectView.setBackgroundColor(getResources().getColor(R.color.title_color));
                }
                view.setBackgroundColor(getResources().getColor(R.color.anxia));
                selectPosition = i;
                selectView = view;
                if(i == 0){
                    transaction=manager.beginTransaction();
                    hideAll();
                    // The all-devices fragment is created once and reused on later visits.
                    if(suoYouFragment == null){
                        suoYouFragment = PadYinYueSuoYouFragment.newInstance();
                    }
                    switchContent(suoYouFragment);
                }else {
                    // Room rows carry their AppRoomVo as the bean's text.
                    AppRoomVo appRoomVo = (AppRoomVo) data.get(i).getText();

                    transaction=manager.beginTransaction();
                    hideAll();
                    if(fangjianFragment != null){
                        transaction.remove(fangjianFragment);
                    }
                    fangjianFragment = PadYinYueFangjianFragment.newInstance(appRoomVo);
                    switchContent(fangjianFragment);
                }
            }
        });
    }

    /**
     * -1 means nothing is selected yet, so the first click on any row, including 0, goes through.
     */
    int selectPosition = -1;
    View selectView = null;
    //模拟选中第一条
    private void selectAllRoomClick(){
        // Performs the same steps as a click on position 0; getChildAt(0) is the first laid-out
        // child, which exists only after layout.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            //延迟300毫秒，等列表完成布局
            @Override
            public void run() {
                View childAt = recyclerView.getChildAt(0);
                    childAt.setBackgroundColor(getResources().getColor(R.color.anxia));
                selectPosition = 0;
                selectView = childAt;
                transaction=manager.beginTransaction();
                hideAll();
                if(suoYouFragment == null){
                    suoYouFragment = PadYinYueSuoYouFragment.newInstance();
                }
                switchContent(suoYouFragment);
            }
        },300);
    }

    /**
     * Queues hides on the current transaction for whichever fragments exist, so only the one shown
     * next is visible.
     */
    private void hideAll(){
        if(suoYouFragment != null){
            transaction.hide(suoYouFragment);
        }
        if(fangjianFragment != null){
            transaction.hide(fangjianFragment);
        }
    }

    /**
     * On first use it adds the fragment to right_addlayout, and later it only shows it; either way
     * the commit ends the transaction.
     */
    private void switchContent(Fragment baseFragment){
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        if(!baseFragment.isAdded()){
            transaction.add(R.id.right_addlayout,baseFragment);
            transaction.show(baseFragment).commit();
        }else {
            transaction.show(baseFragment).commit();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Counts are refreshed before listening, so the list is current even if no event arrives.
        updateOnCountNum();//更新数值
        //订阅设备数据改变事件
        musicService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                System.out.println("音乐更新了吗");

                // The callback work is posted to the UI thread before the adapter is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        updateOnCountNum();//更新数值
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Returns true only for DEVICEBUFFER entries whose getD5() is 3, or for any
                // FMBUFFER entry.
                if (bufferType == BufferType.DEVICEBUFFER && device.getD5() == 3) {
                    //过滤类型 这里是第三路
                    return true;
                }
                if (bufferType == BufferType.FMBUFFER) {
                    return true;
                }
                return false;
            }
        });
        adapter.notifyDataSetChanged();
        if(selectPosition == -1){
            selectAllRoomClick();
        }
    }

    /**
     * 将每个房间开启的设备数量进行更新
     */
    protected void updateOnCountNum() {
        if(appRoomVoList == null){
            return;
        }
        // 获取集中器
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        // For each room, counts devices that are found in the device buffer and whose state is 1,
        // then stores the count as text; a room with 3 devices of which 2 are on gets "2", and
        // devices missing from the buffer are not counted.
        List<AppDevice> appDevices;
            for (AppRoomVo r : appRoomVoList) {
                int usedNum = 0;
                appDevices = r.devices;
                if(appDevices != null){
                    for (AppDevice device : appDevices) {
                        CRMDevice crmDevice = klwCom.getDeviceBuffer().getDeviceById(device.getUid());
                        if (crmDevice != null && SDKTool.getDeviceState(crmDevice) == 1) {
                            usedNum++;
                        }
                    }
                }
                r.usedNum = "" + usedNum;
            }
    }

    @Override
    protected void onPause() {

        // Unregisters here to pair with the registration made in onResume.
        musicService.unregisterListener();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

}

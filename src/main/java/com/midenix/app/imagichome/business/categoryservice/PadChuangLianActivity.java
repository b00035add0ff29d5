/*
 * Pad screen for curtains, where a list of rooms grouped by floor on the left chooses what the
 * right-hand container shows. onCreate builds the rows from AppAllServiceData.getAllShadeList and
 * binds them to DengguangAdapter. After a 300 ms delay it selects row 0, which shows the
 * all-curtains fragment; tapping a room shows a fragment built from that room's devices. Every
 * swap uses the shared transaction field in a fixed order: beginTransaction, then hideAll, then
 * switchContent, which adds or shows the target and commits.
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
import com.midenix.app.sdk.business.MGCutainService;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.midenix.smartlifelibrary.vo.CutainServiceToRoom;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * pad窗帘 主界面。
 */
public class PadChuangLianActivity extends BaseActivity {

    protected MGCutainService cutainService = new MGCutainService();
    //列表
    private RecyclerView recyclerView;
    /**
     * Row list backing the adapter: row 0 is the all-rooms entry (type 0), followed by a floor
     * title (type 1) before each run of rooms on the same floor, with room rows as type 2.
     */
    protected List<DengguangBean> data = new ArrayList<>();
    //适配器
    public DengguangAdapter adapter;
    //点击的position
    int selectPosition = -1;
    /**
     * selectView is the highlighted row view; selectPosition starts at -1, so the first tap always
     * counts as a change.
     */
    View selectView = null;
    List<AppRoomVo> appRoomVoList;
    FragmentManager manager;
    private final Handler handler = new Handler();
    /**
     * Opened by the caller for each swap and used by hideAll and switchContent; once switchContent
     * commits, the next swap needs a new one.
     */
    FragmentTransaction transaction;
    /**
     * Created once and reused, whereas a new room fragment is created for each room tap.
     */
    PadChuangLianSuoYouFragment suoYouFragment;
    PadChuangLianFangJianFragment fangJianFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_deng_guang);
        // initView must run before the list steps below, which use recyclerView; mockData must
        // fill data before initAdapter hands it to the adapter.
        initView();
        //设置标题
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
        //fragment相关
        manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            FragmentTransaction restored = manager.beginTransaction();
            for (Fragment fragment : manager.getFragments()) {
                if (fragment.getId() == R.id.right_addlayout) restored.remove(fragment);
            }
            restored.commitNow();
        }
        //构造列表数据
        mockData();
        //初始化recyclerview
        initAdapter();
        //初始化分割线
        initRecyclerView();
        //默认选择所有房间
        selectAllRoomClick();
    }

    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (selectPosition == -1) selectAllRoomClick();
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.fangjian_recyclerview);
    }

    /**
     * 获取所有房间
     */
    public List<AppRoomVo> getData() {
        return AppAllServiceData.getAllShadeList();
    }


    /**
     * 造数据 按楼层分组的列表数据
     */
    public void mockData() {
        // The all-rooms entry is added even when there are no rooms, so row 0 always exists for
        // selectAllRoomClick.
        data.add(new DengguangBean(0, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        if (appRoomVoList != null && appRoomVoList.size() != 0) {
            String sss = "";
            for (AppRoomVo room : appRoomVoList) {
                // A floor title is added whenever floorId differs from the previous room's, so
                // rooms must arrive grouped by floor. Example: r1 and r2 on F1, r3 on F2, r4 on F1
                // give F1, r1, r2, F2, r3, F1, r4.
                if (!sss.equals(room.floorId)) {
                    data.add(new DengguangBean(1, room.floorName));
                    sss = room.floorId;
                }
                data.add(new DengguangBean(2, room));
            }
        }
    }


    /**
     * 设置分割线
     */
    protected void initRecyclerView() {
        // Builder(1) pins the floor-title rows (type 1) while scrolling.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.drawable.divider_line_h1_white).enableDivider(true).disableHeaderClick(true).create();
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        adapter = new DengguangAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setItemclick(adapter);
    }

    /**
     * 列表子项点击事件
     *
     * @param adapter
     */
    public void setItemclick(DengguangAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //当前选项和点击选项不一致后
                if (selectPosition != position) {
                    // Restores the previous row's colour before highlighting the tapped one;
                    // tapping the row that is already selected does nothing.
                    if (selectView != null) selectView.setBackgroundColor(getResources().getColor(R.color.title_color));
                    view.setBackgroundColor(getResources().getColor(R.color.anxia));
                    selectPosition = position;
                    selectView = view;
                    //跳转到相关界面
                    if (position == 0) {
                        //所有窗帘
                        CutainServiceToRoom params = new CutainServiceToRoom();
                        params.setAppRoom(null);
                        params.setDevices(cutainService.getAllShades());
                        params.setType(0);
                        transaction = manager.beginTransaction();
                        hideAll();
                        //加载数据
                        if (suoYouFragment == null) {
                            // The params are fixed when the fragment is first created, so later
                            // taps on row 0 show the same fragment with the shade list fetched
                            // then.
                            suoYouFragment = PadChuangLianSuoYouFragment.newInstance(params);
                        }
                        switchContent(suoYouFragment);
                    } else {
                        //房间。
                        AppRoomVo appRoomVo = (AppRoomVo) data.get(position).getText();
                        // Room rows carry their AppRoomVo in getText; its room and device list
                        // become the fragment's arguments, with type 1 here against type 0 for all
                        // curtains.
                        CutainServiceToRoom params = new CutainServiceToRoom();
                        params.setAppRoom(appRoomVo.appRoom);
                        params.setDevices(appRoomVo.devices);
                        params.setType(1);
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (fangJianFragment != null) transaction.remove(fangJianFragment);
                        // A new fragment is created on every room tap; switchContent adds it the
                        // first time it is shown.
                        fangJianFragment = PadChuangLianFangJianFragment.newInstance(params);
                        switchContent(fangJianFragment);
                    }
                }
            }
        });
    }


    /**
     * 默认选择第一项
     * 延时300ms
     */
    private void selectAllRoomClick() {
        // The 300 ms delay lets the RecyclerView lay out its rows; getChildAt(0) is the first
        // visible child, which at start is row 0. The steps mirror the position 0 branch of the
        // click handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View itemView = recyclerView.getChildAt(0);
                itemView.setBackgroundColor(getResources().getColor(R.color.anxia));
                selectPosition = 0;
                selectView = itemView;
                CutainServiceToRoom params = new CutainServiceToRoom();
                params.setAppRoom(null);
                params.setDevices(cutainService.getAllShades());
                params.setType(0);
                transaction = manager.beginTransaction();
                hideAll();
                //加载数据
                if (suoYouFragment == null) {
                    suoYouFragment = PadChuangLianSuoYouFragment.newInstance(params);
                }
                switchContent(suoYouFragment);
            }
        }, 300);
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAll() {
        if (suoYouFragment != null) transaction.hide(suoYouFragment);
        if (fangJianFragment != null) transaction.hide(fangJianFragment);
    }

    /**
     * 替换
     */
    private void switchContent(Fragment to) {
        // The animations are set before add or show, so they apply to this transaction.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!to.isAdded()) {// 先判断是否被add过
            transaction.add(R.id.right_addlayout, to); // add到Activity中
            // commit ends the transaction the caller opened, so each swap needs a fresh
            // beginTransaction.
            transaction.show(to).commit();
        } else {
            transaction.show(to).commit(); // 显示已add的fragment
        }
    }
}

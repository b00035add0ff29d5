/*
 * Shows environment sensor readings for a tablet layout, with a room list on the left and a detail
 * pane on the right. mockData builds the left-hand rows from AppAllServiceData.getAllSensorList(),
 * and DengguangAdapter displays them. A row click swaps the right pane between
 * PadHuanJingAllFragment, for the first row, and a PadHuanJingFangJianFragment for the clicked
 * room. All pane changes go through the shared transaction field, in this order: beginTransaction,
 * then hideAll, then switchContent, which commits. While the activity is resumed, a sensor
 * listener redraws the list on every data change.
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
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PadHuanJingActivity extends BaseActivity{

    public DengguangAdapter adapter;
    /**
     * Rows in display order, filled once by mockData: type 0 is the lone first row, type 1 is a
     * floor header that carries a floor name, and type 2 is a room that carries its AppRoomVo.
     */
    protected List<DengguangBean> data = new ArrayList<>();
    protected MGSensorService mgSensorService = new MGSensorService();

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_deng_guang);
        initView();
        String name = getIntent().getStringExtra(AppConstant.PARAMS1);
        setMyTitle(name);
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

    List<AppRoomVo> appRoomVoList;
    public List<AppRoomVo> getData(){
        return AppAllServiceData.getAllSensorList();
    }

    /**
     * Inserts a floor header each time floorId changes from the previous room. Rooms A and B on
     * floor f1 and room C on floor f2 give [0, 1 f1, 2 A, 2 B, 1 f2, 2 C]. A floor that appears in
     * two separate runs of the list gets two headers. If the list is null or empty, only the type
     * 0 row is added.
     */
    public void mockData() {
        data.add(new DengguangBean(0, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        if (appRoomVoList != null) {
            if (appRoomVoList.size() == 0) {
                return;
            }
            String floorId = "";
            for (AppRoomVo appRoomVo : appRoomVoList) {
                if (!floorId.equals(appRoomVo.floorId)) {
                    data.add(new DengguangBean(1, appRoomVo.floorName));
                    floorId = appRoomVo.floorId;
                }
                data.add(new DengguangBean(2, appRoomVo));
            }
        }
    }

    /**
     *  add ItemDecoration
     */
    protected void initRecyclerView() {
        // Builder(1) pins rows of type 1, so the current floor header stays at the top while
        // scrolling.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).
                setDividerId(R.drawable.divider_line_h1_white).enableDivider(true).
                disableHeaderClick(true).
                create());
    }

    /**
     *  new Adapter
     */
    public void initAdapter() {
        adapter = new DengguangAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        setItemclick(adapter);
    }

    /**
     * Keeps one highlighted row. selectPosition and selectView record it, and clicking the row
     * that is already selected does nothing.
     */
    public void setItemclick(final DengguangAdapter adapter){
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //给View设置item选中状态
                if (selectPosition != i) {
                    // The previously selected view gets the normal colour back before the new one
                    // is highlighted. selectView is null only before the first selection.
                    if (selectView != null) {
                        selectView.setBackgroundColor(getResources().getColor(R.color.title_color));
                    }

                    view.setBackgroundColor(getResources().getColor(R.color.anxia));
                    selectPosition = i;
                    selectView = view;

                    //点击
                    if (i == 0) {
                        // Row 0 reuses a single all-rooms fragment, which is created on first use.
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (suoYouFragment == null) {
                            suoYouFragment = PadHuanJingAllFragment.newInstance();
                        }
                        switchContent(suoYouFragment);
                    } else {
                        // Room rows hold the AppRoomVo that mockData stored as the bean's text.
                        AppRoomVo appRoomVo = (AppRoomVo) adapter.getItem(i).getText();
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (fangJianFragment != null) {
                            transaction.remove(fangJianFragment);
                        }
                        // A new room fragment is built on every room click. The previous one is
                        // removed from the manager in the same transaction.
                        fangJianFragment = PadHuanJingFangJianFragment.newInstance(appRoomVo.appRoom);
                        switchContent(fangJianFragment);
                    }
                }
            }
        });
    }

    private void initView(){
        recyclerView = findViewById(R.id.fangjian_recyclerview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every device and buffer passes the filter, so any change redraws the list. The callback
        // can arrive off the main thread, which is why the redraw is posted to the UI thread.
        mgSensorService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                PadHuanJingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                return true;
            }
        });
        // Redraws once on resume to show changes that arrived while the listener was unregistered.
        adapter.notifyDataSetChanged();
        if (selectPosition == -1) {
            selectAllRoomClick();
        }
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the register in onResume, so only one listener is live per
        // resume.
        mgSensorService.unregisterListener();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void selectAllRoomClick(){
        // The 300 ms delay lets the RecyclerView lay out its first child, so getChildAt(0) can
        // return the top row. The first row is then highlighted and the all-rooms pane opened,
        // exactly as a click on row 0 would.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = recyclerView.getChildAt(0);
                view.setBackgroundColor(getResources().getColor(R.color.anxia));
                selectPosition = 0;
                selectView = view;

                //点击

                transaction = manager.beginTransaction();
                hideAll();
                if(suoYouFragment == null){
                    suoYouFragment = PadHuanJingAllFragment.newInstance();
                }
                switchContent(suoYouFragment);
            }
        },300);
    }

    /**
     * -1 means no row is selected yet, so the first click on any position goes through.
     */
    int selectPosition = -1;
    View selectView = null;
    FragmentManager manager;
    private final Handler handler = new Handler();
    /**
     * Set by beginTransaction right before each hideAll and switchContent pair, and committed
     * inside switchContent. A new transaction is needed for every switch.
     */
    FragmentTransaction transaction;
    PadHuanJingFangJianFragment fangJianFragment;
    PadHuanJingAllFragment suoYouFragment;


    /**
     * Hides whichever panes exist, so only the fragment shown next is visible.
     */
    private void hideAll(){
        if(suoYouFragment != null){
            transaction.hide(suoYouFragment);
        }
        if(fangJianFragment != null){
            transaction.hide(fangJianFragment);
        }
    }

    /**
     * The animations are set before add and show so that they apply to this transaction. A
     * fragment is added to right_addlayout only the first time, and is only shown after that.
     */
    private void switchContent(Fragment fragment) {
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out);
        if (!fragment.isAdded()) {
            transaction.add(com.midenix.app.imagichome.R.id.right_addlayout,
                    fragment);
            transaction.show(fragment).commit();
        } else {
            transaction.show(fragment).commit();
        }
    }

}

/*
 * Shows the shade rooms as a list and opens a shade control page for either every shade or one
 * room. onCreate builds the rows in data, hands that list to a DengguangAdapter, and pins the
 * floor rows as sticky headers. A row click packs a room, its devices and a type into a
 * CutainServiceToRoom. The first row starts ChuanglianSuoyoufangjianActivity with type 0 (all
 * shades); a room row starts ChuanglianFangjianActivity with type 1. The target page reads the
 * payload back from the "params" extra.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.DengguangAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangBean;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.business.MGCutainService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.midenix.smartlifelibrary.vo.CutainServiceToRoom;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗帘列表
 */
public class ChuanglianActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected MGCutainService cutainService = new MGCutainService();

    /**
     * Rows in display order: type 0 is the single all-rooms row at index 0, type 1 is a floor-name
     * header, and type 2 is a room whose payload is its AppRoomVo.
     */
    protected List<DengguangBean> data = new ArrayList<>();

    List<AppRoomVo> appRoomVoList;
    public DengguangAdapter adapter;

    public List<AppRoomVo> getData() {
        return AppAllServiceData.getAllShadeList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dengguang);
        ButterKnife.bind(this);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
        // data is filled before initAdapter, so the adapter gets the full list from the first
        // layout.
        mockData();
        initAdapter();
        initRecyclerView();

    }

    /**
     * Only appends, so a second call would duplicate every row; a null or empty room list leaves
     * just the all-rooms row.
     */
    public void mockData() {
        data.add(new DengguangBean(0, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        if (appRoomVoList != null && appRoomVoList.size() != 0) {
            String floorId = "";
            for (AppRoomVo appRoomVo : appRoomVoList) {

                // A header is added whenever floorId differs from the previous room's, so rooms
                // must arrive grouped by floor: for floors A, A, B the rows become all-rooms,
                // header A, room, room, header B, room, and a floor that reappears later gets a
                // second header.
                if (!floorId.equals(appRoomVo.floorId)) {
                    data.add(new DengguangBean(1, appRoomVo.floorName));
                    floorId = appRoomVo.floorId;
                }
                data.add(new DengguangBean(2, appRoomVo));

            }
        }
    }

    protected void initRecyclerView() {
        // Builder(1) names item type 1 as the pinned header type, the same type mockData gives to
        // floor rows.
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

    public void setItemclick(DengguangAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    // The first row ignores rooms and sends every shade from
                    // cutainService.getAllShades() with no room and type 0.
                    Intent intent = ChuanglianActivity.this.jumpToNextPage(null, cutainService.getAllShades(), 0);
                    intent.putExtra("titleContent", mContext.getString(R.string.left_menu_room));
                    startActivity(intent);
                } else {
                    // Other positions are read straight from data and the payload is cast to
                    // AppRoomVo, which only room rows (type 2) carry.
                    DengguangBean dengguangBean = data.get(position);
                    AppRoomVo appRoomVo = (AppRoomVo) dengguangBean.getText();
                    Intent intent = ChuanglianActivity.this.jumpToNextPage(appRoomVo.appRoom, appRoomVo.devices, 1);
                    intent.setClass(getApplicationContext(), ChuanglianFangjianActivity.class);
                    intent.putExtra("titleContent", appRoomVo.appRoom.getUseingName());
                    startActivity(intent);
                }

            }
        });


    }

    /**
     * index chooses both the target activity and the type stored in the payload: 0 opens
     * ChuanglianSuoyoufangjianActivity, any other value opens ChuanglianFangjianActivity.
     */
    private Intent jumpToNextPage(AppRoom appRoom, List<AppDevice> devices, int index) {

        Intent intent = new Intent();
        if (index == 0) {
            intent.setClass(ChuanglianActivity.this, ChuanglianSuoyoufangjianActivity.class);
        } else {
            intent.setClass(ChuanglianActivity.this, ChuanglianFangjianActivity.class);
        }

        Bundle bundle = new Bundle();
        CutainServiceToRoom cutainServiceToRoom = new CutainServiceToRoom();
        cutainServiceToRoom.setAppRoom(appRoom);
        cutainServiceToRoom.setDevices(devices);
        cutainServiceToRoom.setType(index);
        // The same payload is stored in a Bundle under "params" and again directly under "data";
        // the receiving page reads "params".
        bundle.putSerializable("params", cutainServiceToRoom);
        intent.putExtras(bundle);
        intent.putExtra("data", cutainServiceToRoom);
        return intent;
    }
}

/*
 * Lists fresh-air devices, either every device from MGFreshService or those of one room passed in
 * the intent. Open-all and close-all buttons sit above the list. onCreate runs getData, mockData,
 * initAdapter and initRecyclerView in that order. getData picks the device list, and mockData
 * turns it into one pinned header row (type 1) and one row per device (type 2). Subclasses change
 * getData, addHeaderImg and doRegisterListener. The status listener is registered in onResume and
 * removed in onPause, so updates arrive only while the screen is visible.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.XinFengSuoyoufangjianAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangSuoyoufangjianBean;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGFreshService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class XinFengSuoyoufangjianActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Bound by hand in addHeader, not by ButterKnife, because it sits inside an inflated header
     * view.
     */
    TextView idDengGuankai;

    TextView idDengQuanguan;

    XinFengSuoyoufangjianAdapter adapter;
    /**
     * Protected so the per-room subclass can register its own listener on the same service.
     */
    protected MGFreshService freshService = new MGFreshService();


    AppRoom appRoom = null;
    private List<DengguangSuoyoufangjianBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dengguang_suoyoufangjian);

        ButterKnife.bind(this);

        getData();

        mockData();

        initAdapter();

        initRecyclerView();
    }

    List<AppDevice> appDeviceList = new ArrayList<>();
    /**
     * Device type the listener reloads: 20 fresh air; the floor-heating subclass sets 16.
     */
    protected int deviceType = 20;

    /**
     * With no room extra, the title falls back to the room menu string and the list comes from
     * getAllDevices(20). Otherwise the room name and the PARAMS2 list are used.
     */
    public void getData() {

        appRoom = (AppRoom) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        if (appRoom == null) {
            setMyTitle(R.string.left_menu_room);
            appDeviceList = freshService.getAllDevices(20);
        } else {
            setMyTitle(appRoom.getUseingName());
            appDeviceList = (ArrayList<AppDevice>) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        }

    }

    /**
     * Example: with three devices, data gets the header plus three device rows, four entries in
     * all. An empty list adds nothing, and a null list returns early.
     */
    public void mockData() {
        if (appDeviceList == null) {
            return;
        }
        DengguangSuoyoufangjianBean headerScene = null;

        List<DengguangSuoyoufangjianBean> deviceList = new ArrayList<>();

        keTiaoAppDeviceList.clear();

        for (AppDevice entity : appDeviceList) {
            // item type 2: device row
            deviceList.add(new DengguangSuoyoufangjianBean(2, entity.getAbsoluteFullUseingName(), entity));

            // The header row takes the first device as its entity and the device-list string as
            // its label.
            if (headerScene == null) {
                // item type 1: pinned list header
                headerScene = new DengguangSuoyoufangjianBean(1, getResources().getString(R.string.device_list), entity);
            }

        }


        if (headerScene != null) {
            data.add(headerScene);
        }

        if (!EmptyUtil.isEmpty(deviceList)) {
            data.addAll(deviceList);
        }



    }

    protected void initRecyclerView() {

        // Type 1 matches the item type of the header bean made in mockData, so that row stays
        // pinned while scrolling. Header clicks are turned off.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create();
        recyclerView.addItemDecoration(decoration);
    }

    List<AppDevice> keTiaoAppDeviceList = new ArrayList<>();

    /**
     * The layout manager and adapter must exist before the header views are added. Adding the room
     * image first puts it above the button bar.
     */
    public void initAdapter() {
        adapter = new XinFengSuoyoufangjianAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        //添加头部
        addHeaderImg(adapter);
        addHeader(adapter);

    }

    /**
     * Without a room, no image header is added, so only the button header appears.
     */
    protected void addHeaderImg(XinFengSuoyoufangjianAdapter adapter) {
        if (appRoom == null) {
            return;
        }
        View header = View.inflate(this, R.layout.header_dengguang_fangjian, null);

        ImageView imgView = (ImageView) header.findViewById(R.id.id_header_img);
        TextView textView = (TextView) header.findViewById(R.id.id_header_text);
        // The image is resolved from the placeholder name as a drawable id, not from a URL.
        Glide.with(mContext).load(DrawableUtil.getDrawableIdFromString(mContext, appRoom.getPlaceholderImage())).into(imgView);
        textView.setText(appRoom.getUseingName());
        adapter.addHeaderView(header);
    }


    /**
     * The header has to be inflated before initTopAllButtons runs, since that method uses the two
     * views found here.
     */
    public void addHeader(XinFengSuoyoufangjianAdapter adapter) {
        View header = View.inflate(this, R.layout.header_xinfeng_suoyoufangjian, null);
        adapter.addHeaderView(header);

        idDengGuankai = (TextView) header.findViewById(R.id.id_deng_guankai);
        idDengQuanguan = (TextView) header.findViewById(R.id.id_deng_quanguan);

        initTopAllButtons();

    }

    private void initTopAllButtons() {
        idDengGuankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses appDeviceList at click time, so after onDataChange refills that list, the
                // buttons act on the refreshed devices.
                freshService.openAllDevices(appDeviceList);
            }
        });

        idDengQuanguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshService.closeAllDevices(appDeviceList);
            }
        });
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause so no update reaches the screen once it is paused.
        doUnRegisterListener();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is set in onCreate, so it exists here. The views are refreshed before the
        // listener is registered again.
        adapter.notifyDataSetChanged();
        doRegisterListener();
    }

    protected void doUnRegisterListener() {
        freshService.unregisterListener();
    }

    protected void doRegisterListener() {
        freshService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // appDeviceList is refilled in place so the button handlers keep the same
                        // list object. The beans in data are not rebuilt, so the row count stays
                        // as mockData built it.
                        appDeviceList.clear();
                        appDeviceList.addAll(freshService.getAllDevices(deviceType));
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // Accepts every device and RGB buffer update, with no room filter. Other buffer
                // types are ignored.
                if (bufferType == BufferType.DEVICEBUFFER) {
                    return true;
                } else if (bufferType == BufferType.RGBBUFFER){
                    return true;
                }

                return false;
            }
        });
    }

}

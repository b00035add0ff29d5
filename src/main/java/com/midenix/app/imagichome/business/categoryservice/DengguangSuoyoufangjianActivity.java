/*
 * Shows lights as a sectioned list with whole-group controls on top. onCreate runs a fixed order:
 * getData fills appDeviceList, mockData sorts those devices into title and row beans in data,
 * initAdapter hands data to the adapter and adds the header views, and initRecyclerView pins the
 * section titles. The open-all and close-all buttons use appDeviceList. The shared brightness bar
 * sends only to keTiaoAppDeviceList, which is filled during sorting. Between onResume and onPause,
 * a status listener on lightService refreshes appDeviceList and redraws the list.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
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
import com.midenix.app.imagichome.business.adapter.DengguangSuoyoufangjianAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangSuoyoufangjianBean;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DoubleColorMoreActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGLightService;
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

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 灯光所有房间主界面
 */
public class DengguangSuoyoufangjianActivity extends BaseActivity {

    /**
     * Single service instance for reading lights, sending commands and holding the status
     * listener. doRegisterListener and doUnRegisterListener both go through it, so the listener
     * that gets removed is the one that was added.
     */
    protected MGLightService lightService = new MGLightService();
    /**
     * 房间实体类
     */
    AppRoom appRoom = null;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * These four header views are looked up in addHeader and stay null until initAdapter has run,
     * so initTopAllButtons must only be called after those lookups.
     */
    TextView idDengGuankai;
    TextView idDengQuanguan;
    TextView idDengMore; //更多
    DiscreteSeekBar allSeekbar; //可调灯统一调光
    DengguangSuoyoufangjianAdapter adapter;
    /**
     * Flat row list the adapter shows: each section's title bean (type 1) followed by its device
     * beans (type 2, 3 or 4). The adapter keeps this same list object and the field is never
     * reassigned, so it must be filled before anything notifies the adapter.
     */
    private List<DengguangSuoyoufangjianBean> data = new ArrayList<DengguangSuoyoufangjianBean>();

    //所有的设备的实体类
    List<AppDevice> appDeviceList = new ArrayList<>();
    /**
     * Dimmable devices only (rccode 901 or 907), collected by mockData; the brightness bar sends
     * its level to this list alone.
     */
    List<AppDevice> keTiaoAppDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dengguang_suoyoufangjian);
        ButterKnife.bind(this);

        // getData must run before mockData, which reads appDeviceList. initAdapter then binds the
        // adapter to the already filled data list, and onResume's notifyDataSetChanged relies on
        // adapter being set here.
        getData();
        mockData();
        initAdapter();
        initRecyclerView();

    }

    public void getData(){
        // With no room, every light from the service is shown under the room-menu title. With a
        // room, its name becomes the title and the devices come from the PARAMS2 intent extra,
        // which must be an ArrayList of AppDevice or the cast throws.
        if(appRoom == null){
            //灯光控制
            setMyTitle(R.string.left_menu_room);
            appDeviceList = lightService.getAllLights();

        }else{
            //房间详情
            setMyTitle(appRoom.getUseingName());
            appDeviceList = (ArrayList<AppDevice>) getIntent().getSerializableExtra(AppConstant.PARAMS2);

        }
    }

    //分类各种灯
    public void mockData(){

        // A missing device list, such as an absent PARAMS2 extra, leaves data empty, so only the
        // header views show.
        if(appDeviceList == null){
            return;
        }

        List<DengguangSuoyoufangjianBean>  bukeTiaoList = new ArrayList<>();
        List<DengguangSuoyoufangjianBean>  keTiaoList = new ArrayList<>();
        List<DengguangSuoyoufangjianBean>  caiseList = new ArrayList<>();

        // Cleared first so the dimmer list holds just the dimmable devices found in this pass.
        keTiaoAppDeviceList.clear();

        DengguangSuoyoufangjianBean bukeTiaoTitleBean = null;
        DengguangSuoyoufangjianBean keTiaoTitleBean = null;
        DengguangSuoyoufangjianBean caiseTitleBean = null;

        for(AppDevice device : appDeviceList){


            //可调灯
            if("901".equals(device.getRccode()) || "907".equals(device.getRccode())){

                keTiaoList.add(new DengguangSuoyoufangjianBean(3, device.getAbsoluteFullUseingName(), device));

                if(keTiaoTitleBean == null){
                    // Each section title is made once, from the group's first device, and carries
                    // type 1, the same type the pinned decoration treats as a header.
                    keTiaoTitleBean = new DengguangSuoyoufangjianBean(1 , getResources().getString(R.string.dimmer) ,device);
                }
                keTiaoAppDeviceList.add(device);


                //彩色灯
            }else if("902".equals(device.getRccode())){
                caiseList.add(new DengguangSuoyoufangjianBean(4, device.getAbsoluteFullUseingName(), device));

                if(caiseTitleBean == null){
                    caiseTitleBean = new DengguangSuoyoufangjianBean(1 , getResources().getString(R.string.Color_LED) ,device);
                }

            }else{
                bukeTiaoList.add(new DengguangSuoyoufangjianBean(2, device.getAbsoluteFullUseingName(), device));

                if(bukeTiaoTitleBean == null){
                    bukeTiaoTitleBean = new DengguangSuoyoufangjianBean(1 , getResources().getString(R.string.Non_adjustable_lamp) ,device);
                }

            }
        }

        // Sections are appended in a fixed order (non-adjustable, dimmable, colour), each with a
        // title only if that group got a device. For devices with rccodes 902, 100 and 901, data
        // becomes: non-adjustable title, row 100, dimmer title, row 901, colour title, row 902.
        // data is appended to without clearing, so every further call adds another full set of
        // sections.
        if(bukeTiaoTitleBean != null){
            data.add(bukeTiaoTitleBean);
        }
        if(!EmptyUtil.isEmpty(bukeTiaoList)){
            data.addAll(bukeTiaoList);
        }
        if(keTiaoTitleBean != null){
            data.add(keTiaoTitleBean);
        }
        if(!EmptyUtil.isEmpty(keTiaoList)){
            data.addAll(keTiaoList);
        }
        if(caiseTitleBean != null){
            data.add(caiseTitleBean);
        }
        if(!EmptyUtil.isEmpty(caiseList)){
            data.addAll(caiseList);
        }

    }


    protected void initRecyclerView() {
        // Builder(1) makes type-1 rows, the section titles built in mockData, stick to the top
        // while scrolling. Header clicks are turned off and rows get the white divider.
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create();

        recyclerView.addItemDecoration(pinnedHeaderItemDecoration);
    }


    public void initAdapter() {
        adapter = new DengguangSuoyoufangjianAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Headers appear in the order they are added, so the room picture, when present, sits
        // above the control header.
        addHeaderImg(adapter);
        addHeader(adapter);
    }

    /**
     * 显示上统一部分顶端图片
     * @param adapter
     */
    protected void addHeaderImg(DengguangSuoyoufangjianAdapter adapter) {
        // Only the room view has a picture and name to show; the all-lights view gets just the
        // control header.
        if(appRoom == null){
            return;
        }
        View headerView = View.inflate(this, R.layout.header_dengguang_fangjian, null);

        ImageView headerImage = headerView.findViewById(R.id.id_header_img);
        TextView headerText = headerView.findViewById(R.id.id_header_text);

        // The room's placeholder image is held as a drawable name, which is turned into a resource
        // id before Glide loads it.
        Glide.with(mContext).load(DrawableUtil.getDrawableIdFromString(mContext , appRoom.getPlaceholderImage())).into(headerImage);
        headerText.setText(appRoom.getUseingName());

        adapter.addHeaderView(headerView);
    }

    /**
     * 顶端统一控制
     *
     * @param adapter
     */
    public void addHeader(DengguangSuoyoufangjianAdapter adapter) {
        View view = View.inflate(this, R.layout.header_dengguang_suoyoufangjian, null);
        adapter.addHeaderView(view);
        idDengGuankai = view.findViewById(R.id.id_deng_guankai);
        idDengQuanguan = view.findViewById(R.id.id_deng_quanguan);
        idDengMore = view.findViewById(R.id.id_deng_more);   //这个是just 房间详情时候显示。。。 所有灯光都不显示

        // The More button opens a screen that needs a room, so it shows only when appRoom is set.
        if(appRoom != null){
            idDengMore.setVisibility(View.VISIBLE);
        }else{
            idDengMore.setVisibility(View.GONE);
        }

        allSeekbar = view.findViewById(R.id.all_seekbar);
        initTopAllButtons();
    }

    private void initTopAllButtons() {
        //全部打开
        idDengGuankai.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both all-on and all-off send the whole appDeviceList together with appRoom,
                // which is null in the all-lights view.
                lightService.openAllLights(appRoom, appDeviceList);
            }
        });
        //全部关闭
        idDengQuanguan.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightService.closeAllLights(appRoom, appDeviceList);
            }
        });
        idDengMore.setOnClickListener(view -> {
            // The null check repeats the visibility rule, since DoubleColorMoreActivity is given
            // the room as the APPROOM extra.
            if (appRoom != null) {
                startActivity(new Intent(getBaseContext(), DoubleColorMoreActivity.class).putExtra(AppConstant.APPROOM, appRoom));
            }
        });
        // The bar starts at 7 without reading any light, and only a finished drag sends a level.
        // For example, sliding from 7 to 12 sends one command carrying 12 to every dimmable light,
        // and nothing is sent while moving.
        allSeekbar.setProgress(7);
        allSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                lightService.dimmerAllLights(keTiaoAppDeviceList, allSeekbar.getProgress());
            }
        });
    }


    @Override
    protected void onPause() {
        doUnRegisterListener();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows that may have changed while paused, when no listener was registered.
        adapter.notifyDataSetChanged();

        // Registered here and removed in onPause, so updates are handled only while the screen is
        // in front.
        doRegisterListener();
    }

    protected void doUnRegisterListener() {
        //注销监听
        lightService.unregisterListener();
    }

    protected void doRegisterListener() {
        lightService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("所有灯光监听刷新==");

                        //刷新全部
                        appDeviceList.clear();
                        appDeviceList.addAll(lightService.getAllLights());
                        data.clear();
                        mockData();
                        adapter.notifyDataSetChanged();

                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                //只处理设备buffer和rgb buffer的变化
                if(bufferType == BufferType.DEVICEBUFFER || bufferType == BufferType.RGBBUFFER){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

}

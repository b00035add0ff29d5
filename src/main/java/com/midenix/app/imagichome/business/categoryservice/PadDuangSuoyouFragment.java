/*
 * Shows a sectioned list of lights, either the devices passed in for a room or, when no room is
 * given, every light from the light service, with all-on, all-off and a group dimming slider above
 * the list. onViewCreated runs getData, mockData, initAdapter and initRecyclerView in that order:
 * the device list is settled first, then turned into header and device rows, then bound to an
 * adapter whose header view holds the group controls, and only then is the pinned-header
 * decoration attached. The single MGLightService instance is shared by every step. Its status
 * listener is registered in onResume and removed in onPause, and while registered it reloads
 * appDeviceList on the UI thread when the device or RGB buffer changes.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.business.adapter.DengguangSuoyoufangjianAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangSuoyoufangjianBean;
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

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PadDuangSuoyouFragment extends BaseFragment {
    private View currentView;
    private String mParam1;
    private String mParam2;
    /**
     * Null means the fragment covers all lights rather than one room; getData branches on it and
     * both group buttons pass it to the service.
     */
    AppRoom appRoom = null;

    protected MGLightService lightService = new MGLightService();
    /**
     * Flat row list the adapter displays: type 1 rows are section headers, and types 2, 3 and 4
     * are device rows, in the order mockData appends them.
     */
    public List<DengguangSuoyoufangjianBean> data = new ArrayList<>();
    List<AppDevice> appDeviceList = new ArrayList<>();
    /**
     * The part of appDeviceList whose rccode is "901" or "907"; only these devices receive the slider's
     * dimming value.
     */
    List<AppDevice> keTiaoAppDeviceList = new ArrayList<>();
    /**
     * Kept so initRecyclerView can remove the previous decoration before adding a new one, so
     * headers are never drawn twice.
     */
    private PinnedHeaderItemDecoration currentDecoration = null;

    DengguangSuoyoufangjianAdapter adapter;
    TextView idDengGuankai;
    TextView idDengQuanguan;
    DiscreteSeekBar allSeekbar;
    RecyclerView recyclerView;

    public PadDuangSuoyouFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are stored as Serializable under PARAMS1 and PARAMS2, and onCreate reads them
     * back under the same keys.
     */
    public static PadDuangSuoyouFragment newInstance(AppRoom appRoom, ArrayList<AppDevice> appDevices) {
        PadDuangSuoyouFragment fragment = new PadDuangSuoyouFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppConstant.PARAMS1, appRoom);
        args.putSerializable(AppConstant.PARAMS2, appDevices);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appRoom = (AppRoom) getArguments().getSerializable(AppConstant.PARAMS1);
            // If there are no arguments the field keeps its empty list; a missing PARAMS2 key
            // yields null, which mockData checks for.
            appDeviceList = (ArrayList) getArguments().getSerializable(AppConstant.PARAMS2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pad_duang_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentView = view;
        getData();
        mockData();
        initAdapter();
        initRecyclerView();
    }

    public void getData() {
        // With no room, the list from the arguments is replaced by the service's full light list;
        // with a room it is used as is.
        if (appRoom == null) {
            appDeviceList = lightService.getAllLights();
        }
    }

    /**
     * Groups devices by rccode and writes each group into data as a header followed by its
     * members. Example: input rccodes "902", "901", "100" give the rows: non-adjustable header,
     * the "100" light, dimmer header, the "901" light, colour header, the "902" light, whatever
     * the input order. A group with no devices gets no header.
     */
    public void mockData() {
        if (appDeviceList == null) {
            return;
        }
        List<DengguangSuoyoufangjianBean> ordinaryList = new ArrayList<>();
        List<DengguangSuoyoufangjianBean> ketiaoList = new ArrayList<>();
        List<DengguangSuoyoufangjianBean> colorList = new ArrayList<>();
        // Cleared before refilling so it matches this pass over appDeviceList.
        keTiaoAppDeviceList.clear();
        DengguangSuoyoufangjianBean ordinaryLight = null;
        DengguangSuoyoufangjianBean ketiaoLight = null;
        DengguangSuoyoufangjianBean colorLight = null;
        for (AppDevice appDevice : appDeviceList) {
            if ("901".equals(appDevice.getRccode()) || "907".equals(appDevice.getRccode())) {
                DengguangSuoyoufangjianBean appThingBean = new DengguangSuoyoufangjianBean(3, appDevice.getAbsoluteFullUseingName(), appDevice);
                ketiaoList.add(appThingBean);
                // Each section header is created only once, from the first device of its group,
                // and carries that device along with its title string.
                if (ketiaoLight == null) {
                    ketiaoLight = new DengguangSuoyoufangjianBean(1, getResources().getString(R.string.dimmer), appDevice);
                }
                keTiaoAppDeviceList.add(appDevice);
            } else if ("902".equals(appDevice.getRccode())) {
                DengguangSuoyoufangjianBean appThingBean = new DengguangSuoyoufangjianBean(4, appDevice.getAbsoluteFullUseingName(), appDevice);
                colorList.add(appThingBean);
                if (colorLight == null) {
                    colorLight = new DengguangSuoyoufangjianBean(1, getResources().getString(R.string.Color_LED), appDevice);
                }
            } else {
                DengguangSuoyoufangjianBean appThingBean = new DengguangSuoyoufangjianBean(2, appDevice.getAbsoluteFullUseingName(), appDevice);
                ordinaryList.add(appThingBean);
                if (ordinaryLight == null) {
                    ordinaryLight = new DengguangSuoyoufangjianBean(1, getResources().getString(R.string.Non_adjustable_lamp), appDevice);
                }
            }
        }


        // Fixed section order: ordinary, then "901"/"907", then "902". A header exists only if its group
        // had a device, so a header is never added without members.
        data.clear();
        if (ordinaryLight != null) {
            data.add(ordinaryLight);
        }
        if (!EmptyUtil.isEmpty(ordinaryList)) {
            data.addAll(ordinaryList);
        }
        if (ketiaoLight != null) {
            data.add(ketiaoLight);
        }
        if (!EmptyUtil.isEmpty(ketiaoList)) {
            data.addAll(ketiaoList);

        }
        if (colorLight != null) {
            data.add(colorLight);
        }
        if (!EmptyUtil.isEmpty(colorList)) {
            data.addAll(colorList);

        }

    }

    protected void initRecyclerView() {
        // The 1 given to the builder is the type that mockData uses for header rows, so those are
        // the rows pinned while scrolling. Header clicks are disabled.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.drawable.divider_line_h1_white).enableDivider(true).disableHeaderClick(true).create();
        if (currentDecoration != null) {
            recyclerView.removeItemDecoration(currentDecoration);
        }
        recyclerView.addItemDecoration(decoration);
        currentDecoration = decoration;
    }

    public void initAdapter() {
        // recyclerView is assigned here, so initRecyclerView must run after this method.
        recyclerView = (RecyclerView) currentView.findViewById(R.id.fangjian_recyclerview);
        adapter = new DengguangSuoyoufangjianAdapter(getActivity(), data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        addHeaderImg(adapter);
        addHeader(adapter);
    }


    protected void addHeaderImg(DengguangSuoyoufangjianAdapter mAdapter) {
        if (appRoom == null) {// pad端不添加头部图片
        }
    }

    public void addHeader(DengguangSuoyoufangjianAdapter mAdapter) {

        // Header view for the group controls; its child views are found in this inflated view, not
        // in the fragment layout, and initTopAllButtons wires them.
        View view = View.inflate(getActivity(), R.layout.header_dengguang_suoyoufangjian, null);
        mAdapter.removeHeaderView(view);
        mAdapter.addHeaderView(view);
        idDengGuankai = (TextView) view.findViewById(R.id.id_deng_guankai);
        idDengQuanguan = (TextView) view.findViewById(R.id.id_deng_quanguan);
        allSeekbar = (DiscreteSeekBar) view.findViewById(R.id.all_seekbar);
        initTopAllButtons();
    }

    /* 初始化总界面的更改 */
    private void initTopAllButtons() {
        idDengGuankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons pass appRoom, which is null when all lights are shown, together
                // with the whole appDeviceList, not only the dimmable devices.
                lightService.openAllLights(appRoom, appDeviceList);
            }
        });
        idDengQuanguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lightService.closeAllLights(appRoom, appDeviceList);
            }
        });
        // The slider starts at a fixed position and sends a value only when the touch is released,
        // not while it is dragged, so each gesture sends one command.
        allSeekbar.setProgress(7);
        allSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Only keTiaoAppDeviceList is dimmed; with no "901" or "907" devices that list is empty.
                lightService.dimmerAllLights(keTiaoAppDeviceList,
                        allSeekbar.getProgress());
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    @Override
    public void onPause() {
        // Stops status callbacks while the fragment is not in the foreground; onResume registers a
        // new listener.
        doUnRegisterListener();//去掉监听
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is built in onViewCreated, which runs before the first onResume, so it is set by
        // this point.
        adapter.notifyDataSetChanged();
        doRegisterListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void doUnRegisterListener() {
        lightService.unregisterListener();
    }

    protected void doRegisterListener() {
        lightService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // The rebuild and redraw are posted to the UI thread because the adapter must be
                // touched there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("所有灯光监听刷新==");
                        // Refilled in place from the service's full light list, whether or not a
                        // room was given, before the adapter redraws.
                        appDeviceList.clear();
                        appDeviceList.addAll(lightService.getAllLights());
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Only device-buffer and RGB-buffer changes reach onDataChange; every other buffer
                // type is filtered out.
                if (bufferType == BufferType.DEVICEBUFFER || bufferType == BufferType.RGBBUFFER) {
                    return true;
                }
                return false;
            }
        });
    }
}

/*
 * Shows the shades of one room as a sectioned list with controls for all of them at the top. The
 * CutainServiceToRoom given to newInstance is read back in onCreate. In onViewCreated it is
 * unpacked into appRoom, devices and type, and the devices are split into two sections, each led
 * by a header row. The adapter and a pinned-header decoration are then set up over that list. The
 * header view's buttons and seek bar send stop, open, close and scale commands for every device
 * through one shared MGCutainService.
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
import com.midenix.app.imagichome.business.adapter.ChuanglianSuoyoufangjianAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.ChuanglianSuoyoufangjianBean;
import com.midenix.app.sdk.business.MGCutainService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.vo.CutainServiceToRoom;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PadChuangLianSuoYouFragment extends BaseFragment {

    /**
     * Rows handed to the adapter: header beans of type 0x01 and device beans of type 0x2 or 0x3.
     * mockData clears and refills it.
     */
    protected List<ChuanglianSuoyoufangjianBean> data = new ArrayList<>();


    protected AppFloor appFloor;
    protected AppRoom appRoom;
    protected List<AppDevice> devices;
    /**
     * Comes from cutainServiceToRoom and is passed to the adapter through setType.
     */
    protected int type;
    private ChuanglianSuoyoufangjianAdapter adapter;
    /**
     * One service instance shared by all four header controls.
     */
    protected MGCutainService cutainService = new MGCutainService();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView recyclerView;

    /**
     * Set only in onCreate from the fragment arguments. getData reads it without a null check, so
     * the fragment must be built through newInstance.
     */
    CutainServiceToRoom cutainServiceToRoom;
    public PadChuangLianSuoYouFragment() {
    }

    /**
     * Stores the room data as a Serializable under ARG_PARAM1, the same key onCreate reads back.
     */
    public static PadChuangLianSuoYouFragment newInstance(CutainServiceToRoom data) {
        PadChuangLianSuoYouFragment fragment = new PadChuangLianSuoYouFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cutainServiceToRoom = (CutainServiceToRoom) getArguments().getSerializable(ARG_PARAM1);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.fangjian_recyclerview);
        // The steps must run in this order: getData fills devices, which mockData splits into
        // rows, and initAdapter hands those rows to the adapter.
        getData();
        mockData();
        initAdapter();
        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pad_duang_detail, container, false);
    }

    private void getData(){
        // appFloor is not set here; only the room, devices and type are taken from the argument.
        appRoom = cutainServiceToRoom.getAppRoom();
        devices = cutainServiceToRoom.getDevices();
        type = cutainServiceToRoom.getType();
    }

    public void mockData(){
        data.clear();
        // With no device list, data stays empty and only the header controls appear.
        if(devices == null){
            return;
        }

        ChuanglianSuoyoufangjianBean headerYuan = null;
        ChuanglianSuoyoufangjianBean headerFang = null;

        List<ChuanglianSuoyoufangjianBean> listYuan = new ArrayList<>();
        List<ChuanglianSuoyoufangjianBean> listFang = new ArrayList<>();

        // Devices whose rccode is "052" or "052-1" go to the first section and all others go to
        // the second. Each section's header row is built from the first device that lands in it.
        // For example, devices A "052", B "010" and C "052-1" give: scale_shade header, A, C,
        // Shade header, B.
        for(AppDevice device : devices){
            if("052".equals(device.getRccode()) || "052-1".equals(device.getRccode())) {
                listYuan.add(new ChuanglianSuoyoufangjianBean(0x3, device.getFullUseingName(), device));
                if(headerYuan == null){
                    headerYuan = new ChuanglianSuoyoufangjianBean(0x01,getString(R.string.scale_shade),device);
                }
            }else{
                listFang.add(new ChuanglianSuoyoufangjianBean(0x2, device.getFullUseingName(), device));
                if(headerFang == null){
                    headerFang = new ChuanglianSuoyoufangjianBean(0x01,getString(R.string.Shade),device);
                }
            }
        }

        // A header is added only when its section has at least one device, so an empty section
        // shows neither a header nor rows.
        if(headerYuan != null){
            data.add(headerYuan);
        }

        if(!EmptyUtil.isEmpty(listYuan)){
            data.addAll(listYuan);
        }

        if(headerFang != null){
            data.add(headerFang);
        }

        if(!EmptyUtil.isEmpty(listFang)){
            data.addAll(listFang);
        }
    }
    protected void initRecyclerView() {
        // Builder(1) names the same view type as the 0x01 header beans, so those rows are the ones
        // pinned while scrolling.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)  // 自定义分割线
                .enableDivider(true)// 开启分割线
                .disableHeaderClick(true)// 禁止点击头部
                .create();

        // 先移除旧的分割线再添加
        if (currentDecoration != null) {
            // The earlier decoration is removed first, so calling this more than once leaves
            // exactly one divider and pinned header.
            recyclerView.removeItemDecoration(currentDecoration);
        }
        recyclerView.addItemDecoration(decoration);
        currentDecoration = decoration;
    }

    public void initAdapter() {
        adapter = new ChuanglianSuoyoufangjianAdapter(getActivity(), data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setType(type);
        // addHeaderTitle is an empty hook here. It runs before addHeader, so any header a subclass
        // adds there is added ahead of the control header.
        addHeaderTitle(adapter);
        addHeader(adapter);
    }

    public void addHeader(final ChuanglianSuoyoufangjianAdapter adapter) {
        View header = View.inflate(getActivity(), R.layout.header_chuanglian_suoyoufangjian, null);
        adapter.addHeaderView(header);
        TextView id_chuanglian_tingzhi = (TextView) header.findViewById(R.id.id_chuanglian_tingzhi);
        TextView id_chuanglian_guan = (TextView) header.findViewById(R.id.id_chuanglian_guan);
        TextView id_chuanglian_kai = (TextView) header.findViewById(R.id.id_chuanglian_kai);
        DiscreteSeekBar seekBar = (DiscreteSeekBar) header.findViewById(R.id.seekbar);
        id_chuanglian_tingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop takes only the device list, while open and close also pass appRoom.
                cutainService.stopAllShades(devices);
            }
        });
        id_chuanglian_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutainService.openAllShades(appRoom, devices);
            }
        });
        id_chuanglian_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutainService.closeAllShades(appRoom, devices);
            }
        });
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            // The scale command is sent once, with the final progress, when the finger lifts.
            // Dragging sends nothing because onProgressChanged is empty.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                cutainService.scaleAllShades(devices, seekBar.getProgress());
            }
        });
    }


    public void addHeaderTitle(ChuanglianSuoyoufangjianAdapter adapter){
    }

    /**
     * The decoration currently attached to recyclerView, kept so initRecyclerView can remove it
     * before adding a new one.
     */
    private PinnedHeaderItemDecoration currentDecoration = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

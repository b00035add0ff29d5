/*
 * Drives a page of shade controls for a set of devices passed as a CutainServiceToRoom under the
 * "params" extra. onCreate reads the room, devices and type from it and sorts the devices into a
 * scale-shade section and a plain-shade section. These are shown through
 * ChuanglianSuoyoufangjianAdapter with pinned section headers. Above the list sit an optional
 * title header that subclasses supply through addHeaderTitle, and a control header whose stop,
 * open and close buttons and seek bar act on every device at once.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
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

/**
 * 类用途:窗帘：所有窗帘
 */

public class ChuanglianSuoyoufangjianActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected AppFloor appFloor;

    protected AppRoom appRoom;

    /**
     * Null when the payload carries no device list; mockData then builds no rows.
     */
    protected List<AppDevice> devices;

    //判断去哪个页面的标记
    protected int type;

    private ChuanglianSuoyoufangjianAdapter adapter;

    protected List<ChuanglianSuoyoufangjianBean> data = new ArrayList<>();

    protected MGCutainService cutainService = new MGCutainService();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuanglian_suoyoufangjian);
        ButterKnife.bind(this);
        setMyTitle(R.string.left_menu_room);
        // getData must run first, because mockData needs devices and initAdapter passes type to
        // the adapter.
        getData();
        mockData();
        initAdapter();
        initRecyclerView();
    }

    private void getData() {
        // Precondition: the intent carries extras with a CutainServiceToRoom under "params";
        // otherwise the bundle or the payload is null and this throws.
        Bundle bundle = getIntent().getExtras();
        CutainServiceToRoom cutainServiceToRoom = (CutainServiceToRoom) bundle.getSerializable("params");
        appRoom = cutainServiceToRoom.getAppRoom();
        devices = cutainServiceToRoom.getDevices();
        type = cutainServiceToRoom.getType();
    }

    /**
     * Scale shades (type 3) always come before plain shades (type 2): for devices A("052"),
     * B(other), C("052-1") data becomes scale header, A, C, shade header, B.
     */
    public void mockData() {
        if (devices == null) {
            return;
        }
        List<ChuanglianSuoyoufangjianBean> scaleShadeList = new ArrayList<>();//设备
        List<ChuanglianSuoyoufangjianBean> shadeList = new ArrayList<>();//设备
        // Each section header (type 1) is created once, from the first device of its group, so a
        // section and its header appear only when that group has at least one device.
        ChuanglianSuoyoufangjianBean item1 = null;
        ChuanglianSuoyoufangjianBean item2 = null;
        for (AppDevice device : devices) {
            if ("052".equals(device.getRccode())||"052-1".equals(device.getRccode())) {//判断是否为调速窗帘
                scaleShadeList.add(new ChuanglianSuoyoufangjianBean(3, device.getFullUseingName(), device));
                if (item2 == null) {
                    item2 = new ChuanglianSuoyoufangjianBean(1, getString(R.string.scale_shade), device);
                }
            } else {
                shadeList.add(new ChuanglianSuoyoufangjianBean(2, device.getFullUseingName(), device));
                if (item1 == null) {
                    item1 = new ChuanglianSuoyoufangjianBean(1, getString(R.string.Shade), device);
                }
            }

        }
        if (item2 != null) {
            data.add(item2);
        }

        if (!EmptyUtil.isEmpty(scaleShadeList)) {
            data.addAll(scaleShadeList);
        }

        if (item1 != null) {
            data.add(item1);
        }
        if (!EmptyUtil.isEmpty(shadeList)) {
            data.addAll(shadeList);
        }
    }

    protected void initRecyclerView() {
        // Builder(1) pins the type 1 section headers built in mockData.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create());

    }

    public void initAdapter() {
        adapter = new ChuanglianSuoyoufangjianAdapter(this, data);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setType(type);
        // addHeaderTitle is called before addHeader, so a subclass's title header is added ahead
        // of the control header.
        addHeaderTitle(adapter);
        addHeader(adapter);
    }

    /**
     * 添加控制区
     *
     * @param adapter
     */
    public void addHeader(ChuanglianSuoyoufangjianAdapter adapter) {
        View header = View.inflate(this, R.layout.header_chuanglian_suoyoufangjian, null);
        adapter.addHeaderView(header);
        TextView id_chuanglian_tingzhi = header.findViewById(R.id.id_chuanglian_tingzhi);
        TextView id_chuanglian_guan = header.findViewById(R.id.id_chuanglian_guan);
        TextView id_chuanglian_kai = header.findViewById(R.id.id_chuanglian_kai);
        DiscreteSeekBar seekBar = header.findViewById(R.id.seekbar);
        id_chuanglian_tingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button acts on the whole devices list; open and close also pass appRoom,
                // which is null when the page was opened for all shades.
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

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                // Progress changes during a drag are ignored; a single scaleAllShades call is made
                // on release with the bar's final progress.
                cutainService.scaleAllShades(devices, seekBar.getProgress());
            }
        });
    }

    /**
     * Empty hook for subclasses to add a header above the control area; ChuanglianFangjianActivity
     * uses it for the room's image and name.
     */
    public void addHeaderTitle(ChuanglianSuoyoufangjianAdapter adapter) {

    }
}

/*
 * Shows every air conditioner in one scrolling list and sends on/off, temperature, fan and mode
 * commands through a single MGACService. onViewCreated fetches the device list once. myData
 * flattens it into typed rows: a control header, section titles, normal units, then units with
 * rccode "906". MyAdapter renders each row type through item0, item2 or item3. Rows hold no state
 * of their own; they read mgacService on every bind, so every refresh is a full
 * notifyDataSetChanged, triggered by the status listener registered in onResume and removed in
 * onPause, or by the one-second delay after a switch toggle.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 所有空调  功能页面。
 */
public class PadAllKongTiaoFragment extends BaseFragment {
    /**
     * Shared by every row and by the status listener; all reads of on/off, speed, mode and
     * temperature go through it at bind time.
     */
    MGACService mgacService = new MGACService();
    RecyclerView recyclerView;
    private BaseMultiItemQuickAdapter adapter;
    /**
     * Flat row list backing the adapter; it is filled only by myData, so it must be built before
     * MyAdapter is created.
     */
    private List<MyBean> data = new ArrayList<>();
    PinnedHeaderItemDecoration currentDecoration;
    /**
     * Fetched once in onViewCreated; the header's all-on, all-off and temperature controls act on
     * this same list, not on data.
     */
    private List<AppDevice> allAirConditions;

    public static PadAllKongTiaoFragment newInstance() {

        PadAllKongTiaoFragment fragment = new PadAllKongTiaoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pad_duang_detail, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //recyclerview
        recyclerView = view.findViewById(R.id.fangjian_recyclerview);
        // Must come before myData, which reads allAirConditions to build the rows.
        allAirConditions = mgacService.getAllAirConditions();
        myData();
        adapter = new MyAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        recyclerView.setAdapter(adapter);
        initRecyclerView();
    }

    /**
     * 数据集合
     */
    class MyBean implements MultiItemEntity {
        /**
         * These values become the adapter's view types, so they must match the addItemType calls
         * in MyAdapter.
         */
        public int type = 0;//0:头部  1：section  2：普通空调  3：中央空调
        /**
         * Set only for types 2 and 3; header and section rows leave it null.
         */
        public AppDevice device;
        public String sectionName;

        public MyBean(int type) {
            this.type = type;
        }

        public MyBean(int type, AppDevice device) {
            this.type = type;
            this.device = device;
        }

        public MyBean(int type, String text) {
            this.type = type;
            this.sectionName = text;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * 构造空调数据源
     */
    private void myData() {
        // The header row always comes first, even when there are no air conditioners, so the list
        // is never empty.
        data.clear();
        data.add(new MyBean(0));
        //重新构造数据加入到data里面
        List<MyBean> chouyouData = new ArrayList<>();
        // Devices are split into two buckets first, so each group comes out contiguous under its
        // title whatever order the service returns. Example: A normal, B with rccode "906", C
        // normal gives header, Normal_AC title, A, C, Central title, B.
        List<MyBean> danxiangData = new ArrayList<>();
        if (allAirConditions != null && allAirConditions.size() > 0) {
            MyBean dangqian = null;
            MyBean neichou = null;
            for (AppDevice device : allAirConditions) {
                // Only the exact rccode string "906" goes to the central group; any other code,
                // including null, falls to the normal group.
                if ("906".equals(device.getRccode())) {
                    //中央空调
                    if (neichou == null) {
                        // The title row is created once, lazily, so it appears only if at least
                        // one device of its group exists.
                        neichou = new MyBean(1, getResources().getString(R.string.Central_Air_conditioning));
                    }
                    chouyouData.add(new MyBean(3, device));
                } else {
                    //普通空调
                    danxiangData.add(new MyBean(2, device));
                    if (dangqian == null) {
                        dangqian = new MyBean(1, getResources().getString(R.string.Normal_AC));
                    }
                }
            }
            //普通空调
            if (dangqian != null) {
                data.add(dangqian);
            }
            if (!danxiangData.isEmpty()) {
                data.addAll(danxiangData);
            }
            //中央空调
            if (neichou != null) {
                data.add(neichou);
            }
            if (!chouyouData.isEmpty()) {
                data.addAll(chouyouData);
            }
        }

    }


    /***
     * 布局0  头部
     */
    private void item0(BaseViewHolder helper, final MyBean myBean) {
        // Both bulk buttons act on allAirConditions as fetched at view creation and pass null as
        // the first argument.
        helper.getView(R.id.id_deng_guankai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.openAllAC(null, allAirConditions);
            }
        });
        helper.getView(R.id.id_deng_quanguan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.closeAllAC(null, allAirConditions);
            }
        });
        //获取到seekbar，添加监听
        final DiscreteSeekBar bseekBar = helper.getView(R.id.all_seekbar);
        bseekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            // The temperature is sent only when the finger lifts, so one drag produces one command
            // carrying the final progress value rather than one per step.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                //设置所有空调温度
                mgacService.setAllACTemperature(allAirConditions, bseekBar.getProgress());
            }
        });
    }

    /**
     * 布局2  普通空调
     */
    private void item2(BaseViewHolder helper, final MyBean myBean) {
        // Type 2 rows always carry a device, set by the two-argument constructor in myData.
        final AppDevice device = myBean.device;
        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());
        SwitchCompat sw = helper.getView(R.id.id_toggle);
        LogUtil.e("是否开关==" + mgacService.isOn(device));
        //先解绑监听，然后设置新值，最后设置监听
        sw.setOnCheckedChangeListener(null);
        // On a recycled view, setChecked would otherwise fire the previous row's listener and
        // toggle that row's device; clearing the listener first keeps this programmatic update
        // silent.
        sw.setChecked(mgacService.isOn(device));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // toggleAC flips the device instead of applying isChecked, so the switch shows the
                // requested state until delayRefresh rebinds it from the service's state.
                mgacService.toggleAC(device);
                delayRefresh();
            }
        });
    }

    /**
     * 开关后，一秒后，刷新面板。
     */
    private void delayRefresh() {
        //一秒后刷新
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep runs on a new thread, so the UI thread is not blocked; an
                    // interruption only cuts the wait short and the refresh still happens.
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //刷新ui
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full rebind re-reads isOn for every row through item2 and item3.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * 布局3  中央空调
     */
    private void item3(final BaseViewHolder helper, MyBean myBean) {
        final AppDevice device = myBean.device;
        helper.setText(R.id.id_name, device.getFullUseingName());
        //风速
        if (mgacService.isLowSpeed(device)) {
            // Checks run low, mid, high in that order and the first true one wins; when the
            // service reports none of them, the label shows "--".
            helper.setText(R.id.fengsu, getResources().getString(R.string.Low_blowing));
        } else if (mgacService.isMidSpeed(device)) {
            helper.setText(R.id.fengsu, getResources().getString(R.string.Mid_blowing));
        } else if (mgacService.isHighSpeed(device)) {
            helper.setText(R.id.fengsu, getResources().getString(R.string.High_blowing));
        } else {
            helper.setText(R.id.fengsu, "--");
        }
        //模式
        if (mgacService.isAutoModel(device)) {
            // The label covers only auto and manual; any other mode shows "--".
            helper.setText(R.id.moshi, getResources().getString(R.string.ac_auto));
        } else if (mgacService.isMannualModel(device)) {
            helper.setText(R.id.moshi, getResources().getString(R.string.ac_manul));
        } else {
            helper.setText(R.id.moshi, "--");
        }
        //温度
        helper.setText(R.id.id_wendu, getString(R.string.wendu_sheshidu, mgacService.getSettingTemperature(device)));
        //打开关闭
        helper.getView(R.id.id_play_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.toggleAC(device);
            }
        });
        //减少
        helper.getView(R.id.id_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.reduceTemperature(device);
            }
        });
        //增加
        helper.getView(R.id.id_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.increaseTemperature(device);
            }
        });
        //item点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the row opens the device's remote-control screen.
                RemoteIntentUtil.chooseNoramRC(getActivity(), device);
            }
        });
        //风速点击事件
        helper.getView(R.id.id_fengsu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order here is High, Mid, Low; fensuClick maps popup positions 0, 1 and 2 to
                // exactly this order, so the two must change together.
                List<String> fengsu = Arrays.asList(getString(R.string.High_blowing), getString(R.string.Mid_blowing), getString(R.string.Low_blowing));
                fensuClick(fengsu, v, device);
            }
        });
        //模式点击事件
        helper.getView(R.id.id_moshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 5 (cold, hot, wet, swing, manual, auto) are mapped by index in
                // moshiClick; reordering this list changes which command each entry sends.
                List<String> moshi = Arrays.asList(getString(R.string.ac_cold), getString(R.string.ac_hot), getString(R.string.ac_wet), getString(R.string.ac_swing), getString(R.string.ac_manul), getString(R.string.ac_auto));
                moshiClick(moshi, v, device);
            }
        });


        //开关按钮颜色
        IconfontNormal iconfontNormal = helper.getView(R.id.id_play_switch);
        // The icon colour shows the power state at bind time and updates only on the next rebind.
        if (mgacService.isOn(device)) {
            iconfontNormal.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            iconfontNormal.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        // setOnClickListener replaces the listener attached above to id_play_switch, so this is
        // the one that runs.
        iconfontNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.toggleAC(device);
            }
        });
    }


    /**
     * Builds a popup from the given labels, shows the tapped label as a toast and sends the mode
     * command for that index; an index outside 0 to 5 sends nothing.
     */
    private void moshiClick(final List<String> data, View v, final AppDevice device) {
        PopupMenuView popupMenuView = new PopupMenuView(getActivity(), R.layout.fangjian_pop_item);
        List<OptionMenu> forecastTypeList = new ArrayList<>();
        for (String s : data) {
            OptionMenu optionMenu = new OptionMenu(s);
            forecastTypeList.add(optionMenu);
        }
        popupMenuView.setMenuItems(forecastTypeList);
        popupMenuView.setOrientation(LinearLayout.VERTICAL);
        popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                ToastUtil.showShort(data.get(position));
                if (position == 0) {
                    mgacService.actionCold(device);
                } else if (position == 1) {
                    mgacService.actionHot(device);
                } else if (position == 2) {
                    mgacService.actionWet(device);
                } else if (position == 3) {
                    mgacService.actionSwing(device);
                } else if (position == 4) {
                    mgacService.actionMannual(device);
                } else if (position == 5) {
                    mgacService.actionAuto(device);
                }
                return true;
            }
        });
        popupMenuView.show(v);
    }

    /**
     * Same popup flow as moshiClick, for fan speed: index 0 sends high, 1 mid and 2 low; any other
     * index sends nothing.
     */
    private void fensuClick(final List<String> data, View v, final AppDevice device) {
        PopupMenuView popupMenuView = new PopupMenuView(getActivity(), R.layout.fangjian_pop_item);
        List<OptionMenu> forecastTypeList = new ArrayList<>();
        for (String s : data) {
            OptionMenu optionMenu = new OptionMenu(s);
            forecastTypeList.add(optionMenu);
        }
        popupMenuView.setMenuItems(forecastTypeList);
        popupMenuView.setOrientation(LinearLayout.VERTICAL);
        popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                ToastUtil.showShort(data.get(position));
                if (position == 0) {
                    mgacService.actionHigh(device);
                } else if (position == 1) {
                    mgacService.actionMid(device);
                } else if (position == 2) {
                    mgacService.actionLow(device);
                }
                return true;
            }
        });
        popupMenuView.show(v);
    }


    /**
     * 适配器。
     */
    class MyAdapter extends BaseMultiItemQuickAdapter<MyBean, BaseViewHolder> {

        /**
         * View types 0 to 3 must match the MyBean.type values produced by myData.
         */
        public MyAdapter(List<MyBean> data) {
            super(data);
            addItemType(0, R.layout.kongtiao_suoyoufangjian_header);
            addItemType(1, R.layout.dengguan_section);
            addItemType(2, R.layout.kongtiao_suoyoufangjian);
            addItemType(3, R.layout.kongtiao_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBean item) {
            // Section rows need only their title; the other types delegate to the item methods,
            // which reattach click listeners on every bind.
            switch (item.getItemType()) {
                case 0:
                    item0(helper, item);
                    break;
                case 1:
                    helper.setText(R.id.id_text, item.sectionName);
                    break;
                case 2:
                    item2(helper, item);
                    break;
                case 3:
                    item3(helper, item);
                    break;
            }
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on return, so rows show any state changes made while the fragment was paused and
        // unregistered.
        adapter.notifyDataSetChanged();
        //注册监听器
        mgacService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("所有空调==");
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so the listener is dropped
        // whenever the fragment pauses.
        super.onPause();
        //解注册
        mgacService.unregisterListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builder(1) pins rows of view type 1, the section titles, while scrolling; any earlier
     * decoration is removed first, so repeated calls do not stack dividers.
     */
    protected void initRecyclerView() {
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.drawable.divider_line_h1_white).enableDivider(true).disableHeaderClick(true).create();
        if (currentDecoration != null) {
            recyclerView.removeItemDecoration(currentDecoration);
        }
        recyclerView.addItemDecoration(decoration);
        currentDecoration = decoration;
    }

}

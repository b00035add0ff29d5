/*
 * Shows every air conditioner from MGACService in one grouped list and sends on/off, temperature,
 * fan-speed and mode commands back through the same service. onCreate loads the devices, flattens
 * them into MyBean rows with myData, and hands that list to MyAdapter, which picks a layout and a
 * binder by row type. The item0, item2 and item3 binders wire controls to mgacService and read
 * each row's state back from it on every bind. onResume and onPause pair the status-listener
 * registration, so the list is only redrawn from device changes while the screen is visible.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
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

public class KongTiaoAllActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Flat row list shared with the adapter, which keeps this same list; myData fills it once,
     * before the adapter is built.
     */
    private List<MyBean> data = new ArrayList<>();
    private BaseMultiItemQuickAdapter adapter;
    MGACService mgacService = new MGACService();
    /**
     * Must be loaded before myData runs, because myData only reads this field; item0 also sends
     * whole-group commands to this same list.
     */
    private List<AppDevice> allAirConditions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kongtiao_single);
        // Devices are fetched before myData so the rows can be built from them.
        allAirConditions = mgacService.getAllAirConditions();
        // Binding has to come before recyclerView is used below, since the field is only injected
        // here.
        ButterKnife.bind(this);
        setMyTitle(R.string.left_menu_room);
        myData();
        adapter = new MyAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
     * Builds the rows in a fixed order: one type-0 header, then the Normal_AC section (type 1)
     * with its type-2 rows, then the Central_Air_conditioning section (type 1) with its type-3
     * rows. For example, devices A (rccode "906"), B and C give [header, Normal_AC, B, C,
     * Central_Air_conditioning, A]. With no devices, only the type-0 header is added.
     */
    private void myData() {
        data.add(new MyBean(0));
        List<MyBean> ns=new ArrayList<>();
        List<MyBean> zks=new ArrayList<>();
        if(null!=allAirConditions&&allAirConditions.size()>0){
            MyBean mns=null;
            MyBean mzks=null;
            // A section row is created only the first time a device of its group is seen, so an
            // empty group gets neither a section nor rows.
            for (AppDevice lamp : allAirConditions) {
                // Devices whose rccode equals "906" go to ns as type 3 and get the
                // Central_Air_conditioning section; all others go to zks as type 2 under
                // Normal_AC.
                if ("906".equals(lamp.getRccode())){
                    if (mzks==null){
                        mzks=new MyBean(1,getResources().getString(R.string.Central_Air_conditioning));
                    }
                    ns.add(new MyBean(3,lamp));
                }else {
                    zks.add(new MyBean(2,lamp));
                    if (mns==null){
                        mns=new MyBean(1,getResources().getString(R.string.Normal_AC));
                    }
                }
            }
            if(mns!=null){
                data.add(mns);
            }
            if(!zks.isEmpty()){
                data.addAll(zks);
            }
            if(mzks!=null){
                data.add(mzks);
            }
            if(!ns.isEmpty()){
                data.addAll(ns);
            }
        }
    }

    /**
     * One list row; type selects the layout, and only one of device or sectionName is set,
     * depending on the constructor used.
     */
    class MyBean implements MultiItemEntity {
        public int type = 0;
        public AppDevice device;
        public String sectionName;

        public MyBean(int type) {
            this.type = type;
        }

        public MyBean(int type, AppDevice d) {
            this.type = type;
            this.device = d;
        }

        public MyBean(int type, String s) {
            this.type = type;
            this.sectionName = s;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Type numbers here must match those made in myData: 0 whole-group controls, 1 section title,
     * 2 switch row, 3 full control card.
     */
    class MyAdapter extends BaseMultiItemQuickAdapter<MyBean, BaseViewHolder> {

        public MyAdapter(List<MyBean> data) {
            super(data);
            addItemType(0, R.layout.kongtiao_suoyoufangjian_header);
            addItemType(1, R.layout.dengguan_section);
            addItemType(2, R.layout.kongtiao_suoyoufangjian);
            addItemType(3, R.layout.kongtiao_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBean item) {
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

    /**
     * Binds the group header: open, close and temperature actions all act on every device in
     * allAirConditions at once.
     */
    private void item0(BaseViewHolder helper, final MyBean item) {
        helper.getView(R.id.id_deng_guankai).setOnClickListener(v -> mgacService.openAllAC(null,allAirConditions));
        helper.getView(R.id.id_deng_quanguan).setOnClickListener(v -> mgacService.closeAllAC(null,allAirConditions));
        final DiscreteSeekBar bseekBar = helper.getView(R.id.all_seekbar);
        // The temperature is sent only when the user lifts the finger, not on each progress step,
        // so one drag sends one command.
        bseekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                mgacService.setAllACTemperature(allAirConditions, bseekBar.getProgress());
            }
        });
    }

    /**
     * Binds a type-2 row: the name plus a switch whose checked state is read from mgacService on
     * every bind.
     */
    private void item2(final BaseViewHolder helper, MyBean item) {
        final AppDevice bean = item.device;
        helper.setText(R.id.id_text, bean.getAbsoluteFullUseingName());
        SwitchCompat view = helper.getView(R.id.id_toggle);
        LogUtil.e("是否开关==" + mgacService.isOn(bean));
        // The old listener is cleared before setChecked; otherwise a recycled row's listener would
        // fire on the state change and send toggleAC for the wrong device.
        view.setOnCheckedChangeListener(null);
        view.setChecked(mgacService.isOn(bean));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch sends a toggle rather than isChecked, so the device flips from
                // whatever state it is in.
                mgacService.toggleAC(bean);
                delayRefresh();
            }
        });

    }

    /**
     * 延迟刷新
     */
    private void delayRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // notifyDataSetChanged must run on the UI thread, hence the hop back from the
                // sleeping thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Binds a type-3 card: labels are refreshed from mgacService on every bind, and each button
     * sends one command for this row's device.
     */
    private void item3(BaseViewHolder helper, MyBean item) {
        final AppDevice bean = item.device;
        helper.setText(R.id.id_name, bean.getFullUseingName());

        // Fan speed is checked low, then mid, then high; if none matches, "--" is shown.
        if (mgacService.isLowSpeed(bean)) {
            helper.setText(R.id.fengsu, getResources().getString(R.string.Low_blowing));
        } else {
            if (mgacService.isMidSpeed(bean))
                helper.setText(R.id.fengsu, getResources().getString(R.string.Mid_blowing));
            else {
                if (mgacService.isHighSpeed(bean))
                    helper.setText(R.id.fengsu, getResources().getString(R.string.High_blowing));
                else
                    helper.setText(R.id.fengsu, "--");
            }
        }
        // Mode label shows only auto or manual; any other mode shows "--".
        if (mgacService.isAutoModel(bean)) {
            helper.setText(R.id.moshi, getResources().getString(R.string.ac_auto));
        } else {
            if (mgacService.isMannualModel(bean))
                helper.setText(R.id.moshi, getResources().getString(R.string.ac_manul));
            else
                helper.setText(R.id.moshi, "--");
        }
        helper.setText(R.id.id_wendu, getString(R.string.wendu_sheshidu, mgacService.getSettingTemperature(bean)));
        //开关
        helper.getView(R.id.id_play_switch).setOnClickListener(v -> {
            mgacService.toggleAC(bean);
        });
        //减少
        helper.getView(R.id.id_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.reduceTemperature(bean);
            }
        });
        //增加
        helper.getView(R.id.id_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.increaseTemperature(bean);
            }
        });
        //点击空白处
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, bean);
            }
        });
        //风速
        helper.getView(R.id.id_fengsu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this list is what fensuClick maps positions to: 0 high, 1 mid, 2
                // low.
                final List<String> data = Arrays.asList(new String[]{getString(R.string.High_blowing), getString(R.string.Mid_blowing), getString(R.string.Low_blowing)});
                fensuClick(data, v, bean);
            }
        });
        //模式
        helper.getView(R.id.id_moshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this list is what moshiClick maps positions to, so adding or moving
                // a string shifts which action each item sends.
                final List<String> data = Arrays.asList(new String[]{
                        getString(R.string.ac_cold),
                        getString(R.string.ac_hot),
                        getString(R.string.ac_wet),
                        getString(R.string.ac_swing),
                        getString(R.string.ac_manul),
                        getString(R.string.ac_auto)});
                moshiClick(data, v, bean);
            }
        });
        IconfontNormal bt = helper.getView(R.id.id_play_switch);
        if (mgacService.isOn(bean)) {
            bt.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            bt.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // This replaces the click listener set on the same view above; both only call toggleAC.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.toggleAC(bean);
            }
        });



    }

    /**
     * Shows a popup of the mode names and sends the action for the picked index: 0 cold, 1 hot, 2
     * wet, 3 swing, 4 manual, 5 auto. For example, tapping the third item sends actionWet.
     */
    private void moshiClick(final List<String> data, View v,final AppDevice bean) {

        PopupMenuView popupMenu = new PopupMenuView(mContext, R.layout.fangjian_pop_item);
        List<OptionMenu> menuItems = new ArrayList<OptionMenu>();
        for (String str : data) {
            menuItems.add(new OptionMenu(str));
        }
        popupMenu.setMenuItems(menuItems);
        popupMenu.setOrientation(LinearLayout.VERTICAL);
        popupMenu.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                ToastUtil.showShort(data.get(position));
                if (position == 0) {
                    mgacService.actionCold(bean);
                } else if (position == 1) {
                    mgacService.actionHot(bean);
                } else if (position == 2) {
                    mgacService.actionWet(bean);
                } else if (position == 3) {
                    mgacService.actionSwing(bean);
                } else if (position == 4) {
                    mgacService.actionMannual(bean);
                } else if (position == 5) {
                    mgacService.actionAuto(bean);
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        popupMenu.show(v);
    }

    /**
     * Same popup pattern for fan speed; the index goes 0 to actionHigh, 1 to actionMid and 2 to
     * actionLow, with any other index sending nothing.
     */
    private void fensuClick(final List<String> data, View v,final AppDevice bean) {

        PopupMenuView popupMenu = new PopupMenuView(mContext, R.layout.fangjian_pop_item);
        List<OptionMenu> menuItems = new ArrayList<OptionMenu>();
        for (String str : data) {
            menuItems.add(new OptionMenu(str));
        }
        popupMenu.setMenuItems(menuItems);
        popupMenu.setOrientation(LinearLayout.VERTICAL);
        popupMenu.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                ToastUtil.showShort(data.get(position));
                if (position == 0) {
                    mgacService.actionHigh(bean);
                } else if (position == 1) {
                    mgacService.actionMid(bean);
                } else if (position == 2) {
                    mgacService.actionLow(bean);
                }
                return true;
            }
        });
        popupMenu.show(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws first so the list shows current state at once, before any change event arrives.
        adapter.notifyDataSetChanged();
        // passFilter returns true, so every device change reported to this listener redraws the
        // whole list.
        mgacService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // Redraws are posted to the UI thread, because the adapter may only be touched
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("所有空调==");
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice d, BufferType b) {

                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so a new listener is added
        // each time the screen comes back and none is left running in the background.
        mgacService.unregisterListener();
    }

    /**
     * Adds a second decoration after the adapter is set; the divider is drawn and clicks on the
     * pinned header are turned off.
     */
    protected void initRecyclerView() {
        // pin the section header items (type 1)
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create());
    }
}

/*
 * Shows one room's air conditioners in a RecyclerView and sends the user's commands through a
 * single MGACService instance. onCreate reads the room from the intent, myData flattens its
 * devices into MyBean rows (a header, section titles and two kinds of device rows), and MyAdapter
 * maps each row type to a layout and a binder method. The binder methods attach listeners that
 * call the service. The list is redrawn with notifyDataSetChanged on resume, whenever the status
 * listener registered in onResume reports a change, and one second after a switch toggle. The
 * listener is registered in onResume and removed in onPause, so status updates only arrive while
 * the screen is in the foreground.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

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
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.AppRoomVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class KongTiaoSingleActivity extends BaseActivity {

    /**
     * Room passed under the "data" intent extra. Its appRoom supplies the title, the header image
     * and the floor and room ids, and its devices list feeds both the rows and the whole-room
     * commands.
     */
    private AppRoomVo room;
    /**
     * Flat row list shared with the adapter. myData fills it once before the adapter is created
     * and it is never rebuilt, so later refreshes only rebind the existing rows.
     */
    private List<MyBean> data = new ArrayList<>();
    private BaseMultiItemQuickAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Same list object as room.devices, assigned in myData. The header slider sends its
     * temperature to this list.
     */
    List<AppDevice> allDevices;
    /**
     * One service instance shared by every row listener and by the status listener registration.
     */
    MGACService mgacService =new MGACService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kongtiao_single);
        // Must run before setMyTitle and myData, because both dereference room.
        room = (AppRoomVo) getIntent().getSerializableExtra("data");
        // Binding fills recyclerView, which is used below, so it must happen before the adapter
        // setup.
        ButterKnife.bind(this);

        setMyTitle(room.appRoom.getUseingName());
        // Rows are built before the adapter is constructed, so the adapter starts with the full
        // list.
        myData();
        adapter = new MyAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives every row a one-pixel top offset, leaving a thin gap between rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 1;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Always adds the header row first. Each section row is inserted lazily, just before the first
     * device of its kind, so a kind with no devices gets no heading. Example: devices A(rccode
     * "906"), B(other), C("906") give header, central section, A as type 3, normal section, B as
     * type 2, C as type 3. C lands under B's heading, because rows follow device order and are not
     * grouped.
     */
    private void myData() {

        allDevices = room.devices;
        data.add(new MyBean(0));
        // A null or empty device list leaves only the header row.
        if (allDevices != null && allDevices.size() > 0) {
            MyBean bean = null;
            MyBean bean1 = null;
            for (AppDevice device : allDevices) {
                if ("906".equals(device.getRccode())) {
                    if (bean1 == null) {
                        bean1 = new MyBean(1, getResources().getString(R.string.Central_Air_conditioning));
                        data.add(bean1);
                    }
                    data.add(new MyBean(3, device));
                } else {
                    if (bean == null) {
                        bean = new MyBean(1, getResources().getString(R.string.Normal_AC));
                        data.add(bean);
                    }
                    data.add(new MyBean(2, device));
                }
            }

        }
    }


    /**
     * Row model for the adapter. type selects the layout: 0 is the header, 1 is a section title
     * using sectionName, 2 is a switch row and 3 is a detailed row. device is set only for types 2
     * and 3.
     */
    class MyBean implements MultiItemEntity {
        public int type = 0;
        public String sectionName;
        public AppDevice device;

        public MyBean(int type) {
            this.type = type;
        }

        public MyBean(int type, AppDevice d) {
            this.type = type;
            device = d;
        }

        public MyBean(int type, String sectionName) {
            this.type = type;
            this.sectionName = sectionName;
        }

        /**
         * BaseMultiItemQuickAdapter uses this value to pick the layout registered with
         * addItemType.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Binds the header's room-wide controls. Open-all and close-all act on room.devices, and the
     * slider sets one temperature for all devices.
     */
    private void item0(BaseViewHolder holder, MyBean myBean) {

        holder.getView(R.id.id_deng_guankai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.openAllAC(room.appRoom,room.devices);
            }
        });
        holder.getView(R.id.id_deng_quanguan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.closeAllAC(room.appRoom,room.devices);
            }
        });
        final DiscreteSeekBar bseekBar = (DiscreteSeekBar) holder.getView(R.id.all_seekbar);
        bseekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            // The temperature is sent only when the drag ends, so a drag sends one command rather
            // than one per step.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                mgacService.setAllACTemperature(allDevices,bseekBar.getProgress());
            }
        });
    }


    /**
     * Binds a simple row: the device name and an on/off switch.
     */
    private void item2(BaseViewHolder holder, MyBean myBean) {
        final AppDevice device = myBean.device;
        holder.setText(R.id.id_text, device.getAbsoluteFullUseingName());
        SwitchCompat view = holder.getView(R.id.id_toggle);
        // The old listener is removed before setChecked, so setting the service's state on a
        // rebound or recycled view does not fire toggleAC.
        view.setOnCheckedChangeListener(null);
        view.setChecked(mgacService.isOn(device));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This flips the device through the service and ignores isChecked. The delayed
                // redraw then shows whatever state the service reports.
                mgacService.toggleAC(device);
                delayRefresh();
            }
        });
    }

    /**
     * A background thread sleeps 1000 ms and then posts notifyDataSetChanged to the UI thread,
     * where adapter changes must run. An interrupt only cuts the wait short, and the refresh still
     * runs.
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
     * Registers one layout per row type 0 to 3. convert dispatches to the matching binder.
     */
    class MyAdapter extends BaseMultiItemQuickAdapter<MyBean, BaseViewHolder> {

        public MyAdapter(List<MyBean> data) {
            super(data);
            addItemType(0, R.layout.kongtiao_header);
            addItemType(1, R.layout.dengguan_section);
            addItemType(2, R.layout.kongtiao_suoyoufangjian);
            addItemType(3, R.layout.kongtiao_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBean item) {
            // There is no default branch, so a type outside 0 to 3 binds nothing.
            switch (item.getItemType()) {
                case 0:
                    TApplication.getInstance().getAvatarUrl(mContext, (ImageView) helper.getView(R.id.id_header_img),
                            room.appRoom.getImageUrl(), room.appRoom.getPlaceholderImage());
                    helper.setText(R.id.id_header_text, room.appRoom.getUseingName());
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
     * Binds a detailed row: name, fan speed, mode, set temperature and controls. The speed checks
     * run low, then mid, then high, so the first match wins, and "--" is shown when none match.
     * Mode works the same way with auto, then manual.
     */
    private void item3(BaseViewHolder holder, MyBean myBean) {
        final AppDevice device = myBean.device;
        holder.setText(R.id.id_name, device.getNotEmptyUseingName());

        if(mgacService.isLowSpeed(device)){
            holder.setText(R.id.fengsu, getResources().getString(R.string.Low_blowing));
        }else if(mgacService.isMidSpeed(device)){
            holder.setText(R.id.fengsu,  getResources().getString(R.string.Mid_blowing));
        }else if(mgacService.isHighSpeed(device)){
            holder.setText(R.id.fengsu,  getResources().getString(R.string.High_blowing));
        }else{
            holder.setText(R.id.fengsu, "--");
        }

        if(mgacService.isAutoModel(device)){
            holder.setText(R.id.moshi, getResources().getString(R.string.ac_auto));
        }else if(mgacService.isMannualModel(device)){
            holder.setText(R.id.moshi, getResources().getString(R.string.ac_manul));
        }else {
            holder.setText(R.id.moshi, "--");
        }

        // The set temperature is shown through the wendu_sheshidu format string.
        holder.setText(R.id.id_wendu, getString(R.string.wendu_sheshidu, mgacService.getSettingTemperature(device)));
        holder.getView(R.id.id_play_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.toggleAC(device);
            }
        });
        holder.getView(R.id.id_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.reduceTemperature(device);
            }
        });
        holder.getView(R.id.id_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.increaseTemperature(device);
            }
        });
        // A tap anywhere else on the row opens RemoteIntentUtil.chooseNoramRC for this device.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, device);
            }
        });
        holder.getView(R.id.id_fengsu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label order must match the positions in fensuClick: 0 high, 1 mid, 2 low.
                fensuClick(Arrays.asList(getString(R.string.High_blowing), getString(R.string.Mid_blowing),
                        getString(R.string.Low_blowing)), v, device);
            }
        });
        holder.getView(R.id.id_moshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label order must match the six positions handled in moshiClick, from 0 cold
                // to 5 auto.
                moshiClick(Arrays.asList(getString(R.string.ac_cold), getString(R.string.ac_hot), getString(R.string.ac_wet),
                        getString(R.string.ac_swing), getString(R.string.ac_manul), getString(R.string.ac_auto)), v, device);
            }
        });
        // The icon colour shows power state: orange when isOn, white otherwise.
        IconfontNormal play_switch = holder.getView(R.id.id_play_switch);
        if(mgacService.isOn(device)){
            play_switch.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        }else {
            play_switch.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        play_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mgacService.toggleAC(device);
            }
        });
    }

    /**
     * Builds a vertical popup from the labels, shows a toast with the chosen label and maps the
     * position to a service mode action. The click returns true.
     */
    private void moshiClick(final List<String> data, View view, final AppDevice device) {
        PopupMenuView menuView = new PopupMenuView(mContext, R.layout.fangjian_pop_item);
        List<OptionMenu> list = new ArrayList<>();
        for (String str : data) {
            list.add(new OptionMenu(str));
        }
        menuView.setMenuItems(list);
        menuView.setOrientation(1);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                ToastUtil.showShort(data.get(position));
                if(position==0){
                    mgacService.actionCold(device);
                }else if(position==1){
                    mgacService.actionHot(device);
                }else if(position==2){
                    mgacService.actionWet(device);
                }else if(position==3){
                    mgacService.actionSwing(device);
                }else if(position==4){
                    mgacService.actionMannual(device);
                }else if(position==5){
                    mgacService.actionAuto(device);
                }
                return true;
            }
        });
        menuView.show(view);
    }

    /**
     * Same popup pattern as moshiClick, with positions 0 to 2 mapped to high, mid and low fan
     * speed.
     */
    private void fensuClick(final List<String> data, View view, final AppDevice device) {
        PopupMenuView menuView = new PopupMenuView(mContext, R.layout.fangjian_pop_item);
        List<OptionMenu> list = new ArrayList<>();
        for (String str : data) {
            list.add(new OptionMenu(str));
        }
        menuView.setMenuItems(list);
        menuView.setOrientation(1);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                ToastUtil.showShort(data.get(position));
                if(position==0){
                    mgacService.actionHigh(device);
                }else if(position==1){
                    mgacService.actionMid(device);
                }else if(position==2){
                    mgacService.actionLow(device);
                }
                return true;
            }
        });
        menuView.show(view);
    }

    /**
     * Redraws first, to show any state that changed while paused, then starts receiving status
     * changes again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        mgacService.registerListener(false, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // passFilter always returns true, so a change on any device triggers onDataChange
                // whatever its room.
                if(room.appRoom.getFloorid()==crmDevice.getD3()&&room.appRoom.getRoomid()==crmDevice.getD4()){
                }
                return true;
            }

            // The redraw is posted with runOnUiThread, so it works whichever thread calls
            // onDataChange.
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Pairs with the registration in onResume. unregisterListener takes no argument and removes
     * the service's listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mgacService.unregisterListener();
    }

}

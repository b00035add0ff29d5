/*
 * Shows one room's air conditioners as a single scrolling list with a header row, section rows and
 * one row per device. The room arrives through the fragment arguments in onCreate, and
 * onViewCreated turns it into a flat list of MyBean rows. MyAdapter binds each row type to its own
 * layout, and the item methods wire buttons, switches and popup menus to commands on the shared
 * MGACService. While the fragment is resumed, a status listener on that service redraws the whole
 * list whenever device data changes, and onPause removes the listener again.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PadKongTiaoSingleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PadKongTiaoSingleFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the room under and onCreate reads it back from.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Room shown by this fragment. myData and the header binding read it, so it must be set before
     * onViewCreated runs, which holds when the fragment is built through newInstance.
     */
    private AppRoomVo room;

    /**
     * Row list handed to MyAdapter by reference. It holds type 0 for the header, 1 for a section,
     * 2 for a switch row and 3 for a detailed device row.
     */
    private List<MyBean> data = new ArrayList<>();
    /**
     * 列表
     */
    RecyclerView recyclerView;
    /**
     * Built in onViewCreated. onResume, delayRefresh and the status listener all redraw the list
     * through this field.
     */
    private BaseMultiItemQuickAdapter adapter;
    /**
     * The same list object as room.devices, kept so the header seek bar can set the temperature on
     * every device at once.
     */
    List<AppDevice> allDevices;
    /**
     * One service instance shared by every row's handlers and by the listener registration in
     * onResume and onPause.
     */
    MGACService mgacService = new MGACService();

    public PadKongTiaoSingleFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the room as a Serializable argument so the fragment can read it again when the system
     * recreates it.
     */
    public static PadKongTiaoSingleFragment newInstance(AppRoomVo appRoom) {
        PadKongTiaoSingleFragment fragment = new PadKongTiaoSingleFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, appRoom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            room = (AppRoomVo) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pad_duang_detail, container, false);
    }

    /**
     * myData fills data first, and then the same list is handed to MyAdapter, so the adapter shows
     * the rows already built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView)view.findViewById(R.id.fangjian_recyclerview);


        myData();

        adapter = new MyAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each row gets a 1 pixel top offset and zero on the other sides, which leaves a thin line
        // between rows.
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
     * The header row is always added, and then each device becomes a row after its section row. A
     * device whose rccode is "906" becomes a type 3 row, and any other device becomes a type 2
     * row. Each section row is inserted only when the first device of its kind appears. The rows
     * are not sorted, so the order follows the devices. For example, devices A (other), B ("906")
     * and C (other) give: header, Normal_AC section, A, Central_Air_conditioning section, B, C.
     */
    private void myData(){
        allDevices = room.devices;
        data.clear();
        // Added before the null check, so a room with no devices still shows the header with its
        // all-on, all-off and temperature controls.
        data.add(new MyBean(0));

        if(allDevices != null){
            if(allDevices.size() > 0){
                MyBean myBean001 = null;
                MyBean myBean002 = null;
                for(AppDevice device : allDevices){
                    if("906".equals(device.getRccode())){
                        if(myBean002 == null){
                            myBean002 = new MyBean(1, getResources().getString(R.string.Central_Air_conditioning));
                            data.add(myBean002);
                        }
                        data.add(new MyBean(3, device));
                    }else {
                        if(myBean001 == null){
                            myBean001 = new MyBean(1, getResources().getString(R.string.Normal_AC));
                            data.add(myBean001);
                        }
                        data.add(new MyBean(2, device));
                    }
                }
            }
        }

    }



    /**
     * One list row. type is returned as the adapter view type. device is set only for types 2 and
     * 3, and sectionName only for type 1. The header row carries neither.
     */
    class MyBean implements MultiItemEntity{

        public AppDevice device;

        public String sectionName;

        public int type = 0;

        public MyBean(int type) {
            this.type = type;
        }

        public MyBean(int type, AppDevice device) {
            this.type = type;
            this.device = device;
        }

        public MyBean(int type, String sectionName) {
            this.type = type;
            this.sectionName = sectionName;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Registers one layout per type code in the constructor. convert then sends each row to its
     * binder by that same code, so the two must stay in step.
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
            switch (item.getItemType()) {
                case 0:
                    // The header image and title come from room.appRoom, not from the row bean,
                    // which is empty for type 0.
                    TApplication.getInstance().getAvatarUrl(mContext, (ImageView) helper.getView(R.id.id_header_img), room.appRoom.getImageUrl(), room.appRoom.getPlaceholderImage());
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
     * Binds the header. The title area's height is a quarter of the screen width, so a 1080 px
     * wide screen gives 270 px. The two buttons open or close every AC in the room.
     */
    private void item0(BaseViewHolder helper, MyBean item){
        int screenWith = ScreenUtils.getScreenWidth(getActivity());

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWith / 4);
        helper.getView(R.id.title_layout).setLayoutParams(params1);

        helper.getView(R.id.id_deng_guankai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.openAllAC(room.appRoom, room.devices);
            }
        });


        helper.getView(R.id.id_deng_quanguan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgacService.closeAllAC(room.appRoom, room.devices);
            }
        });


        DiscreteSeekBar bseekBar = (DiscreteSeekBar)helper.getView(R.id.all_seekbar);
        bseekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Sends a command only when the drag ends, not on each step. All devices get the
                // bar's final value.
                mgacService.setAllACTemperature(allDevices, bseekBar.getProgress());

            }
        });

    }

    /**
     * Binds a type 2 row: the device's full name and an on/off switch showing mgacService.isOn.
     */
    private void item2(BaseViewHolder holder, MyBean dailyRC){
        AppDevice device = dailyRC.device;

        holder.setText(R.id.id_text, device.getAbsoluteFullUseingName());

        SwitchCompat view = (SwitchCompat)holder.getView(R.id.id_toggle);

        // The listener is removed before setChecked. Otherwise setting the state while binding a
        // recycled row would call toggleAC on that device.
        view.setOnCheckedChangeListener(null);
        view.setChecked(mgacService.isOn(device));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Sends a toggle instead of the isChecked value, so the shown state is settled by
                // the next redraw from the service.
                mgacService.toggleAC(device);

                // Redraws later so the switch shows the state the device reports back.
                delayRefresh();
            }
        });
    }

    /**
     * Sleeps 1 second on a new thread so the UI thread is not blocked. It then posts
     * notifyDataSetChanged to the UI thread, which makes every row read its device state again.
     */
    private void delayRefresh(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }


    /**
     * Binds a type 3 row. It shows fan speed, mode and set temperature read from the service, and
     * shows "--" when no speed or mode check matches.
     */
    private void item3(BaseViewHolder holder, MyBean dailyRC){
        AppDevice device = dailyRC.device;

        holder.setText(R.id.id_name, device.getNotEmptyUseingName());


        if(mgacService.isLowSpeed(device)){
            holder.setText(R.id.fengsu, getResources().getString(R.string.Low_blowing));

        }else if(mgacService.isMidSpeed(device)){
            holder.setText(R.id.fengsu, getResources().getString(R.string.Mid_blowing));
        }else if(mgacService.isHighSpeed(device)){
            holder.setText(R.id.fengsu, getResources().getString(R.string.High_blowing));
        }else {
            holder.setText(R.id.fengsu, "--");
        }

        if(mgacService.isAutoModel(device)){
            holder.setText(R.id.moshi, getResources().getString(R.string.ac_auto));
        }else if(mgacService.isMannualModel(device)){
            holder.setText(R.id.moshi, getResources().getString(R.string.ac_manul));
        }else {
            holder.setText(R.id.moshi, "--");
        }

        // The setting temperature is filled into the R.string.wendu_sheshidu format string.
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


        // Tapping anywhere else on the row opens RemoteIntentUtil.chooseNoramRC for this device.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(getActivity(), device);
            }
        });


        holder.getView(R.id.id_fengsu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order here must match the positions in fensuClick: 0 is high, 1 is mid and 2
                // is low.
                List<String> fengsuList = Arrays.asList(getString(R.string.High_blowing), getString(R.string.Mid_blowing), getString(R.string.Low_blowing));
                fensuClick(fengsuList, v, device);

            }
        });


        holder.getView(R.id.id_moshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order here must match the positions in moshiClick: 0 cold, 1 hot, 2 wet, 3
                // swing, 4 manual, 5 auto.
                List<String> moshiList = Arrays.asList(getString(R.string.ac_cold), getString(R.string.ac_hot), getString(R.string.ac_wet), getString(R.string.ac_swing), getString(R.string.ac_manul), getString(R.string.ac_auto));
                moshiClick(moshiList, v, device);
            }
        });



        // The power icon's color shows isOn. The listener set below replaces the one set earlier
        // on this same view, and both call toggleAC.
        IconfontNormal view = (IconfontNormal)holder.getView(R.id.id_play_switch);

        if(mgacService.isOn(device)){
            view.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        }else {
            view.setTextColor(getActivity().getResources().getColor(R.color.white));
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mgacService.toggleAC(device);

            }
        });


    }


    /**
     * Builds a popup with one entry per title and anchors it to the tapped view. A choice shows
     * its title in a toast and sends the mode command for that index.
     */
    private void moshiClick(final List<String> data, View locate, final AppDevice device){
        PopupMenuView menuView = new PopupMenuView(getActivity(), R.layout.fangjian_pop_item);
        List<OptionMenu> items = new ArrayList<>();

        for (String title : data) {
            items.add(new OptionMenu(title));
        }
        menuView.setMenuItems(items);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {

                ToastUtil.showShort(data.get(position));

                // Positions are matched by index alone, so changing the title list in item3
                // changes which command each entry sends.
                if(position == 0){
                    mgacService.actionCold(device);
                }else if(position == 1){
                    mgacService.actionHot(device);
                }else if(position == 2){
                    mgacService.actionWet(device);
                }else if(position == 3){
                    mgacService.actionSwing(device);
                }else if(position == 4){
                    mgacService.actionMannual(device);
                }else if(position == 5){
                    mgacService.actionAuto(device);
                }

                // Returning true reports the click as handled.
                return true;
            }
        });
        menuView.show(locate);
    }


    /**
     * Works like moshiClick but for fan speed, with three entries matched by position.
     */
    private void fensuClick(final List<String> data, View locate, final AppDevice device){
        PopupMenuView menuView = new PopupMenuView(getActivity(), R.layout.fangjian_pop_item);
        List<OptionMenu> items = new ArrayList<>();

        for (String title : data) {
            items.add(new OptionMenu(title));
        }
        menuView.setMenuItems(items);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {

                ToastUtil.showShort(data.get(position));

                if(position == 0){
                    mgacService.actionHigh(device);
                }else if(position == 1){
                    mgacService.actionMid(device);
                }else if(position == 2){
                    mgacService.actionLow(device);
                }

                return true;
            }
        });
        menuView.show(locate);
    }

    /**
     * Redraws first, so rows show states that changed while the fragment was paused. It then
     * registers a listener whose data changes are posted to the UI thread before
     * notifyDataSetChanged. passFilter returns true for every device and buffer type, so any
     * change causes a full redraw.
     */
    @Override
    public void onResume() {
        super.onResume();

        adapter.notifyDataSetChanged();

        mgacService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {

                if(room.appRoom.getFloorid() == device.getD3() && room.appRoom.getRoomid() == device.getD4()){

                }

                return true;
            }
        });

    }

    /**
     * Pairs with the registration in onResume, so the listener is active only while the fragment
     * is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        mgacService.unregisterListener();
    }
}

/*
 * Fills one room cell of PadFangjianDragAdapter: the constructor takes the holder, position and
 * FangjianBean and pulls out the room object and its AppRoom, then one of init through init5 binds
 * the room name, a sensor grid and an icon grid at a given density. The variants differ only in
 * grid widths and in how many sensors and icons they keep: init sizes the cell from the screen and
 * uses an 8-wide sensor grid, init2 and init3 use 4-wide sensor grids, init4 a 2-wide one, and
 * init5 shows icons alone. Icons come from getInitSceneList, which asks SensorWorker about the
 * AppRoom's state. Tapping any sensor opens HuanjingSingleActivity with the AppRoom as the "data"
 * extra.
 */
package com.midenix.app.imagichome.business.allrooms.homerecyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.business.adapter.SceneAdapter;
import com.midenix.app.imagichome.business.adapter.SensorAdapter;
import com.midenix.app.imagichome.business.allrooms.HuanjingSingleActivity;
import com.midenix.app.sdk.bo.AllRoomBo;
import com.midenix.app.sdk.businesshelper.sensor.SensorWorker;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PadSuoyoufangjianItemValueInit {

    /**
     * Holder being bound; the init methods fill its id_room_name, id_fangjian_item, sensor_recycle
     * and scene_recycle views.
     */
    private PadFangjianDragAdapter.MyViewHolder holder;
    private int position;
    private FangjianBean fangjian;
    /**
     * Room taken from fangjian; supplies the displayed name and the sensor list.
     */
    private AllRoomBo room;
    private Context context;
    /**
     * Cached room.getAppRoom(), passed to every SensorWorker query when building icons.
     */
    private AppRoom appRoom;

    /**
     * Dereferences fangjian.getRoom() and its AppRoom at once, so neither may be null.
     */
    public PadSuoyoufangjianItemValueInit(Context context, PadFangjianDragAdapter.MyViewHolder holder, int position, FangjianBean fangjian) {
        this.context = context;
        this.holder = holder;
        this.position = position;
        this.fangjian = fangjian;
        room = fangjian.getRoom();
        appRoom = room.getAppRoom();
    }

    /**
     * One SensorWorker per binder, used only by getInitSceneList.
     */
    final SensorWorker sensorWorker = new SensorWorker();

    public void init() {
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        holder.id_room_name.setText(room.getAppRoom().getUseingName());
        ViewGroup.LayoutParams lp = holder.id_fangjian_item.getLayoutParams();
        // Cell is screen-wide and about 8/10 of the screen height; integer division drops the
        // remainder first, e.g. height 1085 gives 1085/10 = 108, times 8 = 864.
        lp.width = screenWidth;
        lp.height = screenHeight / 10 * 8;
        holder.id_fangjian_item.setLayoutParams(lp);
        // Eight columns match the cap of eight sensors below, so sensors fill at most one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);

        holder.sensor_recycle.setLayoutManager(gridLayoutManager);
        List<AppSensor> sensors = room.getSensors();
        // An empty list is left as is; a longer one is cut by subList to a view of its first 8
        // entries.
        if (!EmptyUtil.isEmpty(sensors) && sensors.size() > 8) {
            sensors = sensors.subList(0, 8);
        }
        final SensorAdapter sensorAdapter = new SensorAdapter(sensors);
        holder.sensor_recycle.setAdapter(sensorAdapter);
        // Every sensor tap, whatever index i, opens the same room-level activity.
        sensorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(context, HuanjingSingleActivity.class);
                intent.putExtra("data", room.getAppRoom());
                context.startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 8);
        holder.scene_recycle.setLayoutManager(gridLayoutManager2);
        SceneAdapter sceneAdapter = new SceneAdapter(getInitSceneList());
        holder.scene_recycle.setAdapter(sceneAdapter);
    }

    public void init2() {
        holder.id_room_name.setText(room.getAppRoom().getUseingName());
        // Four columns with up to eight sensors, so at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        holder.sensor_recycle.setLayoutManager(gridLayoutManager);
        List<AppSensor> sensors = room.getSensors();
        if (!EmptyUtil.isEmpty(sensors) && sensors.size() > 8) {
            sensors = sensors.subList(0, 8);
        }
        final SensorAdapter sensorAdapter = new SensorAdapter(sensors);
        holder.sensor_recycle.setAdapter(sensorAdapter);
        sensorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(context, HuanjingSingleActivity.class);
                intent.putExtra("data", room.getAppRoom());
                context.startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 8);
        holder.scene_recycle.setLayoutManager(gridLayoutManager2);
        SceneAdapter sceneAdapter = new SceneAdapter(getInitSceneList());
        holder.scene_recycle.setAdapter(sceneAdapter);
    }

    public void init3() {
        holder.id_room_name.setText(room.getAppRoom().getUseingName());
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 8);
        holder.scene_recycle.setLayoutManager(gridLayoutManager2);
        // Copied into a new ArrayList because subList returns a plain List view, not the ArrayList
        // type this variable holds.
        ArrayList<String> _sceneList = getInitSceneList();
        if (_sceneList.size() > 8) {
            _sceneList = new ArrayList<>(_sceneList.subList(0, 8));
        }
        SceneAdapter sceneAdapter = new SceneAdapter(_sceneList);
        holder.scene_recycle.setAdapter(sceneAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        holder.sensor_recycle.setLayoutManager(gridLayoutManager);
        List<AppSensor> sensors = room.getSensors();
        // Four sensors in four columns gives a single row.
        if (!EmptyUtil.isEmpty(sensors) && sensors.size() > 4) {
            sensors = sensors.subList(0, 4);
        }
        final SensorAdapter sensorAdapter2 = new SensorAdapter(sensors);
        holder.sensor_recycle.setAdapter(sensorAdapter2);
        sensorAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(context, HuanjingSingleActivity.class);
                intent.putExtra("data", room.getAppRoom());
                context.startActivity(intent);
            }
        });
    }

    public void init4() {
        holder.id_room_name.setText(room.getAppRoom().getUseingName());
        // Compact layout: at most 4 icons in a 4-wide row and 2 sensors in a 2-wide row.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 4);
        holder.scene_recycle.setLayoutManager(gridLayoutManager2);
        ArrayList<String> _sceneList = getInitSceneList();
        if (_sceneList.size() > 4) {
            _sceneList = new ArrayList<>(_sceneList.subList(0, 4));
        }
        SceneAdapter sceneAdapter = new SceneAdapter(_sceneList);
        holder.scene_recycle.setAdapter(sceneAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        holder.sensor_recycle.setLayoutManager(gridLayoutManager);
        List<AppSensor> sensors = room.getSensors();
        if (!EmptyUtil.isEmpty(sensors) && sensors.size() > 2) {
            sensors = sensors.subList(0, 2);
        }
        final SensorAdapter sensorAdapter2 = new SensorAdapter(sensors);
        holder.sensor_recycle.setAdapter(sensorAdapter2);
        sensorAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(context, HuanjingSingleActivity.class);
                intent.putExtra("data", room.getAppRoom());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Binds only the name and at most 4 icons; sensor_recycle is not set by this method.
     */
    public void init5() {
        holder.id_room_name.setText(room.getAppRoom().getUseingName());
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 4);
        holder.scene_recycle.setLayoutManager(gridLayoutManager2);
        ArrayList<String> _sceneList = getInitSceneList();
        if (_sceneList.size() > 4) {
            _sceneList = new ArrayList<>(_sceneList.subList(0, 4));
        }
        SceneAdapter sceneAdapter = new SceneAdapter(_sceneList);
        holder.scene_recycle.setAdapter(sceneAdapter);

    }

    /**
     * 获取初始场景列表
     */
    private ArrayList<String> getInitSceneList() {
        // Icon strings are added in fixed order by looking up fixed icon-map keys, each only when
        // its SensorWorker check passes. Door status 1 and 0 add different icons, any other value
        // adds neither, and both cannot hold at once, so the list holds at most six entries.
        ArrayList<String> sceneList = new ArrayList<>();
        if (sensorWorker.isHavingCamera(appRoom)) {
            sceneList.add((String) IconMapUtil.getIconMap().get("U0000e78d"));
        }
        if (sensorWorker.isRoomArming(appRoom)) {
            sceneList.add((String) IconMapUtil.getIconMap().get("U0000e73d"));
        }
        if (sensorWorker.getDoorStatus(appRoom) == 1) {
            sceneList.add((String) IconMapUtil.getIconMap().get("U0000e737"));
        }
        if (sensorWorker.getDoorStatus(appRoom) == 0) {
            sceneList.add((String) IconMapUtil.getIconMap().get("U0000e736"));
        }

        // The alarm checks compare with 1, so only that value adds the icon.
        if(sensorWorker.isHavingMoveAlarm(appRoom)==1){
            sceneList.add((String) IconMapUtil.getIconMap().get("U0000e669"));
        }

        if(sensorWorker.isHavingGasAlarm(appRoom)==1){
            sceneList.add((String) IconMapUtil.getIconMap().get("U0000e665"));
        }

        if(sensorWorker.isHavingSmokeAlarm(appRoom)==1){
            sceneList.add((String) IconMapUtil.getIconMap().get("U0000e668"));
        }
        return sceneList;
    }
}

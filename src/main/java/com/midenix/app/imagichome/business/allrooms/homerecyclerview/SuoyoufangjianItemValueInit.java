/*
 * Fills one room card in a drag-sortable room list: the room name, a grid of sensors, a second
 * grid for device-type 0x90 sensors, and a grid of status icons. The constructor pulls the room
 * and its AppRoom out of the FangjianBean, and the caller then picks one fill method. init fills
 * every grid. init2 fills two-column grids with at most two sensors. init3 fills only the name and
 * up to four icons. All three take their icons from getInitSceneList, which asks SensorWorker
 * about the AppRoom.
 */
package com.midenix.app.imagichome.business.allrooms.homerecyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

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

import java.util.ArrayList;
import java.util.List;

public class SuoyoufangjianItemValueInit {
	private Context context;
	private AllRoomBo room;
	private AppRoom appRoom;
	private FangjianDragAdapter.MyViewHolder holder;
	private int position;
	private FangjianBean fangjian;
	/**
	 * One worker per instance, queried only by getInitSceneList against appRoom.
	 */
	final SensorWorker sensorWorker = new SensorWorker();

	public SuoyoufangjianItemValueInit(Context context, FangjianDragAdapter.MyViewHolder holder, int position, FangjianBean fangjian) {
		this.context = context;
		this.holder = holder;
		this.position = position;
		this.fangjian = fangjian;
		// fangjian must carry a room with an AppRoom, because both are dereferenced here without
		// null checks.
		this.room = fangjian.getRoom();
		this.appRoom = room.getAppRoom();

	}

	/**
	 * horizontal is the sensor grid's column count unless the list holds one to three sensors, and
	 * volume divides 8 to give the icon grid's column count.
	 */
	public void init(int volume,int horizontal){
		holder.id_room_name.setText(room.getAppRoom().getUseingName());

		List<AppSensor> sensors = room.getSensors();

		// The copy lets the removal and trimming below work without changing the list returned by
		// room.getSensors().
		List<AppSensor> sensorsDupli = new ArrayList<AppSensor>();
		sensorsDupli.addAll(sensors);

		// sensors of device type 0x90 are shown in their own list
		List<AppSensor> exSensors = new ArrayList<AppSensor>();
		for (AppSensor appSensor : sensorsDupli) {
			if (appSensor.getDevtype() == 0x90) {
				exSensors.add(appSensor);
			}
		}

		// From here the main list holds every other sensor, and exSensors is never capped.
		sensorsDupli.removeAll(exSensors);

		// At most eight sensors are kept, as a subList view of the copy; for example, 11 sensors
		// become the first 8.
		if (!EmptyUtil.isEmpty(sensorsDupli) && sensorsDupli.size() >= 8) {
			sensorsDupli = sensorsDupli.subList(0, 8);
		}

		int spanCount = horizontal;
		// A short list gets one column per sensor so the sensors fill the row: 2 sensors give 2
		// columns, while 0 or 4 to 8 sensors fall back to horizontal.
		if (sensorsDupli.size() >= 1 && sensorsDupli.size() <= 3) {
			spanCount = sensorsDupli.size();
		}

		GridLayoutManager mannger = new GridLayoutManager(context, spanCount);
		holder.sensor_recycle.setLayoutManager(mannger);
		final SensorAdapter sensorAdapter = new SensorAdapter(sensorsDupli);
		holder.sensor_recycle.setAdapter(sensorAdapter);


		int spanCountEx = 2;
		// The extra grid follows the same idea with a default of 2: one sensor gives 1 column, two
		// give 2, and none or three or more give 2.
		if (exSensors.size() >= 1 && exSensors.size() <= 2) {
			spanCountEx = exSensors.size();
		}

		GridLayoutManager manneger2 = new GridLayoutManager(context, spanCountEx);
		holder.sensor_recycle_ex.setLayoutManager(manneger2);
		final SensorAdapter sensorAdapterEx = new SensorAdapter(exSensors);
		holder.sensor_recycle_ex.setAdapter(sensorAdapterEx);

		// Tapping any sensor opens HuanjingSingleActivity for the whole room; the tapped position
		// is not passed on.
		sensorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(context, HuanjingSingleActivity.class);
				intent.putExtra("data", room.getAppRoom());
				context.startActivity(intent);
			}

		});

		sensorAdapterEx.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(context, HuanjingSingleActivity.class);
				intent.putExtra("data", room.getAppRoom());
				context.startActivity(intent);
			}
		});

		// Integer division: volume 2 gives 4 columns and volume 3 gives 2. volume must be between
		// 1 and 8, because 0 throws here and a span below 1 is rejected by GridLayoutManager.
		int column = 8/volume;
		GridLayoutManager mannger2 = new GridLayoutManager(context, column);
		holder.scene_recycle.setLayoutManager(mannger2);
		final SceneAdapter sceneAdapter = new SceneAdapter(getInitSceneList());
		holder.scene_recycle.setAdapter(sceneAdapter);
	}


	/**
	 * 0x90 sensors are not split out here, and sensor_recycle_ex is left as it was.
	 */
	public void init2(){
		holder.id_room_name.setText(room.getAppRoom().getUseingName());

		GridLayoutManager mannger = new GridLayoutManager(context, 2);
		holder.sensor_recycle.setLayoutManager(mannger);
		List<AppSensor> sensors = room.getSensors();
		// subList(0, 2) is a view over the list returned by room.getSensors(); three sensors
		// become the first two.
		if(!EmptyUtil.isEmpty(sensors) && sensors.size() > 2){
			sensors = sensors.subList(0,2);
		}
		final SensorAdapter sensorAdapter = new SensorAdapter(sensors);
		holder.sensor_recycle.setAdapter(sensorAdapter);

		sensorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(context, HuanjingSingleActivity.class);
				intent.putExtra("data", room.getAppRoom());
				context.startActivity(intent);
			}

		});

		GridLayoutManager mannger2 = new GridLayoutManager(context, 2);
		holder.scene_recycle.setLayoutManager(mannger2);
		final SceneAdapter sceneAdapter = new SceneAdapter(getInitSceneList());
		holder.scene_recycle.setAdapter(sceneAdapter);


	}

	/**
	 * The sensor grids are not touched, only the name and a four-column icon grid.
	 */
	public void init3(){
		holder.id_room_name.setText(room.getAppRoom().getUseingName());
		GridLayoutManager mannger2 = new GridLayoutManager(context, 4);
		holder.scene_recycle.setLayoutManager(mannger2);

		ArrayList<String> list = getInitSceneList();
		ArrayList<String> listDupli = list;

		// The copy gives the adapter its own list of at most four icons; for example, 6 icons
		// become the first 4. With four or fewer, the built list is passed as is.
		if(list.size() > 4){
			listDupli = new ArrayList<>(list.subList(0, 4));
		}

		final SceneAdapter sceneAdapter = new SceneAdapter(listDupli);
		holder.scene_recycle.setAdapter(sceneAdapter);
	}


	/**
	 * Adds icon strings from IconMapUtil's map in a fixed order: camera, arming, door, then move,
	 * gas and smoke alarms. Door status 1 and 0 each add a different icon, and any other value
	 * adds none, so the list holds zero to six entries.
	 */
	private ArrayList<String> getInitSceneList(){
		ArrayList<String> list = new ArrayList<>();
		if(sensorWorker.isHavingCamera(appRoom)){
			list.add((String)IconMapUtil.getIconMap().get("U0000e78d"));
		}
		if(sensorWorker.isRoomArming(appRoom)){
			list.add((String)IconMapUtil.getIconMap().get("U0000e73d"));
		}
		if(sensorWorker.getDoorStatus(appRoom) == 1){
			list.add((String)IconMapUtil.getIconMap().get("U0000e737"));
		}
		if(sensorWorker.getDoorStatus(appRoom) == 0){
			list.add((String)IconMapUtil.getIconMap().get("U0000e736"));
		}
		if(sensorWorker.isHavingMoveAlarm(appRoom) == 1){
			list.add((String)IconMapUtil.getIconMap().get("U0000e669"));
		}
		if(sensorWorker.isHavingGasAlarm(appRoom) == 1){
			list.add((String)IconMapUtil.getIconMap().get("U0000e665"));
		}
		if(sensorWorker.isHavingSmokeAlarm(appRoom) == 1){
			list.add((String)IconMapUtil.getIconMap().get("U0000e668"));
		}

		return list;
	}
}

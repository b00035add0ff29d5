/*
 * Keeps the current user's database and the session caches in step with devices reported through
 * CRMDevice records. loadCaches reads the user database and the static mapper database into
 * SDKSession maps. The deal methods then look up names in those maps while they create floor,
 * room, device, scene, sensor, meter and clock rows, or bring back soft-deleted ones. The update
 * methods only revive rows that already exist and never create any. Floors and rooms are always
 * resolved before the device, scene or sensor that points at them.
 */
package com.midenix.app.sdk.service;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.AppCategoryMapper;
import com.midenix.app.sdk.staticbean.DeviceMaper;
import com.midenix.app.sdk.staticbean.DeviceRCMaper;
import com.midenix.app.sdk.staticbean.FloorMaper;
import com.midenix.app.sdk.staticbean.RCMaper;
import com.midenix.app.sdk.staticbean.RCTemplateMaper;
import com.midenix.app.sdk.staticbean.RoomMaper;
import com.midenix.app.sdk.staticbean.ScenceMaper;
import com.midenix.app.sdk.staticbean.SensorCategoryMaper;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppClock;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCSupport;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppService;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.core.CRMDevice;
import com.midenix.utils.Tools;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BackgroudDBService {
	
	/**
	 * One shared manager instance serves every method here; each call asks it for the helper of
	 * the current session user.
	 */
	SDKDatabaseManager manager = SDKDatabaseManager.getInstance();
	
	/**
	 * Needs a session with an app user set. Floors, rooms, devices, scenes and sensors are loaded
	 * only when isDeleted is 0, while both meter tables are loaded whole. If two rows share a key,
	 * HashMap.put keeps the one read last. The device, scene and sensor caches hold only a
	 * presence flag keyed by uid or sid, not the objects. The deal methods read the mapper maps
	 * set here, so they depend on this method having run first.
	 */
	public void loadCaches() throws Exception{
		DatabaseHelper helper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
		Dao<AppDevice,String> deviceDao  = helper.getDao(AppDevice.class);
		Dao<AppScene,String> sceneDao  = helper.getDao(AppScene.class);
		Dao<AppSensor,String> sensorDao  = helper.getDao(AppSensor.class);
		Dao<AppFloor,Integer> floorDao  = helper.getDao(AppFloor.class);
		Dao<AppRoom,String> roomDao  = helper.getDao(AppRoom.class);
		
		List<AppFloor> floorList = floorDao.queryForEq("isDeleted",0);
		Map<Integer,AppFloor> floorMap = new HashMap<Integer,AppFloor>();
		for(AppFloor fl: floorList){
			floorMap.put(fl.getFloorid(),fl);
		}
		List<AppRoom> roomList = roomDao.queryForEq("isDeleted",0);
		Map<String,AppRoom> roomMap = new HashMap<String,AppRoom>();
		for(AppRoom rm: roomList){
			roomMap.put(rm.getRid(),rm);
		}
		
		List<AppDevice> deviceList = deviceDao.queryForEq("isDeleted",0);
		Map<String,Boolean> deviceMap = new HashMap<String,Boolean>();
		for(AppDevice dev: deviceList){
			deviceMap.put(dev.getUid(),true);
		}
		
		List<AppScene> sceneList = sceneDao.queryForEq("isDeleted",0);
		Map<String,Boolean> sceneMap = new HashMap<String,Boolean>();
		for(AppScene sc: sceneList){
			sceneMap.put(sc.getSid(),true);
		}
		
		List<AppSensor> sensorList = sensorDao.queryForEq("isDeleted",0);
		Map<String,Boolean> sensorMap = new HashMap<String,Boolean>();
		for(AppSensor sen: sensorList){
			sensorMap.put(sen.getUid(),true);
		}
		
		Dao<AppAMMeter,Integer> ammeterDao = helper.getDao(AppAMMeter.class);
		List<AppAMMeter> ammeterList = ammeterDao.queryForAll();

		Map<Integer,AppAMMeter> ammeterMap = new HashMap<Integer,AppAMMeter>();
		for(AppAMMeter am: ammeterList){
			ammeterMap.put(am.getMeterId(),am);
		}
		
		
		Dao<AppWaterMeter,Integer> watermeterDao = helper.getDao(AppWaterMeter.class);
		List<AppWaterMeter> watermeterList = watermeterDao.queryForAll();
		Map<Integer,AppWaterMeter> watermeterMap = new HashMap<Integer,AppWaterMeter>();
		for(AppWaterMeter wm: watermeterList){
			watermeterMap.put(wm.getMeterId(),wm);
		}
		
		SDKSession prj = SDKSession.getInstance();
		prj.setDeviceCache(deviceMap);
		prj.setSceneCache(sceneMap);
		prj.setSensorCache(sensorMap);
		prj.setAmmeterCache(ammeterMap);
		prj.setWatermeterCache(watermeterMap);
		
		// The floor cache is keyed by floorid and the room cache by rid. dealAppFloor and
		// dealAppRoom look up rows by these same keys.
		prj.setAppFloorCache(floorMap);
		prj.setAppRoomCache(roomMap);
		
		// Everything from here on is read from the static database, which does not depend on the
		// user, and is kept in the session as lookup tables.
		StaticDatabaseHelper sthelper = StaticDatabaseHelper.getInstance(SDKApplication.getApplication());
		Dao<FloorMaper,Integer> floorMaperDao = sthelper.getDao(FloorMaper.class);
		List<FloorMaper> floorMaperList = floorMaperDao.queryForAll();
		Map<Integer,FloorMaper> floorMaperMap = new HashMap<Integer,FloorMaper>();
		for(FloorMaper fm: floorMaperList){
			floorMaperMap.put(fm.getFloorid(),fm);
		}
		prj.setFloorMaper(floorMaperMap);
		
		
		Dao<RoomMaper,Integer> roomMaperDao = sthelper.getDao(RoomMaper.class);
		List<RoomMaper> romMaperList = roomMaperDao.queryForAll();
		Map<Integer,RoomMaper> roomMaperMap = new HashMap<Integer,RoomMaper>();
		for(RoomMaper rm: romMaperList){
			roomMaperMap.put(rm.getRoomid(),rm);
		}
		prj.setRoomMaper(roomMaperMap);
		
		Dao<DeviceMaper,Integer> deviceMaperDao = sthelper.getDao(DeviceMaper.class);
		List<DeviceMaper> deviceMaperList = deviceMaperDao.queryForAll();
		Map<Integer,DeviceMaper> deviceMaperMap = new HashMap<Integer,DeviceMaper>();
		for(DeviceMaper dm: deviceMaperList){
			deviceMaperMap.put(dm.getDeviceid(),dm);
		}
		prj.setDeviceMaper(deviceMaperMap);
			
		Dao<ScenceMaper,Integer> sceneMaperDao = sthelper.getDao(ScenceMaper.class);
		List<ScenceMaper> sceneMaperList = sceneMaperDao.queryForAll();
		Map<Integer,ScenceMaper> sceneMaperMap = new HashMap<Integer,ScenceMaper>();
		for(ScenceMaper sm: sceneMaperList){
			sceneMaperMap.put(sm.getScenceid(),sm);
		}
		prj.setSceneMaper(sceneMaperMap);
		
		
		Dao<ServiceMaper,Integer> serviceMaperDao = sthelper.getDao(ServiceMaper.class);
		List<ServiceMaper> serviceMaperList = serviceMaperDao.queryForAll();
		Map<Integer,ServiceMaper> serviceMaperMap = new HashMap<Integer,ServiceMaper>();
		for(ServiceMaper sm: serviceMaperList){
			serviceMaperMap.put(sm.getServiceId(),sm);
		}
		prj.setServiceMaper(serviceMaperMap);
		
		Dao<DeviceRCMaper,String> deviceRCMaperDao = sthelper.getDao(DeviceRCMaper.class);
		List<DeviceRCMaper> deviceRCMaperList = deviceRCMaperDao.queryForAll();
		Map<String,DeviceRCMaper> deviceRCMaperMap = new HashMap<String,DeviceRCMaper>();
		for(DeviceRCMaper sm: deviceRCMaperList){
			// The key joins devtype and deviceid, for example devtype 199 and deviceid 3 give
			// "199-3". getDefaultRC builds the same form from D2 and D5 to find a device's default
			// RC code.
			String key = sm.getDevtype()+"-"+sm.getDeviceid();
			deviceRCMaperMap.put(key,sm);
		}
		prj.setDeviceRelationRCMaper(deviceRCMaperMap);
		
		Dao<SensorCategoryMaper,Integer> sensorCategoryMaperDao = sthelper.getDao(SensorCategoryMaper.class);
		List<SensorCategoryMaper> sensorCategoryMaperList = sensorCategoryMaperDao.queryForAll();
		Map<Integer,SensorCategoryMaper> sensorCategoryMaperMap = new HashMap<Integer,SensorCategoryMaper>();
		for(SensorCategoryMaper sm: sensorCategoryMaperList){
			sensorCategoryMaperMap.put(sm.getSensorId(),sm);
		}
		prj.setSensorCategoryMaper(sensorCategoryMaperMap);
		
	}
	
	
	/**
	 * Category sync comes first, and a failure there is only printed, so RC support sync still
	 * runs. Each RCMaper row is handled in its own try block, so one bad row does not stop the
	 * loop.
	 */
	public void synStaticDatas() throws Exception{
		DatabaseHelper helper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
		StaticDatabaseHelper sthelper = StaticDatabaseHelper.getInstance(SDKApplication.getApplication());
		//Category
		try {
		  synCategory(sthelper,helper);
		} catch (Exception ex) {
		  ex.printStackTrace();
		}
	
		Dao<AppRCSupport,Integer> rcsupportDao = helper.getDao(AppRCSupport.class);
		Dao<RCMaper,String> rcmaperDao = sthelper.getDao(RCMaper.class);
		Iterator<RCMaper> iterator = rcmaperDao.iterator();
		while(iterator.hasNext()){
			RCMaper rmaper = iterator.next();
			try {
				List<AppRCSupport> supports = rcsupportDao.queryForEq("code",rmaper.getCode());
				// Only a code with no AppRCSupport row yet is inserted and has its template keys
				// copied. A code that is already present is left alone, so running this again adds
				// nothing.
				if(supports.size() == 0){
					AppRCSupport asupport = new AppRCSupport();
					asupport.setCode(rmaper.getCode());
					asupport.setStylename(rmaper.getStylename());
					asupport.setCategory(rmaper.getCategory());
					asupport.setKeycolumn(rmaper.getKeycolumn());
					rcsupportDao.createOrUpdate(asupport);
					//sync template
					synTemplate(sthelper,helper,rmaper);
				}
			} catch (Exception ex) {
			   ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Seeds AppService only when that table is empty, so services already in the table are never
	 * overwritten. With three category rows, the service ids become 1, 2, 3 and the orders 0, 1,
	 * 2, all with type 0.
	 */
	private void synCategory(StaticDatabaseHelper local,DatabaseHelper helper) throws Exception{
		Dao<AppCategoryMapper,String> acDao = local.getDao(AppCategoryMapper.class);
		Dao<AppService,Integer> asDao = helper.getDao(AppService.class);
		List<AppCategoryMapper> result = acDao.queryForAll();
		List<AppService> serviceList = asDao.queryForAll();
		if(serviceList.size() == 0){
			for(int i=0;i<result.size();i++){
				AppCategoryMapper category = result.get(i);
				AppService service = new AppService();
				service.setMenuId(category.getMenuId());
				service.setIconName(category.getIconName());
				service.setName(category.getName());
				service.setIorder(i);
				service.setType(0);
				service.setServiceId(i+1);
				service.setIsShow(1);//1-显示，0-不显示
				asDao.createOrUpdate(service);
			}
		}
		
	}
	
	/**
	 * Returns at once when the static database has no template rows for this code. Otherwise one
	 * AppRCKey is written per template row, copying the seq number, icon, order and position type.
	 */
	private void synTemplate(StaticDatabaseHelper local,DatabaseHelper helper,RCMaper rmaper) throws Exception{
		Dao<RCTemplateMaper,Integer> rcTemDao = local.getDao(RCTemplateMaper.class);
		List<RCTemplateMaper> rcTemList = rcTemDao.queryForEq("rccode",rmaper.getCode());
		if(rcTemList.size() == 0){
			return;
		}
		Dao<AppRCKey,Integer> rckeyDao = helper.getDao(AppRCKey.class);
		AppRCTemplate rcTem = new AppRCTemplate();
		rcTem.setRccode(rmaper.getCode());
		rcTem.setKeypanelColumns(rmaper.getKeycolumn());
		for(RCTemplateMaper temp: rcTemList){
			AppRCKey key = new AppRCKey();
			key.setRccode(temp.getRcCode());
			key.setTemplateNo(temp.getSeqNo());
			key.setIconName(temp.getIconName());
			key.setSubTitle(temp.getSubName());
			key.setIorder(temp.getIorder());
			key.setDescr(temp.getDescr());
			key.setPositionType(temp.getPostionType());
			rckeyDao.createOrUpdate(key);
		}
	}
	
	/**
	 * synchronized on this instance, like dealAppRoom, so dealAppDevice can call it again while
	 * holding the same lock. Looks up the cache by D3 first and falls back to the database by id.
	 */
	public synchronized AppFloor dealAppFloor(CRMDevice dev) {
		try {
			SDKSession prj = SDKSession.getInstance();
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppFloor,Integer> floorDao = helper.getDao(AppFloor.class);
	        AppFloor floor = null;
	        if(prj.getAppFloorCache().get(dev.getD3()) != null){
	        	floor = prj.getAppFloorCache().get(dev.getD3());
	        }
	        if(floor == null){
	        	// The row may be missing from the cache because it is soft-deleted, since
	        	// loadCaches keeps only rows with isDeleted 0. A database hit is therefore checked
	        	// for the deleted flag below.
	        	floor = floorDao.queryForId(dev.getD3());
	        	if(floor == null){
	        		floor = new AppFloor();
	        		floor.setFloorid(dev.getD3());
	        		// Takes the new floor's name from the static FloorMaper keyed by the same
	        		// floor id. Any exception in this method is printed and the method returns
	        		// null.
	        		FloorMaper fm = prj.getFloorMaper().get(floor.getFloorid());
	        		floor.setName(fm.getName());
	        		floorDao.createOrUpdate(floor);
	        	}else{
	        		if(floor.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
						floor.setIsDeleted(0);
						floorDao.update(floor);
					}
	        	}
	        }else{
	        	if(floor.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					floor.setIsDeleted(0);
					floorDao.update(floor);
				}
	        }
			return floor;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	

	public synchronized AppRoom dealAppRoom(CRMDevice dev) {
		try {
			SDKSession prj = SDKSession.getInstance();
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRoom,String> roomDao = helper.getDao(AppRoom.class);
			// The room key joins floor and room numbers: D3 1 and D4 2 give "1-2", which is the
			// rid that loadCaches uses as the cache key.
			String key = dev.getD3()+"-"+dev.getD4();
			AppRoom room = null;
	        if(prj.getAppRoomCache().get(key) != null){
	        	room = prj.getAppRoomCache().get(key);
	        }
	        if(room == null){
	        	room = roomDao.queryForId(key);
	        	if(room == null){
	        		room = new AppRoom();
	        		room.setFloorid(dev.getD3());
	        		room.setRoomid(dev.getD4());
	        		room.setRid(key);
	        		// The RoomMaper is looked up by room number alone, not by the full key. When
	        		// no mapper entry exists, the new room is returned without being written to
	        		// the database.
	        		RoomMaper rm = prj.getRoomMaper().get(room.getRoomid());
	        		if(rm != null){
	            		room.setName(rm.getName());
	            		room.setPlaceholderImage(rm.getBgimage());
	            		roomDao.createOrUpdate(room);
	        		}
	        	}else{
	        		if(room.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
						room.setIsDeleted(0);
						roomDao.update(room);
					}
	        	}
	        }else{
	        	if(room.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					room.setIsDeleted(0);
					roomDao.update(room);
				}
	        }
			return room;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The device row is read before dealAppFloor and dealAppRoom run, so the floor and room are
	 * always resolved, and created if needed, even when the device already exists.
	 */
	public synchronized AppDevice dealAppDevice(CRMDevice dev) {
		try {
			SDKSession prj = SDKSession.getInstance();
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppDevice,String> deviceDao = helper.getDao(AppDevice.class);
			AppDevice device = deviceDao.queryForId(dev.getUid());
			AppFloor floor = this.dealAppFloor(dev);
			AppRoom room = this.dealAppRoom(dev);
			if(device == null){
				device = new AppDevice();
				device.setUid(dev.getUid());
				device.setFloorid(dev.getD3());
				device.setRoomid(dev.getD4());
				device.setDevice(dev.getD5());
				device.setDevtype(dev.getD2());
				device.setAppFloor(floor);
				device.setAppRoom(room);
				device.setCategory(0);
				// The name and icon come from the DeviceMaper keyed by D5. The default RC code
				// comes from getDefaultRC.
				DeviceMaper dm = prj.getDeviceMaper().get(dev.getD5());
				device.setName(dm.getName());
				device.setIconName(dm.getBgimage());
				if(dev.getD5() == 5){
					device.setIsSecurity(1);
				}
				String rccode = this.getDefaultRC(dev);
				device.setRccode(rccode);
				// The presence cache is marked before the row is written, matching the flag form
				// that loadCaches stores.
				prj.getDeviceCache().put(dev.getUid(),true);
				deviceDao.createOrUpdate(device);
			}else{
				if(device.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					device.setIsDeleted(0);
					deviceDao.update(device);
				}
			}
			return device;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}

	/**
	 * Resolves the default RC code from D2 and D5. For D2 199, the bits of D7 decide first: if
	 * array entries 2, 5 and 7 are 1, 0 and 1, the result is "902". Any other bit pattern falls
	 * through to the mapper lookup by "D2-D5". The method returns null when neither path matches.
	 */
	private String getDefaultRC(CRMDevice dev){
		SDKSession prj = SDKSession.getInstance();
		String key = dev.getD2()+"-"+dev.getD5();
		if(dev.getD2() == 199){//需要根据状态值判断
			// Bit positions follow the order of the array that Tools.byte2bit returns.
			byte[] d7 = Tools.byte2bit(dev.getD7());
			if(d7[2] == 1 && d7[5] == 0 && d7[7] == 0){
				return "901";
			}else if(d7[2] == 1 && d7[5] == 0 && d7[7] == 1){
				return "902";
			}else if(d7[2] == 1 && d7[5] == 1 && d7[7] == 0){
				return "907";
			}
		}
		if(prj.getDeviceRelationRCMaper().get(key) != null){
			return prj.getDeviceRelationRCMaper().get(key).getRccode();
		}
		return null;
	}
	
	public synchronized AppScene dealAppScene(CRMDevice scene) {
		try {
			SDKSession prj = SDKSession.getInstance();
			// Unlike dealAppDevice, this finds the helper by the session user's name rather than
			// through getDatabaseHelperByCurrentUser.
			DatabaseHelper helper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppScene,String> sceneDao = helper.getDao(AppScene.class);
			AppScene ascene = sceneDao.queryForId(scene.getUid());
			AppFloor floor = this.dealAppFloor(scene);
			AppRoom room = this.dealAppRoom(scene);
			if(ascene == null){
				ascene = new AppScene();
				ascene.setSid(scene.getUid());
				ascene.setFloorid(scene.getD3());
				ascene.setRoomid(scene.getD4());
				ascene.setScene(scene.getD5());
				// New scenes are stored with type 1. The name and placeholder image come from the
				// ScenceMaper keyed by D5.
				ascene.setType(1);
				ascene.setAppFloor(floor);
				ascene.setAppRoom(room);
				ScenceMaper sm = prj.getSceneMaper().get(scene.getD5());
				ascene.setName(sm.getName());
				ascene.setPlaceholderImage(sm.getBgimage());
	        	
				prj.getSceneCache().put(scene.getUid(),true);
				sceneDao.createOrUpdate(ascene);
			}else{
				if(ascene.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					ascene.setIsDeleted(0);
					sceneDao.update(ascene);
				}
			}
			
			return ascene;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only the D2 values in the listed ranges are treated as sensors. For any other D2 the method
	 * returns null without resolving the floor or room.
	 */
	public synchronized AppSensor dealAppSensor(CRMDevice dev) {
		try {
			SDKSession prj = SDKSession.getInstance();
			DatabaseHelper sdkdb = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppSensor,String> sensorDao = sdkdb.getDao(AppSensor.class);
			AppSensor sensor = sensorDao.queryForId(dev.getUid());
			if(dev.getD2() == 0x80){
				System.out.println("断点而已");
			}
			if(dev.getD2() >= 0x27 && dev.getD2() <= 0x2D || dev.getD2() >= 0x78 && dev.getD2() <= 0x80 || dev.getD2() == 0xc6 || dev.getD2() == 0x87 || dev.getD2() == 0x90 || dev.getD2() >= 0xc2 && dev.getD2() <= 0xc5){
				AppFloor floor = this.dealAppFloor(dev);
				AppRoom room = this.dealAppRoom(dev);
				if(sensor == null){
					sensor = new AppSensor();
					sensor.setUid(dev.getUid());
					sensor.setFloorid(dev.getD3());
					sensor.setRoomid(dev.getD4());
					sensor.setDevtype(dev.getD2());
					sensor.setAppFloor(floor);
					sensor.setAppRoom(room);
					SensorCategoryMaper scm = null;
					// For D2 0xc6, both the category key and the stored sensor value come from D6.
					// For every other type they come from D2.
					if(dev.getD2() == 0xc6){
						scm = prj.getSensorCategoryMaper().get(dev.getD6());
						sensor.setSensor(dev.getD6());//设置具体的环境类型值
					}else{
						scm = prj.getSensorCategoryMaper().get(dev.getD2());
						sensor.setSensor(dev.getD2());//设置具体的环境类型值
					}
					
					// With no category mapper, the new sensor is returned without being written to
					// the database.
					if(scm != null){
						sensor.setName(scm.getName());
						sensor.setIconName(scm.getIconName());
						sensor.setCorrectCoefficient(scm.getCorrectCoefficient());
						sensor.setOriUnit(scm.getOriUnit());
						sensor.setNowUnit(scm.getNowUnit());
						sensor.setIsUseNowUnit(0);
						sensor.setUnitCorrect(scm.getUnitCorrect());
		        		sensorDao.createOrUpdate(sensor);
					}
				}else{
					if(sensor.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
						sensor.setIsDeleted(0);
						sensorDao.update(sensor);
					}
				}
				return sensor;
			}
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Not synchronized. The room is taken by D3 and D4 through dealAppRoom; a room without a
	 * RoomMaper row is not stored, so the update then changes nothing.
	 */
	public void dealSecurity(CRMDevice dev) {
		try {
			DatabaseHelper sdkdb = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppRoom,String> roomDao = sdkdb.getDao(AppRoom.class);
			if((dev.getD2() >= 0xbf && dev.getD2() <= 0xc1) ){//这几类设备不算
				
			}else{
				// The zone's floor and room are created here if the zone is reported before any
				// device of its room, as dealAppSensor does for the same frames.
				this.dealAppFloor(dev);
				AppRoom room = this.dealAppRoom(dev);
				if(room != null){
					room.setIsSecurity(1);
					roomDao.update(room);
				}
			}
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	/**
	 * The meter id is the low four bits of D3, so ids fall in 0 to 15. For example, D3 0x13 gives
	 * id 3, and so D3 values that differ only in the high nibble share one meter row.
	 */
	public AppAMMeter dealAMMeter(CRMDevice dev) {
		try {
			SDKSession.getInstance();
			DatabaseHelper sdkdb = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppAMMeter,Integer> ammeterDao = sdkdb.getDao(AppAMMeter.class);
			int mid = (dev.getD3()&0X0F);
			AppAMMeter ammeter = ammeterDao.queryForId(mid);
			if(ammeter == null){
				ammeter = new AppAMMeter();
				ammeter.setMeterId(mid);
				ammeter.setType(dev.getD2());
				String name ="";
				// The name depends on D2. With id 3 and D2 0x75 it becomes "3 A". Any D2 not
				// listed here leaves the name empty. The alias starts out the same as the name.
				if(dev.getD2() ==0x6F){
					name =mid+SDKTool.i18nValue("#电表", "#Meter"); 
				}
				if(dev.getD2() ==0x75){
					name =mid+" A"; 
				}
				if(dev.getD2() ==0x76){
					name =mid+" B"; 
				}
				if(dev.getD2() ==0x77){
					name =mid+" C"; 
				}
				ammeter.setName(name);
				ammeter.setAlias(name);
				ammeter.setUseUnit("KW.H");
				ammeterDao.createOrUpdate(ammeter);
			}else{
				if(ammeter.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					ammeter.setIsDeleted(0);
					ammeterDao.update(ammeter);
				}
			}
			return ammeter;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Uses the same low-four-bit meter id as dealAMMeter. A new row gets a localized name that
	 * starts with the id, and the alias copies that name.
	 */
	public AppWaterMeter dealWaterMeter(CRMDevice dev) {
		try {
			SDKSession.getInstance();
			DatabaseHelper sdkdb = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppWaterMeter,Integer> watermeterDao = sdkdb.getDao(AppWaterMeter.class);
			int mid = (dev.getD3()&0X0F);
			AppWaterMeter waterMeter = watermeterDao.queryForId(mid);
			if(waterMeter == null){
				waterMeter = new AppWaterMeter();
				waterMeter.setMeterId(mid);
				waterMeter.setName(mid+SDKTool.i18nValue("#水表", "#Meter"));
				waterMeter.setUseUnit("m³");
				waterMeter.setAlias(waterMeter.getName());
				watermeterDao.createOrUpdate(waterMeter);
			}else{
				if(waterMeter.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					waterMeter.setIsDeleted(0);
					watermeterDao.update(waterMeter);
				}
			}
			return waterMeter;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Acts on the first device found at this floor, room and device number. A null RC code is set
	 * to "902".
	 */
	public void dealRGBDevice(CRMDevice dev) {
		try {
			DatabaseHelper shelper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppDevice,String> deviceDao = shelper.getDao(AppDevice.class);
			List<AppDevice> appdevList = deviceDao.queryBuilder().where().eq("floorid",dev.getD3()).and()
			      .eq("roomid",dev.getD4()).and().eq("device",dev.getD5()).query();
			if(appdevList.size() > 0){
				AppDevice appdev =  appdevList.get(0);
				if(appdev.getRccode() == null){
					appdev.setRccode("902");
					deviceDao.update(appdev);
				}else if("901".equals(appdev.getRccode())
						&& appdev.getIorder() >= 0 && appdev.getAlias() == null && appdev.getImageOn() == null && appdev.getImageOff() == null
						&& appdev.getIsSecurity() != 1){
					appdev.setRccode("902");
					deviceDao.update(appdev);
				}
			}
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Clocks are matched by clockid equal to the device uid. A clock that already exists is always
	 * revived by having its deleted flag set to 0.
	 */
	public void dealClock(CRMDevice dev){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppDevice,String> appDeviceDao = helper.getDao(AppDevice.class);
			Dao<AppClock,String> appClockDao = helper.getDao(AppClock.class);
			List<AppClock> clocks = appClockDao.queryBuilder().where().eq("clockid", dev.getUid()).query();
			if(clocks.size() > 0){
				AppClock existClock = clocks.get(0);
				existClock.setIsDeleted(0);
				// For type 0, the linked device is the one with the highest devtype at the same
				// floor, room and device number, because of the descending order. If no such
				// device exists, the oid falls back to the joined string, for example "1-2-5".
				if(existClock.getType() ==0){//设备
					AppDevice dev2 = appDeviceDao.queryBuilder().orderBy("devtype", false).where()
							.eq("floorid", dev.getD3()).and().eq("roomid", dev.getD4()).and()
							.eq("device", dev.getD5()).queryForFirst();
					if(dev2 != null){
						existClock.setOid(dev2.getUid());
					}else{
						String oid = dev.getD3()+"-"+dev.getD4()+"-"+dev.getD5();
						existClock.setOid(oid);
					}
					appClockDao.createOrUpdate(existClock);
				}else{
					String oid = dev.getD3()+"-"+dev.getD4()+"-"+dev.getD5();
					existClock.setOid(oid);
					appClockDao.createOrUpdate(existClock);
				}
				
			}else{
				AppClock clock = new AppClock();
				// A new clock takes its fields from the CRMDevice first. Its oid is then resolved
				// the same way as for a type 0 clock.
				clock.initObjectWith(dev);
				//找出关联设备
				AppDevice dev2 = appDeviceDao.queryBuilder().orderBy("devtype", false).where()
						.eq("floorid", dev.getD3()).and().eq("roomid", dev.getD4()).and()
						.eq("device", dev.getD5()).queryForFirst();
				if(dev2 != null){//dev2可能为空
					clock.setOid(dev2.getUid());
				}else{
					String oid = dev.getD3()+"-"+dev.getD4()+"-"+dev.getD5();
					clock.setOid(oid);
				}
				appClockDao.createOrUpdate(clock);
			}
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	//-----------------------update-----------------
	
	public synchronized AppDevice updateAppDevice(CRMDevice dev) {
		// Never creates a device. The floor and room are revived only when the device row exists,
		// and null is returned for an unknown uid.
		try {
			SDKSession.getInstance();
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppDevice,String> deviceDao = helper.getDao(AppDevice.class);
			AppDevice device = deviceDao.queryForId(dev.getUid());
			if(device != null){
				this.updateAppFloor(dev);
				this.updateAppRoom(dev);
				if(device.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					device.setIsDeleted(0);
					deviceDao.update(device);
				}
			}
			return device;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}


	public synchronized AppScene updateAppScene(CRMDevice scene) {
		try {
			SDKSession.getInstance();
			DatabaseHelper helper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppScene,String> sceneDao = helper.getDao(AppScene.class);
			AppScene ascene = sceneDao.queryForId(scene.getUid());
			// As in updateAppDevice, the floor and room are touched only when the scene row
			// already exists.
			if(ascene != null){
				this.updateAppFloor(scene);
				this.updateAppRoom(scene);
				
				if(ascene.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					ascene.setIsDeleted(0);
					sceneDao.update(ascene);
				}
			}
			
			return ascene;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	public synchronized AppSensor updateAppSensor(CRMDevice dev) {
		try {
			SDKSession.getInstance();
			DatabaseHelper sdkdb = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppSensor,String> sensorDao = sdkdb.getDao(AppSensor.class);
			AppSensor sensor = sensorDao.queryForId(dev.getUid());
			// The floor and room are revived before the type check, so they are updated even when
			// the D2 value is not a sensor type and the method returns null.
			this.updateAppFloor(dev);
			this.updateAppRoom(dev);
			// This list of types is narrower than the one in dealAppSensor.
			if(dev.getD2() >= 0x27 && dev.getD2() <= 0x2D || dev.getD2() >= 0x78 && dev.getD2() <= 0x80 || dev.getD2() == 0xc6){
	    		if(sensor != null){
	        		if(sensor.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
	    				sensor.setIsDeleted(0);
	    				sensorDao.update(sensor);
	        		}
	        	}
				return sensor;
			}
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Not synchronized. It revives only an existing row keyed by the low four bits of D3, and it
	 * returns null when no row exists.
	 */
	public  AppWaterMeter updateWaterMeter(CRMDevice dev) {
		try {
			SDKSession.getInstance();
			DatabaseHelper sdkdb = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppWaterMeter,Integer> watermeterDao = sdkdb.getDao(AppWaterMeter.class);
			int mid = (dev.getD3()&0X0F);
			AppWaterMeter waterMeter = watermeterDao.queryForId(mid);
			if(waterMeter != null){
				if(waterMeter.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					waterMeter.setIsDeleted(0);
					watermeterDao.update(waterMeter);
				}
			}
			return waterMeter;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Mirrors updateWaterMeter for the electricity meter table, using the same id derived from D3.
	 */
	public  AppAMMeter updateAMMeter(CRMDevice dev) {
		try {
			SDKSession.getInstance();
			DatabaseHelper sdkdb = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppAMMeter,Integer> ammeterDao = sdkdb.getDao(AppAMMeter.class);
			int mid = (dev.getD3()&0X0F);
			AppAMMeter ammeter = ammeterDao.queryForId(mid);
			if(ammeter != null){
				if(ammeter.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					ammeter.setIsDeleted(0);
					ammeterDao.update(ammeter);
				}
			}
			return ammeter;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads the database directly and skips the session cache. It returns null when no floor row
	 * exists for D3.
	 */
	public synchronized AppFloor updateAppFloor(CRMDevice dev) {
		try {
			SDKSession.getInstance();
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppFloor,Integer> floorDao = helper.getDao(AppFloor.class);
	        AppFloor floor = floorDao.queryForId(dev.getD3());
	       
	        if(floor != null){
	        	if(floor.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					floor.setIsDeleted(0);
					floorDao.update(floor);
				}
	        }
	        return floor;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
	
	public synchronized AppRoom updateAppRoom(CRMDevice dev) {
		try {
			SDKSession.getInstance();
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRoom,String> roomDao = helper.getDao(AppRoom.class);
			// Builds the same "D3-D4" key as dealAppRoom, so both methods address the same room
			// row.
			String key = dev.getD3()+"-"+dev.getD4();
			AppRoom room = roomDao.queryForId(key);
			if(room != null){
	        	if(room.getIsDeleted() == 1){//从网关同步数据,如果已经被删除了，则恢复到存在的状态
					room.setIsDeleted(0);
					roomDao.update(room);
				}
	        }
			return room;
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return null;
	}
}

/*
 * Lists the current user's air-conditioning devices from the local database and sends them
 * commands or reads their live state. Queries filter by a fixed list of device codes and return
 * either a flat list or a floor, room and device tree. Commands are built as Instruction objects
 * and sent asynchronously through the communicater from getCom(). State checks look up the device
 * buffer by uid and decode fields D6 and D7. addListeners feeds one listener from the device,
 * sensor and cache buffers, so registerListener in the base class reacts to all three.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.bo.ACFloorServiceBo;
import com.midenix.app.sdk.bo.ACRoomServiceBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;
import com.midenix.utils.Tools;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MGACService extends BaseCategoryService {
	
	protected SDKDatabaseManager manager=SDKDatabaseManager.getInstance();
	/**
	 * The random suffix makes the three keys differ for each instance, so removeListeners passes
	 * only the keys this instance added.
	 */
	private final String SYSTEM_LISTENER_KEY="_acservice_centerair_listener_"+Math.random();
	private final String SENSOR_LISTENER_KEY="_acservice_sensor_warmer_listener_"+Math.random();
	private final String CACHE_LISTENER_KEY="_acservice_cache_warmer_listener_"+Math.random();
	
	@Override
	protected void addListeners(IDeviceListner listener) {
    	// One listener is registered under three keys, for device, sensor and cache buffer events;
    	// when getCom() returns null nothing is registered, and removeListeners likewise does
    	// nothing.
    	if(getCom()!=null)
    	{
    		getCom().addDeviceListener(SYSTEM_LISTENER_KEY, listener);
    		getCom().addSensorListener(SENSOR_LISTENER_KEY, listener);
    		getCom().addCachebufferListener(CACHE_LISTENER_KEY, listener);
    	}
    	
	}

	@Override
	protected void removeListeners() {
    	if(getCom()!=null)
    	{
    		getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
    		getCom().removeSensorListener(SENSOR_LISTENER_KEY);
    		getCom().removeCachebufferListener(CACHE_LISTENER_KEY);

    	}
    	
	}
	

	public MGACService()
	{
		
		
	}
	
	
	/**
	 * Returns every device that is not deleted, is not at floor 0 room 0, sits in a room with
	 * isFiltered 0 and has a code in the fixed list, ordered by floor, room and iorder; any
	 * exception yields an empty list.
	 */
	public List<AppDevice> getAllAirConditions()
	{
		
		try {
			
			  Dao<AppDevice, Integer> appDeviceDao=manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppDevice.class);
			  GenericRawResults<AppDevice> results=appDeviceDao.queryRaw("select * from app_system_device where isDeleted=0 and not(floorid=0 and roomid=0) and exists(select 1 from app_room rm where  rm.floorid=app_system_device.floorid and rm.roomid=app_system_device.roomid and rm.isFiltered=0) "
			  		+ "and  device in (4,81,82,83,84,85,86,87,88,89,191,192)  "
			  		+ "  order by floorid,roomid, iorder"
			  		, new RawRowMapper<AppDevice>() {
				@Override
				public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
		          // Each raw row becomes a JSON object mapping column name to string value, which
		          // fastjson then parses into the bean, so only columns whose names match
		          // AppDevice properties are filled.
		          JSONObject jsonObject = new JSONObject();
		          for (int i = 0; i < columnNames.length; i++) {
		              jsonObject.put(columnNames[i], resultColumns[i]);
		          }
		          AppDevice e = JSONObject.parseObject(jsonObject.toJSONString(), AppDevice.class);

					return e;
				}
		  });
			
			 List<AppDevice> devices=results.getResults();
			 
			 MGDeviceService deviceService=new MGDeviceService();
			  for(AppDevice device:devices)
			  {
				  // Each device gets its floor and room filled in by MGDeviceService before the
				  // list is returned.
				  deviceService.loadAppDeviceWithFloorAndRoom(device);
			  }
			  
			  return devices;
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		
		 return new ArrayList<>();
	}

	
	/**
	 * Builds a tree of floors ordered by floorid, each holding its unfiltered rooms that have at
	 * least one matching device (ordered by iorder), each room holding its matching devices
	 * (ordered by iorder). An exception stops the walk and returns the floors gathered so far.
	 */
	public List<ACFloorServiceBo> getRoomHavingAC() {
		List<ACFloorServiceBo> services=new ArrayList<>();
		try {
			  
			  DatabaseHelper helper=manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			  
			  Dao<AppFloor, Integer> appFloorDao=helper.getDao(AppFloor.class);
			  Dao<AppRoom, Integer> appRoomDao=helper.getDao(AppRoom.class);
			  Dao<AppDevice, Integer> appDeviceDao=helper.getDao(AppDevice.class);
			  
			  List<AppFloor> appFloors=appFloorDao.queryBuilder().orderBy("floorid", true).query();
			  
			  for(AppFloor floor:appFloors)
			  {
				  ACFloorServiceBo floorService=new ACFloorServiceBo();
				  floorService.setAppFloor(floor);
				  // The floor id is joined into the SQL text; rooms with floorid or roomid 0 are
				  // excluded, as in getAllAirConditions.
				  GenericRawResults<AppRoom> roomResult=appRoomDao.queryRaw("  \n" + 
					  		"  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid="+floor.getFloorid()+" and rm.isFiltered=0 " + 
					  		"and exists(select 1 from app_system_device where isDeleted=0  and floorid=rm.floorid and roomid=rm.roomid "
					  		+ "and device in (4,81,82,83,84,85,86,87,88,89,191,192)  ) "
					  		+ "order by rm.iorder"
					  		, new RawRowMapper<AppRoom>() {
					    	@Override
					    	public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
					          JSONObject jsonObject = new JSONObject();
					          for (int i = 0; i < columnNames.length; i++) {
					              jsonObject.put(columnNames[i], resultColumns[i]);
					          }
					          AppRoom e = JSONObject.parseObject(jsonObject.toJSONString(), AppRoom.class);

					          return e;
					    	}
					  	});
				  
				  List<AppRoom> rooms=roomResult.getResults();
				  if(rooms.size()>0)
				  {
					  
					  List<ACRoomServiceBo> roomServices=new ArrayList<>();
					  
					  for(AppRoom room:rooms)
					  {
						  ACRoomServiceBo room_service=new ACRoomServiceBo();
						  room_service.setAppRoom(room);
						  GenericRawResults<AppDevice> deviceResult=appDeviceDao.queryRaw("select * from app_system_device where isDeleted=0  and floorid="+room.getFloorid()+" and roomid="+room.getRoomid()+" and "
						  		+ " device in (4,81,82,83,84,85,86,87,88,89,191,192)  order by iorder",
								  new RawRowMapper<AppDevice>() {
									  
									  	@Override
									  	public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
									          JSONObject jsonObject = new JSONObject();
									          for (int i = 0; i < columnNames.length; i++) {
									              jsonObject.put(columnNames[i], resultColumns[i]);
									          }
									          AppDevice e = JSONObject.parseObject(jsonObject.toJSONString(), AppDevice.class);

									          return e;
									  	}
								  });
								  
						  List<AppDevice> devices=deviceResult.getResults();
						  room_service.setDevices(devices);
						  // objectCounts always equals the number of devices found for the room.
						  room_service.setObjectCounts(devices.size());
						  roomServices.add(room_service);
					  }
					  floorService.setRooms(roomServices);
					  
				  }
				  
				  // setRooms is called only when rooms were found, so floors without matching
				  // rooms fail this check and are left out.
				  if(floorService.getRooms()!=null&&floorService.getRooms().size()>0)
				  {
					  services.add(floorService);
				  }
			  }
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	
		
		return services;
	}
	
	/**
	 * Sends one grouped command, not one per device: with a room it targets that room's floor and
	 * room ids, and with null it uses a different code with floor and room 0.
	 */
	public void openAllAC(AppRoom room,List<AppDevice> airconditions) {
		
		if(room!=null)
		{
			Instruction ins=new Instruction(243, 153, room.getFloorid(), room.getRoomid(), 4, 0, 0);
			getCom().asynSend(ins);
		}else
		{
			Instruction ins=new Instruction(243, 151, 0, 0, 4, 0, 0);
			getCom().asynSend(ins);
		}
		
	}

	/**
	 * Sends one temperature command per listed device through setSettingTemperature; an empty list
	 * sends nothing.
	 */
	public void setAllACTemperature(List<AppDevice> airconditions,int degree) {
		for(AppDevice conditioner:airconditions)
    	{
    		this.setSettingTemperature(conditioner, degree);
    	}
	}
	
	/**
	 * Follows openAllAC but uses its own pair of codes for a given room and for a null room.
	 */
	public void closeAllAC(AppRoom room,List<AppDevice> airconditions) {
		if(room!=null)
		{
			Instruction ins=new Instruction(243, 157, room.getFloorid(), room.getRoomid(), 4, 0, 0);
			getCom().asynSend(ins);
		}else
		{
			Instruction ins=new Instruction(243, 155, 0, 0, 4, 0, 0);
			getCom().asynSend(ins);
		}
		
		
	}
	
	public void toggleAC(AppDevice conditioner)
	{
		// toggleAC, openAC and closeAC each address a single device by floor, room and device code
		// through InstructionFactory.
		Instruction instruction=InstructionFactory.getToggleDevice(conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice());
		getCom().asynSend(instruction);
	}
	
	public void openAC(AppDevice conditioner)
	{
	    Instruction instruction=InstructionFactory.getDeviceOn(conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice());
	    getCom().asynSend(instruction);
	}
	
	public void closeAC(AppDevice conditioner) {
		Instruction instruction=InstructionFactory.getDeviceOff(conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice());
	    getCom().asynSend(instruction);
	}
	
	//按下空调手动按键
	public void actionMannual(AppDevice conditioner) {
		sendCode(conditioner,23);
	}
	
	public void actionAuto(AppDevice conditioner) {
		sendCode(conditioner,22);
	}
	
	public void actionBlowing(AppDevice conditioner) {
		sendCode(conditioner,5);
	}
	
	public void actionSwing(AppDevice conditioner) {
		sendCode(conditioner,27);
	}
	
	public void actionLow(AppDevice conditioner) {
		sendCode(conditioner,19);
	}
	
	public void actionMid(AppDevice conditioner) {
		sendCode(conditioner,20);
	}
	
	public void actionHigh(AppDevice conditioner) {
		sendCode(conditioner,21);
	}
	
	public void actionWet(AppDevice conditioner) {
		sendCode(conditioner,4);
	}
	
	public void actionCold(AppDevice conditioner) {
		sendCode(conditioner,17);
	}
	
	public void actionHot(AppDevice conditioner) {
		sendCode(conditioner,18);
	}
	
	// 设置温度，指令参数为目标温度减20
	public void setSettingTemperature(AppDevice conditioner,int settingTemp) {
		
		// For a setting of 26 the target is 6; a setting below 20 gives a negative target, which
		// is passed on unchanged.
		int dt=settingTemp-20;
		int target=dt;
		Instruction instruction=new Instruction(0xF3, 165, conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice(), target, 0);
		getCom().asynSend(instruction);
		
	}
	
	// 设置温度+1度
	public void increaseTemperature(AppDevice conditioner) {
	    // The step is carried by the command code itself, so both parameters stay 0;
	    // reduceTemperature uses code 161 instead of 160.
	    Instruction ins=new Instruction(243,160, conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice(), 0, 0);
	    getCom().asynSend(ins);
	    
	}
	
	// 设置温度-1度
	public void reduceTemperature(AppDevice conditioner) {
	    Instruction ins=new Instruction(243, 161, conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice(), 0, 0);
	    getCom().asynSend(ins);
	    
	}
	
	// 设置湿度+1
	public void increaseHumidity(AppDevice conditioner) {
		// Humidity is read from a separate cache-buffer entry whose id is built from the floor and
		// room, so floor 1 room 2 gives "243-203-1-2-4". Its D6 plus one is sent, and nothing is
		// sent if the entry is not cached.
		CRMDevice sony=getCom().getCachebuffer().getDeviceById("243-203-"+conditioner.getFloorid()+"-"+conditioner.getRoomid()+"-4");
		if(sony!=null)
		{
			Instruction ins=new Instruction(243,208, conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice(), sony.getD6()+1, 0);
		    getCom().asynSend(ins);
		}
		
	}
	
	
	// 设置湿度-1
	public void reduceHumidity(AppDevice conditioner) {
		// Uses the same lookup as increaseHumidity but sends D6 minus one.
		CRMDevice sony=getCom().getCachebuffer().getDeviceById("243-203-"+conditioner.getFloorid()+"-"+conditioner.getRoomid()+"-4");
		if(sony!=null)
		{
			Instruction ins=new Instruction(243,208, conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice(), sony.getD6()-1, 0);
		    getCom().asynSend(ins);
		}
		
	}
	
	//读取空调设定温度
	public String getSettingTemperature(AppDevice console)
	{
		// Returns the buffered D6 as text, or "--" when the device's uid is not in the device
		// buffer.
		CRMDevice device=getCom().getDeviceBuffer().getDeviceById(console.getUid());
		
		if(device!=null)
		{
			return ""+device.getD6();
		}
		
		return "--";
	}
	
	protected void sendCode(AppDevice conditioner,int code)
	{
		// All the action methods above end up here with a fixed key code; for example, actionCold
		// passes 17.
		Instruction instruction=InstructionFactory.getRCKeyInstruction(conditioner.getFloorid(), conditioner.getRoomid(), conditioner.getDevice(), code);
		getCom().asynSend(instruction);
	}
	
	/**
	 * The mode checks decode D7 with Tools.byte2bit and test array positions: position 3 is 1 for
	 * auto and 0 for manual. A device missing from the buffer answers false to every check, so it
	 * counts as neither auto nor manual.
	 */
	public boolean isAutoModel(AppDevice device)
    {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[3]==1);
			
		}
		return false;
    }
    
    public boolean isMannualModel(AppDevice device)
    {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[3]==0);
		}
		return false;
    }
    
    /**
     * Positions 4 and 5 together select the mode: 0,0 is hot, 1,0 cold, 1,1 swing and 0,1 wet, so
     * exactly one of these four checks is true for a buffered device.
     */
    public boolean isHotModel(AppDevice device)
    {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[4]==0)&&(base[5]==0);
			
		}
		return false;
    }
    
    public boolean isColdModel(AppDevice device)
    {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[4]==1)&&(base[5]==0);
			
		}
		return false;
    }
    
    public boolean isSwingModel(AppDevice device)
    {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[4]==1)&&(base[5]==1);
			
		}
		return false;
    }
    
    public boolean isWetModel(AppDevice device)
    {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[4]==0)&&(base[5]==1);
			
		}
		return false;
    }
    
    
    /**
     * Positions 7 and 6 select the fan speed: 0,0 is low, 0,1 mid and 1,0 high, while 1,1 makes
     * all three speed checks false.
     */
    public boolean isLowSpeed(AppDevice device)
    {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			
			return (base[7]==0)&&(base[6]==0);
			
		}
		return false;
    }
    
    public boolean isMidSpeed(AppDevice device) {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[7]==0)&&(base[6]==1);
			
		}
		return false;
	}
    
    public boolean isHighSpeed(AppDevice device) {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			byte[] base=Tools.byte2bit(console.getD7());
			return (base[7]==1)&&(base[6]==0);
			
		}
		return false;
	}
	
    /**
     * On or off comes from SDKTool.getDeviceState, not from D7, and only a state of 1 counts as
     * on.
     */
    public boolean isOn(AppDevice device) {
    	CRMDevice console=getCom().getDeviceBuffer().getDeviceById(device.getUid());
		if(console!=null)
		{
			
			int base=SDKTool.getDeviceState(console);
			return (base==1);
			
			
		}
		return false;
	}
}

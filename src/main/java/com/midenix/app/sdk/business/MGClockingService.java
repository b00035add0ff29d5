/*
 * Connects stored clock (timer) records with the controller link. It reads undeleted AppClock rows
 * from the current user's database, turns them into display objects, and builds the pick lists a
 * timer editor offers: holiday modes, weekday bits, operations, and a floor→room→object tree.
 * Creating a timer encodes the hour and minute, folds the schedule bits and holiday flag into one
 * id byte, sends command 0x23 and then asks the controller to search its clocks again. Deleting
 * sends a removal on a background thread and drops the database row only once that removal
 * returns. Weekdays form a seven-bit mask, with bit 0 for Monday through bit 6 for Sunday.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.bo.ClockFloorPickerBo;
import com.midenix.app.sdk.bo.ClockObjectPickerBo;
import com.midenix.app.sdk.bo.ClockRoomPickerBo;
import com.midenix.app.sdk.bo.ClockTwotuple;
import com.midenix.app.sdk.bo.ClockingServiceBo;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppClock;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class MGClockingService extends BaseCategoryService{
	
	protected SDKDatabaseManager manager=SDKDatabaseManager.getInstance();
	/**
	 * The random suffix gives each service instance its own key, so removing one instance's clock
	 * listener leaves the listeners of other instances registered.
	 */
	private final String SYSTEM_CLOCKING_LISTENER_KEY="_system_clocking_listener_"+Math.random();
	
	@Override
	public KLWCommunicater getCom() {
		return SDKSession.getInstance().getKlwCom();
	}
	@Override
	protected void addListeners(IDeviceListner listner) {
		// With no communicator in the session, the listener is silently not registered.
		if(SDKSession.getInstance().getKlwCom()!=null)
			SDKSession.getInstance().getKlwCom().addClockListener(SYSTEM_CLOCKING_LISTENER_KEY, listner);
		
	}
	
	@Override
	protected void removeListeners() {
		if(SDKSession.getInstance().getKlwCom()!=null)
		SDKSession.getInstance().getKlwCom().removeClocktListener(SYSTEM_CLOCKING_LISTENER_KEY);;
	}
	
	/**
	 * 搜索定时
	 */
	public void searchClocks(){
		getCom().searchClocks();
	}
	
	
	/**
	 * 获取所有的app定时
	 * @return
	 */
	public List<AppClock> getAppClocks(){
		
		try {
			// Data is kept per user: the helper is chosen by the logged-in user's name, so this
			// needs a session with a user.
			Dao<AppClock, Integer> clockdao=manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppClock.class);
			// Both fields are stored digit-encoded (see addClock), e.g. 9 as 0x09 and 10 as 0x10,
			// so numeric order still matches clock-time order.
			QueryBuilder<AppClock, Integer> builder=clockdao.queryBuilder().orderBy("hour", true).orderBy("min", true);
			Where<AppClock, Integer> where=builder.where();
			where.eq("isDeleted", 0);
			return builder.query();
		} catch (Exception e) {
			// Any failure, including a missing user, yields an empty list rather than an
			// exception.
			e.printStackTrace();
			return new ArrayList<>();
		}
	}
	
	/**
	 * Builds the weekday mask by summing the tuples' Integer values, e.g. Monday (1) plus
	 * Wednesday (4) gives 5. Each day should be listed once, because a repeated value is added
	 * twice.
	 */
	public String getSchduleString(List<ClockTwotuple> scheduleObj){
		
		int schedule=0;
		for (ClockTwotuple clockTwotuple : scheduleObj) {
			schedule+=((Integer) clockTwotuple.getValue()).intValue();
		}
		String str= getScheduleString(schedule);
		return str;
	}
	
	public String getScheduleString(int schedule){
		
		// The named masks are checked first: 0x7F is all seven bits, 0x1F is bits 0–4 (Monday to
		// Friday) and 0x60 is bits 5–6 (Saturday and Sunday).
		if(schedule==0x7F)
			return SDKTool.i18nValue("每天","Every Day");
		if(schedule==0x1F)
			return SDKTool.i18nValue("工作日","Weekdays");
		if(schedule==0x60)
			return SDKTool.i18nValue("周末","Weekends");
		String str="";
		// Any other mask lists its days from Monday on with no separator, so 0x05 gives the day-1
		// and day-3 names back to back. A mask of 0 gives an empty string, and bits above 6 are
		// ignored.
		for(int i=0;i<7;i++){
			if((schedule&(0x01<<i))>0){
				str+=numToGBK(i+1);
			}
		}
		return str;
	}
	
	/**
	 * 把app定时对象转换为界面使用的时间对象
	 * @param clock 
	 * @return
	 */
	public ClockingServiceBo getServiceBoByAppClock(AppClock clock) {
		// Returns null instead of a partly filled object when the target device or scene is no
		// longer in the database, so callers must skip nulls.
		ClockingServiceBo bo=new ClockingServiceBo();
		bo.setClock(clock);
		// A clock counts as on only while the communicator's clock buffer holds an entry with its
		// id.
		bo.setClockOn(getCom().getClockbuffer().getDeviceById(clock.getClockid())!=null);
		// Because the stored values are digit-encoded, %02X prints the original digits back: a
		// stored 0x12 (18) shows as "12".
		bo.setTime(String.format("%02X:%02X", clock.getHour(),clock.getMin()));
		if(clock.getUseholiday()>0)
		bo.setHoliday(SDKTool.i18nValue("节日有效","Feshtival Valid"));
		else
			bo.setHoliday(SDKTool.i18nValue("节日无效","Feshtival Invalid"));
			
		bo.setSchedule(getScheduleString(clock.getSchedule()));
		
		// Type 0 targets a device looked up by oid, and any other type targets a scene. A null oid
		// is looked up as an empty id.
		if(clock.getType()==0){
		
			MGDeviceService dservice=new MGDeviceService();
			AppDevice device=dservice.getAppDeviceById(clock.getOid()!=null?clock.getOid():"");
			if(device==null){
				bo.setObjectName(SDKTool.i18nValue("系统中不存在的设备","Device Not In System"));
				return null;
			}
			
			// Operate values 0 and 1 are the OFF and ON entries of getClockOperateList. Any other
			// value, such as the scene operation 2, adds no suffix.
			if(clock.getOperate()==0)
				bo.setObjectName(device.getAbsoluteFullUseingName()+" ("+SDKTool.i18nValue("关闭","OFF")+")");
			else if(clock.getOperate()==1)
				bo.setObjectName(device.getAbsoluteFullUseingName()+" ("+SDKTool.i18nValue("打开","ON")+")");
			else
				bo.setObjectName(device.getAbsoluteFullUseingName());
			
		}else{
			
			MGSceneService dservice=new MGSceneService();
			AppScene scene=dservice.getAppSceneById(clock.getOid()!=null?clock.getOid():"");
			if(scene==null){
				bo.setObjectName(SDKTool.i18nValue("系统中不存在的情景","Scene Not In System"));
				return null;
			}
			bo.setObjectName(scene.getAbsoluteFullUseingName());
		}
		return bo;
	}
	
	/**
	 * 打开一个定时
	 * @param clock
	 */
	public void openClock(AppClock clock){
		// The id byte is the schedule mask shifted left once plus the holiday flag, e.g. 0x1F with
		// holiday 1 gives 0x3F. The operation is placed from bit 6 up, above the hour: operate 1
		// at hour 0x12 gives 64+18=82.
		int floor=clock.getFloor();
		int room=clock.getRoom();
		int device=clock.getDevice();
		int clockid=(clock.getSchedule()<<1)+clock.getUseholiday();
		int hour=clock.getHour();
		int min=clock.getMin();
		int oprate=(clock.getOperate()<<6)+hour;
		Instruction instruction=new Instruction(0x23,clockid,floor,room, device, oprate, min);
		getCom().asynSend(instruction);;
	}
	
	/**
	 * 关闭一个定时
	 * @param clock
	 * @param callBack
	 */
	public void closeClock(final AppClock clock,final IRequestCallBack callBack){
		
		// Uses the same id and operation packing as openClock, so the removal names the clock
		// exactly as it was sent.
		final int clockid=(clock.getSchedule()<<1)+clock.getUseholiday();
		final int oprate=(clock.getOperate()<<6)+clock.getHour();
		
		// The removal runs on a new thread, so the callback also runs on that thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// This instruction is built only for the printed trace; the removal itself
					// goes through removeOneClock with the same fields.
					Instruction instruction=new Instruction(0x25,clockid,clock.getFloor(),clock.getRoom(), clock.getDevice(), oprate, clock.getMin());
					System.out.println(instruction.toString());
					getCom().removeOneClock(clockid,clock.getFloor(),clock.getRoom(), clock.getDevice(), oprate, clock.getMin());
					// onSuccess is called only if removeOneClock returns without throwing. After
					// an exception, onFail is called instead.
					if(callBack!=null)
						callBack.onSuccess(null);
				} catch (Exception e) {
					e.printStackTrace();
					if(callBack!=null)
						callBack.onFail(new SDKError(-1, e.getMessage()));
				}
				
			}
		}).start();
	}
	
	
	/**
	 * 添加一个定时
	 * @param object object
	 * @param hour 时
	 * @param min 分
	 * @param model  节日
	 * @param scheduleObj 周期
	 * @param oprate 操作
	 */
	public void addClock(Object object,int hour,int min,
			ClockTwotuple  model,List<ClockTwotuple> scheduleObj,ClockTwotuple oprate)
			{
		
		// The object must be an AppDevice or an AppScene, since anything else fails the cast in
		// the else branch. For a scene, the scene number fills the device slot.
		AppClock clock=new AppClock();
		int  floor,room,device;
		if(object instanceof AppDevice){
			AppDevice adevice=(AppDevice) object;
			floor=adevice.getFloorid();
			room=adevice.getRoomid();;
			device=adevice.getDevice();
		}else{
			AppScene adevice=(AppScene) object;
			floor=adevice.getFloorid();
			room=adevice.getRoomid();;
			device=adevice.getScene();
		}
		
		clock.setFloor(floor);
		clock.setRoom(room);
		clock.setDevice(device);
		// Reads the decimal digits as hex so each byte carries them digit by digit: hour 12
		// becomes 0x12 (18) and minute 59 becomes 0x59 (89).
		int hex_hour=Integer.valueOf(""+hour, 16);
		int hex_min=Integer.valueOf(""+min, 16);
		int hex_schedule=0;
		for (ClockTwotuple clockTwotuple : scheduleObj) {
			hex_schedule+=((Integer) clockTwotuple.getValue()).intValue();
		}
		clock.setHour(hex_hour);
		clock.setMin(hex_min);
		clock.setSchedule(hex_schedule);
		// The model and oprate tuples must hold Integer values, as built by getClockModels and
		// getClockOperateList.
		clock.setUseholiday((Integer) model.getValue());
		clock.setOperate((Integer) oprate.getValue());
		// Only the controller is told here, and nothing is written locally; the follow-up search
		// asks the controller for its clocks.
		openClock(clock);
		
		getCom().searchClocks();
	}
	
	/**
	 * 删除一个定时
	 * @param clock
	 */
	public void deleteClock(final AppClock clock){
		
		// The local row is deleted only after the removal returns, on closeClock's background
		// thread. If the removal throws, the row stays.
		closeClock(clock, new IRequestCallBack() {
			@Override
			public void onSuccess(Object t) {
				Dao<AppClock, Integer> dao=null;
				try {
					dao=manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppClock.class);
					dao.delete(clock);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(SDKError error) {
			}
		});
	}
	
	
	public List<ClockTwotuple> getClockModels(){
		
		List<ClockTwotuple> models=new ArrayList<>();
		// The values 1 and 0 become the holiday flag that openClock adds into bit 0 of the clock
		// id.
		models.add(new ClockTwotuple(SDKTool.i18nValue("节日有效","Feshtival Valid"),1));
		models.add(new ClockTwotuple(SDKTool.i18nValue("节日无效","Feshtival Invalid"),0));
		return models;
	}
	
	public List<ClockTwotuple> getClockWeekdays(){
		List<ClockTwotuple> weekdays=new ArrayList<>();
		for(int i=0;i<7;i++){
			// Entry i carries bit 1<<i, so Monday is 1 and Sunday is 64, which matches
			// getScheduleString.
			weekdays.add(new ClockTwotuple(numToGBK(i+1),1<<i));
		}
		return weekdays;
	}
	
	public List<ClockTwotuple> getClockOperateList(Object obj)
	{
		// Devices get OFF (0) and ON (1), and scenes get only 2. An object of neither type gets
		// all three.
		List<ClockTwotuple> oprateList=new ArrayList<ClockTwotuple>();
		if(obj instanceof AppDevice){
			oprateList.add(new ClockTwotuple(SDKTool.i18nValue("设备 关","Equiment OFF"),0));
			oprateList.add(new ClockTwotuple(SDKTool.i18nValue("设备 开","Equiment ON"),1));
		}else if(obj instanceof AppScene){
			oprateList.add(new ClockTwotuple(SDKTool.i18nValue("情景操作","Scene"),2));
		}else{
			oprateList.add(new ClockTwotuple(SDKTool.i18nValue("设备 关","Equiment OFF"),0));
			oprateList.add(new ClockTwotuple(SDKTool.i18nValue("设备 开","Equiment ON"),1));
			oprateList.add(new ClockTwotuple(SDKTool.i18nValue("情景操作","Scene"),2));
		}
		return oprateList;
	}
	/**
	 * 获取所有在房间中的对象
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<ClockFloorPickerBo> getPickerObjects()
	{
		List<ClockFloorPickerBo> pickers=new ArrayList<>();
		
		
		try {
			DatabaseHelper dh=manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppFloor, Integer> floorDao=dh.getDao(AppFloor.class);
			Dao<AppRoom, Integer> roomDao=dh.getDao(AppRoom.class);
			Dao<AppDevice, Integer> deviceDao=dh.getDao(AppDevice.class);
			Dao<AppScene, Integer> sceneDao=dh.getDao(AppScene.class);
			// Floors are ordered by id, and rooms and objects by iorder; deleted rows and filtered
			// rooms are left out.
			List<AppFloor> floors=(List<AppFloor>) floorDao.queryBuilder().orderBy("floorid", true).where().eq("isDeleted", 0).query();
			
			for (AppFloor appFloor : floors) {
				ClockFloorPickerBo bo=new ClockFloorPickerBo();
				bo.setAppFloor(appFloor);

				List<AppRoom> rooms=(List<AppRoom>) roomDao.queryBuilder().orderBy("iorder", true).where().eq("floorid", appFloor.getFloorid()).and().eq("isFiltered", 0).and().eq("isDeleted", 0).query();
				
				
				if(rooms.size()>0){
					List<ClockRoomPickerBo> rlist=new ArrayList<>();
					for (AppRoom appRoom : rooms) {
						ClockRoomPickerBo rbo=new ClockRoomPickerBo();
						rbo.setAppRoom(appRoom);
						// Only scene and device numbers up to 0xFF are offered, and each room
						// lists its scenes before its devices. Each picker entry holds one of the
						// two and null for the other.
						List<AppScene> appscenes=(List<AppScene>) sceneDao.queryBuilder().orderBy("iorder", true).where().eq("floorid", appRoom.getFloorid()).and().eq("roomid", appRoom.getRoomid()).and().eq("isDeleted", 0).and().le("scene", 0xFF).query();
						for (AppScene appScene : appscenes) {
							rbo.getObjectList().add(new ClockObjectPickerBo(null, appScene));
						}
						List<AppDevice> appDevices=(List<AppDevice>) deviceDao.queryBuilder().orderBy("iorder", true).where().eq("floorid", appRoom.getFloorid()).and().eq("roomid", appRoom.getRoomid()).and().eq("isDeleted", 0).and().le("device", 0xFF).query();
						for (AppDevice device : appDevices) {
							rbo.getObjectList().add(new ClockObjectPickerBo(device, null));
						}
						rlist.add(rbo);
					}
					bo.setRooms(rlist);
				}
				// A floor with no unfiltered, undeleted rooms is dropped, while a room with no
				// objects is still kept.
				if(bo.getRooms()!=null && bo.getRooms().size()>0){
					pickers.add(bo);
				}
			}
		} catch (Exception e) {
			// A failure partway through returns the floors built so far rather than an empty list.
			e.printStackTrace();
		}
		
		return pickers;
	}
	
	/**
	 * 把星期序号(1-7)转换为星期名称
	 * @param num
	 * @return
	 */
	protected String numToGBK(int num){
		
		// Numbers 1–7 map Monday to Sunday, and any other number gives an empty string.
		if(num==1)
			return SDKTool.i18nValue("周一","Mon");
		else if(num==2)
			return SDKTool.i18nValue("周二","Tues");
		else if(num==3)
			return SDKTool.i18nValue("周三","Web");
		else if(num==4)
			return SDKTool.i18nValue("周四","Thur");
		else if(num==5)
			return SDKTool.i18nValue("周五","Fri");
		else if(num==6)
			return SDKTool.i18nValue("周六","Sat");
		
		else if(num==7)
			return SDKTool.i18nValue("周日","Sun");
		return "";
	}
}

/*
 * Stores and loads user-defined remote-control layouts and favorite action groups in the per-user
 * database, and sends their commands to devices. A template is saved as one AppRCSupport row plus
 * AppRCKey rows, linked by rccode and told apart by positionType: 0 panel, 1 header, 2 footer, 3
 * to 9 the left, right, up, down, back, menu and ok gestures. saveOrUpdateRCTemplate and
 * loadAppRCTemplate must use the same codes. Action mappings come from the static database and
 * turn a key's templateNo into a send code with device ids filled in. Favorite groups replay their
 * actions on a background thread.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.business.rc.BaseRCControl;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.RCActionMaper;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFavoriteAction;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCSupport;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.command.Instruction;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 配置遥控的业务服务
 */
public class MGRCService extends BaseRCControl {

	/**
	 * Every data method asks this manager for the current user's helper on each call, so a user
	 * switch takes effect on the next call.
	 */
	private SDKDatabaseManager manager = SDKDatabaseManager.getInstance();
	/**
	 * The random suffix gives each instance its own key, so one instance's removeListeners does
	 * not remove another instance's listener.
	 */
	private final String SYSTEM_LISTENER_KEY="_normal_controller_adjust_listener_"+Math.random();//监听器的key
	/**
	 * Holds a mapping table loaded at construction, keyed by seqNo.
	 */
	private Map<String,RCActionMaper> actionMaps = new HashMap<String, RCActionMaper>();

	public MGRCService() {
		super();
		actionMaps = loadRCActionMapers();
	}

	public MGRCService(AppDevice _device) {
		super(_device);
		actionMaps = loadRCActionMapers();
	}

	/**
	 * Reads the communicator from the session on each call, so it follows whatever the session
	 * holds now; it may be null.
	 */
	@Override
	public KLWCommunicater getCom() {
		return SDKSession.getInstance().getKlwCom();
	}
	/**
	 * Skipped when there is no communicator.
	 */
	@Override
	protected void addListeners(IDeviceListner listner) {
		if(getCom()!=null){
			getCom().addDeviceListener(SYSTEM_LISTENER_KEY, listner);
		}
	}
	
	/**
	 * Removes only the listener registered under this instance's key.
	 */
	@Override
	protected void removeListeners(){
		if(getCom()!=null){
			getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
		}
	}
	
	/**
	 * 参看方法:createNewRCTemplate()
	 */
	public String createCustomRCCode() throws Exception{
		// The number is 0 to 99999999 with no padding, so codes vary in length, for example "Z42"
		// or "Z12345678".
		return "Z"+new Random().nextInt(100000000);
	}
	
	/**
	 * 创建新的模板,后台自动分配
	 */
	public AppRCTemplate createNewRCTemplate(){
		// Only the code is set; no row is written until saveOrUpdateRCTemplate runs.
		AppRCTemplate temp = new AppRCTemplate();
		try {
			// If code creation throws, the template is returned with a null rccode, and saving
			// then assigns one.
			temp.setRccode(createCustomRCCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	
	/**
	 * 新建或更新一个遥控模板
	 */
	public AppRCTemplate saveOrUpdateRCTemplate(AppRCTemplate appRCTemplate){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCKey, String> rckeyDao = helper.getDao(AppRCKey.class);
			Dao<AppRCSupport, String> rcsupportDao = helper.getDao(AppRCSupport.class);
			String newRccode = createCustomRCCode();
			// A column count of 0 means unset and becomes 3.
			if(appRCTemplate.getKeypanelColumns()==0){
				appRCTemplate.setKeypanelColumns(3);
			}
			//保存RCSupport
			if(appRCTemplate.getRccode()==null){
				appRCTemplate.setRccode(newRccode);
			}else{
				newRccode = appRCTemplate.getRccode();
			}
			
			// An existing support row only has its name refreshed, so its category and key columns
			// stay as stored.
			AppRCSupport rcSupport = rcsupportDao.queryForId(newRccode);
			if(rcSupport!=null){
				rcSupport.setStylename(appRCTemplate.getRcname());
			}else{
				// A new row is marked category 5 and always gets 3 key columns, whatever the
				// template's column count is.
				rcSupport = new AppRCSupport();
				rcSupport.setStylename(appRCTemplate.getRcname());
				rcSupport.setCode(newRccode);
				rcSupport.setCategory(5);//自定义遥控器
				rcSupport.setKeycolumn(3);
			}
			
			rcsupportDao.createOrUpdate(rcSupport);
			
			//保存AppRCKey
			List<Integer> topKeyIds = new ArrayList<Integer>();
			List<Integer> foolterKeyIds = new ArrayList<Integer>();
			List<Integer> panelKeyIds = new ArrayList<Integer>();
			
			//顶部的按钮             --- KEY
			List<AppRCKey> topKeys = appRCTemplate.getHeaderButtons();
			if(topKeys!=null){
				for (int i = 0; i < topKeys.size(); i++) {
					AppRCKey key = topKeys.get(i);
					key.setIorder(i);
					key.setRccode(appRCTemplate.getRccode());
					key.setPositionType(1);
					// createOrUpdate inserts or updates by the key's id, so keys that were deleted
					// from the template stay in the table unless removed separately.
					rckeyDao.createOrUpdate(key);
					topKeyIds.add(key.getKeyId());
				}
			}
			
			
			//底部的按钮              --- KEY			
			List<AppRCKey> bottomKeys = appRCTemplate.getFooterButtons();
			if(bottomKeys!=null){
				for (int i = 0; i < bottomKeys.size(); i++) {
					AppRCKey key = bottomKeys.get(i);
					key.setIorder(i);
					key.setRccode(appRCTemplate.getRccode());
					key.setPositionType(2);
					rckeyDao.createOrUpdate(key);
					foolterKeyIds.add(key.getKeyId());
				}
			}
			
			
			//中间的面板  --- KEY
			List<AppRCKey> panelKeys = appRCTemplate.getKeypanelButtons();
			if(panelKeys!=null){
				for (int i = 0; i < panelKeys.size(); i++) {
					AppRCKey key = panelKeys.get(i);
					key.setIorder(i);
					key.setRccode(appRCTemplate.getRccode());
					key.setPositionType(0);
					rckeyDao.createOrUpdate(key);
					panelKeyIds.add(key.getKeyId());
				}
			}
			
			//左滑动手势  --- KEY
			if(appRCTemplate.getGestureLeft()!=null){
				AppRCKey gestureLeftKey = appRCTemplate.getGestureLeft();
				gestureLeftKey.setRccode(appRCTemplate.getRccode());
				gestureLeftKey.setPositionType(3);
				rckeyDao.createOrUpdate(gestureLeftKey);
			}
			
			//右滑动手势  --- KEY
			if(appRCTemplate.getGestureRight()!=null){
				AppRCKey gestureRightKey = appRCTemplate.getGestureRight();
				gestureRightKey.setRccode(appRCTemplate.getRccode());
				gestureRightKey.setPositionType(4);
				rckeyDao.createOrUpdate(gestureRightKey);
			}
			
			//上滑动手势   --- KEY
			if(appRCTemplate.getGestureUp()!=null){
				AppRCKey gestureUpKey = appRCTemplate.getGestureUp();
				gestureUpKey.setRccode(appRCTemplate.getRccode());
				gestureUpKey.setPositionType(5);
				rckeyDao.createOrUpdate(gestureUpKey);
			}
			
			//下滑动手势    --- KEY
			if(appRCTemplate.getGestureDown()!=null){
				AppRCKey gestureDownKey = appRCTemplate.getGestureDown();
				gestureDownKey.setRccode(appRCTemplate.getRccode());
				gestureDownKey.setPositionType(6);
				rckeyDao.createOrUpdate(gestureDownKey);
			}
			
			//BACK手势  --- KEY
			if(appRCTemplate.getGestureBack()!=null){
				AppRCKey gestureBackKey = appRCTemplate.getGestureBack();
				gestureBackKey.setRccode(appRCTemplate.getRccode());
				gestureBackKey.setPositionType(7);
				rckeyDao.createOrUpdate(gestureBackKey);
			}
			
			//MENU手势    --- KEY
			if(appRCTemplate.getGestureMenu()!=null){
				AppRCKey gestureMenuKey = appRCTemplate.getGestureMenu();
				gestureMenuKey.setRccode(appRCTemplate.getRccode());
				gestureMenuKey.setPositionType(8);
				rckeyDao.createOrUpdate(gestureMenuKey);
			}
			
			//OK手势     --- KEY
			if(appRCTemplate.getGestureOk()!=null){
				AppRCKey gestureOkKey = appRCTemplate.getGestureOk();
				gestureOkKey.setRccode(appRCTemplate.getRccode());
				gestureOkKey.setPositionType(9);
				rckeyDao.createOrUpdate(gestureOkKey);
			}
			
			return appRCTemplate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any database failure yields null, and rows written before the failure stay written.
		return null;
	}
	
	
	/**
	 * Builds a template from stored rows, and the positionType codes here must match those used by
	 * saveOrUpdateRCTemplate. If no support row exists, it still returns a template with 3 columns
	 * and a name based on the language, and it still loads any keys found for the code. Returns
	 * null on any failure.
	 */
	public AppRCTemplate loadAppRCTemplate(String rccode){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCKey, String> rckeyDao = helper.getDao(AppRCKey.class);
			Dao<AppRCSupport, String> rcsupportDao = helper.getDao(AppRCSupport.class);
			AppRCSupport rcSupport = rcsupportDao.queryForId(rccode);
			
			AppRCTemplate temp = new AppRCTemplate();
			temp.setRccode(rccode);
			if(rcSupport==null){
				temp.setKeypanelColumns(3);
				if("zh".equals(SDKEnvironment.getLanguage())){
					temp.setRcname("未知遥控器");
				}else{
					temp.setRcname("Unknow");
				}
				
			}else{
				temp.setKeypanelColumns(rcSupport.getKeycolumn());
				temp.setRcname(rcSupport.getStylename());
			}
			
			// Each key list is ordered by iorder ascending and is empty, not null, when nothing
			// matches.
			temp.setHeaderButtons(rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType", 1).query());
			temp.setFooterButtons(rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType", 2).query());
			temp.setKeypanelButtons(rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType", 0).query());
			
			//左右上下手势
			
			//左滑动手势KEY
			AppRCKey gestureLeftKey = rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType",3).queryForFirst();
			if(gestureLeftKey!=null){
				temp.setGestureLeft(gestureLeftKey);
			}
			
			//右滑动手势KEY
			AppRCKey gestureRightKey = rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType",4).queryForFirst();
			if(gestureRightKey!=null){
				temp.setGestureRight(gestureRightKey);
			}
			
			//上滑手势KEY
			AppRCKey gestureUpKey = rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType",5).queryForFirst();
			if(gestureUpKey!=null){
				temp.setGestureUp(gestureUpKey);
			}
			
			//下滑手势KEY
			AppRCKey gestureDownKey = rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType",6).queryForFirst();
			if(gestureDownKey!=null){
				temp.setGestureDown(gestureDownKey);
			}
			
			//BACK手势KEY
			AppRCKey gestureBackKey = rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType",7).queryForFirst();
			if(gestureBackKey!=null){
				temp.setGestureBack(gestureBackKey);
			}
			//MENU手势KEY
			AppRCKey gestureMenuKey = rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType",8).queryForFirst();
			if(gestureMenuKey!=null){
				temp.setGestureMenu(gestureMenuKey);
			}
			//OK手势KEY
			AppRCKey gestureOkKey = rckeyDao.queryBuilder().orderBy("iorder", true).where().eq("rccode", rccode).and().eq("positionType",9).queryForFirst();
			if(gestureOkKey!=null){
				temp.setGestureOk(gestureOkKey);
			}
			
			return temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Removes the support row and then the key rows, without a transaction, so a failure between
	 * them leaves orphan keys. The key delete also removes every key whose rccode is null,
	 * whatever template it was meant for.
	 */
	public void deleteRCTemplate(String rccode){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCSupport, String> list = helper.getDao(AppRCSupport.class);
			Dao<AppRCKey, String> rckeyDao = helper.getDao(AppRCKey.class);
			//删除遥控器
			DeleteBuilder<AppRCSupport, String> deleteBuilder = list.deleteBuilder();
			deleteBuilder.where().eq("code", rccode);
			deleteBuilder.delete();
			//删除相关KEY
			DeleteBuilder<AppRCKey, String> deleteBuilder2 = rckeyDao.deleteBuilder();
			deleteBuilder2.where().eq("rccode",rccode).or().isNull("rccode");
			deleteBuilder2.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	

	
	/**
	 * Renumbers iorder to the list position and saves each key on its own; one failing save is
	 * printed and the rest still run.
	 */
	public void orderAppRCKeyPanel(List<AppRCKey> appRCKeys){
		for (int i = 0; i < appRCKeys.size(); i++) {
			AppRCKey key = appRCKeys.get(i);
			key.setIorder(i);
			saveAppRCKey(key);
		}
		
	}
	
	/**
	 * Inserts or updates by id, and errors are printed, not thrown.
	 */
	public void saveAppRCKey(AppRCKey appRCKey){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCKey, String> rckeyDao = helper.getDao(AppRCKey.class);
			rckeyDao.createOrUpdate(appRCKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载所有关于APP点击事件的对映表
	 */
	public Map<String,RCActionMaper> loadRCActionMapers(){
		Map<String,RCActionMaper> maps = new HashMap<String,RCActionMaper>();
		try {
			StaticDatabaseHelper helper2 = StaticDatabaseHelper.getInstance(SDKApplication.getApplication());
			Dao<RCActionMaper, String> actiondao2 = helper2.getDao(RCActionMaper.class);
			List<RCActionMaper> list2 = actiondao2.queryForAll();
			
			for (RCActionMaper rcActionMaper : list2) {
				maps.put(rcActionMaper.getSeqNo(), rcActionMaper);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maps;
	}


	/**
	 * Returns the rows as stored, with an empty list on failure.
	 */
	public List<RCActionMaper> loadRCActionMapersList(){
		List<RCActionMaper> actionMapers = new ArrayList<RCActionMaper>();
		try {
			StaticDatabaseHelper helper2 = StaticDatabaseHelper.getInstance(SDKApplication.getApplication());
			Dao<RCActionMaper, String> actiondao2 = helper2.getDao(RCActionMaper.class);
			return actiondao2.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
			return actionMapers;
		}
	}

	
	/**
	 * 根据收藏的动作查询相应的AppRCKey
	 */
	public AppRCKey getAppRCKeyByFavoriteAction(AppFavoriteAction inAction){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCKey, String> rckeyDao = helper.getDao(AppRCKey.class);
			AppRCKey key = rckeyDao.queryBuilder().where().eq("rccode", inAction.getRccode()).and().eq("templateNo", inAction.getKeyNo()).queryForFirst();
			return key;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 载入某个用户在某个遥控器下的所有收藏组及其动作
	 */
	public List<AppRCFavoriteGroup> loadRCFavoriteGroups(String uid, String rccode){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCFavoriteGroup, Integer> list = helper.getDao(AppRCFavoriteGroup.class);
			Dao<AppFavoriteAction, String> actionDao = helper.getDao(AppFavoriteAction.class);
			List<AppRCFavoriteGroup> groups = list.queryBuilder().where().eq("uid", uid).and().eq("rccode", rccode).query();
			for (AppRCFavoriteGroup appRCFavoriteGroup : groups) {
				List<AppFavoriteAction> actions = actionDao.queryBuilder().orderBy("iorder", true).where().eq("groupId", appRCFavoriteGroup.getGroupId()).and().eq("rccode", appRCFavoriteGroup.getRccode()).query();
				appRCFavoriteGroup.setActions(actions);
			}
			return groups;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<AppRCFavoriteGroup>();
	}
	
	/**
	 * 根据groupId查询FavoriteGroup
	 */
	public AppRCFavoriteGroup queryRCFavoriteGroupById(int groupId){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCFavoriteGroup, Integer> list = helper.getDao(AppRCFavoriteGroup.class);
			Dao<AppFavoriteAction, String> actionDao = helper.getDao(AppFavoriteAction.class);
			AppRCFavoriteGroup group = list.queryForId(groupId);
			// An unknown id gives a null group, and the NullPointerException here is caught, so
			// the method returns null.
			List<AppFavoriteAction> actions = actionDao.queryBuilder().orderBy("iorder", true).where().eq("groupId", group.getGroupId()).and().eq("rccode", group.getRccode()).query();
			group.setActions(actions);
			return group;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The group row is written first so it has its groupId, then all its stored actions are
	 * deleted and the list is reinserted with iorder set to the list index and the groupId copied
	 * in.
	 */
	public void saveFavoriteGroup(AppRCFavoriteGroup group){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCFavoriteGroup, Integer> list = helper.getDao(AppRCFavoriteGroup.class);
			list.createOrUpdate(group);
			//删除后重新插入
			deleteFavoriteGroupActions(group.getGroupId());
			List<AppFavoriteAction> actions = group.getActions();
			for (int i = 0; i < actions.size(); i++) {
				AppFavoriteAction action = actions.get(i);
				action.setIorder(i);
				action.setGroupId(group.getGroupId());
				saveFavoriteAction(action);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * The group row is deleted before its actions, so a failure in the first delete leaves both in
	 * place.
	 */
	public void deleteFavoriteGroupById(int groupId){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCFavoriteGroup, Integer> list = helper.getDao(AppRCFavoriteGroup.class);
			DeleteBuilder<AppRCFavoriteGroup, Integer> deleteBuilder = list.deleteBuilder();
			deleteBuilder.where().eq("groupId", groupId);
			deleteBuilder.delete();
			deleteFavoriteGroupActions(groupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Removes every action with this groupId, whatever its rccode.
	 */
	public void deleteFavoriteGroupActions(int groupId){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppFavoriteAction, String> actionDao = helper.getDao(AppFavoriteAction.class);
			DeleteBuilder<AppFavoriteAction, String> deleteBuilder = actionDao.deleteBuilder();
			deleteBuilder.where().eq("groupId", groupId);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveFavoriteAction(AppFavoriteAction action){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppFavoriteAction, String> actionDao = helper.getDao(AppFavoriteAction.class);
			actionDao.createOrUpdate(action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes only the AppRCKey row; favorite actions pointing at that key are left as they are.
	 */
	public void deleteAppRCKey(int keyId){
		try {
			DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
			Dao<AppRCKey, String> actionDao = helper.getDao(AppRCKey.class);
			DeleteBuilder<AppRCKey, String> deleteBuilder = actionDao.deleteBuilder();
			deleteBuilder.where().eq("keyId", keyId);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 转换RCKEY(AppKey) 为 动作组
	 */
	public List<AppFavoriteAction> translateAppRCKeyToFavoriteActions(AppDevice dev,List<AppRCKey> keys){
		List<AppFavoriteAction> actions = new ArrayList<AppFavoriteAction>();
		for (AppRCKey appRCKey : keys) {
			AppFavoriteAction action = translateSingleAppRCKeyToFavoriteAction(dev,appRCKey);
			if(action!=null){
				actions.add(action);
			}
		}
		return actions;
	}
	
	/**
	 * 转换单个RCKEY(AppKey) 为 动作
	 */
	public AppFavoriteAction translateSingleAppRCKeyToFavoriteAction(AppDevice dev,AppRCKey appRCkey){
		// Reloads the whole mapping table on every call, so batch translation queries the static
		// database once per key. The lookup treats templateNo as a mapping seqNo.
		RCActionMaper actionMaper =  loadRCActionMapers().get(appRCkey.getTemplateNo());
		if(actionMaper!=null){
			AppFavoriteAction action = new AppFavoriteAction();
			action.setSendCode(translateToSendCode(dev, actionMaper));
			// Type 0 means a command sent as is; ActionTrigger treats type 1 as a delay.
			action.setActionType(0);//命令动作
			action.setRccode(appRCkey.getRccode());
			action.setKeyNo(appRCkey.getTemplateNo());
			return action;
		}
		return null;
	}

	/**
	 * 将常规命令编号转换为实际可发送的编号
	 * @param dav  			设备
	 * @param actionMaper	命令编号
	 */
	public String translateToSendCode(AppDevice dav,RCActionMaper actionMaper){
		// Placeholders may have spaces inside the braces and use either name. For example, "A{
		// floor }B{roomid}C{device}" with floor 1, room 2 and device 3 becomes "A1B2C3".
		String result = actionMaper.getSendCode();
		result = result.replaceAll("\\{\\s*(floor|floorid)\\s*\\}", dav.getFloorid()+"");
		result = result.replaceAll("\\{\\s*(room|roomid)\\s*\\}", dav.getRoomid()+"");
		result = result.replaceAll("\\{\\s*(device|deviceid)\\s*\\}", dav.getDevice()+"");
		return result;
	}
	
	

	/**
	 * 触发遥控器
	 */
	public void triggerRCKey(AppDevice dev,AppRCKey rcKey){
		// templateNo must parse as an integer; otherwise NumberFormatException reaches the caller.
		// The send is asynchronous and needs a non-null communicator.
		Instruction ints = InstructionFactory.getRCKeyInstruction(dev.getFloorid(), dev.getRoomid(), dev.getDevice(), Integer.valueOf(rcKey.getTemplateNo()));
		getCom().asynSend(ints);
	}
	
	
	
	
	/**
	 * 触发组动作
	 */
	public void triggerFavoriteGroup(AppRCFavoriteGroup group){
		// Each call starts a new thread, so two triggers at once run their actions interleaved.
		new ActionTrigger(group).start();
	}
	
	/**
	 * 根据组ID触发组动作
	 */
	public void triggerFavoriteGroupById(int groupId){
		// The group comes back with its actions already loaded; a missing or failed lookup does
		// nothing.
		AppRCFavoriteGroup group = queryRCFavoriteGroupById(groupId);
		if(group!=null){
			triggerFavoriteGroup(group);
		}
	}
	
	/**
	 * Replays a group's actions in list order on its own thread, so delays do not block the
	 * caller.
	 */
	class ActionTrigger extends Thread{
		private AppRCFavoriteGroup group;
		public ActionTrigger(AppRCFavoriteGroup _group){
			this.group = _group;
		}
		@Override
		public void run() {
			try {
				List<AppFavoriteAction> actions = group.getActions();
				for (AppFavoriteAction appFavoriteAction : actions) {
					if(appFavoriteAction.getActionType()==1){
						//延时,sendCode为秒数
						try {
							// sendCode is read as seconds, so "1.5" sleeps 1500 ms; a value that
							// cannot be parsed skips just that step.
							long time = (long) (Double.valueOf(appFavoriteAction.getSendCode())*1000);
							System.out.println("sleep---"+time+" ms");
							sleep(time);
							System.out.println("wakeup---"+time+" ms");
						} catch (Exception e) {
							e.printStackTrace();//转换失败,跳过
						}
						
					}else{
						// Any other action type sends its sendCode as an instruction. A failure
						// here, such as a null communicator, ends the run and skips the remaining
						// actions.
						Instruction ins = new Instruction(appFavoriteAction.getSendCode());
						getCom().asynSend(ins);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}

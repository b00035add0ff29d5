/*
 * Keeps a user's floors, rooms, devices, scenes and sensors in step between the local ORMLite
 * database and the cloud API. Upload reads the rows not marked deleted, first sends any local
 * "/data/" image through uploadImage and writes the returned URL back, then posts each record or
 * list filtered to the fields the server takes. Download soft-deletes local rows, fetches each
 * list, hard-deletes rows the server no longer has, and merges server values into existing rows or
 * new ones filled from SDKSession mapper tables. Both directions run a new thread and count five
 * finished tasks in shared int fields. Those counts drive a DataSyncListener's progress and finish
 * calls.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.DeviceMaper;
import com.midenix.app.sdk.staticbean.DeviceRCMaper;
import com.midenix.app.sdk.staticbean.FloorMaper;
import com.midenix.app.sdk.staticbean.RoomMaper;
import com.midenix.app.sdk.staticbean.ScenceMaper;
import com.midenix.app.sdk.staticbean.SensorCategoryMaper;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppPermission;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.core.CRMDevice;
import com.midenix.utils.Tools;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MGDataSyncService {
	/**
	 * Singleton manager fetched once per service instance; every query and save below asks it for
	 * a DatabaseHelper at call time rather than keeping a Dao.
	 */
	private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

	public MGDataSyncService()
	{
	}
	/**
	 * Returns the shared APIService used for every JSON post and, in uploadImage, for the base
	 * URL.
	 */
	public APIService getAPIService()
	{
		return APIService.getInstance();
	}
	/**
	 * Returns floors whose isDeleted column is 0. deleteLocalDatas sets that soft-delete flag to 1
	 * and the transform methods reset it to 0. A database error is printed and yields an empty
	 * list, so uploadFloors can't tell a failure from having no floors.
	 */
	public List<AppFloor> getAppFloors()
	{
		try {
			List<AppFloor> floors = daoManager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class).queryBuilder().where().eq("isDeleted", 0).query();
			return floors;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList<AppFloor>();
	}

	public List<AppRoom> getAppRooms()
	{
		try {
			List<AppRoom> rooms = daoManager.getDatabaseHelperByCurrentUser().getDao(AppRoom.class).queryBuilder().where().eq("isDeleted", 0).query();
			return rooms;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList<AppRoom>();
	}

	/**
	 * Same soft-delete filter as the floors, plus a device value of at most 255. Rows above that
	 * bound are never uploaded.
	 */
	public List<AppDevice> getAppDevices()
	{
		try {
			List<AppDevice> devices = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class).queryBuilder().where().eq("isDeleted", 0).and().le("device", 255).query();
			return devices;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList<AppDevice>();
	}

	/**
	 * Only non-deleted scenes whose category is exactly 0 are returned, so scenes of any other
	 * category are never uploaded.
	 */
	public List<AppScene> getAppScenes()
	{
		try {
			List<AppScene> scenes = daoManager.getDatabaseHelperByCurrentUser().getDao(AppScene.class).queryBuilder().where().eq("isDeleted", 0).and().eq("category", 0).query();
			return scenes;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList<AppScene>();
	}

	public List<AppSensor> getAppSensors()
	{
		try {
			List<AppSensor> scenes = daoManager.getDatabaseHelperByCurrentUser().getDao(AppSensor.class).queryBuilder().where().eq("isDeleted", 0).query();
			return scenes;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList<AppSensor>();
	}

	/**
	 * ORMLite createOrUpdate inserts when the row's id is new and updates otherwise. Errors here
	 * and in the other save methods are printed and swallowed, so callers carry on as if the write
	 * worked.
	 */
	public void saveOrUpdateRoomToLocal(AppRoom room)
	{
		try {
			daoManager.getDatabaseHelperByCurrentUser().getDao(AppRoom.class).createOrUpdate(room);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdateSceneToLocal(AppScene scene)
	{
		try {
			daoManager.getDatabaseHelperByCurrentUser().getDao(AppScene.class).createOrUpdate(scene);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdateDeviceToLocal(AppDevice device)
	{
		try {
			daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class).createOrUpdate(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdateSensorToLocal(AppSensor sId)
	{
		try {
			daoManager.getDatabaseHelperByCurrentUser().getDao(AppSensor.class).createOrUpdate(sId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传楼层
	 * @param callBack
	 */
	public void uploadFloors(IRequestCallBack callBack)
	{
		// Sends all floors in one request. The pre-filter drops UseingName, isDeleted and
		// permissions by case-insensitive name, and WriteMapNullValue keeps null fields as
		// explicit nulls. Writing to a string and parsing it back gives apiJsonPost a JSONArray of
		// plain JSONObjects. An empty floor list is still posted, as an empty array.
		JSONArray jsonFloors = JSONArray.parseArray(JSONArray.toJSONString(this.getAppFloors(), new PropertyPreFilter() {

			@Override
			public boolean apply(JSONSerializer serializer, Object source, String name) {
				if("UseingName".equalsIgnoreCase(name))
					return false;
				if("isDeleted".equalsIgnoreCase(name))
					return false;
				if("permissions".equalsIgnoreCase(name))
					return false;
				return true;
			}
		}, SerializerFeature.WriteMapNullValue));
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/floors/createOrUpdate", jsonFloors, callBack);
	}

	/**
	 * Number of rooms whose upload path has ended, whether it succeeded or failed. uploadRooms
	 * resets it, and every in-flight room callback increments it and compares it with that call's
	 * room total.
	 */
	private int roomProcess = 0;

	/**
	 * 上传房间
	 * @param callBack
	 */
	public void uploadRooms(final IRequestCallBack callBack)
	{
		// An empty room list reports success at once, so the caller's task count still moves on.
		List<AppRoom> rooms = this.getAppRooms();
		if(rooms.size()==0){
			callBack.onSuccess("");
			return ;
		}
		final int totalSize = rooms.size();
		roomProcess = 0;
		// Each room takes one of two paths. If its image path starts with /data/, the image is
		// uploaded first and the returned URL replaces it before the record is posted. Otherwise
		// the record is posted directly. Every end point increments roomProcess, and the outer
		// callback gets onSuccess once the count equals totalSize, so a failure on one room never
		// reaches the caller as onFail.
		for (final AppRoom appRoom : rooms) {
			if(appRoom.getImageUrl()!=null&&appRoom.getImageUrl().startsWith("/data/")){
				uploadImage(appRoom.getImageUrl(), new IRequestCallBack<JSONObject>() {
					@Override
					public void onSuccess(JSONObject data) {
						// Code 0 means the image was stored and data.url becomes the room's
						// imageUrl. Any other code skips this room's record post but still counts
						// the room as finished.
						int code = data.getInteger("code");
						if(code==0){
							JSONObject jo = data.getJSONObject("data");
							String url = jo.getString("url");
							appRoom.setImageUrl(url);
							// The URL is saved locally before the record is posted. The row
							// therefore keeps the remote URL even if the post fails, and a later
							// upload no longer sees a /data/ path to send.
							saveOrUpdateRoomToLocal(appRoom);
							processUploadRoom(appRoom, new IRequestCallBack() {
								@Override
								public void onSuccess(Object obj) {
									roomProcess ++;
									if(roomProcess==totalSize)
									{
										callBack.onSuccess("");
									}
								}

								@Override
								public void onFail(SDKError error) {
									roomProcess ++;
									if(roomProcess==totalSize)
									{
										callBack.onSuccess("");
									}
								}
							});
						}else{
							roomProcess ++;
							if(roomProcess==totalSize)
							{
								callBack.onSuccess("");
							}
						}
					}

					@Override
					public void onFail(SDKError error) {
						roomProcess ++;
						if(roomProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}
				});
			}else{
				processUploadRoom(appRoom, new IRequestCallBack() {
					@Override
					public void onSuccess(Object obj) {
						roomProcess ++;
						if(roomProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}

					@Override
					public void onFail(SDKError error) {
						roomProcess ++;
						if(roomProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}
				});
			}
		}
	}

	/**
	 * Posts a single room as a JSON object, leaving out lastTabIndex, isDeleted, permissions,
	 * isFiltered and UseingName. uploadRooms counts the callback's success and failure the same
	 * way.
	 */
	private void processUploadRoom(AppRoom appRoom, IRequestCallBack callBack)
	{
		JSONObject jsonRoom = JSONObject.parseObject(JSONObject.toJSONString(appRoom, new PropertyPreFilter() {

			@Override
			public boolean apply(JSONSerializer serializer, Object source, String name) {
				if("lastTabIndex".equalsIgnoreCase(name))
					return false;
				if("isDeleted".equalsIgnoreCase(name))
					return false;
				if("permissions".equalsIgnoreCase(name))
					return false;
				if("isFiltered".equalsIgnoreCase(name))
					return false;
				if("UseingName".equalsIgnoreCase(name))
					return false;
				return true;
			}
		}, SerializerFeature.WriteMapNullValue));
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/room/createOrUpdate", jsonRoom, callBack);
	}

	/**
	 * Unlike the room filter, this is an allow-list. Only the thirteen names below are serialized,
	 * so any property later added to AppScene is left out unless it is listed here.
	 */
	private void processUploadScene(AppScene appScene, IRequestCallBack callBack)
	{
		JSONObject jsonScene = JSONObject.parseObject(JSONObject.toJSONString(appScene, new PropertyPreFilter() {

			@Override
			public boolean apply(JSONSerializer serializer, Object source, String name) {
				if("userid".equalsIgnoreCase(name))
					return true;
				if("sid".equalsIgnoreCase(name))
					return true;
				if("floorid".equalsIgnoreCase(name))
					return true;
				if("roomid".equalsIgnoreCase(name))
					return true;
				if("scene".equalsIgnoreCase(name))
					return true;
				if("category".equalsIgnoreCase(name))
					return true;
				if("imageUrl".equalsIgnoreCase(name))
					return true;
				if("name".equalsIgnoreCase(name))
					return true;
				if("alias".equalsIgnoreCase(name))
					return true;
				if("placeholderImage".equalsIgnoreCase(name))
					return true;
				if("type".equalsIgnoreCase(name))
					return true;
				if("isSecurity".equalsIgnoreCase(name))
					return true;
				if("iorder".equalsIgnoreCase(name))
					return true;
				return false;
			}
		}, SerializerFeature.WriteMapNullValue));
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/scene/createOrUpdate", jsonScene, callBack);
	}

	/**
	 * Allow-list of fifteen device properties, including both image fields, so an imageOn or
	 * imageOff path replaced by uploadImage is sent as the remote URL.
	 */
	private void processUploadDevice(AppDevice appDevice, IRequestCallBack callBack)
	{
		JSONObject jsonDevice = JSONObject.parseObject(JSONObject.toJSONString(appDevice, new PropertyPreFilter() {

			@Override
			public boolean apply(JSONSerializer serializer, Object source, String name) {
				if("userid".equalsIgnoreCase(name))
					return true;
				if("uid".equalsIgnoreCase(name))
					return true;
				if("floorid".equalsIgnoreCase(name))
					return true;
				if("roomid".equalsIgnoreCase(name))
					return true;
				if("device".equalsIgnoreCase(name))
					return true;
				if("devtype".equalsIgnoreCase(name))
					return true;
				if("category".equalsIgnoreCase(name))
					return true;
				if("name".equalsIgnoreCase(name))
					return true;
				if("alias".equalsIgnoreCase(name))
					return true;
				if("rccode".equalsIgnoreCase(name))
					return true;
				if("iconName".equalsIgnoreCase(name))
					return true;
				if("imageOn".equalsIgnoreCase(name))
					return true;
				if("imageOff".equalsIgnoreCase(name))
					return true;
				if("isSecurity".equalsIgnoreCase(name))
					return true;
				if("iorder".equalsIgnoreCase(name))
					return true;
				return false;
			}
		}, SerializerFeature.WriteMapNullValue));
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/device/createOrUpdate", jsonDevice, callBack);
	}
	/**
	 * Finished-device counter shared by all callbacks of one uploadDevices call, reset at its
	 * start and compared with that call's device total.
	 */
	private int deviceProcess = 0;

	/**
	 * 上传设备
	 * @param callBack
	 */
	public void uploadDevices(final IRequestCallBack callBack)
	{
		// Works like uploadRooms but keyed on the device image fields. An empty list reports
		// success immediately.
		final List<AppDevice> devices = this.getAppDevices();
		if(devices.size()==0){
			callBack.onSuccess("");
			return ;
		}
		final int totalSize = devices.size();
		deviceProcess = 0;
		for (final AppDevice device : devices) {
			// Either image may be a local /data/ path; each local image is uploaded and the
			// device is counted once.
			final boolean onLocal = device.getImageOn()!=null&&device.getImageOn().startsWith("/data/");
			final boolean offLocal = device.getImageOff()!=null&&device.getImageOff().startsWith("/data/");
			final int[] pending = {(onLocal?1:0)+(offLocal?1:0)};
			if(onLocal||offLocal){
				if(onLocal){
				uploadImage(device.getImageOn(), new IRequestCallBack<JSONObject>() {
					@Override
					public void onSuccess(JSONObject data) {
						int code = data.getInteger("code");
						if(code==0){
							JSONObject jo = data.getJSONObject("data");
							String url = jo.getString("url");
							device.setImageOn(url);
							saveOrUpdateDeviceToLocal(device);
							if(--pending[0]!=0) return;
							processUploadDevice(device, new IRequestCallBack() {
								@Override
								public void onSuccess(Object obj) {
									deviceProcess ++;
									if(deviceProcess==totalSize)
									{
										callBack.onSuccess("");
									}
								}

								@Override
								public void onFail(SDKError error) {
									deviceProcess ++;
									if(deviceProcess==totalSize)
									{
										callBack.onSuccess("");
									}
								}
							});
						}else{
							if(pending[0]<=0) return;
							pending[0]=0;
							deviceProcess ++;
							if(deviceProcess==totalSize)
							{
								callBack.onSuccess("");
							}
						}
					}

					@Override
					public void onFail(SDKError error) {
						if(pending[0]<=0) return;
						pending[0]=0;
						deviceProcess ++;
						if(deviceProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}
				});
				}
				// The imageOff request is issued right after the imageOn request without waiting
				// for it. Both callbacks set a field on the same device object and save it; the
				// device is posted once both have succeeded, and counted once either way.
				if(device.getImageOff()!=null&&device.getImageOff().startsWith("/data/")){
					uploadImage(device.getImageOff(), new IRequestCallBack<JSONObject>() {
						@Override
						public void onSuccess(JSONObject data) {
							int code = data.getInteger("code");
							if(code==0){
								JSONObject jo = data.getJSONObject("data");
								String url = jo.getString("url");
								device.setImageOff(url);
								saveOrUpdateDeviceToLocal(device);
								if(--pending[0]!=0) return;
								processUploadDevice(device, new IRequestCallBack() {
									@Override
									public void onSuccess(Object obj) {
										deviceProcess ++;
										if(deviceProcess==totalSize)
										{
											callBack.onSuccess("");
										}
									}

									@Override
									public void onFail(SDKError error) {
										deviceProcess ++;
										if(deviceProcess==totalSize)
										{
											callBack.onSuccess("");
										}
									}
								});
							}else{
								if(pending[0]<=0) return;
								pending[0]=0;
								deviceProcess ++;
								if(deviceProcess==totalSize)
								{
									callBack.onSuccess("");
								}
							}
						}

						@Override
						public void onFail(SDKError error) {
							if(pending[0]<=0) return;
							pending[0]=0;
							deviceProcess ++;
							if(deviceProcess==totalSize)
							{
								callBack.onSuccess("");
							}
						}
					});
				}
			}else{
				processUploadDevice(device, new IRequestCallBack() {
					@Override
					public void onSuccess(Object obj) {
						deviceProcess ++;
						if(deviceProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}

					@Override
					public void onFail(SDKError error) {
						deviceProcess ++;
						if(deviceProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}
				});
			}
		}
	}

	/**
	 * Finished-scene counter for one uploadScenes call; like the room and device counters it lives
	 * on the instance, not the call.
	 */
	private int sceneProcess = 0;

	/**
	 * 上传情景
	 * @param callBack
	 */
	public void uploadScenes(final IRequestCallBack callBack)
	{
		// The counter is reset before the empty check, and an empty list reports success straight
		// away, exactly as rooms and devices do.
		List<AppScene> scenes = this.getAppScenes();
		final int totalSize = scenes.size();
		sceneProcess = 0;
		if(scenes.size()==0)
		{
			callBack.onSuccess("");
			return ;
		}
		for (final AppScene scene : scenes) {
			if(scene.getImageUrl()!=null&&scene.getImageUrl().startsWith("/data/")){
				uploadImage(scene.getImageUrl(), new IRequestCallBack<JSONObject>() {
					@Override
					public void onSuccess(JSONObject data) {
						int code = data.getInteger("code");
						if(code==0){
							JSONObject jo = data.getJSONObject("data");
							String url = jo.getString("url");
							scene.setImageUrl(url);
							saveOrUpdateSceneToLocal(scene);

							processUploadScene(scene, new IRequestCallBack() {
								@Override
								public void onSuccess(Object obj) {
									sceneProcess++;
									if(sceneProcess==totalSize)
									{
										callBack.onSuccess("");
									}
								}

								@Override
								public void onFail(SDKError error) {
									sceneProcess++;
									if(sceneProcess==totalSize)
									{
										callBack.onSuccess("");
									}
								}
							});
						}else{
							sceneProcess++;
							if(sceneProcess==totalSize)
							{
								callBack.onSuccess("");
							}
						}
					}

					@Override
					public void onFail(SDKError error) {
						sceneProcess++;
						if(sceneProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}
				});
			}else{
				processUploadScene(scene, new IRequestCallBack() {
					@Override
					public void onSuccess(Object obj) {
						sceneProcess++;
						if(sceneProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}

					@Override
					public void onFail(SDKError error) {
						sceneProcess++;
						if(sceneProcess==totalSize)
						{
							callBack.onSuccess("");
						}
					}
				});
			}
		}
	}

	/**
	 * 上传传感器
	 * @param callBack
	 */
	public void uploadSensor(IRequestCallBack callBack)
	{
		// Sends all sensors as one array, keeping only the ten allow-listed properties.
		JSONArray jsonSensor = JSONArray.parseArray(JSONArray.toJSONString(this.getAppSensors(), new PropertyPreFilter() {

			@Override
			public boolean apply(JSONSerializer serializer, Object source, String name) {
				if("userid".equalsIgnoreCase(name))
					return true;
				if("uid".equalsIgnoreCase(name))
					return true;
				if("floorid".equalsIgnoreCase(name))
					return true;
				if("roomid".equalsIgnoreCase(name))
					return true;
				if("sensor".equalsIgnoreCase(name))
					return true;
				if("devtype".equalsIgnoreCase(name))
					return true;
				if("iconName".equalsIgnoreCase(name))
					return true;
				if("name".equalsIgnoreCase(name))
					return true;
				if("alias".equalsIgnoreCase(name))
					return true;
				if("iorder".equalsIgnoreCase(name))
					return true;
				return false;
			}
		}, SerializerFeature.WriteMapNullValue));
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/sensors/createOrUpdate", jsonSensor, callBack);
	}

	/**
	 * Finished-task counters and task totals for the two directions. The totals start at 1 and are
	 * set to 5 when a run begins, matching the five calls whose callbacks increment the counters.
	 */
	private int uploadProgress = 0;
	private int downProgress = 0;
	private int uploadTasks = 1;
	private int downTasks = 1;
	/**
	 * Builds the upload worker but starts it only for the user level and type combinations tested
	 * below. For any other combination the listener gets no calls at all.
	 */
	public void uploadDataToCloud(final DataSyncListener listener)
	{
		uploadProgress = 0;
		uploadTasks = 5;
		final Thread uploadThreader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					IRequestCallBack callBack = new IRequestCallBack() {
						@Override
						public void onSuccess(Object obj) {
							uploadProgress ++ ;
							System.out.println("uploadProgress="+uploadProgress);
							// Progress is finished*100/total, capped at 100. With five tasks it
							// reports 20, 40, 60, 80 and then 100.
							listener.onProgress(uploadProgress*100/uploadTasks>=100?100:(uploadProgress*100/uploadTasks));
							// Here the division comes first. With five tasks, 4/5 is 0 in integer
							// arithmetic, so onFinish fires only once the count reaches 5, and
							// again on any later increment.
							if(uploadProgress/uploadTasks*100>=100)
								listener.onFinish();
						};
						@Override
						public void onFail(SDKError error) {
							uploadProgress ++ ;
							System.out.println("uploadProgress="+uploadProgress);
							listener.onProgress(uploadProgress*100/uploadTasks>=100?100:(uploadProgress*100/uploadTasks));
							if(uploadProgress/uploadTasks*100>=100)
								listener.onFinish();
						};
					};
					// The five calls are issued back to back on the worker thread. Progress
					// depends only on how many have reported, not on which, and a failed task
					// counts the same as a finished one.
					uploadFloors(callBack);
					uploadRooms(callBack);
					uploadDevices(callBack);
					uploadScenes(callBack);
					uploadSensor(callBack);
				} catch (Exception ex) {
					ex.printStackTrace();
					listener.onFail(new SDKError(-1, "同步错误"));
				}
			}
		});
		// The session user's level and type choose the branch. Level 1 first clears the remote
		// data and starts the worker only if that clear succeeds; otherwise it calls onFinish
		// without uploading. Level 0 starts uploading at once. A userType of 2 skips both
		// branches.
		int level = SDKSession.getInstance().getAppUser().getLevel();
		int userType = SDKSession.getInstance().getAppUser().getUserType();
		if(level==1&&userType!=2)
		{
			listener.onStart();
			listener.onProgress(0);
			this.deleteRemoteDatas(new IRequestCallBack() {
				@Override
				public void onSuccess(Object obj) {
					//开始上传所有数据
					uploadThreader.start();
				}

				@Override
				public void onFail(SDKError error) {
					listener.onFinish();
				}
			});
		}
		if(level==0&&userType!=2)
		{
			listener.onStart();
			listener.onProgress(0);
			uploadThreader.start();
		}
	}
	/**
	 * 删除远程数据
	 * @param callBack
	 */
	public void deleteRemoteDatas(IRequestCallBack callBack)
	{
		// Posts an empty JSON body to the clear-all endpoint. uploadDataToCloud starts its upload
		// thread from this request's success.
		JSONObject jsonBody = new JSONObject();
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/resource/clearAll", jsonBody, callBack);
	}

	/**
	 * 删除本地数据库
	 */
	public void deleteLocalDatas()
	{
		// Marks rows deleted rather than removing them: isDeleted becomes 1, so the list queries
		// stop returning them until a download's transform step sets it back to 0. The helper is
		// looked up by the session user's name instead of through getDatabaseHelperByCurrentUser.
		// Any exception stops the remaining tables and is only printed.
		try
		{
			DatabaseHelper dbhelper = daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
			Dao<AppFloor,String> dao_floor = dbhelper.getDao(AppFloor.class);
			Dao<AppRoom,String> dao_room = dbhelper.getDao(AppRoom.class);
			Dao<AppDevice,String> dao_device = dbhelper.getDao(AppDevice.class);
			Dao<AppScene,String> dao_scene = dbhelper.getDao(AppScene.class);
			Dao<AppSensor,String> dao_sensor = dbhelper.getDao(AppSensor.class);

			//for floor
			UpdateBuilder<AppFloor, String> ufd = dao_floor.updateBuilder();
			ufd.updateColumnValue("isDeleted", 1).update();

			//for room
			UpdateBuilder<AppRoom, String> urd = dao_room.updateBuilder();
			urd.updateColumnValue("isDeleted", 1).update();

			//for device
			UpdateBuilder<AppDevice, String> udd = dao_device.updateBuilder();
			// Devices are marked only where the device value is below 255, and scenes only where
			// category is 0 (the gateway's). Floors, rooms and sensors are marked in full.
			udd.updateColumnValue("isDeleted", 1);
			udd.where().lt("device", 255);
			udd.update();

			//for scene
			UpdateBuilder<AppScene, String> usc = dao_scene.updateBuilder();
			usc.updateColumnValue("isDeleted", 1);
			usc.where().eq("category", 0);
			usc.update();

			//for sensor
			UpdateBuilder<AppSensor, String> usd = dao_sensor.updateBuilder();
			usd.updateColumnValue("isDeleted", 1).update();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Convenience overload with a 0 ms pause between the two groups of downloads.
	 */
	public void downloadDataToCloud(DataSyncListener listener)
	{
		this.downloadDataToCloud(0, listener);
	}
	/**
	 * 从远程下载数据
	 */
	public void downloadDataToCloud(final int timeoutMill, final DataSyncListener listener)
	{
		// Everything runs on a new thread: onStart and onProgress(0), the local soft-delete, then
		// the permission fetch and the five list downloads. downloadPermissions is not one of the
		// five counted tasks and reports nothing to the listener.
		downProgress = 0;
		downTasks = 5;
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onProgress(0);
				deleteLocalDatas();
				IRequestCallBack callBack = new IRequestCallBack() {
					@Override
					public void onSuccess(Object obj) {
						downProgress ++ ;
						listener.onProgress(downProgress*100/downTasks>=100?100:(downProgress*100/downTasks));
						// Here the multiplication comes first. With five tasks, 4*100/5 = 80 and
						// 5*100/5 = 100, so onFinish fires with the fifth report, whether it
						// succeeded or failed.
						if(downProgress*100/downTasks>=100)
							listener.onFinish();
					};
					@Override
					public void onFail(SDKError error) {
						downProgress ++ ;
						listener.onProgress(downProgress*100/downTasks>=100?100:(downProgress*100/downTasks));
						if(downProgress*100/downTasks>=100)
							listener.onFinish();
					};
				};
				downloadPermissions();
				downloadFloors(callBack);
				downloadRooms(callBack);
				// timeoutMill pauses the worker after floors and rooms are requested and before
				// devices, scenes and sensors; 0 means no pause. A negative value makes
				// Thread.sleep throw IllegalArgumentException, which this catch does not handle.
				try {Thread.sleep(timeoutMill);} catch (InterruptedException e) {e.printStackTrace();}
				downloadDevices(callBack);
				downloadScenes(callBack);
				downloadSensors(callBack);
			}
		}).start();
	}

	/**
	 * On a successful response it clears the session's permissions and adds each returned entry
	 * under its name. On failure the old permissions stay and the error is only printed.
	 */
	private void downloadPermissions()
	{
		JSONObject jsonBody = new JSONObject();
		getAPIService().apiJsonPost("/imagichome/api/v1/user/member/permission/list", jsonBody, new IRequestCallBack<JSONArray>() {
			@Override
			public void onSuccess(JSONArray datas) {
				try {
					SDKSession.getInstance().clearPermission();
					// The double cast lets the JSONArray be walked as JSONObjects. An element that
					// is not an object throws ClassCastException, which is caught below after the
					// earlier entries have already been added.
					for (JSONObject jo : (Iterable<JSONObject>) (Iterable) datas) {
						AppPermission permission = JSONObject.parseObject(jo.toJSONString(), AppPermission.class);
						SDKSession.getInstance().addPermission(permission.getName(), permission);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onFail(SDKError error) {
				System.out.println(error);
			}
		});
	}


	/**
	 * Returns the first floor with this floorid, or null when there is none or on error. isDeleted
	 * is not filtered, so soft-deleted rows are found and can be revived by the merge.
	 */
	public AppFloor getAppFloor(int id)
	{
		AppFloor floor = null;
		try {
			floor = (AppFloor)daoManager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class).queryBuilder().where().eq("floorid", id).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return floor;
	}

	public void saveOrUpdateFloorToLocal(AppFloor floor)
	{
		try {
			daoManager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class).createOrUpdate(floor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Copies server values onto the local floor. The name is copied only when the server sends
	 * one, while alias is copied even when null. Setting isDeleted to 0 revives a row soft-deleted
	 * by deleteLocalDatas.
	 */
	public void transformFloor(AppFloor floor, AppFloor sF)
	{
		floor.setFloorid(sF.getFloorid());
		if(sF.getName()!=null)
			floor.setName(sF.getName());
		floor.setAlias(sF.getAlias());
		floor.setIsDeleted(0);
	}

	/**
	 * Looks up by the rid string, which createAppRoom builds as floorid and roomid joined by a
	 * dash.
	 */
	public AppRoom getAppRoom(String id)
	{
		AppRoom room = null;
		try {
			room = (AppRoom)daoManager.getDatabaseHelperByCurrentUser().getDao(AppRoom.class).queryBuilder().where().eq("rid", id).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return room;
	}

	/**
	 * Ids and isSecurity always come from the server. Name, alias, image and placeholder are
	 * copied only when non-null, so local or mapper defaults survive a missing server value.
	 */
	public void transformRoom(AppRoom room, AppRoom sR)
	{
		room.setRid(sR.getRid());
		room.setFloorid(sR.getFloorid());
		room.setRoomid(sR.getRoomid());
		if(sR.getName()!=null)
			room.setName(sR.getName());
		if(sR.getAlias()!=null)
			room.setAlias(sR.getAlias());
		if(sR.getImageUrl()!=null)
			room.setImageUrl(sR.getImageUrl());
		if(sR.getPlaceholderImage()!=null)
			room.setPlaceholderImage(sR.getPlaceholderImage());
		room.setIsSecurity(sR.getIsSecurity());
		room.setIsDeleted(0);
	}
	/**
	 * For each server floor it finds the local row by floorid. When none exists, createAppFloor
	 * first writes a row named from the floor mapper; the merged object is then saved over it.
	 */
	public void downloadFloors(final IRequestCallBack callBack)
	{
		JSONObject jsonBody = new JSONObject();
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/floor/list", jsonBody, new IRequestCallBack<JSONArray>() {
			@Override
			public void onSuccess(JSONArray datas) {
				try {
					for (JSONObject jo : (Iterable<JSONObject>) (Iterable) datas) {
						AppFloor sFloor = JSONObject.parseObject(jo.toJSONString(), AppFloor.class);
						AppFloor appFloor = getAppFloor(sFloor.getFloorid());
						if(appFloor==null)
						{
							appFloor = new AppFloor();
							createAppFloor(sFloor.getFloorid());
						}
						transformFloor(appFloor, sFloor);
						saveOrUpdateFloorToLocal(appFloor);
					}
					// Success is reported only after every entry is saved. One failing entry stops
					// the rest and reports onFail, which the download counter treats like success.
					callBack.onSuccess("");
				} catch (Exception ex) {
					ex.printStackTrace();
					callBack.onFail(new SDKError(-1, "同步数据异常"));
				}
			}

			@Override
			public void onFail(SDKError error) {
				callBack.onFail(error);
			}
		});
	}

	/**
	 * Rooms not found locally get a name and placeholder from the session room mapper, looked up
	 * by roomid. If that roomid is missing from the mapper, rm is null and the exception ends the
	 * loop in onFail.
	 */
	public void downloadRooms(final IRequestCallBack callBack)
	{
		JSONObject jsonBody = new JSONObject();
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/room/list", jsonBody, new IRequestCallBack<JSONArray>() {
			@Override
			public void onSuccess(JSONArray datas) {
				try {
					for (JSONObject jo : (Iterable<JSONObject>) (Iterable) datas) {
						AppRoom room = JSONObject.parseObject(jo.toJSONString(), AppRoom.class);
						AppRoom srcRoom = getAppRoom(room.getRid());
						if(srcRoom==null)
						{
							srcRoom = new AppRoom();
							SDKSession ss = SDKSession.getInstance();
							RoomMaper rm = (RoomMaper)ss.getRoomMaper().get(room.getRoomid());
							srcRoom.setName(rm.getName());
							srcRoom.setPlaceholderImage(rm.getBgimage());
							createAppRoom(room.getFloorid(),room.getRoomid());
						}
						transformRoom(srcRoom, room);
						saveOrUpdateRoomToLocal(srcRoom);
					}
					callBack.onSuccess("");
				} catch (Exception ex) {
					ex.printStackTrace();
					callBack.onFail(new SDKError(-1, "同步数据异常"));
				}
			}

			@Override
			public void onFail(SDKError error) {
				callBack.onFail(error);
			}
		});
	}

	/**
	 * Matches on the uid column and, like the other single lookups, also returns rows marked
	 * deleted.
	 */
	public AppDevice getAppDevice(String id)
	{
		AppDevice device = null;
		try {
			device = (AppDevice)daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class).queryBuilder().where().eq("uid", id).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return device;
	}

	/**
	 * Ids, device, devtype, category and isSecurity always follow the server. Name, rccode, icon
	 * and both images are copied only when non-null, and alias is copied even when null.
	 */
	public void transformDevice(AppDevice device, AppDevice sDevice)
	{
		device.setUid(sDevice.getUid());
		device.setFloorid(sDevice.getFloorid());
		device.setRoomid(sDevice.getRoomid());
		device.setDevice(sDevice.getDevice());
		device.setDevtype(sDevice.getDevtype());
		device.setCategory(sDevice.getCategory());
		if(sDevice.getName()!=null)
			device.setName(sDevice.getName());
		device.setAlias(sDevice.getAlias());
		if(sDevice.getRccode()!=null)
			device.setRccode(sDevice.getRccode());
		if(sDevice.getIconName()!=null)
			device.setIconName(sDevice.getIconName());
		if(sDevice.getImageOn()!=null)
			device.setImageOn(sDevice.getImageOn());
		if(sDevice.getImageOff()!=null)
			device.setImageOff(sDevice.getImageOff());
		device.setIsSecurity(sDevice.getIsSecurity());
		device.setIsDeleted(0);
	}

	/**
	 * Makes sure a floor row exists for an id used by a room, device, scene or sensor. A missing
	 * row is created with the mapper's name, a soft-deleted row is revived, and a live row is left
	 * alone. synchronized makes the lookup and create run as one step for callers on this
	 * instance.
	 */
	public synchronized void createAppFloor(int floorid)
	{
		try {
			SDKSession ss = SDKSession.getInstance();
			Dao dao_floor = daoManager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class);
			AppFloor ff = (AppFloor)dao_floor.queryForId(floorid);
			if(ff==null)
			{
				ff = new AppFloor();
				ff.setFloorid(floorid);
				FloorMaper fm = (FloorMaper)ss.getFloorMaper().get(ff.getFloorid());
				ff.setName(fm.getName());
				dao_floor.createOrUpdate(ff);
			}else{
				if(ff.getIsDeleted()==1)
				{
					ff.setIsDeleted(0);
					dao_floor.update(ff);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 在本地创建房间
	 * param floorid
	 * param roomid
	 */
	public synchronized void createAppRoom(int floorid,int roomid)
	{
		// The room key is floorid and roomid joined by a dash: floor 2, room 5 gives "2-5". The
		// same string is stored as rid, which getAppRoom and downloadRooms match on. A roomid
		// missing from the mapper throws, and the exception is printed without creating the row.
		try {
			SDKSession ss = SDKSession.getInstance();
			Dao<AppRoom,String> dao_room = daoManager.getDatabaseHelperByCurrentUser().getDao(AppRoom.class);
			String key = floorid + "-" + roomid;
			AppRoom rr = dao_room.queryForId(key);
			if(rr==null)
			{
				rr = new AppRoom();
				rr.setFloorid(floorid);
				rr.setRoomid(roomid);
				rr.setRid(key);
				RoomMaper rm = (RoomMaper)ss.getRoomMaper().get(rr.getRoomid());
				rr.setName(rm.getName());
				rr.setPlaceholderImage(rm.getBgimage());
				dao_room.createOrUpdate(rr);
			}else{
				if(rr.getIsDeleted()==1){
					rr.setIsDeleted(0);
					dao_room.update(rr);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Hard-deletes local devices whose uid is not in the server list, restricted to device values
	 * below 255 so rows above that bound are kept. It runs before the merge, so only rows the
	 * server still knows get merged.
	 */
	public void deleteDeviceNotIn(List<AppDevice> sDevices)
	{
		try {
			Dao<AppDevice,String> dao_device = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);
			List<String> uids = new ArrayList<>();
			for(int i=0;i<sDevices.size();i++){
				AppDevice d = sDevices.get(i);
				uids.add(d.getUid());
			}
			DeleteBuilder<AppDevice, String> db = dao_device.deleteBuilder();
			db.where().notIn("uid", uids).and().lt("device",255);
			db.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only server scenes whose scene value is at most 255 go into the keep list, and only local
	 * scenes with a scene value below 255 can be deleted.
	 */
	public void deleteSceneNotIn(List<AppScene> sSceneInfo)
	{

		try {
			Dao<AppScene,String> dao_scene = daoManager.getDatabaseHelperByCurrentUser().getDao(AppScene.class);
			List<String> uids = new ArrayList<>();
			for(int i=0;i<sSceneInfo.size();i++){
				AppScene d = sSceneInfo.get(i);
				if (d.getScene() <= 255) {
					uids.add(d.getSid());
				}
			}
			DeleteBuilder<AppScene, String> db = dao_scene.deleteBuilder();
			db.where().notIn("sid", uids).and().lt("scene", 255);
			db.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No range bound here: every local sensor whose uid is missing from the server list is
	 * deleted.
	 */
	public void deleteSensorNotIn(List<AppSensor> sSensorInfo)
	{

		try {
			Dao<AppSensor,String> dao_sensor = daoManager.getDatabaseHelperByCurrentUser().getDao(AppSensor.class);
			List<String> uids = new ArrayList<>();
			for(int i=0;i<sSensorInfo.size();i++){
				AppSensor d = sSensorInfo.get(i);
				uids.add(d.getUid());
			}
			DeleteBuilder<AppSensor, String> db = dao_sensor.deleteBuilder();
			db.where().notIn("uid", uids);
			db.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The whole list is collected first, so the pruning in deleteDeviceNotIn sees every server uid
	 * before any row is merged. Each device is then merged into its existing row, or into a new
	 * one filled from the device mapper keyed by its device value. Its floor and room rows are
	 * created or revived afterwards.
	 */
	public void downloadDevices(final IRequestCallBack callBack)
	{
		try {
			JSONObject jsonBody = new JSONObject();
			getAPIService().apiJsonPost("/imagichome/api/v1/datasync/device/list", jsonBody, new IRequestCallBack<JSONArray>() {
				@Override
				public void onSuccess(JSONArray datas) {
					try {
						List<AppDevice> sDevices = new ArrayList<>();
						for (JSONObject jo : (Iterable<JSONObject>) (Iterable) datas) {
							AppDevice device = JSONObject.parseObject(jo.toJSONString(), AppDevice.class);
							sDevices.add(device);
						}
						deleteDeviceNotIn(sDevices);

						//然后再进行恢复
						for (AppDevice sDevice : sDevices) {
							AppDevice device = getAppDevice(sDevice.getUid());
							if(device==null)
							{
								device = new AppDevice();
								SDKSession ss = SDKSession.getInstance();
								device.setCategory(0);
								DeviceMaper dm = (DeviceMaper)ss.getDeviceMaper().get(sDevice.getDevice());
								device.setName(dm.getName());
								device.setIconName(dm.getBgimage());

								if (sDevice.getDevice() == 5) {
									device.setIsSecurity(1);
								}
								// When the session's live device buffer knows this uid,
								// getDefaultRC supplies a default rccode. A non-null rccode from
								// the server still replaces it in transformDevice.
								CRMDevice dev = SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(sDevice.getUid());
								if (dev != null) {
									device.setRccode(getDefaultRC(dev));
								}
							}
							transformDevice(device, sDevice);
							saveOrUpdateDeviceToLocal(device);
							createAppFloor(device.getFloorid());
							createAppRoom(device.getFloorid(), device.getRoomid());
						}
						callBack.onSuccess("");
					} catch (Exception ex) {
						ex.printStackTrace();
						callBack.onFail(new SDKError(-1, "同步数据异常"));
					}
				}

				@Override
				public void onFail(SDKError error) {
					callBack.onFail(error);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			callBack.onFail(new SDKError(-1, "同步数据异常"));
		}
	}

	/**
	 * Tries three sources in order and returns the first hit. First the relation mapper, keyed by
	 * getD2() and getD5() joined by a dash, for example "12-3". Then the RGB buffer, keyed by
	 * getD2(), getD3() and getD4(), where any match gives the fixed code "902". Then "901" when
	 * getD2() is 199 and element 2 of Tools.byte2bit(getD7()) is 1. Otherwise it returns null.
	 */
	private String getDefaultRC(CRMDevice dev) {
		SDKSession ss = SDKSession.getInstance();
		String findKey = dev.getD2() + "-" + dev.getD5();
		DeviceRCMaper dr = (DeviceRCMaper)ss.getDeviceRelationRCMaper().get(findKey);
		if(dr!=null){
			return dr.getRccode();
		}
		findKey = dev.getD2() + "-" + dev.getD3() + "-" + dev.getD4();
		if(ss.getKlwCom().getRGBbuffer().getDeviceById(findKey)!=null){
			return "902";
		}
		if(dev.getD2()==199 && Tools.byte2bit(dev.getD7())[2]==1){
			return "901";
		}
		return null;
	}

	/**
	 * Matches on the sid column, which is also the keep-list key used by deleteSceneNotIn.
	 */
	public AppScene getAppScene(String sid)
	{
		AppScene scene = null;
		try {
			scene = (AppScene)daoManager.getDatabaseHelperByCurrentUser().getDao(AppScene.class).queryBuilder().where().eq("sid", sid).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scene;
	}

	/**
	 * Like transformRoom, but scene, category and type always follow the server and only the text
	 * and image fields keep local values when the server sends null.
	 */
	public void transformScene(AppScene scene, AppScene sScene)
	{
		scene.setSid(sScene.getSid());
		scene.setFloorid(sScene.getFloorid());
		scene.setRoomid(sScene.getRoomid());
		scene.setScene(sScene.getScene());
		scene.setCategory(sScene.getCategory());
		if(sScene.getName()!=null)
			scene.setName(sScene.getName());
		if(sScene.getAlias()!=null)
			scene.setAlias(sScene.getAlias());
		if(sScene.getImageUrl()!=null)
			scene.setImageUrl(sScene.getImageUrl());
		if(sScene.getPlaceholderImage()!=null)
			scene.setPlaceholderImage(sScene.getPlaceholderImage());
		scene.setType(sScene.getType());
		scene.setIsSecurity(sScene.getIsSecurity());
		scene.setIsDeleted(0);
	}
	/**
	 * Same prune-then-merge order as devices. New scenes take their name and placeholder from the
	 * scene mapper, keyed by the scene value.
	 */
	public void downloadScenes(final IRequestCallBack callBack)
	{
		JSONObject jsonBody = new JSONObject();
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/scene/list", jsonBody, new IRequestCallBack<JSONArray>() {
			@Override
			public void onSuccess(JSONArray datas) {
				try {
					List<AppScene> sSceneInfo = new ArrayList<>();
					for (JSONObject jo : (Iterable<JSONObject>) (Iterable) datas) {
						AppScene scene = JSONObject.parseObject(jo.toJSONString(), AppScene.class);
						sSceneInfo.add(scene);
					}
					deleteSceneNotIn(sSceneInfo);

					//然后再进行恢复
					for (AppScene sScene : sSceneInfo) {
						AppScene scene = getAppScene(sScene.getSid());
						if(scene==null)
						{
							scene = new AppScene();
							//情景
							ScenceMaper sm = (ScenceMaper)SDKSession.getInstance().getSceneMaper().get(sScene.getScene());
							scene.setName(sm.getName());
							scene.setPlaceholderImage(sm.getBgimage());
						}
						transformScene(scene, sScene);
						saveOrUpdateSceneToLocal(scene);
						createAppFloor(scene.getFloorid());
						createAppRoom(scene.getFloorid(), scene.getRoomid());
					}

					callBack.onSuccess("");
				} catch (Exception ex) {
					ex.printStackTrace();
					callBack.onFail(new SDKError(-1, "同步数据异常"));
				}
			}

			@Override
			public void onFail(SDKError error) {
				callBack.onFail(error);
			}
		});
	}

	/**
	 * Despite the parameter name, the lookup matches the uid column.
	 */
	public AppSensor getAppSensor(String sid)
	{
		AppSensor sensor = null;
		try {
			sensor = (AppSensor)daoManager.getDatabaseHelperByCurrentUser().getDao(AppSensor.class).queryBuilder().where().eq("uid", sid).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sensor;
	}

	/**
	 * Leaves the unit and correction fields untouched, so those set from the mapper at creation or
	 * changed locally survive later downloads.
	 */
	public void transformSensor(AppSensor sensor, AppSensor sSensor)
	{
		sensor.setUid(sSensor.getUid());
		sensor.setFloorid(sSensor.getFloorid());
		sensor.setRoomid(sSensor.getRoomid());
		sensor.setSensor(sSensor.getSensor());
		sensor.setDevtype(sSensor.getDevtype());
		if(sSensor.getIconName()!=null)
			sensor.setIconName(sSensor.getIconName());
		if(sSensor.getName()!=null)
			sensor.setName(sSensor.getName());
		sensor.setAlias(sSensor.getAlias());
		sensor.setIsDeleted(0);
	}
	/**
	 * Same prune-then-merge order as devices and scenes, with floors and rooms ensured after each
	 * sensor is saved.
	 */
	public void downloadSensors(final IRequestCallBack callBack)
	{
		JSONObject jsonBody = new JSONObject();
		getAPIService().apiJsonPost("/imagichome/api/v1/datasync/sensor/list", jsonBody, new IRequestCallBack<JSONArray>() {
			@Override
			public void onSuccess(JSONArray datas) {
				try {
					List<AppSensor> sSensorInfo = new ArrayList<>();
					for (JSONObject jo : (Iterable<JSONObject>) (Iterable) datas) {
						AppSensor sensor = JSONObject.parseObject(jo.toJSONString(), AppSensor.class);
						sSensorInfo.add(sensor);
					}

					deleteSensorNotIn(sSensorInfo);
					//然后再进行恢复
					for (AppSensor sSensor : sSensorInfo) {
						AppSensor sensor = getAppSensor(sSensor.getUid());
						SDKSession ss = SDKSession.getInstance();
						if(sensor==null)
						{
							sensor = new AppSensor();
							SensorCategoryMaper scm = null;
							// For devtype 198 the category mapper is keyed by the sensor value,
							// otherwise by devtype. An unknown key leaves scm null, and the
							// resulting exception ends the loop in onFail.
							if(sSensor.getDevtype()==198){
								scm = (SensorCategoryMaper)ss.getSensorCategoryMaper().get(sSensor.getSensor());
								sensor.setSensor(sSensor.getSensor());
							}else{
								scm = (SensorCategoryMaper)ss.getSensorCategoryMaper().get(sSensor.getDevtype());
								sensor.setSensor(sSensor.getDevtype());
							}
							sensor.setName(scm.getName());
							sensor.setIconName(scm.getIconName());
							sensor.setCorrectCoefficient(scm.getCorrectCoefficient());
							sensor.setOriUnit(scm.getOriUnit());
							sensor.setNowUnit(scm.getNowUnit());
							// New sensors start with isUseNowUnit set to 0; the coefficient and
							// units are copied from the mapper entry.
							sensor.setIsUseNowUnit(0);
							sensor.setUnitCorrect(scm.getUnitCorrect());
						}
						transformSensor(sensor, sSensor);
						saveOrUpdateSensorToLocal(sensor);
						createAppFloor(sensor.getFloorid());
						createAppRoom(sensor.getFloorid(), sensor.getRoomid());
					}
					callBack.onSuccess("");
				} catch (Exception ex) {
					ex.printStackTrace();
					callBack.onFail(new SDKError(-1, "同步数据异常"));
				}
			}

			@Override
			public void onFail(SDKError error) {
				callBack.onFail(error);
			}
		});
	}

	/**
	 * Sends the file as the multipart field "file" through OkGo to the base URL plus the upload
	 * path ending in the session user's id, and tags the request with this service. The response
	 * body is parsed as a JSONObject and passed on unchanged; callers read its code and data.url. A
	 * failed request reaches onFail, so the caller's count still moves on.
	 */
	public void uploadImage(String imagPath,final IRequestCallBack callBack){
		int userid = SDKSession.getInstance().getAppUser().getUserid();
		File file = new File(imagPath);
		List<File> listFile = new ArrayList<>();
		listFile.add(file);
		OkGo.<String>post(getAPIService().getBaseURL()+"/imagichome/api/v1/imagestore/upload/"+userid).tag(this)
				.addFileParams("file", listFile)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						JSONObject jsonObject = (JSONObject) JSONObject.parse(response.body().toString());
						callBack.onSuccess(jsonObject);
					}

					@Override
					public void onError(Response<String> response) {
						callBack.onFail(new SDKError(-1, "上传图片异常"));
					}
				});
	}
	public void stopDownloadTask() {
	}

	public void stopUploadTask() {
	}
	
	/**
	 * 获取字段名称
	 * @param target 实例
	 * @return 获取目标类的字段名称列
	 */
	protected String[] getFiledName(Object target) {
		// Returns only the fields declared directly on the target's class, not inherited ones.
		// Their order comes from getDeclaredFields, which Java does not guarantee.
		Field[] fields = target.getClass().getDeclaredFields();
		String[] fieldName = new String[fields.length];
		for (int i = 0; i < fields.length; i ++) {
			fieldName[i] = fields[i].getName();
		}
		return fieldName;
	}
	
	/**
	 * Builds a bean getter name by upper-casing the first letter, so "name" becomes "getName".
	 * getMethod finds public methods only, inherited ones included. A missing getter, or an empty
	 * fieldName that fails in substring, is printed and returns null.
	 */
	private Object getFieldValueByName(Object target, String fieldName) {  
		try {  
			String getter = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			Method method = target.getClass().getMethod(getter);
			return method.invoke(target);
		} catch (Exception e) {  
			e.printStackTrace();
		}
		return null;  
	}  
	
	/**
	 * Requires a setter declared on the target's own class whose single parameter is exactly
	 * Object, so a typed setter such as setName(String) is not found. That failure is printed and
	 * nothing is set.
	 */
	private void setFieldValueByName(Object target, String fieldName, Object fieldValue) {
		try {
			String setter = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			Method method = target.getClass().getDeclaredMethod(setter, Object.class);
			method.setAccessible(true);
			method.invoke(target, fieldValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Progress interface for both directions: onStart and onProgress(0) come first, onProgress
	 * then carries 0 to 100, and onFinish follows when the task count completes. onFail is called
	 * only when the upload worker throws, never during download.
	 */
	public interface DataSyncListener
	{
		void onStart();
		void onFinish();
		void onProgress(int prog);
		void onFail(SDKError err);
	}
}

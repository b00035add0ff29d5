/*
 * Reads and writes AppDevice rows in the current user's database through ORMLite, and passes live
 * device events from the session's KLWCommunicater on to one IMGStatusListener. The queries share
 * one shape: take a Dao from the helper, sort by iorder ascending, filter by columns, and fall
 * back to an empty list when anything throws. loadAppDeviceWithFloorAndRoom attaches the matching
 * AppFloor and AppRoom to a device and is reused by the room and id lookups. Listener add and
 * remove use a key unique to each instance, so registerListener and unregisterListener must be
 * called on the same instance.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class MGDeviceService {
    private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

    private KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();

    /**
     * The random suffix gives each service instance its own key, so two instances register
     * separately and unregisterListener removes only this instance's listener.
     */
    private final String ROOM_DEVICE_LISTENER_KEY = "_room_device_listener_" + Math.random();

    private IMGStatusListener iStatusListener = null;

    /**
     * 设备设施 的实时改变监听
     *
     * @param iStatusListener 对象监听
     */
    public void registerListener(IMGStatusListener iStatusListener) {
        // The field is stored before the null check; the callbacks below read the listener
        // captured at registration, and a null argument removes the registered device listener.
        this.iStatusListener = iStatusListener;
        if (this.iStatusListener != null) {
            final IMGStatusListener statusListener = this.iStatusListener;
            IDeviceListner iDeviceListner = new IDeviceListner() {
                @Override
                public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                    // A change is passed on only when passFilter accepts the device and buffer
                    // type; onDataChange takes no arguments, so the listener must query again to
                    // see what changed.
                    if (statusListener.passFilter(crmDevice, bufferType)) {
                        statusListener.onDataChange();
                    }
                }

                @Override
                public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                    if (statusListener.passFilter(crmDevice, bufferType)) {
                        statusListener.onDataChange();
                    }
                }
            };
            // The listener is added to the communicater fetched from the session now, not to the
            // klwCommunicater field captured at construction.
            SDKSession.getInstance().getKlwCom().addDeviceListener(ROOM_DEVICE_LISTENER_KEY, iDeviceListner);

        } else {
            unregisterListener();
        }

    }

    /**
     * 移除监听
     */
    public void unregisterListener() {
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        // With no communicater in the session, nothing is removed and no error is raised.
        if (klwCom != null) {
            klwCom.removeDeviceListener(ROOM_DEVICE_LISTENER_KEY);
        }
    }


    /**
     * 查询所有的区域设施
     */
    public List<AppDevice> getAllDevicesInSystem() {
        List<AppDevice> result_bos = null;
        try {

            Dao<AppDevice, String> app_device_dao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);

            QueryBuilder<AppDevice, String> device_query_builder = app_device_dao.queryBuilder();

            // Rows come back sorted by iorder ascending, the same order that orderDevicesInRoom
            // writes.
            Where<AppDevice, String> orderby_where = device_query_builder.orderBy("iorder", true).where();

            // Only rows whose isDeleted is 0 are returned; AppFloor and AppRoom are not attached
            // here, unlike in the room query.
            List<AppDevice> mg_vos = orderby_where.eq("isDeleted", 0).query();
            result_bos = mg_vos;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including failure to get a helper for the current user, yields an empty
            // list instead of null.
            result_bos = new ArrayList<AppDevice>();
        }
        return result_bos;
    }

    /**
     * 查询区域的所有设备设施
     */
    public List<AppDevice> getAllDevicesInRoom(AppRoom appRoom) {
        List<AppDevice> result_bos = null;
        try {

                // The helper is fetched only so that a failure to get it lands in the catch below;
                // the returned value is unused. A null appRoom also ends in the catch and returns
                // an empty list.
                daoManager.getDatabaseHelperByCurrentUser();
                result_bos = getAllDevicesInRoom(appRoom.getFloorid(), appRoom.getRoomid());

        } catch (Exception e) {
            e.printStackTrace();
            result_bos = new ArrayList<AppDevice>();
        }
        return result_bos;
    }

    /**
     * 查询 层， 区域 中的设施设备
     */
    public List<AppDevice> getAllDevicesInRoom(int floorid, int roomid) {
        List<AppDevice> result_bos = null;
        try {

            Dao<AppDevice, String> app_device_dao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);

            QueryBuilder<AppDevice, String> device_query_builder = app_device_dao.queryBuilder();

            Where<AppDevice, String> orderby_where = device_query_builder.orderBy("iorder", true).where();

            // Matches both floorid and roomid and skips deleted rows; for example, floor 1 and
            // room 3 return only the non-deleted devices with floorid 1 and roomid 3, sorted by
            // iorder.
            List<AppDevice> mg_vos = orderby_where.eq("floorid", floorid)
                                                  .and()
                                                  .eq("roomid", roomid)
                                                  .and()
                                                  .eq("isDeleted", 0)
                                                  .query();
            // Each result gets its AppFloor and AppRoom attached, which costs two extra queries
            // per device.
            for (AppDevice mgvo : mg_vos) {
                this.loadAppDeviceWithFloorAndRoom(mgvo);
            }
            result_bos = mg_vos;
        } catch (Exception e) {
            e.printStackTrace();
            result_bos = new ArrayList<AppDevice>();
        }
        return result_bos;
    }

    /**
     * 获取所有摄像头
     */
    public List<AppDevice> getAllCameraInSystem() {
        List<AppDevice> result_bos = null;
        try {
            Dao<AppDevice, String> app_device_dao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);

            QueryBuilder<AppDevice, String> device_query_builder = app_device_dao.queryBuilder();

            Where<AppDevice, String> orderby_where = device_query_builder.orderBy("iorder", true).where();

            // Selects every row whose category is 2, across all floors and rooms.
            List<AppDevice> mg_vos = orderby_where.eq("category", 2).query();
            result_bos = mg_vos;
        } catch (Exception e) {
            e.printStackTrace();
            result_bos = new ArrayList<AppDevice>();
        }
        return result_bos;
    }


    /**
     * 获取当前区域的摄像头
     */
    public List<AppDevice> getAllCameraInRoom(AppRoom appRoom) {
        List<AppDevice> result_bos = null;
        try {
            Dao<AppDevice, String> app_device_dao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);

            QueryBuilder<AppDevice, String> device_query_builder = app_device_dao.queryBuilder();

            Where<AppDevice, String> orderby_where = device_query_builder.orderBy("iorder", true).where();

            // Uses the same category filter as getAllCameraInSystem, narrowed to the room's
            // floorid and roomid.
            List<AppDevice> mg_vos = orderby_where.eq("floorid", appRoom.getFloorid())
                                                  .and()
                                                  .eq("roomid", appRoom.getRoomid())
                                                  .and()
                                                  .eq("category", 2).query();
            result_bos = mg_vos;
        } catch (Exception e) {
            e.printStackTrace();
            result_bos = new ArrayList<AppDevice>();
        }
        return result_bos;
    }

    /**
     * 根据 ID 获取 appdevice
     */
    public AppDevice getAppDeviceById(String uid) {
        AppDevice appDevice = null;
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppDevice, String> app_device_dao = databaseHelper.getDao(AppDevice.class);

            Dao<AppFloor, String> app_floor_dao = databaseHelper.getDao(AppFloor.class);

            Dao<AppRoom, String> app_room_dao = databaseHelper.getDao(AppRoom.class);
            Where<AppDevice, String> floor_query_builder = app_device_dao.queryBuilder().where();
            // queryForFirst yields null when no row has this uid, and that null passes through
            // loadAppDeviceWithFloorAndRoom unchanged, so callers get null for an unknown id as
            // well as on error.
            appDevice = floor_query_builder.eq("uid", uid).queryForFirst();
            appDevice = this.loadAppDeviceWithFloorAndRoom(appDevice);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return appDevice;
    }


    public AppDevice loadAppDeviceWithFloorAndRoom(AppDevice appDevice) {
        // A null input returns null without touching the database.
        if (appDevice == null) return appDevice;
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppFloor, String> app_floor_dao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, String> app_room_dao = databaseHelper.getDao(AppRoom.class);

            // The floor lookup uses floorid alone and the room lookup uses both ids; either result
            // may be null when no row matches, and that null is stored on the device.
            AppFloor appFloor = app_floor_dao.queryBuilder().where().eq("floorid", appDevice.getFloorid()).queryForFirst();


            AppRoom appRoom = app_room_dao.queryBuilder().where().eq("floorid", appDevice.getFloorid()).and()
                                                                    .eq("roomid", appDevice.getRoomid()).queryForFirst();
            // Both setters run only after both queries succeed, so after an exception the device
            // keeps the floor and room it already had.
            appDevice.setAppFloor(appFloor);
            appDevice.setAppRoom(appRoom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the same object it was given, changed in place.
        return appDevice;
    }

    /**
     * 重新排序区域中的 设备
     */
    public void orderDevicesInRoom(List<AppDevice> devices) {
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppDevice, String> dao = databaseHelper.getDao(AppDevice.class);

            if (null != devices) {
                for (int i = 0; i < devices.size(); i++) {
                    AppDevice device = devices.get(i);
                    // The list position becomes iorder: for [a, b, c] the rows get 0, 1 and 2, and
                    // the iorder-sorted queries then return them in that order.
                    device.setIorder(i);

                    // createOrUpdate inserts a device that is not yet stored; an exception partway
                    // stops the loop, leaving earlier devices renumbered and later ones unchanged.
                    dao.createOrUpdate(device);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存设备数据库
     */
    public void saveAppDevice(AppDevice appDevice) {
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppDevice, String> dao = databaseHelper.getDao(AppDevice.class);

            if (null != appDevice) {
                // Inserts or updates by the Dao's id; a null device is ignored.
                dao.createOrUpdate(appDevice);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除摄像头设备
     */
    public void deleteCameraDevice(AppDevice appDevice) {
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppDevice, String> dao = databaseHelper.getDao(AppDevice.class);

            // Nothing is deleted for a null device or one whose category is not 2 (camera); errors
            // are only printed.
            if (null != appDevice && appDevice.getCategory() == 2) {
                dao.delete(appDevice);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

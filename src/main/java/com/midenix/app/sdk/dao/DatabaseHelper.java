/*
 * Opens one SQLite database through OrmLite, creates the full set of user-bean tables on first
 * open, and rebuilds selected tables on version upgrades. Android calls onCreate when the file is
 * new and onUpgrade when the stored version is below the one passed to the constructor. getDao
 * caches one DAO per entity simple name, so repeated lookups from the service code return the same
 * object. SQLException during table work is printed rather than rethrown, so a failed step can
 * leave the schema partly built while opening still succeeds.
 */
package com.midenix.app.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAMMeterDaily;
import com.midenix.app.sdk.userbean.AppAMMeterDivisor;
import com.midenix.app.sdk.userbean.AppAMMeterMonth;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppCameraEZVIZ;
import com.midenix.app.sdk.userbean.AppCameraHikvision;
import com.midenix.app.sdk.userbean.AppClock;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppDeviceGroup;
import com.midenix.app.sdk.userbean.AppEZVIZInfo;
import com.midenix.app.sdk.userbean.AppFavoriteAction;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppGroupInfo;
import com.midenix.app.sdk.userbean.AppHomeGroup;
import com.midenix.app.sdk.userbean.AppIdCache;
import com.midenix.app.sdk.userbean.AppMJPEGCamera;
import com.midenix.app.sdk.userbean.AppMusicFolder;
import com.midenix.app.sdk.userbean.AppPermission;
import com.midenix.app.sdk.userbean.AppPushNotify;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCSupport;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppService;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.app.sdk.userbean.AppWaterMeterDaily;
import com.midenix.app.sdk.userbean.AppWaterMeterMonth;
import com.midenix.app.sdk.userbean.AppWeather;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * DAO cache keyed by Class.getSimpleName(); it is only filled inside the synchronized getDao.
	 */
	private Map<String, Dao> daos = new HashMap<>();
    private static DatabaseHelper instance;

    /**
     * No cursor factory is passed. The version given here is compared with the stored one to
     * choose between onCreate and onUpgrade.
     */
    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Runs once for a database file with no schema yet and builds every table at the current
     * layout, so a fresh install needs no upgrade steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // All 33 tables are created in one try block; if one createTable throws, the tables
            // after it are not created and the error is only printed.
            TableUtils.createTable(connectionSource, AppDevice.class);
            TableUtils.createTable(connectionSource, AppScene.class);
            TableUtils.createTable(connectionSource, AppFloor.class);
            TableUtils.createTable(connectionSource, AppRoom.class);
            TableUtils.createTable(connectionSource, AppUser.class);
            TableUtils.createTable(connectionSource, AppGroupInfo.class);
            TableUtils.createTable(connectionSource, AppAMMeter.class);
            TableUtils.createTable(connectionSource, AppClock.class);
            TableUtils.createTable(connectionSource, AppFavoriteAction.class);
            TableUtils.createTable(connectionSource, AppRCFavoriteGroup.class);
            TableUtils.createTable(connectionSource, AppRCSupport.class);
            TableUtils.createTable(connectionSource, AppSensor.class);
            TableUtils.createTable(connectionSource, AppWaterMeter.class);
            TableUtils.createTable(connectionSource, AppWeather.class);
            TableUtils.createTable(connectionSource, AppRCKey.class);
            TableUtils.createTable(connectionSource, AppPushNotify.class);
            TableUtils.createTable(connectionSource, AppService.class);
            TableUtils.createTable(connectionSource, AppAMMeterDivisor.class);
            TableUtils.createTable(connectionSource, UserLocalSetting.class);
            TableUtils.createTable(connectionSource, AppIdCache.class);
            TableUtils.createTable(connectionSource, AppAction.class);
            TableUtils.createTable(connectionSource, AppMusicFolder.class);
            TableUtils.createTable(connectionSource, AppCameraEZVIZ.class);
            TableUtils.createTable(connectionSource, AppCameraHikvision.class);
            TableUtils.createTable(connectionSource, AppEZVIZInfo.class);
            TableUtils.createTable(connectionSource, AppMJPEGCamera.class);
            TableUtils.createTable(connectionSource, AppAMMeterDaily.class);
            TableUtils.createTable(connectionSource, AppAMMeterMonth.class);
            TableUtils.createTable(connectionSource, AppWaterMeterDaily.class);
            TableUtils.createTable(connectionSource, AppWaterMeterMonth.class);
            TableUtils.createTable(connectionSource, AppPermission.class);
            TableUtils.createTable(connectionSource, AppDeviceGroup.class);
            TableUtils.createTable(connectionSource, AppHomeGroup.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each block tests newVersion, so only the block for the target version runs; an upgrade from
     * 5 to 7 runs the version 7 block and not the version 6 rebuild. The version 2 block also
     * needs oldVersion to be exactly 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        //版本升级请在这里处理。
        if(oldVersion == newVersion -1 && newVersion ==2){
            // 传感器表
            try {
                System.out.println("删除数据库表:"+AppSensor.class.getSimpleName());
                // Dropping with ignoreErrors true tolerates a missing table. The recreated table
                // is empty, so all stored sensor rows are lost.
                TableUtils.dropTable(connectionSource, AppSensor.class, true);
                System.out.println("重新创建数据库表:"+ AppSensor.class.getSimpleName());
                TableUtils.createTable(connectionSource, AppSensor.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if(newVersion ==3){ //update appPermission
            // Drop and create sit in separate try blocks, so the create is still attempted when
            // the drop fails.
            try {
                System.out.println("删除数据库表:"+AppPermission.class.getSimpleName());
                TableUtils.dropTable(connectionSource, AppPermission.class, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                System.out.println("重新创建数据库表:"+ AppPermission.class.getSimpleName());
                TableUtils.createTable(connectionSource, AppPermission.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(newVersion ==6){
            // One shared try block: if any drop throws, the remaining drops are skipped, but the
            // next block still tries to create all three tables.
            try {
                System.out.println("删除数据库表:"+AppGroupInfo.class.getSimpleName());
                TableUtils.dropTable(connectionSource, AppGroupInfo.class, true);

                System.out.println("删除数据库表:"+AppUser.class.getSimpleName());
                TableUtils.dropTable(connectionSource, AppUser.class, true);

                System.out.println("删除数据库表:"+AppService.class.getSimpleName());
                TableUtils.dropTable(connectionSource, AppService.class, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recreating these three tables empties them, including the stored user rows, so that
            // data must be loaded again after this upgrade.
            try {
                System.out.println("重新创建数据库表:"+ AppGroupInfo.class.getSimpleName());
                TableUtils.createTable(connectionSource, AppGroupInfo.class);

                System.out.println("重新创建数据库表:"+ AppUser.class.getSimpleName());
                TableUtils.createTable(connectionSource, AppUser.class);

                System.out.println("重新创建数据库表:"+ AppService.class.getSimpleName());
                TableUtils.createTable(connectionSource, AppService.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(newVersion == 7){
            // These two tables are only created, not dropped first; if the first create throws,
            // the second is skipped.
            try {
                System.out.println("重新创建数据库表:"+ AppDeviceGroup.class.getSimpleName());
                TableUtils.createTable(connectionSource, AppDeviceGroup.class);
                System.out.println("重新创建数据库表:" + AppHomeGroup.class.getSimpleName());
                TableUtils.createTable(connectionSource, AppHomeGroup.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that two threads asking for the same entity do not both build and store a
     * DAO. A cached DAO is reused; on a miss OrmLite builds one through super.getDao, and it is
     * stored under the simple name.
     */
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return (D) dao;
    }

    /**
     * Close the database connections.
     */
    @Override
    public void close() {
        // Closes the underlying connection source; entries in daos are not removed, so later
        // getDao calls return the cached objects.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}

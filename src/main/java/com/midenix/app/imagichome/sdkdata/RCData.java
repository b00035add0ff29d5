/*
 * Reads and changes remote-control data. getMyRcAdapter joins every non-deleted device with its
 * remote style, floor and room from the current user's database. getRcList combines remote
 * categories from the static database with the user's supported remote styles. The create, delete
 * and load calls pass straight to a fresh MGRCService, and getRCActionMaperList reads the static
 * action table. Apart from deleteRc, these methods print exceptions and return null or a partial
 * list rather than throwing.
 */
package com.midenix.app.imagichome.sdkdata;

import android.content.Context;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.staticbean.RCActionMaper;
import com.midenix.app.sdk.staticbean.RCCategoryMaper;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCSupport;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.vo.AppRcVo;
import com.midenix.smartlifelibrary.vo.DeviceWithRc;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class RCData {

    /**
     * 得到我的遥控器列表
     */
    public static List<DeviceWithRc> getMyRcAdapter(Context mContext) {
        Dao<AppDevice, String> dao;
        Dao<AppRCSupport, String> dao2;
        Dao<AppFloor, String> dao3;
        Dao<AppRoom, String> dao4;
        try {
            DatabaseHelper helper = TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
            dao = helper.getDao(AppDevice.class);
            dao2 = helper.getDao(AppRCSupport.class);
            dao3 = helper.getDao(AppFloor.class);
            dao4 = helper.getDao(AppRoom.class);
            // Devices come sorted by floor, room and iorder, and the output keeps that order.
            List<AppDevice> allIRDevices = dao.queryBuilder()
            		.orderBy("floorid", true)
            		.orderBy("roomid", true)
            		.orderBy("iorder", true)
            		.where().eq("isDeleted",0)
            		.query();
            List<DeviceWithRc> all = new ArrayList<DeviceWithRc>();
            for (AppDevice appDevice : allIRDevices) {
                DeviceWithRc cp = new DeviceWithRc();
                // A device gets the toggle label when it has no rccode, or when no AppRCSupport
                // row has that code. Otherwise it shows the style name of the first matching row.
                if(appDevice.getRccode()==null){
                    //说明是开关
                    cp.RcName = mContext.getResources().getString(R.string.toggle);
                }else {
                    //有可能查出来多个，但这些是相同的值，所以随便取一个
                    AppRCSupport r = dao2.queryBuilder().where().eq("code", appDevice.getRccode()).queryForFirst();
                    if (r == null) {
                        //说明为简单开关，没有遥控器
                        cp.RcName = mContext.getResources().getString(R.string.toggle);
                    } else {
                        cp.RcName = r.getStylename();
                    }
                }
                cp.deviceName = appDevice.getUseingName();
                cp.rcCode = appDevice.getRccode();
                cp.appDevice = appDevice;
                AppFloor appFloor = dao3.queryBuilder().where().eq("floorid",appDevice.getFloorid()).queryForFirst();
                // The room must match both floorid and roomid and must not be filtered. A device
                // without such a room is left out of the result.
                AppRoom appRoom = dao4.queryBuilder().where().eq("roomid",appDevice.getRoomid()).and().eq("floorid",appDevice.getFloorid()).and().eq("isFiltered",0).queryForFirst();
                if(appRoom!=null) {
                    //可能会出现尾数据
                    cp.floorName = appFloor.getUseingName();
                    cp.roomName = appRoom.getUseingName();
                    all.add(cp);
                }
            }
            return all;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle null.
        return null;
    }

    /**
     * Categories are ordered by categoryId, and the styles within each category by code, giving
     * one entry per style. For example, two styles in category 1 produce two entries, both
     * labelled with category 1's name. On an exception the entries built so far are returned.
     */
    public static List<AppRcVo> getRcList(Context mContext){
        List<AppRcVo> lists=new ArrayList<>();
        try {
            Dao<RCCategoryMaper,String> categoryMaperDao=StaticDatabaseHelper.getInstance(SDKApplication.getApplication()).getDao(RCCategoryMaper.class);
            Dao<AppRCSupport,String> appRCSupportDao=TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser().getDao(AppRCSupport.class);
            List<RCCategoryMaper> categoryMapers=categoryMaperDao.queryBuilder().orderBy("categoryId",true).query();
                for (RCCategoryMaper rcCategoryMaper : categoryMapers) {
                List<AppRCSupport> appRCSupports=appRCSupportDao.queryBuilder().orderBy("code",true).where().eq("category",rcCategoryMaper.getCategoryId()).query();

                // When the query gives null, a single entry with the Simple category and the
                // toggle name stands in for that category.
                if(appRCSupports==null) {
                    AppRcVo appRcVo=new AppRcVo();
                    appRcVo.category=mContext.getResources().getString(R.string.Simple);
                    appRcVo.name=mContext.getResources().getString(R.string.toggle);
                    lists.add(appRcVo);
                }else {
                    AppRcVo appRcVo=null;
                    for (AppRCSupport appRCSupport : appRCSupports) {
                        appRcVo =new AppRcVo();
                        appRcVo.category=rcCategoryMaper.getName();
                        appRcVo.name=appRCSupport.getStylename();
                        appRcVo.rccode=appRCSupport.getCode();
                        appRcVo.categoryId=appRCSupport.getCategory();
                        lists.add(appRcVo);
                    }
                }
            }
            return lists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }


    /**
     * 新增遥控器控制
     */
    public static void createRc(List<AppRCKey> key_panels){
        // Wraps the given key list in a new template and saves or updates it. Failures are
        // printed, not thrown, so callers get no signal.
        try {
            MGRCService mgrcService=new MGRCService();
            AppRCTemplate appRCTemplate=new AppRCTemplate();
            appRCTemplate.setKeypanelButtons(key_panels);
            mgrcService.saveOrUpdateRCTemplate(appRCTemplate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * 删除遥控器
     */
    public static void deleteRc(AppRCTemplate appRCTemplate){
        // Deletes by the template's rccode. There is no catch here, so any exception reaches the
        // caller.
        MGRCService mgrcService=new MGRCService();
        mgrcService.deleteRCTemplate(appRCTemplate.getRccode());
    }

    public static List<RCActionMaper> getRCActionMaperList(){
        // Reads every RCActionMaper row from the static database, or returns null on failure.
        StaticDatabaseHelper staticDatabaseHelper=StaticDatabaseHelper.getInstance(SDKApplication.getContext());
        try {
            return staticDatabaseHelper.getDao(RCActionMaper.class).queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AppRCTemplate LoadOneRC(String rcCode){
        try {
            // Loads the template for rcCode through the service, or returns null on failure.
            MGRCService mgrcService=new MGRCService();
            return mgrcService.loadAppRCTemplate(rcCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}

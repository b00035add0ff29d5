package com.midenix.app.sdk.service;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.GlobalDatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.globalbean.AppSimpleUser;
import com.midenix.app.sdk.globalbean.LoginUserBean;
import com.midenix.app.sdk.security.SDKSecurity;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppGroupInfo;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.utils.PreferencesHelper;
import com.midenix.gateway.UDPInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserService {
    private final String LAST_LOGIN_USER_KEY = "_last_login_user_key_";
    private static final String LOCAL_PREFIX = "lc@";
    private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

    public boolean isExistAccount(String name) {
        try {
            GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getContext());
            Dao<AppSimpleUser,Integer> dao = helper.getDao(AppSimpleUser.class);
            List<AppSimpleUser> list = dao.queryForAll();
            for (AppSimpleUser simpleUser:list) {
                if (simpleUser.getName().startsWith(LOCAL_PREFIX)){
                    DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByUser(simpleUser.getName());
                    //检测账号是否存在
                    Dao<AppUser, Integer> usersDao = databaseHelper.getDao(AppUser.class);
                    AppUser user = usersDao.queryBuilder().where().eq("name", name)
                            .queryForFirst();
                    if (user != null) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isExistAccountRegisteredSid(String sid) {
        try {
            GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getContext());
            Dao<AppSimpleUser,Integer> dao = helper.getDao(AppSimpleUser.class);
            List<AppSimpleUser> list = dao.queryForAll();
            for (AppSimpleUser simpleUser:list) {
                if (simpleUser.getName().startsWith(LOCAL_PREFIX)){
                    DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByUser(simpleUser.getName());
                    //检测该网关是否已注册
                    databaseHelper.getDao(AppUser.class);
                    AppGroupInfo appGroupInfo = databaseHelper.getDao(AppGroupInfo.class).queryBuilder().where().eq("sid", sid)
                            .queryForFirst();
                    if (appGroupInfo != null) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public AppUser getExistAccountBySid(String sid) {
        try {
            GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getContext());
            Dao<AppSimpleUser,Integer> dao = helper.getDao(AppSimpleUser.class);
            List<AppSimpleUser> list = dao.queryForAll();
            for (AppSimpleUser simpleUser:list) {
                if (simpleUser.getName().startsWith(LOCAL_PREFIX)){
                    DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByUser(simpleUser.getName());
                    //查找注册该网关的账号
                    Dao<AppUser, Integer> usersDao = databaseHelper.getDao(AppUser.class);
                    AppGroupInfo appGroupInfo = databaseHelper.getDao(AppGroupInfo.class).queryBuilder().where().eq("sid", sid)
                            .queryForFirst();
                    if (appGroupInfo != null) {
                        AppUser appUser = usersDao.queryBuilder().where().eq("groupid", appGroupInfo.getGroupid()).queryForFirst();
                        return appUser;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean createLocalAccountFromUDPInfo(UDPInfo udpInfo, String name, String password,
                                                 String gwpwd, int workmodel, int networkType) {
        AppGroupInfo appGroupInfo = new AppGroupInfo();
        AppUser user = new AppUser();
        user.setName(LOCAL_PREFIX + name);
        user.setLevel(1);
        user.setStatus(1);
        user.setUserType(2);
        user.setWorkmodel(workmodel);
        user.setNetworkType(networkType);
        user.setGroupid(user.getName());
        try {
            appGroupInfo.setGwpwd(SDKSecurity.encode(gwpwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        appGroupInfo.setGroupid(user.getName());
        appGroupInfo.setLocip(udpInfo.getLocIP());
        appGroupInfo.setSid(udpInfo.getSid());
        appGroupInfo.setSysname(udpInfo.getDevName());
        try {
            appGroupInfo.setGwpwd(SDKSecurity.encode(gwpwd));
            appGroupInfo.setPort(Integer.valueOf(udpInfo.getLocPort()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        appGroupInfo.setMaxsubuser(6);
        AppSimpleUser baseAppUser = new AppSimpleUser();
        baseAppUser.setName(user.getName());
        try {
            baseAppUser.setPassword(SDKSecurity.encode(password));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            createLocalAccount(user,appGroupInfo,baseAppUser);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void createLocalAccount(AppUser appUser, AppGroupInfo groupInfo, AppSimpleUser baseAppUser) throws Exception {
        DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByUser(appUser.getName());
        GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
        Dao<AppUser,Integer> userDao = databaseHelper.getDao(AppUser.class);
        Dao<AppGroupInfo,Integer> groupInfoDao = databaseHelper.getDao(AppGroupInfo.class);
        groupInfo.setGroupid(appUser.getName());
        groupInfoDao.createOrUpdate(groupInfo);
        userDao.createOrUpdate(appUser);
        Dao<AppSimpleUser,Integer> simpleUserDao = helper.getDao(AppSimpleUser.class);
        simpleUserDao.createOrUpdate(baseAppUser);
    }

    private void createCloudAccount(AppUser appUser,AppGroupInfo groupInfo){

    }

    public void deleteLocalAccount(String name) {
        GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
        try {
            DeleteBuilder<AppSimpleUser,?> deleteBuilder = helper.getDao(AppSimpleUser.class).deleteBuilder();
            deleteBuilder.where().eq("name", name);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<LoginUserBean> queryAppUserList() {
        //找到用户列表，根据用户生成所在数据库DB，找到Group表。
        GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
        List<LoginUserBean> userInfos = new ArrayList<>();
        try {
            List<AppSimpleUser> list = helper.getDao(AppSimpleUser.class).queryForAll();
            for (AppSimpleUser simpleUser : list) {
                LoginUserBean info = new LoginUserBean();
                info.setSimpleUser(simpleUser);
                try {
                    DatabaseHelper mHelper = daoManager.getDatabaseHelperByUser(simpleUser.getName());
                    Dao<AppUser, Integer> appUsersDao = mHelper.getDao(AppUser.class);
                    Dao<AppGroupInfo, Integer> appGroupsDao = mHelper.getDao(AppGroupInfo.class);
                    AppUser user = appUsersDao.queryBuilder().where().eq("name", simpleUser.getName())
                            .queryForFirst();
                    if (user != null) {
                        AppGroupInfo groupInfo = appGroupsDao.queryBuilder().where().eq("groupid", user.getGroupid()).queryForFirst();
                        user.setGroupInfo(groupInfo);
                        info.setAppUser(user);
                        userInfos.add(info);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return userInfos;
    }

    public List<LoginUserBean> queryAppUserListNotInclude(String name) {
        //找到用户列表，根据用户生成所在数据库DB，找到Group表。
        GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
        List<LoginUserBean> userInfos = new ArrayList<>();
        try {
            List<AppSimpleUser> list = helper.getDao(AppSimpleUser.class).queryForAll();
            for (AppSimpleUser simpleUser : list) {
                LoginUserBean info = new LoginUserBean();
                info.setSimpleUser(simpleUser);
                if (simpleUser.getName().equals(name)) {
                    continue;
                }
                try {
                    DatabaseHelper mHelper = daoManager.getDatabaseHelperByUser(simpleUser.getName());
                    Dao<AppUser, Integer> appUsersDao = mHelper.getDao(AppUser.class);
                    Dao<AppGroupInfo, Integer> appGroupsDao = mHelper.getDao(AppGroupInfo.class);
                    AppUser user = appUsersDao.queryBuilder().where().eq("name", simpleUser.getName())
                            .queryForFirst();
                    if (user != null) {
                        AppGroupInfo groupInfo = appGroupsDao.queryBuilder().where().eq("groupid", user.getGroupid()).queryForFirst();
                        user.setGroupInfo(groupInfo);
                        info.setAppUser(user);
                        userInfos.add(info);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return userInfos;
    }


    public void saveLastLoginUserName(String userName){
        PreferencesHelper.savePreferences(SDKApplication.getContext(), LAST_LOGIN_USER_KEY,userName);
    }

    public String getLastLoginUserName(){
       return PreferencesHelper.readPreferencesString(SDKApplication.getContext(), LAST_LOGIN_USER_KEY);
    }

    public void clearLastLoginUser(){
        PreferencesHelper.clearPreferences(SDKApplication.getContext(),LAST_LOGIN_USER_KEY);
    }

    public LoginUserBean queryLoginUserByName(String name) {
        if (name == null){
            return null;
        }
        GlobalDatabaseHelper helper = GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
        try {
            Dao<AppSimpleUser, Integer> simpleUserDao = helper.getDao(AppSimpleUser.class);
            AppSimpleUser simpleUser = simpleUserDao.queryBuilder()
                    .where().eq("name", name)
                    .queryForFirst();
            //根据用户生成所在数据库DB，找到Group表。
            LoginUserBean info = new LoginUserBean();
            info.setSimpleUser(simpleUser);
            try {
                DatabaseHelper mHelper = daoManager.getDatabaseHelperByUser(simpleUser.getName());
                Dao<AppUser, Integer> appUsersDao = mHelper.getDao(AppUser.class);
                Dao<AppGroupInfo, Integer> appGroupsDao = mHelper.getDao(AppGroupInfo.class);
                AppUser user = appUsersDao.queryBuilder().where().eq("name", simpleUser.getName())
                        .queryForFirst();
                if (user != null) {
                    AppGroupInfo groupInfo = appGroupsDao.queryBuilder().where().eq("groupid", user.getGroupid()).queryForFirst();
                    if (groupInfo != null) {
                        user.setGroupInfo(groupInfo);
                        info.setAppUser(user);
                        return info;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setAlias(String alias){
        try {
            AppUser appUser = SDKSession.getInstance().getAppUser();
            appUser.setAlias(alias);
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppUser,Integer> dao = helper.getDao(AppUser.class);
            dao.update(appUser);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}

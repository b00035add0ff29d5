/*
 * Serves as the app-wide Application: on startup it sets the UI and SDK language from the device
 * locale, sets up the image loader and the SDK service, builds the shared remote-control icon
 * list, and starts push, crash reporting and the camera SDK only once the stored "agree" flag is
 * "yes". The static isSDKInited flag is shared by onCreate and afterAgree, so whichever of them
 * runs first does the setup. It also keeps an ordered list of registered
 * activities, which exit() finishes before it opens the login screen for the platform.
 */
package com.midenix.app.imagichome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.belvalix.mobile.smartplussdk.BellApplication;
import com.bumptech.glide.Glide;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.userlaunch.LoginActivity;
import com.midenix.app.imagichome.business.userlaunch.PadLoginActivity;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.camera.CameraSDK;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.base.AppContext;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.utils.LanguageUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.vo.RCVo;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 应用主入口
 */
public class TApplication extends BellApplication {
    private static TApplication instance;  //application全局唯一引用
    /**
     * Set to true by whichever of onCreate or afterAgree first runs the setup that needs consent;
     * afterAgree skips its SDK setup once it is true.
     */
    public static boolean isSDKInited = false;
    private static boolean isCameraSDKInited = false;
    public static boolean isRelease;  //是否为生产环境
    public static AppUser appUser;  //登录的用户
    public SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();
    /**
     * Filled in onCreate with one RCVo per key/value entry of getRCIconMap; entries are appended
     * and never cleared here.
     */
    public static List<RCVo> rcVoList = new ArrayList<>();

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Maps the locale to one of three languages: zh with country TW or HK gives traditional
        // Chinese and the code zh_TW, any other zh gives simplified Chinese and zh, and every
        // other language falls back to US English and en; the same code is stored under
        // AppConstant.LAU and passed to SDKEnvironment.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if("zh".equals(language)) {
            if("TW".equals(country) || "HK".equals(country)) {
                LanguageUtil.switchLanguage(this, Locale.TRADITIONAL_CHINESE);
                SPUtil.getInstance(this).putString(AppConstant.LAU,"zh_TW");
                SDKEnvironment.setLanguage("zh_TW");
            } else {
                LanguageUtil.switchLanguage(this, Locale.SIMPLIFIED_CHINESE);
                SPUtil.getInstance(this).putString(AppConstant.LAU,"zh");
                SDKEnvironment.setLanguage("zh");
            }
        } else {
            LanguageUtil.switchLanguage(this, Locale.US);
            SPUtil.getInstance(this).putString(AppConstant.LAU,"en");
            SDKEnvironment.setLanguage("en");
        }
        ImageLoader.getInstance().init(initConfiguration(getApplicationContext()));
        AppContext.init(this);

        System.out.println("soft_app_platform=" + SDKEnvironment.getPlatform());
        SDKService.getInstance(SDKEnvironment.getPlatform()).setShowLog(true);
        // The cloud base URL comes from the server_base string resource and is set only after the
        // per-platform SDK service instance has been obtained.
        String serverBase = getString(R.string.server_base);

        SDKService.getInstance(SDKEnvironment.getPlatform());
        SDKService.setBaseCloudURL(serverBase);

        for(Map.Entry<String, String> entry : getRCIconMap().entrySet()) {
            RCVo rcVo = new RCVo();
            rcVo.rcKey = entry.getKey();
            rcVo.rcValue = entry.getValue();
            rcVoList.add(rcVo);
        }

        // Only the zh language shows the privacy prompt; for every other language the agree flag
        // is stored as yes at once, so the consent check below always passes for them.
        if("zh".equals(SDKEnvironment.getLanguage())) {
            SDKEnvironment.setShowPrivicy(true);
        } else {
            SDKEnvironment.setShowPrivicy(false);
            SPUtil.getInstance(getContext()).putString("agree", "yes");
            getInstance().afterAgree();
        }
        // Push, badge reset, initApplication and crash reporting start here only if consent is
        // already stored and afterAgree has not run them; for zh users who have not agreed yet,
        // they wait for afterAgree.
        if ("yes".equals(SPUtil.getInstance(getContext()).getString("agree")) && !isSDKInited) {
            isSDKInited = true;
            JPushInterface.init(this);
            JPushInterface.setDebugMode(true);
            JPushInterface.setBadgeNumber(this, 0);
            initApplication();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }

    /**
     * Starts the camera SDK only after consent and only once; it keeps its own flag, so it
     * still runs after onCreate or afterAgree have run their setup.
     */
    @Override
    public void initCameraSDK() {
        if ("yes".equals(SPUtil.getInstance(getContext()).getString("agree"))) {
            if(isCameraSDKInited) {return;}
            isCameraSDKInited = true;
            CameraSDK.initCameraSDK(this);
        }
    }

    //用户同意协议后的初始化 极光 Bugly
    public void afterAgree() {
        // Each SDK start-up is wrapped on its own, so a failure in push setup still lets crash
        // reporting start; initCameraSDK is called whether or not consent was given and does its
        // own checks.
        if ("yes".equals(SPUtil.getInstance(getContext()).getString("agree")) && !isSDKInited) {
            isSDKInited = true;
            try {
                JPushInterface.setDebugMode(true);
                JPushInterface.init(this);
                JPushInterface.setBadgeNumber(this, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initApplication();
            try {
                CrashReport.initCrashReport(getContext(), "YOUR_BUGLY_APP_ID", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initCameraSDK();
    }


    /**
     * @param mageUrl     完整的URL后者 硬件名称
     */
    public void getAvatarUrl(Context mContext, ImageView iv, String mageUrl, String defaultPic) {
        // Picks the image source: a non-empty value that starts with /data/ or http is loaded as
        // it is, and any other non-empty value gets the img_pre string put in front, e.g. "a.png"
        // becomes img_pre + "a.png"; with no URL, defaultPic is turned into a drawable id, and
        // with neither value the emptyroom mipmap is shown.
        if (!TextUtils.isEmpty(mageUrl)) {
            String url = mageUrl;
            if (!url.startsWith("/data/") && !url.startsWith("http")) {
                url = mContext.getResources().getString(R.string.img_pre) + mageUrl;
            }
            Glide.with(mContext).load(url).centerCrop().into(iv);
        } else {
            if (!TextUtils.isEmpty(defaultPic)) {
                int resid = DrawableUtil.getDrawableIdFromString(mContext, defaultPic);
                Glide.with(mContext).load(resid).centerCrop().into(iv);
            } else {
                iv.setImageResource(R.mipmap.emptyroom);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

    }

    /**
     * Lazily filled from IconMapUtil; an empty map counts as missing and is fetched again on the
     * next call.
     */
    private HashMap<String, String> iconMap;
    private HashMap<String, String> rcIconMap;

    public HashMap<String, String> getIconMap() {
        if (iconMap == null || iconMap.isEmpty()) {
            iconMap = IconMapUtil.getIconMap();
        }
        return iconMap;
    }

    public HashMap<String, String> getRCIconMap() {
        if (rcIconMap == null || rcIconMap.isEmpty()) {
            rcIconMap = IconMapUtil.getRCIconMap();
        }
        return rcIconMap;
    }


    /**
     * Prefers the statically held appUser and falls back to the session's user when it is null.
     */
    public AppUser getUser_2() {
        if (TApplication.appUser != null) {
            return TApplication.appUser;
        }
        return SDKSession.getInstance().getAppUser();
    }

    public static synchronized TApplication getInstance() {
        if (instance == null) {
            instance = new TApplication();
        }
        return instance;
    }

    /**
     * Activities kept in the order they were added, so the last element is treated as the top;
     * duplicates are not prevented.
     */
    private List<BaseActivity> mList = new LinkedList<BaseActivity>();

    public void addActivity(BaseActivity activity) {
        mList.add(activity);
    }

    // 移除Activity
    public boolean removeActivity(Activity activity) {
        return mList.remove(activity);
    }

    public boolean isActivityIn(Activity acitivity) {
        return mList.contains(acitivity);
    }

    public Activity getTopAcitivity() {
        if (mList.size() > 0) {
            return mList.get(mList.size() - 1);
        } else {
            return null;
        }
    }


    /**
     * 清除Activity堆栈
     */
    public void clearActivityStacks() {
        // Only drops the references; unlike exit, it does not finish the activities.
        try {
            if (mList != null) {
                mList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 退出应用
     */
    public void exit(Context context) {
        // Finishes every registered activity, then opens the phone or pad login screen according
        // to the SDK platform, passing fromType 1; NEW_TASK lets this start from a context that is
        // not an activity.
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
            mList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = null;
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            intent = new Intent(context, PadLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromType", 1);
        context.startActivity(intent);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    //以下代码是imageloader框架图片加载的配置
    private ImageLoaderConfiguration initConfiguration(Context context) {
        // Memory cache is an LRU of 2 * 1024 * 1024 = 2097152 bytes; the disk cache is capped at
        // 50 MB and 200 files named by hash code, and three loader threads below normal priority
        // take tasks first in, first out.
        int memoryCacheSize = 2 * 1024 * 1024;
        StorageUtils.getCacheDirectory(context);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(//线程池内加载的数量
                        3)
                .threadPriority(//线程优先级
                        Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(//加载顺序
                        QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(//内存缓存
                        new LruMemoryCache(memoryCacheSize))
                .memoryCacheSize(
                        memoryCacheSize)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(//最大缓存50MB
                        50 * 1024 * 1024)
                .diskCacheFileCount(200)//最多缓存200张图片
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        return config;
    }

}

/*
 * Application entry point for the SDK. It keeps static handles to the application and its context,
 * and it sets the SDK environment from string resources. It then configures OkGo's shared HTTP
 * client and initialises the database and, optionally, the camera SDK. Static getters return null
 * until onCreate has run.
 */
package com.midenix.app.sdk;

import android.app.Application;
import android.content.Context;

import com.midenix.app.sdk.camera.CameraSDK;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.gateway.GateWaySearcher;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * SDKApplication
 */
public class SDKApplication extends Application {
    /**
     * application
     */
    private static Application application;
    /**
     * context
     */
    private static Context context;

    /**
     * Subclasses can set this to false so that onCreate skips camera SDK setup.
     */
    protected boolean isInitCamera = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static context must be set before the cookie store below calls getContext().
        context = getApplicationContext();
        application = this;

        // The privacy flag is true only when the channel resource equals "office".
        SDKEnvironment.setPlatform(getString(R.string.soft_app_platform));

        SDKEnvironment.setShowPrivicy("office".equals(getString(R.string.channel)));

        GateWaySearcher.getInstance().setSearchTarget(getString(R.string.gateway_search_host),
                getResources().getInteger(R.integer.gateway_search_port));

        // OkHttp client used by OkGo
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Reads and connects time out after 25 s and writes after 35 s. Cookies are stored through
        // SPCookieStore, so they persist between launches.
        builder.readTimeout(25, TimeUnit.SECONDS);
        builder.writeTimeout(35, TimeUnit.SECONDS);
        builder.connectTimeout(25, TimeUnit.SECONDS);
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(getContext())));

        OkGo.getInstance()
                .init(getApplication())                       //初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setRetryCount(1);                              //全局统一超时重连次数

        //init database
        SDKDatabaseManager.getInstance();

        initCameraSDK();
    }

    /**
     * Public, so that a subclass that turned off isInitCamera can still call
     * CameraSDK.initCameraSDK later.
     */
    public void initCameraSDK() {
        if (isInitCamera) {
            CameraSDK.initCameraSDK(this);
        }
    }

    public static Context getContext() {
        return context;
    }


    public static Application getApplication() {
        return application;
    }

}

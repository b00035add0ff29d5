/*
 * Stand-in for the Ezviz open SDK's com.videogo.openapi.EZOpenSDK (a proprietary library that no
 * registry serves). It keeps the access token it is given and asks the Ezviz open API (see
 * EzvizAPI for the address) for the account's cameras:
 *   POST /api/lapp/camera/list  accessToken, pageStart, pageSize
 *     -> data: [{deviceSerial, deviceName, channelNo, channelName, status (1 online),
 *                isShared ("0" own, "1" shared by me, "2" shared to me), isEncrypt (0/1)}]
 *   POST /api/lapp/device/ptz/start  accessToken, deviceSerial, channelNo, direction (0 up,
 *        1 down, 2 left, 3 right), speed
 *   POST /api/lapp/device/ptz/stop   accessToken, deviceSerial, channelNo, direction
 * Channels are grouped into devices by serial; getSharedDeviceList returns the devices shared to
 * this account, getDeviceList the others. The video level is kept here per channel.
 */
package com.videogo.openapi;

import android.app.Application;
import android.content.res.Resources;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private static boolean showLog;
    private static boolean p2p;
    private static String appKey;

    private volatile String accessToken;
    private final Map<String, Integer> videoLevels = new HashMap<>();

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    public static void enableP2P(boolean enable) {
        p2p = enable;
    }

    /** Keeps the app key as given and takes the API address from the string "ezviz_api_base". */
    public static boolean initLib(Application application, String key) {
        appKey = key;
        if (EzvizAPI.getInstance().getServerUrl() == null) {
            Resources res = application.getResources();
            int id = res.getIdentifier("ezviz_api_base", "string", application.getPackageName());
            if (id != 0) {
                EzvizAPI.getInstance().setServerUrl(res.getString(id), null);
            }
        }
        return true;
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        return listDevices(pageIndex, pageSize, false);
    }

    public List<EZDeviceInfo> getSharedDeviceList(int pageIndex, int pageSize) throws BaseException {
        return listDevices(pageIndex, pageSize, true);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        Map<String, String> form = channelForm(deviceSerial, cameraNo);
        form.put("direction", String.valueOf(command.getDirection()));
        if (action == EZConstants.EZPTZAction.EZPTZActionSTART) {
            form.put("speed", String.valueOf(speed));
            EzvizAPI.getInstance().post("/api/lapp/device/ptz/start", form);
        } else {
            EzvizAPI.getInstance().post("/api/lapp/device/ptz/stop", form);
        }
        return true;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        if (videoLevel < 0 || videoLevel > 3) {
            throw new BaseException("bad video level " + videoLevel, 400002);
        }
        synchronized (videoLevels) {
            videoLevels.put(deviceSerial + "-" + cameraNo, videoLevel);
        }
        return true;
    }

    /** The device with this serial among all the account's devices, or null. */
    EZDeviceInfo findDevice(String deviceSerial) throws BaseException {
        for (EZDeviceInfo device : fetchDevices(0, 50).values()) {
            if (device.getDeviceSerial().equals(deviceSerial)) {
                return device;
            }
        }
        return null;
    }

    private List<EZDeviceInfo> listDevices(int pageIndex, int pageSize, boolean shared) throws BaseException {
        List<EZDeviceInfo> result = new ArrayList<>();
        for (EZDeviceInfo device : fetchDevices(pageIndex, pageSize).values()) {
            boolean sharedToMe = !device.getCameraInfoList().isEmpty()
                    && device.getCameraInfoList().get(0).getIsShared() == 2;
            if (sharedToMe == shared) {
                result.add(device);
            }
        }
        return result;
    }

    private Map<String, EZDeviceInfo> fetchDevices(int pageIndex, int pageSize) throws BaseException {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("accessToken", accessToken);
        form.put("pageStart", String.valueOf(pageIndex));
        form.put("pageSize", String.valueOf(pageSize));
        JSONArray data = EzvizAPI.getInstance().post("/api/lapp/camera/list", form).optJSONArray("data");
        Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject channel = data.optJSONObject(i);
            String serial = channel.optString("deviceSerial");
            EZDeviceInfo device = devices.get(serial);
            if (device == null) {
                device = new EZDeviceInfo();
                device.setDeviceSerial(serial);
                device.setDeviceName(channel.optString("deviceName", serial));
                device.setStatus(channel.optInt("status"));
                device.setIsEncrypt(channel.optInt("isEncrypt"));
                devices.put(serial, device);
            }
            EZCameraInfo camera = new EZCameraInfo();
            camera.setDeviceSerial(serial);
            camera.setCameraNo(channel.optInt("channelNo", 1));
            camera.setIsShared(channel.optInt("isShared"));
            device.getCameraInfoList().add(camera);
        }
        return devices;
    }

    private Map<String, String> channelForm(String deviceSerial, int cameraNo) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("accessToken", accessToken);
        form.put("deviceSerial", deviceSerial);
        form.put("channelNo", String.valueOf(cameraNo));
        return form;
    }
}

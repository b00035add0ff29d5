/*
 * Static facade that an app uses to set up and switch BLE and NFC door opening. initBle and
 * initNfc must succeed first: they set the bleInitialized and nfcInitialized flags, and the other
 * public methods check these and return early when they are false. Switching NFC starts or stops
 * ApduService and stores the choice in "is_nfc_unlock", which ApduService reads on each command.
 * Switching BLE drives the BleManager singleton and stores "is_ble_unlock". setNfcCode passes a
 * card SN to the native library and saves it as "nfc_code", the fallback ApduService uses for id
 * requests.
 */
package com.belvalix.ble_nfc_library;

import ble.BleManager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.belvalix.ble_nfc_library.jni.nfc_belvalix;
import com.belvalix.ble_nfc_library.utils.Log;

import common.CheckUtils;
import common.PrefUtils;

import java.util.List;

/**
 * Entry points for BLE and NFC door opening.
 *
 */
public class NBSdkUtils {

    /**
     * Log tag that ApduService also uses.
     */
    public static String TAG = "Belvalix";

    /**
     * Set only by initNfc after the native library loads; enableNfcOpenDoor, setNfcCode and
     * isNfcOpen check it before doing anything.
     */
    public static boolean nfcInitialized = false;

    /**
     * Set by initBle on success; enableBleOpenDoor and openDoorWithBleCode check it.
     */
    public static boolean bleInitialized = false;

    /**
     * init BLE.
     *
     * @param context context.
     * @return true if success, false if failed.
     */
    public static boolean initBle(Context context) {
        if (null == context) {
            Log.e(TAG, "context is null");
            return false;
        }

        // A failed init does not clear bleInitialized, so an earlier success still counts.
        boolean initSucc = BleManager.getInstance().init(context);
        if (initSucc) {
            bleInitialized = true;
            Log.i(TAG, "init BLE success");
        } else {
            Log.e(TAG, "init BLE failed");
        }
        return  initSucc;
    }


    /**
     * init NFC.
     *
     * @param context context.
     * @return true if success, false if failed.
     */
    public static boolean initNfc(Context context) {
        if (null == context) {
            Log.e(TAG, "context is null");
            return false;
        }

        boolean isSupportNfc = CheckUtils.isNfcSupported(context);
        if (isSupportNfc) {
            // The native library is loaded only on NFC-capable devices, and the nfc_belvalix calls
            // depend on it; if loading throws, nfcInitialized stays false.
            System.loadLibrary("nfc_belvalix");
            nfcInitialized = true;
            Log.i(TAG, "init NFC success");
        } else {
            Log.e(TAG, "not support NFC");
        }

        return isSupportNfc;
    }

    /**
     * enable or disable NFC open door.
     * @param context context
     * @param enable true for enable, false for disable
     */
    public static boolean enableNfcOpenDoor(Context context, boolean enable) {
        if (!nfcInitialized) {
            Log.e(TAG, "NFC is not init");
            return false;
        }

        if (null == context) {
            Log.e(TAG, "context is null");
            return false;
        }

        if (enable) {
            // Searches the running services for ApduService by class name, so startService is sent
            // only when the service is not already running.
            boolean isServiceRunning = false;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services.size() > 0) {
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).service.getClassName().equals("com.belvalix.ble_nfc_library.ApduService")) {
                        isServiceRunning = true;
                        break;
                    }
                }
            }

            if (!isServiceRunning) {
                Log.i(TAG, "try enable ApduService");
                Intent intent = new Intent(context, ApduService.class);
                context.startService(intent);
            }
        } else {
            // Same running check; stopService is sent only when the service was found.
            boolean isServiceRunning = false;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services.size() > 0) {
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).service.getClassName().equals("com.belvalix.ble_nfc_library.ApduService")) {
                        isServiceRunning = true;
                        break;
                    }
                }
            }

            if (isServiceRunning) {
                Log.i(TAG, "try disable ApduService");
                Intent intent = new Intent(context, ApduService.class);
                context.stopService(intent);
            }
        }
        // The preference is written in both branches, and its result is what the caller gets back;
        // ApduService checks it on every command even while running.
        return PrefUtils.setBoolean(context, "is_nfc_unlock", enable);
    }

    /**
     * enable or disable BLE open door.
     * @param context context
     * @param enable true for enable, false for disable
     */
    public static boolean enableBleOpenDoor(Context context, boolean enable) {
        if (!bleInitialized) {
            Log.e(TAG, "BLE is not init");
            return false;
        }

        if (null == context) {
            Log.e(TAG, "context is null");
            return false;
        }

        if (enable) {
            Log.i(TAG, "try enable BLEService");
            // Enabling binds the BLE service to this context and then starts it; disabling only
            // stops it and does not unbind.
            BleManager.getInstance().bindService(context);
            BleManager.getInstance().startService();
        } else {
            Log.i(TAG, "try disable BLEService");
            BleManager.getInstance().stopService();
        }
        // As with NFC, the stored flag is the return value.
        return PrefUtils.setBoolean(context, "is_ble_unlock", enable);
    }

    /**
     * set NFC card SN.
     * @param context context
     * @param code card SN
     */
    public static boolean setNfcCode(Context context, String code) {
        if (!nfcInitialized) {
            Log.e(TAG, "NFC is not init");
            return false;
        }

        if (null == context) {
            Log.e(TAG, "context is null");
            return false;
        }

        Log.i(TAG, "setNfcCode");


        boolean setSnSuccess = false;
        // The native call receives the SN with a fixed length argument of 16; a nonzero return
        // means failure, and then nothing is stored.
        int nfcRetCode = nfc_belvalix.nfc_set_rfid_sn(code, 16);
        if (0 != nfcRetCode) {
            Log.e(TAG, "set nfc sn failed, ret = " + nfcRetCode);
        } else {
            // Saved for ApduService, which uses it when native processing reports SnEmpty.
            setSnSuccess = PrefUtils.setString(context, "nfc_code", code);
        }

        return setSnSuccess;
    }

    /**
     * open door.
     * @param context context
     * @param bleCode ble code
     */
    public static void openDoorWithBleCode(Context context, String bleCode, BleOpenDoorCallBack bleOpenDoorCallBack) {
        Log.i(TAG, "openDoorWithBleCode");

        if (!bleInitialized) {
            Log.e(TAG, "BLE is not init");
            return;
        }

        if (null == context) {
            Log.e(TAG, "context is null");
            return;
        }

        if (null == bleOpenDoorCallBack) {
            Log.e(TAG, "bleOpenDoorCallBack is null");
            return;
        }

        // An empty code is replaced with "IGNORE" instead of aborting, so advertising still runs.
        if (CheckUtils.isEmpty(bleCode)) {
            Log.e("bleCode is empty");
            bleCode = "IGNORE";
        }

        // The code is saved under "ble_code" before advertise is called.
        PrefUtils.setString(context, "ble_code", bleCode);

        BleManager bleManager = BleManager.getInstance();
        // Replaces any callback registered by an earlier call.
        bleManager.callBack = bleOpenDoorCallBack;
        // raise the open request count, capped at one
        int openRequestCount = bleManager.openRequestCount;
        // For example, a count of 0 becomes 1 and a count of 1 stays 1; a negative count goes up
        // by only one.
        if (openRequestCount < 1) {
            bleManager.openRequestCount = openRequestCount + 1;
        }
        bleManager.advertise();
    }

    /**
     * Check NFC open door state.
     * @param context context
     * @return true if enabled, false if disable
     */
    public static boolean isNfcOpen(Context context) {
        if (!nfcInitialized) {
            Log.e(TAG, "NFC is not init");
            return false;
        }
        if (null == context) {
            Log.e(TAG, "context is null");
            return false;
        }
        // Reports the last value stored by enableNfcOpenDoor, not whether ApduService is actually
        // running.
        return PrefUtils.getBoolean(context, "is_nfc_unlock");
    }

}

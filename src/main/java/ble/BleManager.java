/*
 * Keeps one BleManager per process that turns a pending open request into a short, non-connectable
 * BLE advertisement. init finds the adapter, startService and stopService switch running on and
 * off, and advertise reads ble_code from PrefUtils and starts the advertisement. Each attempt ends
 * in finish, which clears openRequestCount and tells callBack the result. One shared
 * AdvertiseCallback is used for every start and stop, so stopping it ends whichever advertisement
 * is current.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.ParcelUuid;

import com.belvalix.ble_nfc_library.BleOpenDoorCallBack;
import com.belvalix.ble_nfc_library.utils.Log;

import common.PrefUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Opens a door over BLE: while the service runs and an open request is pending
 * (openRequestCount > 0), the phone advertises the stored ble_code to the door reader; the
 * callback hears whether the advertisement could start.
 */
public class BleManager {
    /**
     * Key of the service data that carries the door code in each advertisement.
     */
    private static final ParcelUuid SERVICE = new ParcelUuid(UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb"));
    private static BleManager instance;

    public BleOpenDoorCallBack callBack;
    /**
     * Used only as a flag: startService advertises when it is above zero, and finish sets it back
     * to 0 whatever the outcome.
     */
    public int openRequestCount = 0;
    private Context context;
    private BluetoothAdapter adapter;
    /**
     * False until startService; while it is false, advertise reports failure at once.
     */
    private boolean running;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Must run before advertise: without the BLE feature it returns false before touching the
     * adapter, and without an adapter it returns false, so later advertise calls end in
     * finish(false).
     */
    public boolean init(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        // The application context is kept so the singleton holds no Activity alive.
        this.context = context.getApplicationContext();
        return adapter != null;
    }

    public void bindService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startService() {
        running = true;
        if (openRequestCount > 0) {
            advertise();
        }
    }

    public void stopService() {
        running = false;
        // The same callback object given to startAdvertising must be passed here, or the running
        // advertisement would not be matched and stopped.
        BluetoothLeAdvertiser advertiser = adapter == null ? null : adapter.getBluetoothLeAdvertiser();
        if (advertiser != null) {
            try {
                advertiser.stopAdvertising(advertiseCallback);
            } catch (SecurityException e) {
                Log.e("BLE advertise permission missing");
            }
        }
    }

    /**
     * Advertises the pending open request; a request while the service is stopped fails.
     */
    public void advertise() {
        BluetoothLeAdvertiser advertiser = adapter == null ? null : adapter.getBluetoothLeAdvertiser();
        if (!running || context == null || advertiser == null) {
            finish(false);
            return;
        }
        // "IGNORE" is sent when no ble_code has been stored.
        String code = PrefUtils.getString(context, "ble_code", "IGNORE");
        AdvertiseData data = new AdvertiseData.Builder()
                .addServiceData(SERVICE, code.getBytes(StandardCharsets.US_ASCII)).build();
        // The Android timeout is in milliseconds, so the advertisement ends by itself after 3
        // seconds.
        AdvertiseSettings settings = new AdvertiseSettings.Builder().setConnectable(false).setTimeout(3000).build();
        try {
            // a tap while the last advertisement runs replaces it, so it reports its own result
            advertiser.stopAdvertising(advertiseCallback);
            advertiser.startAdvertising(settings, data, advertiseCallback);
        } catch (SecurityException e) {
            finish(false);
        }
    }

    /**
     * Resets the pending count before reporting, so one request is reported once.
     */
    private void finish(boolean success) {
        openRequestCount = 0;
        if (callBack != null) {
            callBack.onOpenDoorResult(success);
        }
    }

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            // Success means the advertisement started, not that the door confirmed anything.
            finish(true);
        }

        @Override
        public void onStartFailure(int errorCode) {
            finish(false);
        }
    };
}

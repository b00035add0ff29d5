package com.belvalix.ble_nfc_library;

/**
 * Result of an open-door request over BLE (NBSdkUtils.openDoorWithBleCode).
 */
public interface BleOpenDoorCallBack {
    void onOpenDoorResult(boolean success);
}

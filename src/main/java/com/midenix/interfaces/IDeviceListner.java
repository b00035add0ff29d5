package com.midenix.interfaces;

import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;

/** Events of a DeviceBuffer: a key seen for the first time, or a known key whose frame changed. */
public interface IDeviceListner {
    void onAddNewDevice(CRMDevice device, BufferType type);

    void onDeviceChange(CRMDevice device, BufferType type);
}

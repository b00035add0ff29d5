/*
 * Holds an empty getDeviceList method that takes no input and does nothing.
 */
package com.midenix.app.imagichome.sdkdata;

public class RoomDeviceData {
    public void getDeviceList(){
    }
}

/*
 * Groups a floor with the AppRoom objects under it. Unlike the clock and protect pickers, there is
 * no room wrapper, so the list holds rooms directly.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FocusFloorPickerBo implements Serializable{

    private AppFloor appFloor;

    /**
     * Empty by default, and getRooms returns this same list rather than a copy.
     */
    private List<AppRoom> rooms=new ArrayList<>();

    public AppFloor getAppFloor() {
        return appFloor;
    }

    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }

    public List<AppRoom> getRooms() {
        return rooms;
    }

    public void setRooms(List<AppRoom> rooms) {
        this.rooms = rooms;
    }
}

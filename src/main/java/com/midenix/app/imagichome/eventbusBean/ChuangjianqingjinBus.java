/*
 * Carrier for a list of AppFloor objects. The constructor and the setter store the caller's list
 * reference directly, so later changes to that list show through here.
 */
package com.midenix.app.imagichome.eventbusBean;

import com.midenix.app.sdk.userbean.AppFloor;

import java.util.List;

public class ChuangjianqingjinBus {
    private List<AppFloor>  actionNames;

    public ChuangjianqingjinBus(List<AppFloor> actionNames) {
        this.actionNames=actionNames;
    }

    public List<AppFloor> getActionNames() {
        return actionNames;
    }

    public void setActionNames(List<AppFloor> actionNames) {
        this.actionNames = actionNames;
    }
}

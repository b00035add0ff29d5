/*
 * Links one AppDevice to a list of AppRCFavoriteGroup entries. Callers set the device and add
 * groups to the list.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCGroupBo implements Serializable {

    private AppDevice device;
    /**
     * Starts as an empty list, and getAppRCFavoriteGroups returns it uncopied, so groups added by
     * callers are stored here. setAppRCFavoriteGroups can swap it for another list or for null.
     */
    private List<AppRCFavoriteGroup> appRCFavoriteGroups = new ArrayList<AppRCFavoriteGroup>();

    public AppDevice getDevice() {
        return device;
    }

    public void setDevice(AppDevice device) {
        this.device = device;
    }

    public List<AppRCFavoriteGroup> getAppRCFavoriteGroups() {
        return appRCFavoriteGroups;
    }

    public void setAppRCFavoriteGroups(List<AppRCFavoriteGroup> appRCFavoriteGroups) {
        this.appRCFavoriteGroups = appRCFavoriteGroups;
    }
}

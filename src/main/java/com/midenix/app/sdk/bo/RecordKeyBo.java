/*
 * Wraps an AppRCKey with a title, a subtitle, an action type and a delay. All of these are plain
 * fields that callers set, with no range checks.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppRCKey;

import java.io.Serializable;

public class RecordKeyBo implements Serializable{

    private AppRCKey appRCKey;
    private String title;
    private String subTitle;
    /**
     * Starts at 0; this class attaches no meaning to its values.
     */
    private int actionType = 0;
    /**
     * A double, so fractional delays such as 0.5 are kept as given. Negative values are not
     * rejected here.
     */
    private double delayTime=0; //延时时间

    public AppRCKey getAppRCKey() {
        return appRCKey;
    }

    public void setAppRCKey(AppRCKey appRCKey) {
        this.appRCKey = appRCKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public double getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(double delayTime) {
        this.delayTime = delayTime;
    }
}
